package com.facebook.ads;

/**
 * A plain stand-in for the Audience Network SDK, for running under Robolectric here; written from
 * the calls of App and FBHelper.
 */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
    public static final AdSize BANNER_HEIGHT_90 = new AdSize();
}
