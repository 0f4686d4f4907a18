/*
 * Runs the home screen of a web-page-to-PDF app, where the user enters or picks a URL, opens it in
 * WebBrowserActivity, saves the page source as a text file, or switches the app language. Each
 * navigating action stores its target in pendingIntent and calls proceedAfterAd, which either
 * offers the review dialog or calls showInterstitialAd. showInterstitialAd picks an ad network
 * from config for the current showAdtype slot and either shows an ad or falls through to
 * startPendingActivity, which launches and clears pendingIntent. The ad-readiness fields it reads
 * (googleInterstitial and the three failure flags) are public, and no method in this class assigns
 * them. Saving source runs as a chain: an Ion fetch, then launchSaveDocument keeps the bytes in
 * fileData, then the document picker, then onActivityResult writes fileData to the chosen Uri.
 */
package com.alleria.to.pdf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import b.b.b.d.a.f.c_2;
import b.b.b.d.a.f.h;
import b.b.d.n.i;
import b.b.d.o.b_2;
import b.b.d.o.g;
import b.b.d.o.s;
import b.b.d.o.w.y0.m.a_2;
import app.ads.BookMarkDatabase;
import app.ads.BannerManager;
import app.ads.FileSaver;
import app.ads.LanguageUtils;
import app.ads.ReviewListener;
import app.ads.UnityAdsEventListener;
import app.ads.InterstitialLoadCallback;
import app.web.pdf.helpers.AppLovinListener;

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
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Objects;

public class MainActivity extends AppCompatActivity {
    /**
     * Address field shared by every action here; most readers run it through URLUtil.guessUrl
     * before use.
     */
    public EditText url;
    public ListView historyList;
    public BookMarkDatabase historyDatabase;
    public FileSaver fileSaver;
    /**
     * When true, proceedAfterAd skips the ad step and launches pendingIntent directly; no method
     * in this class sets it to true.
     */
    public boolean interstitialShown = false;
    /**
     * showInterstitialAd treats any non-null value as a ready Google ad; this class never assigns
     * it.
     */
    public InterstitialAd googleInterstitial;
    /**
     * The activity to launch once the ad step is done. An "ActivityForResult" extra holds the
     * request code (0 for the save picker, 1 for the browser), and "ShowToast" asks for a hint
     * before the picker. startPendingActivity clears the field only after a successful launch.
     */
    public Intent pendingIntent;
    /**
     * Stays null until the b override of the callback in onCreate runs. While it is null,
     * showInterstitialAd skips ads and launches pendingIntent at once.
     */
    public b_2 config;
    public CountDownTimer countDownTimer;
    public MaxInterstitialAd appLovinInterstitial;
    /**
     * Ad slot 1 to 4. It only grows, when the network chosen for the current slot has failed to
     * load, and within this instance it is never reset, so later calls start at the slot reached
     * last.
     */
    public int showAdtype = 1;

    /**
     * Set after the first Unity showing, so every later Unity choice in this instance shows
     * nothing unless unityAdloadingFailed moves the slot on.
     */
    public boolean unityAdShown = false;
    public String placementId = "MainActivity_interstitial";
    /**
     * Page source bytes kept from launchSaveDocument until the picker returns with request code 0,
     * where they are written to the chosen file.
     */
    public byte[] fileData;
    public ReviewInfo reviewInfo;
    public c_2 reviewManager;

    public AlertDialog reviewDialog;
    /**
     * Together with isAppLovinInterstitialFailed and unityAdloadingFailed, these decide whether a
     * not-ready network advances the slot or leaves the call doing nothing.
     */
    public boolean isGoogleInterstitialFailed = false;
    public boolean isAppLovinInterstitialFailed = false;


    public void PasteFromClipboard(View v)
    {
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is read before the field is cleared, so an empty clipboard, which makes
        // getPrimaryClip return null, throws here and is swallowed, leaving the field unchanged.
        try {
            CharSequence text = clipboard.getPrimaryClip().
                    getItemAt(0).getText();
            // Clearing and then appending leaves the cursor at the end of the pasted text.
            url.setText("");
            url.append(URLUtil.guessUrl(String.valueOf(text)));
            Toast.makeText(this, getString(R.string.url_pasted), Toast.LENGTH_SHORT).show();
            }catch (Exception ignored){}

    }


