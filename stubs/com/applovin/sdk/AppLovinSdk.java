/* Stand-in for the AppLovin MAX SDK (not served here): the SDK object with its settings. There
 * is no ad server, so starting it only logs; every later load reports a failure. */
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public final class AppLovinSdk {

    private static AppLovinSdk instance;

    private final Settings settings = new Settings();
    private String mediationProvider;

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public static void initializeSdk(Context context) {
        Log.d("AppLovin", "SDK started with mediation provider " + getInstance(context).mediationProvider + ", without an ad server");
    }

    public void setMediationProvider(String provider) {
        this.mediationProvider = provider;
    }

    public Settings getSettings() {
        return settings;
    }

    /** SDK settings. */
    public static final class Settings {

        private boolean muted;

        /**
         * Only stored for toString here; in the real SDK this makes video ads start muted.
         */
        public void setMuted(boolean muted) {
            this.muted = muted;
        }

        @Override
        public String toString() {
            return "Settings { muted = " + muted + " }";
        }
    }
}
