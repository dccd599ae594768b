/*
 * Row widget that shows a text label beside either a checkbox image or an ON/OFF toggle button,
 * with an optional divider, and reports check changes to a CheckedStateChangeListener. Both
 * constructors end in InitView, which inflates the layout, finds the child views and calls
 * setupViews; the XML constructor first reads the styled attributes into the fields setupViews
 * depends on. The checked state is not kept in a field but in the selected flag of the checkbox or
 * the button, chosen by type. A click asks the listener whether the change is allowed, flips the
 * state, then reports the new value.
 */
package com.brivebex.vzt.library.ui.widget;

import android.view.View.OnClickListener;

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
import com.brivebex.vzt.library.util.LayoutUtils;

public class VztCheckableTextView extends RelativeLayout implements Checkable, OnClickListener {

    /**
     * Start margins in dp for an indented label and an indented divider, converted to pixels when
     * applied.
     */
    private static final int LABEL_INDENT_DP = 40;
    private static final int DIVIDER_INDENT_DP = 22;

    /**
     * Values of type as read from vztCheckType; any value other than 0 is handled as the button
     * style.
     */
    private static final int CHECKBOX_TYPE = 0;
    private static final int BUTTON_TYPE = 1;

    TextView textLabel;
    Button toggleButton;
    ImageView checkbox;
    VztDividerView divider;

    private CheckedStateChangeListener checkedStateChangeListener;

    private VztTextAttributes textAttributes = new VztTextAttributes();

    // Attributes
    private boolean indent;
    private boolean showDivider = true;
    private boolean indentDivider;
    private boolean readOnly;
    private int type;

    public VztCheckableTextView(Context context) {
        super(context);
        InitView(context);
    }

    public VztCheckableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes must be read before InitView, because setupViews applies indent, divider,
        // readOnly and type at once. A size of 0 and a color resource of 0 are the defaults when
        // an attribute is absent.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.VZT_CheckableTextView_);
        textAttributes.setText(
                attributes.getString(R.styleable.VZT_CheckableTextView__android_text))
                .setTextSize(
                        attributes.getDimensionPixelSize(
                                R.styleable.VZT_CheckableTextView__android_textSize,
                                0))
                .setTextColor(
                        attributes.getResourceId(
                                R.styleable.VZT_CheckableTextView__android_textColor,
                                0));
        indent = attributes.getBoolean(R.styleable.VZT_CheckableTextView__indent, false);
        showDivider = attributes.getBoolean(R.styleable.VZT_CheckableTextView__showDivider, true);
        indentDivider = attributes.getBoolean(R.styleable.VZT_CheckableTextView__indentDivider, false);
        readOnly = attributes.getBoolean(R.styleable.VZT_CheckableTextView__readOnly, false);
        type = attributes.getInt(R.styleable.VZT_CheckableTextView__vztCheckType, 0);
        attributes.recycle();

        InitView(context);
    }

    public void InitView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.vzt_a_view_checkable_text, this);

        textLabel = (TextView) findViewById(R.id.textLabel);
        toggleButton = (Button) findViewById(R.id.btnToggle);
        checkbox = (ImageView) findViewById(R.id.checkbox);
        divider = (VztDividerView) findViewById(R.id.vzt_divider_line);
        // Only the toggle button sends its clicks to this class's onClick; in checkbox style the
        // whole row gets its own listener in setupToggleType.
        toggleButton.setOnClickListener(this);
        setupViews();
    }



   /**
    * readOnly is applied last so that the grey colors from setEnabled(false) override the label
    * color applied from textAttributes.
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
            // In checkbox style the whole row is clickable. The listener is asked with the current
            // state, for example false for an unchecked box. Only if it returns true does the box
            // flip, and stateChanged then receives the new value, true.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isEnabled()) {
                        return;
                    }
                    if (checkedStateChangeListener != null) {
                        if (checkedStateChangeListener.stateChangeAllowed(VztCheckableTextView.this, checkbox.isSelected())) {
                            VztCheckableTextView.this.setChecked(!checkbox.isSelected());
                            checkedStateChangeListener.stateChanged(VztCheckableTextView.this, checkbox.isSelected());
                        }
                    } else {
                        VztCheckableTextView.this.setChecked(!checkbox.isSelected());
                    }
                }
            });
        } else {
            toggleButton.setVisibility(VISIBLE);
            checkbox.setVisibility(GONE);
        }
        // In checkbox style this turns the checkbox INVISIBLE right after it was made VISIBLE; in
        // button style it sets the OFF label.
        setChecked(false);
    }

    private void setupTextLabel() {
        indentTextLabel();
        textAttributes.applyAttributes(textLabel);
    }

    private void indentTextLabel() {
        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) textLabel.getLayoutParams();
        if (indent) {
            textParams.setMarginStart(LayoutUtils.convertDPToPixel(getContext(), LABEL_INDENT_DP));
        } else {
            textParams.setMarginStart(0);
        }
        textLabel.setLayoutParams(textParams);
    }

    /**
     * This reapplies visibility from showDivider as well as the margin. A call from
     * setIndentDivider therefore undoes an earlier setDividerVisible(false) while showDivider is
     * true.
     */
    private void setupDivider() {
        if (showDivider) {
            divider.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams dividerParams = (RelativeLayout.LayoutParams) divider.getLayoutParams();
            if (indentDivider) {
                dividerParams.setMarginStart(LayoutUtils.convertDPToPixel(getContext(), DIVIDER_INDENT_DP));
            } else {
                dividerParams.setMarginStart(0);
            }
            divider.setLayoutParams(dividerParams);
        } else {
            divider.setVisibility(GONE);
        }
    }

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
        if (type == CHECKBOX_TYPE) {
            return checkbox.isSelected();
        }
        return toggleButton.isSelected();
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    @Override
    public void setChecked(boolean checked) {
        if (type == CHECKBOX_TYPE) {
            checkbox.setSelected(checked);
            if(checked) {
                checkbox.setVisibility(VISIBLE);
            } else {
                checkbox.setVisibility(INVISIBLE);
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
     * The text is also stored in textAttributes so that it stays in step with the label.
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

    public void setIndentDivider(boolean indent) {
        this.indentDivider = indent;
        setupDivider();
    }

    public void setDividerVisible(boolean isVisible){
        if(isVisible)
            divider.setVisibility(VISIBLE);
        else
            divider.setVisibility(GONE);
    }

    /**
     * With a null listener, clicks flip the state without asking or notifying anyone.
     */
    public void setCheckedStateChangeListener(final CheckedStateChangeListener clickedListener) {

        this.checkedStateChangeListener = clickedListener;

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnToggle) {
            if (!isEnabled()) {
                return;
            }

            if (checkedStateChangeListener != null) {
                if (checkedStateChangeListener.stateChangeAllowed(VztCheckableTextView.this,
                        toggleButton.isSelected())) {
                    VztCheckableTextView.this.setChecked(!toggleButton.isSelected());
                    checkedStateChangeListener.stateChanged(VztCheckableTextView.this, toggleButton.isSelected());
                }
            } else {
                VztCheckableTextView.this.setChecked(!toggleButton.isSelected());

            }
        }

    }
}
