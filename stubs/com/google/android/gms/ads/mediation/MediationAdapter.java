/* Stand-in for the Google Mobile Ads SDK (not served here): marks a mediation adapter class. */
package com.google.android.gms.ads.mediation;

public interface MediationAdapter {
}
