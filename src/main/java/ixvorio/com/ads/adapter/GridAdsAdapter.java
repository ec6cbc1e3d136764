/*
 * Binds campaign ads to cards in a RecyclerView, which the dialog lays out as a three-column grid.
 * Each bind loads the icon with Glide, fills in the title and rating, and makes both the card and
 * its button pass the campaign link to UtilsCombat.OpenBrower.
 */
package ixvorio.com.ads.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fennebex.photorecovery.recoverdeletedphoto.R;

import java.util.ArrayList;

import ixvorio.com.ads.funtion.UtilsCombat;
import ixvorio.com.ads.model.CampaignAds;

public class GridAdsAdapter extends RecyclerView.Adapter<GridAdsAdapter.MyViewHolder> {
    /**
     * The constructor replaces this with the caller's list, so the adapter reads that list
     * directly and getItemCount follows its size.
     */
    ArrayList<CampaignAds> listCampaignAds=new ArrayList<>();
    Context context;
    BitmapDrawable placeholder;

    public GridAdsAdapter(Context context, ArrayList<CampaignAds> list) {
        this.context = context;
        this.listCampaignAds = list;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the horizontal row layout for grid cells. With attachToRoot false, the parent
        // supplies layout params and RecyclerView attaches the view itself.
        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ads_horizontal, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Held final so the click listeners below capture the campaign bound at this position. A
        // later rebind replaces both listeners.
        final CampaignAds campaignAds = listCampaignAds.get(position);
        try {
            // Caches both source and transformed images on disk, and crops the icon to fill the
            // view.
            Glide.with(context)
                    .load(campaignAds.getsIcon())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .centerCrop()
                    .into(holder.itemImage);
        }catch (Exception e){
            // Only synchronous errors from building the request reach this toast. Binding of text
            // and clicks continues either way.
            Toast.makeText(context,"Exception: "+e.getMessage(),Toast.LENGTH_SHORT).show();
        }

        holder.tvTitleAds.setText(campaignAds.getsTitle());
        holder.rbRating.setRating(campaignAds.getRating());
        // The card and the button open the same link, so a tap anywhere on the item has the same
        // effect.
        holder.cvAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UtilsCombat.OpenBrower(context,campaignAds.getsLink());
            }
        });
        holder.btnOpenLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UtilsCombat.OpenBrower(context,campaignAds.getsLink());
            }
        });

    }

    @Override
    public int getItemCount() {
        return listCampaignAds.size();
    }
    /**
     * Looks up the item views once per holder, so each bind only sets data and does no view
     * lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        protected ImageView itemImage;
        protected TextView tvTitleAds;
        protected RatingBar rbRating;
        protected Button btnOpenLink;
        protected CardView cvAds;

        public MyViewHolder(View view) {
            super(view);
            this.itemImage = view.findViewById(R.id.ivImage);
            this.tvTitleAds=view.findViewById(R.id.tvTitleAds);
            this.rbRating=view.findViewById(R.id.rbRating);
            this.btnOpenLink=view.findViewById(R.id.btnOpenLink);
            this.cvAds=view.findViewById(R.id.cvAds);

        }

    }

}
