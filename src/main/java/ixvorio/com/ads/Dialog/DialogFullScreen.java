/*
 * Non-cancelable full-screen ad that shows one randomly chosen campaign from the list passed in,
 * then tells its caller when the user leaves it. onCreate stores an index in the random field,
 * fills the title, description and rating, and loads the icon and large image with Glide behind a
 * shimmer that the big image's load removes on success or failure. The close icon and the link
 * button each dismiss the dialog and then call the optional AdCloseListener, and the link button
 * then opens the campaign link in a browser.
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

    public class DialogFullScreen extends Dialog {
        ImageView ivClose;
        /**
         * May be null; both close paths check before calling it.
         */
        AdCloseListener mAdCloseListener;
        Context mContext;
        ArrayList<CampaignAds> list = new ArrayList<>();
        /**
         * Kept as a field so the link click reads the same entry that onCreate displayed.
         */
        int random = 0;

        // Interface chụp event close quảng cáo
        public interface AdCloseListener {
            /**
             * Runs right after the dialog is dismissed by the close icon or the link button.
             */
            void onAdClosed();
        }

        /**
         * The listener may be null; the list replaces the empty default and is read once the
         * dialog is created.
         */
        public DialogFullScreen(Context context, ArrayList<CampaignAds> list,
                                DialogFullScreen.AdCloseListener adCloseListener) {
            super(context);
            mContext = context;
            this.list = list;
            this.mAdCloseListener = adCloseListener;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Requested before setContentView, as window features must be set before content is
            // added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setContentView(R.layout.dialog_full_screen);
            // Back press and outside taps cannot close it. Only the close icon and the link
            // button dismiss it.
            setCancelable(false);
            ivClose = findViewById(R.id.ivClose);
            // The drawn index sets every read below, so the text, rating, images and link all come
            // from one campaign.
            random = UtilsCombat.getRandom(list.size());
            TextView tvTitle = findViewById(R.id.tvTitleAds);
            TextView tvAdDec = findViewById(R.id.tvAdsDes);
            ImageView ivIcon = findViewById(R.id.ivIconAds);
            ImageView ivBig = findViewById(R.id.ivAdsBig);
            RatingBar rbRatting = findViewById(R.id.rbRating);
            rbRatting.setRating(list.get(random).getRating());
            findViewById(R.id.ivInfoAds).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception here, such as a context that is not an Activity failing the
                    // cast, is swallowed and the tap does nothing.
                    try {
                        if (!((Activity)mContext).isFinishing()) {
                            DialogInfoAds dialogInfoAds = new DialogInfoAds(mContext);
                            dialogInfoAds.show();
                        }
                    } catch (Exception e) {
                    }

                }
            });
            Button button = findViewById(R.id.btnOpenLink);
            button.setOnClickListener(new View.OnClickListener() { // Close the ad and open its link in a browser
                @Override
                public void onClick(View v) {
                    // Dismisses first, like the close icon. The listener runs before the browser
                    // opens.
                    dismiss();
                    if (mAdCloseListener != null) {
                        mAdCloseListener.onAdClosed();
                    }

                    UtilsCombat.OpenBrower(mContext, list.get(random).getsLink());

                }
            });
            tvTitle.setText(list.get(random).getsTitle());
            tvAdDec.setText(list.get(random).getsDecrition());

            // Hide the content and show the shimmer until the big image has loaded
            LinearLayout linearLayout = findViewById(R.id.lrContainer);
            // INVISIBLE keeps the content's space, so the layout does not jump when the shimmer is
            // swapped out.
            linearLayout.setVisibility(View.INVISIBLE);
            ShimmerFrameLayout shimmerFrameLayout = findViewById(R.id.shimmer_container);
            shimmerFrameLayout.startShimmer();

            //add icon ads

            RequestOptions option = new RequestOptions().centerCrop()
                    .skipMemoryCache(true).priority(Priority.HIGH).dontAnimate().dontTransform();

            // Icon loaded through the application context with a listener that does nothing;
            // returning false lets Glide set the image or error into the view itself.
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
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                            // A failed big image still swaps the shimmer for the content, so a bad
                            // image URL cannot leave the dialog stuck on the shimmer.
                            shimmerFrameLayout.setVisibility(View.GONE);
                            shimmerFrameLayout.stopShimmer();
                            linearLayout.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            // Only this big image's outcome ends the shimmer; the icon load does
                            // not affect it.
                            shimmerFrameLayout.setVisibility(View.GONE);
                            shimmerFrameLayout.stopShimmer();
                            linearLayout.setVisibility(View.VISIBLE);
                            return false;
                        }
                    })
                    .into(ivBig);
            // Close button click event
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissal comes before the callback, so the caller acts on a dialog that is
                    // already closed.
                    dismiss();
                    if (mAdCloseListener != null) {
                        mAdCloseListener.onAdClosed();
                    }

                }
            });
        }
    }
