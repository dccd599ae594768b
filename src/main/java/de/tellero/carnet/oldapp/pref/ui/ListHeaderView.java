/*
 * List header that reads a label from its styled attributes at construction and shows it
 * upper-cased when init is called, while setText shows any text unchanged.
 */
package de.tellero.carnet.oldapp.pref.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;

public class ListHeaderView extends LinearLayout {

    TextView tvListHeader;

    String text;

    public ListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ListHeaderView_);
        text = ta.getString(0);
        ta.recycle();
    }

    public void init() {
        // A missing attribute leaves text null, so init then changes nothing.
        if (text != null) {
            tvListHeader.setText(text.toUpperCase());
        }
    }

    public void setText(String text) {
        tvListHeader.setText(text);
    }
}
