/*
 * Loads a campaign list through IxvoRio, keeps the entries for other apps that are active and not
 * installed, and either shows them as in-house ads or hands off to FBHelper or AdsHelp, depending
 * on CONTAIN.styleAds. loadData clears the lists, and its callback then runs checkRate, which sets
 * styleAds and fills mListAds, followed by addData, which shuffles mListAds and splits it into
 * listcontentads, listOther and listHorizontalAds. The show and load methods read those lists and
 * styleAds. Called before any load callback has run, they find empty lists and fall back to hiding
 * a placeholder or calling the close listener at once. One shared instance holds the lists, while
 * the Context from the latest getInstance call is kept in a static field and cast to Activity
 * wherever views are found or inflated.
 */
package ixvorio.com.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.facebook.shimmer.ShimmerFrameLayout;

import com.fennebex.photorecovery.recoverdeletedphoto.R;

import java.util.ArrayList;
import java.util.Collections;

import ixvorio.com.ads.Dialog.DialogExitApp;
import ixvorio.com.ads.Dialog.DialogFullScreen;
import ixvorio.com.ads.Dialog.DialogInfoAds;
import ixvorio.com.ads.Dialog.DialogStoreAds;
import ixvorio.com.ads.Dialog.DialogUnlockForFree;
import ixvorio.com.ads.adapter.HorizontalAdapter;
import ixvorio.com.ads.ads.AdsHelp;
import ixvorio.com.ads.ads.FBHelper;
import ixvorio.com.ads.funtion.IxvoRio;
import ixvorio.com.ads.funtion.Rate;
import ixvorio.com.ads.funtion.SharePreferenceAds;
import ixvorio.com.ads.funtion.UtilsCombat;
import ixvorio.com.ads.model.CONTAIN;
import ixvorio.com.ads.model.CampaignAds;

/**
 * Lazily created singleton; the list fields belong to the single instance, while the Context, the
 * load listener and mKz are static.
 */
public class AdsCompat {
    /**
     * Static and read only when a load callback runs, not when the load starts, so if two loads
     * overlap, the listener set last is the one notified by both; the no-listener loadData leaves
     * it as it was.
     */
    static AdLoadData mAdLoadData;
    /**
     * Ads whose package is not a content ad; filled only when CONTAIN.contentAds is non-null.
     */
    ArrayList<CampaignAds> listOther = new ArrayList<>();
    /**
     * Content ads followed by the other ads, each group in shuffled order; stays empty when no
     * content ad matched, which hides every horizontal placeholder.
     */
    ArrayList<CampaignAds> listHorizontalAds = new ArrayList<>();
    /**
     * Source for every in-house native, banner, floating and full-screen view; addData may replace
     * it with a new list, so dialogs created earlier keep the list they were handed.
     */
    ArrayList<CampaignAds> listcontentads = new ArrayList<>();
    /**
     * Active, not installed campaigns collected by checkRate; addData shuffles it in place, and
     * showStoreAds shows all of it rather than only content ads.
     */
    ArrayList<CampaignAds> mListAds = new ArrayList<>();
    public static IxvoRio mKz;
    private static AdsCompat instance;
    /**
     * Overwritten on every getInstance call, so all later work uses whichever Context was passed
     * last.
     */
    public static Context mContext;
    /**
     * Copied from the entry for this app in checkRate; showDialogExit reads it to decide between
     * the rating prompt and the exit dialog.
     */
    private boolean mRate = false;
    /**
     * Wall-clock milliseconds of the last splash full-screen ad; it starts at 0, so the first time
     * check in showFullScreen passes whenever TimeReload is less than the current time.
     */
    private long timeLoad = 0;
    private AdCloseListener mAdCloseListener;


    /**
     * Callback run once a dialog or ad closes, or at once when nothing is shown.
     */
    public interface AdCloseListener {
        void onAdClosed();
    }

    /**
     * Notified at the end of loadData's callback, after the lists are built and any ad-network
     * init has been started.
     */
    public interface AdLoadData {
        void onSuccess();
    }

    /**
     * onAdSuccess is also called directly by showReward when no unlock dialog is needed.
     */
    public interface AdCloseRewardListener {
        void onAdFail();

        void onAdSuccess();
    }

    private AdsCompat() {

    }

    /**
     * Replaces the stored Context even when the instance already exists; the load and int methods
     * cast it to Activity, so it should be an Activity whenever those methods run.
     */
    public static AdsCompat getInstance(Context mContextA) {
        mContext = mContextA;
        if (instance == null) {
            instance = new AdsCompat();
        }
        return instance;
    }

