/*
 * Runs the launch screen. On first run, when the "language" preferences hold no true
 * "IsLanguageSet", it shows a language picker that saves the choice and opens MainActivity.
 * Otherwise it starts the ad SDKs, a 10-second SplashCountDownTimer, AppLovin and Google
 * interstitial loads and a SplashConfigListener, handing each of them this activity.
 * chooseInterstitial reads up to three network names from remoteConfig, indexed by adStep, using
 * the shared ready and failed flags. openMainActivity is the single exit, and the navigated flag
 * lets it start MainActivity at most once.
 */
package com.alleria.to.pdf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import b.b.d.o.b_2;
import b.b.d.o.g;
import b.b.d.o.w.y0.m.a_2;
import app.ads.SplashConfigListener;
import app.ads.SplashUnityListener;
import app.ads.SplashCountDownTimer;
import app.ads.SplashGoogleLoadCallback;
import app.ads.SplashAppLovinListener;
import app.ads.LanguageUtils;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.unity3d.ads.UnityAds;

import java.util.Objects;

public class Splash extends AppCompatActivity {

  /**
   * Loaded only in the first-run branch of onCreate, before any button is styled, because
   * selectButton and deselectButton read them.
   */
  public Drawable unselectedBackground;
  public int unselectedTextColor;
  public Drawable selectedBackground;
  public int selectedTextColor;
  public String websiteUrl;
  /**
   * Stays null until something outside this class assigns it, and while it is null
   * chooseInterstitial does nothing.
   */
  public b_2 remoteConfig;
  /**
   * Keeps the timer started in onCreate with a 10000 ms span and a 10000 ms tick.
   */
  public CountDownTimer retryTimer;
  public InterstitialAd googleInterstitial;
  public MaxInterstitialAd appLovinInterstitial;

  /**
   * Set to true by the first openMainActivity call so that later calls only log.
   */
  public boolean navigated = false;

  // Index of the configured ad network currently tried (1 = FirstTime, 2 = SecondTime, 3 = ThirdTime)
  public int adStep = 1;

  /**
   * After a Unity ad is shown this blocks a second show, even if the placement reports ready
   * again.
   */
  public boolean unityShown = false;
  public boolean unityFailed = false;
  public String unityPlacement = "MainActivity_Banner";

  /**
   * These failure flags are read at every step and are never cleared here. A network that failed
   * at one step also skips at any later step that names it.
   */
  public boolean googleFailed = false;
  public boolean appLovinFailed = false;

  /**
   * The status text is only logged, so callers may pass any label.
   */
  public static void chooseInterstitialFor(Splash splash, String status) {
    splash.chooseInterstitial(status);
  }

  /**
   * The background, text colour and selected state must all change together, because the save
   * handler decides the language from isSelected() alone.
   */
  public void selectButton(Button button) {
    Log.d("DebugLog","Selected"+button.getId());
    button.setBackground(selectedBackground);
    button.setTextColor(selectedTextColor);
    button.setSelected(true);
  }

  public void deselectButton(Button button) {
    Log.d("DebugLog","UnSelected"+button.getId());
    button.setBackground(unselectedBackground);
    button.setTextColor(unselectedTextColor);
    button.setSelected(false);
  }

