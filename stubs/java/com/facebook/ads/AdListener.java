package com.facebook.ads;

/**
 * A plain stand-in for the Audience Network SDK, for running under Robolectric here; written from
 * the calls of App and FBHelper.
 */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
