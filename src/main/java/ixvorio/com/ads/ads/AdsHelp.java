/*
 * A singleton that loads AdMob interstitials, banners and native ads. getInstance stores the
 * caller's context in a static field, and every later load uses that context, casting it to
 * Activity to find views by id. For that reason, getInstance must be called with the current
 * activity before its loads. initFull must run before showInterstitialAd, and after each close the
 * interstitial reloads until the shared CONTAIN.CountCurrent reaches CONTAIN.ShowMax. The banner
 * and native loads show a shimmer placeholder and keep the ad container hidden until a result
 * comes back.
 */
package ixvorio.com.ads.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.fennebex.photorecovery.recoverdeletedphoto.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import ixvorio.com.ads.model.CONTAIN;

/**
 * FBHelper's AdMob twin: the same container ids and the same shared static context, with the
 * placement ids from CONTAIN.ADX_ID_*.
 */
public class AdsHelp {
    private static AdsHelp instance;
    public InterstitialAd interstitialAd;
    public AdCloseListener adCloseListener;
    AdView adView;
    /**
     * The last context given to getInstance. The banner, native and interstitial code all read it,
     * and the banner and native code expect it to be an Activity.
     */
    static Context mContext;

    private AdsHelp() {
    }

    /**
     * Every call replaces the shared static context, as in FBHelper. The first call starts the
     * SDK with CONTAIN.App_ID_ADMOB.
     */
    public static AdsHelp getInstance(Context context) {
        // Assigned before the null check, so every call moves the helper to the newest caller.
        mContext = context;
        if (instance == null) {
            // Runs only while instance is null, so the SDK is initialised once per process.
            MobileAds.initialize(context, CONTAIN.App_ID_ADMOB);
            instance = new AdsHelp();
        }
        return instance;
    }

