/*
 * List row with a label, an info text and a progress bar that can take the info text's place.
 * Label and info come from styled attributes but are only shown once init runs after the child
 * views are assigned. setEnabled switches the label between two colors.
 */
package de.tellero.carnet.oldapp.pref.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.tellero.carnet.app.R;

public class SimpleListItem extends LinearLayout {

    /**
     * Held from construction until init, because the text views are not yet assigned when the
     * constructor runs.
     */
    private String initText;
    private String initInfo;

    TextView text;

    TextView optionalInfo;

    ProgressBar actionProgressBar;

    int textColorDisabled;

    int textColorEnabled;

    public SimpleListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SimpleListItem_);
        initText = ta.getString(0);
        initInfo = ta.getString(3);
        ta.recycle();
    }

    protected void init() {
        text.setText(initText);
        optionalInfo.setText(initInfo);
    }

    public void setText(String labelText) {
        text.setText(labelText);
    }

    public void setInfoText(String text) {
        optionalInfo.setText(text);
    }

    public void startProgress() {
        optionalInfo.setVisibility(GONE);
        actionProgressBar.setVisibility(VISIBLE);
    }

    public void stopProgress() {
        actionProgressBar.setVisibility(GONE);
        optionalInfo.setVisibility(VISIBLE);
    }

    /**
     * The progress state lives only in the bar's visibility; there is no separate flag.
     */
    public boolean isInProgress() {
        return actionProgressBar.getVisibility() == VISIBLE;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Both colors stay 0 until a subclass or caller assigns them.
        if (enabled) {
            text.setTextColor(textColorEnabled);
        } else {
            text.setTextColor(textColorDisabled);
        }
    }
}
