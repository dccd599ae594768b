/*
 * Builds a labelled on/off row from a checkbox image, a toggle button, a text label and a divider,
 * with only one of the two controls active depending on type. The layout constructor reads text,
 * size, color, indent, divider and read-only settings into fields, and setupViews then applies
 * them to the four child views, which must be assigned before it runs. Checked state is kept as
 * the selected state of the active control. In checkbox mode a tap on the whole row toggles it, in
 * button mode toggleButtonClicked does; both ask the CheckedStateChangeListener first and report
 * the new state after.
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

public class CheckableTextView extends RelativeLayout implements Checkable {

    /**
     * Values of the type attribute: 0 shows the checkbox and makes the whole row clickable, and
     * any other value, such as BUTTON_TYPE, uses the toggle button.
     */
    private static final int CHECKBOX_TYPE = 0;
    private static final int BUTTON_TYPE = 1;

    /**
     * Start margins in dp, converted to pixels only when applied.
     */
    private static final int LABEL_INDENT_DP = 40;
    private static final int DIVIDER_INDENT_DP = 22;

    /**
     * Package-private and set from outside; every method that touches them, setupViews included,
     * throws NullPointerException while they are null.
     */
    ImageView checkbox;
    Button toggleButton;
    TextView textLabel;
    DividerView divider;

    /**
     * Holds label text, size and color so setupTextLabel can apply them to textLabel in one step.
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
    public CheckableTextView(Context context) {
        // Leaves every field at its default: checkbox type, divider shown, no indents, editable,
        // no text attributes.
        super(context);
    }

    /**
     * Used from layout
     *
     * @param context the hosting context
     * @param attrs   the attributes
     */
    public CheckableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attribute indices read here: 0 text size, 1 text color resource, 2 text, 3 indent, 4
        // indentDivider, 5 readOnly, 6 showDivider, 7 type; recycle must come after all reads.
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
     * setupToggleType needs type already set because it calls setChecked, and setEnabled(false)
     * runs last so no later step overwrites its disabled colors and icon.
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

            // The listener sits on the row itself, and disabled rows ignore taps. With a listener,
            // stateChangeAllowed gets the current state and can veto; only on approval is the
            // state flipped and stateChanged told the new one. Example: unchecked row, listener
            // returns true, so the calls are stateChangeAllowed(false), setChecked(true),
            // stateChanged(true).
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CheckableTextView.this.isEnabled()) {
                        if (checkedStateChangeListener != null) {
                            if (checkedStateChangeListener.stateChangeAllowed(CheckableTextView.this, checkbox.isSelected())) {
                                setChecked(!checkbox.isSelected());
                                checkedStateChangeListener.stateChanged(CheckableTextView.this, checkbox.isSelected());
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
        // Every row starts unchecked; in checkbox mode this makes the checkbox INVISIBLE again
        // right after it was made visible.
        setChecked(false);
    }

    private void setupTextLabel() {
        indentTextLabel();
        textAttributes.applyAttributes(textLabel);
    }

    private void indentTextLabel() {
        // The cast assumes textLabel is a direct child of this RelativeLayout; setting margin 0
        // when not indented lets setIndent(false) undo an earlier indent.
        LayoutParams layoutParams = (LayoutParams) textLabel.getLayoutParams();
        if (indent) {
            layoutParams.setMarginStart((int) LayoutUtils.convertDPToPixel(getContext(), LABEL_INDENT_DP));
        } else {
            layoutParams.setMarginStart(0);
        }
        textLabel.setLayoutParams(layoutParams);
    }

    /**
     * Also used by setIndentDivider, so each call reapplies the visibility stored in showDivider.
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
        // Only the toggle button is disabled as a child; the label and checkbox are just
        // recolored, and the row click listener checks isEnabled itself.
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
        // The selected state of the hidden control is never read here.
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
        // Unchecked hides the checkbox with INVISIBLE, not GONE, so it keeps its space and the
        // label does not move. Button mode shows the ON or OFF string instead.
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
        // Stored in textAttributes too, so a later setupViews applies this text rather than the
        // layout attribute.
        textAttributes.setText(text);
        textLabel.setText(text);
    }

    public String getText() {
        return textLabel.getText().toString();
    }


    public void setIndent(boolean indent) {
        this.indent = indent;

        // Applied at once, without running setupViews again.
        indentTextLabel();
    }

    public void setIndentDivider(boolean indentDivider) {
        this.indentDivider = indentDivider;

        setupDivider();
    }

    /**
     * Does not update showDivider, so a later setIndentDivider call restores the visibility from
     * that field.
     */
    public void setDividerVisible(boolean visible) {
        if (visible)
            divider.setVisibility(VISIBLE);
        else
            divider.setVisibility(GONE);
    }


    /**
     * Button mode depends on this being called from outside, since only checkbox mode installs a
     * click listener here; it follows the same allow, flip, notify order on the toggle button's
     * selected state.
     */
    void toggleButtonClicked() {
        if (isEnabled()) {
            if (checkedStateChangeListener != null) {
                if (checkedStateChangeListener.stateChangeAllowed(this, toggleButton.isSelected())) {
                    setChecked(!toggleButton.isSelected());
                    checkedStateChangeListener.stateChanged(CheckableTextView.this, toggleButton.isSelected());
                }
            } else {
                setChecked(!toggleButton.isSelected());
            }
        }
    }

    /**
     * Null is allowed and makes taps flip the state without asking.
     */
    public void setCheckedStateChangeListener(CheckedStateChangeListener checkedStateChangeListener) {
        this.checkedStateChangeListener = checkedStateChangeListener;
    }
}
