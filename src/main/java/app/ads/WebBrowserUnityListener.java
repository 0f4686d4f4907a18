/*
 * Feeds Unity Ads events into the browser activity's ad flow around a pending intent. A ready
 * event for the configured placement calls chooseInterstitial only while unityAdShown is false and
 * an intent is pending. Start sets unityAdShown and cancels countDownTimer. Finish sets adShown,
 * cancels the timer and launches the pending intent. An error sets unityAdFailed and, when an
 * intent is pending, asks for another choice.
 */
package app.ads;

import android.util.Log;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.alleria.to.pdf.WebBrowserActivity;

public class WebBrowserUnityListener implements IUnityAdsListener {
    
    public final WebBrowserActivity activity;
    
    public WebBrowserUnityListener(WebBrowserActivity webBrowserActivity) {
        this.activity = webBrowserActivity;
    }
    
    @Override
    public void onUnityAdsReady(String placementId) {
        // Ready events for other placements, or any that arrive after this ad has started, are
        // ignored.
        if (!activity.unityAdShown && placementId.equals(activity.unityPlacementId)) {
            if (activity.pendingIntent != null) {
                activity.chooseInterstitial("Unity Loaded");
            }
            Log.d("DebugLog", "OnUnityLoaded");
        }
    }
    
    @Override
    public void onUnityAdsStart(String placementId) {
        Log.d("DebugLog", "UnityStarted : " + placementId);
        activity.unityAdShown = true;
        if (activity.countDownTimer != null) {
            activity.countDownTimer.cancel();
            activity.countDownTimer = null;
        }
    }
    
    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        activity.adShown = true;
        Log.d("DebugLog", placementId + "onUnityAdsFinish");
        // Cancelled here as well as in onUnityAdsStart; the null check lets whichever handler runs
        // second skip the cancel.
        if (activity.countDownTimer != null) {
            activity.countDownTimer.cancel();
            activity.countDownTimer = null;
        }
        if (activity.pendingIntent != null) {
            activity.launchPendingIntent();
        }
    }
    
    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
        activity.unityAdFailed = true;
        if (activity.pendingIntent != null) {
            activity.chooseInterstitial("OnUnityAdsError : " + unityAdsError.toString());
        }
        
    }
}
