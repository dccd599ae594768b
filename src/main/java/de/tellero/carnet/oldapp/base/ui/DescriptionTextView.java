/*
 * Wraps one TextView whose text, size and colour come from XML attributes and are kept in a
 * TextAttributes holder. setupViews pushes the holder onto descriptionTextView, so that field must
 * be bound first. setText updates both the holder and the view.
 */
package de.tellero.carnet.oldapp.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;

public class DescriptionTextView extends LinearLayout {

    TextView descriptionTextView;
    private TextAttributes textAttributes;

    /**
     * Created in code, the holder starts empty because no attributes are read.
     */
    public DescriptionTextView(Context context) {
        super(context);
        textAttributes = new TextAttributes();
    }

    public DescriptionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DescriptionTextView_);
        textAttributes = new TextAttributes();
        // styleable indices: 2 = text, 0 = text size, 1 = text color
        textAttributes.setText(a.getString(2))
                .setTextSize(a.getDimensionPixelSize(0, 0))
                .setTextColor(a.getResourceId(1, 0));
        // The TypedArray is recycled once every value has been copied out, since it must not be
        // used afterwards.
        a.recycle();
    }

    void setupViews() {
        textAttributes.applyAttributes(descriptionTextView);
    }

    public void setText(String text) {
        textAttributes.setText(text);
        descriptionTextView.setText(text);
    }
}
