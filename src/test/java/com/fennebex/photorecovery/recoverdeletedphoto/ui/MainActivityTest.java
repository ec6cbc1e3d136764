/*
 * Robolectric tests drive the app's screens from start to finish: splash to help to main, the
 * drawer items and floating buttons that fire intents, the back key while a scan runs, and the
 * storage permission prompt. setUp points the ad endpoint at a local address so the ad load fails.
 * It also marks external storage mounted and clears the static album list that MainActivity keeps
 * across instances, so one test's albums never reach the next. Most tests build MainActivity
 * through main(), which grants storage first; the permission test builds it without that grant so
 * the request is made.
 */
package com.fennebex.photorecovery.recoverdeletedphoto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;

import com.fennebex.photorecovery.recoverdeletedphoto.R;
import com.fennebex.photorecovery.recoverdeletedphoto.mymodel.AlbumPhoto;
import com.fennebex.photorecovery.recoverdeletedphoto.utilts.Config;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import ixvorio.com.ads.model.CONTAIN;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Both storage permissions, granted together by main() and passed as the permissions array in
     * the permission-result calls below.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Before
    public void setUp() {
        // No campaign server in these tests: the ad data load fails at once.
        CONTAIN.apiAds = "http://127.0.0.1:9/api/getads/users/1";
        // Set before any activity is built, so the scan and the recovery folder code find storage
        // available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // mAlbumPhotos is static and outlives each activity, so it is emptied here to keep earlier
        // scans out of the asserts.
        MainActivity.mAlbumPhotos.clear();
    }

    private MainActivity main() {
        // Granting before setup means create finds the permissions held; without it the request
        // path tested in storagePermissionIsAskedAndADenialClosesTheScreen runs instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startGoesFromSplashThroughHelpToMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The clock moves 3 seconds and then 1 more: nothing has started at 3 s, and the help
        // screen has been launched by 4 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent help = shadowOf(splash).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The help screen is built from the exact intent the splash sent.
        HelpActivity helpActivity = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        helpActivity.findViewById(R.id.btnStart).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(helpActivity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerItemsAndButtonsOpenTheirTargets() {
        MainActivity main = main();
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();

        // performIdentifierAction runs the drawer item's handler without opening the drawer.
        // getNextStartedActivity removes each intent from the shadow's queue, so every check reads
        // the intent of the action just before it.
        menu.performIdentifierAction(R.id.nav_policy, 0);
        Intent policy = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(main.getString(R.string.link_policy), policy.getDataString());

        menu.performIdentifierAction(R.id.nav_send, 0);
        // The feedback mail arrives wrapped in a chooser: the mail intent itself is the
        // EXTRA_INTENT extra, with the feedback address as its first recipient.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.email_feedback), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(main.getString(R.string.Title_email), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        menu.performIdentifierAction(R.id.nav_share, 0);
        assertEquals(Intent.ACTION_SEND, shadowOf(main).getNextStartedActivity().getAction());
        main.findViewById(R.id.fbShare).performClick();
        // The share button's text must end with the app's own package name.
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).endsWith(main.getPackageName()));

        menu.performIdentifierAction(R.id.nav_view_restored_photos, 0);
        assertEquals(ViewPhotoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.fbSetting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.fbRate).performClick();
        // The rate button opens a dialog rather than starting an activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backDuringScanOnlyAsksToWaitAndKeepsTheAlbums() throws Exception {
        MainActivity main = main();
        // The first tap starts the scan task, and an album is then added by hand, so the second
        // tap and the back key act on a list that is not empty.
        main.findViewById(R.id.btnScan).performClick();
        AlbumPhoto found = new AlbumPhoto();
        MainActivity.mAlbumPhotos.add(found);

        main.findViewById(R.id.btnScan).performClick();
        // Back during the scan only shows the scan_wait toast: no dialog, the activity keeps
        // running and the added album stays.
        main.onBackPressed();
        assertEquals(main.getString(R.string.scan_wait), ShadowToast.getTextOfLatestToast());
        assertTrue(MainActivity.mAlbumPhotos.contains(found));
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(main.isFinishing());

        // get() blocks until the background scan ends, and idle() then runs its main-thread
        // completion; only after both does back reach the exit flow.
        main.mScanImagesAsyncTask.get();
        shadowOf(Looper.getMainLooper()).idle();
        main.onBackPressed();
        // No campaigns were loaded, so the exit flow shows the rate prompt.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void storagePermissionIsAskedAndADenialClosesTheScreen() {
        // Built without granting storage, so create asks for it with request code 100.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(100, shadowOf(main).getLastRequestedPermission().requestCode);

        // A grant returned with the same code makes the activity create the folder at
        // Config.IMAGE_RECOVER_DIRECTORY.
        main.onRequestPermissionsResult(100, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(new File(Config.IMAGE_RECOVER_DIRECTORY).isDirectory());
        assertFalse(main.isFinishing());

        // A denial shows a toast and finishes the activity.
        main.onRequestPermissionsResult(100, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The app was not allowed"));
        assertTrue(main.isFinishing());
    }
}
