/* Stand-in for SafeDK's bridge (not served here): shows an interstitial the way the app asks. */
package com.safedk.android.internal.special;

import android.app.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.safedk.android.utils.Logger;

public final class SpecialsBridge {

    private SpecialsBridge() {
    }

    public static void interstitialAdShow(InterstitialAd ad, Activity activity) {
        Logger.d("SafeDK-Special|SafeDK: Call> InterstitialAd.show(Activity)");
        ad.show(activity);
    }
}
