/*
 * Shows a checkable label row with a checkbox image or toggle button, a label and a divider,
 * reading the same styleable attributes as CheckableTextView. The layout constructor stores the
 * settings, and setupViews, run after the four child views are assigned, applies toggle type,
 * label indent and attributes, divider and read-only state in that order. Checked state is the
 * selected state of the active control. Checkbox mode toggles on a tap on the row, button mode
 * through toggleButtonClicked, each asking the CheckedStateChangeListener before changing and
 * reporting after.
 */
package de.tellero.carnet.oldapp.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.oldapp.main.ui.DividerView;
import de.tellero.carnet.oldapp.utils.LayoutUtils;

public class CheckableTextViewMultiline extends RelativeLayout implements Checkable {

    /**
     * Values of the type attribute: 0 uses the checkbox and a row click listener, and any other
     * value the toggle button.
     */
    private static final int CHECKBOX_TYPE = 0;
    private static final int BUTTON_TYPE = 1;

    /**
     * Start margins in dp, converted to pixels only when applied.
     */
    private static final int LABEL_INDENT_DP = 40;
    private static final int DIVIDER_INDENT_DP = 22;

    /**
     * Package-private and assigned from outside; methods here use them without null checks, so
     * they must be set before setupViews or any setter.
     */
    ImageView checkbox;
    Button toggleButton;
    TextView textLabel;
    DividerView divider;

    /**
     * Keeps label text, size and color for setupTextLabel to apply.
     */
    private TextAttributes textAttributes = new TextAttributes();

    private CheckedStateChangeListener checkedStateChangeListener;
    private boolean indent;
    private boolean showDivider = true;
    private boolean indentDivider;
    private int type;
    private boolean readOnly;

    /**
     * Used from code
     *
     * @param context the hosting context
     */
    public CheckableTextViewMultiline(Context context) {
        // All fields keep their defaults: checkbox type, divider shown, no indent, editable.
        super(context);
    }

    /**
     * Used from layout
     *
     * @param context the hosting context
     * @param attrs   the attributes
     */
    public CheckableTextViewMultiline(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the CheckableTextView_ styleable with the same indices: 0 size, 1 color resource,
        // 2 text, 3 indent, 4 indentDivider, 5 readOnly, 6 showDivider, 7 type.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CheckableTextView_);
        textAttributes.setText(typedArray.getString(2))
                .setTextSize(typedArray.getDimensionPixelSize(0, 0))
                .setTextColor(typedArray.getResourceId(1, 0));
        indent = typedArray.getBoolean(3, false);
        showDivider = typedArray.getBoolean(6, true);
        indentDivider = typedArray.getBoolean(4, false);
        readOnly = typedArray.getBoolean(5, false);
        type = typedArray.getInt(7, 0);
        typedArray.recycle();
    }

    /**
     * Read-only rows are disabled last, after the label and controls are set up, so no later step
     * overwrites the disabled look.
     */
    void setupViews() {
        setupToggleType();
        setupTextLabel();
        setupDivider();
        if (readOnly)
            setEnabled(false);
    }

