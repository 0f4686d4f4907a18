/*
 * Receives the Google interstitial load result for the splash screen. On failure it sets
 * googleFailed before asking chooseInterstitial to pick again. On success it stores the ad in
 * googleInterstitial and gives it a full-screen callback that points back here, then lets
 * chooseInterstitial decide.
 */
package app.ads;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.alleria.to.pdf.Splash;

public class SplashGoogleLoadCallback extends InterstitialAdLoadCallback {
    
    public final Splash activity;
    
    public SplashGoogleLoadCallback(Splash activity) {
        this.activity = activity;
    }
    
    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        activity.googleFailed = true;
        activity.chooseInterstitial("GoogleFailedToLoad");
        Log.d("DebugLog", "Failed Google interstitial : " + loadAdError.toString());
    }
    
    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        activity.googleInterstitial = interstitialAd;
        Log.d("DebugLog", "google interstitial");
        // Attached before chooseInterstitial runs, so the ad already has its callback if that call
        // shows it.
        interstitialAd.setFullScreenContentCallback(new SplashGoogleFullScreenCallback(this));
        activity.chooseInterstitial("Google Ad Loaded");
    }
}
