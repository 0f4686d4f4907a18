/*
 * Handles the result of writing a PDF to be shared. On success it turns the file into a
 * FileProvider content URI and wraps an ACTION_SEND intent in a chooser. It stores the chooser as
 * the activity's pending intent and calls showReviewOrAd. On failure, or if building the intent
 * throws, it shows an error toast. It dismisses the snackbar but leaves the field set.
 */
package app.ads;

import app.pdf.PdfWriter;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import b.b.d.n.i;

import com.alleria.to.pdf.R;
import com.alleria.to.pdf.WebBrowserActivity;

import java.io.File;

public class PdfShareCallback implements PdfWriter.Callback {
    
    public final WebBrowserActivity activity;
    
    public PdfShareCallback(WebBrowserActivity webBrowserActivity) {
        this.activity = webBrowserActivity;
    }
    
    @Override
    public void onFailure(Exception e) {
        if (activity.snackbar != null) {
            activity.snackbar.dismiss();
        }
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.error) + e.getMessage(), Toast.LENGTH_LONG).show();
        i.a().c(e);
    }
    
    @Override
    public void onSuccess(String filePath) {
        if (activity.snackbar != null) {
            activity.snackbar.dismiss();
        }
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application/pdf");
            // The authority string must match the provider declared for the app. getUriForFile
            // throws IllegalArgumentException for paths outside that provider's configured roots,
            // and the catch below turns that into a toast.
            Uri uri = FileProvider.getUriForFile(activity, "com.alleria.to.pdf.provider", new File(filePath));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // The chooser, not the bare send intent, is what gets stored as the pending intent.
            activity.pendingIntent = Intent.createChooser(intent, activity.getString(R.string.share_via));
            activity.showReviewOrAd();
        } catch (Exception e) {
            i.a().c(e);
            Toast.makeText(activity, activity.getString(R.string.error) + e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
