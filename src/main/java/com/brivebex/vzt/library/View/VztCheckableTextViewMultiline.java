/*
 * Shows a text label with either a checkmark or an ON/OFF button, chosen by the vztCheckType
 * attribute. Both constructors read the same styled attributes into fields and textAttributes,
 * then call InitView. InitView inflates the layout, binds the child views and runs setupViews. The
 * checked state is kept only in the selected flag of the checkbox or of the button, depending on
 * type, and isChecked, setChecked and both click handlers read and write that flag. When a
 * CheckedStateChangeListener is set, a click first passes the current state to stateChangeAllowed;
 * only if that returns true is the state flipped and the new state passed to stateChanged.
 */
package com.brivebex.vzt.library.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.listener.CheckedStateChangeListener;
import com.brivebex.vzt.library.ui.widget.VztDividerView;
import com.brivebex.vzt.library.ui.widget.VztTextAttributes;
import com.brivebex.vzt.library.util.LayoutUtils;

public class VztCheckableTextViewMultiline extends RelativeLayout implements Checkable, View.OnClickListener {

    /**
     * Values of the vztCheckType attribute. Every type check compares against CHECKBOX_TYPE (0),
     * so any other value takes the button branches.
     */
    private static final int BUTTON_TYPE = 1;
    private static final int CHECKBOX_TYPE = 0;
    /**
     * Margins in dp, converted to pixels through LayoutUtils when the label and divider are set
     * up.
     */
    private static final int LABEL_INDENT_DP = 40;
    private static final int DIVIDER_INDENT_DP = 22;

    /**
     * Child views of the inflated layout, bound in InitView and null until it has run.
     */
    TextView textLabel;
    Button toggleButton;
    ImageView checkbox;
    VztDividerView divider;

    /**
     * Holds the label's text, size and color from the attributes, applies them in setupTextLabel,
     * and is updated again by setText.
     */
    private VztTextAttributes textAttributes = new VztTextAttributes();
    private CheckedStateChangeListener checkedStateChangeListener;

    private boolean indent;
    private boolean indentDivider;
    private boolean showDivider;

    private boolean readOnly;
    private int type;

    public VztCheckableTextViewMultiline(Context context) {
        super(context);

        // Without an AttributeSet, values come only from the context theme, so the defaults below
        // usually apply: divider shown, no indents, editable, checkbox type. The array is recycled
        // only after every value has been copied into a field.
        TypedArray typedArray = context.obtainStyledAttributes(R.styleable.VZT_CheckableTextView_);
        textAttributes
                .setText(typedArray.getString(R.styleable.VZT_CheckableTextView__android_text))
                .setTextSize(typedArray.getDimensionPixelSize(R.styleable.VZT_CheckableTextView__android_textSize, 0))
                .setTextColor(typedArray.getResourceId(R.styleable.VZT_CheckableTextView__android_textColor, 0));

        indent = typedArray.getBoolean(R.styleable.VZT_CheckableTextView__indent, false);
        showDivider = typedArray.getBoolean(R.styleable.VZT_CheckableTextView__showDivider, true);
        indentDivider = typedArray.getBoolean(R.styleable.VZT_CheckableTextView__indentDivider, false);
        readOnly = typedArray.getBoolean(R.styleable.VZT_CheckableTextView__readOnly, false);
        type = typedArray.getInt(R.styleable.VZT_CheckableTextView__vztCheckType, CHECKBOX_TYPE);

        typedArray.recycle();

        // Must come after the fields are set, because setupViews reads indent, showDivider,
        // readOnly and type.
        InitView(context);
    }

    public VztCheckableTextViewMultiline(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VZT_CheckableTextView_);
        textAttributes
                .setText(typedArray.getString(R.styleable.VZT_CheckableTextView__android_text))
                .setTextSize(typedArray.getDimensionPixelSize(R.styleable.VZT_CheckableTextView__android_textSize, 0))
                .setTextColor(typedArray.getResourceId(R.styleable.VZT_CheckableTextView__android_textColor, 0));

        indent = typedArray.getBoolean(R.styleable.VZT_CheckableTextView__indent, false);
        showDivider = typedArray.getBoolean(R.styleable.VZT_CheckableTextView__showDivider, true);
        indentDivider = typedArray.getBoolean(R.styleable.VZT_CheckableTextView__indentDivider, false);
        readOnly = typedArray.getBoolean(R.styleable.VZT_CheckableTextView__readOnly, false);
        type = typedArray.getInt(R.styleable.VZT_CheckableTextView__vztCheckType, CHECKBOX_TYPE);

        typedArray.recycle();

