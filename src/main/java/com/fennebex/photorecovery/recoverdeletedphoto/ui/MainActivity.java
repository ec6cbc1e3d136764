/*
 * Main screen that scans device storage for image files and groups them by folder into albums.
 * onCreate builds the drawer and views, starts the idle shimmer, hooks up clicks and asks for
 * storage permissions. A scan-button tap clears the static mAlbumPhotos list, shows the scanning
 * animation and runs ScanImagesAsyncTask. That task walks removable volumes, then primary storage,
 * on a worker thread, adding one AlbumPhoto per folder of qualifying images and publishing a
 * running count. onPostExecute restores the idle view and opens AlbumActivity or NoFileActiviy,
 * depending on whether any album was found. During a scan, the scan button and back key only show
 * a wait message.
 */
package com.fennebex.photorecovery.recoverdeletedphoto.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.os.EnvironmentCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.fennebex.photorecovery.recoverdeletedphoto.R;
import com.fennebex.photorecovery.recoverdeletedphoto.mymodel.AlbumPhoto;
import com.fennebex.photorecovery.recoverdeletedphoto.mymodel.PhotoModel;
import com.fennebex.photorecovery.recoverdeletedphoto.utilts.Config;
import com.fennebex.photorecovery.recoverdeletedphoto.utilts.Utils;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.skyfishjy.library.RippleBackground;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ixvorio.com.ads.AdsCompat;
import ixvorio.com.ads.funtion.Rate;
import ixvorio.com.ads.funtion.UtilsCombat;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code passed by both checkPermission and requestPermission, so
     * onRequestPermissionsResult handles either request the same way.
     */
    private static final int REQUEST_PERMISSIONS = 100;
    /**
     * Static, so it outlives this activity instance. It is cleared on the UI thread before each
     * scan, appended to and sorted on the task's worker thread, and its size decides which screen
     * onPostExecute opens.
     */
    public static ArrayList<AlbumPhoto> mAlbumPhotos = new ArrayList<>();
    private ArrayList<String> arrPermission;
    ImageButton btnScan;
    FloatingActionButton fbRate;
    FloatingActionButton fbSetting;
    FloatingActionButton fbShare;
    LottieAnimationView ivSearch;
    public DrawerLayout mDrawerLayout;
    /**
     * Latest scan task, or null before the first scan; its RUNNING status is what blocks a second
     * scan and the back key.
     */
    ScanImagesAsyncTask mScanImagesAsyncTask;
    RippleBackground rippleBackground;
    Shimmer shimmer;
    ShimmerTextView stvScan;
    Toolbar toolbar;
    TextView tvNumber;

    /**
     * The init order matters: intData and intEvent use views that intView looks up, so calling
     * them earlier would dereference null fields.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        this.intDrawer();
        this.intView();
        this.intData();
        this.intEvent();
        this.checkPermission();
        // The ad icon opens store ads; the close listener is empty, so nothing follows once the ad
        // is dismissed.
        this.findViewById(R.id.ic_ads).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AdsCompat.getInstance(MainActivity.this).showStoreAds(new AdsCompat.AdCloseListener() {
                    @Override
                    public void onAdClosed() {

                    }
                });
            }
        });
    }

    String[] projection = new String[]{"_data", "mime_type"};

    /**
     * Requests both storage permissions only when neither is granted. If at least one is already
     * granted, it only makes sure the recovery folder exists.
     */
    public void requestPermission() {
        if (ContextCompat.checkSelfPermission(this.getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this.getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            // The request is sent unless a rationale should be shown for both permissions; in that
            // case nothing is requested or shown.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE") || !ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, REQUEST_PERMISSIONS);
            }
        } else {
            File file = new File(Config.IMAGE_RECOVER_DIRECTORY);
            if (!file.exists()) {
                // mkdirs also creates any missing parent folders of the recovery directory.
                file.mkdirs();
            }

        }
    }

    public void intDrawer() {
        this.toolbar = this.findViewById(R.id.toolbar);
        this.toolbar.setTitle(this.getString(R.string.app_name));
        // The toolbar must be the support action bar before the toggle is built on it; syncState
        // then makes the drawer icon match the drawer's current open or closed state.
        this.setSupportActionBar(this.toolbar);
        this.mDrawerLayout = this.findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, this.mDrawerLayout, this.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        ((NavigationView) this.findViewById(R.id.nav_view)).setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Each selection is marked checked, the drawer is closed after the switch and true
                // is returned, so the item is shown as selected.
                menuItem.setChecked(true);
                switch (menuItem.getItemId()) {
                    case R.id.nav_more:
                        AdsCompat.getInstance(MainActivity.this).showStoreAds(new AdsCompat.AdCloseListener() {
                            @Override
                            public void onAdClosed() {

                            }
                        });
                        break;
                    case R.id.nav_policy:
                        UtilsCombat.OpenBrower(MainActivity.this, MainActivity.this.getString(R.string.link_policy));
                        break;
                    case R.id.nav_send:
                        UtilsCombat.SendFeedBack(MainActivity.this, MainActivity.this.getString(R.string.email_feedback), MainActivity.this.getString(R.string.Title_email));
                        break;
                    case R.id.nav_share:
                        UtilsCombat.shareApp(MainActivity.this);
                        break;
                    case R.id.nav_view_restored_photos:
                        MainActivity.this.startActivity(new Intent(MainActivity.this.getApplicationContext(), ViewPhotoActivity.class));
                }

                MainActivity.this.mDrawerLayout.closeDrawers();
                return true;
            }
        });
    }

    public void intView() {
        this.stvScan = this.findViewById(R.id.stvScan);
        this.btnScan = this.findViewById(R.id.btnScan);
        this.tvNumber = this.findViewById(R.id.tvNumber);
        this.ivSearch = this.findViewById(R.id.ivSearch);
        this.rippleBackground = this.findViewById(R.id.im_scan_bg);
        this.fbSetting = this.findViewById(R.id.fbSetting);
        this.fbShare = this.findViewById(R.id.fbShare);
        this.fbRate = this.findViewById(R.id.fbRate);
    }

    public void intData() {
        // The shimmer runs on stvScan only while idle: onClick cancels it when a scan starts and
        // onPostExecute starts it again.
        this.shimmer = new Shimmer();
        this.shimmer.start(this.stvScan);
    }

    public void intEvent() {
        this.btnScan.setOnClickListener(this);
        this.fbSetting.setOnClickListener(this);
        this.fbShare.setOnClickListener(this);
        this.fbRate.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnScan:
                // A tap during a running scan only shows the wait toast, so two tasks never append
                // to mAlbumPhotos at once.
                if (this.mScanImagesAsyncTask != null && this.mScanImagesAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                    Toast.makeText(this, this.getString(R.string.scan_wait), Toast.LENGTH_LONG).show();
                    return;
                }

                // Clearing before the task starts keeps albums from the previous scan out of this
                // one, since the task only appends.
                mAlbumPhotos.clear();
                this.shimmer.cancel();
                this.stvScan.setVisibility(View.GONE);
                this.ivSearch.setVisibility(View.VISIBLE);
                this.tvNumber.setVisibility(View.VISIBLE);
                this.ivSearch.playAnimation();
                this.rippleBackground.startRippleAnimation();
                // A new task is needed for each scan because an AsyncTask instance can be executed
                // only once.
                this.mScanImagesAsyncTask = new ScanImagesAsyncTask();
                this.mScanImagesAsyncTask.execute();
                break;
            case R.id.fbRate:
                Rate.ShowNoExit(this);
                break;
            case R.id.fbSetting:
                this.startActivity(new Intent(this.getApplicationContext(), SettingActivity.class));
                break;
            case R.id.fbShare:
                UtilsCombat.shareApp(this);
        }

    }

    /**
     * Each entry of grantResults is checked in turn. A granted one makes sure the recovery folder
     * exists; a denied one shows a toast and finishes the activity. For example, results GRANTED
     * then DENIED create the folder and then close the screen. An empty result array, as when the
     * request is interrupted, does nothing.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        File file;
        switch (requestCode) {
            // The request code used by both checkPermission and requestPermission.
            case REQUEST_PERMISSIONS:
                for (int i = 0; i < grantResults.length; ++i) {
                    if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        file = new File(Config.IMAGE_RECOVER_DIRECTORY);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                    } else {
                        Toast.makeText(this, "The app was not allowed to read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                        this.finish();
                    }
                }
            default:
        }
    }

    /**
     * Shows the not_found message in a dialog whose OK button only dismisses it.
     */
    private void showNotFoundDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(this.getString(R.string.not_found));
        builder.setPositiveButton(this.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Returns the root paths of removable storage volumes, as a zero-length array when none are
     * found.
     */
    public String[] getExternalStorageDirectories() {
        ArrayList<String> results = new ArrayList<>();
        String[] directories;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19+ each volume has an app-specific files folder of the form
            // <volume>/Android/data/<package>/files; entries are null for volumes that are not
            // available.
            File[] externalDirs = this.getExternalFilesDirs(null);
            if (externalDirs != null && externalDirs.length > 0) {
                for (File file : externalDirs) {
                    if (file != null) {
                        // Cutting at "/Android" leaves the volume root, so
                        // <volume>/Android/data/<package>/files becomes <volume>.
                        String[] parts = file.getPath().split("/Android");
                        if (parts != null && parts.length > 0) {
                            String path = parts[0];
                            boolean addPath = false;
                            // On API 21+ only removable volumes are kept, which leaves out primary
                            // storage that doInBackground walks separately; on API 19–20 any
                            // mounted volume is kept.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                addPath = Environment.isExternalStorageRemovable(file);
                            } else {
                                addPath = "mounted".equals(EnvironmentCompat.getStorageState(file));
                            }

                            if (addPath) {
                                results.add(path);
                            }
                        }
                    }
                }
            }
        }

        // Fallback: read mount points of external volumes
        if (results.isEmpty()) {
            String output = "";

            InputStream inputStream;
            try {
                // Runs the mount command through sh with stderr merged into stdout, waits for it
                // to exit, then reads all of its output in 1024-byte chunks; any exception leaves
                // output empty, so no paths are added.
                Process process = new ProcessBuilder().command("sh", "-c", "mount | grep /dev/block/vold").redirectErrorStream(true).start();
                process.waitFor();
                inputStream = process.getInputStream();
                byte[] buffer = new byte[1024];
                int count;

                while ((count = inputStream.read(buffer)) != -1) {
                    output = output + new String(buffer, 0, count);
                }

                inputStream.close();
            } catch (Exception e) {
            }

            if (!output.trim().isEmpty()) {
                String[] devicePoints = output.split("\n");
                if (devicePoints.length > 0) {
                    for (String secondVolItem : devicePoints) {
                        // Each output line is split on single spaces, and its third field is taken
                        // as a path.
                        results.add(secondVolItem.split(" ")[2]);
                    }
                }
            }
        }

        // The list is copied into an array of the same size, so finding no volumes gives a
        // zero-length array rather than null.
        directories = new String[results.size()];

        for (int index = 0; index < results.size(); ++index) {
            directories[index] = results.get(index);
        }

        return directories;
    }

    /**
     * The lvAds item is consumed, doing nothing, by returning true; all other items go to the
     * default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        return item.getItemId() != R.id.lvAds ? super.onOptionsItemSelected(item) : true;
    }

    /**
     * Runtime requests exist only on API 23+. Only permissions not yet held are requested, and the
     * answer arrives in onRequestPermissionsResult with REQUEST_PERMISSIONS.
     */
    private void checkPermission() {
        // Rebuilt on every call, so it holds only the permissions that are still missing now.
        this.arrPermission = new ArrayList<>();
        // Activity.requestPermissions exists only from API 23, which this version check
        // guarantees.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Utils.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                this.arrPermission.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
            if (!Utils.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                this.arrPermission.add("android.permission.READ_EXTERNAL_STORAGE");
            }
            if (!this.arrPermission.isEmpty()) {
                this.requestPermissions(this.arrPermission.toArray(new String[0]), REQUEST_PERMISSIONS);
            }
        }
    }

    /**
     * With no scan running, the back key opens the ad library's exit dialog instead of calling
     * super, so the activity is not finished here.
     */
    public void onBackPressed() {
        if (this.mScanImagesAsyncTask != null && this.mScanImagesAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            Toast.makeText(this, this.getString(R.string.scan_wait), Toast.LENGTH_LONG).show();
        } else {
            AdsCompat.getInstance(this).showDialogExit();
        }
    }

    /**
     * Runs the storage walk on a worker thread and updates the outer activity's views in its
     * UI-thread callbacks. It takes no parameters and delivers albums through the static
     * mAlbumPhotos rather than through its result.
     */
    public class ScanImagesAsyncTask extends AsyncTask<String, Integer, ArrayList<AlbumPhoto>> {
        /**
         * Images found directly in the folder currently being walked; checkFileOfDirectory swaps
         * it for each level.
         */
        ArrayList<PhotoModel> listPhoto = new ArrayList<>();
        String pathFolder;
        /**
         * Images accepted so far in this scan, across all folders, published after each one.
         */
        int numPhoto = 0;

        public ScanImagesAsyncTask() {
        }

        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on the UI thread after doInBackground. s is always null, so the outcome is read
         * from mAlbumPhotos, and zero albums leads to NoFileActiviy.
         */
        public void onPostExecute(ArrayList<AlbumPhoto> s) {
            super.onPostExecute(s);
            MainActivity.this.rippleBackground.stopRippleAnimation();
            MainActivity.this.ivSearch.setVisibility(View.GONE);
            MainActivity.this.ivSearch.pauseAnimation();
            MainActivity.this.tvNumber.setText("");
            MainActivity.this.tvNumber.setVisibility(View.GONE);
            MainActivity.this.shimmer.start(MainActivity.this.stvScan);
            MainActivity.this.stvScan.setVisibility(View.VISIBLE);
            if (MainActivity.mAlbumPhotos.size() == 0) {
                MainActivity.this.startActivity(new Intent(MainActivity.this.getApplicationContext(), NoFileActiviy.class));
            } else {
                MainActivity.this.startActivity(new Intent(MainActivity.this.getApplicationContext(), AlbumActivity.class));
            }

        }

        /**
         * Finds the activities that handle picking an image and returns the process name of the
         * first one in the returned list, or null when none does; the loop returns on its first
         * pass.
         */
        public String getPackageForGalery() {
            Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            List<ResolveInfo> pkgAppsList = MainActivity.this.getApplicationContext().getPackageManager().queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);

            for (ResolveInfo res : pkgAppsList) {
                return res.activityInfo.processName;
            }

            return null;
        }

        /**
         * Runs on the UI thread; values[0] is the numPhoto count passed to publishProgress.
         */
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            MainActivity.this.tvNumber.setText(String.valueOf(values[0]));
        }

        /**
         * Secondary volumes are scanned first, then the primary root. A folder that cannot be
         * listed counts as empty. Any other exception is printed and ends the remaining walk, but
         * whatever albums were already added are still sorted and shown.
         */
        public ArrayList<AlbumPhoto> doInBackground(String... params) {
            String root = Environment.getExternalStorageDirectory().getAbsolutePath();

            try {
                // Albums are sorted afterwards, so the walk order only changes the result when an
                // exception stops the walk early.
                this.getSdCard();
                this.checkFileOfDirectory(root, Utils.getFileList(root));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Newest folder first: comparing o2 to o1 reverses the order, so a lastModified of 200
            // sorts before 100.
            Collections.sort(MainActivity.mAlbumPhotos, new Comparator<AlbumPhoto>() {
                public int compare(AlbumPhoto o1, AlbumPhoto o2) {
                    return Long.valueOf(o2.getLastModified()).compareTo(o1.getLastModified());
                }
            });

            try {
                // Holds back onPostExecute for 3 seconds after the walk, so the scanning animation
                // stays up at least that long.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Depth-first walk. Each level collects its own folder's files in listPhoto: the parent's
         * list is set aside while a subfolder is walked, and emptied at the end of every call.
         */
        public void checkFileOfDirectory(String root, File[] listfile) {
            for (int i = 0; i < listfile.length; ++i) {
                if (listfile[i].isDirectory()) {
                    File[] children = Utils.getFileList(listfile[i].getPath());
                    // The recursive call clears its own fresh list at its end, and restoring
                    // parentPhotos afterwards keeps a subfolder's images out of its parent's
                    // album.
                    ArrayList<PhotoModel> parentPhotos = this.listPhoto;
                    this.listPhoto = new ArrayList<>();
                    this.checkFileOfDirectory(listfile[i].getPath(), children);
                    this.listPhoto = parentPhotos;
                } else {
                    // inJustDecodeBounds reads only the image header without allocating pixels.
                    // outWidth and outHeight stay -1 when the file cannot be decoded, so only
                    // files BitmapFactory can read are counted, whatever their extension.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(listfile[i].getPath(), options);
                    if (options.outWidth != -1 && options.outHeight != -1) {
                        String lengthText;
                        // Both the known-extension branch and the other branch keep a file only if
                        // it is over 40000 bytes: a 39999-byte file is skipped, a 40001-byte file
                        // is kept.
                        if (!listfile[i].getPath().endsWith(".jpg") && !listfile[i].getPath().endsWith(".jpeg") && !listfile[i].getPath().endsWith(".png") && !listfile[i].getPath().endsWith(".gif")) {
                            File file = new File(listfile[i].getPath());
                            lengthText = String.valueOf(file.length());
                            int size = Integer.parseInt(lengthText);
                            if (size > 40000) {
                                this.listPhoto.add(new PhotoModel(listfile[i].getPath(), file.lastModified(), size));
                                ++this.numPhoto;
                                // Each accepted image sends the new total to onProgressUpdate,
                                // which shows it in tvNumber.
                                this.publishProgress(this.numPhoto);
                            }
                        } else {
                            File file = new File(listfile[i].getPath());
                            lengthText = String.valueOf(file.length());
                            int length = Integer.parseInt(lengthText);
                            if (length > 40000) {
                                this.listPhoto.add(new PhotoModel(listfile[i].getPath(), file.lastModified(), length));
                                ++this.numPhoto;
                                this.publishProgress(this.numPhoto);
                            }
                        }
                    }
                }
            }

            // A folder becomes an album only when it directly holds accepted images and its path
            // does not contain the recovery directory, so restored photos and that directory's
            // subfolders are left out.
            if (this.listPhoto.size() != 0 && !root.contains(Config.IMAGE_RECOVER_DIRECTORY)) {
                AlbumPhoto albumPhoto = new AlbumPhoto();
                albumPhoto.setStr_folder(root);
                // The album's date is the folder's own modification time, not that of its newest
                // image.
                albumPhoto.setLastModified((new File(root)).lastModified());
                Collections.sort(this.listPhoto, new Comparator<PhotoModel>() {
                    public int compare(PhotoModel o1, PhotoModel o2) {
                        return Long.valueOf(o2.getLastModified()).compareTo(o1.getLastModified());
                    }
                });
                // A shallow copy is stored because listPhoto is cleared just below; storing the
                // list itself would leave the album empty.
                albumPhoto.setListPhoto((ArrayList) this.listPhoto.clone());
                MainActivity.mAlbumPhotos.add(albumPhoto);
            }

            // At the top level the same list is reused across volumes, so emptying it gives the
            // next volume's walk a fresh start.
            this.listPhoto.clear();
        }

        /**
         * Walks each removable volume root from getExternalStorageDirectories as its own tree,
         * skipping paths that do not exist; images lying directly in a root form an album named by
         * that root.
         */
        public void getSdCard() {
            String[] root = MainActivity.this.getExternalStorageDirectories();
            if (root != null && root.length > 0) {
                for (String item : root) {
                    File fileItem = new File(item);
                    if (fileItem.exists()) {
                        this.checkFileOfDirectory(item, Utils.getFileList(item));
                    }
                }
            }

        }
    }
}