  // Shows the interstitial of the network configured for the current step; a failed network moves on to the next step
  public final void chooseInterstitial(String status){
    if(remoteConfig!= null){
      Log.d("DebugLog" ,"ChooseInterstitial"+status);
      Log.d("DebugLog", String.valueOf(remoteConfig));
      // Each step reads a different key: 1 reads "FirstTime", 2 reads "SecondTime", 3 reads
      // "ThirdTime". Step 4 is reached only after three failures in a row.
      switch(adStep) {
        case 1:
          Log.d("DebugLog",a_2.b(remoteConfig.a("FirstTime").a.a.getValue(), String.class).toLowerCase());
          // The value is lowercased, so "AppLovin" and "APPLOVIN" both match "applovin".
          switch(a_2.b(remoteConfig.a("FirstTime").a.a.getValue(), String.class).toLowerCase()) {
            case "applovin":
              // A network that is neither ready nor failed falls through without changing adStep,
              // so this call waits for a later chooseInterstitial call to try again.
              if (appLovinInterstitial.isReady()) {
                appLovinInterstitial.showAd();
                Log.d("DebugLog","MaxShown");
              } else if (appLovinFailed) {
                // This recurses into the next step at once. For example, with FirstTime "applovin"
                // and SecondTime "google", a failed AppLovin load makes adStep 2 and shows the
                // Google ad if it is loaded. If Google has neither loaded nor failed yet, the call
                // does nothing.
                adStep++;
                chooseInterstitial("Case 1 : AppLovin Failed");
              }
              break;

            case "unity":
              // The same placement string is used both to check readiness and to show.
              if (UnityAds.isReady(unityPlacement) && !unityShown) {
                UnityAds.show(this, unityPlacement);
                unityShown = true;
                Log.d("DebugLog", "AdShown Unity");
              } else if (unityFailed) {
                adStep++;
                chooseInterstitial("Case 1 : Unity Failed");
              }
              break;

            case "google":
              // Only a non-null Google ad counts as loaded here, with no separate ready check.
              if (googleInterstitial != null) {
                googleInterstitial.show(this);
              } else if (googleFailed) {
                adStep++;
                chooseInterstitial("Case 1 : Google Failed");
              }
              break;
            default:
              break;
          }
          // This check runs after the switch. A name that matches none of the three networks ends
          // the ad flow and opens MainActivity straight away, without moving adStep.
          if (!a_2.b(remoteConfig.a("FirstTime").a.a.getValue(), String.class).toLowerCase().equals("google") && !a_2.b(remoteConfig.a("FirstTime").a.a.getValue(), String.class).toLowerCase().equals("applovin") && !a_2.b(remoteConfig.a("FirstTime").a.a.getValue(), String.class).toLowerCase().equals("unity")) {
            openMainActivity("1stNot");
          }
          break;

        case 2:
          Log.d("DebugLog",a_2.b(remoteConfig.a("SecondTime").a.a.getValue(), String.class).toLowerCase());
          switch(a_2.b(remoteConfig.a("SecondTime").a.a.getValue(), String.class).toLowerCase()) {
            case "applovin":
              if (appLovinInterstitial.isReady()) {
                appLovinInterstitial.showAd();
                Log.d("DebugLog","MaxShown");
              } else if (appLovinFailed) {
                adStep++;
                chooseInterstitial("Case 2 : AppLovin Failed");
              }
              break;

            case "unity":
              if (UnityAds.isReady(unityPlacement) && !unityShown) {
                UnityAds.show(this, unityPlacement);
                unityShown = true;
                Log.d("DebugLog", "AdShown Unity");
              } else if (unityFailed) {
                adStep++;
                chooseInterstitial("Case 2 : Unity Failed");
              }
              break;

            case "google":
              if (googleInterstitial != null) {
                googleInterstitial.show(this);
              } else if (googleFailed) {
                adStep++;
                chooseInterstitial("Case 2 : Google Failed");
              }
              break;
            default:
              break;
          }
          // Objects.requireNonNull throws if the value read for the key is null, instead of going
          // to MainActivity.
          if (!Objects.requireNonNull(a_2.b(remoteConfig.a("SecondTime").a.a.getValue(), String.class)).toLowerCase().equals("google") && !Objects.requireNonNull(a_2.b(remoteConfig.a("SecondTime").a.a.getValue(), String.class)).toLowerCase().equals("applovin") && !Objects.requireNonNull(a_2.b(remoteConfig.a("SecondTime").a.a.getValue(), String.class)).toLowerCase().equals("unity")) {
            openMainActivity("2_no");
          }
          break;

        case 3:
          Log.d("DebugLog",Objects.requireNonNull(a_2.b(remoteConfig.a("ThirdTime").a.a.getValue(), String.class)).toLowerCase());
          switch(Objects.requireNonNull(a_2.b(remoteConfig.a("ThirdTime").a.a.getValue(), String.class)).toLowerCase()) {
            case "applovin":
              if (appLovinInterstitial.isReady()) {
                appLovinInterstitial.showAd();
                Log.d("DebugLog","MaxShown");
              } else if (appLovinFailed) {
                adStep++;
                chooseInterstitial("Case 2 : AppLovin Failed");
              }
              break;

            case "unity":
              if (UnityAds.isReady(unityPlacement) && !unityShown) {
                UnityAds.show(this, unityPlacement);
                unityShown = true;
                Log.d("DebugLog", "AdShown Unity");
              } else if (unityFailed) {
                adStep++;
                chooseInterstitial("Case 2 : Unity Failed");
              }
              break;

            case "google":
              if (googleInterstitial != null) {
                googleInterstitial.show(this);
              } else if (googleFailed) {
                adStep++;
                chooseInterstitial("Case 2 : Google Failed");
              }
              break;
            default:
              break;
          }
          if (!Objects.requireNonNull(a_2.b(remoteConfig.a("ThirdTime").a.a.getValue(), String.class)).toLowerCase().equals("google") && !Objects.requireNonNull(a_2.b(remoteConfig.a("ThirdTime").a.a.getValue(), String.class)).toLowerCase().equals("applovin") && !Objects.requireNonNull(a_2.b(remoteConfig.a("ThirdTime").a.a.getValue(), String.class)).toLowerCase().equals("unity")) {
            openMainActivity("3_Null");
          }
          break;

        // Reached only through three adStep increments, so every configured network has been given
        // up on.
        case 4:
          openMainActivity("AllNotLoaded");
          break;

        default:
          break;
      }
    }

  }

