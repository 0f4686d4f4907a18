/* Stand-in for the Google Mobile Ads SDK (not served here): marks a custom event class. */
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEvent {
}
