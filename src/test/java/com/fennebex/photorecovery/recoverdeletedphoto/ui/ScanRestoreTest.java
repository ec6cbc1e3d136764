/*
 * Robolectric tests run the image scan over files written to the emulated external storage, then
 * follow its results through the album list, photo restore and restored-photo viewer. setUp points
 * Config.IMAGE_RECOVER_DIRECTORY into this run's storage root, clears the static album list and
 * grants storage access before any activity is built. image() writes noise bitmaps of a chosen
 * size and format. scan() taps the scan button, blocks on the scan task and returns the screen the
 * scan opened. Each test therefore only lays out files and reads the outcome.
 */
package com.fennebex.photorecovery.recoverdeletedphoto.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.webkit.MimeTypeMap;
import android.widget.GridView;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScanRestoreTest {
    /**
     * External storage root for the current test; every path given to image() is relative to it.
     */
    private File storage;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        this.storage = Environment.getExternalStorageDirectory();
        // Config still holds the storage path of the test that first loaded it.
        Config.IMAGE_RECOVER_DIRECTORY = new File(this.storage, "RestoredPhotos").getPath();
        MainActivity.mAlbumPhotos.clear();
        // Both permissions are granted up front, so scan() never meets a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Writes a side x side image of noise, so it does not compress below the scan's limit. */
    private void image(String path, Bitmap.CompressFormat format, int side) throws IOException {
        File file = new File(this.storage, path);
        file.getParentFile().mkdirs();
        int[] pixels = new int[side * side];
        // Seeding with the side makes each image's bytes the same on every run.
        Random random = new Random(side);
        for (int i = 0; i < pixels.length; i++) {
            // The OR sets the alpha byte, so every pixel is opaque.
            pixels[i] = random.nextInt() | 0xFF000000;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 over random pixels keeps the 200-pixel files large, while the 10-pixel
            // image stays small.
            Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888).compress(format, 100, out);
        }
    }

    /** Taps MainActivity's scan button, waits for the scan and returns the activity it opens. */
    private Intent scan() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnScan).performClick();
        // Waits at most 30 seconds for the background task, then idles the main looper so its
        // completion starts the next activity.
        main.mScanImagesAsyncTask.get(30, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void scanListsAlbumsRestoresPickedPhotosAndShowsThem() throws Exception {
        this.image("DCIM/Camera/a.jpg", Bitmap.CompressFormat.JPEG, 200);
        this.image("DCIM/Camera/b.png", Bitmap.CompressFormat.PNG, 200);
        // small.png and the 50000 zero-byte notes.txt sit in Camera, yet that album counts 2, so
        // the scan skips both.
        this.image("DCIM/Camera/small.png", Bitmap.CompressFormat.PNG, 10);
        Files.write(new File(this.storage, "DCIM/Camera/notes.txt").toPath(), new byte[50000]);
        this.image("Pictures/c.png", Bitmap.CompressFormat.PNG, 200);

        Intent next = this.scan();
        assertEquals(AlbumActivity.class.getName(), next.getComponent().getClassName());
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, next).setup().get();
        ListView lvAlbum = album.findViewById(R.id.lvAlbum);
        // One album per folder that holds photos; row order is not fixed, so the labels are
        // checked as a set.
        assertEquals(2, lvAlbum.getCount());
        List<Object> albums = Arrays.asList(lvAlbum.getItemAtPosition(0), lvAlbum.getItemAtPosition(1));
        assertTrue(albums.containsAll(Arrays.asList("Camera (2)", "Pictures (1)")));
        // Clicking the Camera row fills the photo grid; tapping positions 0 and 1 selects both
        // photos before restore.
        lvAlbum.performItemClick(null, albums.indexOf("Camera (2)"), 0);
        GridView gvPhoto = album.findViewById(R.id.gvPhoto);
        gvPhoto.performItemClick(null, 0, 0);
        gvPhoto.performItemClick(null, 1, 0);
        album.findViewById(R.id.btnRestore).performClick();
        assertEquals("2 photo(s) restored", ShadowToast.getTextOfLatestToast());
        // File.list gives no fixed order, so the names are sorted before comparing.
        String[] restored = new File(Config.IMAGE_RECOVER_DIRECTORY).list();
        Arrays.sort(restored);
        assertArrayEquals(new String[]{"a.jpg", "b.png"}, restored);

        // A later scan does not take the recovery folder for an album.
        this.scan();
        // Still 2 after the rescan, though RestoredPhotos now holds two images, so the recovery
        // folder adds no album.
        assertEquals(2, MainActivity.mAlbumPhotos.size());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_view_restored_photos, 0);
        ViewPhotoActivity view = Robolectric.buildActivity(ViewPhotoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        GridView gvRestored = view.findViewById(R.id.gvPhoto);
        assertEquals(2, gvRestored.getCount());
        // The shadow MIME map has no entries for these extensions, so they are registered before
        // the click for the viewer intent to carry a type.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        gvRestored.performItemClick(null, 0, 0);
        File file = (File) gvRestored.getItemAtPosition(0);
        Intent viewer = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(Uri.fromFile(file), viewer.getData());
        // Grid order is not fixed, so the expected type follows the extension of whichever file is
        // first.
        assertEquals(file.getName().endsWith(".png") ? "image/png" : "image/jpeg", viewer.getType());
    }

    @Test
    public void aFoldersPhotoListedBeforeItsSubfolderStaysInItsOwnAlbum() throws Exception {
        this.image("DCIM/p.png", Bitmap.CompressFormat.PNG, 200);
        this.image("DCIM/Camera/a.jpg", Bitmap.CompressFormat.JPEG, 200);
        File dcim = new File(this.storage, "DCIM");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The directory walker is called directly with the file listed before the subfolder, so
        // this order is tested on every run.
        main.new ScanImagesAsyncTask().checkFileOfDirectory(dcim.getPath(),
                new File[]{new File(dcim, "p.png"), new File(dcim, "Camera")});
        assertEquals(2, MainActivity.mAlbumPhotos.size());
        for (AlbumPhoto album : MainActivity.mAlbumPhotos) {
            assertEquals(1, album.getListPhoto().size());
            // Each album's folder must be the parent of its photo, so DCIM/p.png and
            // DCIM/Camera/a.jpg end up in separate albums.
            assertEquals(album.getStr_folder(), new File(album.getListPhoto().get(0).getPathPhoto()).getParent());
        }
    }

    @Test
    public void emptyStorageOpensNoFileScreenAndAnEmptyRestoredList() throws Exception {
        // With no files written, the scan opens NoFileActiviy instead of the album list.
        Intent next = this.scan();
        assertEquals(NoFileActiviy.class.getName(), next.getComponent().getClassName());
        NoFileActiviy noFile = Robolectric.buildActivity(NoFileActiviy.class, next).setup().get();
        noFile.findViewById(R.id.btnBack).performClick();
        assertTrue(noFile.isFinishing());
        // Nothing restored yet: the recovery folder is missing.
        ViewPhotoActivity view = Robolectric.buildActivity(ViewPhotoActivity.class).setup().get();
        // The recovery folder was never created here, and the grid shows zero items.
        assertEquals(0, ((GridView) view.findViewById(R.id.gvPhoto)).getCount());
    }
}
