package ixvorio.com.ads.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The slider of dialog_market_ads_vp. The layout gives it a fixed height, because a ViewPager
 * does not measure its pages for wrap_content.
 */
public class CusViewPager extends ViewPager {

    public CusViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
