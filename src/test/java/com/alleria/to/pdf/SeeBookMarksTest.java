/*
 * Tests the bookmarks screen, which bookmarks() opens from the main screen's See_bookmarks menu
 * item. One test edits the seeded three-row list and checks the default banner row. The other
 * writes a "see_bookmark/Ads" config first, then checks the banner row and a standalone
 * FallbackBanner.
 */
package com.alleria.to.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;

import app.ads.FallbackBanner;

public class SeeBookMarksTest extends AppTestBase {

    SeeBookMarks bookmarks() {
        MainActivity main = main();
        shadowOf(main).clickMenuItem(R.id.See_bookmarks);
        return next(main, SeeBookMarks.class);
    }

    @Test
    public void listsBookmarksRemovesOnLongPressAndOpensOnTap() {
        SeeBookMarks bookmarks = bookmarks();
        ListView list = bookmarks.findViewById(R.id.historyll);
        assertEquals(3, list.getAdapter().getCount());
        // Long-pressing position 2, the last of the three rows, removes that bookmark.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
        assertEquals(2, list.getAdapter().getCount());

        // Tapping a surviving row opens WebBrowserActivity with that row's site in the "url"
        // extra; here the site is the bing_website string.
        shadowOf(list).performItemClick(1);
        Intent browser = shadowOf(bookmarks).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(bookmarks.getString(R.string.bing_website), browser.getStringExtra("url"));

        LinearLayout banners = bookmarks.findViewById(R.id.adview_bookmark);
        assertEquals(2, banners.getChildCount());
        assertTrue(banners.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertEquals(View.GONE, banners.getChildAt(0).getVisibility());
        assertTrue(banners.getChildAt(1) instanceof com.facebook.ads.AdView);
    }

    @Test
    public void aFailedBannerSwitchesToTheOtherNetworkOnlyOnce() throws Exception {
        config("see_bookmark/Ads", "{\"banner\": false, \"FB\": {\"banner\": true}}");
        LinearLayout banners = bookmarks().findViewById(R.id.adview_bookmark);
        // With Google's banner off and Facebook's on, the Google AdView moves to second place and
        // the first child is hidden.
        assertEquals(2, banners.getChildCount());
        assertEquals(View.GONE, banners.getChildAt(0).getVisibility());
        assertTrue(banners.getChildAt(1) instanceof com.google.android.gms.ads.AdView);

        FallbackBanner banner = new FallbackBanner();
        banner.container = new LinearLayout(app);
        banner.initGoogleBanner(app);
        // After the looper idles, no error may be pending and the container must hold exactly two
        // views; this is how the test checks that the switch happens only once.
        idle();
        assertFalse(banner.errorPending);
        assertEquals(2, banner.container.getChildCount());
    }
}
