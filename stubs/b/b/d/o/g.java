/* Stand-in for the Firebase Realtime Database client (not served here): g is the database
 * entry point. Instead of a server it serves a JSON tree read from the class path resource
 * firebase-database.json (shipped in stubs/); a test may put its own tree in with setTree. */
package b.b.d.o;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class g {

    /** Name of the shipped tree on the class path. */
    public static final String TREE_RESOURCE = "firebase-database.json";

    private static g instance;
    private static JSONObject tree;

    private g() {
    }

    /** The single database instance. */
    public static synchronized g a() {
        if (instance == null) {
            instance = new g();
        }
        return instance;
    }

    /** A reference to the node at path; '/' separates child names. */
    public e b(String path) {
        return new e(this, e.segments(path));
    }

    /**
     * Replaces the served tree with the given JSON object text. Passing null goes back to the
     * shipped tree, which is read again on the next read.
     */
    public static synchronized void setTree(String json) {
        if (json == null) {
            tree = null;
            return;
        }
        try {
            tree = new JSONObject(json);
        } catch (JSONException ex) {
            throw new IllegalArgumentException("Not a JSON object: " + ex.getMessage(), ex);
        }
    }

    /** The served tree, read from the shipped resource the first time. */
    synchronized JSONObject root() throws IOException, JSONException {
        if (tree == null) {
            tree = load();
        }
        return tree;
    }

    private static JSONObject load() throws IOException, JSONException {
        ClassLoader loader = g.class.getClassLoader();
        InputStream in = loader == null ? null : loader.getResourceAsStream(TREE_RESOURCE);
        if (in == null) {
            throw new IOException(TREE_RESOURCE + " is not on the class path");
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new JSONObject(out.toString("UTF-8"));
        }
    }
}
