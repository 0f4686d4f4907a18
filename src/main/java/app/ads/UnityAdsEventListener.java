/*
 * Forwards Unity Ads events to MainActivity. Readiness and errors call showInterstitialAd only
 * while pendingIntent is set. Start and finish both cancel the activity's countDownTimer, and
 * finish also marks the interstitial shown and starts the waiting intent directly, with no delay.
 */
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
    public void onUnityAdsReady(String placementId) {
        // Readiness is acted on only before any Unity ad has started, since onUnityAdsStart sets
        // unityAdShown and nothing here clears it.
        if (!activity.unityAdShown && placementId.equals(this.activity.placementId)) {

            if (this.activity.pendingIntent != null) {
                this.activity.showInterstitialAd("Unity Loaded");
            }

            Log.d("DebugLog", "OnUnityLoaded");
        }
    }

    @Override
    public void onUnityAdsStart(String placementId) {

        Log.d("DebugLog", "UnityStarted : " + placementId);

        // Unlike readiness and finish, start is handled for every placement, not only the
        // activity's placementId.
        activity.unityAdShown = true;

        if (activity.countDownTimer != null) {
            activity.countDownTimer.cancel();
            activity.countDownTimer = null;
        }
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        if (placementId.equals(this.activity.placementId)) {

            this.activity.interstitialShown = true;
            Log.d("DebugLog", placementId + "onUnityAdsFinish");

            if (activity.countDownTimer != null) {
                activity.countDownTimer.cancel();
                activity.countDownTimer = null;
            }

            if (this.activity.pendingIntent != null) {
                this.activity.startPendingActivity();
            }
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
        // Errors are not filtered by placement either. Any error marks Unity loading as failed.
        activity.unityAdloadingFailed = true;

        if (activity.pendingIntent != null) {
            activity.showInterstitialAd("OnUnityAdsError : " + unityAdsError.toString());
        }
    }
}
