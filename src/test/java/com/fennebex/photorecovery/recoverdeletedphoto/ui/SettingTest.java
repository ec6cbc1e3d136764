package com.fennebex.photorecovery.recoverdeletedphoto.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.fennebex.photorecovery.recoverdeletedphoto.R;
import com.fennebex.photorecovery.recoverdeletedphoto.utilts.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ixvorio.com.ads.model.CONTAIN;

/** The device speaks German, a language the app does not map, so "en" and "fr" come from the app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de")
public class SettingTest {
    @Before
    public void setUp() {
        // SplashActivity loads ad data: a closed local port answers nothing.
        CONTAIN.apiAds = "http://127.0.0.1:9/api/getads/users/test";
    }

    private static String language(Activity activity) {
        return activity.getResources().getConfiguration().locale.getLanguage();
    }

    @Test
    public void pickingFrenchSavesItAndRestartsTheAppInFrench() {
        // A first start with nothing saved is English.
        assertEquals("en", language(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fbSetting).performClick();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView lvLanguage = setting.findViewById(R.id.lvLanguage);
        assertEquals(0, lvLanguage.getCheckedItemPosition());
        shadowOf(lvLanguage).clickFirstItemContainingText("Français");
        assertEquals(4, SharePreferenceUtils.getInstance(setting).getLanguageIndex());
        Intent restart = shadowOf(setting).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertEquals("fr", language(Robolectric.buildActivity(SplashActivity.class, restart).setup().get()));
        // The first run was recorded, so a later start keeps fr instead of the device's language.
        assertEquals("fr", language(Robolectric.buildActivity(SplashActivity.class).setup().get()));
    }
}