  public void openMainActivity(String caseName) {
    // This guard makes repeated calls from the dialog buttons, ad callbacks or timers harmless
    // after the first one.
    if (!this.navigated) {
      this.navigated = true;
      // The site address from the google_website string resource goes to MainActivity as the
      // intent data URI.
      startActivity(new Intent(this, MainActivity.class).setData(Uri.parse(this.websiteUrl)));
      // The splash is finished 2.5 seconds after MainActivity starts, not at once. onTick is empty
      // because the tick interval equals the total span.
      new CountDownTimer(2500, 2500) {
        public void onTick(long millisUntilFinished) {}

        public void onFinish() {
          Splash.this.finish();
        }
      }.start();
    }
    // This runs on every call, including calls that the navigated guard has made into no-ops.
    Log.d("DebugLog",caseName);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The saved language is applied before setContentView, so that the layout and strings inflate
    // in that language.
    LanguageUtils.applyLanguage(this);
    setContentView(R.layout.activity_splash);

    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle(getString(R.string.web_to_pdf_menu_title));
    }
    websiteUrl = getString(R.string.google_website);

    // On first run none of the ad SDKs or loads below are started, and chooseInterstitial cannot
    // be reached from this class.
    if(!getSharedPreferences("language", Context.MODE_PRIVATE).getBoolean("IsLanguageSet",false)){
      unselectedBackground = ContextCompat.getDrawable(Splash.this, R.drawable.button_background_unselected);
      unselectedTextColor = ContextCompat.getColor(Splash.this, R.color.colorPrimary);
      selectedBackground = ContextCompat.getDrawable(Splash.this, R.drawable.button_background_selected);
      selectedTextColor = ContextCompat.getColor(Splash.this, android.R.color.white);


      Dialog languageDialog = new Dialog(Splash.this);
      languageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      languageDialog.setCancelable(false);

      languageDialog.setContentView(R.layout.change_language);
      Button buttonEn = languageDialog.findViewById(R.id.language_english);
      Button buttonRu = languageDialog.findViewById(R.id.language_russian);
      Button buttonEs = languageDialog.findViewById(R.id.language_spanish);

      // If the stored code is none of "en", "ru" or "es", no button starts selected.
      if(LanguageUtils.getLanguage(this).equals("en")){
        selectButton(buttonEn);
        deselectButton(buttonRu);
        deselectButton(buttonEs);
      }else if(LanguageUtils.getLanguage(this).equals("ru")){
        selectButton(buttonRu);
        deselectButton(buttonEn);
        deselectButton(buttonEs);
      }else if(LanguageUtils.getLanguage(this).equals("es")){
        selectButton(buttonEs);
        deselectButton(buttonEn);
        deselectButton(buttonRu);
      }
      
      buttonEn.setOnClickListener(view -> {
        selectButton(buttonEn);
        deselectButton(buttonRu);
        deselectButton(buttonEs);
      });

      buttonRu.setOnClickListener(view -> {
        selectButton(buttonRu);
        deselectButton(buttonEn);
        deselectButton(buttonEs);
      });

      buttonEs.setOnClickListener(view -> {
        selectButton(buttonEs);
        deselectButton(buttonEn);
        deselectButton(buttonRu);
      });

      Button save = languageDialog.findViewById(R.id.language_save);
      // With no button selected, no language is stored, but the language is still marked as set
      // and the app moves on. The next launch then takes the ad branch.
      save.setOnClickListener(l -> {
        if(buttonEn.isSelected()){
          LanguageUtils.setLanguage(this,"en");
        }else if(buttonRu.isSelected()){
          LanguageUtils.setLanguage(this,"ru");
        }else if(buttonEs.isSelected()){
          LanguageUtils.setLanguage(this,"es");
        }
        // The dialog is dismissed before navigating, so it is not left attached to the splash when
        // the splash is finished.
        languageDialog.dismiss();
        LanguageUtils.setLanguageSet(this);
        openMainActivity("Language Selected");
      });

      Button closeDialog = languageDialog.findViewById(R.id.language_close);
      // This handler is unreachable in practice, because the close button is hidden just below.
      closeDialog.setOnClickListener(l -> {
        languageDialog.dismiss();
        openMainActivity("LanguageClosed");
      });
      // With the close button hidden and setCancelable(false), Save is the only way out of the
      // dialog.
      closeDialog.setVisibility(View.GONE);
      languageDialog.findViewById(R.id.language_text).setVisibility(View.GONE);
      languageDialog.show();
      // The dialog window is widened to full screen width and keeps its height at wrap content.
      Objects.requireNonNull(languageDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }else{

      // Each SDK is initialized before any ad load below that uses it.
      AudienceNetworkAds.initialize(this);
      MobileAds.initialize(this);
      AppLovinSdk.getInstance(this).setMediationProvider("max");
      AppLovinSdk.initializeSdk(this);

      Log.d("DebugLog","Unity Initialize starting");
      UnityAds.addListener(new SplashUnityListener(this));
      // The third argument is the Unity Ads test-mode flag, set to false here. The listener is
      // added before initialize, so it can receive the initialization callbacks.
      UnityAds.initialize((Context) this, "YOUR_UNITY_GAME_ID", false);

      // This timer is started before any load is requested, so the 10 seconds count the whole ad
      // wait.
      retryTimer = new SplashCountDownTimer(this,10000, 10000).start();
      Log.d("DebugLog","Loaded AppLovin interstitial");
      appLovinInterstitial = new MaxInterstitialAd("YOUR_MAX_AD_UNIT_ID", this);
      appLovinInterstitial.setListener(new SplashAppLovinListener(this));
      // The listener is set before loadAd so that load results are not missed.
      appLovinInterstitial.loadAd();

      InterstitialAd.load(this, "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID",
          new AdRequest.Builder().build(), new SplashGoogleLoadCallback(this));

      // The config listener gets this activity, and chooseInterstitial stays inert until
      // remoteConfig is assigned.
      g.a().b("Splash").a(new SplashConfigListener(this));
    }
  }
}
