package ixvorio.com.ads.funtion;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.preference.PreferenceManager;

import com.fennebex.photorecovery.recoverdeletedphoto.R;

/**
 * The rate prompt. Rating opens the store page and sets the default preference "Show_rate",
 * after which AdsCompat.showDialogExit shows the exit dialog instead of this prompt.
 */
public class Rate {

    /**
     * Exit prompt: the other button closes the calling activity, which must be an Activity.
     */
    public static void Show(Context mContext) {
        show(mContext, true);
    }

    /**
     * The other button only closes the prompt.
     */
    public static void ShowNoExit(Context mContext) {
        show(mContext, false);
    }

    private static void show(Context mContext, boolean exit) {
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.ads_rate_title)
                .setMessage(R.string.ads_rate_message)
                .setPositiveButton(R.string.ads_rate_now, (dialog, which) -> {
                    UtilsCombat.RateApp(mContext);
                    PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean("Show_rate", true).apply();
                })
                .setNegativeButton(exit ? R.string.ads_exit : R.string.ads_later,
                        exit ? (dialog, which) -> ((Activity) mContext).finish() : null)
                .show();
    }
}
