/*
 * Builds names for downloaded files and remembers a folder URI so that folder can be opened later.
 * buildFileName turns a URL into host, path and date, then appends a per-name counter kept in the
 * "File" preferences. saveFolderUri and getSavedFolderUri store and read the folder under key
 * "Uri" in the "URI" preferences, and openSavedFolder uses that value to launch a directory
 * viewer.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.text.format.DateFormat;
import android.widget.Toast;

import b.b.d.n.i;

import com.safedk.android.utils.Logger;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Objects;

public class FileSaver {
    public Context context;
    public String saveDirectory;

    public FileSaver(Context context) {
        this.context = context;
        // Path of the app's external Downloads directory. No method in this class reads it.
        saveDirectory = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
    }

    public String buildFileName(String url) {

        String filename = "";
        String now = (String) DateFormat.format("dd-MMMM-yyyy", new Date().getTime());
        try {
            URL sURL = new URL(url);
            String host = sURL.getHost().replaceAll("www.", "");
            String path = sURL.getPath();
            path = path.replaceAll("/", "-");
            if (path.endsWith("-"))
                path = path.substring(0, path.length() - 1);

            filename = host + path + "-" + now;

            try {
                // Names longer than 240 characters are cut to 240.
                if (filename.length() > 230) {
                    filename = filename.substring(0, Math.min(240, filename.length()));
                }

            } catch (Exception e) {
                filename = host;
            }

            // The counter is keyed by the name before the suffix is added. It is read back after
            // apply, which updates the in-memory preferences at once, so the suffix shows the new
            // count.
            context.getSharedPreferences("File", Context.MODE_PRIVATE).edit().putInt(filename, context.getSharedPreferences("File", Context.MODE_PRIVATE).getInt(filename, 0) + 1).apply();

            filename = filename+"("+context.getSharedPreferences("File", Context.MODE_PRIVATE).getInt(filename, 0)+")";

        } catch (MalformedURLException e) {
            e.printStackTrace();
            // A malformed URL gets no counter. A null url throws here.
            filename = (Objects.requireNonNull(url).replaceAll("https://", "").replaceAll("http://", "").toLowerCase().replaceAll("/", "").replace("www.", "").replace(".com", "").replace(".in", ""))+"-"+now;
        }

        return filename;
    }

    public void openSavedFolder() {
        // With no stored URI, only a toast is shown. Otherwise a chooser for a directory view
        // intent is started, and any exception is passed to i.a().c and shown in a toast.
        if (getSavedFolderUri() != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = getSavedFolderUri();
                intent.setDataAndType(uri, DocumentsContract.Document.MIME_TYPE_DIR);
                startActivitySafely(context, Intent.createChooser(intent, "Open folder"));
            } catch (Exception e) {
                i.a().c(e);
                Toast.makeText(context, "Error : " + e.toString(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "No File Is Previously Stored", Toast.LENGTH_SHORT).show();
        }
    }

    public Uri getSavedFolderUri() {
        String uri = context.getSharedPreferences("URI", Context.MODE_PRIVATE).getString("Uri", null);
        if (uri == null)
            return null;
        return Uri.parse(uri);
    }

    public void saveFolderUri(Uri uri) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences("URI", Context.MODE_PRIVATE).edit();
            // String.valueOf turns a null uri into the text "null", which is stored like any other
            // value.
            editor.putString("Uri", String.valueOf(uri));
            editor.apply();
        } catch (Exception ignored) {
        }
    }

    /**
     * Logs a fixed marker, then starts the intent unless it is null.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
    if( intent == null )
        return;
        context.startActivity(intent);
    }
}
