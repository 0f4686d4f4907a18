/*
 * Drives MainActivity through its buttons, menu items, dialogs and ad callbacks. Each test starts
 * from main, so Splash has already run its launch path. Results are checked through toasts, the
 * intents the screen starts, shared preferences, and fields such as showAdtype, url and
 * pendingIntent. The tests also set those fields directly to reach a given ad step.
 */
package com.alleria.to.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.ads.FileSaver;
import app.ads.InterstitialLoadCallback;
import app.ads.UnityAdsEventListener;
import app.web.pdf.helpers.AppLovinListener;
import com.google.android.gms.ads.LoadAdError;
import com.unity3d.ads.UnityAds;

public class MainActivityTest extends AppTestBase {

    @Test
    public void goOpensTheBrowserForAResultAndKeepsTheUrl() {
        MainActivity main = main();
        // An empty URL must stop at a toast, with nothing started.
        main.url.setText("");
        click(main, main.getString(R.string.go));
        assertEquals(main.getString(R.string.please_enter_url), toast());
        assertNull(shadowOf(main).getNextStartedActivity());

        main.url.setText("example.com");
        click(main, main.getString(R.string.go));
        ShadowActivity.IntentForResult browser = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(WebBrowserActivity.class.getName(), browser.intent.getComponent().getClassName());
        assertEquals(1, browser.requestCode);
        assertEquals("http://example.com/", browser.intent.getStringExtra("url"));
        assertFalse(browser.intent.getBooleanExtra("zoom", true));
        assertEquals(4, main.showAdtype);

        // A new launch shows the last URL again, so the value outlives the activity.
        MainActivity again = main();
        assertEquals("http://example.com/", again.url.getText().toString());
    }

