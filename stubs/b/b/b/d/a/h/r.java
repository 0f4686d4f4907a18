/* Stand-in for the Play Core task (not served here): r holds the outcome of one request.
 * Completion listeners are called on the main looper, also when added after completion;
 * failure listeners run on the executor they are added with. */
package b.b.b.d.a.h;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class r<T> {

    private boolean complete;
    private T result;
    private Exception exception;
    private final List<Runnable> onComplete = new ArrayList<>();
    private final List<Runnable> onFailure = new ArrayList<>();

    /** Completes the task successfully. */
    public void setResult(T value) {
        finish(value, null);
    }

    /** Completes the task with a failure. */
    public void setException(Exception failure) {
        finish(null, failure);
    }

    private void finish(T value, Exception failure) {
        List<Runnable> calls = new ArrayList<>();
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = failure;
            if (failure != null) {
                calls.addAll(onFailure);
            }
            calls.addAll(onComplete);
            onFailure.clear();
            onComplete.clear();
        }
        for (Runnable call : calls) {
            call.run();
        }
    }

    /** Adds a listener called once the task is complete, successful or not. */
    public r<T> b(a_2<T> listener) {
        Runnable call = () -> e.a.execute(() -> listener.a(this));
        synchronized (this) {
            if (!complete) {
                onComplete.add(call);
                return this;
            }
        }
        call.run();
        return this;
    }

    /** Adds a listener run on executor if the task fails. */
    public r<T> c(Executor executor, b_2 listener) {
        Runnable call = () -> executor.execute(() -> listener.a(f()));
        synchronized (this) {
            if (!complete) {
                onFailure.add(call);
                return this;
            }
        }
        if (f() != null) {
            call.run();
        }
        return this;
    }

    /** The failure, or null. */
    public synchronized Exception f() {
        return exception;
    }

    /** The result of a successful task. */
    public synchronized T g() {
        if (!complete) {
            throw new IllegalStateException("Task is not complete yet");
        }
        if (exception != null) {
            throw new IllegalStateException("Task failed", exception);
        }
        return result;
    }

    /** Whether the task completed successfully. */
    public synchronized boolean h() {
        return complete && exception == null;
    }
}
