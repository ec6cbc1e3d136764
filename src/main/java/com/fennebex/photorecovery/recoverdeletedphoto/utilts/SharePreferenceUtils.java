package com.fennebex.photorecovery.recoverdeletedphoto.utilts;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings: the chosen language index and whether the app has run before.
 */
public class SharePreferenceUtils {
    private static final String FIRST_RUN = "first_run";
    private static final String LANGUAGE_INDEX = "language_index";
    private SharedPreferences mSharedPreferences;

    private SharePreferenceUtils(Context context) {
        this.mSharedPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    /**
     * A new instance each call. The values live in the preference file, so nothing stale is kept.
     */
    public static SharePreferenceUtils getInstance(Context context) {
        return new SharePreferenceUtils(context);
    }

    /**
     * Index as mapped by SplashActivity.setLocale. 0 (English) until one is saved.
     */
    public int getLanguageIndex() {
        return this.mSharedPreferences.getInt(LANGUAGE_INDEX, 0);
    }

    public void saveLanguageIndex(int languageIndex) {
        this.mSharedPreferences.edit().putInt(LANGUAGE_INDEX, languageIndex).apply();
    }

    /**
     * Answers true only on the first call ever, and records that the first run has happened.
     */
    public boolean getFirstRun() {
        boolean firstRun = this.mSharedPreferences.getBoolean(FIRST_RUN, true);
        this.mSharedPreferences.edit().putBoolean(FIRST_RUN, false).apply();
        return firstRun;
    }
}
