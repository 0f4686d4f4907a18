/* Stand-in for the Google Mobile Ads SDK (not served here): an ad request, built empty. */
package com.google.android.gms.ads;

public final class AdRequest {

    AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
