/*
 * Turns a config callback into the bookmarks screen's banner setup. a shows the c_2's text as a
 * toast. b reads two boolean flags from the b_2 tree and starts the matching banners on one
 * FallbackBanner bound to the adview_bookmark container.
 */
package app.ads;

import android.widget.Toast;

import b.b.d.o.b_2;
import b.b.d.o.c_2;
import b.b.d.o.s;
import b.b.d.o.w.y0.m.a_2;

import com.alleria.to.pdf.R;
import com.alleria.to.pdf.SeeBookMarks;

/**
 * Receives remote config for the bookmarks screen and starts its banners.
 */
public class BookMarkConfigListener implements s {
    public final SeeBookMarks activity;
    
    public BookMarkConfigListener(SeeBookMarks activity) {
        this.activity = activity;
    }
    
    @Override
    public void a(c_2 error) {
        // The toast shows the c_2's toString as it is, and nothing else runs, so no banner starts
        // on this path.
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public void b(b_2 configs) {
        FallbackBanner fallbackBanner = new FallbackBanner();
        // findViewById returns null when the current layout has no adview_bookmark view, and the
        // FallbackBanner then keeps a null container.
        fallbackBanner.container = activity.findViewById(R.id.adview_bookmark);
        // Each flag is checked on its own, so both the Google and the Facebook banner can start on
        // the same FallbackBanner and container.
        if (a_2.b(configs.a("banner").a.a.getValue(), Boolean.class)) {
            fallbackBanner.initGoogleBanner(activity.getApplicationContext());
        }
        if (a_2.b(configs.a("FB").a("banner").a.a.getValue(), Boolean.class)) {
            fallbackBanner.initFacebookBanner(activity.getApplicationContext());
        }
    }
}
