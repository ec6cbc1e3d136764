/*
 * Loads and displays interstitial, banner, native and native banner ads through the
 * com.facebook.ads SDK. Placement IDs and limits come from CONTAIN, and a request is handed to the
 * AdsHelp method of the same name when the ID is empty or a load fails, subject to each method's
 * own checks. One shared instance holds the current ad objects, the last context passed to
 * getInstance and the time of the last interstitial display, and methods and SDK callbacks read
 * these fields at the moment they run. With a non-empty ID, each load method shows a shimmer
 * placeholder, keeps the ad container hidden, requests the ad, and on success stops the
 * placeholder and reveals the container, filling native layouts through the inflate methods.
 * getInstance must be given an Activity first, because the other methods cast the stored context
 * to Activity.
 */
package ixvorio.com.ads.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.fennebex.photorecovery.recoverdeletedphoto.R;

import java.util.ArrayList;
import java.util.List;

import ixvorio.com.ads.model.CONTAIN;

/**
 * Singleton helper: the constructor is private, so the only instance is the one getInstance
 * creates and hands out.
 */
public class FBHelper {
    int flagFB = 0;
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static FBHelper instance;
    /**
     * Replaced by each initFull call after the previous ad is destroyed; canShowInterstitialAd and
     * the dismiss callback both read this field.
     */
    public InterstitialAd interstitialAd;
    /**
     * Set by showInterstitialAd and invoked by the dismiss callback registered in initFull; while
     * it is null, a dismissal neither notifies anyone nor triggers a reload.
     */
    public AdCloseListener adCloseListener;
    /**
     * Shared by loadNative and loadNativeFragment: each destroys the current ad and replaces it,
     * and their onAdLoaded callbacks compare against this field so that results from a replaced ad
     * are dropped.
     */
    public NativeAd nativeAd;
    /**
     * Reassigned by every inflate method to the container it is about to fill.
     */
    private NativeAdLayout nativeAdLayout;
    /**
     * Shared by loadNativeBanner and loadNativeBannerFragment in the same way nativeAd is shared
     * by the native methods.
     */
    public NativeBannerAd nativeBannerAd;
    private Dialog progressDialog;
    /**
     * Shared by loadBanner and loadBannerFragment, so a call to either one destroys the banner the
     * other created.
     */
    AdView fbAdView;
    /**
     * The banner listeners read this field when they fire, not when they were created, so a newer
     * banner load changes which placeholder an older callback stops and hides.
     */
    ShimmerFrameLayout containerShimmerBanner;
    /**
     * Static and overwritten on every getInstance call, so the context in use is always the last
     * one passed, including inside callbacks for ads requested earlier.
     */
    static Context mContext;
    /**
     * Last root view given to loadNativeFragment; that method's error callback falls back with
     * this field, not with the view its own call received.
     */
    View rootViewNativeFragment;
    /**
     * System.currentTimeMillis value of the last interstitial display. It starts at 0, so the
     * first showInterstitialAd call passes the TimeReload check unless TimeReload is at least the
     * current epoch time in milliseconds.
     */
    public long timeLoad = 0;

    private FBHelper() {
    }

    /**
     * The context is stored before the null check, so it replaces the previous one even when the
     * instance already exists. It must be an Activity, because the other methods cast it.
     */
    public static FBHelper getInstance(Context context) {
        mContext = context;
        if (instance == null) {
            instance = new FBHelper();
        }
        return instance;
    }

