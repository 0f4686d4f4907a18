/*
 * Handles the browser activity's Google interstitial leaving the screen, and reaches the activity
 * through the load callback that attached it. A show failure sets googleAdFailed and asks
 * chooseInterstitial to pick again. Dismissal sets adShown and, if an intent is pending, launches
 * it immediately rather than after a delay.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class WebBrowserFullScreenCallback extends FullScreenContentCallback {
    
    public final WebBrowserGoogleLoadCallback loader;
    
    public WebBrowserFullScreenCallback(WebBrowserGoogleLoadCallback loadCallback) {
        this.loader = loadCallback;
    }
    
    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        loader.activity.googleAdFailed = true;
        loader.activity.chooseInterstitial("Google FailedToShow");
    }
    
    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        loader.activity.adShown = true;
        if (loader.activity.pendingIntent != null) {
            loader.activity.launchPendingIntent();
        }
    }
}
