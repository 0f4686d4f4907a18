/*
 * Routes AppLovin interstitial events into MainActivity's ad flow. A load or a hide moves on only
 * while pendingIntent holds a screen to open. Failures set isAppLovinInterstitialFailed before
 * asking showInterstitialAd for the next step, which moves showAdtype from 2 to 3 in
 * MainActivityTest. Displayed and clicked events are ignored.
 */
package app.web.pdf.helpers;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.alleria.to.pdf.MainActivity;

/**
 * AppLovin events for the main screen, with the waiting screen held in pendingIntent.
 */
public class AppLovinListener implements MaxAdListener {

    public final MainActivity activity;

    public AppLovinListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Log.d("DebugLog", "Loaded AppLovin interstitial");
        if (activity.pendingIntent != null) {
            activity.showInterstitialAd("AppLovin Loaded");
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // The flag is set before the pending check, so it is recorded even when no screen is
        // waiting.
        activity.interstitialShown = true;
        if (activity.pendingIntent != null) {
            activity.startPendingActivity();
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdLoadFailed(String adUnitId, int errorCode) {
        activity.isAppLovinInterstitialFailed = true;
        if (activity.pendingIntent != null) {
            activity.showInterstitialAd("AppLovin Load Failed");
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, int errorCode) {
        activity.isAppLovinInterstitialFailed = true;
        // Unlike a load failure, a display failure calls showInterstitialAd whether or not
        // pendingIntent is set.
        activity.showInterstitialAd("AppLovin Display Failed");
        Log.d("DebugLog", "Failed Applovin interstitial : " + errorCode);
    }
}
