/* Stand-in for the Google Mobile Ads SDK (not served here): the error of a failed load. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public static final int INVALID_REQUEST = 1;
    public static final int NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The error for a load of the given ad unit: no fill, or invalid without a unit id. */
    public static LoadAdError forLoad(String adUnitId) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            return new LoadAdError(INVALID_REQUEST, "Invalid request: no ad unit id", DOMAIN);
        }
        return new LoadAdError(NO_FILL, "No fill for " + adUnitId + ": there is no ad server here", DOMAIN);
    }
}