    /**
     * Creates a fresh interstitial for CONTAIN.FB_ID_FULL, registers its callbacks and starts
     * loading it. With an empty ID there is no SDK work here, and AdsHelp is asked to set up its
     * interstitial instead, provided the activity is not finishing.
     */
    public void initFull() {
        if (!CONTAIN.FB_ID_FULL.equals("")) {
            // Release the previous ad before the field is replaced, so only one interstitial
            // object is held at a time.
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
            interstitialAd = new InterstitialAd(mContext, CONTAIN.FB_ID_FULL);

            // Set listeners for the Interstitial Ad
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                    Log.e(CONTAIN.TAG, "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    if (adCloseListener != null) {
                        // The caller is notified before the reload below, so the caller continues
                        // without waiting for the next ad request.
                        adCloseListener.onAdClosed();
                        // Reload cap. With ShowMax 3 and CountCurrent starting at 0, the first
                        // three dismissals each reload and raise the count, to 1, 2 and 3. From
                        // the fourth dismissal on, no reload happens here. The counter is static
                        // state kept in CONTAIN.
                        if (CONTAIN.CountCurrent < CONTAIN.ShowMax) {
                            interstitialAd.loadAd();
                            CONTAIN.CountCurrent++;
                        }
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.e(CONTAIN.TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                    // Failures do not raise CountCurrent. While it is below the cap and the
                    // activity is alive, the interstitial request is handed to AdsHelp instead of
                    // retrying this SDK.
                    if (CONTAIN.CountCurrent < CONTAIN.ShowMax && mContext != null && !((Activity) mContext).isFinishing()) {
                        AdsHelp.getInstance(mContext).initFull();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d(CONTAIN.TAG, "Interstitial onAdLoaded!");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d(CONTAIN.TAG, "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d(CONTAIN.TAG, "Interstitial ad impression logged!");
                }
            });

            // Loading starts at once, so the ad may be ready before showInterstitialAd is called;
            // canShowInterstitialAd checks for that.
            interstitialAd.loadAd();
        } else {
            // An empty ID goes straight to the AdsHelp interstitial, guarded so a finishing
            // activity starts no request.
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                AdsHelp.getInstance(mContext).initFull();
            }
        }

    }

    /**
     * Picks one of three outcomes: skip while still within TimeReload of the last display, show
     * the loaded ad here, or let AdsHelp show its own. The listener is stored first so the dismiss
     * callback set up in initFull can reach it.
     */
    public void showInterstitialAd(final AdCloseListener closeListener) {
        adCloseListener = closeListener;
        // Example: timeLoad 100000, TimeReload 30000 and now 120000 give 130000 >= 120000, so no
        // ad is shown and the caller continues immediately. At now 131000 the check fails and a
        // display is attempted.
        if (timeLoad + CONTAIN.TimeReload >= System.currentTimeMillis()) {
            closeListener.onAdClosed();
        } else if (canShowInterstitialAd()) {
            // timeLoad is stamped when the display starts, not when the ad is dismissed, so the
            // reload interval is measured from the show.
            interstitialAd.show();
            timeLoad = System.currentTimeMillis();
        } else {
            // With no ad loaded here, AdsHelp takes over. Its wrapper runs the caller's listener
            // first and stamps timeLoad only after AdsHelp reports the close.
            AdsHelp.getInstance(mContext).showInterstitialAd(new AdsHelp.AdCloseListener() {
                @Override
                public void onAdClosed() {
                    closeListener.onAdClosed();
                    timeLoad = System.currentTimeMillis();
                }
            });
        }
    }

    /**
     * Callback the caller uses to continue once an interstitial has been dismissed or skipped.
     */
    public interface AdCloseListener {
        void onAdClosed();
    }

    /**
     * True only when an interstitial exists and the SDK reports that it has finished loading.
     */
    private boolean canShowInterstitialAd() {
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }

    /**
     * Places a fresh banner AdView in the Activity's banner_container and shows a shimmer
     * placeholder until the SDK reports success or failure. A failure, or an empty ID, goes to
     * AdsHelp.loadBanner.
     */
    public void loadBanner() {
        if (!CONTAIN.FB_ID_BANNER.equals("")) {
            if (fbAdView != null) {
                fbAdView.destroy();
            }

            // styleBanner 0 picks the 50-high banner and shimmer_container_50; any other value
            // picks the 90-high banner and shimmer_container_100.
            if (CONTAIN.styleBanner == 0) {
                containerShimmerBanner = ((Activity) mContext).findViewById(R.id.shimmer_container_50);
                fbAdView = new AdView(mContext, CONTAIN.FB_ID_BANNER, AdSize.BANNER_HEIGHT_50);
            } else {
                containerShimmerBanner = ((Activity) mContext).findViewById(R.id.shimmer_container_100);
                fbAdView = new AdView(mContext, CONTAIN.FB_ID_BANNER, AdSize.BANNER_HEIGHT_90);
            }
            containerShimmerBanner.setVisibility(View.VISIBLE);
            containerShimmerBanner.startShimmer();

            LinearLayout bannerContainer = ((Activity) mContext).findViewById(R.id.banner_container);
            bannerContainer.setVisibility(View.GONE);
            // The new AdView replaces the old one while the container is still GONE. onAdLoaded
            // reveals it together with spAds.
            bannerContainer.removeAllViews();
            bannerContainer.addView(fbAdView);

            // Set the AdListener.
            fbAdView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e(CONTAIN.TAG, "FB Banner ad failed to load: " + adError.getErrorMessage());
                    // The placeholder is stopped and hidden in both outcomes, here and in
                    // onAdLoaded, so it never keeps animating after a result arrives.
                    containerShimmerBanner.stopShimmer();
                    containerShimmerBanner.setVisibility(View.GONE);
                    if (mContext != null && !((Activity) mContext).isFinishing()) {
                        ((Activity) mContext).findViewById(R.id.banner_container).setVisibility(View.GONE);
                        // Hides the container again and hands the banner to AdsHelp, but only
                        // while the activity is not finishing.
                        AdsHelp.getInstance(mContext).loadBanner();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d(CONTAIN.TAG, "FB Banner ad is loaded and ready to be displayed");
                    containerShimmerBanner.stopShimmer();
                    containerShimmerBanner.setVisibility(View.GONE);

                    // The container is revealed only while the activity is alive; the placeholder
                    // has already been hidden either way.
                    if (mContext != null && !((Activity) mContext).isFinishing()) {
                        ((Activity) mContext).findViewById(R.id.banner_container).setVisibility(View.VISIBLE);
                        ((Activity) mContext).findViewById(R.id.spAds).setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });

            // Request an ad
            fbAdView.loadAd();
        } else {
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                AdsHelp.getInstance(mContext).loadBanner();
            }
        }
    }

    /**
     * Same flow as loadBanner, except that banner_container is looked up under the given root
     * view, while the shimmer placeholders are still looked up in the Activity.
     */
    public void loadBannerFragment(View view) {
        if (!CONTAIN.FB_ID_BANNER.equals("")) {
            if (fbAdView != null) {
                fbAdView.destroy();
            }
            if (CONTAIN.styleBanner == 0) {
                containerShimmerBanner = ((Activity) mContext).findViewById(R.id.shimmer_container_50);
                fbAdView = new AdView(mContext, CONTAIN.FB_ID_BANNER, AdSize.BANNER_HEIGHT_50);
            } else {
                containerShimmerBanner = ((Activity) mContext).findViewById(R.id.shimmer_container_100);
                fbAdView = new AdView(mContext, CONTAIN.FB_ID_BANNER, AdSize.BANNER_HEIGHT_90);
            }
            containerShimmerBanner.setVisibility(View.VISIBLE);
            containerShimmerBanner.startShimmer();
            LinearLayout bannerContainer = view.findViewById(R.id.banner_container);
            bannerContainer.setVisibility(View.GONE);
            bannerContainer.removeAllViews();
            bannerContainer.addView(fbAdView);

            // Set the AdListener.
            fbAdView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e(CONTAIN.TAG, "FB Banner ad failed to load: " + adError.getErrorMessage());
                    containerShimmerBanner.stopShimmer();
                    containerShimmerBanner.setVisibility(View.GONE);
                    // Unlike loadBanner, the container is hidden before the finishing check, so it
                    // is hidden even when no fallback follows.
                    view.findViewById(R.id.banner_container).setVisibility(View.GONE);
                    if (mContext != null && !((Activity) mContext).isFinishing()) {
                        // The fallback receives the same root view this call was given.
                        AdsHelp.getInstance(mContext).loadBannerFragment(view);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d(CONTAIN.TAG, "FB Banner ad is loaded and ready to be displayed");
                    containerShimmerBanner.stopShimmer();
                    containerShimmerBanner.setVisibility(View.GONE);
                    // The container under the root view is shown without any activity check; only
                    // spAds, looked up in the Activity, is guarded.
                    view.findViewById(R.id.banner_container).setVisibility(View.VISIBLE);
                    if (mContext != null && !((Activity) mContext).isFinishing()) {
                        ((Activity) mContext).findViewById(R.id.spAds).setVisibility(View.VISIBLE);

                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });

            // Request an ad
            fbAdView.loadAd();
        } else {
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                AdsHelp.getInstance(mContext).loadBannerFragment(view);
            }
        }
    }

    /**
     * Loads a native ad into native_ad_container under the given root view, with that view's
     * shimmer_container as the placeholder. A loaded ad is rendered by inflateAdFrament; a failure
     * or an empty ID goes to AdsHelp.loadNativeFragment.
     */
    public void loadNativeFragment(View view) {
        if (!CONTAIN.FB_ID_NATIVE.equals("")) {
            // nativeAd is shared with loadNative, so this call also destroys an ad that loadNative
            // placed.
            if (nativeAd != null) {
                nativeAd.destroy();
            }

            rootViewNativeFragment = view;
            ShimmerFrameLayout container = view.findViewById(R.id.shimmer_container);
            FrameLayout frameLayout = view.findViewById(R.id.native_ad_container);
            container.setVisibility(View.VISIBLE);
            container.startShimmer();

            nativeAd = new NativeAd(mContext, CONTAIN.FB_ID_NATIVE);
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                    Log.e(CONTAIN.TAG, "FB Native ad finished downloading all assets.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                    Log.e(CONTAIN.TAG, "FB Native ad failed to load: " + adError.getErrorMessage());
                    container.stopShimmer();
                    container.setVisibility(View.GONE);
                    frameLayout.setVisibility(View.GONE);
                    if (mContext != null && !((Activity) mContext).isFinishing()) {
                        // Passes the stored root view, which a later loadNativeFragment call may
                        // already have replaced.
                        AdsHelp.getInstance(mContext).loadNativeFragment(rootViewNativeFragment);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    container.stopShimmer();
                    container.setVisibility(View.GONE);
                    // Native ad is loaded and ready to be displayed
                    if (nativeAd == null || nativeAd != ad) {
                        // Race condition, load() called again before last ad was displayed
                        frameLayout.setVisibility(View.GONE);
                        return;
                    } else {
                        // An exception while rendering is caught and dropped.
                        // setVisibility(VISIBLE) is then skipped, and the frame keeps its earlier
                        // visibility.
                        try {
                            if (mContext != null && !((Activity) mContext).isFinishing()) {
                                // Renders into the root view captured when this load started, not
                                // into rootViewNativeFragment.
                                inflateAdFrament(nativeAd, view);
                                frameLayout.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                        }
                    }

                    Log.d(CONTAIN.TAG, "FB Native ad is loaded and ready to be displayed!");

                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                    Log.d(CONTAIN.TAG, "FB Native ad clicked!");

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                    Log.d(CONTAIN.TAG, "FB Native ad impression logged!");

                }
            });

            // Request an ad
            nativeAd.loadAd();
        } else {
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                AdsHelp.getInstance(mContext).loadNativeFragment(view);
            }
        }
    }

    /**
     * Activity variant of loadNativeFragment: the placeholder and native_ad_container are looked
     * up in the Activity, and the ad is rendered with inflateAd. Its guards test only that
     * mContext is non-null, not whether the activity is finishing.
     */
    public void loadNative() {
        if (!CONTAIN.FB_ID_NATIVE.equals("")) {
            if (nativeAd != null) {
                nativeAd.destroy();
            }

            ShimmerFrameLayout container = ((Activity) mContext).findViewById(R.id.shimmer_container);
            FrameLayout frameLayout = ((Activity) mContext).findViewById(R.id.native_ad_container);
            container.setVisibility(View.VISIBLE);
            container.startShimmer();

            nativeAd = new NativeAd(mContext, CONTAIN.FB_ID_NATIVE);
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                    Log.e(CONTAIN.TAG, "FB Native ad finished downloading all assets.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                    // Native ad failed to load
                    Log.e(CONTAIN.TAG, "FB Native ad failed to load: " + adError.getErrorMessage());

                    container.stopShimmer();
                    container.setVisibility(View.GONE);
                    frameLayout.setVisibility(View.GONE);
                    // Any exception from the fallback is caught and discarded, so it does not
                    // propagate out of the SDK callback.
                    try {
                        if (mContext != null) {
                            AdsHelp.getInstance(mContext).loadNative();
                        }
                    } catch (Exception exception) {
                    }


                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The placeholder stops for every result. For a replaced ad, this variant,
                    // unlike loadNativeFragment, leaves frameLayout's visibility unchanged.
                    container.stopShimmer();
                    container.setVisibility(View.GONE);
                    // Native ad is loaded and ready to be displayed
                    if (nativeAd == null || nativeAd != ad) {
                        // Race condition, load() called again before last ad was displayed
                        return;
                    } else {
                        try {
                            if (mContext != null) {
                                // The frame becomes visible only after inflateAd completes without
                                // throwing.
                                inflateAd(nativeAd);
                                frameLayout.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {

                        }
                    }

                    Log.d(CONTAIN.TAG, "FB Native ad is loaded and ready to be displayed!");

                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                    Log.d(CONTAIN.TAG, "FB Native ad clicked!");

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                    Log.d(CONTAIN.TAG, "FB Native ad impression logged!");

                }
            });

            // Request an ad
            nativeAd.loadAd();
        } else {
            // Empty-ID fallback, guarded only by a null check on mContext.
            if (mContext != null) {
                AdsHelp.getInstance(mContext).loadNative();
            }
        }
    }

    /**
     * Loads a native banner ad into the Activity's native_banner_ad_container and renders it with
     * inflateNativeBannerAd. It uses the same shimmer_container id as the native methods for its
     * placeholder.
     */
    public void loadNativeBanner() {
        if (!CONTAIN.FB_ID_NATIVE_BANNER.equals("")) {
            // nativeBannerAd is shared with loadNativeBannerFragment, so either call destroys the
            // ad the other left.
            if (nativeBannerAd != null) {
                nativeBannerAd.destroy();
            }

            ShimmerFrameLayout container = ((Activity) mContext).findViewById(R.id.shimmer_container);
            FrameLayout frameLayout = ((Activity) mContext).findViewById(R.id.native_banner_ad_container);
            container.setVisibility(View.VISIBLE);
            container.startShimmer();

            nativeBannerAd = new NativeBannerAd(mContext, CONTAIN.FB_ID_NATIVE_BANNER);

            nativeBannerAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                    Log.e(CONTAIN.TAG, "NativeBanner ad finished downloading all assets.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    container.stopShimmer();
                    container.setVisibility(View.GONE);
                    frameLayout.setVisibility(View.GONE);
                    if (mContext != null && !((Activity) mContext).isFinishing()) {
                        // Reached only while the activity is alive, so the failure log below is
                        // written only when the fallback actually runs.
                        AdsHelp.getInstance(mContext).loadNativeBanner();
                        // Native ad failed to load
                        Log.e(CONTAIN.TAG, "NativeBanner ad failed to load");
                    }

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    container.stopShimmer();
                    container.setVisibility(View.GONE);

                    // Native ad is loaded and ready to be displayed
                    if (nativeBannerAd == null || nativeBannerAd != ad) {
                        // Race condition, load() called again before last ad was displayed
                        return;
                    } else {
                        // The success log sits inside the try after the activity check, so it is
                        // written whenever inflation does not throw, including when the check
                        // skipped rendering.
                        try {
                            if (mContext != null && !((Activity) mContext).isFinishing()) {
                                inflateNativeBannerAd(nativeBannerAd);
                                frameLayout.setVisibility(View.VISIBLE);
                            }
                            Log.d(CONTAIN.TAG, "NativeBanner ad is loaded and ready to be displayed!");
                        } catch (Exception e) {

                        }

                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                    Log.d(CONTAIN.TAG, "NativeBanner ad clicked!");

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                    Log.d(CONTAIN.TAG, "NativeBanner ad impression logged!");

                }
            });

            // Request an ad
            nativeBannerAd.loadAd();
        } else {
            // Empty-ID fallback, guarded only by a null check on mContext.
            if (mContext != null) {
                AdsHelp.getInstance(mContext).loadNativeBanner();
            }
        }
    }

    /**
     * Root-view variant of loadNativeBanner: the placeholder and native_banner_ad_container come
     * from the given view, rendering goes through inflateNativeBannerAdFragment, and the fallback
     * receives the same view.
     */
    public void loadNativeBannerFragment(View view) {
        if (!CONTAIN.FB_ID_NATIVE_BANNER.equals("")) {
            if (nativeBannerAd != null) {
                nativeBannerAd.destroy();
            }

            ShimmerFrameLayout container = view.findViewById(R.id.shimmer_container);
            FrameLayout frameLayout = view.findViewById(R.id.native_banner_ad_container);
            container.setVisibility(View.VISIBLE);
            container.startShimmer();

            nativeBannerAd = new NativeBannerAd(mContext, CONTAIN.FB_ID_NATIVE_BANNER);

            nativeBannerAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                    Log.e(CONTAIN.TAG, "NativeBanner ad finished downloading all assets.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    container.stopShimmer();
                    container.setVisibility(View.GONE);
                    frameLayout.setVisibility(View.GONE);
                    if (mContext != null && !((Activity) mContext).isFinishing()) {
                        AdsHelp.getInstance(mContext).loadNativeBannerFragment(view);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // A replaced ad only stops and hides the placeholder; the frame is left
                    // unchanged.
                    container.stopShimmer();
                    container.setVisibility(View.GONE);
                    // Native ad is loaded and ready to be displayed
                    if (nativeBannerAd == null || nativeBannerAd != ad) {
                        // Race condition, load() called again before last ad was displayed
                    } else {
                        // The log inside the guard marks actual rendering. The one after the try
                        // is written for every current ad, so a rendered ad logs twice.
                        try {
                            if (mContext != null && !((Activity) mContext).isFinishing()) {
                                inflateNativeBannerAdFragment(nativeBannerAd, view);
                                frameLayout.setVisibility(View.VISIBLE);
                                Log.d(CONTAIN.TAG, "NativeBanner ad is loaded and ready to be displayed!");
                            }

                        } catch (Exception e) {

                        }
                        Log.d(CONTAIN.TAG, "NativeBanner ad is loaded and ready to be displayed!");

                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                    Log.d(CONTAIN.TAG, "NativeBanner ad clicked!");

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                    Log.d(CONTAIN.TAG, "NativeBanner ad impression logged!");

                }
            });

            // Request an ad
            nativeBannerAd.loadAd();
        } else {
            // Empty-ID fallback, guarded against a finishing activity and passing the same root
            // view.
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                AdsHelp.getInstance(mContext).loadNativeBannerFragment(view);
            }
        }
    }

    /**
     * Renders a loaded native ad into the Activity's native_ad_container with item_fb_ads_native,
     * then registers the views with the SDK so it can handle interaction with them.
     */
    public void inflateAd(NativeAd nativeAd) {
        // Unregister last ad
        nativeAd.unregisterView();
        // The container is kept in nativeAdLayout, the same field every other inflate method
        // overwrites.
        nativeAdLayout = ((Activity) mContext).findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from((Activity) mContext);


        // Add the Ad view into the ad container.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.item_fb_ads_native, nativeAdLayout, false);
        // The view is inflated with attachToRoot false and added after clearing, so the container
        // holds exactly one ad view after each call.
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adView);


        // Add the AdOptionsView
        LinearLayout adChoicesContainer = ((Activity) mContext).findViewById(R.id.ad_choices_container);
        // ad_choices_container is looked up in the whole Activity rather than in the inflated
        // adView; index 0 places the options view first inside it.
        AdOptionsView adOptionsView = new AdOptionsView(mContext, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // The button text is set even when the button is hidden; only its visibility follows
        // hasCallToAction.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.GONE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        ArrayList<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button go into the clickable list; the media and
        // icon views are passed to registerViewForInteraction separately.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Pairs with the unregisterView call at the top of this method, which clears any earlier
        // registration of the same ad before it is bound again.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Same steps as inflateAd, except that native_ad_container comes from the given root view; the
     * ad choices container is still found through the Activity.
     */
    public void inflateAdFrament(NativeAd nativeAd, View view) {
        // Unregister last ad
        nativeAd.unregisterView();
        nativeAdLayout = view.findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from((Activity) mContext);


        // Add the Ad view into the ad container.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.item_fb_ads_native, nativeAdLayout, false);
        // Clearing first keeps exactly one ad view under the given root's container.
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adView);


        // Add the AdOptionsView
        LinearLayout adChoicesContainer = ((Activity) mContext).findViewById(R.id.ad_choices_container);
        // The options view is anchored to the container under the given root view, while its
        // holder comes from the Activity.
        AdOptionsView adOptionsView = new AdOptionsView(mContext, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.GONE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Renders a native banner ad into the Activity's native_banner_ad_container with
     * item_fb_ads_native_banner. Unlike inflateAd there is no MediaView, and the ad choices
     * container is found inside the inflated adView.
     */
    public void inflateNativeBannerAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();
        nativeAdLayout = ((Activity) mContext).findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from((Activity) mContext);

        // Add the Ad view into the ad container.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.item_fb_ads_native_banner, nativeAdLayout, false);
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);

        // The options view is anchored to nativeAdLayout, and its holder comes from the inflated
        // adView.
        AdOptionsView adOptionsView = new AdOptionsView(mContext,
                nativeBannerAd,
                nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // The button text is set first, then its visibility follows hasCallToAction.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.GONE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // This three-argument form binds the icon view, with the title and button as the only
        // clickable views.
        nativeBannerAd.registerViewForInteraction(
                adView,
                nativeAdIconView,
                clickableViews);

    }

    /**
     * Same as inflateNativeBannerAd, except that native_banner_ad_container comes from the given
     * root view.
     */
    public void inflateNativeBannerAdFragment(NativeBannerAd nativeBannerAd, View view) {
        // Unregister last ad
        nativeBannerAd.unregisterView();
        nativeAdLayout = view.findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from((Activity) mContext);

        // Add the Ad view into the ad container.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.item_fb_ads_native_banner, nativeAdLayout, false);
        // Clearing first keeps exactly one ad view under the given root's container.
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);

        AdOptionsView adOptionsView = new AdOptionsView(mContext,
                nativeBannerAd,
                nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.GONE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Binds the icon view, with only the title and the button clickable, matching
        // inflateNativeBannerAd.
        nativeBannerAd.registerViewForInteraction(
                adView,
                nativeAdIconView,
                clickableViews);
    }

}
