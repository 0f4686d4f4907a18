/*
 * Receives Google interstitial load results for a MainActivity. A failure sets
 * isGoogleInterstitialFailed, and a success stores the ad in googleInterstitial and attaches an
 * InterstitialFullScreenCallback. In both cases showInterstitialAd is called only when
 * pendingIntent is not null, so a result that arrives with nothing waiting only updates the
 * activity's fields.
 */
package app.ads;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.alleria.to.pdf.MainActivity;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final MainActivity activity;

    public InterstitialLoadCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);

        this.activity.isGoogleInterstitialFailed = true;

        if (activity.pendingIntent != null) {
            activity.showInterstitialAd("GoogleFailedToLoad");
        }

        Log.d("DebugLog", "Failed Google interstitial : " + loadAdError.toString());
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);

        activity.googleInterstitial = interstitialAd;

        Log.d("DebugLog", "google interstitial");

        // Passing this lets the display callback reach the same activity through
        // loadCallback.activity.
        interstitialAd.setFullScreenContentCallback(new InterstitialFullScreenCallback(this));

        if (activity.pendingIntent != null) {
            activity.showInterstitialAd("Google Ad Loaded");
        }
    }
}
