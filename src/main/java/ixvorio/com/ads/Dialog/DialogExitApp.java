/*
 * Exit prompt that also shows one ad campaign picked at random from the list passed in. onCreate
 * draws one index, fills the title, description, rating and link from that entry, and loads its
 * icon and large image with Glide while a shimmer covers the content. The big image's load swaps
 * the shimmer for the content whether it succeeds or fails. Yes finishes the host activity and No
 * only closes the dialog, and both the info icon and Yes cast the context to Activity.
 */
package ixvorio.com.ads.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.fennebex.photorecovery.recoverdeletedphoto.R;

import java.util.ArrayList;

import ixvorio.com.ads.funtion.UtilsCombat;
import ixvorio.com.ads.model.CampaignAds;

public class DialogExitApp extends Dialog {
    /**
     * Host context; the info icon and the Yes button cast it to Activity.
     */
    Context mContext;
    ArrayList<CampaignAds> list = new ArrayList<>();

    TextView btnOk, btnNo;

    /**
     * The list given here replaces the empty default list and is read once the dialog is created.
     */
    public DialogExitApp(Context context, ArrayList<CampaignAds> list) {
        super(context);
        this.mContext = context;
        this.list = list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done before setContentView, since a window feature must be requested before content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_more_app_exit);
        // One index serves every list read below, including the link click, so all parts show the
        // same campaign.
        final int random = UtilsCombat.getRandom(list.size());
        btnOk = findViewById(R.id.btn_yes);
        btnNo = findViewById(R.id.btn_no);
        TextView tvTitle = findViewById(R.id.tvTitleAds);
        TextView tvAdDec = findViewById(R.id.tvAdsDes);
        ImageView ivIcon = findViewById(R.id.ivIconAds);
        ImageView ivBig = findViewById(R.id.ivAdsBig);
        Button btnLink = findViewById(R.id.btnOpenLink);
        RatingBar rbRatting = findViewById(R.id.rbRating);
        rbRatting.setRating(list.get(random).getRating());
        findViewById(R.id.ivInfoAds).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Avoids showing the info dialog over an activity that is already closing.
                if (!((Activity)mContext).isFinishing()) {
                    DialogInfoAds dialogInfoAds = new DialogInfoAds(mContext);
                    dialogInfoAds.show();
                }
            }
        });
        btnLink.setOnClickListener(new View.OnClickListener() {  // Open the ad link in a browser
            @Override
            public void onClick(View v) {
                UtilsCombat.OpenBrower(mContext, list.get(random).getsLink());
            }
        });
        tvTitle.setText(list.get(random).getsTitle());
        tvAdDec.setText(list.get(random).getsDecrition());

        // Hide the content and show the shimmer until the big image has loaded
        LinearLayout linearLayout = findViewById(R.id.lrContainer);
        // INVISIBLE rather than GONE keeps the content's space in the layout while the shimmer
        // runs.
        linearLayout.setVisibility(View.INVISIBLE);
        ShimmerFrameLayout shimmerFrameLayout = findViewById(R.id.shimmer_container);
        shimmerFrameLayout.startShimmer();

        // load ad icon
        // Skipping the memory cache makes each showing reload the images instead of reusing
        // decoded copies.
        RequestOptions option = new RequestOptions().centerCrop()
                .skipMemoryCache(true).priority(Priority.HIGH).dontAnimate().dontTransform();

        // The icon load uses the application context, so it is not tied to the activity's
        // lifecycle, and its listener does nothing; returning false lets Glide put the result or
        // error into the view as usual.
        Glide.with(mContext.getApplicationContext()).load(list.get(random).getsIcon()).apply(option).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;

                    }

                }
        ).into(ivIcon);

        // add ads big image

        Glide.with(mContext)
                .load(list.get(random).getsImage())
                .apply(option)
                .listener(new RequestListener<Drawable>() {
                    // A failed big image still reveals the text and buttons, so the dialog stays
                    // usable without it.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        shimmerFrameLayout.setVisibility(View.GONE);
                        shimmerFrameLayout.stopShimmer();
                        linearLayout.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // Both outcomes hide and stop the shimmer, then show the content; the
                        // icon's result plays no part in this.
                        shimmerFrameLayout.setVisibility(View.GONE);
                        shimmerFrameLayout.stopShimmer();
                        linearLayout.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(ivBig);

        // Button click events
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before finishing so the dialog is not left attached to an activity
                // that is being destroyed.
                dismiss();
                ((Activity) mContext).finish();


            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No keeps the activity open.
                dismiss();

            }
        });
    }
}
