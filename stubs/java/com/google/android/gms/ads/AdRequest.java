package com.google.android.gms.ads;

/**
 * A plain stand-in for the AdMob SDK (play-services-ads), for running under Robolectric here;
 * written from the calls of AdsHelp.
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
