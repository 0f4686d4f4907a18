/*
 * Feeds Unity Ads events into the splash screen's ad choice. A ready event for the splash
 * placement triggers a choice only while unityShown is false. The start event sets unityShown and
 * cancels retryTimer. The finish event also cancels the timer and opens the main activity. An
 * error sets unityFailed and triggers another choice.
 */
package app.ads;

import android.util.Log;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.alleria.to.pdf.Splash;

public class SplashUnityListener implements IUnityAdsListener {
    
    public final Splash activity;
    
    public SplashUnityListener(Splash activity) {
        this.activity = activity;
    }
    
    
    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error,
                                String message) {
        activity.unityFailed = true;
        activity.chooseInterstitial("OnUnityAdsError : " + error.toString());
        
    }
    
    @Override
    public void onUnityAdsFinish(String placementID, UnityAds.FinishState finishState) {
        Log.d("DebugLog", placementID + "onUnityAdsFinish");
        if (activity.retryTimer != null) {
            activity.retryTimer.cancel();
            activity.retryTimer = null;
        }
        activity.openMainActivity("U_Finished");
    }
    
    @Override
    public void onUnityAdsReady(String placementID) {
        // Ready events for other placements, or any that arrive after the ad has started, are
        // ignored, so they cause no second choice.
        if (!activity.unityShown && placementID.equals(activity.unityPlacement)) {
            activity.chooseInterstitial("Unity Loaded");
            Log.d("DebugLog", "OnUnityLoaded");
        }
    }
    
    @Override
    public void onUnityAdsStart(String placementID) {
        Log.d("DebugLog", "UnityStarted : " + placementID);
        activity.unityShown = true;
        // Cancelled here and again on finish; clearing the field to null lets whichever handler
        // runs second skip the cancel.
        if (activity.retryTimer != null) {
            activity.retryTimer.cancel();
            activity.retryTimer = null;
        }
    }
    
}
