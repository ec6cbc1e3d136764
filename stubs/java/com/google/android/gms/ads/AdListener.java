package com.google.android.gms.ads;

/**
 * A plain stand-in for the AdMob SDK (play-services-ads), for running under Robolectric here;
 * written from the calls of AdsHelp. Each callback does nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
