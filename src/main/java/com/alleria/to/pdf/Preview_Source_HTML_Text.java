/*
 * Shows HTML or text source in a WebView and lets the user share it, open it in another app or
 * open its folder. onCreate either loads the file named by the FilePath extra directly, or copies
 * the content behind the intent's data URI into a file under the app's external downloads folder.
 * Either way the file field ends up holding the previewed file, and the share and open-with menu
 * actions hand it out through a FileProvider URI. The "type" extra supplies the copied file's
 * extension and chooses between text/plain and text/html.
 */
package com.alleria.to.pdf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.DocumentsContract;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.ads.FileSaver;

import b.b.d.n.i;

import com.safedk.android.utils.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Preview_Source_HTML_Text extends AppCompatActivity {
    /**
     * Set in onCreate to either the FilePath file or the copied file; the share and open-with
     * actions read it.
     */
    public File file;
    public String htmlContent = "";
    public WebView webView;

    @Override
    public void onBackPressed() {
        // Back first steps through pages visited inside the WebView and leaves the activity only
        // once that history is empty.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_source_html_text);
        setTitle(getString(R.string.view_source_code));
        this.webView = findViewById(R.id.webview);
        // Lets the main thread read from disk, because the copy below runs synchronously inside
        // onCreate.
        StrictMode.allowThreadDiskReads();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.webView.getSettings().setAllowContentAccess(true);
        this.webView.getSettings().setAllowFileAccess(true);
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // When the data path contains the type extension, the subtitle shows that path
                // shortened. For example, "/document/raw:/storage/emulated/0/Download/a.html"
                // becomes "InternalStorage/Download/a.html" after both replacements. Otherwise the
                // subtitle falls back to the title extra, if there is one.
                if (new File(Preview_Source_HTML_Text.this.getIntent().getData().getPath()).getAbsolutePath().contains(Preview_Source_HTML_Text.this.getIntent().getStringExtra("type"))) {
                    Preview_Source_HTML_Text.this.getSupportActionBar().setSubtitle(new File(Preview_Source_HTML_Text.this.getIntent().getData().getPath()).getAbsolutePath().replace("/storage/emulated/0", "InternalStorage").replace("/document/raw:", ""));
                } else if (Preview_Source_HTML_Text.this.getIntent().hasExtra("title")) {
                    Preview_Source_HTML_Text.this.getSupportActionBar().setSubtitle(Preview_Source_HTML_Text.this.getIntent().getStringExtra("title"));
                }
            }
        });
        // A FilePath extra is shown where it already is, with no copy made.
        if (getIntent().hasExtra("FilePath")) {
            this.webView.loadUrl("file://" + getIntent().getStringExtra("FilePath"));
            this.file = new File(getIntent().getStringExtra("FilePath"));
        } else {
            // Copy the incoming content into app storage so it can be previewed and shared as a file
            try {
                InputStream inputStream = getContentResolver().openInputStream(getIntent().getData());
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    // Every line gets a "\n" appended, so line endings are normalised and the copy
                    // always ends with a newline: "a\r\nb" is stored as "a\nb\n".
                    this.htmlContent += line + "\n";
                }
                reader.close();
                File mypath = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + "PreviewFileSaving");
                mypath.mkdirs();
                // The name is "Website" followed by the type extra, so ".html" gives Website.html;
                // a later preview with the same type overwrites it.
                File previewFile = new File(mypath, "Website" + getIntent().getStringExtra("type"));
                // A type extra whose resolved path leaves the PreviewFileSaving folder, such as
                // one with enough "../" segments, throws into the catch below before anything is
                // written.
                if (!previewFile.getCanonicalPath().startsWith(mypath.getCanonicalPath() + File.separator)) {
                    throw new IOException("Invalid file name");
                }
                this.file = previewFile;
                try (FileOutputStream out = new FileOutputStream(this.file)) {
                    // getBytes uses the platform default charset, the same one the
                    // InputStreamReader above decoded with.
                    out.write(this.htmlContent.getBytes());
                }
                this.webView.loadUrl("file://" + this.file.getPath());
            } catch (IOException e) {
                e.printStackTrace();
                i.a().c(e);
                Toast.makeText(this, "Error : " + e.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.preview_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.preview_menu_share) {
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // A type containing ".txt" is shared as text/plain, and every other type as
                // text/html.
                if (getIntent().getStringExtra("type").contains(".txt")) {
                    getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
                    shareIntent.setType("text/plain");
                } else {
                    getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
                    shareIntent.setType("text/html");
                }
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.alleria.to.pdf.provider", this.file));
                startActivitySafely(this, Intent.createChooser(shareIntent, "Share Via"));
            } catch (Exception e) {
                i.a().c(e);
                Toast.makeText(this, "Error : " + e.toString(), Toast.LENGTH_SHORT).show();
            }
        } else if (item.getItemId() == R.id.preview_menu_open_folder) {
            // If the launching intent has a data URI, that URI is offered to apps that view
            // directories; if not, FileSaver opens its own saved folder.
            if (getIntent().getData() != null) {
                getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
                Uri folderLocation = getIntent().getData();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(folderLocation, DocumentsContract.Document.MIME_TYPE_DIR);
                    FileSaver.startActivitySafely(this, Intent.createChooser(intent, "Open folder"));
                } catch (Exception e2) {
                    i.a().c(e2);
                    Toast.makeText(this, "Error : " + e2.toString(), Toast.LENGTH_SHORT).show();
                }
            } else {
                new FileSaver(this).openSavedFolder();
            }
        } else if (item.getItemId() == R.id.Preview_Menu_OpenWith) {
            Uri path = null;
            try {
                // Before Android N a plain file URI is used; from N on, a FileProvider URI under
                // the package-name-based authority is used.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    path = Uri.fromFile(this.file);
                } else {
                    path = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", this.file);
                }
                Intent openIntent = new Intent(Intent.ACTION_VIEW);
                openIntent.putExtra(Intent.EXTRA_STREAM, path);
                openIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Replaces the VM policy with one that has no detections enabled, so handing a
                // file URI to another app is not flagged.
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                if (getIntent().getStringExtra("type").contains(".txt")) {
                    getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
                    openIntent.setType("text/plain");
                    getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
                    // setDataAndType replaces the type set on the line before and also sets the
                    // data URI, so the receiving app gets the URI both as data and as
                    // EXTRA_STREAM.
                    openIntent.setDataAndType(path, "text/plain");
                } else {
                    getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
                    openIntent.setType("text/html");
                    getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
                    openIntent.setDataAndType(path, "text/html");
                }
                // Read permission lets the chosen app open a content URI; addFlags keeps the
                // CLEAR_TOP flag set earlier.
                openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivitySafely(this, openIntent);
            } catch (Exception e3) {
                i.a().c(e3);
                Toast.makeText(this, getString(R.string.error) + e3.toString(), Toast.LENGTH_SHORT).show();
            }
        } else if (item.getItemId() == android.R.id.home) {
            // Up navigation calls the superclass back handler directly, so it skips the WebView
            // history check in onBackPressed.
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Logs the call and then starts the activity; a null intent is ignored and nothing is started.
     */
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
