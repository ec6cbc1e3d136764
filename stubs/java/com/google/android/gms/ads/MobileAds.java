package com.google.android.gms.ads;

import android.content.Context;

/**
 * A plain stand-in for the AdMob SDK (play-services-ads), for running under Robolectric here;
 * written from the calls of AdsHelp.
 */
public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
