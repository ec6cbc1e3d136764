/*
 * Image view that measures its height from the width constraint, so it comes out square when the
 * width is fixed.
 */
package com.fennebex.photorecovery.recoverdeletedphoto.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Handing the width spec in as the height spec makes both sides resolve alike; an exact
        // 300 px width spec gives a 300 by 300 px view.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
