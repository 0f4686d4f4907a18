/* Stand-in for the Firebase Realtime Database client (not served here): c_2 is a read error. */
package b.b.d.o;

public class c_2 {

    private final String message;

    c_2(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "Database error: " + message;
    }
}
