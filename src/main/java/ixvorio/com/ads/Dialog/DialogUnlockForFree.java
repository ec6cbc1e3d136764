/*
 * Offers to unlock one feature key by watching a full-screen ad. The unlock button dismisses the
 * dialog and calls AdsCompat.showFullScreen. In the close callback the key's reward time is saved
 * first, and only then is onAdSuccess called, so a check run inside the listener already sees the
 * reward. The cancel button dismisses the dialog and calls onAdFail.
 */
package ixvorio.com.ads.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.fennebex.photorecovery.recoverdeletedphoto.R;

import ixvorio.com.ads.AdsCompat;
import ixvorio.com.ads.funtion.SharePreferenceAds;

/**
 * Unlock prompt for one key. Unlocking shows the in-house full-screen ad; once that closes, the
 * reward time of the key is recorded, so SharePreferenceAds.checkStatusAds lets it pass for a
 * day.
 */
public class DialogUnlockForFree extends Dialog {
    /**
     * Kept so the ad call and the preference write can still run after the dialog has been
     * dismissed.
     */
    Context mContext;
    AdCloseRewardListener mAdCloseRewardListener;
    String key;

    /**
     * onAdFail is called only from the cancel button. The ad path calls only onAdSuccess.
     */
    public interface AdCloseRewardListener {
        void onAdSuccess();

        void onAdFail();
    }

    public DialogUnlockForFree(Context context, AdCloseRewardListener listener, String key) {
        super(context);
        this.mContext = context;
        this.mAdCloseRewardListener = listener;
        this.key = key;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_unlock_for_free);
        findViewById(R.id.btnUnlock).setOnClickListener(v -> {
            // The dialog is dismissed before the ad is asked for, so it is not left over the ad.
            dismiss();
            AdsCompat.getInstance(mContext).showFullScreen(() -> {
                // The key's reward time is saved before the listener runs, so the listener's check
                // passes.
                SharePreferenceAds.getInstance(mContext).setRewardTime(key);
                mAdCloseRewardListener.onAdSuccess();
            }, false);
        });
        findViewById(R.id.btnCancelUnlock).setOnClickListener(v -> {
            dismiss();
            mAdCloseRewardListener.onAdFail();
        });
    }
}
