/*
 * Shows a rating of up to five stars as a horizontal row of ImageViews and, once
 * enableRating(true) has been called, lets the user pick a whole-star rating by tapping a star.
 * setRating draws a fractional rating by filling whole stars and picking one of ten partial images
 * for the next star. onClick fills every star up to the tapped one and reports the new value to
 * the OnRatingBarChangeListener. onMeasure makes every star a square that fits the available
 * height and width, with mDivider pixels between stars.
 */
package com.brivebex.vzt.library.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivebex.vzt.library.R;

/**
 * 用于以星级显示进度情况。
 */
public class VztRatingView extends LinearLayout implements View.OnClickListener {

    /**
     * Partial-star images indexed by the tenths digit of the rating; index 0 is the same resource
     * setRating uses for an empty star.
     */
    private int[] mImageIds = new int[]{R.mipmap.vzt_raging0, R.mipmap.vzt_raging1, R.mipmap.vzt_raging2,
            R.mipmap.vzt_raging3, R.mipmap.vzt_raging4, R.mipmap.vzt_raging5, R.mipmap.vzt_raging6,
            R.mipmap.vzt_raging7, R.mipmap.vzt_raging8, R.mipmap.vzt_raging9};
    private int MAX;
    /**
     * Gap in pixels left of every star except the first; getChildWidth subtracts the same gaps so
     * the row fits.
     */
    private int mDivider = 5;
    private OnRatingBarChangeListener mListener;
    private float mRating;
    /**
     * False by default, so taps are ignored until enableRating(true) is called.
     */
    private boolean isRatingEnable;

    public VztRatingView(Context context) {
        this(context, null);
    }

    public VztRatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VztRatingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.HORIZONTAL);
        MAX = 5;
        // MAX stars are created once here, and onMeasure, setRating and onClick all assume exactly
        // this many children.
        for (int i = 0; i < MAX; i++) {
            ImageView child = new ImageView(context);
            child.setScaleType(ImageView.ScaleType.FIT_CENTER);
            child.setImageResource(mImageIds[0]);
            child.setOnClickListener(this);
            addView(child);
        }
    }

    /**
     * Layout params are set before super.onMeasure so LinearLayout measures each star at the
     * computed square size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int myWidth = MeasureSpec.getSize(widthMeasureSpec);
        int myHeight = MeasureSpec.getSize(heightMeasureSpec);
        int itemWardh = getChildWidth(myWidth, myHeight);
        for (int i = 0; i < MAX; i++) {
            View child = getChildAt(i);
            LinearLayout.LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.width = itemWardh;
            lp.height = itemWardh;
            if (i != 0) {
                lp.setMargins(mDivider, 0, 0, 0);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Uses the full height as the side when the squares plus gaps fit in the width; otherwise the
     * width minus the gaps is shared out, e.g. width 200, height 50: 5*50+20 = 270 is not below
     * 200, so each side is (200-20)/5 = 36.
     */
    private int getChildWidth(int width, int height) {
        int pholeDivider = ((MAX - 1) * mDivider);
        if (MAX * height + pholeDivider < width) {
            return height;
        } else {
            return (width - pholeDivider) / MAX;
        }
    }

    public float getRating() {
        return mRating;
    }

    /**
     * For 2.7, level is 27, so p = 2 and s = 7: stars 0 and 1 are full, star 2 shows mImageIds[7]
     * and stars 3 and 4 are empty; a whole value such as 3.0 gives s = 0, so star 3 gets the empty
     * image.
     */
    public void setRating(float progress) {
        mRating = progress;
        float level = progress * 10.0F;
        int p = (int) (level / 10.0F);
        int s = (int) level % 10;
        for (int i = 0; i < MAX; i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            if (i <= p - 1) {
                imageView.setImageResource(R.mipmap.vzt_raging);
            } else if (i == p) {
                imageView.setImageResource(mImageIds[s]);
            } else {
                imageView.setImageResource(R.mipmap.vzt_raging0);
            }
        }
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (isRatingEnable) {
            // p stays MAX until the tapped star is reached, so every star before it and the tapped
            // one itself pass i <= p and are filled, and the stars after it are emptied; tapping
            // star 2 gives a rating of 3.
            int p = MAX;
            for (int i = 0; i < MAX; i++) {
                ImageView imageView = (ImageView) getChildAt(i);
                if (v == imageView) {
                    p = i;
                    mRating = (float) (i + 1);
                }
                imageView.setImageResource(i <= p ? R.mipmap.vzt_raging
                        : mImageIds[0]);
            }
            if (mListener != null) {
                mListener.onRatingChanged(mRating);
            }
        }
    }

    public void enableRating(boolean bln) {
        isRatingEnable = bln;
    }

    public interface OnRatingBarChangeListener {
        void onRatingChanged(float rating);
    }
}
