/*
 * Pager adapter that builds one page per campaign for the dialog's slider, each page with icon,
 * big image, title, description and rating. instantiateItem inflates a page, adds it to the
 * container and returns the view itself as the page key. So isViewFromObject compares by identity,
 * and destroyItem removes that same view. A shimmer covers each page until its big image loads or
 * fails. A click on the button first notifies the AdClickListener, then passes the link to
 * UtilsCombat.OpenBrower.
 */
package ixvorio.com.ads.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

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

public class VPFullScreenAdapter extends PagerAdapter {
    /**
     * The constructor replaces this with the caller's list. getCount and every page read from it
     * by position.
     */
    ArrayList<CampaignAds> listAds=new ArrayList<>();
    public Context context;
    AdClickListener mAdClickListener;

    public VPFullScreenAdapter(Context context,ArrayList<CampaignAds> list, AdClickListener listener) {
        this.context = context;
        this.listAds = list;
        this.mAdClickListener = listener;
    }

    @Override
    public int getCount() {
        return listAds.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no root because the page is attached by container.addView below.
        View itemView = mLayoutInflater.inflate(R.layout.item_kz_ads_top, null);
        TextView tvTitleAds=itemView.findViewById(R.id.tvTitleAds);
        TextView tvAdsDes=itemView.findViewById(R.id.tvAdsDes);
        ImageView ivIconAds=itemView.findViewById(R.id.ivIconAds);
        ImageView ivAdsBig=itemView.findViewById(R.id.ivAdsBig);
        RatingBar rbRating=itemView.findViewById(R.id.rbRating);
        Button btnOpenLink=itemView.findViewById(R.id.btnOpenLink);
        // position is captured final, so each page's button opens the link of the campaign it was
        // built for.
        btnOpenLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional. When it is null, the button still opens the link.
                if (mAdClickListener != null) {
                    mAdClickListener.onAdClicked();
                }
                UtilsCombat.OpenBrower(context,listAds.get(position).getsLink());
            }
        });

        rbRating.setRating(listAds.get(position).getRating());
        tvTitleAds.setText(listAds.get(position).getsTitle());
        tvAdsDes.setText(listAds.get(position).getsDecrition());

        LinearLayout lrContainer=itemView.findViewById(R.id.lrContainer);
        // Page content stays hidden and the shimmer runs until the big image request finishes.
        lrContainer.setVisibility(View.INVISIBLE);
        ShimmerFrameLayout shimmerContainer=itemView.findViewById(R.id.shimmer_container);
        shimmerContainer.setVisibility(View.VISIBLE);
        shimmerContainer.startShimmer();

        // The icon's listener only returns false, so Glide sets the icon or its error as usual.
        // The shimmer does not wait on the icon.
        Glide.with(context)
                .load(listAds.get(position).getsIcon())
                .apply((new RequestOptions().centerCrop().skipMemoryCache(true).priority(Priority.HIGH)
                        .dontAnimate()).dontTransform())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        return false;
                    }
                })
                .into(ivIconAds);
        // The shimmer waits on this big image. Both outcomes below reveal the content, so a failed
        // load never leaves the page covered.
        Glide.with(context)
                .load(listAds.get(position).getsImage())
                .apply((new RequestOptions().centerCrop().skipMemoryCache(true).priority(Priority.HIGH)
                        .dontAnimate()).dontTransform())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Failure stops and hides the shimmer and shows the text. Returning false
                        // leaves error handling to Glide.
                        shimmerContainer.setVisibility(View.GONE);
                        shimmerContainer.stopShimmer();
                        lrContainer.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        shimmerContainer.setVisibility(View.GONE);
                        shimmerContainer.stopShimmer();
                        lrContainer.setVisibility(View.VISIBLE);

                        return false;
                    }
                })
                .into(ivAdsBig);

        // The page must be added here, because the pager expects instantiateItem to attach the
        // view it returns.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the page view that instantiateItem returned. It is cast to LinearLayout and
        // removed from the pager.
        container.removeView((LinearLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key and the page view are the same object, so identity decides which view
        // belongs to which page.
        return view == object;
    }
    public interface AdClickListener {
        void onAdClicked();
    }
}
