/*
 * Small static helpers: human-readable byte sizes, the name after the last slash, a folder's
 * entries, and a runtime permission check that passes outright before Android 6.0.
 */
package com.fennebex.photorecovery.recoverdeletedphoto.utilts;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.text.DecimalFormat;

public class Utils  {

    public static String formatSize(long size) {
        // Zero and negative sizes give an empty string, which also keeps log10 from seeing zero.
        if (size <= 0) {
            return "";
        }
        String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // Picks the power of 1024 by logarithm: 1536 gives about 1.06, truncated to 1, so 1536 /
        // 1024 formats as "1.5 KB".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        double pow = Math.pow(1024, digitGroups);
        return new DecimalFormat("#,##0.#").format(size / pow) + " " + units[digitGroups];
    }

    public static String getFileName(String path) {
        // With no slash, lastIndexOf returns -1 and the whole path comes back.
        int slashIndex = path.lastIndexOf("/");
        return path.substring(slashIndex + 1);
    }

    public static File[] getFileList(String path) {
        File file = new File(path);
        if (!file.isDirectory()) {
            return new File[0];
        }
        // A folder that cannot be listed counts as empty too.
        File[] files = file.listFiles();
        return files != null ? files : new File[0];
    }

    public static boolean checkSelfPermission(Activity activity, String permission) {
        // Below API 23 permissions are granted at install, so this returns true without asking.
        if (!isAndroid23() || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    public static boolean isAndroid23() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }


}
