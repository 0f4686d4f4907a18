/*
 * Keeps the app language in the "language" preferences and applies it to an Activity's resources.
 * setLanguage stores a code, and getLanguage reads it back limited to three codes. applyLanguage
 * builds a Locale from the stored code and updates both the default locale and the activity's
 * resource configuration.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

public class LanguageUtils {

    public static void setLanguageSet(Activity activity){
        // Stores the flag "IsLanguageSet"; no method here reads it.
        activity.getSharedPreferences("language",Context.MODE_PRIVATE).edit().putBoolean("IsLanguageSet",true).apply();
    }

    /**
     * Returns only "en", "ru" or "es", and anything else becomes "en". With nothing stored the
     * device's language code is the default.
     */
    public static String getLanguage(Activity activity){

    String selectedLanguage = activity.getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", Locale.getDefault().getLanguage());

        if (!selectedLanguage.equals("en") && !selectedLanguage.equals("ru") && !selectedLanguage.equals("es") ){
            selectedLanguage = "en";
        }

        return selectedLanguage;
    }

    public static void applyLanguage(Activity activity){

        // Example: a stored "de" gives Locale "de" through the else branch, which rereads the
        // stored value, while getLanguage returns "en". With nothing stored and a device language
        // outside the three codes, the else branch falls back to "en".
        String selectedLanguage = activity.getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", Locale.getDefault().getLanguage());

        Locale myLocale;

        if (selectedLanguage.equals("en") || selectedLanguage.equals("ru") || selectedLanguage.equals("es") ){
            myLocale = new Locale(selectedLanguage);
        }else {
            myLocale = new Locale(activity.getSharedPreferences("language", Context.MODE_PRIVATE).getString("language","en"));
        }


        // Locale.setDefault also changes the default that getLanguage and this method fall back on
        // when nothing is stored.
        Locale.setDefault(myLocale);
        Resources res = activity.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.setLocale(myLocale);
        res.updateConfiguration(conf, dm);
    }

    public static void setLanguage(Activity activity, String lang){
        activity.getSharedPreferences("language",Context.MODE_PRIVATE).edit().putString("language",lang).apply();
    }

}