        InitView(context);
    }

    public void InitView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.vzt_a_view_checkable_text_multiline, this);
        textLabel = (TextView) findViewById(R.id.textLabel);
        toggleButton = (Button) findViewById(R.id.btnToggle);
        checkbox = (ImageView) findViewById(R.id.checkbox);
        divider = (VztDividerView) findViewById(R.id.vzt_divider_line);

        // Only the button reports to onClick; in checkbox mode the whole row gets its own listener
        // in setupToggleType.
        toggleButton.setOnClickListener(this);

        setupViews();
    }

    /**
     * Read-only handling runs last so the disabled colors from setEnabled(false) overwrite the
     * label color applied by setupTextLabel. When the view is editable, setEnabled is not called,
     * and the label keeps its attribute color.
     */
    void setupViews() {
        setupToggleType();
        setupTextLabel();
        setupDivider();

        if (readOnly) {
            setEnabled(false);
        }
    }

    private void setupToggleType() {
        if (type == CHECKBOX_TYPE) {
            toggleButton.setVisibility(GONE);
            checkbox.setVisibility(VISIBLE);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isEnabled()) {
                        if (checkedStateChangeListener != null) {
                            CheckedStateChangeListener listener = checkedStateChangeListener;
                            VztCheckableTextViewMultiline toggle = VztCheckableTextViewMultiline.this;
                            // The listener gets the state before the flip. For an unchecked row it
                            // gets stateChangeAllowed(row, false), then the row is checked and
                            // stateChanged(row, true) follows.
                            if (listener.stateChangeAllowed(toggle, toggle.checkbox.isSelected())) {
                                setChecked(!VztCheckableTextViewMultiline.this.checkbox.isSelected());
                                checkedStateChangeListener.stateChanged(toggle, VztCheckableTextViewMultiline.this.checkbox.isSelected());
                            }
                        } else {
                            setChecked(!VztCheckableTextViewMultiline.this.checkbox.isSelected());
                        }
                    }
                }
            });
        } else {
            toggleButton.setVisibility(VISIBLE);
            checkbox.setVisibility(GONE);
        }
        // Both types start unchecked, which in checkbox mode makes the checkmark invisible.
        setChecked(false);
    }

    private void setupTextLabel() {
        if (indent) {
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) textLabel.getLayoutParams();
            // The 40 dp start margin is written into the label's existing layout params.
            layoutParams.setMarginStart(LayoutUtils.convertDPToPixel(getContext(), LABEL_INDENT_DP));
        }
        textAttributes.applyAttributes(textLabel);
    }

    private void setupDivider() {
        if (showDivider) {
            divider.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) divider.getLayoutParams();
            if (indentDivider) {
                layoutParams.setMarginStart(LayoutUtils.convertDPToPixel(getContext(), DIVIDER_INDENT_DP));
            } else {
                // Resetting to 0 matters because setIndentDivider can run this again after an
                // indent was applied.
                layoutParams.setMarginStart(0);
            }
            divider.setLayoutParams(layoutParams);
        } else {
            divider.setVisibility(GONE);
        }
    }

    /**
     * Also disables the button and swaps text colors and the checkmark image. It leaves visibility
     * alone, so an unchecked checkmark stays invisible.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        toggleButton.setEnabled(enabled);

        if (enabled) {
            textLabel.setTextColor(getResources().getColor(R.color.t1));
            toggleButton.setTextColor(getResources().getColor(R.color.t0));
            checkbox.setImageResource(R.mipmap.a_icn_checkmark);

        } else {
            textLabel.setTextColor(getResources().getColor(R.color.t2));
            toggleButton.setTextColor(getResources().getColor(R.color.t2));
            checkbox.setImageResource(R.mipmap.a_icn_checkmark_disabled);
        }
    }

    @Override
    public boolean isChecked() {
        // Reads the selected flag of whichever child the type uses. The other child's flag is
        // ignored.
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
        if (type == CHECKBOX_TYPE) {
            checkbox.setSelected(checked);
            // INVISIBLE rather than GONE keeps the checkmark's space, so the layout does not shift
            // when it is toggled.
            if (checked) {
                checkbox.setVisibility(VISIBLE);
            } else {
                checkbox.setVisibility(INVISIBLE);
            }
        } else {
            toggleButton.setSelected(checked);
            if (checked) {
                // In button mode the label switches between the ON and OFF strings, and the
                // selected flag carries the state.
                toggleButton.setText(getContext().getString(R.string.Overall_BTN_ON));
            } else {
                toggleButton.setText(getContext().getString(R.string.Overall_BTN_OFF));
            }
        }
    }

    /**
     * Stores the text in textAttributes as well as on the label.
     */
    public void setText(String text) {
        textAttributes.setText(text);
        textLabel.setText(text);
    }

    /**
     * Runs all of setupDivider again, so a divider hidden with setDividerVisible(false) reappears
     * when showDivider is true.
     */
    public void setIndentDivider(boolean indentedDivider) {
        indentDivider = indentedDivider;
        setupDivider();
    }

    /**
     * Changes only visibility; showDivider and the margin are left as they were.
     */
    public void setDividerVisible(boolean visible) {
        if (visible) {
            divider.setVisibility(VISIBLE);
        } else {
            divider.setVisibility(GONE);
        }
    }

    /**
     * With a null listener, clicks toggle the state without asking anyone.
     */
    public void setCheckedStateChangeListener(CheckedStateChangeListener listener) {
        checkedStateChangeListener = listener;
    }

    @Override
    public void onClick(View v) {
        // When disabled, the click is ignored. The id check limits this handler to the button.
        if (v.getId() == R.id.btnToggle && isEnabled()) {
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
}
