/*
 * Drives the browser screen on Robolectric through its menu, its callbacks and its results.
 * loaded() marks a page as loaded by calling the registered WebViewClient's onPageFinished with
 * the current URL. The PDF tests rely on ShadowPrintingWebView writing a file that contains the
 * page URL. Saved files land in the app's external Downloads folder under names built from the
 * host and path, the current date and a counter; a document picker then follows, and the tests
 * answer it with file URIs. The last two tests feed back presses and ad-network callbacks directly
 * to walk the history and the interstitial chain.
 */
package com.alleria.to.pdf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.format.DateFormat;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import app.ads.WebBrowserAppLovinListener;
import app.ads.WebBrowserGoogleLoadCallback;
import app.ads.WebBrowserUnityListener;
import com.google.android.gms.ads.LoadAdError;
import com.unity3d.ads.UnityAds;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;

public class WebBrowserActivityTest extends AppTestBase {

    static void loaded(WebBrowserActivity browser) {
        WebView web = browser.webView;
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
    }

    static String text(File file) throws Exception {
        // ISO-8859-1 maps each byte to one char and back, so PDF bytes can be searched as text;
        // ShadowPrintingWebView writes in the same charset.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void loadsTheGivenPageAndShowsItsAddressOnceLoaded() {
        WebBrowserActivity browser = browser("example.com");
        assertEquals("http://example.com/", shadowOf(browser.webView).getLastLoadedUrl());
        // Until the page finishes, the subtitle shows the loading text. Afterwards it shows the
        // URL, which is also stored under "url" in the "url" preferences.
        assertEquals(browser.getString(R.string.loading__), browser.getSupportActionBar().getSubtitle());
        loaded(browser);
        assertEquals("http://example.com/", browser.getSupportActionBar().getSubtitle());
        assertEquals("http://example.com/", browser.getSharedPreferences("url", Context.MODE_PRIVATE).getString("url", null));
    }

    @Test
    public void goToUrlLoadsTheSubmittedAddressAndRefreshReloads() {
        WebBrowserActivity browser = browser("example.com");
        assertNotNull(browser.searchView);
        // setQuery with submit set to true fires the search view's submit handling, which loads
        // the query like a typed address.
        browser.searchView.setQuery("example.org", true);
        assertEquals("http://example.org/", shadowOf(browser.webView).getLastLoadedUrl());
        shadowOf(browser).clickMenuItem(R.id.refresh);
        assertEquals(browser.getString(R.string.refreshing_website), toast());
    }

    @Test
    public void bookmarkThisPageAddsItOnce() {
        WebBrowserActivity browser = browser("example.com/shop/item.html");
        shadowOf(browser).clickMenuItem(R.id.bookmark);
        assertEquals(browser.getString(R.string.website_added_to_bookmark_list), toast());
        // The same URL is refused the second time; a different one, even its parent folder, is
        // added.
        shadowOf(browser).clickMenuItem(R.id.bookmark);
        assertEquals(browser.getString(R.string.website_already_exists_in_bookmark_list), toast());
        browser.webView.loadUrl("http://example.com/shop/");
        shadowOf(browser).clickMenuItem(R.id.bookmark);
        assertEquals(browser.getString(R.string.website_added_to_bookmark_list), toast());
    }

    @Test
    public void cookiesAreShownCopiedAndDeleted() {
        WebBrowserActivity browser = browser("example.com");
        CookieManager.getInstance().setCookie("http://example.com/", "session=abc");
        shadowOf(browser).clickMenuItem(R.id.see_cookies);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView cookie = dialog.findViewById(R.id.Cookietext);
        // The dialog shows each cookie's name and value on separate lines. A long press copies
        // them with <br> between them, which is why the check uses startsWith.
        assertEquals("session\nabc", cookie.getText().toString().trim());
        cookie.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("session<br>abc"));

