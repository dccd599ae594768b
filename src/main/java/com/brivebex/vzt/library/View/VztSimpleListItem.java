/*
 * A list row that inflates a layout holding a label, an optional info text, a progress bar and a
 * divider, and fills them from XML attributes. The constructor reads the attributes into fields
 * first, and init then applies them to the inflated views. startProgress and stopProgress swap the
 * info text for the progress bar, and setEnabled switches the label between the two text colours.
 */
package com.brivebex.vzt.library.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.ui.widget.VztDividerView;

/**
 *
 * A {@link android.widget.ListView ListView} element
 */

public class VztSimpleListItem extends LinearLayout {

    private static final int LABEL_INDENT_DP = 23;
    private static final int DIVIDER_INDENT_DP = 22;

    TextView optionalInfo;
    ProgressBar actionProgressBar;
    VztDividerView divider;
    TextView text;
    int textColorDisabled;
    int textColorEnabled;

    private boolean indent;
    private boolean showDivider;
    private boolean indentDivider;
    private String initText;
    private String initInfo;

    /**
     * Only this XML constructor exists, so the row is built from a layout with attributes; the
     * attribute values must be read before init, which uses them.
     */
    public VztSimpleListItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray textData = context.obtainStyledAttributes(attrs, R.styleable.VZT_SimpleListItem_);
        indent = textData.getBoolean(R.styleable.VZT_SimpleListItem__indent, /*default*/ false);
        // The divider is shown unless showDivider is set to false.
        showDivider = textData.getBoolean(R.styleable.VZT_SimpleListItem__showDivider, true);
        indentDivider = textData.getBoolean(R.styleable.VZT_SimpleListItem__indentDivider, false);
        initText = textData.getString(R.styleable.VZT_SimpleListItem__android_text);
        initInfo = textData.getString(R.styleable.VZT_SimpleListItem__info);
        textData.recycle();
        init(context);
    }

    /**
     * The layout is inflated into this view itself, so the findViewById lookups below find its
     * children.
     */
    protected void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.vzt_a_view_list_item_simple, this);
        text = (TextView) findViewById(R.id.text);
        optionalInfo = (TextView) findViewById(R.id.optionalInfo);
        actionProgressBar = (ProgressBar) findViewById(R.id.actionProgressBar);
        divider = (VztDividerView) findViewById(R.id.vzt_divider_line);
        // Both colours are read once here, and setEnabled only switches between these two values.
        textColorDisabled = getResources().getColor(R.color.t2);
        textColorEnabled = getResources().getColor(R.color.t1);

        indentTextLabel();
        setupDivider();

        text.setText(initText);
        optionalInfo.setText(initInfo);
    }

    private void indentTextLabel() {
    }

    /**
     * GONE rather than INVISIBLE, so a hidden divider takes no space in the row.
     */
    private void setupDivider() {
        if (showDivider) {
            divider.setVisibility(VISIBLE);
        } else {
            divider.setVisibility(GONE);
        }
    }

    public void setText(String labelText) {
        text.setText(labelText);
    }

    public void setInfoText(String text) {
        optionalInfo.setText(text);
    }

    /**
     * Progress state is kept only as view visibility: the info text and the progress bar are
     * always switched opposite to each other.
     */
    public void startProgress() {
        optionalInfo.setVisibility(GONE);
        actionProgressBar.setVisibility(VISIBLE);
    }

    public void stopProgress() {
        actionProgressBar.setVisibility(GONE);
        optionalInfo.setVisibility(VISIBLE);
    }

    /**
     * Reads the progress bar's visibility, so it reflects the last startProgress or stopProgress
     * call.
     */
    public boolean isInProgress() {
        return actionProgressBar.getVisibility() == VISIBLE;
    }

    /**
     * Only the label colour follows the enabled state; the info text keeps its colour.
     */
    @Override public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            text.setTextColor(textColorEnabled);
        } else {
            text.setTextColor(textColorDisabled);
        }
    }
}
