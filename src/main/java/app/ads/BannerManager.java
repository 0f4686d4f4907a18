/*
 * Fills a LinearLayout with one banner at a time, trying up to three ad networks in the order
 * given by the values fetched for "FirstTime", "SecondTime" and "ThirdTime". The constructor
 * clears the container, starts the SDKs and calls loadNextNetwork, which reads networkIndex to
 * pick a step and calls loadUnityBanner, loadAppLovinBanner or loadGoogleBanner. Each loader
 * builds its view once, adds it to the container and loads it. Its load callback shows that view
 * and hides the other two, while its failure callback hides it, increments networkIndex and calls
 * loadNextNetwork again. AppLovin and, on one path, Unity banners reload themselves on a timer
 * after each successful load.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import b.b.d.o.b_2;
import b.b.d.o.w.y0.m.a_2;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

/**
 * Shows a banner from the network named by the "FirstTime", "SecondTime"
 * and "ThirdTime" settings, moving on to the next one when a network fails.
 */

public class BannerManager {

    /**
     * The three banner views stay null until their loader first runs, which is why the load
     * callbacks check each one for null before hiding it.
     */
    public AdView googleBanner;
    /**
     * Reload timers for the Unity and AppLovin banners. Each is cancelled before a new one starts
     * and on failure, so a new load never leaves an earlier timer running.
     */
    public CountDownTimer unityTimer, appLovinTimer;
    public final LinearLayout container;
    public BannerView unityBanner;
    public MaxAdView appLovinBanner;
    public final Activity activity;
    /**
     * Step of the fallback chain, 1 to 3, one for each settings key. Each network failure adds
     * one, and at 4 or more loadNextNetwork matches no case, so no further banner is tried.
     */
    public int networkIndex = 1;
    public final String appLovinAdUnitId;
    public final String googleAdUnitId;
    public final String unityPlacementId;
    /**
     * Source of the three network names that loadNextNetwork reads.
     */
    public final b_2 settings;
    public final Context context;

    /**
     * The three id arguments name the ad unit or placement for each network. The container is
     * emptied here, so any views a caller put in it are removed before the first banner is added.
     */
    public BannerManager(String googleUnitId, String unityId, String appLovinAdUnitId, LinearLayout container, @NonNull b_2 settings, Activity activity, Context context) {
        googleAdUnitId = googleUnitId;
        unityPlacementId = unityId;
        this.appLovinAdUnitId = appLovinAdUnitId;
        this.container = container;
        this.settings = settings;
        this.activity = activity;
        this.context = context;
        container.removeAllViews();
        container.setGravity(Gravity.CENTER_HORIZONTAL);

        AudienceNetworkAds.initialize(context);

        // Google and AppLovin are started before the first load because loadNextNetwork may pick
        // either of them first. Unity is started later, inside loadUnityBanner, and only when it
        // is not already initialized.
        MobileAds.initialize(context);

        // AppLovin gets the "max" mediation provider before initializeSdk, and its ads are muted.
        AppLovinSdk.getInstance(context).setMediationProvider("max");
        AppLovinSdk.initializeSdk(context);
        AppLovinSdk.getInstance(context).getSettings().setMuted(true);

        // Starts the chain at networkIndex 1, the network named by "FirstTime".
        loadNextNetwork();
    }

