/* Stand-in for the Firebase Realtime Database client (not served here): s is the listener of a
 * single read, told either the error (a) or the data (b). */
package b.b.d.o;

public interface s {

    void a(c_2 error);

    void b(b_2 data);
}
