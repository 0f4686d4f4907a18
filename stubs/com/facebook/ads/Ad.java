/* Stand-in for the Facebook Audience Network SDK (not served here): an ad, as told to listeners. */
package com.facebook.ads;

public interface Ad {
}
