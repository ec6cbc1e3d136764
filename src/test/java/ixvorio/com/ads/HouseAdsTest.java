/*
 * Robolectric tests drive AdsCompat's in-house ad formats over MainActivity and a plain host
 * activity. They cover the store dialog, the rate and exit prompts, full-screen ads capped by
 * CONTAIN.ShowMax, the reward unlock and the ad slots placed in a caller's layout. setUp starts a
 * local campaign server on stubs/campaigns.json, sets styleAds 1 and a show counter of 0 with a
 * cap of 2. It then blocks until the campaign load has ended, so every test starts with the lists
 * filled. shownAd waits for an ad view to become visible and checks its title and rating against
 * RATING.
 */
package ixvorio.com.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fennebex.photorecovery.recoverdeletedphoto.R;
import com.fennebex.photorecovery.recoverdeletedphoto.ui.MainActivity;
import com.google.android.material.navigation.NavigationView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import campaignserver.CampaignServer;
import ixvorio.com.ads.Dialog.DialogExitApp;
import ixvorio.com.ads.Dialog.DialogFullScreen;
import ixvorio.com.ads.Dialog.DialogInfoAds;
import ixvorio.com.ads.Dialog.DialogStoreAds;
import ixvorio.com.ads.Dialog.DialogUnlockForFree;
import ixvorio.com.ads.funtion.IxvoRio;
import ixvorio.com.ads.model.CONTAIN;

