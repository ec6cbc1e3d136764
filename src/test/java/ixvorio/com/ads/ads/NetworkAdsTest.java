/*
 * Runs the ads library end to end under Robolectric. Each test writes a one-campaign JSON file,
 * serves it from a local HTTP server on a free port and points CONTAIN.apiAds at it. It then waits
 * for the campaign load task and checks how the interstitial and the banner, native and native
 * banner slots settle. setUp puts the shared CONTAIN statics and singleton fields back to known
 * values before each test. Every Facebook and AdMob ad class used here answers no fill, so each
 * slot ends hidden.
 */
package ixvorio.com.ads.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAdLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.fennebex.photorecovery.recoverdeletedphoto.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import campaignserver.CampaignServer;
import ixvorio.com.ads.AdsCompat;
import ixvorio.com.ads.funtion.IxvoRio;
import ixvorio.com.ads.model.CONTAIN;

/**
 * This app's campaign entry sets styleAds; with 2 FBHelper hands interstitials and ad slots
 * on to AdsHelp, with 3 AdsCompat hands them to AdsHelp directly. Both SDK stand-ins answer no fill.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkAdsTest {
    /**
     * JUnit deletes the folder and the campaign file in it after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set by loadData, which every test calls, so tearDown can stop it.
     */
    private HttpServer server;
    private SlotsActivity activity;

    /** A caller's screen holding the container ids, built in code. */
    public static class SlotsActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            // views and ids are paired by index, so both arrays must stay the same length (seven)
            // and in the same order.
            View[] views = {new LinearLayout(this), new NativeAdLayout(this), new NativeAdLayout(this),
                    new ShimmerFrameLayout(this), new ShimmerFrameLayout(this), new ShimmerFrameLayout(this), new View(this)};
            int[] ids = {R.id.banner_container, R.id.native_ad_container, R.id.native_banner_ad_container,
                    R.id.shimmer_container, R.id.shimmer_container_50, R.id.shimmer_container_100, R.id.spAds};
            for (int i = 0; i < ids.length; i++) {
                views[i].setId(ids[i]);
                root.addView(views[i]);
            }
            setContentView(root);
        }
    }

    @Before
    public void setUp() {
        // styleAds starts at 1, so the assert at the end of loadData shows that the served type
        // was applied.
        CONTAIN.styleAds = 1;
        CONTAIN.styleBanner = 1;
        CONTAIN.CountCurrent = 0;
        CONTAIN.ShowMax = 2;
        CONTAIN.TimeReload = 40000;
        // Empty Facebook ids make type 2 route through FBHelper on to AdsHelp.
        CONTAIN.FB_ID_FULL = CONTAIN.FB_ID_BANNER = CONTAIN.FB_ID_NATIVE = CONTAIN.FB_ID_NATIVE_BANNER = "";
        // Cleared so the task read in loadData is the one this test's load started.
        IxvoRio.mGetAdsData = null;
        activity = Robolectric.buildActivity(SlotsActivity.class).setup().get();
        // Zeroed so the timeLoad > 0 check reflects only this test's interstitial close.
        FBHelper.getInstance(activity).timeLoad = 0;
        // Cleared so assertNotNull in assertAdsHelpServes proves initFull ran in this test.
        AdsHelp.getInstance(activity).interstitialAd = null;
        // Reports a connected Wi-Fi network to the library's connectivity lookups.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        // Zero delay stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    /** Serves this app's own entry with the given type, runs AdsCompat.loadData to its end. */
    private void loadData(int type) throws Exception {
        Path json = tmp.newFile().toPath();
        // The package matches the app's R package, and type goes in unquoted as a JSON number.
        Files.writeString(json, "{\"campaigns\":[{\"package\":\"com.fennebex.photorecovery.recoverdeletedphoto\","
                + "\"title\":\"en:Photo Recovery\",\"description\":\"en:Restore\",\"icon\":\"\",\"image\":\"\",\"link\":\"\","
                + "\"active\":true,\"showRate\":true,\"type\":" + type + ",\"adsInfo\":\"rating:4.5\"}]}");
        // Port 0 lets the OS pick a free port, read back on the next line.
        server = CampaignServer.start(0, json);
        CONTAIN.apiAds = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/getads/users/1";
        AdsCompat.getInstance(activity).loadData();
        AsyncTask<?, ?, ?> task = IxvoRio.mGetAdsData;
        // Waits for the background request, failing with a TimeoutException after 20 s.
        task.get(20, TimeUnit.SECONDS);
        // Runs the task's main-thread completion and any callbacks it posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(type, CONTAIN.styleAds);
    }

    /**
     * loadData ended in AdsHelp.initFull; the splash interstitial reaches the listener; each slot
     * ends with its shimmer stopped and hidden and the slot hidden.
     */
    private void assertAdsHelpServes(boolean throughFBHelper) {
        assertNotNull(AdsHelp.getInstance(activity).interstitialAd);
        // A one-element array lets the lambda set a flag, since lambdas capture only effectively
        // final locals.
        boolean[] closed = {false};
        AdsCompat ads = AdsCompat.getInstance(activity);
        // No interstitial ever loads, so the listener must fire within this call for the assert to
        // hold.
        ads.showFullScreen(() -> closed[0] = true, true);
        assertTrue(closed[0]);
        // FBHelper stamps its throttle when AdsHelp's close comes back to it.
        assertEquals(throughFBHelper, FBHelper.getInstance(activity).timeLoad > 0);

        ads.loadBanner(true);
        ads.loadNative(true);
        ads.loadNativeBanner(true);
        // Delivers the no-fill callbacks that the ad classes post to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertHidden(R.id.shimmer_container_100, R.id.banner_container);
        assertHidden(R.id.shimmer_container, R.id.native_ad_container);
        assertHidden(R.id.shimmer_container, R.id.native_banner_ad_container);
        ViewGroup banner = activity.findViewById(R.id.banner_container);
        // The AdMob banner is the slot's first child when no Facebook banner is tried.
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
    }

    private void assertHidden(int shimmerId, int slotId) {
        ShimmerFrameLayout shimmer = activity.findViewById(shimmerId);
        assertFalse(shimmer.isShimmerStarted());
        assertEquals(View.GONE, shimmer.getVisibility());
        assertEquals(View.GONE, activity.findViewById(slotId).getVisibility());
    }

    @Test
    public void type2WithEmptyFbIdsGoesThroughFBHelperToAdsHelp() throws Exception {
        loadData(2);
        assertAdsHelpServes(true);
    }

    @Test
    public void type3GoesToAdsHelpDirectly() throws Exception {
        loadData(3);
        assertAdsHelpServes(false);
    }

    @Test
    public void fbBannerNoFillFallsBackToAdsHelp() throws Exception {
        loadData(2);
        // Set after loadData, so the non-empty id makes FBHelper try a Facebook banner first.
        CONTAIN.FB_ID_BANNER = "fb-banner";
        AdsCompat.getInstance(activity).loadBanner(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertHidden(R.id.shimmer_container_100, R.id.banner_container);
        ViewGroup banner = activity.findViewById(R.id.banner_container);
        // The Facebook view stays at index 0, and the AdMob fallback is added after it at index 1.
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertTrue(banner.getChildAt(1) instanceof com.google.android.gms.ads.AdView);
    }
}
