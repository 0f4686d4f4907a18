/* Stand-in for the Firebase Realtime Database client (not served here): b_2 is a snapshot of
 * one node. Its public field a holds the node (a.a.getValue() is the node's value). */
package b.b.d.o;

import b.b.d.o.w.y0.i;
import b.b.d.o.w.y0.n;

public class b_2 {

    public final i a;
    private final String key;

    b_2(String key, n node) {
        this.key = key;
        this.a = new i(node);
    }

    /** Snapshot of a child; '/' separates child names. A missing child has a null value. */
    public b_2 a(String name) {
        n node = a.a;
        String last = key;
        for (String segment : e.segments(name)) {
            node = node.child(segment);
            last = segment;
        }
        return new b_2(last, node);
    }

    @Override
    public String toString() {
        return "Snapshot { key = " + key + ", value = " + a.a.getValue() + " }";
    }
}
