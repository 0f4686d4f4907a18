/*
 * Sets up the web browser screen's ads from a config callback. b hands the Banner subtree, the
 * adview_Web_Browser container and the activity to a new BannerManager, then stores the
 * Interstitial subtree on the activity and logs it. a only toasts the c_2's text.
 */
package app.ads;

import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import b.b.d.o.b_2;
import b.b.d.o.c_2;
import b.b.d.o.s;

import com.alleria.to.pdf.R;
import com.alleria.to.pdf.WebBrowserActivity;

public class WebBrowserConfigListener implements s {
    
    public final WebBrowserActivity activity;
    
    public WebBrowserConfigListener(WebBrowserActivity webBrowserActivity) {
        this.activity = webBrowserActivity;
    }
    
    @Override
    public void a(c_2 error) {
        Toast.makeText(activity, error.toString(), Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public void b(b_2 configs) {
        // The container is looked up first because the BannerManager receives it in its
        // constructor.
        LinearLayout container = activity.findViewById(R.id.adview_Web_Browser);
        // The Banner subtree configures a BannerManager for this screen's container. The instance
        // is not kept in any field.
        b_2 bannerConfig = configs.a("Banner");
        new BannerManager("ca-app-pub-0000000000000000/0000000000", "Banner_Android",
                "YOUR_APPLOVIN_AD_UNIT_ID", container, bannerConfig, activity, activity);
        // The Interstitial config is stored on the activity as remoteConfig, and toString on it
        // runs right after.
        activity.remoteConfig = configs.a("Interstitial");
        Log.d("DebugLog", activity.remoteConfig.toString());
    }
}
