/* Stand-in for the Google Mobile Ads SDK (not served here): a banner view. There is no ad
 * server, so every load reports its failure to the listener on the main looper. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdListener adListener;
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void setAdSize(AdSize size) {
        this.adSize = size;
    }

    public void setAdUnitId(String id) {
        this.adUnitId = id;
    }

    public void loadAd(AdRequest request) {
        // Without an ad size, the real SDK throws IllegalStateException from loadAd; this stub
        // instead posts an INVALID_REQUEST error to the listener.
        LoadAdError error = adSize == null
                ? new LoadAdError(LoadAdError.INVALID_REQUEST, "Invalid request: no ad size", AdError.DOMAIN)
                : LoadAdError.forLoad(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(error);
            }
        });
    }
}