    /**
     * Creates, attaches and loads the MaxAdView only on the first call. Once appLovinBanner is
     * set, later calls do nothing, so if "applovin" comes up again further down the chain no load
     * or failure callback fires and the chain stops there.
     */
    public final void loadAppLovinBanner() {

        if (appLovinBanner == null) {

            appLovinBanner = new MaxAdView(appLovinAdUnitId, activity);

            appLovinBanner.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    // A successful load makes this the only visible banner by hiding the Google
                    // and Unity views when they exist.
                    appLovinBanner.setVisibility(View.VISIBLE);

                    if (googleBanner != null) {
                        googleBanner.setVisibility(View.GONE);
                    }

                    if (unityBanner != null) {
                        unityBanner.setVisibility(View.GONE);
                    }

                    Log.d("DebugLog", "AppLovin Loaded");

                    // Any earlier timer is cancelled first, because this callback fires again
                    // after each timed reload and would otherwise stack timers.
                    if (appLovinTimer != null) {
                        appLovinTimer.cancel();
                        appLovinTimer = null;
                    }

                    // Both the length and the interval are 35000 ms, so onTick is unused and
                    // onFinish runs once, 35 s after the load. The reload it triggers leads back
                    // here and starts the next timer, giving a reload every 35 s for as long as
                    // loads succeed.
                    appLovinTimer = new CountDownTimer(35000, 35000) {
                        @Override
                        public void onTick(long l) {

                        }

                        @Override
                        public void onFinish() {
                            appLovinBanner.loadAd();
                        }
                    }.start();

                }

                @Override
                public void onAdLoadFailed(String adUnit, int errorCode) {


                    // Any failed load, including a failed timed reload after earlier successes,
                    // stops the reload cycle and moves the chain on. For example, a failure at
                    // networkIndex 1 makes it 2 and tries the "SecondTime" network.
                    if (appLovinTimer != null) {
                        appLovinTimer.cancel();
                        appLovinTimer = null;
                    }


                    appLovinBanner.setVisibility(View.GONE);
                    networkIndex++;
                    loadNextNetwork();

                    Log.d("DebugLog", "Failed AppLovinBanner : " + errorCode);

                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                }

                @Override
                public void onAdHidden(MaxAd ad) {

                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdExpanded(MaxAd ad) {

                }

                @Override
                public void onAdCollapsed(MaxAd ad) {

                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, int errorCode) {

                }
            });




            // The view is attached to the container and given full width and a 50 dp height before
            // loadAd is called.
            container.addView(appLovinBanner);

            // Converts 50 dp to pixels, for example 131 px at 420 dpi.
            int height = (int) (50f * activity.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);