    /**
     * Same flow as loadData(AdLoadData), but it notifies no listener.
     */
    public void loadData() {
        // Clearing all four lists first makes a reload start from nothing, since checkRate and
        // addData only append.
        mListAds.clear();
        listOther.clear();
        listcontentads.clear();
        listHorizontalAds.clear();
        IxvoRio.getInstance(mContext).loadData(mContext, new IxvoRio.LoadDataListener() {
            @Override
            public void OnResult(ArrayList<CampaignAds> list) {
                // The loaded flag is set only when a connection is available, while the list is
                // still processed offline.
                if (UtilsCombat.isConnectionAvailable(mContext)) {
                    CONTAIN.FlagLoadedData = true;
                }
                // Looked up here because checkRate needs it to test whether each campaign's app is
                // installed.
                PackageManager packageManager = mContext.getPackageManager();
                if (list != null) {
                    checkRate(list, packageManager);
                }
                // addData runs only for a non-empty list; with null or empty input the lists stay
                // cleared.
                if (list != null && list.size() > 0) {
                    addData();
                }
                // styleAds was just set by checkRate from this app's entry, so the init chosen
                // here follows the freshly loaded settings.
                if (CONTAIN.styleAds == 2) {
                    FBHelper.getInstance(mContext).initFull();
                } else if (CONTAIN.styleAds == 3) {
                    AdsHelp.getInstance(mContext).initFull();
                }
            }
        });
    }

    /**
     * Runs the same steps as loadData(), then reports completion to the stored listener.
     */
    public void loadData(AdLoadData adLoadData) {
        // Stored before the load starts, so the callback can reach it later through the static
        // field.
        AdsCompat.mAdLoadData = adLoadData;
        mListAds.clear();
        listOther.clear();
        listcontentads.clear();
        listHorizontalAds.clear();
        IxvoRio.getInstance(mContext).loadData(mContext, new IxvoRio.LoadDataListener() {
            @Override
            public void OnResult(ArrayList<CampaignAds> list) {
                if (UtilsCombat.isConnectionAvailable(mContext)) {
                    CONTAIN.FlagLoadedData = true;
                }
                PackageManager packageManager = mContext.getPackageManager();
                if (list != null) {
                    checkRate(list, packageManager);
                }
                if (list != null && list.size() > 0) {
                    addData();
                }
                if (CONTAIN.styleAds == 2) {
                    FBHelper.getInstance(mContext).initFull();
                } else if (CONTAIN.styleAds == 3) {
                    AdsHelp.getInstance(mContext).initFull();
                }
                // Reached whether the list was null, empty or full, so onSuccess means the load
                // finished, not that ads exist.
                if (mAdLoadData != null) {
                    mAdLoadData.onSuccess();
                }
            }
        });
    }


    /**
     * Chooses between the rating prompt and the exit dialog. styleAds 6, or no content ads, goes
     * straight to Rate.Show. Otherwise, with mRate false, the exit dialog shows. With mRate true,
     * the "Show_rate" flag in the default preferences, false when absent, decides: while it is
     * false Rate.Show runs, and once it is true the exit dialog shows. Example: mRate true and no
     * stored flag lead to Rate.Show.
     */
    public void showDialogExit() {
        if (CONTAIN.styleAds == 6) {
            Rate.Show(mContext);
        } else {
            if (listcontentads != null && listcontentads.size() > 0) {
                if (!mRate) {
                    DialogExitApp dialogExitApp = new DialogExitApp(mContext, listcontentads);
                    // The window animation is set before show so the dialog enters with the
                    // DialogTheme style.
                    dialogExitApp.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
                    dialogExitApp.show();
                } else {
                    SharedPreferences preferencesSetting = PreferenceManager.getDefaultSharedPreferences(mContext);
                    boolean isRate = preferencesSetting.getBoolean("Show_rate", false);
                    if (!isRate) {
                        Rate.Show(mContext);
                    } else {
                        DialogExitApp dialogExitApp = new DialogExitApp(mContext, listcontentads);
                        dialogExitApp.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
                        dialogExitApp.show();
                    }
                }
            } else {
                Rate.Show(mContext);
            }
        }
    }


