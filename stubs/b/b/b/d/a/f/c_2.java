/* Stand-in for the Play in-app review manager (Play Core, not served here): c_2 turns the
 * review service's answers into tasks. The request flow gives a ReviewInfo, the launch flow
 * succeeds. */
package b.b.b.d.a.f;

import android.app.Activity;

import b.b.b.d.a.h.r;

import com.google.android.play.core.review.ReviewInfo;

public class c_2 {

    private final h service;

    public c_2(h service) {
        this.service = service;
    }

    /** Requests a ReviewInfo. */
    public r<ReviewInfo> b() {
        r<ReviewInfo> task = new r<>();
        try {
            // The task is complete before it is returned; Play Core's task completes later, after
            // the Play Store answers.
            task.setResult(service.requestReviewInfo());
        } catch (RuntimeException ex) {
            task.setException(ex);
        }
        return task;
    }

    /** Launches the review flow for the given ReviewInfo. */
    public r<Void> a(Activity activity, ReviewInfo info) {
        r<Void> task = new r<>();
        try {
            service.launchReviewFlow(activity, info);
            task.setResult(null);
        } catch (RuntimeException ex) {
            task.setException(ex);
        }
        return task;
    }
}
