/*
 * Shows a full-screen dialog that splits a list of campaign ads into four sections and fills each
 * section from its own bucket. The constructor stores the list and a close listener. onCreate then
 * runs addData to shuffle the campaigns and sort them into buckets, binds the views, and gives
 * each bucket to its section: a paging slider driven by a Timer, a horizontal row, a single
 * featured card and a three-column grid. An empty bucket hides its section. The close button and a
 * click in the slider both call the listener, and onStop cancels the slider's timer.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.fennebex.photorecovery.recoverdeletedphoto.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

import ixvorio.com.ads.adapter.CusViewPager;
import ixvorio.com.ads.adapter.GridAdsAdapter;
import ixvorio.com.ads.adapter.HorizontalAdapter;
import ixvorio.com.ads.adapter.VPFullScreenAdapter;
import ixvorio.com.ads.funtion.UtilsCombat;
import ixvorio.com.ads.model.CONTAIN;
import ixvorio.com.ads.model.CampaignAds;

public class DialogStoreAds extends Dialog {
    Context mContext;
    CusViewPager viewPager;
    TabLayout indicator;
    ImageView ivClose;
    /**
     * Replaced in the constructor by the caller's own list object, not a copy, so the shuffle in
     * addData also reorders the caller's list.
     */
    ArrayList<CampaignAds> list=new ArrayList<>();
    /**
     * Buckets filled by addData: list2 feeds the horizontal row (up to three items), list3 the
     * single card (at most one item), list4 the grid, and listcontentads the slider.
     */
    ArrayList<CampaignAds> list2=new ArrayList<>();
    ArrayList<CampaignAds> list3=new ArrayList<>();
    ArrayList<CampaignAds> list4=new ArrayList<>();
    ArrayList<CampaignAds> listcontentads=new ArrayList<>();
    RecyclerView rvHorizontal,rv4;
    AdCloseListener mAdCloseListener;
    /**
     * Stays null unless listcontentads is non-empty, which is why onStop checks it before
     * cancelling.
     */
    Timer sliderTimer;

    public DialogStoreAds(@NonNull Context context, ArrayList<CampaignAds> listcban,AdCloseListener listener) {
        super(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        this.mContext=context;
        this.list=listcban;
        this.mAdCloseListener = listener;
    }

    public interface AdCloseListener {
        void onAdClosed();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_market_ads_vp);
        RelativeLayout mainActivityRoot = findViewById(R.id.main_activity_root);

        // addData must run before intData and intAds3 because they read the buckets it fills.
        // intView must run before intEvent and intData because both use the view fields it
        // assigns.
        addData();
        intView();
        intEvent();
        intData();
        intAds3();
        findViewById(R.id.ivInfoAds).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is treated as an Activity here. The info dialog opens only while that
                // Activity is not finishing.
                if(!((Activity)mContext).isFinishing()) {
                    DialogInfoAds dialogInfoAds = new DialogInfoAds(mContext);
                    dialogInfoAds.show();
                }

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (sliderTimer != null) {
            sliderTimer.cancel();
        }
    }

    public void intView(){
        viewPager=findViewById(R.id.viewPager);
        indicator=findViewById(R.id.indicator);
        ivClose=findViewById(R.id.ivClose);
        rvHorizontal=findViewById(R.id.rvHorizontal);
        rv4=findViewById(R.id.rv4);
    }
    public void intEvent(){
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Dismisses the dialog first, then tells the listener that the ad was closed.
               dismiss();
                if (mAdCloseListener != null) {
                    mAdCloseListener.onAdClosed();
                }
            }
        });
    }
    public void intData(){
        if(listcontentads.size()>0){
            findViewById(R.id.cvAds1).setVisibility(View.VISIBLE);
            // A click on a slider page calls onAdClosed, but the dialog itself stays shown.
            viewPager.setAdapter(new VPFullScreenAdapter(mContext,listcontentads, new VPFullScreenAdapter.AdClickListener() {
                @Override
                public void onAdClicked() {
                    if (mAdCloseListener != null) {
                        mAdCloseListener.onAdClosed();
                    }
                }
            }));
            // The true argument keeps the tabs in step with later changes to the adapter.
            indicator.setupWithViewPager(viewPager, true);
            // The first page change comes after one minute (60000 ms), then every six seconds.
            // The timer is cancelled in onStop, when the dialog is dismissed.
            sliderTimer = new Timer();
            sliderTimer.scheduleAtFixedRate(new SliderTimer(), 1 * 60000, 6000);
        }else {
            findViewById(R.id.cvAds1).setVisibility(View.GONE);
        }
        if(list2.size()>0){
            findViewById(R.id.lrAds2).setVisibility(View.VISIBLE);
            rvHorizontal.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            // For right-to-left layouts the row is reversed and stacked from the end, so the first
            // campaign sits at the right edge.
            if (mContext.getResources().getBoolean(R.bool.is_right_to_left)) {
                linearLayoutManager.setStackFromEnd(true);
                linearLayoutManager.setReverseLayout(true);
            }
            rvHorizontal.setLayoutManager(linearLayoutManager);
            rvHorizontal.setAdapter(new HorizontalAdapter(mContext,list2));

        }else {
            findViewById(R.id.lrAds2).setVisibility(View.GONE);
        }
        if(list4.size()>0) {
            findViewById(R.id.lrAds4).setVisibility(View.VISIBLE);
            // Three columns, so five campaigns fill two rows: three in the first and two in the
            // second.
            rv4.setLayoutManager(new GridLayoutManager(mContext,3));
            rv4.setAdapter(new GridAdsAdapter(mContext,list4));
        }else {
            findViewById(R.id.lrAds4).setVisibility(View.GONE);
        }
    }
    public void addData() {
        Collections.shuffle(list);
        // count goes up on every pass, including passes that send a campaign to the slider, so it
        // always equals i and buckets are chosen by shuffled position. Example: with six campaigns
        // and none matched, positions 0–2 go to list2, position 3 to list3, and positions 4–5 to
        // list4. If position 3 is matched, list3 stays empty.
        int count=0;
        for(int i=0;i<list.size();i++){
            // When CONTAIN.contentAds is null, no campaign goes to the slider. Every campaign is
            // sorted by position alone.
            if (CONTAIN.contentAds!=null){
                if(UtilsCombat.useList(CONTAIN.contentAds,list.get(i).getsPackage())) {
                    listcontentads.add(list.get(i));
                }else{
                    if(count<3){
                        list2.add(list.get(i));
                    }else if(count==3){
                        list3.add(list.get(i));
                    }else {
                        list4.add(list.get(i));
                    }
                }
            }else {
                if(count<3){
                    list2.add(list.get(i));
                }else if(count==3){
                    list3.add(list.get(i));
                }else {
                    list4.add(list.get(i));
                }

            }
            count++;
        }

    }
    private class SliderTimer extends TimerTask {

        @Override
        public void run() {
            ((Activity)mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //change order image
                    if (viewPager.getCurrentItem() < listcontentads.size() - 1) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    } else {
                        viewPager.setCurrentItem(0);
                    }
                }
            });
        }
    }