        shadowOf(browser).clickMenuItem(R.id.delete_cookies);
        assertEquals(browser.getString(R.string.cookies_cleared), toast());
        // After clearing, the cookie manager has nothing for the site, and the dialog then shows
        // no_cookies_found.
        assertNull(CookieManager.getInstance().getCookie("http://example.com/"));
        shadowOf(browser).clickMenuItem(R.id.see_cookies);
        assertEquals(browser.getString(R.string.no_cookies_found),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.Cookietext)).getText().toString());
    }

    @Test
    public void saveAsPdfWritesThePageThenThePickedDocument() throws Exception {
        WebBrowserActivity browser = browser("example.com/a/b/");
        shadowOf(browser).clickMenuItem(R.id.save_as_pdf);
        // Before onPageFinished, saving only asks the user to wait and starts no picker.
        assertEquals(browser.getString(R.string.please_wait_until_the_page_is_loaded), toast());
        assertNull(shadowOf(browser).getNextStartedActivity());

        loaded(browser);
        shadowOf(browser).clickMenuItem(R.id.save_as_pdf);
        // The file path is the host and path joined by dashes (example.com/a/b/ gives
        // example.com-a-b), then a folder named by today's date as dd-MMMM-yyyy, then a counter
        // folder named 1.
        String date = (String) DateFormat.format("dd-MMMM-yyyy", new Date().getTime());
        File pdf = new File(browser.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                "example.com-a-b/" + date + "/1/Website.pdf");
        assertTrue(text(pdf).startsWith("%PDF-1.4"));
        // The drawn line is the page URL, escaped and shown with Tj by ShadowPrintingWebView.
        assertTrue(text(pdf).contains("(http://example.com/a/b/) Tj"));

        ShadowActivity.IntentForResult picker = shadowOf(browser).getNextStartedActivityForResult();
        assertEquals("application/pdf", picker.intent.getType());
        // The picker suggests the same parts flattened into one file name, with the counter in
        // parentheses.
        assertEquals("example.com-a-b-" + date + "(1).pdf", picker.intent.getStringExtra(Intent.EXTRA_TITLE));
        File missing = new File(browser.getCacheDir(), "missing/saved.pdf");
        // A URI whose folder does not exist makes the copy fail, giving an error toast and no
        // success dialog.
        shadowOf(browser).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(missing)));
        assertTrue(toast().startsWith(browser.getString(R.string.unable_to_save_because)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        File saved = new File(browser.getCacheDir(), "saved.pdf");
        shadowOf(browser).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(saved)));
        // A writable URI receives a byte-for-byte copy of the downloaded PDF.
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(saved.toPath()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(browser.getString(R.string.file_successfully_saved), shadowOf(dialog).getTitle());
        // The success dialog's negative button opens the saved file in a PDF viewer; idle() lets
        // posted work run before the started intent is read.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        Intent viewer = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertEquals(Uri.fromFile(saved), viewer.getData());
    }

    @Test
    public void shareAsPdfOffersTheFileThroughTheProvider() throws Exception {
        WebBrowserActivity browser = browser("example.com");
        loaded(browser);
        shadowOf(browser).clickMenuItem(R.id.Share_As_PDF);
        Intent chooser = shadowOf(browser).getNextStartedActivity();
        // Sharing wraps an ACTION_SEND in a chooser. The stream is a content URI from the app's
        // file provider for Downloads/Website.pdf, which has no date or counter folders.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.alleria.to.pdf.provider", uri.getAuthority());
        File pdf = new File(browser.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Website.pdf");
        assertTrue(uri.getPath().endsWith("/Website.pdf"));
        assertTrue(text(pdf).contains("(http://example.com/) Tj"));
    }

    @Test
    public void saveSourceAsHtmlAndTextKeepsTheFilesAndOpensThePreview() throws Exception {
        String page = serve("<html>source</html>");
        WebBrowserActivity browser = browser(page);
        String date = (String) DateFormat.format("dd-MMMM-yyyy", new Date().getTime());
        File downloads = browser.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

        shadowOf(browser).clickMenuItem(R.id.save_as_html);
        // The source is fetched off the main thread, so the test waits until its bytes are held
        // for the picker.
        waitUntil(() -> browser.pendingBytes != null);
        // Here the counter is added to the date folder as (1), unlike the separate folder 1 on the
        // PDF path.
        assertEquals("<html>source</html>", text(new File(downloads, "127.0.0.1-page/" + date + "(1)/Website.html")));
        ShadowActivity.IntentForResult picker = shadowOf(browser).getNextStartedActivityForResult();
        // Request code 2 is the HTML save; the source-code text save below uses 1.
        assertEquals(2, picker.requestCode);
        assertEquals("127.0.0.1-page-" + date + "(1).html", picker.intent.getStringExtra(Intent.EXTRA_TITLE));
        File saved = new File(browser.getCacheDir(), "saved.html");
        shadowOf(browser).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(saved)));
        assertEquals("<html>source</html>", text(saved));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        Intent preview = shadowOf(browser).getNextStartedActivity();
        assertEquals(Preview_Source_HTML_Text.class.getName(), preview.getComponent().getClassName());
        assertEquals(".html", preview.getStringExtra("type"));
        Preview_Source_HTML_Text shown = Robolectric.buildActivity(Preview_Source_HTML_Text.class, preview).setup().get();
        assertEquals("file://" + browser.savedFilePath, shadowOf(shown.webView).getLastLoadedUrl());

        // Clearing pendingBytes makes the next wait see only the new download, not the HTML bytes
        // still held.
        browser.pendingBytes = null;
        shadowOf(browser).clickMenuItem(R.id.save_source_code);
        waitUntil(() -> browser.pendingBytes != null);
        // A second save of the same page on the same day gets counter (2).
        assertEquals("<html>source</html>", text(new File(downloads, "127.0.0.1-page/" + date + "(2)/Source-Code.txt")));
        picker = shadowOf(browser).getNextStartedActivityForResult();
        assertEquals(1, picker.requestCode);
        assertEquals("text/plain", picker.intent.getType());

        shadowOf(browser).clickMenuItem(R.id.See_Downloaded_SourceCode);
        Intent chooser = shadowOf(browser).getNextStartedActivity();
        // The chooser's inner intent points at saved.html. That is the last file actually written
        // through a picker, since the text picker was never answered.
        assertEquals(Uri.fromFile(saved), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
    }

    @Test
    public void backWalksTheWebHistoryThenReturnsTheUrlToTheMainScreen() {
        MainActivity main = main();
        main.url.setText("example.com");
        click(main, main.getString(R.string.go));
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // Clicking Go on the main screen starts the browser for a result. Building the browser
        // from that request intent lets its result be fed back to main.
        WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class, request.intent).setup().get();
        ShadowWebView web = shadowOf(browser.webView);
        web.pushEntryToHistory("http://example.com/");
        web.pushEntryToHistory("http://example.com/next");
        // With two history entries, back steps the WebView to the previous URL and keeps the
        // activity open.
        browser.onBackPressed();
        assertFalse(browser.isFinishing());
        assertEquals("http://example.com/", browser.webView.getUrl());

        browser.onBackPressed();
        // With no history left, back finishes the activity and returns the URL, which main then
        // puts in its address field.
        assertTrue(browser.isFinishing());
        Intent result = shadowOf(browser).getResultIntent();
        shadowOf(main).receiveResult(request.intent, shadowOf(browser).getResultCode(), result);
        assertEquals("http://example.com/", main.url.getText().toString());
    }

    @Test
    public void reviewPromptThenTheInterstitialChain() {
        WebBrowserActivity browser = browser("example.com");
        browser.showReviewOrAd();
        // The first call shows the review prompt, which rateNow() answers.
        rateNow(browser);

        browser.adStep = 1;
        browser.googleAdFailed = browser.applovinAdFailed = browser.unityAdFailed = false;
        // The chain state is reset by hand, and pendingIntent is set as the screen to open once
        // the chain ends.
        browser.pendingIntent = new Intent(browser, SeeBookMarks.class);
        browser.showReviewOrAd();
        assertEquals(1, browser.adStep);
        new WebBrowserUnityListener(browser).onUnityAdsError(UnityAds.UnityAdsError.INITIALIZE_FAILED, "failed");
        // Unity's error while slot 1 is waiting is only recorded; adStep stays at 1.
        assertEquals(1, browser.adStep);
        new WebBrowserGoogleLoadCallback(browser).onAdFailedToLoad(new LoadAdError(3, "no fill", "test"));
        // Google's failure moves the chain from slot 1 to slot 2, so slot 1 waits on Google.
        assertEquals(2, browser.adStep);
        assertNull(shadowOf(browser).getNextStartedActivity());
        new WebBrowserAppLovinListener(browser).onAdLoadFailed("unit", 204);
        // AppLovin failing at slot 2 also passes slot 3, because Unity has already failed, so
        // adStep jumps to 4 and pendingIntent starts.
        assertEquals(4, browser.adStep);
        assertEquals(SeeBookMarks.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
    }
}
