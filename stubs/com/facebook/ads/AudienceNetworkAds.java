/* Stand-in for the Facebook Audience Network SDK (not served here): there is no ad server, so
 * starting the SDK only logs; every later load reports an error. */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public final class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        Log.d("AudienceNetwork", "Audience Network started for " + context.getPackageName() + " without an ad server");
    }
}
