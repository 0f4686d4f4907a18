/* Stand-in for Play Core's ReviewInfo (not served here): the grant to show one review flow. */
package com.google.android.play.core.review;

public final class ReviewInfo {

    private final String packageName;

    public ReviewInfo(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return "ReviewInfo { package = " + packageName + " }";
    }
}
