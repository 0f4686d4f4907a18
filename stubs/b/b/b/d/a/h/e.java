/* Stand-in for the Play Core task executors (not served here): e.a runs commands on the main
 * looper. */
package b.b.b.d.a.h;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class e {

    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);

    private e() {
    }
}
