/*
 * Connects AppLovin MAX interstitial events to the browser activity, where an ad is shown before a
 * pending intent. Load success or failure calls chooseInterstitial only when pendingIntent is set,
 * so an ad loaded in advance waits. Hiding the ad sets adShown and launches the pending intent. A
 * display failure sets applovinAdFailed and asks for another choice whether or not an intent is
 * pending.
 */
package app.ads;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.alleria.to.pdf.WebBrowserActivity;

public class WebBrowserAppLovinListener implements MaxAdListener {
    
    public final WebBrowserActivity activity;
    
    public WebBrowserAppLovinListener(WebBrowserActivity webBrowserActivity) {
        this.activity = webBrowserActivity;
    }
    
    @Override
    public void onAdLoaded(MaxAd ad) {
        Log.d("DebugLog", "Loaded AppLovin interstitial");
        if (activity.pendingIntent != null) {
            activity.chooseInterstitial("AppLovin Loaded");
        }
    }
    
    @Override
    public void onAdDisplayed(MaxAd ad) {
    
    }
    
    @Override
    public void onAdHidden(MaxAd ad) {
        // adShown is set even when there is no pending intent to launch.
        activity.adShown = true;
        if (activity.pendingIntent != null) {
            activity.launchPendingIntent();
        }
    }
    
    @Override
    public void onAdClicked(MaxAd ad) {
    
    }
    
    @Override
    public void onAdLoadFailed(String adUnitId, int errorCode) {
        activity.applovinAdFailed = true;
        if (activity.pendingIntent != null) {
            activity.chooseInterstitial("AppLovin Load Failed");
        }
    }
    
    @Override
    public void onAdDisplayFailed(MaxAd ad, int errorCode) {
        activity.applovinAdFailed = true;
        activity.chooseInterstitial("AppLovin Display Failed");
        Log.d("DebugLog", "Failed Applovin interstitial : " + errorCode);
    }
}
