/*
 * Exercises the launch screen on its two paths. On a first launch it shows a language dialog and
 * opens MainActivity only once a language is saved. Later launches skip the dialog and walk up to
 * three interstitial slots read from the "Splash" config before opening the configured site.
 * adStep is the slot reached, and the googleFailed, appLovinFailed and unityFailed flags record
 * which networks gave up. Two tests reset these fields by hand to drive the chain one failure at a
 * time.
 */
package com.alleria.to.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.ads.LanguageUtils;
import app.ads.SplashAppLovinListener;

public class SplashTest extends AppTestBase {

    /** A later launch, with the config's site and its interstitial networks in this order. */
    Splash laterLaunch(String first, String second, String third) throws Exception {
        // The config gives the site in URL and the network names for the three slots in FirstTime,
        // SecondTime and ThirdTime, for example Google, applovin, unity.
        config("Splash", String.format("{\"URL\": \"https://example.com/\", \"Interstitial\":"
                + " {\"FirstTime\": \"%s\", \"SecondTime\": \"%s\", \"ThirdTime\": \"%s\"}}", first, second, third));
        // Marking the language as set before launch() is what makes Splash skip the language
        // dialog.
        app.getSharedPreferences("language", Context.MODE_PRIVATE).edit().putBoolean("IsLanguageSet", true).apply();
        return launch();
    }

    @Test
    public void firstLaunchAsksForTheLanguageThenOpensTheDefaultSite() {
        Splash splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // On the first run the dialog cannot be dismissed and hides its close button and text, so
        // a language must be chosen.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.findViewById(R.id.language_close).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.language_text).getVisibility());
        assertTrue(dialog.findViewById(R.id.language_english).isSelected());
        // Nothing is started until a language is saved.
        assertNull(shadowOf(splash).getNextStartedActivity());

        dialog.findViewById(R.id.language_russian).performClick();
        // Choosing Russian deselects English, so only one language is selected at a time.
        assertFalse(dialog.findViewById(R.id.language_english).isSelected());
        dialog.findViewById(R.id.language_save).performClick();

        assertEquals("ru", LanguageUtils.getLanguage(splash));
        assertTrue(splash.getSharedPreferences("language", Context.MODE_PRIVATE).getBoolean("IsLanguageSet", false));
        MainActivity main = next(splash, MainActivity.class);
        // With no config site, MainActivity gets the google_website string as its data, and its
        // title is already in Russian right after saving.
        assertEquals(splash.getString(R.string.google_website), main.getIntent().getDataString());
        assertEquals("Сайт в PDF", main.getSupportActionBar().getTitle());
    }

    @Test
    public void laterLaunchFallsThroughEveryNetworkToTheConfiguredSite() throws Exception {
        Splash splash = laterLaunch("Google", "applovin", "unity");

        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        // Every network gives up at once here, so adStep is already 4 and MainActivity has been
        // started with the config's site.
        assertEquals(4, splash.adStep);
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("https://example.com/", main.getDataString());
        // The splash stays open until 2.5 s of looper time have passed, and only then finishes.
        assertFalse(splash.isFinishing());
        idleFor(2500);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void interstitialSlotsWaitForEachNetworkInTheConfiguredOrder() throws Exception {
        Splash splash = laterLaunch("applovin", "google", "unity");
        // The launch has already fallen through the chain. Its started intent is consumed and the
        // state is reset to slot 1 with no failures, so the chain can be replayed step by step.
        shadowOf(splash).getNextStartedActivity();
        splash.navigated = false;
        splash.adStep = 1;
        splash.appLovinFailed = splash.googleFailed = splash.unityFailed = false;

        // AppLovin holds slot 1 and has not failed, so choosing waits there.
        splash.chooseInterstitial("retry");
        assertEquals(1, splash.adStep);
        // An AppLovin load failure (code 204) moves the chain to slot 2, Google.
        new SplashAppLovinListener(splash).onAdLoadFailed("unit", 204);
        assertEquals(2, splash.adStep);
        splash.googleFailed = true;
        // Marking Google as failed moves the chain to slot 3, Unity, which has not answered yet,
        // so no screen starts.
        splash.chooseInterstitial("google failed");
        assertEquals(3, splash.adStep);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Unity's deadline marks it failed and the last slot opens MainActivity
        splash.retryTimer.start();
        // idleFor advances the main looper clock by 10 s and runs everything that falls due in
        // that span.
        idleFor(10000);
        assertEquals(4, splash.adStep);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSiteOutsideTheNetworksSkipsTheAds() throws Exception {
        Splash splash = laterLaunch("none", "google", "unity");
        // A name that matches none of the networks leaves adStep at 1, yet the site opens at once.
        assertEquals(1, splash.adStep);
        assertEquals("https://example.com/", shadowOf(splash).getNextStartedActivity().getDataString());
    }
}
