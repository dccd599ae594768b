/*
 * Holds text, color and size to apply to a TextView; the setters return this so they can be
 * chained before applyAttributes.
 */
package de.tellero.carnet.app.base.ui;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Dimension;

public class TextAttributes {
    @ColorRes
    private int textColor;

    @Dimension
    private float textSize;

    private String text;

    /**
     * Color and size are applied only when above zero, so unset values keep the view's own. The
     * size counts as pixels, and the text is always set, even when never assigned.
     */
    public void applyAttributes(TextView textView) {
        if (textColor > 0) {
            //noinspection deprecation
            textView.setTextColor(textView.getResources().getColor(textColor));
        }
        if (textSize > 0) {
            textView.setTextSize(COMPLEX_UNIT_PX, textSize);
        }
        textView.setText(text);
    }

    public TextAttributes setText(String text) {
        this.text = text;
        return this;
    }

    public TextAttributes setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public TextAttributes setTextColor(@ColorRes int textColor) {
        this.textColor = textColor;
        return this;
    }
}
