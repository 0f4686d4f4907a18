/*
 * Shows a Facebook Audience Network or Google banner in container and switches to the other
 * network once, after the first failure. Either init method can be called first. Its error
 * callback, guarded by errorPending, creates the other banner if it is missing and hides the
 * failed one. Because the first error from either network sets errorPending to false, a second
 * error does nothing, so the code switches networks at most once. The caller must assign container
 * before either init method, since both add their view to it.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class FallbackBanner {

    /**
     * One-shot flag shared by both error callbacks. For example, a Facebook error clears it and
     * starts Google, and a later Google error then finds it false and leaves both views as they
     * are.
     */
    public boolean errorPending = true;
    public AdView googleBanner;
    public com.facebook.ads.AdView facebookBanner;
    public LinearLayout container;

    public void initFacebookBanner(Context context){

        AudienceNetworkAds.initialize(context);

        facebookBanner = new com.facebook.ads.AdView(context, null, AdSize.BANNER_HEIGHT_50);

        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                if (errorPending){
                    errorPending=false;

                    if (googleBanner==null){
                        initGoogleBanner(context);
                    }

                    if (facebookBanner!=null)

                    facebookBanner.setVisibility(View.GONE);
                }

            }

            // When a Google banner already exists, it is hidden and the Facebook view keeps its
            // current visibility. Otherwise the Facebook view is made visible.
            @Override
            public void onAdLoaded(Ad ad) {
                if (googleBanner!=null)
                googleBanner.setVisibility(View.GONE);
                else
                    facebookBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        container.addView(facebookBanner);

        facebookBanner.loadAd(facebookBanner.buildLoadAdConfig().withAdListener(adListener).build());


    }

    public void initGoogleBanner(Context context){

        MobileAds.initialize(context);

        googleBanner = new AdView(context);
        googleBanner.setAdListener(new com.google.android.gms.ads.AdListener(){
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                if (errorPending){
                    errorPending=false;
                    if (facebookBanner==null){
                        initFacebookBanner(context);
                    }

                    if (googleBanner!=null)
                    googleBanner.setVisibility(View.GONE);
                }


            }

            // Mirror of the Facebook case: an existing Facebook view is hidden, and otherwise the
            // Google view is shown.
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                if (facebookBanner!=null)
                facebookBanner.setVisibility(View.GONE);
                else
                    googleBanner.setVisibility(View.VISIBLE);

            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        googleBanner.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        googleBanner.setAdUnitId(null);
        container.addView(googleBanner);
        googleBanner.loadAd(adRequest);


    }
}
