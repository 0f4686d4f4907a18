/* Stand-in for the Play Core task (not served here): a_2 is the completion listener of a task. */
package b.b.b.d.a.h;

public interface a_2<T> {

    void a(r<T> task);
}
