/*
 * Starts the Audience Network ad SDK once, when the app process is created, on an application
 * class with multidex support.
 */
package com.fennebex.photorecovery.recoverdeletedphoto.ui;

import androidx.multidex.MultiDexApplication;

import com.facebook.ads.AudienceNetworkAds;

public class App extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
        AudienceNetworkAds.isInAdsProcess(this);
    }
}
