/* Stand-in for Firebase Crashlytics (not served here): i writes log lines and recorded
 * exceptions to android.util.Log instead of sending crash reports. */
package b.b.d.n;

import android.util.Log;

public class i {

    private static final String TAG = "Crashlytics";
    private static i instance;

    private i() {
    }

    /** The single Crashlytics instance. */
    public static synchronized i a() {
        if (instance == null) {
            instance = new i();
        }
        return instance;
    }

    /** Logs a message. */
    public void b(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    /** Records a non-fatal exception. */
    public void c(Throwable throwable) {
        Log.e(TAG, "Non-fatal exception", throwable);
    }
}
