/*
 * Passes AppLovin MAX interstitial events back to the splash screen. A load or display failure
 * sets appLovinFailed and asks chooseInterstitial to pick again. A successful load goes through
 * the static chooseInterstitialFor. Hiding the ad opens the main activity.
 */
package app.ads;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.alleria.to.pdf.Splash;

public class SplashAppLovinListener implements MaxAdListener {
    
    public final Splash activity;
    
    public SplashAppLovinListener(Splash splash) {
        this.activity = splash;
    }
    
    
    @Override
    public void onAdDisplayFailed(MaxAd maxAd, int errorCode) {
        // The flag is set first, so it is already true when chooseInterstitial runs.
        activity.appLovinFailed = true;
        activity.chooseInterstitial("AppLovin Display Failed");
        Log.d("DebugLog", "Failed Applovin interstitial : " + errorCode);
    }
    
    @Override
    public void onAdHidden(MaxAd maxAd) {
        // Fires when the user closes the ad, which is the point where the splash moves on.
        activity.openMainActivity("AppLovinDisplayed");
    }
    
    @Override
    public void onAdLoadFailed(String adUnitId, int errorCode) {
        activity.appLovinFailed = true;
        activity.chooseInterstitial("AppLovin Load Failed");
    }
    
    @Override
    public void onAdLoaded(MaxAd maxAd) {
        Log.d("DebugLog", "Loaded AppLovin interstitial");
        Splash.chooseInterstitialFor(activity, "AppLovin Loaded");
    }
    
    /**
     * Displayed and clicked events require no action on the splash screen.
     */
    @Override
    public void onAdDisplayed(MaxAd ad) {
    
    }
    
    @Override
    public void onAdClicked(MaxAd ad) {
    
    }
}
