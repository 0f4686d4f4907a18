/* Stand-in for the Facebook Audience Network SDK (not served here): a banner view. There is no
 * ad server, so every load reports an error to the listener on the main looper. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {

    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    /**
     * The real SDK requests an ad for the placement from its server; here no request is made and
     * only onError is ever posted.
     */
    public void loadAd(LoadConfig config) {
        AdError error = placementId == null || placementId.isEmpty()
                ? new AdError(AdError.INVALID_REQUEST, "Invalid request: no placement id")
                : new AdError(AdError.NO_FILL, "No fill for " + placementId + " (" + adSize + "): there is no ad server here");
        AdListener listener = config.listener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(this, error));
        }
    }

    /** Builds the settings of one load. */
    public static final class LoadConfigBuilder {

        private AdListener listener;

        public LoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig(listener);
        }
    }

    /** The settings of one load. */
    public static final class LoadConfig {

        final AdListener listener;

        LoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }
}