    /**
     * When checkStatusAds(link) is true, the unlock dialog decides which callback runs. Otherwise
     * onAdSuccess is called at once with no dialog, so callers always get exactly one outcome
     * path.
     */
    public void showReward(AdCloseRewardListener adCloseRewardListener, String link) {
        if (SharePreferenceAds.getInstance(mContext).checkStatusAds(link)) {
            // The wrapper forwards each dialog result and tolerates a null listener.
            DialogUnlockForFree dialogUnlockForFree = new DialogUnlockForFree(mContext, new DialogUnlockForFree.AdCloseRewardListener() {
                @Override
                public void onAdSuccess() {
                    if (adCloseRewardListener != null) {
                        adCloseRewardListener.onAdSuccess();
                    }
                }

                @Override
                public void onAdFail() {
                    if (adCloseRewardListener != null) {
                        adCloseRewardListener.onAdFail();
                    }
                }
            }, link);
            dialogUnlockForFree.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
            dialogUnlockForFree.show();
        } else {
            // No unlock dialog is needed here, so success is reported immediately.
            if (adCloseRewardListener != null) {
                adCloseRewardListener.onAdSuccess();
            }

        }
    }


    /**
     * Shows the store dialog over mListAds, or calls onAdClosed at once when it is empty. The
     * offline check runs afterwards in both branches, so the toast can appear on top of the dialog
     * or after the callback has already run.
     */
    public void showStoreAds(AdCloseListener adCloseListener) {
        mAdCloseListener = adCloseListener;
        if (mListAds != null && mListAds.size() > 0) {
            DialogStoreAds dialogStoreAds = new DialogStoreAds(mContext, mListAds, new DialogStoreAds.AdCloseListener() {
                @Override
                public void onAdClosed() {
                    // Forwards the dialog's close to the caller's listener, which may be null.
                    if (adCloseListener != null) {
                        adCloseListener.onAdClosed();
                    }
                }
            });
            dialogStoreAds.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
            dialogStoreAds.show();
        } else {
            if (adCloseListener != null) {
                adCloseListener.onAdClosed();
            }
        }
        if (!UtilsCombat.isConnectionAvailable(mContext)) {
            Toast.makeText(mContext, "No internet...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * boolSplash false shows an in-house full-screen ad whatever styleAds is, limited only by the
     * show count. boolSplash true routes by styleAds and, for style 1, also applies the reload
     * interval. When no ad can be shown, the listener is called at once so the caller can
     * continue.
     */
    public void showFullScreen(AdCloseListener adCloseListener, boolean boolSplash) {
        mAdCloseListener = adCloseListener;
        if (!boolSplash) {
            // Example: with ShowMax 2, ads show while CountCurrent is 0 or 1, and after two closes
            // every call skips straight to the listener.
            if (listcontentads != null && listcontentads.size() > 0 && CONTAIN.CountCurrent < CONTAIN.ShowMax) {
                DialogFullScreen dialogFullScreen = new DialogFullScreen(mContext, listcontentads, new DialogFullScreen.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        // The count rises only when the dialog closes, so an open dialog does not
                        // yet count toward ShowMax.
                        CONTAIN.CountCurrent++;
                        if (adCloseListener != null) {
                            adCloseListener.onAdClosed();
                        }
                    }

                });
                dialogFullScreen.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
                dialogFullScreen.show();
            } else {
                if (adCloseListener != null) {
                    adCloseListener.onAdClosed();
                }
            }

        } else {
            if (CONTAIN.styleAds == 1) {
                // Example: if TimeReload were 30000 and the last show set timeLoad to 80000, a
                // call at 100000 gives 110000, which is not less than 100000, so the listener is
                // called without an ad.
                if (listcontentads != null && listcontentads.size() > 0 && CONTAIN.CountCurrent < CONTAIN.ShowMax && (timeLoad + CONTAIN.TimeReload) < System.currentTimeMillis()) {
                    // Recorded when the ad opens, not when it closes, so the interval is measured
                    // from the previous display.
                    timeLoad = System.currentTimeMillis();
                    DialogFullScreen dialogFullScreen = new DialogFullScreen(mContext, listcontentads, new DialogFullScreen.AdCloseListener() {
                        @Override
                        public void onAdClosed() {
                            CONTAIN.CountCurrent++;
                            if (adCloseListener != null) {
                                adCloseListener.onAdClosed();
                            }
                        }
                    });
                    dialogFullScreen.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
                    dialogFullScreen.show();
                } else {
                    if (adCloseListener != null) {
                        adCloseListener.onAdClosed();
                    }
                }

            } else if (CONTAIN.styleAds == 2) {
                // The ad-network helper owns showing and closing; its close is forwarded to the
                // caller.
                FBHelper.getInstance(mContext).showInterstitialAd(new FBHelper.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        if (adCloseListener != null) {
                            adCloseListener.onAdClosed();
                        }
                    }
                });

            } else if (CONTAIN.styleAds == 3) {
                AdsHelp.getInstance(mContext).showInterstitialAd(new AdsHelp.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        if (adCloseListener != null) {
                            adCloseListener.onAdClosed();
                        }
                    }
                });
            } else if (CONTAIN.styleAds == 6) {
                // Style 6 shows no interstitial and only continues the caller's flow.
                if (adCloseListener != null) {
                    adCloseListener.onAdClosed();
                }
            }
        }
    }


    // The entry for this app carries its own ad settings; other active, not installed apps become ads.
    public void checkRate(ArrayList<CampaignAds> list, PackageManager packageManager) {
        // Matching uses contains, so any entry whose package string includes this app's package
        // name is treated as the app's own; if several match, the last one's settings win.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getsPackage().contains(mContext.getPackageName())) {
                // The app's own entry is never added as an ad; it only supplies mRate, styleAds
                // and the info passed to UtilsCombat.getInfoApp.
                mRate = list.get(i).getShowRate();
                CONTAIN.styleAds = list.get(i).getType();
                UtilsCombat.getInfoApp(list.get(i).getAdsInfo());
            } else {
                // An entry must be active and its package not installed on this device to become
                // an ad candidate.
                if (list.get(i).getActive() && !UtilsCombat.isPackageInstalled(list.get(i).getsPackage(), packageManager)) {
                    mListAds.add(list.get(i));
                }
            }
        }
    }

    /**
     * With checkServer true, the style decides: style 1 uses in-house content ads, styles 2 and 3
     * delegate, and any other style leaves the placeholder untouched. With checkServer false,
     * in-house ads are used whatever the style. Any exception, such as a missing placeholder or a
     * Context that is not an Activity, is caught and ignored.
     */
    public void loadNative(boolean checkServer) {
        try {
            // The placeholder is looked up in the Activity held in mContext, so the current
            // Activity must have been passed to getInstance.
            FrameLayout adplaceholder = ((Activity) mContext).findViewById(R.id.fl_adplaceholder);
            if (checkServer) {
                if (CONTAIN.styleAds == 1) {
                    if (listcontentads == null || listcontentads.size() <= 0) {
                        adplaceholder.setVisibility(View.GONE);
                    } else {
                        adplaceholder.setVisibility(View.VISIBLE);
                        intNative(adplaceholder);
                    }
                } else if (CONTAIN.styleAds == 2) {
                    FBHelper.getInstance(mContext).loadNative();
                } else if (CONTAIN.styleAds == 3) {
                    AdsHelp.getInstance(mContext).loadNative();
                }
            } else {
                if (listcontentads != null && listcontentads.size() > 0) {
                    adplaceholder.setVisibility(View.VISIBLE);
                    intNative(adplaceholder);
                } else {
                    adplaceholder.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * listHorizontalAds is empty when addData found no content ads, so in that case the row is
     * hidden.
     */
    public void loadHorizontalAds() {
        try {
            FrameLayout adplaceholder = ((Activity) mContext).findViewById(R.id.flHorizontal);
            if (listHorizontalAds != null && listHorizontalAds.size() > 0) {
                adplaceholder.setVisibility(View.VISIBLE);
                intHorizontal(adplaceholder);
            } else {
                adplaceholder.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same routing as loadNative but for the banner container. With checkServer false and no
     * content ads, the placeholder's visibility is left as it already was.
     */
    public void loadBanner(boolean checkServer) {
        try {
            FrameLayout adplaceholder = ((Activity) mContext).findViewById(R.id.fl_banner_container);
            if (checkServer) {
                if (CONTAIN.styleAds == 1) {
                    if (listcontentads == null || listcontentads.size() <= 0) {
                        adplaceholder.setVisibility(View.GONE);
                    } else {
                        adplaceholder.setVisibility(View.VISIBLE);
                        intBanner(adplaceholder);
                    }
                } else if (CONTAIN.styleAds == 2) {
                    FBHelper.getInstance(mContext).loadBanner();
                } else if (CONTAIN.styleAds == 3) {
                    AdsHelp.getInstance(mContext).loadBanner();
                }
            } else {
                if (listcontentads != null && listcontentads.size() > 0) {
                    adplaceholder.setVisibility(View.VISIBLE);
                    intBanner(adplaceholder);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same routing as loadNative, using the native-banner container and layout.
     */
    public void loadNativeBanner(boolean checkServer) {
        try {
            FrameLayout adplaceholder = ((Activity) mContext).findViewById(R.id.fl_native_banner_ad_container);
            if (checkServer) {
                if (CONTAIN.styleAds == 1) {
                    if (listcontentads == null || listcontentads.size() <= 0) {
                        adplaceholder.setVisibility(View.GONE);
                    } else {
                        adplaceholder.setVisibility(View.VISIBLE);
                        intNativeBanner(adplaceholder);
                    }
                } else if (CONTAIN.styleAds == 2) {
                    FBHelper.getInstance(mContext).loadNativeBanner();
                } else if (CONTAIN.styleAds == 3) {
                    AdsHelp.getInstance(mContext).loadNativeBanner();
                }
            } else {
                if (listcontentads != null && listcontentads.size() > 0) {
                    adplaceholder.setVisibility(View.VISIBLE);
                    intNativeBanner(adplaceholder);
                } else {
                    adplaceholder.setVisibility(View.GONE);
                }
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Uses the passed Activity for both lookup and inflation, so it does not depend on which
     * Context mContext holds.
     */
    public void loadFloating(Activity activity) {
        try {
            FrameLayout adplaceholder = activity.findViewById(R.id.fl_floating);
            if (listcontentads != null && listcontentads.size() > 0) {
                adplaceholder.setVisibility(View.VISIBLE);
                intFloating(activity, adplaceholder);
            } else {
                adplaceholder.setVisibility(View.GONE);
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Same as loadHorizontalAds, but searches the given view, which lets a fragment's own layout
     * host the row.
     */
    public void loadHorizontalAdsFragment(View view) {
        try {
            FrameLayout adplaceholder = view.findViewById(R.id.flHorizontal);
            if (listHorizontalAds != null && listHorizontalAds.size() > 0) {
                adplaceholder.setVisibility(View.VISIBLE);
                intHorizontal(adplaceholder);
            } else {
                adplaceholder.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Fragment form of loadNative: the placeholder is found in the given view, and the delegating
     * helpers receive that view.
     */
    public void loadNativeFragment(View view, boolean checkServer) {
        try {
            FrameLayout adplaceholder = view.findViewById(R.id.fl_adplaceholder);
            if (checkServer) {
                if (CONTAIN.styleAds == 1) {
                    if (listcontentads == null || listcontentads.size() <= 0) {
                        adplaceholder.setVisibility(View.GONE);
                    } else {
                        adplaceholder.setVisibility(View.VISIBLE);
                        intNative(adplaceholder);
                    }
                } else if (CONTAIN.styleAds == 2) {
                    FBHelper.getInstance(mContext).loadNativeFragment(view);
                } else if (CONTAIN.styleAds == 3) {
                    AdsHelp.getInstance(mContext).loadNativeFragment(view);
                }
            } else {
                if (listcontentads != null && listcontentads.size() > 0) {
                    adplaceholder.setVisibility(View.VISIBLE);
                    intNative(adplaceholder);
                } else {
                    adplaceholder.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Fragment form of loadBanner; unlike the Activity form, it hides the placeholder when there
     * are no content ads and checkServer is false.
     */
    public void loadBannerFragment(View view, boolean checkServer) {
        try {
            FrameLayout adplaceholder = view.findViewById(R.id.fl_banner_container);
            if (checkServer) {
                if (CONTAIN.styleAds == 1) {
                    if (listcontentads == null || listcontentads.size() <= 0) {
                        adplaceholder.setVisibility(View.GONE);
                    } else {
                        adplaceholder.setVisibility(View.VISIBLE);
                        intBanner(adplaceholder);
                    }
                } else if (CONTAIN.styleAds == 2) {
                    FBHelper.getInstance(mContext).loadBannerFragment(view);
                } else if (CONTAIN.styleAds == 3) {
                    AdsHelp.getInstance(mContext).loadBannerFragment(view);
                }
            } else {
                if (listcontentads != null && listcontentads.size() > 0) {
                    adplaceholder.setVisibility(View.VISIBLE);
                    intBanner(adplaceholder);
                } else {
                    adplaceholder.setVisibility(View.GONE);
                }

            }

        } catch (Exception e) {

        }
    }

    /**
     * Although gated on content ads, it inflates the more-apps button, whose click opens the store
     * dialog over mListAds instead of showing one ad.
     */
    public void loadFloatingFragment(Activity activity, View view) {
        try {
            FrameLayout adplaceholder = view.findViewById(R.id.fl_floating);
            if (listcontentads != null && listcontentads.size() > 0) {
                adplaceholder.setVisibility(View.VISIBLE);
                intFloatingMore(activity, adplaceholder);
            } else {
                adplaceholder.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Fragment form of loadNativeBanner, passing the given view to the delegating helpers.
     */
    public void loadNativeBannerFragment(View view, boolean checkServer) {
        try {
            FrameLayout adplaceholder = view.findViewById(R.id.fl_native_banner_ad_container);
            if (checkServer) {
                if (CONTAIN.styleAds == 1) {
                    if (listcontentads == null || listcontentads.size() <= 0) {
                        adplaceholder.setVisibility(View.GONE);
                    } else {
                        adplaceholder.setVisibility(View.VISIBLE);
                        intNativeBanner(adplaceholder);
                    }
                } else if (CONTAIN.styleAds == 2) {
                    FBHelper.getInstance(mContext).loadNativeBannerFragment(view);
                } else if (CONTAIN.styleAds == 3) {
                    AdsHelp.getInstance(mContext).loadNativeBannerFragment(view);
                }
            } else {
                if (listcontentads != null && listcontentads.size() > 0) {
                    adplaceholder.setVisibility(View.VISIBLE);
                    intNativeBanner(adplaceholder);
                } else {
                    adplaceholder.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {

        }
    }


    /**
     * Each call inflates a new view into the placeholder in place of whatever it held before.
     * The caller must ensure listcontentads is not empty, because the random index is taken from
     * its size.
     */
    public void intNative(FrameLayout adplaceholder) {
        // Inflated without attaching, then added after removeAllViews, so repeated calls never
        // stack ad views.
        LinearLayout adView = (LinearLayout) LayoutInflater.from((Activity) mContext).inflate(R.layout.item_kz_ads_native, adplaceholder, false);
        adplaceholder.removeAllViews();
        adplaceholder.addView(adView);
        // A single index is drawn and reused for every field below, so title, rating, images and
        // link all come from the same campaign.
        int random = UtilsCombat.getRandom(listcontentads.size());
        TextView tvTitle = adView.findViewById(R.id.tvTitleAds);
        TextView tvDescription = adView.findViewById(R.id.tvAdsDes);
        ImageView imgIcon = adView.findViewById(R.id.ivIconAds);
        RatingBar rbRating = adView.findViewById(R.id.rbRating);
        ImageView imgAds = adView.findViewById(R.id.ivAdsBig);
        Button btnOpen = adView.findViewById(R.id.btnOpenLink);
        // The link is taken when bound, so a reload that changes the list does not change it.
        String link = listcontentads.get(random).getsLink();
        // The click opens the captured link in a browser through UtilsCombat.
        btnOpen.setOnClickListener(v -> UtilsCombat.OpenBrower(mContext, link));
        // Any exception from building or showing the info dialog is caught so a tap cannot crash
        // the screen.
        adView.findViewById(R.id.ivInfoAds).setOnClickListener(v -> {
            try {
                new DialogInfoAds(mContext).show();
            } catch (Exception ignored) {
            }
        });
        rbRating.setRating(listcontentads.get(random).getRating());
        tvTitle.setText(listcontentads.get(random).getsTitle());
        tvDescription.setText(listcontentads.get(random).getsDecrition());
        final LinearLayout lrContainer = adView.findViewById(R.id.lrContainer);
        // INVISIBLE keeps the layout space while the shimmer placeholder runs, so nothing shifts
        // when the content is revealed.
        lrContainer.setVisibility(View.INVISIBLE);
        ShimmerFrameLayout shimmer_view_container = adView.findViewById(R.id.shimmer_container);
        shimmer_view_container.startShimmer();
        // This icon request's listener changes no views, so only the big image below controls when
        // the shimmer ends.
        Glide.with(mContext.getApplicationContext())
                .load(listcontentads.get(random).getsIcon())
                .apply(new RequestOptions()
                        .centerCrop()
                        .skipMemoryCache(true)
                        .priority(Priority.HIGH).dontAnimate().dontTransform())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imgIcon);
        // Whether the big image loads or fails, the shimmer stops and the content is revealed.
        // Returning false lets Glide still set the result or error drawable on the view, and
        // skipMemoryCache makes each bind skip Glide's memory cache.
        Glide.with(mContext.getApplicationContext())
                .load(listcontentads.get(random).getsImage())
                .apply(new RequestOptions()
                        .centerCrop()
                        .skipMemoryCache(true)
                        .priority(Priority.HIGH).dontAnimate().dontTransform())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        shimmer_view_container.setVisibility(View.GONE);
                        shimmer_view_container.stopShimmer();
                        lrContainer.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        shimmer_view_container.setVisibility(View.GONE);
                        shimmer_view_container.stopShimmer();
                        lrContainer.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(imgAds);
    }

    /**
     * Floating variant with only a title and an icon; because there is no big image, the icon
     * request decides when the content appears.
     */
    private void intFloating(Activity activity, FrameLayout adplaceholder) {
        LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_kz_ads_floating, adplaceholder, false);
        adplaceholder.removeAllViews();
        adplaceholder.addView(adView);
        int random = UtilsCombat.getRandom(listcontentads.size());
        TextView tvTitle = adView.findViewById(R.id.tvTitleAds);
        ImageView imgIcon = adView.findViewById(R.id.ivIconAds);
        LinearLayout lrContainer = adView.findViewById(R.id.lrContainer);
        lrContainer.setVisibility(View.INVISIBLE);
        String link = listcontentads.get(random).getsLink();
        // The whole container is clickable and opens the chosen campaign's link with the given
        // Activity.
        lrContainer.setOnClickListener(v -> UtilsCombat.OpenBrower(activity, link));
        tvTitle.setText(listcontentads.get(random).getsTitle());
        ShimmerFrameLayout shimmer_view_container = adView.findViewById(R.id.shimmer_container);
        shimmer_view_container.startShimmer();
        Glide.with(activity.getApplicationContext())
                .load(listcontentads.get(random).getsIcon())
                .apply(new RequestOptions()
                        .centerCrop()
                        .skipMemoryCache(true)
                        .priority(Priority.HIGH).dontAnimate().dontTransform())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed icon still reveals the title, so the floating ad shows with
                        // whatever image Glide leaves.
                        shimmer_view_container.setVisibility(View.GONE);
                        shimmer_view_container.stopShimmer();
                        lrContainer.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        shimmer_view_container.setVisibility(View.GONE);
                        shimmer_view_container.stopShimmer();
                        lrContainer.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(imgIcon);
    }

    /**
     * Shows no campaign of its own; tapping the button opens the store dialog, and its close
     * callback is left empty because nothing follows it.
     */
    private void intFloatingMore(Activity activity, FrameLayout adplaceholder) {
        LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_kz_ads_floating_more_app, adplaceholder, false);
        adplaceholder.removeAllViews();
        adplaceholder.addView(adView);
        LinearLayout lrButton = adView.findViewById(R.id.lrButton);
        lrButton.setOnClickListener(v -> showStoreAds(new AdCloseListener() {
            @Override
            public void onAdClosed() {

            }
        }));
    }

    /**
     * Like intNative without the big image, so the icon request ends the shimmer and reveals the
     * content.
     */
    private void intNativeBanner(FrameLayout adplaceholder) {
        LinearLayout adView = (LinearLayout) LayoutInflater.from((Activity) mContext).inflate(R.layout.item_kz_ads_native_banner, adplaceholder, false);
        adplaceholder.removeAllViews();
        adplaceholder.addView(adView);
        int random = UtilsCombat.getRandom(listcontentads.size());
        TextView tvTitle = adView.findViewById(R.id.tvTitleAds);
        TextView tvDescription = adView.findViewById(R.id.tvAdsDes);
        ImageView imgIcon = adView.findViewById(R.id.ivIconAds);
        Button btnOpen = adView.findViewById(R.id.btnOpenLink);
        String link = listcontentads.get(random).getsLink();
        btnOpen.setOnClickListener(v -> UtilsCombat.OpenBrower(mContext, link));
        adView.findViewById(R.id.ivInfoAds).setOnClickListener(v -> {
            try {
                new DialogInfoAds(mContext).show();
            } catch (Exception ignored) {
            }
        });
        // Rating, title and description use the same random index drawn above.
        RatingBar rbRating = adView.findViewById(R.id.rbRating);
        rbRating.setRating(listcontentads.get(random).getRating());
        tvTitle.setText(listcontentads.get(random).getsTitle());
        tvDescription.setText(listcontentads.get(random).getsDecrition());
        final LinearLayout lrContainer = adView.findViewById(R.id.lrContainer);
        lrContainer.setVisibility(View.INVISIBLE);
        ShimmerFrameLayout shimmer_view_container = adView.findViewById(R.id.shimmer_container);
        shimmer_view_container.startShimmer();
        Glide.with(mContext.getApplicationContext())
                .load(listcontentads.get(random).getsIcon())
                .apply(new RequestOptions()
                        .centerCrop()
                        .skipMemoryCache(true)
                        .priority(Priority.HIGH).dontAnimate().dontTransform())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        shimmer_view_container.setVisibility(View.GONE);
                        shimmer_view_container.stopShimmer();
                        lrContainer.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        shimmer_view_container.setVisibility(View.GONE);
                        shimmer_view_container.stopShimmer();
                        lrContainer.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(imgIcon);
    }

    /**
     * Banner layout with its own shimmer view; unlike the other layouts, a failed icon load hides
     * the whole container instead of revealing it.
     */
    private void intBanner(FrameLayout adplaceholder) {
        LinearLayout adView = (LinearLayout) LayoutInflater.from((Activity) mContext).inflate(R.layout.item_kz_ads_banner, adplaceholder, false);
        adplaceholder.removeAllViews();
        adplaceholder.addView(adView);
        int random = UtilsCombat.getRandom(listcontentads.size());
        TextView tvTitle = adView.findViewById(R.id.tvTitleAds);
        TextView tvDescription = adView.findViewById(R.id.tvAdsDes);
        ImageView imgIcon = adView.findViewById(R.id.ivIconAds);
        ImageView imgBg = adView.findViewById(R.id.ivAdsBig);
        Button btnOpen = adView.findViewById(R.id.btnOpenLink);
        String link = listcontentads.get(random).getsLink();
        btnOpen.setOnClickListener(v -> UtilsCombat.OpenBrower(mContext, link));
        tvTitle.setText(listcontentads.get(random).getsTitle());
        tvDescription.setText(listcontentads.get(random).getsDecrition());
        final RelativeLayout rlContainer = adView.findViewById(R.id.rlContainer);
        rlContainer.setVisibility(View.INVISIBLE);
        // This layout's shimmer has its own id, so a lookup by shimmer_container would not find
        // it.
        ShimmerFrameLayout shimmer_view_container = adView.findViewById(R.id.shimmer_container_50);
        shimmer_view_container.startShimmer();
        Glide.with(mContext.getApplicationContext())
                .load(listcontentads.get(random).getsIcon())
                .apply(new RequestOptions()
                        .centerCrop()
                        .skipMemoryCache(true)
                        .priority(Priority.HIGH).dontAnimate().dontTransform())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure the container becomes GONE, so the placeholder shows nothing
                        // once the shimmer is removed.
                        shimmer_view_container.setVisibility(View.GONE);
                        shimmer_view_container.stopShimmer();
                        rlContainer.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        shimmer_view_container.setVisibility(View.GONE);
                        shimmer_view_container.stopShimmer();
                        // Only a successful icon load makes the banner content visible.
                        rlContainer.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(imgIcon);
    }

    /**
     * Builds a single horizontal RecyclerView over listHorizontalAds. The adapter receives that
     * field's list, and setHasFixedSize is set on the view.
     */
    public void intHorizontal(final FrameLayout adplaceholder) {
        LinearLayout adView = (LinearLayout) LayoutInflater.from((Activity) mContext).inflate(R.layout.item_kz_ads_horizontal_one, adplaceholder, false);
        adplaceholder.removeAllViews();
        adplaceholder.addView(adView);
        adView.findViewById(R.id.ivInfoAds).setOnClickListener(v -> {
            try {
                new DialogInfoAds(mContext).show();
            } catch (Exception ignored) {
            }
        });
        RecyclerView rvHorizontal = adView.findViewById(R.id.rvHorizontal);
        rvHorizontal.setHasFixedSize(true);
        // Horizontal and not reversed, so items run left to right in the shuffled order addData
        // produced.
        rvHorizontal.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvHorizontal.setAdapter(new HorizontalAdapter(mContext, listHorizontalAds));
    }

    // Splits the shuffled ads into content ads and the rest; with no content ads, all ads are used.
    public void addData() {
        // Shuffled in place, so each load gives a different order in every list derived from it.
        Collections.shuffle(mListAds);
        for (int i = 0; i < mListAds.size(); i++) {
            // When contentAds is null neither list receives anything, which leads to the fallback
            // below.
            if (CONTAIN.contentAds != null) {
                // UtilsCombat.useList decides membership by the campaign's package, using the
                // content list held in CONTAIN.
                if (UtilsCombat.useList(CONTAIN.contentAds, mListAds.get(i).getsPackage()))
                    listcontentads.add(mListAds.get(i));
                else
                    listOther.add(mListAds.get(i));
            }
        }
        // With no content ads, listcontentads becomes a copy of mListAds, and listHorizontalAds
        // stays empty. Otherwise the horizontal list holds content ads first, then the rest, each
        // in shuffled order.
        if (listcontentads != null && listcontentads.size() == 0) {
            // A new ArrayList is assigned, so mListAds and listcontentads are separate objects
            // from here on, and views or dialogs built earlier keep the previous list.
            listcontentads = new ArrayList<>(mListAds);
        } else {
            // Content ads come first, so the horizontal row starts with them, followed by the
            // remaining candidates.
            listHorizontalAds.addAll(listcontentads);
            listHorizontalAds.addAll(listOther);

        }
    }
}
