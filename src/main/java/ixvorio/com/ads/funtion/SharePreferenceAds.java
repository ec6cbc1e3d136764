/*
 * Records, per key, when a reward was last granted, and decides whether enough time has passed to
 * show that ad again. One shared instance wraps the "Ads" preferences file. setRewardTime stamps
 * the current time, and checkShowAds compares that stamp with CONTAIN.TIMESHOWREWARD and calls
 * onCanShow or onNotShow.
 */
package ixvorio.com.ads.funtion;

import android.content.Context;
import android.content.SharedPreferences;

import ixvorio.com.ads.model.CONTAIN;

public class SharePreferenceAds {
    private static SharePreferenceAds instance;
    private Context mContext;
    private SharedPreferences pre;
    private SharedPreferences.Editor editor;

    private SharePreferenceAds(Context mContext) {

        this.mContext = mContext;
        pre = mContext.getSharedPreferences("Ads", Context.MODE_MULTI_PROCESS);
        editor = pre.edit();
    }

    public static SharePreferenceAds getInstance(Context mContext) {
        if (instance == null) {
            instance = new SharePreferenceAds(mContext);
        }
        return instance;
    }

    public long getRewardTime(String key) {
        return pre.getLong(key, 0);
    }


    public void setRewardTime(String key) {
        editor.putLong(key, System.currentTimeMillis());
        editor.commit();
    }

    public boolean checkStatusAds(String key) {
        // A key that was never stored reads as 0, so the check passes at once. After setRewardTime
        // at time t, it stays false until now exceeds t + TIMESHOWREWARD, which is t + 86400000 ms
        // by default.
        return getInstance(mContext).getRewardTime(key) + CONTAIN.TIMESHOWREWARD < System.currentTimeMillis();
    }

    public void checkShowAds(String key, AdCloseRewardListener mListener) {
        if (checkStatusAds(key)) {
            mListener.onCanShow();
        } else {
            mListener.onNotShow();
        }
    }


    public interface AdCloseRewardListener {
        public void onCanShow();

        public void onNotShow();
    }
}
