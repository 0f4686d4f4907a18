/*
 * Runs an in-app web browser that opens the URL passed in the launching intent and lets the user
 * bookmark the page, view or clear its cookies, and export it as a PDF or as its HTML or
 * plain-text source. Exports that need a destination are staged in two fields: the bytes go into
 * pendingBytes and a create-document intent into pendingIntent. showReviewOrAd then decides
 * whether a rating prompt or an interstitial comes first, and launchPendingIntent finally opens
 * the picker. onActivityResult writes pendingBytes to the chosen Uri and branches on the request
 * code to offer opening the result. chooseInterstitial works through up to three remotely
 * configured ad providers and moves on when one reports failure.
 */
package com.alleria.to.pdf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.provider.DocumentsContract;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;

import app.ads.BookMarkDatabase;
import app.ads.FileSaver;
import app.ads.LanguageUtils;
import app.ads.PdfSaveCallback;
import app.ads.PdfShareCallback;
import app.ads.WebBrowserConfigListener;
import app.ads.WebBrowserAppLovinListener;
import app.ads.WebBrowserGoogleLoadCallback;
import app.ads.WebBrowserUnityListener;
import app.pdf.PdfWriter;

import b.b.b.d.a.f.c_2;
import b.b.b.d.a.f.h;
import b.b.b.d.a.h.e;
import b.b.b.d.a.h.r;
import b.b.d.n.i;
import b.b.d.o.b_2;
import b.b.d.o.g;
import b.b.d.o.w.y0.m.a_2;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.koushikdutta.ion.Ion;
import com.safedk.android.internal.special.SpecialsBridge;
import com.unity3d.ads.UnityAds;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Objects;

/**
 * The fields are public and are read and written across menu handlers, download callbacks, result
 * handling and ad selection, so each one carries state from one step of a save to the next.
 */
public class WebBrowserActivity extends AppCompatActivity {
    /**
     * Holds the dialog built by the see-cookies menu item, which is replaced each time that item
     * is tapped; cookieText keeps the raw cookie string it was built from.
     */
    public Dialog cookieDialog;
    public String cookieText;
    public WebView webView;
    public ActionBar actionBar;
    /**
     * Opened on the application context so that the bookmark store does not keep the activity
     * alive.
     */
    public BookMarkDatabase bookmarkDatabase;
    /**
     * Reset to false at the start of each bookmark tap, then set to true if any stored row matches
     * the current URL.
     */
    public Boolean bookmarked=false;
    public Snackbar snackbar;
    public SearchView searchView;
    public FileSaver storageHelper;
    /**
     * Set by the share and save-as-PDF paths; if the current URL cannot be parsed during sharing
     * it falls back to Website.pdf.
     */
    public String downloadName="";
    /**
     * Set to false when a page starts loading and to true when it finishes; save-as-PDF refuses to
     * run while it is false.
     */
    public boolean pageLoaded=false;
    /**
     * chooseInterstitial shows the Google ad only while this field is non-null; while it is null
     * it waits for googleAdFailed before moving to the next provider.
     */
    public InterstitialAd googleInterstitialAd;
    /**
     * While this is null, chooseInterstitial skips every ad and just launches pendingIntent.
     */
    public b_2 remoteConfig;
    /**
     * Bytes waiting to be written to the Uri the user picks; onActivityResult writes them whatever
     * the request code, so they must be set before the picker opens.
     */
    public byte[] pendingBytes;
    /**
     * When true, showReviewOrAd skips chooseInterstitial and launches pendingIntent directly.
     */
    public boolean adShown = false;
    /**
     * Path of the copy written under the save directory by the source-code save methods; it is
     * passed to the preview screen as the FilePath extra.
     */
    public String savedFilePath = "";
    public CountDownTimer countDownTimer;
    public c_2 reviewManager;
    public ReviewInfo reviewInfo;
    public AlertDialog reviewDialog;
    /**
     * Set to true as soon as the rating dialog is built, so the dialog is offered at most once per
     * activity instance even if the user picks remind me later.
     */
    public boolean reviewRequested = false;
    /**
     * The intent to fire after any ad or review step; launchPendingIntent clears it only after a
     * successful start, so a failed launch leaves it pending.
     */
    public Intent pendingIntent;
    /**
     * Selects which remote key chooseInterstitial reads: 1 for FirstTime, 2 for SecondTime, 3 for
     * ThirdTime. It is increased only when the chosen provider has failed, so it never goes past
     * 4, and step 4 launches pendingIntent without an ad.
     */
    public int adStep = 1;
    public MaxInterstitialAd applovinInterstitialAd;
    /**
     * Stops the same Unity interstitial from being shown twice by this activity.
     */
    public boolean unityAdShown = false;
    /**
     * When the configured provider is not ready, the matching failed flag decides whether
     * chooseInterstitial moves on to the next step or waits.
     */
    public boolean unityAdFailed = false;
    /**
     * Placement name passed to UnityAds.isReady and UnityAds.show.
     */
    public String unityPlacementId = "WebBrowserActivity_Interstitial";
    public boolean googleAdFailed = false;
    public boolean applovinAdFailed = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The language is applied before setContentView, so the layout inflates with strings from
        // the chosen locale.
        LanguageUtils.applyLanguage(this);
        setContentView(R.layout.activity_web_browser);

        if(getSupportActionBar()!=null)
        getSupportActionBar().setTitle(getString(R.string.web_to_pdf_menu_title)); //set title

