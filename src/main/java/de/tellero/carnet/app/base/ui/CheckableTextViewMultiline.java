/*
 * A checkable row with a label and either a checkmark image (type 0, whole row clickable) or an
 * ON/OFF toggle button (any other type). It reads the CheckableTextView attributes from XML in its
 * constructor. setupViews must be called once the child view fields are set, and before the other
 * methods, since they touch those views. Clicks pass through an optional
 * CheckedStateChangeListener that can refuse a change and is told the new state. setChecked and
 * toggle change state without notifying anyone.
 */
package de.tellero.carnet.app.base.ui;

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
import de.tellero.carnet.app.main.ui.DividerView;
import de.tellero.carnet.app.utils.LayoutUtils;

public class CheckableTextViewMultiline extends RelativeLayout implements Checkable {

    /**
     * toggleType values; anything other than CHECKBOX_TYPE selects the button.
     */
    private static final int CHECKBOX_TYPE = 0;
    private static final int BUTTON_TYPE = 1;
    /**
     * Sizes in dp, converted to pixels with LayoutUtils when applied.
     */
    private static final int DIVIDER_INDENT_DP = 22;
    private static final int LABEL_INDENT_DP = 40;
    TextView textLabel;

    Button toggleButton;

    ImageView checkbox;

    DividerView divider;

    // Flag which defines if the horizontal divider should be shown
    private boolean showDivider = true;

    private boolean indent;

    private boolean indentDivider;

    private boolean readOnly;

    /**
     * Holds the XML text attributes until setupTextLabel applies them; setText updates it along
     * with the label.
     */
    private TextAttributes textAttributes = new TextAttributes();
    /**
     * Set only from XML; the one-argument constructor leaves 0, i.e. checkbox mode.
     */
    private int type;
    private CheckedStateChangeListener checkedStateChangeListener;

    public CheckableTextViewMultiline(Context context) {
        super(context);
    }

    public CheckableTextViewMultiline(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Reads R.styleable.CheckableTextView_, with the same attributes as CheckableTextView; a
        // change to that array affects both classes.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CheckableTextView_);

        textAttributes.setText(typedArray.getString(R.styleable.CheckableTextView__android_text))
                .setTextSize(typedArray.getDimensionPixelSize(R.styleable.CheckableTextView__android_textSize, 0))
                .setTextColor(typedArray.getResourceId(R.styleable.CheckableTextView__android_textColor, 0));

        indent = typedArray.getBoolean(R.styleable.CheckableTextView__indent, false);
        showDivider = typedArray.getBoolean(R.styleable.CheckableTextView__showDivider, true);
        indentDivider = typedArray.getBoolean(R.styleable.CheckableTextView__indentDivider, false);
        readOnly = typedArray.getBoolean(R.styleable.CheckableTextView__readOnly, false);
        type = typedArray.getInt(R.styleable.CheckableTextView__toggleType, CHECKBOX_TYPE);

        typedArray.recycle();
    }

    /**
     * Turns read-only into a disabled state, after which isEnabled is the only flag the click
     * handlers consult.
     */
    void setupViews() {
        setupToggleType();
        setupTextLabel();
        setupDivider();

        if (readOnly) {
            setEnabled(false);
        }
    }

