/*
 * Checks rules that sit below the screens: file naming in FileSaver and WebBrowserActivity, the
 * stored language, bookmark rows, banner order from config, SoftPageCache's soft table and the
 * search request builder. DATE is formatted once and spliced into the expected names.
 */
package com.alleria.to.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.lang.ref.Reference;
import java.util.Date;
import java.util.Locale;

import app.ads.BookMarkDatabase;
import app.ads.FileSaver;
import app.ads.LanguageUtils;
import app.cache.SoftPageCache;
import b.b.b.b.f.a.n1;
import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.ads.mediation.NetworkExtras;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;
import com.google.android.gms.ads.search.zzc;

public class RulesTest extends AppTestBase {

    static final String DATE = (String) DateFormat.format("dd-MMMM-yyyy", new Date().getTime());

    @Test
    public void fileNamesJoinHostPathDateAndAPerNameCounter() {
        FileSaver saver = new FileSaver(app);
        // A leading www is dropped, slashes turn into dashes and a trailing slash is ignored. The
        // counter runs per name, so the second example.com-a-b name gets (2).
        assertEquals("example.com-a-b-" + DATE + "(1)", saver.buildFileName("https://www.example.com/a/b/"));
        assertEquals("example.com-a-b-" + DATE + "(2)", saver.buildFileName("https://example.com/a/b"));
        assertEquals("example.com-" + DATE + "(1)", saver.buildFileName("https://example.com"));
        assertEquals("examplex-" + DATE, saver.buildFileName("www.example.com/x"));
        // The path is sized so that host, path, both dashes and the date come to 235 characters
        // before the counter. With an 11-character date, the path is 211 p's.
        String path = "p".repeat(235 - "example.com--".length() - DATE.length());
        assertEquals("example.com-" + path + "-" + DATE + "(1)", saver.buildFileName("https://example.com/" + path));
    }

    @Test
    public void browserFileNamesPutTheDateInItsOwnFolder() {
        WebBrowserActivity browser = browser("example.com/a/");
        // Browser names put the date in a folder after host and path, with the same per-name
        // counter. about:blank is kept as it is and gets no counter.
        assertEquals("example.com-a/" + DATE + "(1)", browser.buildFileName());
        assertEquals("example.com-a/" + DATE + "(2)", browser.buildFileName());
        browser.webView.loadUrl("about:blank");
        assertEquals("about:blank/" + DATE, browser.buildFileName());
    }

    @Test
    public void languageIsEnglishUnlessRussianOrSpanishIsStored() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        assertEquals("en", LanguageUtils.getLanguage(activity));
        LanguageUtils.setLanguage(activity, "ru");
        assertEquals("ru", LanguageUtils.getLanguage(activity));
        // An unsupported code reads back as en, yet applyLanguage still applies the stored de
        // locale.
        LanguageUtils.setLanguage(activity, "de");
        assertEquals("en", LanguageUtils.getLanguage(activity));
        LanguageUtils.applyLanguage(activity);
        assertEquals(new Locale("de"), activity.getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void bookmarksKeepDuplicatesAndRemoveOnlyKnownUrls() {
        BookMarkDatabase database = new BookMarkDatabase(app);
        assertTrue(database.addBookmark("https://example.com/"));
        // A repeated URL is stored twice, and removing it deletes both rows. A URL that was never
        // stored returns false.
        assertTrue(database.addBookmark("https://example.com/"));
        try (Cursor rows = database.getBookmarks()) {
            assertEquals(2, rows.getCount());
        }
        assertFalse(database.removeBookmark("https://unknown.example/"));
        assertTrue(database.removeBookmark("https://example.com/"));
        try (Cursor rows = database.getBookmarks()) {
            assertEquals(0, rows.getCount());
        }
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void bannersFollowTheConfiguredOrderAndStopAtAnUnknownNetwork() throws Exception {
        // The order AppLovin, unity, google yields a MaxAdView then an AdView, with no view for
        // unity. At hdpi's 1.5 density, the MaxAdView is 75 px tall.
        config("MainActivity/Banner", "{\"FirstTime\": \"AppLovin\", \"SecondTime\": \"unity\", \"ThirdTime\": \"google\"}");
        LinearLayout banner = main().findViewById(R.id.main_adview);
        assertEquals(2, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof MaxAdView);
        assertEquals(75, banner.getChildAt(0).getLayoutParams().height);
        assertTrue(banner.getChildAt(1) instanceof AdView);

        // tearDown is run by hand to reset the static state before the second config and launch.
        tearDown();
        config("MainActivity/Banner", "{\"FirstTime\": \"none\", \"SecondTime\": \"unity\", \"ThirdTime\": \"google\"}");
        // An unknown first name stops the chain, so the later entries add nothing.
        assertEquals(0, ((LinearLayout) main().findViewById(R.id.main_adview)).getChildCount());
    }

    @Test
    public void evictedPagesStayInTheSoftTable() {
        SoftPageCache cache = new SoftPageCache(2);
        Object page = new Object();
        cache.put("a", page);
        cache.put("b", new Object());
        // Removing b leaves the soft table empty, so removal does not park the value there. The
        // live entry a is not in the table either.
        cache.remove("b");
        assertTrue(cache.entries.map.isEmpty());
        cache.put("b", new Object());
        // Adding c past the limit of 2 evicts a. get then returns null, but the soft table keeps a
        // reference to the same object, and the live entry b is not in the table.
        cache.put("c", new Object());
        assertNull(cache.get("a"));
        assertSame(page, ((Reference<?>) cache.entries.map.get("a")).get());
        assertFalse(cache.entries.map.containsKey("b"));
        // evictAll moves the remaining live entries into the soft table.
        cache.evictAll();
        assertTrue(cache.entries.map.containsKey("b") && cache.entries.map.containsKey("c"));
    }

    @Test
    public void searchRequestBuilderCollectsExtrasBundlesAndQuery() {
        NetworkExtras extras = new NetworkExtras() { };
        Bundle adapter = new Bundle();
        Bundle custom = new Bundle();
        zzc builder = new zzc().zza(extras).zzb(MediationAdapter.class, adapter).zzc(CustomEvent.class, custom).zzd("pdf");
        // The built request is checked field by field: the extras first in a_4, and each bundle
        // under its class's name in b_4 and c_4.
        assertEquals("pdf", zzc.zze(builder));
        n1 request = zzc.zzf(builder);
        assertSame(extras, request.a_4.get(0));
        assertSame(adapter, request.b_4.getBundle(MediationAdapter.class.getName()));
        assertSame(custom, request.c_4.getBundle(CustomEvent.class.getName()));
    }
}
