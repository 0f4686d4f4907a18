/*
 * Handles the result of writing a PDF to be saved. On failure it dismisses and clears the
 * activity's snackbar, logs the error and shows it in a toast. On success it also clears the
 * snackbar, reads the whole written file into memory, and stores the bytes, the file path and a
 * create-document intent on the activity. It then calls showReviewOrAd. Those activity fields are
 * shared state that stays set after this callback returns.
 */
package app.ads;

import app.pdf.PdfWriter;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import b.b.d.n.i;

import com.alleria.to.pdf.WebBrowserActivity;

import java.io.File;
import java.io.FileInputStream;

public class PdfSaveCallback implements PdfWriter.Callback {
    
    public final WebBrowserActivity activity;
    
    
    public PdfSaveCallback(WebBrowserActivity webBrowserActivity) {
        this.activity = webBrowserActivity;
    }
    
    @Override
    public void onFailure(Exception e) {
        // The snackbar reference is cleared after dismiss(), so a later callback skips it.
        if (activity.snackbar != null) {
            activity.snackbar.dismiss();
            activity.snackbar = null;
        }
        Log.d("DebugLog", "PDF Error While Storing : " + e.getMessage());
        Toast.makeText(activity.getApplicationContext(), String.format("Exception while saving the .PDF file and the exception is %s", e.getMessage()), Toast.LENGTH_LONG).show();
    }
    
    @Override
    public void onSuccess(String filePath) {
        Log.d("DebugLog", "PDF Successfully Stored" + filePath);
        if (activity.snackbar != null) {
            activity.snackbar.dismiss();
            activity.snackbar = null;
        }
        // read the stored PDF into memory; stays null if reading fails
        byte[] content = null;
        File file = new File(filePath);
        if (file.exists()) {
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(file);
                // The file length is cast to int so that a single array can hold the whole file.
                int length = (int) file.length();
                byte[] buffer = new byte[length];
                int offset = 0;
                // read may return fewer bytes than requested, so the loop keeps filling from
                // offset until read returns 0 (buffer full) or -1 (end of stream). For example, a
                // 10000-byte file read as 8192 and then 1808 bytes ends at offset 10000, where a
                // zero-length request returns 0.
                while (true) {
                    int read = stream.read(buffer, offset, length - offset);
                    if (read <= 0) {
                        break;
                    }
                    offset += read;
                }
                // Assigned only after the loop finishes, so any read exception leaves content
                // null.
                content = buffer;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Assigned even when null, which replaces bytes left from an earlier save.
        activity.pendingBytes = content;
        try {
            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT)
                    .setType("application/pdf")
                    .addCategory(Intent.CATEGORY_OPENABLE);
            // The file name the system document picker suggests comes from activity.downloadName.
            intent.putExtra(Intent.EXTRA_TITLE, activity.downloadName);
            activity.savedFilePath = filePath;
            activity.pendingIntent = intent;
            activity.pendingIntent.putExtra("ActivityForResult", 0);
            activity.showReviewOrAd();
        } catch (Exception e) {
            i.a().c(e);
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
