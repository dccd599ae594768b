/*
 * A label row that is checkable either through a checkmark image with the whole row clickable
 * (type 0) or through an ON/OFF toggle button (any other type), chosen by the toggleType
 * attribute. The constructor reads text, size, colour, indent, divider and read-only settings from
 * XML. The child view fields must be set and setupViews called before other methods, since nearly
 * all of them touch those views. Clicks go through an optional CheckedStateChangeListener that can
 * veto a change and is told the new state; setChecked and toggle change state without telling it.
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

public class CheckableTextView extends RelativeLayout implements Checkable {

    /**
     * Values of toggleType; every value other than CHECKBOX_TYPE is treated as the button.
     */
    private static final int CHECKBOX_TYPE = 0;
    private static final int BUTTON_TYPE = 1;

    /**
     * Sizes in dp, turned into pixels by LayoutUtils each time they are applied.
     */
    private static final int DIVIDER_INDENT_DP = 22;
    private static final int LABEL_INDENT_DP = 40;

    private CheckedStateChangeListener checkedStateChangeListener;

    TextView textLabel;

    Button toggleButton;

    ImageView checkbox;

    DividerView divider;

    /**
     * Keeps the XML text, size and colour until setupTextLabel applies them to the label.
     */
    private TextAttributes textAttributes = new TextAttributes();

    // Flag which defines if the horizontal divider should be shown
    private boolean showDivider = true;

    private boolean indent;

    private boolean indentDivider;

    private boolean readOnly;

    /**
     * Set only in the two-argument constructor; the one-argument one leaves 0, i.e. checkbox mode.
     */
    private int type;

    public CheckableTextView(Context context) {
        super(context);
    }

    public CheckableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A missing type falls back to the checkbox.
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
     * Read-only becomes a disabled state, so afterwards isEnabled is the only flag the click
     * handlers check; a later setEnabled(true) makes the row usable again.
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
                    // The pre-click state is offered to stateChangeAllowed; only if it returns
                    // true is the checkmark flipped and stateChanged told the new state.
                    if (isEnabled()) {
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
            toggleButton.setVisibility(View.VISIBLE);
            checkbox.setVisibility(View.GONE);
        }

        // Every row starts unchecked, which in checkbox mode also hides the checkmark.
        setChecked(false);
    }

    /**
     * Applies the indentation and the text attributes to the label
     */
    private void setupTextLabel() {
        indentTextLabel();
        textAttributes.applyAttributes(textLabel);
    }

    /**
     * Resets the margin to 0 when not indented and reassigns the params, so setIndent can switch
     * the label both ways.
     */
    private void indentTextLabel() {
        LayoutParams params = (LayoutParams) textLabel.getLayoutParams();
        if (indent) {
            params.setMarginStart((int) LayoutUtils.convertDPToPixel(getContext(), LABEL_INDENT_DP));
        } else {
            params.setMarginStart(0);
        }
        textLabel.setLayoutParams(params);
    }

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
     * Besides the enabled flags, greys or restores the label and button colours and swaps the
     * checkmark drawable; the checkbox image view itself is never disabled.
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
     * Reads only the widget the type shows; the hidden one's selected flag is ignored.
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
     * An unchecked checkmark is INVISIBLE rather than GONE, so the row keeps its width; no
     * listener is notified.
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

    /**
     * Updates both the stored attributes and the visible label.
     */
    public void setText(String text) {
        textAttributes.setText(text);
        textLabel.setText(text);
    }

    public String getText() {
        return textLabel.getText().toString();
    }

    public void setIndent(boolean indent) {
        this.indent = indent;
        indentTextLabel();
    }

    public void setIndentDivider(boolean indentDivider) {
        this.indentDivider = indentDivider;
        setupDivider();
    }

    /**
     * Changes visibility only; showDivider keeps its old value, so a later setIndentDivider shows
     * the divider again if the XML flag was true.
     */
    public void setDividerVisible(boolean value) {
        if (value) {
            divider.setVisibility(VISIBLE);
        } else {
            divider.setVisibility(GONE);
        }
    }

    /**
     * Button-mode click handler: the same veto flow as the checkbox listener, but reading and
     * flipping the toggle button's selected flag.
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
