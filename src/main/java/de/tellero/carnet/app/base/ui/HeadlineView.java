package de.tellero.carnet.app.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.a_headline)
public class HeadlineView extends LinearLayout {

    @ViewById(R.id.headlineLabel)
    TextView headlineLabel;

    private TextAttributes textAttributes = new TextAttributes();

    public HeadlineView(Context context) {
        super(context);
    }

    /**
     * Reads the text, the size in pixels and the color resource id. Size and color default to 0
     * when absent.
     */
    public HeadlineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //handle any custom attributes
        TypedArray arr =
                context.obtainStyledAttributes(attrs,
                        R.styleable.HeadlineView_);

        //get the text and colors specified using the names in attrs.xml
        textAttributes.setText(arr.getString(R.styleable.HeadlineView__android_text))
                .setTextSize(arr.getDimensionPixelSize(R.styleable.HeadlineView__android_textSize, 0))
                .setTextColor(arr.getResourceId(R.styleable.HeadlineView__android_textColor, 0));
        arr.recycle();
    }

    /**
     * Attributes are read in the constructor, before headlineLabel exists, so they are applied
     * here once the views are bound.
     */
    @AfterViews
    void setupViews() {
        textAttributes.applyAttributes(headlineLabel);
    }

    /**
     * Stored as well so that a later applyAttributes does not restore the XML text.
     */
    public void setText(String text) {
        textAttributes.setText(text);
        headlineLabel.setText(text);
    }

}
