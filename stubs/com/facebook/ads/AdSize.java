/* Stand-in for the Facebook Audience Network SDK (not served here): a banner size; width -1 is
 * the full width. */
package com.facebook.ads;

public final class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return (width < 0 ? "full width" : String.valueOf(width)) + "x" + height;
    }
}