    /**
     * Defines whether the user can use a checkbox or a toggle button
     */
    private void setupToggleType() {

        if (type == CHECKBOX_TYPE) {
            toggleButton.setVisibility(View.GONE);
            checkbox.setVisibility(View.VISIBLE);

            // The whole view will be clickable
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A veto leaves the state unchanged; otherwise the checkmark flips and
                    // stateChanged receives the new value, e.g. unchecked: asked with false, then
                    // told true.
                    if (isEnabled()) {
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
            toggleButton.setVisibility(View.VISIBLE);
            checkbox.setVisibility(View.GONE);
        }

        // Rows always start unchecked, hiding the checkmark in checkbox mode.
        setChecked(false);
    }

    /**
     * Applies the indentation and the text attributes to the label
     */
    private void setupTextLabel() {
        // Only adds the start margin when indented; a margin already in the layout is kept
        // otherwise, and there is no setter to change it later.
        if (indent) {
            LayoutParams params = (LayoutParams) textLabel.getLayoutParams();
            params.setMarginStart((int) LayoutUtils.convertDPToPixel(getContext(), LABEL_INDENT_DP));
        }

        textAttributes.applyAttributes(textLabel);
    }


    /**
     * Reassigns the params so the 22dp or zero margin takes effect when called again through
     * setIndentDivider.
     */
    private void setupDivider() {
        if (showDivider) {
            divider.setVisibility(View.VISIBLE);

            LayoutParams params = (LayoutParams) divider.getLayoutParams();

            if (indentDivider) {
                params.setMarginStart((int) LayoutUtils.convertDPToPixel(getContext(), DIVIDER_INDENT_DP));
            } else {
                params.setMarginStart(0);
            }

            divider.setLayoutParams(params);
        } else {
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * Also sets colours and the checkmark drawable for the new state; the checkbox image itself
     * stays enabled, the row listener checks isEnabled instead.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        toggleButton.setEnabled(enabled);

        if (enabled) {
            textLabel.setTextColor(getResources().getColor(R.color.t1));
            toggleButton.setTextColor(getResources().getColor(R.color.t0));
            checkbox.setImageResource(R.drawable.a_icn_checkmark);
        } else {
            textLabel.setTextColor(getResources().getColor(R.color.t2));
            toggleButton.setTextColor(getResources().getColor(R.color.t2));
            checkbox.setImageResource(R.drawable.a_icn_checkmark_disabled);
        }
    }

    /**
     * Answers from the widget the type shows; the hidden one is ignored.
     */
    @Override
    public boolean isChecked() {
        if (type == CHECKBOX_TYPE) {
            return checkbox.isSelected();
        }
        return toggleButton.isSelected();
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    /**
     * Unchecked checkmarks become INVISIBLE, not GONE, so the label keeps its place; the listener
     * is not called.
     */
    @Override
    public void setChecked(boolean checked) {
        if (type == CHECKBOX_TYPE) {
            checkbox.setSelected(checked);

            if (checked) {
                checkbox.setVisibility(View.VISIBLE);
            } else {
                checkbox.setVisibility(View.INVISIBLE);
            }
        } else {
            toggleButton.setSelected(checked);

            if (checked) {
                toggleButton.setText(getContext().getString(R.string.Overall_BTN_ON));
            } else {
                toggleButton.setText(getContext().getString(R.string.Overall_BTN_OFF));
            }
        }
    }

    public void setText(String text) {
        textAttributes.setText(text);
        textLabel.setText(text);
    }

    public void setIndentDivider(boolean indentDivider) {
        this.indentDivider = indentDivider;
        setupDivider();
    }

    /**
     * Records the choice in showDivider, so a later setIndentDivider keeps the divider hidden or
     * shown as set here.
     */
    public void setDividerVisible(boolean value) {
        showDivider = value;
        if (value) {
            divider.setVisibility(VISIBLE);
        } else {
            divider.setVisibility(GONE);
        }
    }

    /**
     * Click path for button mode: the pre-click state is offered for veto, and the flip and
     * stateChanged follow only if allowed.
     */
    void toggleButtonClicked() {
        if (isEnabled()) {
            if (checkedStateChangeListener != null) {
                if (checkedStateChangeListener.stateChangeAllowed(this, toggleButton.isSelected())) {
                    setChecked(!toggleButton.isSelected());
                    checkedStateChangeListener.stateChanged(this, toggleButton.isSelected());
                }
            } else {
                setChecked(!toggleButton.isSelected());
            }
        }
    }

    public void setCheckedStateChangeListener(CheckedStateChangeListener listener) {
        this.checkedStateChangeListener = listener;
    }

}
