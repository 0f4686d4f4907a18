/* Stand-in for the Unity Ads SDK (not served here): there is no ad server, so initialization
 * fails. Every added listener gets onUnityAdsError and an initialization listener gets
 * onInitializationFailed, posted on the main looper; no placement is ever ready. */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class UnityAds {

    public enum UnityAdsError {
        NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, SHOW_ERROR, INTERNAL_ERROR
    }

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsInitializationError {
        INTERNAL_ERROR, INVALID_ARGUMENT, AD_BLOCKER_DETECTED
    }

    private static final List<IUnityAdsListener> listeners = new ArrayList<>();

    private UnityAds() {
    }

    public static synchronized void addListener(IUnityAdsListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void initialize(Context context, String gameId, boolean testMode) {
        initialize(context, gameId, testMode, null);
    }

    /**
     * context and testMode are ignored here, while the real SDK starts with them.
     */
    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener initializationListener) {
        String message = "Unity Ads cannot start for game " + gameId + ": there is no ad server here";
        Handler main = new Handler(Looper.getMainLooper());
        for (IUnityAdsListener listener : copyListeners()) {
            main.post(() -> listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, message));
        }
        if (initializationListener != null) {
            main.post(() -> initializationListener.onInitializationFailed(UnityAdsInitializationError.INTERNAL_ERROR, message));
        }
    }

    /**
     * Fixed false here; the real SDK returns true once initialization has succeeded.
     */
    public static boolean isInitialized() {
        return false;
    }

    /**
     * Fixed false here; the real SDK returns true when the placement has an ad loaded.
     */
    public static boolean isReady(String placementId) {
        return false;
    }

    /** Nothing is ever ready, so showing reports an error to the listeners. */
    public static void show(Activity activity, String placementId) {
        String message = "Placement " + placementId + " is not ready: Unity Ads is not initialized";
        Handler main = new Handler(Looper.getMainLooper());
        for (IUnityAdsListener listener : copyListeners()) {
            main.post(() -> listener.onUnityAdsError(UnityAdsError.NOT_INITIALIZED, message));
        }
    }

    private static synchronized List<IUnityAdsListener> copyListeners() {
        return new ArrayList<>(listeners);
    }
}
