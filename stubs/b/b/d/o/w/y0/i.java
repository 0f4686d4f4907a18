/* Stand-in for the Firebase Realtime Database client (not served here): i holds the node a
 * snapshot stands for, in its public field a. */
package b.b.d.o.w.y0;

public class i {

    public final n a;

    public i(n node) {
        this.a = node;
    }
}
