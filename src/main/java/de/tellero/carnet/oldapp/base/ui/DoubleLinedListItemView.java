/*
 * A list row with two text lines, an icon, a state label and a divider. Indent and divider flags
 * are read from XML when the row is built. The child views are bound later, and setupViews applies
 * the flags to them. Because of that, setupViews and every setter need the child fields to be
 * bound first.
 */
package de.tellero.carnet.oldapp.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.oldapp.main.ui.DividerView;
import de.tellero.carnet.oldapp.utils.LayoutUtils;

public class DoubleLinedListItemView extends RelativeLayout {

    TextView textLine1;
    TextView textLine2;
    TextView textLabel;

    LinearLayout layoutText;

    DividerView divider;

    ImageView iconLine1;

    private boolean indent, indentDivider, showDivider;

    public DoubleLinedListItemView(Context context) {
        super(context);
        // Built in code, the row shows an unindented divider and an unindented label, matching the
        // XML defaults.
        showDivider = true;
    }

    public DoubleLinedListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DoubleLinedListItemView_);
        // styleable indices: 0 = indent, 2 = show divider, 1 = indent divider
        indent = a.getBoolean(0, false);
        showDivider = a.getBoolean(2, true);
        indentDivider = a.getBoolean(1, false);
        a.recycle();
    }

    void setupViews() {
        setupLayoutText();
        setupDivider();
    }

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

    public void setInvalid(boolean hideIcon) {
        setTextLine1(getContext().getString(com.qualatra.vw.R.string.VALUE_NO_DATA));
        hideTextLine2();
        hideIconLine1(hideIcon);
    }

    public void hideIconLine1(boolean hide) {
        if (hide) {
            iconLine1.setVisibility(GONE);
        } else {
            iconLine1.setVisibility(VISIBLE);
        }
    }

    /**
     * Only the label moves: its start margin becomes 40 dp, converted to pixels and truncated to
     * an int.
     */
    private void setupLayoutText() {
        if (indent) {
            LayoutParams layoutParams = (LayoutParams) textLabel.getLayoutParams();
            layoutParams.setMarginStart((int) LayoutUtils.convertDPToPixel(getContext(), 40));
        }
    }

    /**
     * The divider's start margin is set only when it is shown and indentDivider is set, using 22
     * dp.
     */
    private void setupDivider() {
        if (showDivider) {
            divider.setVisibility(VISIBLE);
            if (indentDivider) {
                LayoutParams layoutParams = (LayoutParams) divider.getLayoutParams();
                layoutParams.setMarginStart((int) LayoutUtils.convertDPToPixel(getContext(), 22));
            }
        } else {
            divider.setVisibility(GONE);
        }
    }

    /**
     * The label shows the ON or OFF string. Nothing else on the row changes.
     */
    public void setActive(boolean active) {
        if (active) {
            textLabel.setText(getContext().getString(com.qualatra.vw.R.string.Overall_BTN_ON));
        } else {
            textLabel.setText(getContext().getString(com.qualatra.vw.R.string.Overall_BTN_OFF));
        }
    }
}
