/*
 * Feeds the splash screen's config result back into Splash. b copies the URL string and the
 * Interstitial subtree onto the activity, then starts the interstitial choice with "FB". a only
 * toasts the c_2's text.
 */
package app.ads;

import android.widget.Toast;

import b.b.d.o.b_2;
import b.b.d.o.c_2;
import b.b.d.o.s;
import b.b.d.o.w.y0.m.a_2;

import com.alleria.to.pdf.Splash;

public class SplashConfigListener implements s {
    
    public final Splash activity;
    
    public SplashConfigListener(Splash activity) {
        this.activity = activity;
    }
    
    @Override
    public void a(c_2 error) {
        Toast.makeText(activity, error.toString(), Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public void b(b_2 configs) {
        // Stores the URL and Interstitial config on the activity before chooseInterstitial is
        // called.
        activity.websiteUrl = a_2.b(configs.a("URL").a.a.getValue(), String.class);
        activity.remoteConfig = configs.a("Interstitial");
        activity.chooseInterstitial("FB");
    }
}
