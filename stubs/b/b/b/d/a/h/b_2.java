/* Stand-in for the Play Core task (not served here): b_2 is the failure listener of a task. */
package b.b.b.d.a.h;

public interface b_2 {

    void a(Exception exception);
}
