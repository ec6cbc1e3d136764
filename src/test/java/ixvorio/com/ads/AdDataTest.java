/*
 * Robolectric tests check how the splash screen's ad-data load fills AdsCompat's campaign lists
 * and the shared settings in CONTAIN. The campaigns come from a local HTTP server that serves
 * stubs/campaigns.json. setUp starts that server, aims CONTAIN.apiAds at it, resets the static
 * settings and IxvoRio's list and task left by earlier loads, and reports a Wi-Fi connection.
 * launchSplash and waitForLoad block on IxvoRio.mGetAdsData and then idle the main looper, so the
 * load's result is in the lists before any assert. install and removePackage change which campaign
 * apps count as installed.
 */
package ixvorio.com.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.fennebex.photorecovery.recoverdeletedphoto.ui.SplashActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import campaignserver.CampaignServer;
import ixvorio.com.ads.funtion.IxvoRio;
import ixvorio.com.ads.model.CONTAIN;
import ixvorio.com.ads.model.CampaignAds;

/**
 * SplashActivity's loadData fetches the campaigns from the stand-in campaign server.
 */
@RunWith(RobolectricTestRunner.class)
public class AdDataTest {
    private HttpServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port; the URL below reads back the one chosen.
        server = CampaignServer.start(0, Paths.get("stubs/campaigns.json"));
        CONTAIN.apiAds = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/getads/users/1";
        // A successful load replaces this value with the server's 30000, while a failed load
        // leaves 40000, as serverStoppedLeavesListsEmpty checks.
        CONTAIN.TimeReload = 40000;
        CONTAIN.contentAds = null;
        CONTAIN.styleAds = 1;
        // listCampaign and mGetAdsData are static, so each test starts with an empty list and no
        // task from an earlier test.
        IxvoRio.listCampaign = new ArrayList<>();
        IxvoRio.mGetAdsData = null;
        setConnected(true);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void setConnected(boolean connected) {
        // A connected Wi-Fi network, or no active network at all when false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    /** Starts the app's splash, waits for IxvoRio's task and runs its result on the main looper. */
    private AdsCompat launchSplash() throws Exception {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitForLoad();
        return AdsCompat.getInstance(activity);
    }

    private void waitForLoad() throws Exception {
        // Read after the splash or loadData has started the task; when no task exists, only the
        // looper is idled.
        AsyncTask<?, ?, ?> task = IxvoRio.mGetAdsData;
        if (task != null) {
            // Blocks up to 20 seconds for the background fetch; its result is handled on the main
            // looper, hence the idle after it.
            task.get(20, TimeUnit.SECONDS);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void install(String pkg) {
        PackageInfo installed = new PackageInfo();
        installed.packageName = pkg;
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = pkg;
        // Registers the package with the shadow package manager, so a campaign for it counts as
        // installed.
        shadowOf(context.getPackageManager()).installPackage(installed);
    }

    /**
     * A TreeSet lets the lists be compared by their package names alone, in any order.
     */
    private static Set<String> packages(ArrayList<CampaignAds> list) {
        Set<String> set = new TreeSet<>();
        for (CampaignAds ads : list) {
            set.add(ads.getsPackage());
        }
        return set;
    }

    private static CampaignAds find(ArrayList<CampaignAds> list, String pkg) {
        for (CampaignAds ads : list) {
            if (ads.getsPackage().equals(pkg)) {
                return ads;
            }
        }
        return null;
    }

    @Test
    public void splashLoadsActiveNotInstalledCampaignsAndAppSettings() throws Exception {
        install("com.example.flashlight");
        AdsCompat ads = launchSplash();

        // Own entry, the inactive compass and the installed flashlight are left out.
        assertEquals(new TreeSet<>(Set.of("com.example.notes", "com.example.weather", "com.example.qrscanner")),
                packages(ads.mListAds));
        // listcontentads keeps only the packages named in the content-ads setting, which the load
        // also copies into CONTAIN.contentAds along with the reload time 30000.
        assertEquals(new TreeSet<>(Set.of("com.example.notes", "com.example.weather")), packages(ads.listcontentads));
        assertEquals(30000, CONTAIN.TimeReload);
        assertArrayEquals(new String[]{"com.example.notes", "com.example.weather"}, CONTAIN.contentAds);
        // One campaign's fields as read from the JSON, in the default ads language.
        CampaignAds notes = find(ads.mListAds, "com.example.notes");
        assertEquals("Quick Notes", notes.getsTitle());
        assertEquals("Write notes in a tap", notes.getsDecrition());
        assertEquals(4.7f, notes.getRating(), 0f);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.notes", notes.getsLink());
    }

    @Test
    public void aReloadAfterALoadWithoutContentAdsSplitsTheCampaignsAgain() throws Exception {
        install("com.example.notes");
        install("com.example.weather");
        AdsCompat ads = launchSplash();
        // No content ad is left, so every ad counts as content.
        assertEquals(packages(ads.mListAds), packages(ads.listcontentads));

        // After uninstalling both apps, a second load must split the list again: the two content
        // ads return and all four apps are listed.
        shadowOf(context.getPackageManager()).removePackage("com.example.notes");
        shadowOf(context.getPackageManager()).removePackage("com.example.weather");
        ads = launchSplash();
        assertEquals(new TreeSet<>(Set.of("com.example.notes", "com.example.weather")), packages(ads.listcontentads));
        assertEquals(4, ads.mListAds.size());
    }

    @Test
    public void titlesFollowTheAdsLanguagePreference() throws Exception {
        // With lgAds set to vi, the same campaign's Vietnamese title and description are used.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("lgAds", "vi").commit();
        CampaignAds notes = find(launchSplash().mListAds, "com.example.notes");
        assertEquals("Ghi chú nhanh", notes.getsTitle());
        assertEquals("Ghi chú chỉ với một chạm", notes.getsDecrition());
    }

    @Test
    public void serverStoppedLeavesListsEmpty() throws Exception {
        // Stopping the server makes the fetch fail: both lists stay empty and TimeReload keeps
        // 40000 from setUp.
        server.stop(0);
        AdsCompat ads = launchSplash();
        assertEquals(0, ads.mListAds.size());
        assertEquals(0, ads.listcontentads.size());
        assertEquals(40000, CONTAIN.TimeReload);
    }

    @Test
    public void noConnectionNeverCallsTheListener() throws Exception {
        setConnected(false);
        boolean[] called = {false};
        // The listener is given to loadData directly; with no active network it must not run, even
        // after waiting for any task.
        AdsCompat.getInstance(context).loadData(() -> called[0] = true);
        waitForLoad();
        assertFalse(called[0]);
    }
}
