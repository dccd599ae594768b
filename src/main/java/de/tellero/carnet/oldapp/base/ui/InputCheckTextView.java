/*
 * Vertical pair of a subline label and an input text view. The subline text comes from a layout
 * attribute read in the constructor and is shown once init runs.
 */
package de.tellero.carnet.oldapp.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;

public class InputCheckTextView extends LinearLayout {

    TextView tvSubline;
    TextView tvInput;

    private String sublineLabel;

    /**
     * tvSubline must be assigned first, because the class never sets it.
     */
    void init() {
        tvSubline.setText(sublineLabel);
    }

    public InputCheckTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.VERTICAL);
        TypedArray content = context.obtainStyledAttributes(attrs, R.styleable.InputCheckTextView_);
        sublineLabel = content.getString(0);
        content.recycle();
    }

    public void setTextValue(String txt) {
        tvInput.setText(txt);
    }

}
