/* Stand-in for the Google Mobile Ads SDK (not served here): there is no ad server, so starting
 * the SDK only logs; every later load reports a failure. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
        Log.d("GoogleAds", "Mobile Ads started for " + context.getPackageName() + " without an ad server");
    }
}
