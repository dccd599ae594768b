/*
 * A list row with two text lines, an optional icon, a divider and an ON/OFF toggle button whose
 * selected state is the checked value. Layout flags come from XML attributes in the constructor.
 * Child views are assigned into the package-visible fields by the
 * CheckableDoubleLinedListItemView_ subclass, and setupViews must run only after that binding.
 * Clicks go through toggleButtonClicked, which respects the read-only and invalid states and lets
 * an optional CheckedStateChangeListener veto or observe each change.
 */
package de.tellero.carnet.oldapp.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.tellero.carnet.app.R;
import de.tellero.carnet.oldapp.main.ui.DividerView;
import de.tellero.carnet.oldapp.utils.LayoutUtils;

public class CheckableDoubleLinedListItemView extends RelativeLayout {

    /**
     * Package-visible so the subclass can assign it after inflation. It is null until then, so
     * methods that touch views must not run earlier.
     */
    TextView textLine1;

    TextView textLine2;

    Button toggleButton;

    DividerView divider;

    ImageView iconLine1;

    boolean indent;

    /**
     * These defaults apply to the context-only constructor, which reads no attributes: the divider
     * is shown and the toggle is enabled, while every other flag is false.
     */
    boolean showDivider = true;

    boolean indentDivider;

    boolean readOnly = false;

    boolean toggleEnabled = true;

    /**
     * Set by setInvalid. While it is true, clicks on the toggle are ignored.
     */
    private boolean invalid;

    private CheckedStateChangeListener checkedStateChangeListener;

    public CheckableDoubleLinedListItemView(Context context) {
        super(context);
    }

    public CheckableDoubleLinedListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index: 0 indent, 1 indentDivider, 2 readOnly, 3 showDivider, 4
        // toggleEnabled, each falling back to its field's default. recycle returns the TypedArray
        // to the framework, so it must come after the last read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CheckableDoubleLinedListItemView_);
        indent = typedArray.getBoolean(0, false);
        showDivider = typedArray.getBoolean(3, true);
        indentDivider = typedArray.getBoolean(1, false);
        readOnly = typedArray.getBoolean(2, false);
        toggleEnabled = typedArray.getBoolean(4, true);
        typedArray.recycle();
    }

    /**
     * Order matters here: setReadOnly runs after setupToggleButton, so a read-only row ends with a
     * greyed, disabled button even when toggleEnabled had made the button active.
     */
    void setupViews() {
        setupToggleButton();
        setupDivider();
        setReadOnly(readOnly);
    }

    public void setTextLine1(String text) {
        textLine1.setVisibility(VISIBLE);
        textLine1.setText(text);
    }

    public void setTextLine2(String text) {
        textLine2.setVisibility(VISIBLE);
        textLine2.setText(text);
    }

    /**
     * The argument goes straight to setTextColor, so it must be a resolved colour value, such as
     * ContextCompat.getColor returns, not a resource id.
     */
    public void setTextLinesColor(int colorId) {
        textLine1.setTextColor(colorId);
        textLine2.setTextColor(colorId);
    }

    public void hideTextLine2() {
        textLine2.setVisibility(View.GONE);
    }

    /**
     * Clearing the flag only allows clicks again. The no-data text and the hidden second line
     * remain until the caller sets the lines again.
     */
    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
        if (invalid) {
            setTextLine1(getContext().getString(com.qualatra.vw.R.string.VALUE_NO_DATA));
            hideTextLine2();
        }
    }

    public void hideIconLine1(boolean hide) {
        if (hide) {
            iconLine1.setVisibility(View.GONE);
        } else {
            iconLine1.setVisibility(View.VISIBLE);
        }
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        if (readOnly) {
            setTextLinesColor(ContextCompat.getColor(getContext(), com.qualatra.vw.R.color.t2));
            // When the toggle is disabled, the button is left as setupToggleButton styled it, so
            // read-only mode then changes only the text colours.
            if (toggleEnabled) {
                toggleButton.setTextColor(ContextCompat.getColor(getContext(), com.qualatra.vw.R.color.t2));
                toggleButton.setEnabled(false);
            }
        } else {
            setTextLinesColor(ContextCompat.getColor(getContext(), com.qualatra.vw.R.color.t1));
            if (toggleEnabled) {
                toggleButton.setTextColor(ContextCompat.getColor(getContext(), com.qualatra.vw.R.color.t0));
                toggleButton.setEnabled(true);
            }
        }
    }

    private void setupToggleButton() {
        if (indent) {
            LayoutParams params = (LayoutParams) toggleButton.getLayoutParams();
            params.setMarginStart((int) LayoutUtils.convertDPToPixel(getContext(), 40.0F));
        }

        if (toggleEnabled) {
            toggleButton.setTextColor(ContextCompat.getColor(getContext(), com.qualatra.vw.R.color.t0));
            toggleButton.setEnabled(true);
        } else {
            toggleButton.setTextColor(ContextCompat.getColor(getContext(), com.qualatra.vw.R.color.t2));
            toggleButton.setEnabled(false);
        }
    }

    private void setupDivider() {
        if (showDivider) {
            divider.setVisibility(View.VISIBLE);
            if (indentDivider) {
                LayoutParams params = (LayoutParams) divider.getLayoutParams();
                params.setMarginStart((int) LayoutUtils.convertDPToPixel(getContext(), 22.0F));
            }
        } else {
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * Example: with the button unselected, stateChangeAllowed receives false. If it returns true,
     * setChecked(true) flips the button and stateChanged receives true, the new state. Without a
     * listener, the button flips unconditionally.
     */
    void toggleButtonClicked() {
        if (readOnly) {
            return;
        }

        if (invalid) {
            return;
        }

        if (checkedStateChangeListener != null) {
            if (checkedStateChangeListener.stateChangeAllowed(this, toggleButton.isSelected())) {
                setChecked(!toggleButton.isSelected());
                checkedStateChangeListener.stateChanged(this, toggleButton.isSelected());
            }
        } else {
            setChecked(!toggleButton.isSelected());
        }
    }

    public boolean isChecked() {
        return toggleButton.isSelected();
    }

    /**
     * Does not notify the listener, so changes made in code are not reported the way clicks are.
     */
    public void setChecked(boolean checked) {
        toggleButton.setSelected(checked);
        if (checked) {
            toggleButton.setText(getContext().getString(com.qualatra.vw.R.string.Overall_BTN_ON));
        } else {
            toggleButton.setText(getContext().getString(com.qualatra.vw.R.string.Overall_BTN_OFF));
        }
    }

    /**
     * Reapplies the button's colour and enabled state from the new flag alone, without consulting
     * readOnly.
     */
    public void setToggleEnabled(boolean toggleEnabled) {
        this.toggleEnabled = toggleEnabled;
        setupToggleButton();
    }


    public void setCheckedStateChangeListener(CheckedStateChangeListener checkedStateChangeListener) {
        this.checkedStateChangeListener = checkedStateChangeListener;
    }
}
