/*
 * Sets a time limit for the Unity interstitial on the splash screen. Ticks do nothing. On finish,
 * if unityShown is still false, it marks Unity as failed and asks the splash to choose another
 * interstitial.
 */
package app.ads;

import android.os.CountDownTimer;

import com.alleria.to.pdf.Splash;

public class SplashCountDownTimer extends CountDownTimer {
    public final Splash activity;
    
    public SplashCountDownTimer(Splash activity, long startTime, long interval) {
        super(startTime, interval);
        this.activity = activity;
    }
    
    @Override
    public void onTick(long l) {
    
    }
    
    @Override
    public void onFinish() {
        // If Unity's start event already set unityShown, finishing has no effect.
        if (!activity.unityShown) {
            activity.unityFailed = true;
            activity.chooseInterstitial("OnUnityCountDownTimerFinished");
        }
    }
}
