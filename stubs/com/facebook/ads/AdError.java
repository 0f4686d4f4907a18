/* Stand-in for the Facebook Audience Network SDK (not served here): an error with code and
 * message. */
package com.facebook.ads;

public class AdError {

    public static final int NO_FILL = 1001;
    public static final int INVALID_REQUEST = 1002;

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError { code = " + code + ", message = " + message + " }";
    }
}
