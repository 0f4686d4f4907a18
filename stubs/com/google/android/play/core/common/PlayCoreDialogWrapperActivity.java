/* Stand-in for Play Core's PlayCoreDialogWrapperActivity (not served here): the review flow
 * here shows no dialog, so a(activity) only checks and logs the activity it is asked about. */
package com.google.android.play.core.common;

import android.app.Activity;
import android.util.Log;

public final class PlayCoreDialogWrapperActivity {

    private PlayCoreDialogWrapperActivity() {
    }

    public static void a(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }
        Log.d("PlayReview", "No dialog wrapper needed for " + activity.getClass().getSimpleName());
    }
}