    public void initFull() {
        // Each call makes a new interstitial bound to the current mContext and drops the one held
        // before.
        interstitialAd = new InterstitialAd(mContext);
        interstitialAd.setAdUnitId(CONTAIN.ADX_ID_FULL);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // The listener is stored by showInterstitialAd. It stays null if the ad closes
                // without ever being shown through it.
                if (adCloseListener != null) {
                    adCloseListener.onAdClosed();
                }
                // Reloads share FBHelper's cap.
                if (CONTAIN.CountCurrent < CONTAIN.ShowMax) {
                    // For example, with ShowMax 3 and CountCurrent 3 nothing is reloaded, isLoaded
                    // stays false, and the next showInterstitialAd calls its listener at once.
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    CONTAIN.CountCurrent++;
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Only logged. isLoaded stays false, so showInterstitialAd takes its fallback
                // path.
                Log.e(CONTAIN.TAG, "Admob Interstitial ad failed to load: " + errorCode);
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * With nothing loaded the listener is called at once, so the caller's flow goes on.
     */
    public void showInterstitialAd(final AdCloseListener closeListener) {
        // Stored before show so that onAdClosed in initFull reaches this caller.
        adCloseListener = closeListener;
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            closeListener.onAdClosed();
        }
    }

    public interface AdCloseListener {
        void onAdClosed();
    }

    public void loadBanner() {
        // Needs mContext to be an Activity whose layout has banner_container.
        loadBanner(((Activity) mContext).findViewById(R.id.banner_container));
    }

    /**
     * As in FBHelper, the shimmer is looked up in the activity and the banner container in the
     * fragment view.
     */
    public void loadBannerFragment(View view) {
        loadBanner(view.findViewById(R.id.banner_container));
    }

    /**
     * A styleBanner of 0 selects the 50-high banner with shimmer_container_50, any other value the
     * 100-high one with shimmer_container_100. The container stays hidden until the banner loads.
     */
    private void loadBanner(LinearLayout bannerContainer) {
        // Only one AdView is kept at a time, so the previous one is destroyed before a new one
        // replaces it.
        if (adView != null) {
            adView.destroy();
        }
        // The shimmer is taken from the activity even when the container comes from a fragment
        // view.
        ShimmerFrameLayout containerShimmer = ((Activity) mContext).findViewById(CONTAIN.styleBanner == 0 ? R.id.shimmer_container_50 : R.id.shimmer_container_100);
        containerShimmer.setVisibility(View.VISIBLE);
        containerShimmer.startShimmer();
        bannerContainer.setVisibility(View.GONE);

        adView = new AdView(mContext);
        adView.setAdSize(CONTAIN.styleBanner == 0 ? AdSize.BANNER : AdSize.LARGE_BANNER);
        adView.setAdUnitId(CONTAIN.ADX_ID_BANNER);
        // The view is added while the container is hidden, and it appears only in onAdLoaded.
        bannerContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                containerShimmer.stopShimmer();
                containerShimmer.setVisibility(View.GONE);
                // If the activity is closing, the container stays hidden. spAds is looked up in
                // the activity as well.
                if (!((Activity) mContext).isFinishing()) {
                    bannerContainer.setVisibility(View.VISIBLE);
                    ((Activity) mContext).findViewById(R.id.spAds).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e(CONTAIN.TAG, "Admob Banner ad failed to load: " + errorCode);
                containerShimmer.stopShimmer();
                containerShimmer.setVisibility(View.GONE);
                bannerContainer.setVisibility(View.GONE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The four public loaders differ only in where the views are looked up (activity or fragment
     * view) and in the container and ad unit: native_ad_container with ADX_ID_NATIVE,
     * native_banner_ad_container with ADX_ID_NATIVE_BANNER.
     */
    public void loadNative() {
        Activity activity = (Activity) mContext;
        loadNative(activity.findViewById(R.id.shimmer_container), activity.findViewById(R.id.native_ad_container), CONTAIN.ADX_ID_NATIVE);
    }

    public void loadNativeFragment(View view) {
        loadNative(view.findViewById(R.id.shimmer_container), view.findViewById(R.id.native_ad_container), CONTAIN.ADX_ID_NATIVE);
    }

    public void loadNativeBanner() {
        Activity activity = (Activity) mContext;
        loadNative(activity.findViewById(R.id.shimmer_container), activity.findViewById(R.id.native_banner_ad_container), CONTAIN.ADX_ID_NATIVE_BANNER);
    }

    public void loadNativeBannerFragment(View view) {
        loadNative(view.findViewById(R.id.shimmer_container), view.findViewById(R.id.native_banner_ad_container), CONTAIN.ADX_ID_NATIVE_BANNER);
    }

    /**
     * A loaded ad replaces the container's content with its headline; a failed load stops the
     * shimmer and hides the container.
     */
    private void loadNative(ShimmerFrameLayout container, FrameLayout frameLayout, String adUnitId) {
        container.setVisibility(View.VISIBLE);
        container.startShimmer();
        AdLoader adLoader = new AdLoader.Builder(mContext, adUnitId)
                .forUnifiedNativeAd(unifiedNativeAd -> {
                    container.stopShimmer();
                    container.setVisibility(View.GONE);
                    // The ad view holds a single TextView, registered as the headline view before
                    // setNativeAd, so the SDK can bind it.
                    UnifiedNativeAdView adView = new UnifiedNativeAdView(mContext);
                    TextView nativeAdTitle = new TextView(mContext);
                    nativeAdTitle.setText(unifiedNativeAd.getHeadline());
                    adView.addView(nativeAdTitle);
                    adView.setHeadlineView(nativeAdTitle);
                    adView.setNativeAd(unifiedNativeAd);
                    // Old content is cleared, so repeated loads replace the ad instead of stacking
                    // ads.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                    frameLayout.setVisibility(View.VISIBLE);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e(CONTAIN.TAG, "Admob Native ad failed to load: " + errorCode);
                        container.stopShimmer();
                        container.setVisibility(View.GONE);
                        frameLayout.setVisibility(View.GONE);
                    }
                }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
