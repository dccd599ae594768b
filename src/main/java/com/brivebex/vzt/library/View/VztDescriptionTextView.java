/*
 * Wraps a single TextView from an inflated layout. The text, size and color come from XML
 * attributes, are collected in VztTextAttributes and are applied once the layout is inflated.
 * setText later updates both the stored attributes and the shown text.
 */
package com.brivebex.vzt.library.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.ui.widget.VztTextAttributes;

public class VztDescriptionTextView extends LinearLayout {

    TextView descriptionTextView;

    private VztTextAttributes textAttributes;

    /**
     * Built from code, the attributes start empty before being applied.
     */
    public VztDescriptionTextView(Context context) {
        super(context);
        textAttributes = new VztTextAttributes();
        setupViews(context);
    }

    public VztDescriptionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The array is recycled only after all three values have been copied into textAttributes.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VZT_DescriptionTextView_);

        textAttributes = new VztTextAttributes();
        textAttributes
                .setText(typedArray.getString(R.styleable.VZT_DescriptionTextView__android_text))
                .setTextSize(typedArray.getDimensionPixelSize(R.styleable.VZT_DescriptionTextView__android_textSize, 0))
                .setTextColor(typedArray.getResourceId(R.styleable.VZT_DescriptionTextView__android_textColor, 0));

        typedArray.recycle();

        setupViews(context);
    }

    /**
     * Must run after textAttributes is set, because the attributes are applied right after
     * inflation.
     */
    void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.vzt_a_view_description, this);
        descriptionTextView = (TextView) findViewById(R.id.descriptionTextView);
        textAttributes.applyAttributes(descriptionTextView);
    }

    public void setText(String text) {
        textAttributes.setText(text);
        descriptionTextView.setText(text);
    }
}
