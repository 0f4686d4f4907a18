/*
 * Google interstitial display callback that reports back to the MainActivity held by its
 * InterstitialLoadCallback. Dismissal marks the interstitial as shown and, if an intent is
 * waiting, starts it 50 ms later. Failure to show marks Google as failed and calls
 * showInterstitialAd again.
 */
package app.ads;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialFullScreenCallback extends FullScreenContentCallback {

    public final InterstitialLoadCallback loadCallback;

    public InterstitialFullScreenCallback(InterstitialLoadCallback interstitialLoadCallback) {
        this.loadCallback = interstitialLoadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();

        loadCallback.activity.interstitialShown = true;

        if (loadCallback.activity.pendingIntent != null) {
            Handler handler = new Handler();
            // Handler() binds to the current thread's looper, so startPendingActivity runs on the
            // thread that received the dismissal.
            handler.postDelayed(() -> loadCallback.activity.startPendingActivity(), 50);
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);

        loadCallback.activity.isGoogleInterstitialFailed = true;
        loadCallback.activity.showInterstitialAd("Google FailedToShow");

    }

}
