/*
 * Section header that takes its label from the android:text layout attribute and shows it
 * upper-cased once init runs.
 */
package de.tellero.carnet.app.pref.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;

/**
 * Section header view for list items
 */
public class ListHeaderView extends LinearLayout {

    TextView tvListHeader;

    String text;

    public ListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ListHeaderView_);
        text = a.getString(R.styleable.ListHeaderView__android_text);
        a.recycle();
    }


    /**
     * Requires tvListHeader to be bound first; with no text attribute the label is left untouched.
     */
    public void init() {
        if (text != null)
            tvListHeader.setText(text.toUpperCase());
    }

    /**
     * Unlike init, this sets the string as given, without upper-casing.
     */
    public void setText(String s) {
        tvListHeader.setText(s);
    }
}