public void intAds3(){
    ImageView ivIconAds=findViewById(R.id.ivIconAds);
    TextView tvTitleAds=findViewById(R.id.tvTitleAds);
    TextView tvAdsDes=findViewById(R.id.tvAdsDes);
    Button btnOpenLink=findViewById(R.id.btnOpenLink);
    RatingBar rbRating=findViewById(R.id.rbRating);
    // addData puts at most one campaign in list3, so this card shows either that campaign or
    // nothing.
    if(list3.size()>0) {
        LinearLayout lrContainer=findViewById(R.id.lrContainer);
        // Hides the card content and runs the shimmer until the icon request finishes.
        lrContainer.setVisibility(View.INVISIBLE);
        ShimmerFrameLayout shimmerContainer=findViewById(R.id.shimmer_container);
        shimmerContainer.startShimmer();

        findViewById(R.id.lrAds3).setVisibility(View.VISIBLE);
        int pos= UtilsCombat.getRandom(list3.size());
        CampaignAds campaignAds=list3.get(pos);
        try {
            // Uses the application context, so the request is not tied to the Activity's
            // lifecycle. Memory cache is skipped for this icon.
            Glide.with(mContext.getApplicationContext())
                    .load(list3.get(pos).getsIcon())
                    .apply((new RequestOptions().centerCrop().skipMemoryCache(true).priority(Priority.HIGH)
                            .dontAnimate()).dontTransform())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Failure also reveals the content, so a broken icon never leaves the
                            // shimmer running. Returning false lets Glide handle the error on the
                            // target as usual.
                            shimmerContainer.setVisibility(View.GONE);
                            shimmerContainer.stopShimmer();
                            lrContainer.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // On success the shimmer is removed and the card is shown. Returning
                            // false lets Glide set the drawable on ivIconAds.
                            shimmerContainer.setVisibility(View.GONE);
                            shimmerContainer.stopShimmer();
                            lrContainer.setVisibility(View.VISIBLE);
                            return false;
                        }
                    })
                    .into(ivIconAds);
        }catch (Exception e){
            // A synchronous error while building the request is shown as a toast, and the card
            // text is still filled in below.
            Toast.makeText(mContext,"Exception: "+e.getMessage(),Toast.LENGTH_SHORT).show();
        }

        tvTitleAds.setText(campaignAds.getsTitle());
        tvAdsDes.setText(campaignAds.getsDecrition());
        rbRating.setRating(campaignAds.getRating());
        btnOpenLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilsCombat.OpenBrower(mContext,campaignAds.getsLink());
            }
        });
        // The whole card and its button both send the same campaign link to
        // UtilsCombat.OpenBrower.
        lrContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilsCombat.OpenBrower(mContext,campaignAds.getsLink());
            }
        });
    }else {
        findViewById(R.id.lrAds3).setVisibility(View.GONE);
    }
}
}
