/*
 * Splash screen that applies the saved interface language, starts ad data loading and, after four
 * seconds, opens HelpActivity and finishes itself. setLocale maps a stored language index of 1 to
 * 6 to a language code, and index 0 to English. On a first run with a nonzero index, setLocale
 * uses the device language instead and stores the matching index. Removing the pending runnable in
 * onDestroy keeps a splash that is left early from launching HelpActivity later.
 */
package com.fennebex.photorecovery.recoverdeletedphoto.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import com.fennebex.photorecovery.recoverdeletedphoto.R;
import com.fennebex.photorecovery.recoverdeletedphoto.utilts.SharePreferenceUtils;

import java.util.Locale;

import ixvorio.com.ads.AdsCompat;

public class SplashActivity extends AppCompatActivity {
    Handler mHandler;
    Runnable r;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is set before setContentView, so the layout is inflated with strings in the
        // chosen language.
        this.setLocale();
        this.setContentView(R.layout.activity_splash);
        AdsCompat.getInstance(this).loadData();
        this.mHandler = new Handler();
        this.r = new Runnable() {
            public void run() {
                SplashActivity.this.startActivity(new Intent(SplashActivity.this, HelpActivity.class));
                SplashActivity.this.finish();
            }
        };
        // Runs r once after 4000 ms on the handler of the thread that created it, here the main
        // thread.
        this.mHandler.postDelayed(this.r, 4000L);
    }

    public void onDestroy() {
        if (this.mHandler != null && this.r != null) {
            this.mHandler.removeCallbacks(this.r);
        }

        super.onDestroy();
    }

    public void setLocale() {
        // Index 1 to 6 selects pt, vi, ru, fr, ar or es, in that order.
        int languageIndex = SharePreferenceUtils.getInstance(this).getLanguageIndex();
        String lang = null;
        if (languageIndex != 0) {
            if (languageIndex == 1) {
                lang = "pt";
            } else if (languageIndex == 2) {
                lang = "vi";
            } else if (languageIndex == 3) {
                lang = "ru";
            } else if (languageIndex == 4) {
                lang = "fr";
            } else if (languageIndex == 5) {
                lang = "ar";
            } else if (languageIndex == 6) {
                lang = "es";
            }

            // On a first run the device language replaces the stored choice. A matching index from
            // 0 to 6 is saved for later launches; any other language, such as de, is still
            // applied, but nothing is saved.
            boolean isFirstLaunch = SharePreferenceUtils.getInstance(this).getFirstRun();
            if (isFirstLaunch) {
                lang = Locale.getDefault().getLanguage();
                if (lang.equalsIgnoreCase(Locale.ENGLISH.getLanguage())) {
                    SharePreferenceUtils.getInstance(this).saveLanguageIndex(0);
                }

                if (lang.equalsIgnoreCase("pt")) {
                    SharePreferenceUtils.getInstance(this).saveLanguageIndex(1);
                }

                if (lang.equalsIgnoreCase("vi")) {
                    SharePreferenceUtils.getInstance(this).saveLanguageIndex(2);
                }

                if (lang.equalsIgnoreCase("ru")) {
                    SharePreferenceUtils.getInstance(this).saveLanguageIndex(3);
                }

                if (lang.equalsIgnoreCase("fr")) {
                    SharePreferenceUtils.getInstance(this).saveLanguageIndex(4);
                }

                if (lang.equalsIgnoreCase("ar")) {
                    SharePreferenceUtils.getInstance(this).saveLanguageIndex(5);
                }

                if (lang.equalsIgnoreCase("es")) {
                    SharePreferenceUtils.getInstance(this).saveLanguageIndex(6);
                }
            }

            // Writing the locale into this app's Resources configuration makes later string
            // lookups, including the layout inflated next, use that language.
            Locale myLocale = new Locale(lang);
            Resources res = this.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);
        } else {
            SharePreferenceUtils.getInstance(this).getFirstRun();
            // Index 0 always gives English, whatever the device language.
            Locale myLocale = new Locale("en");
            Resources res = this.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);
        }

    }
}