/**
 * The in-house ads (styleAds 1) shown from the campaigns of stubs/campaigns.json,
 * loaded from the stand-in campaign server. Content ads are Quick Notes and Weather Today; the
 * store also holds Flashlight and QR Scanner. Image loads fail here, which reveals the texts.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest {
    /**
     * Expected rating per ad title; shownAd rejects any title missing here and compares the rating
     * bar within 0.05.
     */
    private static final Map<String, Float> RATING = Map.of("Quick Notes", 4.7f, "Weather Today", 4.4f,
            "Flashlight", 4.2f, "QR Scanner", 4.6f);
    /**
     * Prefix of the store links opened by the ads and the rate prompt; a package name is appended
     * to it.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    private HttpServer server;
    private MainActivity main;
    private AdsCompat ads;

    @Before
    public void setUp() throws Exception {
        server = CampaignServer.start(0, Paths.get("stubs/campaigns.json"));
        CONTAIN.apiAds = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/getads/users/1";
        // CountCurrent 0 with ShowMax 2 lets exactly two full-screen ads show before the listener
        // is called directly, as showFullScreenShowsTheAdUntilShowMaxThenCallsTheListenerDirectly
        // counts.
        CONTAIN.CountCurrent = 0;
        CONTAIN.ShowMax = 2;
        CONTAIN.styleAds = 1;
        CONTAIN.contentAds = null;
        setConnected(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Built after the grant and before loadData, so the ads attach to a resumed activity.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ads = AdsCompat.getInstance(main);
        ads.loadData();
        // The task is read straight after loadData; get waits up to 20 seconds and idle then runs
        // its result on the main thread.
        AsyncTask<?, ?, ?> load = IxvoRio.mGetAdsData;
        load.get(20, TimeUnit.SECONDS);
        idle();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void setConnected(boolean connected) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    private static void idle() {
        // Moves the main looper's clock on by 20 ms and runs whatever is due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Waits until the failed image loads reveal the ad in root; checks that its title shows with
     * its campaign's rating and returns the title.
     */
    private static String shownAd(View root) throws InterruptedException {
        View content = root.findViewById(R.id.lrContainer);
        // Polls up to 500 times, 10 ms apart, while the failed image loads complete; a root
        // without lrContainer is checked at once.
        for (int i = 0; i < 500 && content != null && content.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            idle();
        }
        TextView title = root.findViewById(R.id.tvTitleAds);
        assertTrue(title.isShown());
        String text = title.getText().toString();
        assertTrue(text, RATING.containsKey(text));
        RatingBar rating = root.findViewById(R.id.rbRating);
        // Not every layout has a rating bar; where one exists it must match the title's rating.
        if (rating != null) {
            assertEquals(RATING.get(text), rating.getRating(), 0.05f);
        }
        return text;
    }

    private static long timerThreads() {
        // Counts live threads named Timer-, the default name of java.util.Timer threads, to see
        // the slider's timer start and stop.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void icAdsOpensTheStoreWithItsSectionsAndWithoutCampaignsCallsTheListenerAtOnce() throws Exception {
        // Baseline taken before the store opens, so only the store's own timer is counted.
        long timers = timerThreads();
        main.findViewById(R.id.ic_ads).performClick();
        Dialog store = ShadowDialog.getLatestDialog();
        assertTrue(store instanceof DialogStoreAds);
        idle();
        ViewPager slider = store.findViewById(R.id.viewPager);
        // The slider pages are the two content ads.
        assertEquals(2, slider.getAdapter().getCount());
        shownAd(slider.getChildAt(0));
        // The two other apps go to the row, or one of them to the featured card.
        RecyclerView row = store.findViewById(R.id.rvHorizontal);
        boolean featured = store.findViewById(R.id.lrAds3).getVisibility() == View.VISIBLE;
        // The two other campaigns are split between the row and the featured card, so the row's
        // items plus a visible card must give 2.
        assertEquals(2, row.getAdapter().getItemCount() + (featured ? 1 : 0));
        shownAd(row.getChildAt(0));
        assertEquals(View.GONE, store.findViewById(R.id.lrAds4).getVisibility());
        // Opening the store adds exactly one timer thread.
        assertEquals(timers + 1, timerThreads());
        store.findViewById(R.id.ivClose).performClick();
        assertFalse(store.isShowing());
        // Closing the store stops its slider's timer.
        for (int i = 0; i < 100 && timerThreads() > timers; i++) {
            Thread.sleep(10);
        }
        assertEquals(timers, timerThreads());
        // The drawer's "more apps" opens the same store.
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_more, 0);
        store = ShadowDialog.getLatestDialog();
        assertTrue(store instanceof DialogStoreAds && store.isShowing());

        // Offline, the reload leaves no campaigns; showStoreAds then calls the listener once at
        // once, opens no new dialog and shows the no-internet toast.
        setConnected(false);
        ads.loadData();
        int[] closed = {0};
        ads.showStoreAds(() -> closed[0]++);
        assertEquals(1, closed[0]);
        assertSame(store, ShadowDialog.getLatestDialog());
        assertEquals("No internet...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backShowsTheRatePromptUntilRatedThenTheExitDialog() throws Exception {
        // The first back shows the rate prompt; its positive button opens the app's own store page
        // and saves Show_rate as true.
        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(STORE + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("Show_rate", false));

        // Once Show_rate is saved, back opens the exit dialog carrying an ad; btn_no closes only
        // the dialog, while btn_yes finishes the activity.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof DialogExitApp);
        shownAd(exit.getWindow().getDecorView());
        exit.findViewById(R.id.btn_no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void rateButtonPromptOnlyClosesItselfButTheExitPromptClosesTheActivity() {
        // The prompt from the rate button only dismisses itself on its negative button, unlike the
        // back key's prompt below, which then finishes the activity.
        main.findViewById(R.id.fbRate).performClick();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(rate.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void showFullScreenShowsTheAdUntilShowMaxThenCallsTheListenerDirectly() throws Exception {
        int[] closed = {0};
        // Each of the two allowed shows opens a new DialogFullScreen; the listener runs only on
        // close, so closed trails shown by one until ivClose is tapped.
        for (int shown = 1; shown <= 2; shown++) {
            ads.showFullScreen(() -> closed[0]++, false);
            Dialog full = ShadowDialog.getLatestDialog();
            assertTrue(full instanceof DialogFullScreen);
            shownAd(full.getWindow().getDecorView());
            assertEquals(shown - 1, closed[0]);
            full.findViewById(R.id.ivClose).performClick();
            assertFalse(full.isShowing());
            assertEquals(shown, closed[0]);
        }
        Dialog last = ShadowDialog.getLatestDialog();
        // The third call is past ShowMax: no new dialog appears and the listener runs at once.
        ads.showFullScreen(() -> closed[0]++, false);
        assertSame(last, ShadowDialog.getLatestDialog());
        assertEquals(3, closed[0]);
    }

    @Test
    public void showRewardUnlocksThroughTheFullScreenAdThenTheKeyPassesAtOnce() {
        List<String> events = new ArrayList<>();
        AdsCompat.AdCloseRewardListener listener = new AdsCompat.AdCloseRewardListener() {
            @Override
            public void onAdFail() {
                events.add("fail");
            }

            @Override
            public void onAdSuccess() {
                events.add("success");
            }
        };
        // Declining the unlock dialog reports only fail.
        ads.showReward(listener, "house_ads_test_declined");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancelUnlock).performClick();
        assertEquals(List.of("fail"), events);

        // Accepting leads to a full-screen ad, and success arrives only when that ad is closed.
        ads.showReward(listener, "house_ads_test_unlocked");
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue(unlock instanceof DialogUnlockForFree);
        unlock.findViewById(R.id.btnUnlock).performClick();
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full instanceof DialogFullScreen);
        assertEquals(List.of("fail"), events);
        full.findViewById(R.id.ivClose).performClick();
        assertEquals(List.of("fail", "success"), events);

        // The same key again succeeds at once, with no new dialog.
        ads.showReward(listener, "house_ads_test_unlocked");
        assertSame(full, ShadowDialog.getLatestDialog());
        assertEquals(List.of("fail", "success", "success"), events);
    }

    @Test
    public void adSlotsFillTheCallersContainers() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout screen = new LinearLayout(caller);
        screen.setOrientation(LinearLayout.VERTICAL);
        // Containers carrying the ids each slot loader looks up, built by hand instead of
        // inflated.
        for (int id : new int[]{R.id.fl_adplaceholder, R.id.fl_banner_container, R.id.fl_native_banner_ad_container,
                R.id.fl_floating, R.id.flHorizontal}) {
            FrameLayout container = new FrameLayout(caller);
            container.setId(id);
            screen.addView(container);
        }
        // A fragment's view with its own floating slot, after the activity's one.
        LinearLayout fragment = new LinearLayout(caller);
        FrameLayout fragmentFloating = new FrameLayout(caller);
        fragmentFloating.setId(R.id.fl_floating);
        fragment.addView(fragmentFloating);
        screen.addView(fragment);
        caller.setContentView(screen);

        AdsCompat slots = AdsCompat.getInstance(caller);
        // Each loader fills its container in the caller's view; loadFloatingFragment fills the
        // fragment view's own fl_floating, not the activity's first one.
        slots.loadNative(true);
        slots.loadBanner(true);
        slots.loadNativeBanner(true);
        slots.loadFloating(caller);
        slots.loadHorizontalAds();
        slots.loadFloatingFragment(caller, fragment);

        View nativeAd = caller.findViewById(R.id.fl_adplaceholder);
        String title = shownAd(nativeAd);
        // The native ad's button opens the store link of one of the campaign packages.
        nativeAd.findViewById(R.id.btnOpenLink).performClick();
        String link = shadowOf(caller).getNextStartedActivity().getDataString();
        assertTrue(link.startsWith(STORE + "com.example."));
        nativeAd.findViewById(R.id.ivInfoAds).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info instanceof DialogInfoAds);
        info.findViewById(R.id.btnCloseInfo).performClick();
        assertFalse(info.isShowing());

        shownAd(caller.findViewById(R.id.fl_native_banner_ad_container));
        shownAd(caller.findViewById(R.id.fl_floating));
        // The banner is read straight away, and only its title is checked.
        TextView banner = caller.findViewById(R.id.fl_banner_container).findViewById(R.id.tvTitleAds);
        assertTrue(RATING.containsKey(banner.getText().toString()));
        RecyclerView row = caller.findViewById(R.id.rvHorizontal);
        // The horizontal row lists all four campaigns.
        assertEquals(4, row.getAdapter().getItemCount());
        shownAd(row.getChildAt(0));

        // The button in the fragment's floating slot opens the store dialog.
        fragmentFloating.findViewById(R.id.lrButton).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogStoreAds);

        // A reload that empties the lists leaves the shown ad's link as it was.
        setConnected(false);
        slots.loadData();
        // The link must match the one opened before the offline reload.
        nativeAd.findViewById(R.id.btnOpenLink).performClick();
        assertEquals(link, shadowOf(caller).getNextStartedActivity().getDataString());
    }
}
