/*
 * A list row that shows up to two text lines, an icon, an on/off label and an optional divider.
 * The constructor reads three layout flags from XML attributes. setupViews applies those flags
 * once the child view fields have been bound, which DoubleLinedListItemView_ does after it
 * inflates the layout. The remaining public methods set text and visibility on those bound views,
 * so they can only be called after that binding.
 */
package de.tellero.carnet.app.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.ui.DividerView;
import de.tellero.carnet.app.utils.LayoutUtils;

public class DoubleLinedListItemView extends RelativeLayout {

    /**
     * Package-private so DoubleLinedListItemView_ can assign it after inflation; it is null until
     * then, as are the other view fields below.
     */
    TextView textLine1;

    TextView textLine2;

    TextView textLabel;

    LinearLayout layoutText;

    DividerView divider;

    ImageView iconLine1;


    private boolean indent;
    private boolean showDivider = true;
    private boolean indentDivider;

    /**
     * Without attributes the flags keep their field defaults: no indent, divider shown, divider
     * not indented.
     */
    public DoubleLinedListItemView(Context context) {
        super(context);
    }

    public DoubleLinedListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        //handle any custom attributes
        TypedArray arr =
                context.obtainStyledAttributes(attrs,
                        R.styleable.DoubleLinedListItemView_);

        //get the indent and divider flags specified in attrs.xml
        indent = arr.getBoolean(R.styleable.DoubleLinedListItemView__indent, false);
        // With no attributes, the divider is shown and nothing is indented.
        showDivider = arr.getBoolean(R.styleable.DoubleLinedListItemView__showDivider, true);
        indentDivider = arr.getBoolean(R.styleable.DoubleLinedListItemView__indentDivider, false);

        // The TypedArray is returned to the pool here and must not be read afterwards.
        arr.recycle();
    }

    /**
     * Needs every view field to be assigned, so it runs only from
     * DoubleLinedListItemView_.onViewChanged, after the findViewById lookups.
     */
    void setupViews() {
        setupLayoutText();
        setupDivider();
    }

    /**
     * Visibility is set before the text so that a line hidden earlier reappears with its new
     * value.
     */
    public void setTextLine1(String text) {
        textLine1.setVisibility(VISIBLE);
        textLine1.setText(text);
    }

    public void setTextLine2(String text) {
        textLine2.setVisibility(VISIBLE);
        textLine2.setText(text);
    }

    public void hideTextLine2() {
        textLine2.setVisibility(GONE);
    }

    public void setInvalid(boolean hideIcon){
        setTextLine1(getContext().getString(R.string.VALUE_NO_DATA));
        hideTextLine2();
        hideIconLine1(hideIcon);
    }

    public void hideIconLine1(boolean hidden) {
        if (hidden) {
            iconLine1.setVisibility(GONE);
        } else {
            iconLine1.setVisibility(VISIBLE);
        }
    }

    /**
     * Only the start margin changes. The 40dp value is converted to pixels and truncated by the
     * cast, e.g. 40dp at density 1.5 gives 60px.
     */
    private void setupLayoutText() {
        if (indent) {
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) layoutText.getLayoutParams();
            layoutParams.setMarginStart((int) LayoutUtils.convertDPToPixel(getContext(), 40));
        }
    }

    /**
     * indentDivider has an effect only when the divider is shown. A hidden divider is GONE, so it
     * takes up no space.
     */
    private void setupDivider() {
        if (showDivider) {
            divider.setVisibility(VISIBLE);
            if (indentDivider) {
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) divider.getLayoutParams();
                layoutParams.setMarginStart((int) LayoutUtils.convertDPToPixel(getContext(), 22));
            }
        } else {
            divider.setVisibility(GONE);
        }
    }

    /**
     * Only the label text changes; the value is not stored.
     */
    public void setActive(boolean active) {
        if (active) {
            textLabel.setText(getContext().getString(R.string.Overall_BTN_ON));
        } else {
            textLabel.setText(getContext().getString(R.string.Overall_BTN_OFF));
        }

    }
}
