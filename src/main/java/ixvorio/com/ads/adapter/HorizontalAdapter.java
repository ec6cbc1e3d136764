/*
 * Adapter for the dialog's horizontal row of campaign ads. Each row item shows the icon, title and
 * rating. Glide loads the icon with disk caching, and a tap on the card or on its button passes
 * the campaign link to UtilsCombat.OpenBrower.
 */
package ixvorio.com.ads.adapter;

import android.content.Context;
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

public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.SingleItemRowHolder> {
        public Context mContext;
        /**
         * Holds the caller's list itself, so the item count and each bind follow that list's
         * current contents.
         */
        private ArrayList<CampaignAds> itemsList;

        public HorizontalAdapter(Context context, ArrayList<CampaignAds> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
        }

@Override
public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    // Inflates against the parent for layout params without attaching, because RecyclerView adds
    // the view when the holder is laid out.
    View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ads_horizontal, viewGroup, false);
    return new SingleItemRowHolder(v);
}

@Override
public void onBindViewHolder(SingleItemRowHolder holder, int i) {

    // Final so the click listeners keep the campaign for this bind. Rebinding a recycled holder
    // sets new listeners.
    final CampaignAds campaignAds = itemsList.get(i);
        try {
        // Bound to mContext's lifecycle and cached on disk in full. centerCrop fills the square
        // icon view.
        Glide.with(mContext)
        .load(campaignAds.getsIcon())
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .priority(Priority.HIGH)
        .centerCrop()
        .into(holder.itemImage);
        }catch (Exception e){
        // Catches only errors thrown while the request is being built, then goes on to fill text
        // and set clicks.
        Toast.makeText(mContext,"Exception: "+e.getMessage(),Toast.LENGTH_SHORT).show();
        }

        holder.tvTitleAds.setText(campaignAds.getsTitle());
        holder.rbRating.setRating(campaignAds.getRating());
        // Both the card and the button lead to the same link.
        holder.cvAds.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        UtilsCombat.OpenBrower(mContext,campaignAds.getsLink());
        }
        });
        holder.btnOpenLink.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        UtilsCombat.OpenBrower(mContext,campaignAds.getsLink());
        }
        });
        }

@Override
public int getItemCount() {
        return itemsList.size();
        }

 /**
  * Caches the item's child views once per holder so that binding does no lookups.
  */
 public class SingleItemRowHolder extends RecyclerView.ViewHolder {


    protected ImageView itemImage;
    protected TextView tvTitleAds;
    protected RatingBar rbRating;
    protected Button btnOpenLink;
    protected CardView cvAds;

    public SingleItemRowHolder(View view) {
        super(view);
        this.itemImage = view.findViewById(R.id.ivImage);
        this.tvTitleAds=view.findViewById(R.id.tvTitleAds);
        this.rbRating=view.findViewById(R.id.rbRating);
        this.btnOpenLink=view.findViewById(R.id.btnOpenLink);
        this.cvAds=view.findViewById(R.id.cvAds);

    }

}

        }
