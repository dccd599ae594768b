/*
 * Preference row with a label, an optional info text, a progress bar and a divider. The
 * constructor only captures layout attributes, because the child views do not exist yet. init
 * applies them after a subclass has bound text, optionalInfo and divider. While progress runs, the
 * progress bar takes the info text's place, and isInProgress reads that state back from the bar's
 * visibility rather than from a flag.
 */
package de.tellero.carnet.app.pref.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.ui.DividerView;

/**
 * Simple list item for preferences
 */
public class SimpleListItem extends LinearLayout {

    private static final int LABEL_INDENT_DP = 23;
    private static final int DIVIDER_INDENT_DP = 22;

    TextView text;

    TextView optionalInfo;

    ProgressBar actionProgressBar;

    DividerView divider;

    int textColorEnabled;

    int textColorDisabled;

    private boolean indent;
    private boolean showDivider;
    private boolean indentDivider;
    private String initText;
    private String initInfo;


    public SimpleListItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Defaults: dividers show, there is no indentation, and text and info stay null when the
        // attributes are absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleListItem_);
        indent = a.getBoolean(R.styleable.SimpleListItem__indent, false);
        showDivider = a.getBoolean(R.styleable.SimpleListItem__showDivider, true);
        indentDivider = a.getBoolean(R.styleable.SimpleListItem__indentDivider, false);

        initText = a.getString(R.styleable.SimpleListItem__android_text);
        initInfo = a.getString(R.styleable.SimpleListItem__info);

        // Release the TypedArray only after every attribute has been read; it must not be used
        // afterwards.
        a.recycle();
    }

    protected void init() {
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
        if (showDivider)
            divider.setVisibility(VISIBLE);
        else
            divider.setVisibility(GONE);

    }

    public void setText(String labelText) {
        this.text.setText(labelText);
    }

    public void setInfoText(String text) {
        this.optionalInfo.setText(text);
    }

    public String getInfoText() {
        return this.optionalInfo.getText().toString();
    }

    public void startProgress() {
        this.optionalInfo.setVisibility(GONE);
        this.actionProgressBar.setVisibility(VISIBLE);
    }

    public void stopProgress() {
        this.actionProgressBar.setVisibility(GONE);
        this.optionalInfo.setVisibility(VISIBLE);
    }

    public boolean isInProgress() {
        return this.actionProgressBar.getVisibility() == VISIBLE;
    }

    /**
     * Both colors are ints supplied by a subclass and are 0 until set; the label is recolored only
     * here, not in init.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (enabled)
            text.setTextColor(textColorEnabled);
        else
            text.setTextColor(textColorDisabled);

    }
}