        // Each ad SDK is initialised before any load, because the loads that follow depend on
        // their SDK being set up.
        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(this);
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this);

        // Initialize the Unity SDK here
        Log.d("DebugLog","Unity Initialize starting");
        // The listener is added before initialize so that it receives initialisation and load
        // callbacks from the start; the last argument turns Unity's test mode off.
        UnityAds.addListener(new WebBrowserUnityListener(this));
        UnityAds.initialize((Context) this , "YOUR_UNITY_GAME_ID",false);

        // Requests a Google interstitial straight away; the outcome goes to
        // WebBrowserGoogleLoadCallback, which receives this activity.
        InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new WebBrowserGoogleLoadCallback(this));

        Log.d("DebugLog", "Loaded AppLovin interstitial");
        // Creates the AppLovin MAX interstitial and attaches its listener before the first loadAd,
        // so no load callback is lost.
        applovinInterstitialAd = new MaxInterstitialAd("YOUR_APPLOVIN_AD_UNIT_ID", this);
        applovinInterstitialAd.setListener(new WebBrowserAppLovinListener(this));

        // Load the first interstitial
        applovinInterstitialAd.loadAd();

        // storageHelper supplies saveDirectory, the name builder, the remembered folder Uri and
        // the open-folder action used by the save and open paths below.
        bookmarkDatabase = new BookMarkDatabase(this.getApplicationContext());
        storageHelper = new FileSaver(this);

        actionBar = getSupportActionBar();
        // The loading text in the subtitle also serves as a marker: save-as-PDF checks for it
        // before printing.
        actionBar.setSubtitle(getString(R.string.loading__));

        webView = findViewById(R.id.webview);
        webView.getSettings().setAllowFileAccess(true);
        webView.setWebViewClient  (new WebViewClient()
        {
            // On finish the subtitle shows the URL and pageLoaded becomes true, which unlocks
            // save-as-PDF; the URL is also copied into the search box and remembered.
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                actionBar.setSubtitle(url);
                pageLoaded=true;
                // searchView is assigned only in onCreateOptionsMenu, so a page that finishes
                // before the menu exists would throw here; the exception is caught and ignored.
                try
                {
                    searchView.setQuery(url,false);
                }
                catch (Exception ignored)
                {
                }

                // The last finished URL is kept in the private "url" preferences under the key
                // "url", and each page load overwrites it.
                getSharedPreferences("url",MODE_PRIVATE)
                        .edit()
                        .putString("url",url)
                        .apply();
            }

            // Restores the loading marker and clears pageLoaded, so a PDF cannot be saved from a
            // page that is only partly loaded.
            public void onPageStarted(WebView view, String url,Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
                actionBar.setSubtitle(getString(R.string.loading__));
                pageLoaded=false;
            }
        });

        // Built-in zoom controls change only when the caller passes a zoom extra; otherwise the
        // WebView default stays.
        if (getIntent().hasExtra("zoom"))
        {
            webView.getSettings().setBuiltInZoomControls(getIntent().getBooleanExtra("zoom",false));
        }

        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        // URLUtil.guessUrl turns typed text into a URL with a scheme before loading, so a bare
        // host name works.
        webView.loadUrl(URLUtil.guessUrl(getIntent().getStringExtra("url")));

        // Passes this activity to a WebBrowserConfigListener.
        g.a().b("WebBrowserActivity").a(new WebBrowserConfigListener(this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.webbarmenu, menu);
        final MenuItem gotoItem = menu.findItem(R.id.goto_url);
        final MenuItem refreshItem = menu.findItem(R.id.refresh);
        searchView = (SearchView) gotoItem.getActionView();
        searchView.setQueryHint(getString(R.string.goto_url));
        // Opening the box pre-fills it with the current page URL, so the user edits the address
        // instead of typing it again.
        searchView.setOnSearchClickListener(v->
        {
           refreshItem.setVisible(false);
           searchView.setQuery(webView.getUrl(),false);
        });

        // Fills the box with the starting URL; the submit listener is registered only after this
        // call.
        searchView.setQuery(getIntent().getStringExtra("url"), true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                // Normalises the query the same way as the initial load, then shows the resulting
                // URL in the box so the user sees what was loaded.
                query=URLUtil.guessUrl(query);
                searchView.setQuery(query,false);
                webView.loadUrl(query);
                MenuItemCompat.collapseActionView(gotoItem);
                webView.setVisibility(View.VISIBLE);
                refreshItem.setVisible(true);
                // Returning false lets SearchView go on with its default submit handling after the
                // page has been loaded.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText)
            {
                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.bookmark)
        {
            String url = webView.getUrl();

            bookmarked = false;

            Cursor data = bookmarkDatabase.getBookmarks();

            // Each pass moves the cursor forward one row; the add-or-already-exists decision is
            // made only on the last row, after every stored URL has been compared. With an empty
            // cursor the loop body never runs, so no toast is shown and nothing is added.
            for (int a = 0; a < data.getCount(); a++) {
            data.moveToNext();
                if (data.getString(0).equals(url)) {
                    bookmarked = true;
                }
                if ((data.getCount() - 1) == a) {
                    if (!bookmarked) {
                        Toast.makeText(getApplicationContext(), getString(R.string.website_added_to_bookmark_list), Toast.LENGTH_SHORT).show();
                        bookmarkDatabase.addBookmark(url);
                        bookmarkDatabase.close();

                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.website_already_exists_in_bookmark_list), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // The cursor is closed whether or not a bookmark was added.
            data.close();
        }
        else if (item.getItemId() == R.id.refresh)
        {
            // reload fetches the current page again, which also triggers onPageStarted and so
            // turns the loading marker back on.
            webView.reload();
            Toast.makeText(getApplicationContext(), getString(R.string.refreshing_website), Toast.LENGTH_LONG).show();
        }
        else if (item.getItemId() == R.id.see_cookies)
        {
            String cookie;
            String cookieMarkup = null;
            try {
                // Cookies are read for the current page URL only; getCookie returns null when
                // there are none.
                cookie = CookieManager.getInstance().getCookie(webView.getUrl());
                cookieText = cookie;
                if (cookie != null) {
                    // The escaped markup is used for display; cookie below is replaced with a
                    // simple substitution whose result is what gets copied to the clipboard.
                    cookieMarkup = cookieToMarkup(cookieText);
                    // Example: "a=1;b=2" becomes "a<br>1<br>  <center>---...</center> <br>b<br>2",
                    // with one line break per '=' and a centered rule per ';'.
                    cookie = cookieText.replaceAll("=", "<br>").replaceAll(";", "<br>  <center>-----------------------------------------</center> <br>");
                }
                else {
                    cookie = getString(R.string.no_cookies_found);
                }

            }
            catch (Exception e) {
                // On any failure the dialog still opens and shows the error text in place of
                // cookies.
                i.a().c(e);
                cookie = getString(R.string.error)+e.toString();
            }

            cookieDialog = new Dialog(WebBrowserActivity.this);
            cookieDialog.setContentView(R.layout.cookie);
            CardView cookieLay = cookieDialog.findViewById(R.id.cookielay);
            FrameLayout.LayoutParams lp;
            // The length of the display string picks the layout: at 450 characters or more the
            // card is fixed at 92% of the screen width and 80% of its height so that long text
            // scrolls inside it; shorter text wraps. For example, a 1080-pixel-wide screen gives a
            // card width of round(993.6) = 994.
            if (cookie.length() >= 450) {
                int dialogWidth = (int) Math.round(Resources.getSystem().getDisplayMetrics().widthPixels * 0.92);
                int dialogHeight = (int) Math.round(Resources.getSystem().getDisplayMetrics().heightPixels * 0.8);
                lp = new FrameLayout.LayoutParams(dialogWidth, dialogHeight);
                cookieLay.setLayoutParams(lp);
            }
            else {
                int dialogWidth = (int) Math.round(Resources.getSystem().getDisplayMetrics().widthPixels * 0.92);
                lp = new FrameLayout.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                cookieLay.setLayoutParams(lp);
            }

            TextView cookieTV;

            try {
                // A transparent window background lets the card's own rounded shape show; if there
                // is no window, styling is skipped.
                Objects.requireNonNull(cookieDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            }
            catch (Exception ignored){

            }

            cookieTV = cookieDialog.findViewById(R.id.Cookietext);
            cookieTV.setTextSize(19);
            // Html.fromHtml renders the <br> and <center> tags; the markup path escapes cookie
            // text first, so '<' or '&' inside a value appears as written.
            cookieTV.setText(Html.fromHtml(cookieMarkup != null ? cookieMarkup : cookie));

            // A copy in an effectively final variable so that the lambdas below can capture it.
            String finalCookie = cookie;

            // Both the text and its card copy on a long press, so a press anywhere on the dialog
            // works; returning false leaves the event open to other handlers.
            cookieTV.setOnLongClickListener(v -> {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied", finalCookie);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(), getString(R.string.copied), Toast.LENGTH_SHORT).show();
                return false;
            });
            cookieLay.setOnLongClickListener(v -> {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied", finalCookie);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(), getString(R.string.copied), Toast.LENGTH_SHORT).show();
                return false;
            });

            cookieDialog.show();
            Toast.makeText(getApplicationContext(), getString(R.string.long_press_to_copy), Toast.LENGTH_SHORT).show();
        }
        else if (item.getItemId() == R.id.delete_cookies) {
                    // clearCache(true) also removes the WebView's cached files on disk, not only
                    // the in-memory cache.
                    webView.clearCache(true);
                    // From API 22 the CookieManager clears and flushes on its own; older releases
                    // need CookieSyncManager started around the removal and synced afterwards.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        CookieManager.getInstance().removeAllCookies(null);
                        CookieManager.getInstance().flush();
                    }
                    else
                    {
                        CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(getApplicationContext());
                        cookieSyncMngr.startSync();
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.removeAllCookie();
                        cookieManager.removeSessionCookie();
                        cookieSyncMngr.stopSync();
                        cookieSyncMngr.sync();
                    }

                    Toast.makeText(getApplicationContext(), getString(R.string.cookies_cleared), Toast.LENGTH_LONG).show();
                }
        else if (item.getItemId() == R.id.Share_As_PDF)
        {
            // An indefinite snackbar stays visible until something dismisses it, because the print
            // callback finishes later.
            snackbar = Snackbar.make(findViewById(R.id.web_browser_main),getString(R.string.preparing_to_share),Snackbar.LENGTH_INDEFINITE);
            snackbar.show();
            // This path uses a numeric day-month-year date, while save-as-PDF and buildFileName
            // use the month name.
            String time = (String) DateFormat.format("dd-MM-yyyy", new Date().getTime());
            PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter("Website.pdf");
            String printerId = "pdf";

            // Prints the WebView onto A4 at 600 by 600 dpi with no minimum margins; the same
            // settings are used for save-as-PDF.
            PrintAttributes attributes = new PrintAttributes.Builder()
                    .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                    .setResolution(new PrintAttributes.Resolution(printerId, printerId, 600, 600))
                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                    .build();

            String hostName;
            try
            {
                URL url = new URL(webView.getUrl());

                String path = url.getPath().replaceAll("/", "-");

                hostName = url.getHost().replaceAll("www.", "") + path + time + "(";

                downloadName = hostName;
            }
            catch (Exception e)
            {
                downloadName = "Website.pdf";
                i.a().c(e);
            }

            String saveDirectory = storageHelper.saveDirectory;
            File dir = new File(saveDirectory);
            // Each call to buildFileName raises its stored counter, so the two calls in this
            // branch give two different folder names.
            String SavePath = storageHelper.saveDirectory +buildFileName();
            File pdf = new File(SavePath, "Website.pdf"); // We Create File Object In This Line
            // The PDF itself is written straight into the save directory as Website.pdf; these
            // generated paths only decide which existing Website.pdf is checked for and deleted.
            if (pdf.exists())
            {
                SavePath = storageHelper.saveDirectory +buildFileName();
                pdf = new File(SavePath, "Website.pdf");
                pdf.delete();
            }

            // mkdirs creates the save directory if it is missing, because the print writer needs
            // it to exist.
            dir.mkdirs();
            // Printing runs asynchronously, and the result is handed to PdfShareCallback with this
            // activity.
            new PdfWriter(attributes).print(printAdapter, dir, "Website.pdf", new PdfShareCallback(this));

        }

        else if (item.getItemId() == R.id.See_Downloaded_SourceCode)
        {
            // Opens the folder where exports are saved.
            storageHelper.openSavedFolder();
        }

        else if(item.getItemId()==R.id.save_as_html)
        {
            snackbar = Snackbar.make(findViewById(R.id.web_browser_main), getString(R.string.saving_source_code_as_HTML),Snackbar.LENGTH_INDEFINITE);
            snackbar.show();
            String url = webView.getUrl();
            // Ion downloads the page again as a string rather than reading it from the WebView, so
            // the saved source is what the server returns; the callback gets either an exception
            // or the data.
            Ion.with(this).load(url).asString().setCallback(this::saveSourceAsHtml);
        }
        else if(item.getItemId()==R.id.save_source_code)
        {
            snackbar = Snackbar.make(findViewById(R.id.web_browser_main), getString(R.string.saving_source_code_as_TXT),Snackbar.LENGTH_INDEFINITE);
            snackbar.show();
            String url = webView.getUrl();
            // Same flow as the HTML save, but the download goes to saveSourceAsText.
            Ion.with(this).load(url).asString().setCallback(this::saveSourceAsText);
        }
        else if (item.getItemId()==R.id.save_as_pdf)
        {
            // Two gates must both pass: the subtitle must not show the loading text, and
            // pageLoaded must be true. The subtitle is set in onCreate and on every page start and
            // finish, so it is non-null here.
            if(!Objects.requireNonNull(actionBar.getSubtitle()).toString().contains(getString(R.string.loading__)))
            {
                if(pageLoaded)
                {
                    snackbar = Snackbar.make(findViewById(R.id.web_browser_main), getString(R.string.please_wait_saving_as_pdf),Snackbar.LENGTH_INDEFINITE);
                    snackbar.show();

                    PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter("Website.pdf");
                    String printerId = "pdf";

                    PrintAttributes attributes = new PrintAttributes.Builder()
                            .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                            .setResolution(new PrintAttributes.Resolution(printerId, printerId, 600, 600))
                            .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                            .build();

                    // This name comes from storageHelper's own builder plus ".pdf", not from this
                    // class's buildFileName, and does not advance any counter kept here.
                    downloadName = storageHelper.buildFileName(webView.getUrl())+".pdf";

                    String url = webView.getUrl();
                    String time = (String) DateFormat.format("dd-MMMM-yyyy", new Date().getTime());
                    String savePath;
                    try
                    {
                        URL pageUrl = new URL(url);
                        String path = pageUrl.getPath().replaceAll("/", "-");
                        // Example: the path "/docs/intro/" becomes "-docs-intro-" and then
                        // "-docs-intro" once the trailing dash is removed.
                        if (path.endsWith("-"))
                        {
                            path = path.substring(0, path.length() - 1);
                        }
                        String folderName = pageUrl.getHost().replaceAll("www.", "") + path + File.separator + time;

                        // Only names longer than 230 characters are cut, and they are cut to at
                        // most 240: a 250-character name becomes 240 characters, while a
                        // 235-character one is left unchanged.
                        if (folderName.length() > 230)
                        {
                            folderName = folderName.substring(0, Math.min(240, folderName.length()));
                        }

                        // Each save of the same page gets its own numbered sub folder
                        storageHelper.context.getSharedPreferences("InternalStorageFile", MODE_PRIVATE)
                                .edit()
                                .putInt(folderName, storageHelper.context.getSharedPreferences("InternalStorageFile", MODE_PRIVATE).getInt(folderName, 0) + 1)
                                .apply();

                        // The counter in "InternalStorageFile" is raised and then read back
                        // straight away; apply updates the in-memory preferences at once, so the
                        // read sees the new value. The first save of host "host" with path
                        // "/docs/intro/" goes to host-docs-intro/TIME/1/, the second to .../2/.
                        savePath = folderName + File.separator
                                + storageHelper.context.getSharedPreferences("InternalStorageFile", MODE_PRIVATE).getInt(folderName, 0)
                                + File.separator;
                    }
                    catch (MalformedURLException e)
                    {
                        e.printStackTrace();
                        String fallbackName = Objects.requireNonNull(url).replaceAll("https://", "");
                        fallbackName = fallbackName.replaceAll("http://", "");
                        fallbackName = fallbackName.toLowerCase();
                        fallbackName = fallbackName.replaceAll("/", "");
                        fallbackName = fallbackName.replace("www.", "");
                        fallbackName = fallbackName.replace(".com", "");
                        fallbackName = fallbackName.replace(".in", "");
                        savePath = fallbackName + File.separator + time;
                    }

                    // The folder is created under saveDirectory using savePath, and the file
                    // inside it is always named Website.pdf, which is why every save needs its own
                    // numbered folder.
                    File dir = new File(storageHelper.saveDirectory, savePath); // In This Line We Create Object Of This Class
                    dir.mkdirs();
                    Log.d("DebugLog","Path Where We Will Store : "+dir.getPath());
                    // PdfSaveCallback receives this activity and handles what happens after the
                    // PDF is written.
                    new PdfWriter(attributes).print(printAdapter, dir, "Website.pdf", new PdfSaveCallback(this));
                }
                else
                {
                    Toast.makeText(this, getString(R.string.please_wait_until_the_website_is_loaded), Toast.LENGTH_LONG).show();
                }
            }
            else
            {
                Toast.makeText(getApplicationContext(), getString(R.string.please_wait_until_the_page_is_loaded), Toast.LENGTH_SHORT).show();

            }
        }

        // Every item, handled here or not, is passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back goes through the WebView's history first; only at its start does the activity close,
     * returning the current URL under the extra "URL" with RESULT_OK.
     */
    @Override
    public void onBackPressed()
    {
        if (webView.canGoBack())
        {
            webView.goBack();
        }
        else
        {
            setResult(Activity.RESULT_OK,new Intent().putExtra("URL",webView.getUrl()));
            super.onBackPressed();
        }
    }

    /**
     * Receives the Uri the user picked in the create-document picker, writes the staged bytes
     * there, and then shows a follow-up that depends on the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        // Only the presence of a returned Uri is checked; resultCode is not looked at.
        if (data != null && data.getData() != null)
        {
            String FilePath = null;

            try
            {
                // The stream is closed in a finally block even if the write fails; if pendingBytes
                // is null, the write throws and the method ends at the catch below.
                OutputStream outputStream = getContentResolver().openOutputStream(data.getData());
                Uri uri = data.getData();
                if (outputStream != null)
                {
                    try
                    {
                        outputStream.write(pendingBytes);
                    }
                    finally
                    {
                        outputStream.close();
                    }
                    // The folder Uri is remembered only after a successful write; the open-file
                    // fallbacks later read it back through getSavedFolderUri.
                    storageHelper.saveFolderUri(uri);

                }

                // Builds a path string for display from the Uri path, with the "/document/raw:"
                // prefix removed.
                File file = new File(uri.getPath());
                FilePath = file.getAbsolutePath();
                FilePath = FilePath.replace("/document/raw:", "");

            }
            catch (Exception e)
            {
                i.a().c(e);
                Toast.makeText(getApplicationContext(), getString(R.string.unable_to_save_because) + e.toString(), Toast.LENGTH_LONG).show();
                // Returns without calling super.onActivityResult, so nothing else in the chain
                // sees this result after a failed write.
                return;
            }

            // The request code comes from the ActivityForResult extra that launchPendingIntent
            // passes on: 1 for text, 2 for HTML, and 0 for the branch that expects a .pdf file.
            switch (requestCode)
            {
                case 0: {
                    try
                    {
                        // Skipped while the activity is finishing, because a dialog cannot be
                        // shown on a window that is closing.
                        if (!isFinishing())
                        {
                            try
                            {
                                File file = new File(Objects.requireNonNull(data.getData().getPath()));//create path from uri
                                // Whether the picked path contains ".pdf", ignoring case, chooses
                                // between a dialog and a snackbar; a provider whose Uri path hides
                                // the name goes to the snackbar.
                                if (file.getPath().toLowerCase().contains(".pdf"))
                                {
                                    // OK first runs showReviewOrAd; View file opens the PDF
                                    // through openPdfFromDialog. The dialog cannot be cancelled,
                                    // so one of the two buttons must be pressed.
                                    new AlertDialog.Builder(this)
                                            .setTitle(getString(R.string.file_successfully_saved))
                                            .setMessage("Location : " + FilePath.replace("/storage/emulated/0","InternalStorage").replace("/document/raw:", ""))
                                            .setPositiveButton(getString(R.string.ok), (dialog, which) -> { dialog.dismiss(); showReviewOrAd();}).setCancelable(false)
                                            .setNegativeButton(getString(R.string.view_file),(dialog, which) -> openPdfFromDialog(data,dialog,which)).show();
                                }
                                else
                                {
                                    // The snackbar's action opens the file through
                                    // openPdfFromSnackbar with the same returned intent.
                                    Toast.makeText(getApplicationContext(), getString(R.string.file_stored_successfully_in_your_selected_path), Toast.LENGTH_LONG).show();
                                    Snackbar mSnackbar = Snackbar.make(findViewById(R.id.web_browser_main), getString(R.string.open_stored_file), Snackbar.LENGTH_LONG);
                                    mSnackbar.setActionTextColor(ContextCompat.getColor(this, android.R.color.white));
                                    mSnackbar.setAction(getString(R.string.open_file),view -> openPdfFromSnackbar(data,view));
                                    mSnackbar.show();

                                }

                            }
                            catch (Exception e)
                            {
                                i.a().c(e);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.unable_to_save_because) + e.toString(), Toast.LENGTH_LONG).show();
                        i.a().c(e);
                    }
                    break;
                }

                // Follows the same pattern as case 0, but a text file is previewed inside the app
                // instead of being passed to a PDF viewer.
                case 1: {
                    //For Saving Source Code As Text
                    try
                    {
                        if (!isFinishing())
                        {
                            try
                            {
                                File file = new File(Objects.requireNonNull(data.getData().getPath()));//create path from uri
                                // The name is tested for ".txt", ignoring case.
                                if (file.getPath().toLowerCase().contains(".txt"))
                                {
                                    new AlertDialog.Builder(this)
                                            .setTitle(getString(R.string.file_successfully_saved))
                                            .setMessage("Location : " + FilePath.replace("/storage/emulated/0", "InternalStorage").replace("/document/raw:", ""))
                                            .setPositiveButton(getString(R.string.ok), (dialog, which) -> {dialog.dismiss(); showReviewOrAd();}).setCancelable(false)
                                            .setNegativeButton(getString(R.string.view_file),
                                                    (dialog, which) -> {
                                                        try {
                                                            // The preview intent is not started here: it is
                                                            // stored in pendingIntent and handed to
                                                            // showReviewOrAd, so an ad or the rating prompt may
                                                            // come before the preview opens.
                                                            Intent intent = new Intent(this, Preview_Source_HTML_Text.class);
                                                            intent.putExtra("url", "file://" + new File(data.getData().getPath()).getAbsolutePath());
                                                            intent.putExtra("type", ".txt");
                                                            intent.setData(data.getData());
                                                            intent.putExtra("FilePath", savedFilePath);
                                                            // The title is built from the current page's host;
                                                            // if the WebView URL cannot be parsed, the catch
                                                            // below shows the error and no preview is queued.
                                                            intent.putExtra("title", "Source-Code:" + new URL(webView.getUrl()).getHost().replace("www.", ""));
                                                            pendingIntent = intent;
                                                            showReviewOrAd();
                                                        }
                                                        catch (Exception e) {
                                                            i.a().c(e);
                                                            Toast.makeText(this, getString(R.string.error) + e.toString(), Toast.LENGTH_SHORT).show();
                                                        }

                                                    }).show();
                                }
                                else
                                {
                                    // The snackbar action below queues the same text preview as
                                    // the dialog's View file button.
                                    Toast.makeText(getApplicationContext(), "File Stored Successfully In Your Selected Path.", Toast.LENGTH_LONG).show();
                                    Snackbar mSnackbar = Snackbar.make(findViewById(R.id.web_browser_main), "Open Stored File.", Snackbar.LENGTH_LONG);
                                    mSnackbar.setActionTextColor(ContextCompat.getColor(this, android.R.color.white));
                                    mSnackbar.setAction(getString(R.string.open_file), view -> {
                                        try {
                                            Intent intent = new Intent(this, Preview_Source_HTML_Text.class);
                                            intent.putExtra("url", "file://" + new File(data.getData().getPath()).getAbsolutePath());
                                            intent.putExtra("type", ".txt");
                                            intent.setData(data.getData());
                                            intent.putExtra("FilePath", savedFilePath);
                                            intent.putExtra("title", "Source-Code:" + new URL(webView.getUrl()).getHost().replace("www.", ""));
                                            pendingIntent = intent;
                                            showReviewOrAd();
                                        }

                                        catch (Exception e)
                                        {
                                            i.a().c(e);
                                            Toast.makeText(this, getString(R.string.error) + e.toString(), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    mSnackbar.show();
                                }
                            }
                            catch (Exception e)
                            {
                                i.a().c(e);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.unable_to_save_because) + e.toString(), Toast.LENGTH_LONG).show();
                        i.a().c(e);
                    }
                    break;
                }

                // Follows the same pattern as case 1, for HTML: the name is tested for ".html" and
                // the preview is given type ".html" and a "Website:" title.
                case 2: {
                    try
                    {
                        if (!isFinishing())
                        {
                            try
                            {
                                File file = new File(Objects.requireNonNull(data.getData().getPath()));//create path from uri
                                if (file.getPath().toLowerCase().contains(".html"))
                                {
                                    new AlertDialog.Builder(this)
                                            .setTitle(getString(R.string.file_successfully_saved))
                                            .setMessage("Location : " + FilePath.replace("/storage/emulated/0", "InternalStorage").replace("/document/raw:", ""))
                                            .setPositiveButton(getString(R.string.ok), (dialog, which) -> {dialog.dismiss();showReviewOrAd();}).setCancelable(false)
                                            .setNegativeButton(getString(R.string.view_file),
                                                    (dialog, which) -> {
                                                        try {
                                                            Intent intent = new Intent(this, Preview_Source_HTML_Text.class);
                                                            intent.putExtra("url", "file://" + new File(data.getData().getPath()).getAbsolutePath());
                                                            intent.putExtra("type", ".html");
                                                            intent.setData(data.getData());
                                                            intent.putExtra("FilePath", savedFilePath);
                                                            intent.putExtra("title", "Website:" + new URL(webView.getUrl()).getHost().replace("www.", ""));
                                                            pendingIntent = intent;
                                                            showReviewOrAd();
                                                        }
                                                        catch (Exception e) {
                                                            i.a().c(e);
                                                            Toast.makeText(this, getString(R.string.error) + e.toString(), Toast.LENGTH_SHORT).show();
                                                        }

                                                    }).show();
                                }
                                else {
                                    Toast.makeText(getApplicationContext(), getString(R.string.file_stored_successfully_in_your_selected_path), Toast.LENGTH_LONG).show();
                                    Snackbar mSnackbar = Snackbar.make(findViewById(R.id.web_browser_main), getString(R.string.open_stored_file), Snackbar.LENGTH_LONG);
                                    mSnackbar.setActionTextColor(ContextCompat.getColor(this, android.R.color.white));
                                    // Even though this action is labelled with the open-folder
                                    // text, it queues the HTML preview through pendingIntent just
                                    // as the dialog's button does.
                                    mSnackbar.setAction(getString(R.string.open_folder), view -> {
                                        try {
                                            Intent intent = new Intent(this, Preview_Source_HTML_Text.class);
                                            intent.putExtra("url", "file://" + new File(data.getData().getPath()).getAbsolutePath());
                                            intent.putExtra("type", ".html");
                                            intent.setData(data.getData());
                                            intent.putExtra("FilePath", savedFilePath);
                                            intent.putExtra("title", "Website:" + new URL(webView.getUrl()).getHost().replace("www.", ""));
                                            pendingIntent = intent;
                                            showReviewOrAd();
                                        }
                                        catch (Exception e) {
                                            i.a().c(e);
                                            Toast.makeText(this, getString(R.string.error) + e.toString(), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    mSnackbar.show();
                                }
                            }
                            catch (Exception e)
                            {
                                i.a().c(e);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.unable_to_save_because) + e.toString(), Toast.LENGTH_LONG).show();
                        i.a().c(e);
                    }
                    break;
                }
            }
        }

        // Reached after every successful write and whenever no Uri came back.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Splits the cookie string on each '=' and ';', HTML-escapes each piece, and puts a line break
     * after every '=' and a centered rule after every ';'. Example: "a=1; b=2" gives "a", <br>,
     * "1", the rule, " b", <br> and "2".
     */
    private static String cookieToMarkup(String cookie) {
        StringBuilder markup = new StringBuilder();
        int start = 0;
        for (int n = 0; n < cookie.length(); n++) {
            char ch = cookie.charAt(n);
            if (ch == '=' || ch == ';') {
                // Only the text between separators is escaped; the separators themselves are
                // replaced by markup, so values containing '<' cannot add tags of their own.
                markup.append(TextUtils.htmlEncode(cookie.substring(start, n)));
                markup.append(ch == '=' ? "<br>" : "<br>  <center>-----------------------------------------</center> <br>");
                start = n + 1;
            }
        }
        // Adds whatever follows the last separator; an empty cookie string returns an empty
        // result.
        markup.append(TextUtils.htmlEncode(cookie.substring(start)));
        return markup.toString();
    }

    /**
     * Used as the positive button of the rating dialog, which is why it takes the dialog and
     * button arguments even though it does not use them.
     */
    public void requestReview(DialogInterface dialog, int which) {
        PlayCoreDialogWrapperActivity.a(this);

        Context context = getApplicationContext();
        // Falls back to the activity if the application context is null.
        if (context == null)
            context = this;

        reviewManager = new c_2(new h(context));
        r<ReviewInfo> request = reviewManager.b();
        // onReviewInfoReady is passed to the request returned by reviewManager.
        request.b(this::onReviewInfoReady);
    }

    /** Called when ReviewInfo is ready. */
    public void onReviewInfoReady(r<ReviewInfo> task) {
        // On the success path of the review flow, "reviewdone" is stored as true in the "review"
        // preferences; showReviewOrAd reads that flag and never shows the rating dialog again.
        if (task.h()) {
            reviewInfo = task.g();
            r<Void> flow = reviewManager.a(this, reviewInfo);

            b.b.b.d.a.h.b_2 onFailureListener = exception -> {
                Toast.makeText(this, getString(R.string.rating_failed), Toast.LENGTH_SHORT).show();
                i.a().c(exception);
            };

            flow.c(e.a, onFailureListener);

            flow.b(reviewTask -> {
                if (reviewTask.h()) {
                    Toast.makeText(this, getString(R.string.rating_thank_you), Toast.LENGTH_SHORT).show();
                    this.getSharedPreferences("review", MODE_PRIVATE).edit().putBoolean("reviewdone", true).apply();
                } else {
                    Toast.makeText(getApplicationContext(), Objects.requireNonNull(reviewTask.f()).toString(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Builds a folder name of the form host+path/date(n) for the current page, where n counts how
     * often that name has been built and is kept in the "File" preferences. Every call raises the
     * counter, even when the result is not used.
     */
    public String buildFileName()
    {
        String time = (String) DateFormat.format("dd-MMMM-yyyy", new Date().getTime());
        String hostName;

        try
        {
            URL url = new URL(webView.getUrl());

            String path = url.getPath().replaceAll("/", "-");
            // Removes one trailing dash so that a URL ending in "/" does not give a name ending in
            // "-".
            if (path.endsWith("-")) {
                try {
                    path = path.substring(0, path.length() - 1);
                } catch (Exception ignored) {

                }
            }
            hostName = url.getHost().replaceAll("www.", "") + path + File.separator + time;

            // Same cut as in save-as-PDF: names over 230 characters are kept to their first 240.
            if (hostName.length() > 230)
            {
                hostName = hostName.substring(0, Math.min(240, hostName.length()));
            }

            getSharedPreferences("File", MODE_PRIVATE)
                    .edit()
                    .putInt(hostName, getSharedPreferences("File", MODE_PRIVATE).getInt(hostName, 0) + 1)
                    .apply();

            // The counter is keyed by the name without the suffix, so every call on the same page
            // and day is numbered in turn: the first gives "...TIME(1)" and the second
            // "...TIME(2)".
            hostName = hostName + "(" + getSharedPreferences("File", MODE_PRIVATE).getInt(hostName, 0) + ")";
        }

        catch (MalformedURLException e)
        {
            e.printStackTrace();
            // If the URL cannot be parsed, the name is built from the URL text with no counter and
            // no suffix, so repeated calls return the same name. A null URL throws from
            // requireNonNull here.
            String url = Objects.requireNonNull(webView.getUrl()).replaceAll("https://", "");
            url = url.replaceAll("http://", "");
            url = url.toLowerCase();
            url = url.replaceAll("/", "");
            url = url.replace("www.", "");
            url = url.replace(".com", "");
            url = url.replace(".in", "");
            hostName = url + File.separator + time;
        }
        return hostName;
    }

    /**
     * Ion's callback for the HTML download: on success it writes a local copy, then stages the
     * same bytes and a create-document intent for the user's own save location.
     */
    public void saveSourceAsHtml(Exception e,String data)
    {
        // A null result means the download failed, and only then is e used, to report the error.
        if (data != null)
        {
            // buildFileName raises its counter here, so every HTML save gets a fresh numbered
            // folder.
            File dir = new File(storageHelper.saveDirectory,buildFileName()); // In This Line We Create Object Of This Class
            if (!dir.exists())
            {
                dir.mkdirs(); // Here We Try Creating A Directory
            }

            File file = new File(dir, "Website.html"); // We Create File Object In This Line
            FileOutputStream os = null;

            try
            {
                os = new FileOutputStream(file);
                // getBytes uses the platform's default charset, and the same encoding is used
                // again for pendingBytes below.
                os.write(data.getBytes());
                savedFilePath = dir + File.separator + "Website.html";

                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

                if (snackbar != null)
                {
                    snackbar.dismiss();
                    snackbar = null;
                }
                // Setting pendingBytes must come before the picker opens, because onActivityResult
                // writes whatever this field holds at that time.
                pendingBytes = data.getBytes();
                Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                intent.setType("text/html")
                        .addCategory(Intent.CATEGORY_OPENABLE);
                // The picker's suggested file name comes from storageHelper's builder plus
                // ".html".
                intent.putExtra(Intent.EXTRA_TITLE, storageHelper.buildFileName(webView.getUrl())+".html");
                pendingIntent = intent;
                // The ActivityForResult extra tells launchPendingIntent to start the picker for a
                // result with request code 2, which onActivityResult treats as HTML.
                intent.putExtra("ActivityForResult", 2);

                // The picker is not opened straight away; showReviewOrAd may show an ad or the
                // rating dialog first.
                showReviewOrAd();
            }
            catch (FileNotFoundException fileNotFoundException)
            {
                Log.d("error", String.valueOf(fileNotFoundException));
                i.a().c(fileNotFoundException);

                Toast.makeText(getApplicationContext(), String.valueOf(fileNotFoundException), Toast.LENGTH_LONG).show();
            }

            catch (IOException ioException)
            {
                i.a().c(ioException);

                Toast.makeText(getApplicationContext(), String.valueOf(ioException), Toast.LENGTH_LONG).show();
            }

            finally {
                // The stream is closed on both the success and the failure path; a failure while
                // closing only produces a toast.
                if (os != null)
                {
                    try
                    {
                        os.close();
                    }

                    catch (IOException ioException)
                    {

                        Toast.makeText(getApplicationContext(), String.valueOf(ioException), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        else
            Toast.makeText(getApplicationContext(), getString(R.string.error_occurred)+e.toString(), Toast.LENGTH_LONG).show();
    }

    /**
     * Text version of saveSourceAsHtml: the same steps, but with a localized .txt file name, the
     * text/plain MIME type and request code 1.
     */
    public void saveSourceAsText(Exception e,String data)
    {
        if (data != null)
        {

            File dir = new File(storageHelper.saveDirectory,buildFileName()); // In This Line We Create Object Of This Class
            if (!dir.exists())
            {
                //noinspection ResultOfMethodCallIgnored
                dir.mkdirs(); // Here We Try Creating A Directory
            }

            // The local file name comes from a string resource, so it changes with the app
            // language.
            File file = new File(dir, getString(R.string.source_code_text) + ".txt"); // We Create File Object In This Line
            FileOutputStream os = null;

            try {
                os = new FileOutputStream(file);

                os.write(data.getBytes());
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                savedFilePath = dir + File.separator + getString(R.string.source_code_text) + ".txt";

                if (snackbar != null)
                {
                    snackbar.dismiss();
                    snackbar = null;
                }
                pendingBytes = data.getBytes();
                Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                intent.setType("text/plain")
                        .addCategory(Intent.CATEGORY_OPENABLE);
                intent.putExtra(Intent.EXTRA_TITLE, storageHelper.buildFileName(webView.getUrl())+".txt");
                pendingIntent = intent;
                // Request code 1 leads onActivityResult to its text branch.
                intent.putExtra("ActivityForResult", 1);
                showReviewOrAd();
            }

            catch (FileNotFoundException fileNotFoundException)
            {
                Log.d("error", String.valueOf(fileNotFoundException));

                Toast.makeText(getApplicationContext(), String.valueOf(fileNotFoundException), Toast.LENGTH_LONG).show();
            }

            catch (IOException ioException)
            {

                Toast.makeText(getApplicationContext(), String.valueOf(ioException), Toast.LENGTH_LONG).show();
            }

            finally {
                if (os != null)
                {
                    try {
                        os.close();
                    }

                    catch (IOException ioException)
                    {
                        Toast.makeText(getApplicationContext(), String.valueOf(ioException), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        else
            Toast.makeText(getApplicationContext(), getString(R.string.error_occurred) + e.toString(), Toast.LENGTH_LONG).show();
    }

    /**
     * Tries to open the saved PDF in an external viewer with read access granted to the Uri; if no
     * viewer can take it, falls back to a chooser showing the save folder.
     */
    public void openPdfFromSnackbar(Intent data,View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setType("application/pdf");
            intent.putExtra(Intent.EXTRA_STREAM, data.getData());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            // setDataAndType replaces the type set above, and CLEAR_TOP is replaced by the flags
            // given later through addFlags.
            intent.setDataAndType(data.getData(), "application/pdf");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        }

        catch (Exception e2){
            i.a().c(e2);
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The fallback uses the folder Uri remembered in onActivityResult and the
                // document-directory MIME type, so a file manager can open the folder.
                intent.setDataAndType(storageHelper.getSavedFolderUri(), DocumentsContract.Document.MIME_TYPE_DIR);
                startActivity(Intent.createChooser(intent, getString(R.string.open_folder)));
            }
            catch (Exception e){
                i.a().c(e2);
                Toast.makeText(this, getString(R.string.error)+e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Dialog-button version of openPdfFromSnackbar: the same viewer attempt and the same folder
     * fallback.
     */
    public void openPdfFromDialog(Intent data,DialogInterface dialog, int which) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setType("application/pdf");
            intent.putExtra(Intent.EXTRA_STREAM, data.getData());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            intent.setDataAndType(data.getData(), "application/pdf");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        }
        catch (Exception e)
        {
            i.a().c(e);
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(storageHelper.getSavedFolderUri(), DocumentsContract.Document.MIME_TYPE_DIR);
                startActivity(Intent.createChooser(intent, getString(R.string.open_folder)));

            } catch (Exception e2) {
                i.a().c(e);
                Toast.makeText(this, getString(R.string.error) + e2.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Picks the interstitial for the current adStep from a provider name read from remote config.
     * When an ad is shown, pendingIntent is left set rather than launched here. When the provider
     * is not ready and has not failed, nothing happens and the intent keeps waiting.
     */
    public void chooseInterstitial(String caseOfUse)
    {
        // Without remote config no ad is tried at all, and the queued intent is launched at once.
        if(remoteConfig!=null)
        {
            String TAG = "DebugLog";
            Log.d(TAG, "ChooseInterstitial"+caseOfUse);
            Log.d(TAG,String.valueOf(remoteConfig));

            // Steps 1 to 3 read FirstTime, SecondTime and ThirdTime; step 4 means every configured
            // provider has failed.
            switch (adStep)
            {
                case 1:
                {
                    Log.d(TAG, Objects.requireNonNull(a_2.b(remoteConfig.a("FirstTime").a.a.getValue(), String.class)).toLowerCase());
                    // The value is lower-cased before the switch, so "Google" and "google" pick
                    // the same provider; a null value throws from requireNonNull.
                    switch (Objects.requireNonNull(a_2.b(remoteConfig.a("FirstTime").a.a.getValue(), String.class)).toLowerCase())
                    {
                        case "google":
                        {
                            // The Google ad is shown through SpecialsBridge with this activity as
                            // host.
                            if (googleInterstitialAd!=null)
                            {
                                SpecialsBridge.interstitialAdShow(googleInterstitialAd, this);
                            }
                            else
                            {
                                // Only a recorded failure moves to the next step, and the
                                // recursive call then tries that step's provider straight away.
                                if (googleAdFailed)
                                {
                                    adStep++;
                                    chooseInterstitial("Case 1 : Google Failed");
                                }
                            }
                            break;
                        }
                        case "unity":
                        {
                            // A Unity ad is shown only if the placement is ready and no Unity ad
                            // has been shown by this activity yet.
                            if (UnityAds.isReady(unityPlacementId) && !unityAdShown)
                            {
                                UnityAds.show(this, unityPlacementId);
                                unityAdShown = true;
                                Log.d(TAG, "AdShown Unity");
                            }
                            else
                            {
                                if (unityAdFailed)
                                {
                                    adStep++;
                                    chooseInterstitial("Case 1 : Unity Failed");
                                }
                            }
                            break;
                        }
                        case "applovin":
                            // AppLovin is shown only when the MAX interstitial reports that it is
                            // ready.
                            if (applovinInterstitialAd.isReady())
                            {
                                applovinInterstitialAd.showAd();
                            }
                            else
                            {
                                if (applovinAdFailed)
                                {
                                    adStep++;

                                    chooseInterstitial("Case 1 : AppLovin Failed");
                                }
                            }
                            break;
                    }

                    // A value that names none of the three providers, such as "none", skips ads
                    // for this step and launches the pending intent straight away.
                    if (!Objects.requireNonNull(a_2.b(remoteConfig.a("FirstTime").a.a.getValue(), String.class)).toLowerCase().equals("google")
                            && !Objects.requireNonNull(a_2.b(remoteConfig.a("FirstTime").a.a.getValue(), String.class)).toLowerCase().equals("applovin")
                            && !Objects.requireNonNull(a_2.b(remoteConfig.a("FirstTime").a.a.getValue(), String.class)).toLowerCase().equals("unity"))
                    {
                        if (pendingIntent != null)
                        {
                            launchPendingIntent();
                        }
                    }
                    break;
                }
                // Same logic as step 1, using the SecondTime value.
                case 2:
                {
                    Log.d(TAG, Objects.requireNonNull(a_2.b(remoteConfig.a("SecondTime").a.a.getValue(), String.class)).toLowerCase());
                    switch (Objects.requireNonNull(a_2.b(remoteConfig.a("SecondTime").a.a.getValue(), String.class)).toLowerCase()) {
                        case "google": {
                            if (googleInterstitialAd!=null) {
                                SpecialsBridge.interstitialAdShow(googleInterstitialAd, this);
                            } else {
                                if (googleAdFailed) {
                                    adStep++;

                                    chooseInterstitial("Case 2 : Google Failed");

                                }
                            }
                            break;
                        }
                        case "unity": {
                            if (UnityAds.isReady(unityPlacementId) && !unityAdShown) {
                                UnityAds.show(this, unityPlacementId);
                                Log.d(TAG, "AdShown Unity");
                                unityAdShown = true;
                            } else {
                                if (unityAdFailed) {
                                    adStep++;
                                    chooseInterstitial("Case 2 : Unity Failed");
                                }
                            }
                            break;
                        }
                        case "applovin": {
                            if (applovinInterstitialAd.isReady()) {
                                applovinInterstitialAd.showAd();
                            }
                            else
                            {
                                if (applovinAdFailed) {
                                    adStep++;
                                    chooseInterstitial("Case 2 : AppLovin Failed");
                                }
                            }
                            break;
                        }
                    }


                    if (!Objects.requireNonNull(a_2.b(remoteConfig.a("SecondTime").a.a.getValue(), String.class)).toLowerCase().equals("google")
                            && !Objects.requireNonNull(a_2.b(remoteConfig.a("SecondTime").a.a.getValue(), String.class)).toLowerCase().equals("applovin")
                            && !Objects.requireNonNull(a_2.b(remoteConfig.a("SecondTime").a.a.getValue(), String.class)).toLowerCase().equals("unity"))
                    {
                        if (pendingIntent != null)
                        {
                            launchPendingIntent();
                        }
                    }

                    break;
                }
                // Same logic again, using the ThirdTime value; a failure here moves to step 4.
                case 3:
                {
                    Log.d(TAG, Objects.requireNonNull(a_2.b(remoteConfig.a("ThirdTime").a.a.getValue(), String.class)).toLowerCase());
                    switch (Objects.requireNonNull(a_2.b(remoteConfig.a("ThirdTime").a.a.getValue(), String.class)).toLowerCase()) {
                        case "google": {
                            if (googleInterstitialAd!=null)
                            {
                                SpecialsBridge.interstitialAdShow(googleInterstitialAd, this);
                            } else {
                                if (googleAdFailed) {
                                    adStep++;
                                    chooseInterstitial("Case 2 : Google Failed");
                                }
                            }
                            break;
                        }
                        case "unity": {
                            if (UnityAds.isReady(unityPlacementId) && !unityAdShown) {
                                UnityAds.show(this, unityPlacementId);
                                Log.d(TAG, "AdShown Unity");
                                unityAdShown = true;
                            } else {
                                if (unityAdFailed) {
                                    adStep++;
                                    chooseInterstitial("Case 2 : Unity Failed");
                                }
                            }
                            break;
                        }
                        case "applovin": {
                            if (applovinInterstitialAd.isReady()) {
                                applovinInterstitialAd.showAd();
                            } else {
                                if (applovinAdFailed) {
                                    adStep++;
                                    chooseInterstitial("Case 2 : AppLovin Failed");
                                }
                            }
                            break;
                        }
                    }

                    if (!Objects.requireNonNull(a_2.b(remoteConfig.a("ThirdTime").a.a.getValue(), String.class)).toLowerCase().equals("google")
                            && !Objects.requireNonNull(a_2.b(remoteConfig.a("ThirdTime").a.a.getValue(), String.class)).toLowerCase().equals("applovin")
                            && !Objects.requireNonNull(a_2.b(remoteConfig.a("ThirdTime").a.a.getValue(), String.class)).toLowerCase().equals("unity"))
                    {
                        if (pendingIntent != null)
                        {
                            launchPendingIntent();
                        }
                    }

                    break;
                }
                // Every configured provider has failed, so only the queued intent is launched.
                case 4:
                {
                    if (pendingIntent != null)
                    {
                        launchPendingIntent();
                    }
                    break;
                }
            }
        }
        else
        {
            if (pendingIntent != null)
            {
                launchPendingIntent();
            }
        }
    }

    /**
     * Decides what follows a completed action. With a queued intent, an ad comes first unless one
     * has already been shown. With nothing queued, an ad is offered if the rating has been done or
     * already asked for. Otherwise the rating dialog is shown once.
     */
    public void showReviewOrAd() {
        SharedPreferences sharedPreferences = getSharedPreferences("review", MODE_PRIVATE);
        // A queued intent always takes priority over the rating prompt, so a save flow is never
        // interrupted by a rating request.
        if (pendingIntent != null) {
            if (!adShown) {
                chooseInterstitial("ShowAd");
            } else
                launchPendingIntent();
        } else if (sharedPreferences.getBoolean("reviewdone", false) || reviewRequested) {
            // With nothing queued and the rating already handled, this only offers an ad and
            // launches nothing.
            if (!adShown)
                chooseInterstitial("ShowAdElse");
        } else {
            Log.d("DebugLog", "ReviewDialog");
            sharedPreferences = getSharedPreferences("review", MODE_PRIVATE);
            // The preferences are read again and both conditions checked once more before the
            // dialog is built.
            if (!sharedPreferences.getBoolean("reviewdone", false) && !reviewRequested) {
                try {
                    // Set before the dialog is built, so a second call cannot show a second dialog
                    // even if building this one fails.
                    reviewRequested = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(getString(R.string.would_you_like_to_rate_us)).setMessage(getString(R.string.can_you_rate_our_app)).setCancelable(false).setPositiveButton(getString(R.string.rate_it_now), this::requestReview);
                    builder.setNegativeButton(getString(R.string.remind_me_later), (dialog, which) -> {
                        dialog.cancel();
                        // Declining the rating still goes on to the interstitial step.
                        chooseInterstitial("Review : REMIND ME LATER");
                    });

                    reviewDialog = builder.create();
                    reviewDialog.show();

                    // Button gravity can only be set after show(), because until then getButton
                    // returns no buttons.
                    reviewDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setGravity(Gravity.START);
                    reviewDialog.getButton(DialogInterface.BUTTON_POSITIVE).setGravity(Gravity.END);
                } catch (Exception e) {
                    i.a().b("Splash Review Exception : " + e.toString());
                    i.a().c(e);
                }
            }
        }
    }

    /**
     * Starts the queued intent and clears it; if starting fails, it shows the error and leaves the
     * intent in place.
     */
    public void launchPendingIntent()
    {
        if (pendingIntent != null)
        {
            try
            {
                // An intent carrying the ActivityForResult extra is started for a result, so its
                // request code comes back to onActivityResult; any other intent is started
                // normally.
                if (pendingIntent.hasExtra("ActivityForResult"))
                {
                    Toast.makeText(this, getString(R.string.please_select_the_path_where_you_want_to_save_file), Toast.LENGTH_LONG).show();
                    startActivityForResult(pendingIntent, pendingIntent.getIntExtra("ActivityForResult", -1));
                }
                else
                {
                    startActivity(pendingIntent);
                }
                // Cleared only after a successful start, so later calls to showReviewOrAd or
                // chooseInterstitial do not start it a second time.
                pendingIntent = null;
            }
            catch (Exception e)
            {
                // Any failure, for example no activity able to handle the intent, is shown to the
                // user and also passed to i.a().c.
                Toast.makeText(this, "Error : " + e.getMessage(), Toast.LENGTH_LONG).show();
                i.a().c(e);
            }
        }
    }

}
