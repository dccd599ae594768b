/*
 * Collects the text, a colour resource and a pixel size through chained setters, then applies them
 * to a TextView in one call.
 */
package de.tellero.carnet.oldapp.base.ui;

import android.util.TypedValue;
import android.widget.TextView;

/**
 * Attributes for a TextView instance.
 */
public class TextAttributes {
    private String text;

    private int textColor;

    private float textSize;

    public void applyAttributes(TextView textView) {
        // Zero means unset, so the TextView keeps its existing colour and size. The text is always
        // applied, including null.
        if (textColor > 0) {
            textView.setTextColor(textView.getResources().getColor(textColor));
        }

        if (textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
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

    public TextAttributes setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }
}
