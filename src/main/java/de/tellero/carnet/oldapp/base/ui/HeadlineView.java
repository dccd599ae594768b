/*
 * Headline label whose text, size and color are read from layout attributes in the two-argument
 * constructor. They are held in a TextAttributes until setupViews applies them to headlineLabel.
 */
package de.tellero.carnet.oldapp.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;

public class HeadlineView extends LinearLayout {

    private TextAttributes textAttributes = new TextAttributes();

    TextView headlineLabel;

    public HeadlineView(Context context) {
        super(context);
    }

    public HeadlineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeadlineView_);
        // Attributes are read by styleable index; a missing size or color falls back to 0.
        textAttributes.setText(a.getString(2))
                .setTextSize(a.getDimensionPixelSize(0, 0))
                .setTextColor(a.getResourceId(1, 0));
        a.recycle();
    }

    /**
     * headlineLabel must already be assigned, because the class never sets it.
     */
    void setupViews() {
        textAttributes.applyAttributes(headlineLabel);
    }

    public void setText(String text) {
        textAttributes.setText(text);
        headlineLabel.setText(text);
    }

}
