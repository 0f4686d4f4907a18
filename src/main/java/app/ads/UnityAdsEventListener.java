package app.ads;

import android.util.Log;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.alleria.to.pdf.MainActivity;

public class UnityAdsEventListener implements IUnityAdsListener {

    public final MainActivity activity;

    public UnityAdsEventListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnityAdsReady(String s) {
        // Reacts only to the activity's placement, and only while no Unity ad has started.
        if (!activity.unityAdLoaded && s.equals(this.activity.placementId)) {

            // An ad is shown only when a pending intent is waiting.
            if (this.activity.Activitytostart != null) {
                this.activity.showInterstitialAd("Unity Loaded");
            }

            Log.d("DebugLog", "OnUnityLoaded");
        }
    }

    @Override
    public void onUnityAdsStart(String s) {

        Log.d("DebugLog", "UnityStarted : " + s);

        // Set at start, so later ready events for the placement do not show another ad.
        activity.unityAdLoaded = true;

        if (activity.countDownTimer != null) {
            activity.countDownTimer.cancel();
            activity.countDownTimer = null;
        }
    }

    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
        if (s.equals(this.activity.placementId)) {

            this.activity.interstitialShown = true;
            Log.d("DebugLog", s + "onUnityAdsFinish");

            if (activity.countDownTimer != null) {
                activity.countDownTimer.cancel();
                activity.countDownTimer = null;
            }

            // Pending navigation resumes whatever the finish state is.
            if (this.activity.Activitytostart != null) {
                this.activity.startActivity();
            }
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        // Set first, so the flag is already true when showInterstitialAd runs.
        activity.unityAdloadingFailed = true;

        if (activity.Activitytostart != null) {
            activity.showInterstitialAd("OnUnityAdsError : " + unityAdsError.toString());
        }
    }
}