    private void setupToggleType() {
        if (type == CHECKBOX_TYPE) {
            toggleButton.setVisibility(GONE);
            checkbox.setVisibility(VISIBLE);

            // Disabled rows ignore taps. A listener sees the old state in stateChangeAllowed and
            // can refuse; if it agrees, the state flips and stateChanged gets the new value.
            // Example: checked row, so the calls are stateChangeAllowed(true), setChecked(false),
            // stateChanged(false).
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CheckableTextViewMultiline.this.isEnabled()) {
                        if (checkedStateChangeListener != null) {
                            if (checkedStateChangeListener.stateChangeAllowed(CheckableTextViewMultiline.this, checkbox.isSelected())) {
                                setChecked(!checkbox.isSelected());
                                checkedStateChangeListener.stateChanged(CheckableTextViewMultiline.this, checkbox.isSelected());
                            }
                        } else {
                            setChecked(!checkbox.isSelected());
                        }
                    }
                }
            });
        } else {
            toggleButton.setVisibility(VISIBLE);
            checkbox.setVisibility(GONE);
        }
        // Starts unchecked, which in checkbox mode sets the checkbox INVISIBLE again.
        setChecked(false);
    }

    private void setupTextLabel() {
        // Adds a margin only when indent is set and otherwise leaves the label's existing margin;
        // the params object is changed in place, without setLayoutParams.
        if (indent) {
            LayoutParams layoutParams = (LayoutParams) textLabel.getLayoutParams();
            layoutParams.setMarginStart((int) LayoutUtils.convertDPToPixel(getContext(), LABEL_INDENT_DP));
        }
        textAttributes.applyAttributes(textLabel);
    }

    /**
     * Runs at setup and from setIndentDivider, each time taking visibility from showDivider.
     */
    private void setupDivider() {
        if (showDivider) {
            divider.setVisibility(VISIBLE);

            LayoutParams layoutParams = (LayoutParams) divider.getLayoutParams();
            if (indentDivider) {
                layoutParams.setMarginStart((int) LayoutUtils.convertDPToPixel(getContext(), DIVIDER_INDENT_DP));
            } else {
                layoutParams.setMarginStart(0);
            }
            divider.setLayoutParams(layoutParams);
        } else {
            divider.setVisibility(GONE);
        }

    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the toggle button is disabled as a child; the label and checkbox just change color
        // and icon.
        super.setEnabled(enabled);
        toggleButton.setEnabled(enabled);

        if (enabled) {
            textLabel.setTextColor(getResources().getColor(com.qualatra.vw.R.color.t1));
            toggleButton.setTextColor(getResources().getColor(com.qualatra.vw.R.color.t0));
            checkbox.setImageResource(com.qualatra.vw.R.drawable.a_icn_checkmark);
        } else {
            textLabel.setTextColor(getResources().getColor(com.qualatra.vw.R.color.t2));
            toggleButton.setTextColor(getResources().getColor(com.qualatra.vw.R.color.t2));
            checkbox.setImageResource(com.qualatra.vw.R.drawable.a_icn_checkmark_disabled);
        }
    }

    @Override
    public boolean isChecked() {
        // The selected state of the active control stands for checked.
        if (type == CHECKBOX_TYPE) {
            return checkbox.isSelected();
        } else {
            return toggleButton.isSelected();
        }
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    @Override
    public void setChecked(boolean checked) {
        // INVISIBLE keeps the unchecked checkbox's space so the label stays put; button mode swaps
        // the ON and OFF text.
        if (type == CHECKBOX_TYPE) {
            checkbox.setSelected(checked);
            if (checked)
                checkbox.setVisibility(VISIBLE);
            else
                checkbox.setVisibility(INVISIBLE);
        } else {
            toggleButton.setSelected(checked);
            if (checked) {
                toggleButton.setText(getContext().getString(com.qualatra.vw.R.string.Overall_BTN_ON));
            } else {
                toggleButton.setText(getContext().getString(com.qualatra.vw.R.string.Overall_BTN_OFF));
            }
        }

    }

    public void setText(String text) {
        // Also saved in textAttributes, so a later setupViews reapplies this text.
        textAttributes.setText(text);
        textLabel.setText(text);
    }

    /**
     * Takes effect at once through setupDivider.
     */
    public void setIndentDivider(boolean indentDivider) {
        this.indentDivider = indentDivider;

        setupDivider();
    }

    /**
     * Leaves showDivider unchanged, so a later setIndentDivider call restores the visibility from
     * it.
     */
    public void setDividerVisible(boolean visible) {
        if (visible)
            divider.setVisibility(VISIBLE);
        else
            divider.setVisibility(GONE);
    }


    /**
     * Needed for button mode, since only checkbox mode installs a click listener here; it uses the
     * same allow, flip, notify order as the row click.
     */
    void toggleButtonClicked() {
        if (isEnabled()) {
            if (checkedStateChangeListener != null) {
                if (checkedStateChangeListener.stateChangeAllowed(this, toggleButton.isSelected())) {
                    setChecked(!toggleButton.isSelected());
                    checkedStateChangeListener.stateChanged(CheckableTextViewMultiline.this, toggleButton.isSelected());
                }
            } else {
                setChecked(!toggleButton.isSelected());
            }
        }
    }

    /**
     * Passing null makes taps flip the state without asking.
     */
    public void setCheckedStateChangeListener(CheckedStateChangeListener checkedStateChangeListener) {
        this.checkedStateChangeListener = checkedStateChangeListener;
    }
}
