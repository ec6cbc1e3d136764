/*
 * A plain dialog that shows the dialog_info_ads layout without a title bar and dismisses itself
 * from its close button.
 */
package ixvorio.com.ads.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.fennebex.photorecovery.recoverdeletedphoto.R;

/**
 * Says what the in-house ads are. The close button dismisses it.
 */
public class DialogInfoAds extends Dialog {

    public DialogInfoAds(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView. Requesting it later throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_info_ads);
        findViewById(R.id.btnCloseInfo).setOnClickListener(v -> dismiss());
    }
}