            appLovinBanner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            appLovinBanner.loadAd();
        }
    }

    /**
     * Maps networkIndex 1, 2 and 3 to the values fetched for "FirstTime", "SecondTime" and
     * "ThirdTime" and calls the matching loader. Any other index, or any value other than "unity",
     * "applovin" or "google", loads nothing and leaves the chain idle, since only the loaders'
     * failure callbacks advance networkIndex.
     */
    public void loadNextNetwork() {
        switch (networkIndex) {
            case 1: {
                // The fetched value is lowercased before matching, so "AppLovin" and "APPLOVIN"
                // both select loadAppLovinBanner.
                String network = a_2.b(settings.a("FirstTime").a.a.getValue(), String.class).toLowerCase();

                switch (network) {
                    case "unity": {
                        loadUnityBanner();
                    };break;
                    case "applovin": {
                        loadAppLovinBanner();
                    };break;
                    case "google": {
                        loadGoogleBanner();
                    }
                }

            }
            break;
            // Same lookup as step 1, reached after one failure.
            case 2: {
                String network2 = a_2.b(settings.a("SecondTime").a.a.getValue(), String.class).toLowerCase();

                switch (network2){
                    case "unity" : {
                        loadUnityBanner();
                    }; break;
                    case "applovin" : {
                        loadAppLovinBanner();
                    }; break;
                    case "google" : {loadGoogleBanner();}
                }

            }; break;
            // Last step. If this network also fails, networkIndex becomes 4 and the next call
            // matches no case.
            case 3 : {
                String network3 = a_2.b(settings.a("ThirdTime").a.a.getValue(), String.class).toLowerCase();

                switch (network3) {
                    case "unity": {
                        loadUnityBanner();
                    };break;
                    case "applovin": {
                        loadAppLovinBanner();
                    };break;
                    case "google": {
                        loadGoogleBanner();
                    };break;
                }
            }
        }
    }

    /**
     * Creates, attaches and loads a standard-size Google AdView only while googleBanner is null,
     * so like the other loaders it runs at most once per instance. This code sets up no reload
     * timer for it.
     */
    public void loadGoogleBanner() {
        if (googleBanner == null) {

            googleBanner = new AdView(context);

            googleBanner.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    // Hides the AppLovin and Unity views, if they were created, so only the Google
                    // banner shows.
                    googleBanner.setVisibility(View.VISIBLE);

                    if (appLovinBanner != null) {
                        appLovinBanner.setVisibility(View.GONE);
                    }

                    if (unityBanner != null) {
                        unityBanner.setVisibility(View.GONE);
                    }

                    Log.d("DebugLog", "G_Banner Loaded");


                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);

                    googleBanner.setVisibility(View.GONE);

                    Log.d("DebugLog", "Failed G_Banner : " + loadAdError.toString());

                    // Moves the chain on after a Google failure. The log lines around it record
                    // the error text.
                    networkIndex++;
                    loadNextNetwork();

                    Log.d("DebugLog", "G_Banner Failed");


                }
            });

            // The ad size and unit id are set on the view before loadAd, and the AdRequest is
            // built with no extra options.
            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            googleBanner.setAdSize(AdSize.BANNER);
            googleBanner.setAdUnitId(googleAdUnitId);
            container.addView(googleBanner);

            googleBanner.loadAd(adRequest);
        }
    }

    /**
     * Builds a 320 x 50 Unity banner once. When the Unity SDK is already initialized the banner
     * loads at once; otherwise the SDK is initialized first and the banner is built in the
     * completion callback.
     */
    public final void loadUnityBanner() {

        if (unityBanner == null) {

            if (UnityAds.isInitialized()) {

                unityBanner = new BannerView(activity, unityPlacementId, new UnityBannerSize(320, 50));

                unityBanner.setListener(new BannerView.IListener() {
                    @Override
                    public void onBannerLoaded(BannerView bannerView) {

                        unityBanner.setVisibility(View.VISIBLE);

                        if (googleBanner != null) {
                            googleBanner.setVisibility(View.GONE);
                        }

                        if (appLovinBanner != null) {
                            appLovinBanner.setVisibility(View.GONE);
                        }


                        Log.d("DebugLog", "Unity Loaded");

                        if (unityTimer != null) {
                            unityTimer.cancel();
                            unityTimer = null;
                        }

                        // With a 30000 ms length and interval, the banner reloads 30 s after each
                        // successful load, and this callback then starts the next timer. onTick is
                        // unused.
                        unityTimer = new CountDownTimer(30000, 30000) {
                            @Override
                            public void onTick(long l) {

                            }

                            @Override
                            public void onFinish() {
                                // The timed reload reuses the same BannerView, so its result
                                // arrives at this listener again.
                                unityBanner.load();

                                Log.d("DebugLog", "OnFinish Unity Load");
                            }
                        }.start();


                    }

                    @Override
                    public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {

                        // On failure the view is hidden, its reload timer is stopped and
                        // networkIndex is advanced, so the next configured network is tried.
                        unityBanner.setVisibility(View.GONE);

                        if (unityTimer != null) {
                            unityTimer.cancel();
                            unityTimer = null;
                        }

                        networkIndex++;

                        loadNextNetwork();

                        Log.d("DebugLog", "Failed Unity_Banner : " + bannerErrorInfo.errorMessage);

                    }

                    @Override
                    public void onBannerClick(BannerView bannerView) {

                    }

                    @Override
                    public void onBannerLeftApplication(BannerView bannerView) {

                    }
                });


                container.addView(unityBanner);
                unityBanner.load();


            } else {

                // The third argument turns test mode off. Nothing is added to the container until
                // onInitializationComplete runs and builds the banner.
                UnityAds.initialize(context, "UNITY_GAME_ID", false, new IUnityAdsInitializationListener() {
                    @Override
                    public void onInitializationComplete() {

                        unityBanner = new BannerView(activity, unityPlacementId, new UnityBannerSize(320, 50));

                        // Unlike the listener above, this one starts no reload timer after a load.
                        unityBanner.setListener(new BannerView.IListener() {
                            @Override
                            public void onBannerLoaded(BannerView bannerView) {
                                unityBanner.setVisibility(View.VISIBLE);

                                if (googleBanner != null) {
                                    googleBanner.setVisibility(View.GONE);
                                }

                                if (appLovinBanner != null) {
                                    appLovinBanner.setVisibility(View.GONE);
                                }

                                Log.d("DebugLog", "Loaded Unity_Banner");
                            }

                            @Override
                            public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {

                                unityBanner.setVisibility(View.GONE);

                                // A load failure on this path advances networkIndex the same way
                                // as in the branch above.
                                networkIndex++;
                                loadNextNetwork();

                                Log.d("DebugLog", "Failed Unity_Banner : " + bannerErrorInfo.errorMessage);

                            }

                            @Override
                            public void onBannerClick(BannerView bannerView) {

                            }

                            @Override
                            public void onBannerLeftApplication(BannerView bannerView) {

                            }
                        });

                        container.addView(unityBanner);
                        unityBanner.load();
                    }

                    @Override
                    public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String message) {

                        // If Unity cannot initialize, the chain skips it and tries the next
                        // configured network.
                        networkIndex++;
                        loadNextNetwork();
                    }
                });

            }
        }
    }
}
