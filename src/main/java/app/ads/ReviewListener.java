/*
 * Completion handler for a review-info task, run with the MainActivity it was built with. When
 * task.h() holds, it stores task.g() as the activity's reviewInfo, passes it to reviewManager.a
 * and attaches two handlers to the returned task. One handler toasts rating_failed and hands the
 * exception to i.a().c. The other toasts either a thank-you message or the text of task2.f().
 */
package app.ads;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import b.b.b.d.a.h.a_2;
import b.b.b.d.a.h.e;
import b.b.b.d.a.h.r;
import b.b.d.n.i;

import com.google.android.play.core.review.ReviewInfo;
import com.alleria.to.pdf.MainActivity;
import com.alleria.to.pdf.R;

import java.util.Objects;

public class ReviewListener implements a_2<ReviewInfo> {

    public final MainActivity activity;

    public ReviewListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(@NonNull r<ReviewInfo> task) {
        if (task.h()) {
            activity.reviewInfo = task.g();
            r<Void> flow = activity.reviewManager.a(activity, activity.reviewInfo);

            flow.c(e.a, exception -> {
                Toast.makeText(activity, activity.getString(R.string.rating_failed), Toast.LENGTH_SHORT).show();

                i.a().c(exception);
            });

            flow.b(task2 -> {
                if (task2.h()) {
                    Toast.makeText(activity, activity.getString(R.string.rating_thank_you), Toast.LENGTH_SHORT).show();
                    // "reviewdone" is set in the "review" preferences only on the branch that
                    // shows the thank-you toast.
                    activity.getSharedPreferences("review", Context.MODE_PRIVATE).edit().putBoolean("reviewdone", true).apply();
                } else {
                    // requireNonNull throws if task2.f() returns null on this branch.
                    Toast.makeText(activity.getApplicationContext(), Objects.requireNonNull(task2.f()).toString(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }


}
