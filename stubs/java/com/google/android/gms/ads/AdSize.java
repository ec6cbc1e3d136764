package com.google.android.gms.ads;

/**
 * A plain stand-in for the AdMob SDK (play-services-ads), for running under Robolectric here;
 * written from the calls of AdsHelp.
 */
public class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize LARGE_BANNER = new AdSize();
}
