/* Stand-in for the Google Mobile Ads SDK (not served here): marks extras for one ad network. */
package com.google.android.gms.ads.mediation;

public interface NetworkExtras {
}
