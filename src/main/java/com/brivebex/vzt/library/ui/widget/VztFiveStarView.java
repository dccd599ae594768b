/*
 * A row of five star images. Construction inflates a layout, finds starsContainer and adds five
 * empty 10dp image slots. setRating or addGoogleStarRating then shows rated icons on the first
 * slots and unrated icons on the rest.
 */
package com.brivebex.vzt.library.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.util.DisplayUtils;

/**
 * 主要实现星级评分显示
 *
 */
public class VztFiveStarView extends LinearLayout {

    public final static int MAX = 5;

    LinearLayout starsContainer;

    public View mViewGroup;

    public VztFiveStarView(Context context) {
        this(context, null);
    }

    public VztFiveStarView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public VztFiveStarView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        // Inflating with this view as root attaches the layout and returns this view itself, so
        // mViewGroup is the star view.
        mViewGroup = inflate(context, R.layout.vzt_serch_star_item, this);
        starsContainer = (LinearLayout) mViewGroup.findViewById(R.id.starsContainer);
        init();
    }

    public void setRating(int rating) {

        // Expects the first five children of starsContainer to be the images added by init. For
        // example, rating 3 marks indexes 0 to 2 as rated, and 0 or less marks none.
        for (int i = 0; i < MAX; i++) {
            ImageView star = (ImageView) starsContainer.getChildAt(i);
            star.setImageResource(i < rating ? R.mipmap.a_icn_rated_star : R.mipmap.a_icn_nonrated_star);
        }
    }

    /**
     * 添加5个ImageView作为星星的挂在点
     */
    public void init() {

        for (int i = 0; i < MAX; i++) {
            int size = DisplayUtils.dip2px(getContext(), 10);
            LayoutParams imageViewParams = new LayoutParams(size, size);
            // The right margin of 2 is in raw pixels, unlike the size, which is converted from dp.
            imageViewParams.setMargins(0, 0, 2, 0);

            ImageView image = new ImageView(getContext());
            image.setLayoutParams(imageViewParams);
            starsContainer.addView(image);

        }

    }

    public void addGoogleStarRating(double rating) {

        // Fractions round up: 2.5 satisfies i < rating for i equal to 0, 1 and 2, so three stars
        // show as rated.
        for (int i = 0; i < MAX; i++) {
            ImageView star = (ImageView) starsContainer.getChildAt(i);
            star.setImageResource(i < rating ? R.mipmap.a_icn_rated_star : R.mipmap.a_icn_nonrated_star);
        }

    }
}
