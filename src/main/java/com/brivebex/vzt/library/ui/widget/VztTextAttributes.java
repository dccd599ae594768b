/*
 * Collects optional text, size and colour, then copies them onto a TextView with applyAttributes;
 * each setter returns this so calls can be chained.
 */
package com.brivebex.vzt.library.ui.widget;

import android.util.TypedValue;
import android.widget.TextView;

public class VztTextAttributes {

    private float textSize;

    private int textColor;

    private String text;

    public void applyAttributes(TextView view) {

        // A colour of 0, the field default, leaves the view's current colour unchanged; any
        // positive value is looked up as a colour resource id.
        if (this.textColor > 0) {
            view.setTextColor(view.getResources().getColor(this.textColor));

        }

        if (textSize > 0) {
            // The size is taken as raw pixels, not scaled units.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
        }

        // The text is always set, even when it was never given.
        view.setText(text);

    }

    public VztTextAttributes setText(String text) {
        this.text = text;
        return this;
    }

    public VztTextAttributes setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }


    public VztTextAttributes setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }
}
