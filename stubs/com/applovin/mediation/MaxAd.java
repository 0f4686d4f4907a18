/* Stand-in for the AppLovin MAX SDK (not served here): a loaded ad (never handed out here). */
package com.applovin.mediation;

public interface MaxAd {
}
