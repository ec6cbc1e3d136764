package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * A plain stand-in for the Audience Network SDK, for running under Robolectric here; written from
 * the calls of App and FBHelper. An empty view.
 */
public class AdOptionsView extends View {
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
