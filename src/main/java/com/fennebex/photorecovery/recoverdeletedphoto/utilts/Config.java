package com.fennebex.photorecovery.recoverdeletedphoto.utilts;

import android.os.Environment;

public class Config {
    /**
     * Restored copies go here, on the primary external storage. The scan skips any folder whose
     * path contains it.
     */
    public static String IMAGE_RECOVER_DIRECTORY = Environment.getExternalStorageDirectory().getAbsolutePath() + "/RestoredPhotos";
}
