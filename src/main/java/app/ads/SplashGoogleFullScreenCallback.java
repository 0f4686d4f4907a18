/*
 * Reacts to the splash screen's Google interstitial being closed or failing to show, and reaches
 * the Splash through the load callback that attached it. Dismissal opens the main activity after a
 * 50 ms delay. A show failure sets googleFailed and asks the splash to choose another
 * interstitial.
 */
package app.ads;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class SplashGoogleFullScreenCallback extends FullScreenContentCallback {
    
    public final SplashGoogleLoadCallback loader;
    
    public SplashGoogleFullScreenCallback(SplashGoogleLoadCallback loader) {
        this.loader = loader;
    }
    
    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        // A Handler built without a Looper uses the current thread's looper, so navigation runs on
        // this thread 50 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loader.activity.openMainActivity("G_SwitchedLayout");
            }
        }, 50L);
    }
    
    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        loader.activity.googleFailed = true;
        loader.activity.chooseInterstitial("Google FailedToShow");
    }
    
    
}
