/*
 * Checks the source preview screen that opens after a page's source is saved. preview runs the
 * real save flow against a served page, then builds Preview_Source_HTML_Text from the intent that
 * the View file button started. The tests cover the copy the screen shows, its title and subtitle,
 * and its menu actions.
 */
package com.alleria.to.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

public class PreviewTest extends AppTestBase {

    Preview_Source_HTML_Text preview(File saved) throws Exception {
        MainActivity main = main();
        // saved becomes the picked document, so its path is what the subtitle and the open-folder
        // action later show.
        Intent intent = viewSaved(main, saveSource(main, serve("<html>hello</html>")), saved);
        Preview_Source_HTML_Text preview = Robolectric.buildActivity(Preview_Source_HTML_Text.class, intent).setup().get();
        idle();
        return preview;
    }

    @Test
    public void showsACopyOfTheSavedFileWithItsPath() throws Exception {
        File saved = new File(app.getCacheDir(), "saved.txt");
        Preview_Source_HTML_Text preview = preview(saved);
        File copy = new File(preview.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "PreviewFileSaving/Website.txt");
        // The shown copy lives under the app's Downloads files folder and ends with a newline that
        // the saved file lacks.
        assertEquals("<html>hello</html>\n", new String(Files.readAllBytes(copy.toPath())));
        assertEquals("file://" + copy.getPath(), shadowOf(preview.webView).getLastLoadedUrl());
        assertEquals(preview.getString(R.string.view_source_code), preview.getTitle().toString());

        // The subtitle is checked only after onPageFinished is called by hand with the copy's
        // address.
        shadowOf(preview.webView).getWebViewClient().onPageFinished(preview.webView, "file://" + copy.getPath());
        assertEquals(saved.getAbsolutePath(), preview.getSupportActionBar().getSubtitle());
    }

    @Test
    public void menuSharesOpensTheFolderOpensWithAndGoesUp() throws Exception {
        File saved = new File(app.getCacheDir(), "saved.txt");
        Preview_Source_HTML_Text preview = preview(saved);

        shadowOf(preview).clickMenuItem(R.id.preview_menu_share);
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Sharing goes through a content Uri from the app's file provider, and Open with later
        // views that same Uri as text/plain.
        assertEquals("com.alleria.to.pdf.provider", shared.getAuthority());

        shadowOf(preview).clickMenuItem(R.id.preview_menu_open_folder);
        Intent folder = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Open folder wraps a view of the saved file's file Uri, typed as a directory.
        assertEquals(Uri.fromFile(saved), folder.getData());
        assertEquals(DocumentsContract.Document.MIME_TYPE_DIR, folder.getType());

        shadowOf(preview).clickMenuItem(R.id.Preview_Menu_OpenWith);
        Intent open = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(shared, open.getData());
        assertEquals("text/plain", open.getType());

        shadowOf(preview).clickMenuItem(android.R.id.home);
        assertTrue(preview.isFinishing());
    }
}
