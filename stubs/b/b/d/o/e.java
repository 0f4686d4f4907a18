/* Stand-in for the Firebase Realtime Database client (not served here): e is a reference to
 * one place in the tree. a(listener) reads the node once and hands it to the listener on the
 * main looper, as the real client does. */
package b.b.d.o;

import android.os.Handler;
import android.os.Looper;

import b.b.d.o.w.y0.n;

import java.util.ArrayList;
import java.util.List;

public class e {

    private final g database;
    private final List<String> path;

    e(g database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** A reference to a child of this place; '/' separates child names. */
    public e b(String child) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(segments(child));
        return new e(database, childPath);
    }

    /**
     * Reads the node once. A missing node gives a snapshot whose value is null; only a tree that
     * cannot be read gives an error.
     */
    public void a(s listener) {
        Handler main = new Handler(Looper.getMainLooper());
        n node;
        try {
            node = new n(database.root());
        } catch (Exception ex) {
            c_2 error = new c_2("Cannot read the database tree: " + ex.getMessage());
            main.post(() -> listener.a(error));
            return;
        }
        for (String name : path) {
            node = node.child(name);
        }
        b_2 snapshot = new b_2(path.isEmpty() ? null : path.get(path.size() - 1), node);
        main.post(() -> listener.b(snapshot));
    }

    static List<String> segments(String path) {
        List<String> names = new ArrayList<>();
        if (path == null) {
            return names;
        }
        for (String name : path.split("/")) {
            if (!name.isEmpty()) {
                names.add(name);
            }
        }
        return names;
    }
}
