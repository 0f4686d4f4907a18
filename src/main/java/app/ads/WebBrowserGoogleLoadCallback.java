/*
 * Receives Google interstitial load results for the browser activity. A failure sets
 * googleAdFailed. A loaded ad is stored in googleInterstitialAd and given a full-screen callback
 * that points back here. In both cases chooseInterstitial runs only if a pending intent is already
 * waiting, so an ad loaded before any save or share is only kept.
 */
package app.ads;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.alleria.to.pdf.WebBrowserActivity;

public class WebBrowserGoogleLoadCallback extends InterstitialAdLoadCallback {
    
    public final WebBrowserActivity activity;
    
    public WebBrowserGoogleLoadCallback(WebBrowserActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        activity.googleAdFailed = true;
        if (activity.pendingIntent != null) {
            activity.chooseInterstitial("GoogleFailedToLoad");
        }
        Log.d("DebugLog", "Failed Google interstitial : " + loadAdError.toString());
    }
    
    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        activity.googleInterstitialAd = interstitialAd;
        Log.d("DebugLog", "google interstitial");
        // Attached before any chooseInterstitial call, so dismissing this ad reaches
        // launchPendingIntent.
        interstitialAd.setFullScreenContentCallback(new WebBrowserFullScreenCallback(this));
        if (activity.pendingIntent != null) {
            activity.chooseInterstitial("Google Ad Loaded");
        }
    }
}