    @Test
    public void pasteTakesTheClipboardUrl() {
        MainActivity main = main();
        main.url.setText("kept");
        // With an empty clipboard, the field keeps its text and no toast appears.
        click(main, main.getString(R.string.paste));
        assertEquals("kept", main.url.getText().toString());
        assertFalse(ShadowToast.shownToastCount() > 0);

        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("url", "example.org"));
        click(main, main.getString(R.string.paste));
        // A pasted bare host is normalised the same way as with Go.
        assertEquals("http://example.org/", main.url.getText().toString());
        assertEquals(main.getString(R.string.url_pasted), toast());
    }

    @Test
    public void historyIsSeededTappedAndLongPressedAway() {
        MainActivity main = main();
        ListView history = main.findViewById(R.id.historyll);
        // A fresh install lists three seeded entries, and tapping position 1 copies the Bing entry
        // into the URL field.
        assertEquals(3, history.getAdapter().getCount());
        shadowOf(history).performItemClick(1);
        assertEquals(main.getString(R.string.bing_website), main.url.getText().toString());

        // Long-pressing position 0 removes that entry, which leaves two with the Bing entry at the
        // top.
        history.getOnItemLongClickListener().onItemLongClick(history, null, 0, 0);
        history = main.findViewById(R.id.historyll);
        assertEquals(2, history.getAdapter().getCount());
        assertEquals(main.getString(R.string.bing_website), history.getAdapter().getItem(0));

        // A URL added straight to historyDatabase shows up only after onResume reloads the list,
        // which brings the count back to three.
        main.historyDatabase.addBookmark("https://example.net/");
        main.onResume();
        assertEquals(3, ((ListView) main.findViewById(R.id.historyll)).getAdapter().getCount());
    }

    @Test
    public void saveSourceCodeWritesThePickedDocumentAndOpensThePreview() throws Exception {
        MainActivity main = main();
        ShadowActivity.IntentForResult picker = saveSource(main, serve("<html>hello</html>"));
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.getAction());
        assertEquals(0, picker.requestCode);
        assertTrue(picker.intent.getStringExtra(Intent.EXTRA_TITLE).matches("127\\.0\\.0\\.1-page-.*\\(1\\)\\.txt"));
        assertEquals(main.getString(R.string.please_select_the_path_where_you_want_to_save_file), toast());

        File file = new File(main.getCacheDir(), "saved.txt");
        Intent preview = viewSaved(main, picker, file);
        // The picked file receives the page body byte for byte. The preview is told the .txt type
        // and a title built from the host.
        assertEquals("<html>hello</html>", new String(Files.readAllBytes(file.toPath())));
        assertEquals(main.getString(R.string.file_successfully_saved), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals(Preview_Source_HTML_Text.class.getName(), preview.getComponent().getClassName());
        assertEquals(".txt", preview.getStringExtra("type"));
        assertEquals("Source-Code:127.0.0.1", preview.getStringExtra("title"));

        // A cancelled pick reuses the same picker intent and ends in a toast only.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertEquals(main.getString(R.string.file_path_were_not_selected), toast());
    }

    @Test
    public void aFailedFetchIsReported() throws Exception {
        // The server is started and then stopped by tearDown, so its address refuses connections
        // and the fetch fails.
        String page = serve("unused");
        tearDown();
        MainActivity main = main();
        main.url.setText(page);
        shadowOf(main).clickMenuItem(R.id.Save_Source_Code_Home);
        // The failure toast comes from the fetch thread, so the test polls for it before asserting
        // that no screen started.
        waitUntil(() -> toast().startsWith(main.getString(R.string.error_occurred)));
        assertTrue(toast().startsWith(main.getString(R.string.error_occurred)));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void seeDownloadsOpensTheLastSavedFolder() {
        MainActivity main = main();
        shadowOf(main).clickMenuItem(R.id.see_downloads);
        // Before any folder is saved, the menu item only shows a toast.
        assertEquals("No File Is Previously Stored", toast());

        Uri folder = Uri.parse("content://com.android.externalstorage.documents/document/Download");
        // Saving a folder Uri through FileSaver makes the next click open a chooser that wraps a
        // view intent for that same Uri.
        new FileSaver(main).saveFolderUri(folder);
        shadowOf(main).clickMenuItem(R.id.see_downloads);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(folder, view.getData());
    }

    @Test
    public void seeBookmarksOpensTheBookmarkList() {
        MainActivity main = main();
        shadowOf(main).clickMenuItem(R.id.See_bookmarks);
        assertEquals(SeeBookMarks.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changeLanguageRecreatesTheScreenInTheChosenLanguage() {
        MainActivity main = main();
        shadowOf(main).clickMenuItem(R.id.change_language);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // English is preselected on a new install. Choosing Spanish and saving makes strings
        // resolve in Spanish afterwards.
        assertTrue(dialog.findViewById(R.id.language_english).isSelected());
        dialog.findViewById(R.id.language_spanish).performClick();
        dialog.findViewById(R.id.language_save).performClick();
        idle();
        assertEquals("Introduce una URL", main.getString(R.string.please_enter_url));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = main();
        main.onBackPressed();
        assertEquals(main.getString(R.string.please_click_back_again_to_exit), toast());
        assertFalse(main.isFinishing());
        // Idling 2000 ms lets the first press's window lapse, so the next press counts as a first
        // press again. Only the third press, right after it, finishes.
        idleFor(2000);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void reviewPromptIsOfferedOnceAndRatingIsKept() {
        MainActivity main = main();
        // The first proceedAfterAd on a fresh install offers the review dialog, and rating sets
        // reviewdone.
        main.proceedAfterAd();
        rateNow(main);

        // reset clears the remembered dialog, so null afterwards proves the new launch offered
        // none.
        ShadowAlertDialog.reset();
        main().proceedAfterAd();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void remindMeLaterGoesToTheAdStep() {
        MainActivity main = main();
        // showAdtype is set to 1 before the prompt so the test can see Remind me later move it to
        // 4, while reviewdone stays false.
        main.showAdtype = 1;
        main.proceedAfterAd();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(4, main.showAdtype);
        assertFalse(main.getSharedPreferences("review", Context.MODE_PRIVATE).getBoolean("reviewdone", false));
    }

    @Test
    public void bannerFallsBackThroughEveryNetwork() {
        MainActivity main = main();
        LinearLayout banner = main.findViewById(R.id.main_adview);
        // With the shipped config, the banner row gets an AdView and then a MaxAdView, and both
        // stay GONE in this test environment.
        assertEquals(2, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertTrue(banner.getChildAt(1) instanceof com.applovin.mediation.ads.MaxAdView);
        assertEquals(View.GONE, banner.getChildAt(0).getVisibility());
        assertEquals(View.GONE, banner.getChildAt(1).getVisibility());
    }

    @Test
    public void pendingScreenStartsOnceEveryNetworkHasFailedInTurn() {
        MainActivity main = main();
        // All three failure flags are cleared and a pending screen is set, so every network gets
        // its turn.
        main.isGoogleInterstitialFailed = main.isAppLovinInterstitialFailed = main.unityAdloadingFailed = false;
        main.pendingIntent = new Intent(main, SeeBookMarks.class);
        main.proceedAfterAd();
        assertEquals(1, main.showAdtype);

        // Each network's failure callback moves showAdtype one step, 1 to 2 to 3 to 4, and nothing
        // starts until the last one fails.
        new InterstitialLoadCallback(main).onAdFailedToLoad(new LoadAdError(3, "no fill", "test"));
        assertEquals(2, main.showAdtype);
        new AppLovinListener(main).onAdLoadFailed("unit", 204);
        assertEquals(3, main.showAdtype);
        assertNull(shadowOf(main).getNextStartedActivity());
        new UnityAdsEventListener(main).onUnityAdsError(UnityAds.UnityAdsError.INITIALIZE_FAILED, "failed");
        assertEquals(4, main.showAdtype);
        // The pending SeeBookMarks screen starts only after the fourth step, and pendingIntent is
        // cleared afterwards.
        assertEquals(SeeBookMarks.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(main.pendingIntent);
    }
}
