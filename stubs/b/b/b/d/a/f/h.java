/* Stand-in for the Play in-app review service (Play Core, not served here): h plays the Play
 * Store side. It always grants a review for this app and accepts the review flow. */
package b.b.b.d.a.f;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.play.core.review.ReviewInfo;

public class h {

    private static final String TAG = "PlayReview";
    private final Context context;

    public h(Context context) {
        this.context = context;
    }

    ReviewInfo requestReviewInfo() {
        // The ReviewInfo is made locally, whereas Play Core gets it from the Play Store.
        return new ReviewInfo(context.getPackageName());
    }

    void launchReviewFlow(Activity activity, ReviewInfo info) {
        if (activity == null || info == null) {
            throw new IllegalArgumentException("The review flow needs an activity and a ReviewInfo");
        }
        Log.d(TAG, "Review flow for " + info + " finished on " + activity.getClass().getSimpleName());
    }
}