    /**
     * Drawables and colours loaded in onCreate and applied by SelectButton and deSelectButton to
     * the language buttons.
     */
    public Drawable unSelected;
    public int unSelectedColor;
    public Drawable selected;
    public int selectedColor;
    /**
     * Changes the look and the view's selected flag together; the language save button reads that
     * flag to decide which language to store.
     */
    public void SelectButton(Button makeSelected)
    {
        Log.d("DebugLog","Selected"+makeSelected.getId());
        makeSelected.setBackground(selected);
        makeSelected.setTextColor(selectedColor);
        makeSelected.setSelected(true);
    }
    public void deSelectButton(Button makeUnselected)
    {
        Log.d("DebugLog","UnSelected"+makeUnselected.getId());
        makeUnselected.setBackground(unSelected);
        makeUnselected.setTextColor(unSelectedColor);
        makeUnselected.setSelected(false);
    }
    /**
     * Opens the typed address in WebBrowserActivity, after the ad step, with request code 1 so
     * that onActivityResult can copy a returned "URL" back into the field.
     */
    public void save_and_go(View view) {
        CheckBox zoom = findViewById(R.id.Zoom);

        // guessUrl returns an empty string unchanged, so an empty field still reaches the else
        // branch below.
        url.setText(URLUtil.guessUrl(url.getText().toString()));
        if (!url.getText().toString().isEmpty()) {
            pendingIntent =new Intent(MainActivity.this, WebBrowserActivity.class)
                    .putExtra("url", url.getText().toString()).putExtra("zoom", zoom.isChecked());
            pendingIntent.putExtra("ActivityForResult",1);
            pendingIntent.putExtra("ShowToast",false);
            // The address is saved to preferences only after proceedAfterAd returns, so the launch
            // may already have started by then; onCreate reads this value on the next start.
            proceedAfterAd();
            SharedPreferences sharedPreferences = getSharedPreferences("url", MODE_PRIVATE);
            sharedPreferences.edit().putString("url", url.getText().toString()).apply();
        } else {
            Toast.makeText(this, getString(R.string.please_enter_url), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Picks the interstitial network for the current slot. The slot comes from showAdtype: 1, 2
     * and 3 read the "FirstTime", "SecondTime" and "ThirdTime" config values, and 4 skips ads. If
     * a network failed to load, the slot advances and the method calls itself. The recursion ends
     * within three steps, because slot 4 only starts the pending activity. If the chosen network
     * is neither ready nor marked failed, this call neither shows an ad nor starts
     * pendingIntent.
     */
    public final void showInterstitialAd(String status) {
        // Without config no network can be chosen, so the ad is skipped and the pending activity
        // starts straight away.
        if(config!=null) {
            Log.d("DebugLog", "ChooseInterstitial" + status);
            Log.d("DebugLog", String.valueOf(config));
            switch (showAdtype) {
                case 1:
                    Log.d("DebugLog", a_2.b(config.a("FirstTime").a.a.getValue(), String.class).toLowerCase());
                    // Reads the network name for slot 1 in lower case. requireNonNull throws if
                    // the config value comes back null. Worked example: "AppLovin" matches the
                    // "applovin" case, and if that ad is not ready but
                    // isAppLovinInterstitialFailed is set, the slot becomes 2 and "SecondTime" is
                    // read next.
                    switch (Objects.requireNonNull(a_2.b(config.a("FirstTime").a.a.getValue(), String.class)).toLowerCase()) {
                        case "applovin":
                            // When an ad is shown, pendingIntent is left untouched here, so the
                            // launch waits for a later startPendingActivity call.
                            if (appLovinInterstitial.isReady()) {
                                appLovinInterstitial.showAd();
                            } else {
                                if (isAppLovinInterstitialFailed) {
                                    showAdtype++;
                                    showInterstitialAd("Case 1 : AppLovin Failed");
                                }
                            }
                            break;
                        case "google":
                            // A null googleInterstitial stands for "not loaded". Only the failure
                            // flag lets the slot advance; otherwise this call ends with no ad and
                            // no launch.
                            if (googleInterstitial != null) {
                                SpecialsBridge.interstitialAdShow(googleInterstitial, this);
                            } else {
                                if (isGoogleInterstitialFailed) {
                                    showAdtype++;
                                    showInterstitialAd("Case 1 : Google Failed");
                                }
                            }
                            break;
                        case "unity":
                            // unityAdShown limits the Unity placement to one showing per activity
                            // instance. After that, and unless loading failed, this branch does
                            // nothing.
                            if (UnityAds.isReady(placementId) && !unityAdShown) {
                                UnityAds.show(this, placementId);
                                unityAdShown = true;
                                Log.d("DebugLog", "AdShown" + "Unity");
                            } else {
                                if (unityAdloadingFailed) {
                                    showAdtype++;
                                    showInterstitialAd("Case 1 : Unity Failed");
                                }
                            }
                            break;
                    }
                    // A name other than the three networks, such as "none", means this slot shows
                    // no ad, and the pending activity starts directly.
                    if(!Objects.requireNonNull(a_2.b(config.a("FirstTime").a.a.getValue(), String.class)).toLowerCase().equals("google") && !Objects.requireNonNull(a_2.b(config.a("FirstTime").a.a.getValue(), String.class)).toLowerCase().equals("applovin") && !Objects.requireNonNull(a_2.b(config.a("FirstTime").a.a.getValue(), String.class)).toLowerCase().equals("unity"))
                    {
                        if(pendingIntent!=null){
                            startPendingActivity();
                        }
                    }
                    break;
                // Same selection as slot 1, reading "SecondTime".
                case 2:
                    Log.d("DebugLog", a_2.b(config.a("SecondTime").a.a.getValue(), String.class).toLowerCase());
                    switch (Objects.requireNonNull(a_2.b(config.a("SecondTime").a.a.getValue(), String.class)).toLowerCase()) {
                        case "applovin":
                            if (appLovinInterstitial.isReady()) {
                                appLovinInterstitial.showAd();
                            } else {
                                if (isAppLovinInterstitialFailed) {
                                    showAdtype++;
                                    showInterstitialAd("Case 2 : AppLovin Failed");
                                }
                            }
                            break;
                        case "google":
                            if (googleInterstitial != null) {
                                SpecialsBridge.interstitialAdShow(googleInterstitial, this);
                            } else {
                                if (isGoogleInterstitialFailed) {
                                    showAdtype++;
                                    showInterstitialAd("Case 2 : Google Failed");
                                }
                            }
                            break;
                        case "unity":
                            if (UnityAds.isReady(placementId) && !unityAdShown) {
                                UnityAds.show(this, placementId);
                                unityAdShown = true;
                                Log.d("DebugLog", "AdShown" + "Unity");
                            } else {
                                if (unityAdloadingFailed) {
                                    showAdtype++;
                                    showInterstitialAd("Case 2 : Unity Failed");
                                }
                            }
                            break;
                    }
                    if(!Objects.requireNonNull(a_2.b(config.a("SecondTime").a.a.getValue(), String.class)).toLowerCase().equals("google") && !Objects.requireNonNull(a_2.b(config.a("SecondTime").a.a.getValue(), String.class)).toLowerCase().equals("applovin") && !Objects.requireNonNull(a_2.b(config.a("SecondTime").a.a.getValue(), String.class)).toLowerCase().equals("unity"))
                    {
                        if(pendingIntent!=null){
                            startPendingActivity();
                        }
                    }
                    break;
                // Same selection again, reading "ThirdTime". A failure here moves to slot 4, which
                // ends the recursion.
                case 3:
                    Log.d("DebugLog", Objects.requireNonNull(a_2.b(config.a("ThirdTime").a.a.getValue(), String.class)).toLowerCase());
                    switch (Objects.requireNonNull(a_2.b(config.a("ThirdTime").a.a.getValue(), String.class)).toLowerCase()) {
                        case "applovin":
                            if (appLovinInterstitial.isReady()) {
                                appLovinInterstitial.showAd();
                            } else {
                                if (isAppLovinInterstitialFailed) {
                                    showAdtype++;
                                    showInterstitialAd("Case 2 : AppLovin Failed");
                                }
                            }
                            break;
                        case "google":
                            if (googleInterstitial != null) {
                                SpecialsBridge.interstitialAdShow(googleInterstitial, this);
                            } else {
                                if (isGoogleInterstitialFailed) {
                                    showAdtype++;
                                    showInterstitialAd("Case 2 : Google Failed");
                                }
                            }
                            break;
                        case "unity":
                            if (UnityAds.isReady(placementId) && !unityAdShown) {
                                UnityAds.show(this, placementId);
                                unityAdShown = true;
                                Log.d("DebugLog", "AdShown" + "Unity");
                            } else {
                                if (unityAdloadingFailed) {
                                    showAdtype++;
                                    showInterstitialAd("Case 2 : Unity Failed");
                                }
                            }
                            break;
                    }
                    if(!Objects.requireNonNull(a_2.b(config.a("ThirdTime").a.a.getValue(), String.class)).toLowerCase().equals("google") && !Objects.requireNonNull(a_2.b(config.a("ThirdTime").a.a.getValue(), String.class)).toLowerCase().equals("applovin") && !Objects.requireNonNull(a_2.b(config.a("ThirdTime").a.a.getValue(), String.class)).toLowerCase().equals("unity"))
                    {
                        if(pendingIntent!=null){
                            startPendingActivity();
                        }
                    }
                    break;
                // Slot 4 never shows an ad, so from here on each call launches the pending
                // activity at once.
                case 4:
                    if(pendingIntent!=null){
                        startPendingActivity();
                    }
                    break;
            }
        }
        else
        {
            if(pendingIntent!=null){
                startPendingActivity();
            }
        }

    }
    /**
     * Fills the history list from the bookmark database. An empty database is seeded with three
     * search sites and read again. Since the count is then non-zero, the recursion goes only one
     * level deep.
     */
    public void loadHistory() {
        final ArrayList<String> values = new ArrayList<>();
        Cursor res = historyDatabase.getBookmarks();
        if(res.getCount()==0){
            historyDatabase.addBookmark(getString(R.string.google_website));
            historyDatabase.addBookmark(getString(R.string.bing_website));
            historyDatabase.addBookmark(getString(R.string.yahoo_website));
            loadHistory();
        }else {
            // Each row's first column becomes one list entry after guessUrl. The adapter and
            // listeners are attached only on the last row, once values is complete.
            for (int i = 0; i < res.getCount(); i++) {
                res.moveToNext();
                values.add(URLUtil.guessUrl(res.getString(0)));
                if (res.getCount() - 1 == i) {
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, values);
                    historyDatabase.close();
                    historyList = findViewById(R.id.historyll);
                    historyList.setAdapter(arrayAdapter);
                    // A tap copies the entry into the address field; appending after clearing puts
                    // the cursor at the end.
                    historyList.setOnItemClickListener((parent, view, position, id) -> {
                        url.setText("");
                        url.append(values.get(position));
                    });
                    // A long press deletes that entry and rebuilds the whole list, seeding the
                    // defaults again if it was the last one.
                    historyList.setOnItemLongClickListener((parent, view, position, id) -> {
                        historyDatabase.removeBookmark(values.get(position));

                        loadHistory();

                        return true;
                    });
                }
            }
        }
        res.close();
    }

    public boolean backPressedOnce = false;
    @Override
    public void onBackPressed() {
        // A second back press within 2000 ms of the first one exits; otherwise only the hint toast
        // is shown.
        if (backPressedOnce) {
            super.onBackPressed();
            return;
        }

        backPressedOnce = true;
        Toast.makeText(this, getString(R.string.please_click_back_again_to_exit), Toast.LENGTH_SHORT).show();

        // Reset the backPressedOnce flag after 2 seconds
        new Handler().postDelayed(() -> backPressedOnce = false, 2000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageUtils.applyLanguage(this);
        setContentView(R.layout.activity_main);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.web_to_pdf_menu_title));
        }
        // The language dialog's button styles are loaded once here and reused each time the dialog
        // opens.
        unSelected  = ContextCompat.getDrawable(this, R.drawable.button_background_unselected);
        unSelectedColor = ContextCompat.getColor(this, R.color.colorPrimary);
        selected  = ContextCompat.getDrawable(this, R.drawable.button_background_selected);
        selectedColor = ContextCompat.getColor(this, android.R.color.white);
        fileSaver = new FileSaver(this);
        // Each ad SDK is initialised and the first Unity, Google and AppLovin interstitials are
        // requested here. Each listener object receives this activity.
        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(this);
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this);
        Log.d("DebugLog", "Unity Initialize starting");
        UnityAds.addListener(new UnityAdsEventListener(this));
        UnityAds.initialize((Context) this, "YOUR_UNITY_GAME_ID", false);
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, "YOUR_ADMOB_INTERSTITIAL_UNIT_ID", adRequest, new InterstitialLoadCallback(this));
        Log.d("DebugLog", "Loaded AppLovin interstitial");

        appLovinInterstitial = new MaxInterstitialAd("YOUR_APPLOVIN_INTERSTITIAL_UNIT_ID", this);
        appLovinInterstitial.setListener(new AppLovinListener(this));
        appLovinInterstitial.loadAd();

        url = findViewById(R.id.url);
        url.setText("");
        // The history list is built before the address field is filled below.
        historyDatabase =new BookMarkDatabase(this);
        loadHistory();
        // The address saved by save_and_go takes priority; the launching intent's data string is
        // used only when nothing was saved.
        url.setText(getSharedPreferences("url", MODE_PRIVATE).getString("url", getIntent().getData().toString()));
        Log.d("DebugLog", getIntent().getData().toString() + getSharedPreferences("url", MODE_PRIVATE).getString("url", "null"));
        // The b override is the only place config is assigned, and it also places the banner in
        // main_adview. The a override only shows the error text.
        g.a().b("MainActivity")
                .a(new s() {
                    @Override
                    public void a(b.b.d.o.c_2 error) {
                        Toast.makeText(MainActivity.this, getString(R.string.error)+error.toString(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void b(b_2 adConfig) {
                        LinearLayout layout = findViewById(R.id.main_adview);
                        new BannerManager("YOUR_ADMOB_BANNER_UNIT_ID", "MainActivity_Banner", "YOUR_APPLOVIN_BANNER_UNIT_ID", layout, adConfig.a("Banner"), MainActivity.this, MainActivity.this);
                        config = adConfig.a("Interstitial");
                        Log.d("DebugLog", config.toString());
                    }

                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbar, menu);
        return true;
    }

    /**
     * Every branch falls through to super.onOptionsItemSelected, so its result is what this method
     * returns, whether or not an item was handled here.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.see_downloads:
                fileSaver.openSavedFolder();
                break;
            case R.id.See_bookmarks:
                // Without an "ActivityForResult" extra, startPendingActivity opens the bookmarks
                // screen with plain startActivity.
                pendingIntent =new Intent(this, SeeBookMarks.class);
                proceedAfterAd();
                break;
            case R.id.Save_Source_Code_Home:
                final Snackbar bar = Snackbar.make(findViewById(R.id.Main_ll),
                        getString(R.string.saving_file), Snackbar.LENGTH_SHORT);
                bar.show();
                // The field is normalised before the fetch, so the saved file name and the later
                // preview title come from the same address.
                url.setText(URLUtil.guessUrl(url.getText().toString()));
                String pageUrl = url.getText().toString();
                // Ion fetches the page asynchronously; launchSaveDocument runs with either the
                // source text or the error.
                Ion.with(this).load(pageUrl).asString()
                        .setCallback((error, sourceCode) -> launchSaveDocument(bar, error, sourceCode));
                break;
            case R.id.change_language:
                Dialog languageDialog = new Dialog(this);
                languageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                languageDialog.setContentView(R.layout.change_language);
                Button englishButton = languageDialog.findViewById(R.id.language_english);
                Button russianButton = languageDialog.findViewById(R.id.language_russian);
                Button spanishButton = languageDialog.findViewById(R.id.language_spanish);

                // The current language is preselected. If it is none of "en", "ru" or "es", no
                // button starts selected, and unless one is tapped, Save stores nothing and only
                // recreates the activity.
                if (LanguageUtils.getLanguage(this).equals("en")) {
                    SelectButton(englishButton);
                    deSelectButton(russianButton);
                    deSelectButton(spanishButton);
                } else if (LanguageUtils.getLanguage(this).equals("ru")) {
                    SelectButton(russianButton);
                    deSelectButton(englishButton);
                    deSelectButton(spanishButton);
                } else if (LanguageUtils.getLanguage(this).equals("es")) {
                    SelectButton(spanishButton);
                    deSelectButton(englishButton);
                    deSelectButton(russianButton);
                }

                // The three click handlers keep exactly one button selected, which is the state
                // the save handler reads.
                englishButton.setOnClickListener(view -> {
                    SelectButton(englishButton);
                    deSelectButton(russianButton);
                    deSelectButton(spanishButton);
                });
                russianButton.setOnClickListener(view -> {
                    SelectButton(russianButton);
                    deSelectButton(englishButton);
                    deSelectButton(spanishButton);
                });
                spanishButton.setOnClickListener(view -> {
                    SelectButton(spanishButton);
                    deSelectButton(englishButton);
                    deSelectButton(russianButton);
                });

                Button saveLanguageButton = languageDialog.findViewById(R.id.language_save);

                saveLanguageButton.setOnClickListener(v -> {
                    if (englishButton.isSelected()) {
                        LanguageUtils.setLanguage(this,"en");
                    } else if (russianButton.isSelected()) {
                        LanguageUtils.setLanguage(this,"ru");
                    } else if (spanishButton.isSelected()) {
                        LanguageUtils.setLanguage(this,"es");
                    }
                    languageDialog.dismiss();
                    // Recreating the activity is what makes the new language take effect on
                    // screen.
                    this.recreate();
                });
                Button closeButton = languageDialog.findViewById(R.id.language_close);
                closeButton.setOnClickListener(v -> languageDialog.dismiss());
                languageDialog.show();
                // The window only accepts this layout after show().
                languageDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the history list on every return to this screen, using the same steps as
     * loadHistory but with no seeding. An empty database leaves the previous adapter in place. On
     * first start it runs right after the loadHistory call in onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        final ArrayList<String> values = new ArrayList<>();
        Cursor res = historyDatabase.getBookmarks();
        for (int i = 0; i < res.getCount(); i++) {
            res.moveToNext();
            values.add(URLUtil.guessUrl(res.getString(0)));
            if (res.getCount() - 1 == i) {
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, values);
                historyDatabase.close();
                historyList = findViewById(R.id.historyll);
                historyList.setAdapter(arrayAdapter);
                historyList.setOnItemClickListener((parent, view, position, id) -> {
                    url.setText("");
                    url.append(values.get(position));
                });
                // Long press deletes and then goes through loadHistory, which seeds the defaults
                // again when the list becomes empty.
                historyList.setOnItemLongClickListener((parent, view, position, id) -> {

                    historyDatabase.removeBookmark(values.get(position));
                    loadHistory();
                    return true;
                });
            }
        }
        res.close();
    }
    /**
     * When set, a Unity choice that is not ready moves showInterstitialAd to the next slot; no
     * method here sets it.
     */
    public boolean unityAdloadingFailed = false;
    /**
     * With a pending intent, this shows an ad first unless interstitialShown is already set. With
     * no pending intent, it offers the review dialog once per activity instance: reviewRequested is
     * set before the dialog is built, and the "reviewdone" preference turns the dialog off for good.
     */
    public void proceedAfterAd() {
        if(pendingIntent!=null) {
            if (!interstitialShown) {
                showInterstitialAd("ShowAd");
            } else {
                startPendingActivity();
            }
        }
        else
        {
            SharedPreferences sharedPreferences=getSharedPreferences("review",MODE_PRIVATE);
            if(!sharedPreferences.getBoolean("reviewdone",false)&&!reviewRequested) {
                Log.d("DebugLog","ReviewDialog");
                if (!sharedPreferences.getBoolean("reviewdone",false)&&!reviewRequested) {
                    try {
                    // Set before the dialog is built, so an exception while building it still
                    // blocks further review prompts in this instance.
                    reviewRequested =true;
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this)
                                .setTitle(getString(R.string.would_you_like_to_rate_us))
                                .setMessage(getString(R.string.can_you_rate_our_app))
                                .setCancelable(false)
                                .setPositiveButton(getString(R.string.rate_it_now), MainActivity.this::requestReviewFlow);

                        // "Remind me later" goes to the ad step with pendingIntent null, so only
                        // an ad can result; a slot with no ad name starts nothing.
                        dialogBuilder.setNegativeButton(getString(R.string.remind_me_later), (dialog1, which) -> {
                            dialog1.cancel();
                            showInterstitialAd("Review : REMIND ME LATER");
                        });

                        reviewDialog = dialogBuilder.create();
                        reviewDialog.show();
                        // AlertDialog creates its buttons only on show(), so the button gravity
                        // can only be set after it.
                        reviewDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setGravity(Gravity.START);
                        reviewDialog.getButton(AlertDialog.BUTTON_POSITIVE).setGravity(Gravity.END);
                } catch (Exception e) {
                    i.a().b("Splash Review Exception : " + e.toString());
                    i.a().c(e);
                }
            }
        }
            else
        {
                // Once the review is done or already offered, a call with no pending target still
                // gives an ad, unless interstitialShown is set.
                if(!interstitialShown) {
                    showInterstitialAd("ShowAdElse");
                }
        }
        }
    }

    /**
     * Request code 0 is the save-file picker from launchSaveDocument; code 1 is WebBrowserActivity
     * started by save_and_go.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 0) {
            if (data != null) {
                try {
                    // fileData is written in one call and the stream is closed in finally, even if
                    // the write throws. The folder is remembered through fileSaver only after a
                    // successful write.
                    OutputStream outputStream = getContentResolver().openOutputStream(data.getData());
                    Uri uri = data.getData();
                    if (outputStream != null) {
                        try {
                            outputStream.write(fileData);
                        } finally {
                            outputStream.close();
                        }
                        fileSaver.saveFolderUri(uri);
                    }
                    // No dialog or snackbar is shown once the activity is finishing, since there
                    // is nothing left to attach it to.
                    if (!isFinishing()) {
                        try {
                            File file = new File(Objects.requireNonNull(data.getData().getPath()));
                            // The branch depends on whether the returned Uri path contains ".txt".
                            // The suggested name always ends in ".txt", but the returned path
                            // comes from the document provider, so either branch can run.
                            if (file.getPath().toLowerCase().contains(".txt")) {
                                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                                // Shortened display path. Worked example:
                                // "/document/raw:/storage/emulated/0/Download/a.txt" becomes
                                // "/document/raw:InternalStorage/Download/a.txt" after the first
                                // replace and "InternalStorage/Download/a.txt" after the second.
                                dialog.setTitle(getString(R.string.file_successfully_saved)).setMessage("Location : " + new File(uri.getPath()).getPath().replace("/storage/emulated/0", "InternalStorage").replace("/document/raw:", ""))
                                        .setPositiveButton(getString(R.string.ok), (dialogInterface, which) -> {
                                            dialogInterface.dismiss();
                                            // pendingIntent was cleared when the picker launched,
                                            // so unless something set it since, this goes to the
                                            // review or ad branch.
                                            proceedAfterAd();
                                        })
                                        .setCancelable(false)
                                        .setNegativeButton(getString(R.string.view_file), (dialogInterface, which) -> {
                                            try {
                                                Intent previewIntent =new Intent(MainActivity.this, Preview_Source_HTML_Text.class);
                                                previewIntent.putExtra("url", "file://" + new File(uri.getPath()).getAbsolutePath());
                                                previewIntent.putExtra("type", ".txt");
                                                previewIntent.setData(data.getData());
                                                previewIntent.putExtra("title", "Source-Code:" + (new URL(url.getText().toString()).getHost()).replace("www.", ""));
                                                // The preview is routed through the ad step like any
                                                // other navigation.
                                                pendingIntent = previewIntent;
                                                proceedAfterAd();
                                            } catch (Exception e) {
                                                i.a().c(e);
                                                Toast.makeText(MainActivity.this, getString(R.string.error)+e.toString(), Toast.LENGTH_SHORT).show();
                                            }

                                        }).show();

                            } else {
                                Toast.makeText(getApplicationContext(), getString(R.string.file_stored_successfully_in_your_selected_path), Toast.LENGTH_LONG).show();
                                final Snackbar bar = Snackbar.make(findViewById(R.id.Main_ll),
                                        getString(R.string.open_stored_file), Snackbar.LENGTH_LONG);
                                bar.setActionTextColor(ContextCompat.getColor(this, android.R.color.white));
                                bar.setAction(getString(R.string.open_file), view -> {
                                    try {
                                        Intent previewIntent =new Intent(MainActivity.this, Preview_Source_HTML_Text.class);
                                        previewIntent.putExtra("url", "file://" + new File(uri.getPath()).getAbsolutePath());
                                        previewIntent.setData(data.getData());
                                        previewIntent.putExtra("type", ".txt");
                                        previewIntent.putExtra("title", "Source-Code:" + (new URL(url.getText().toString()).getHost()).replace("www.", ""));
                                        pendingIntent = previewIntent;
                                        proceedAfterAd();

                                    } catch (Exception e) {
                                        i.a().c(e);
                                        Toast.makeText(MainActivity.this, getString(R.string.error)+e.toString(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                                bar.show();
                            }
                        } catch (Exception e) {
                            i.a().c(e);
                        }
                    }


                } catch (Exception e) {
                    i.a().c(e);
                        Toast.makeText(this, getString(R.string.error)+e.toString(), Toast.LENGTH_SHORT).show();

                }
            } else {
                // A cancelled picker returns null data, so nothing is written.
                Toast.makeText(this, getString(R.string.file_path_were_not_selected), Toast.LENGTH_SHORT).show();
            }
        } else if (1 == requestCode) {
            if (data != null) {
                if (data.hasExtra("URL")) {
                    // The browser screen can hand back an address, which replaces the field.
                    url.setText(data.getStringExtra("URL"));
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Callback for the Ion fetch: a null sourceCode means the fetch failed and error carries the
     * message.
     */
    public void launchSaveDocument(Snackbar bar, Exception error, String sourceCode){
        bar.dismiss();
        if (sourceCode != null) {
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            fileData = sourceCode.getBytes();
            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT).setType("text/plain").addCategory(Intent.CATEGORY_OPENABLE);
            // The suggested file name comes from fileSaver.buildFileName for the current address,
            // plus ".txt".
            intent.putExtra(Intent.EXTRA_TITLE, fileSaver.buildFileName(url.getText().toString()) + ".txt");

            pendingIntent=intent;
            // Request code 0 routes the picker's result to the write branch of onActivityResult,
            // and ShowToast makes startPendingActivity prompt the user to choose a location first.
            pendingIntent.putExtra("ActivityForResult",0);
            pendingIntent.putExtra("ShowToast",true);
            proceedAfterAd();
        } else {
                Toast.makeText(this, getString(R.string.error_occurred)+error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    public boolean reviewRequested=false;
    /**
     * Runs from the review dialog's positive button. The application context is preferred, with
     * the activity as fallback when it is null, and ReviewListener is given this activity.
     */
    public void requestReviewFlow(DialogInterface dialog, int which) {
        PlayCoreDialogWrapperActivity.a(MainActivity.this);
        Context context = getApplicationContext();
        if (context == null) {
            context = MainActivity.this;
        }
        reviewManager = new c_2(new h(context));
        reviewManager.b().b(new ReviewListener(MainActivity.this));
    }
    public void startPendingActivity()
    {
        if(pendingIntent!=null) {
            try {
                // Only the presence of "ActivityForResult" is checked, so the -1 default below is
                // never used; the stored int (0 or 1) becomes the request code. These extras also
                // travel with the intent to whichever activity handles it.
                if(pendingIntent.hasExtra("ActivityForResult")) {
                    if(pendingIntent.getBooleanExtra("ShowToast",false)) {
                        Toast.makeText(MainActivity.this, getString(R.string.please_select_the_path_where_you_want_to_save_file), Toast.LENGTH_LONG).show();
                    }
                    startActivityForResult(pendingIntent, pendingIntent.getIntExtra("ActivityForResult",-1));
                }
                else {
                    startActivity(pendingIntent);
                }
                    // Cleared only after a launch succeeds. If starting throws, for example when
                    // no app handles the create-document intent, the target stays pending and the
                    // error is shown.
                    pendingIntent=null;
            } catch (Exception e) {
                Toast.makeText(MainActivity.this, getString(R.string.error)+e.getMessage(), Toast.LENGTH_LONG).show();
                i.a().c(e);
            }

        }
    }
}
