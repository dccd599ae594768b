/*
 * A headline label built from its own layout. Text, size and colour are gathered in a
 * VztTextAttributes object, filled from the XML attributes when the view is inflated from a
 * layout. They are applied to the inner TextView once that is inflated. setText later updates both
 * the stored attributes and the label.
 */
package com.brivebex.vzt.library.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivebex.vzt.library.R;

/**
 * 主要实现了 自定义的textview 可以设置size,color
 *
 */

public class VztHeadlineView extends LinearLayout {


    TextView headlineLabel;

    private VztTextAttributes textAttributes;

    public VztHeadlineView(Context context) {
        super(context);
        // textAttributes must exist before setupViews runs, because setupViews applies it to the
        // label.
        textAttributes = new VztTextAttributes();
        setupViews(context);
    }

    public VztHeadlineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InitView(context, attrs);
    }

    public void InitView(Context context, AttributeSet attrs) {

        textAttributes = new VztTextAttributes();
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.VZT_HeadlineView_);

        // Missing size and colour attributes fall back to 0. The size is read in pixels, and the
        // colour is read as a resource id rather than a colour value.
        textAttributes.setText(
                typedArray.getString(R.styleable.VZT_HeadlineView__android_text))
                .setTextSize(
                        typedArray.getDimensionPixelSize(
                                R.styleable.VZT_HeadlineView__android_textSize, 0))
                .setTextColor(
                        typedArray.getResourceId(
                                R.styleable.VZT_HeadlineView__android_textColor, 0));

        // Recycled only after all three reads, because a recycled TypedArray must not be used
        // again.
        typedArray.recycle();

        setupViews(context);
    }

    void setupViews(Context context) {

        LayoutInflater.from(context).inflate(R.layout.vzt_a_view_headline, this);
        headlineLabel = (TextView) findViewById(R.id.headlineLabel);
        textAttributes.applyAttributes(headlineLabel);
    }

    public void setText(String headline) {

        textAttributes.setText(headline);
        headlineLabel.setText(headline);
    }
}
