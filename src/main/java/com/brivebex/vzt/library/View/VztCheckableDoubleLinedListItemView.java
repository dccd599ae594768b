/*
 * Implements a list row with two text lines, an optional icon, a divider and an ON/OFF toggle
 * button whose selected state is the row's checked state. Layout flags come from XML attributes in
 * the two-argument constructor and are applied by setupViews after the layout is inflated. A
 * toggle click flips the state unless the row is read-only or invalid; when a listener is set, it
 * must first allow the change and is then told the new state.
 */
package com.brivebex.vzt.library.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.listener.CheckedStateChangeListener;
import com.brivebex.vzt.library.ui.widget.VztDividerView;
import com.brivebex.vzt.library.util.LayoutUtils;

public class VztCheckableDoubleLinedListItemView extends RelativeLayout implements
        View.OnClickListener {

    TextView textLine1;
    TextView textLine2;
    Button toggleButton;
    VztDividerView divider;
    ImageView iconLine1;

    private boolean readOnly;
    private boolean showDivider = true;
    private boolean toggleEnabled = true;
    private boolean indent;
    private boolean indentDivider;

    private CheckedStateChangeListener checkedStateChangeListener;

    private boolean invalid;

    public VztCheckableDoubleLinedListItemView(Context context) {
        super(context);
        setupViews(context);
    }

    public VztCheckableDoubleLinedListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // All flags must be read before setupViews, which applies them to the inflated children.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.VZT_CheckableDoubleLinedListItemView_);
        indent = a.getBoolean(R.styleable.VZT_CheckableDoubleLinedListItemView__indent, false);
        showDivider = a.getBoolean(R.styleable.VZT_CheckableDoubleLinedListItemView__showDivider, true);
        indentDivider =
                a.getBoolean(R.styleable.VZT_CheckableDoubleLinedListItemView__indentDivider, false);
        readOnly =
                a.getBoolean(R.styleable.VZT_CheckableDoubleLinedListItemView__readOnly, false);
        toggleEnabled =
                a.getBoolean(R.styleable.VZT_CheckableDoubleLinedListItemView__toggleEnabled, true);
        a.recycle();
        setupViews(context);
    }

    void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.vzt_a_view_double_lined_with_toggle, this);
        textLine1 = (TextView) findViewById(R.id.textLine1);
        textLine2 = (TextView) findViewById(R.id.textLine2);
        toggleButton = (Button) findViewById(R.id.btnToggle);
        divider = (VztDividerView) findViewById(R.id.vzt_divider_line);
        iconLine1 = (ImageView) findViewById(R.id.iconLine1);
        // setReadOnly runs after setupToggleButton, so read-only colours override the default
        // enabled colours.
        toggleButton.setOnClickListener(this);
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
     * Expects a resolved colour value, as the ContextCompat.getColor results passed by
     * setReadOnly, not a resource id.
     */
    public void setTextLinesColor(int colorId) {
        textLine1.setTextColor(colorId);
        textLine2.setTextColor(colorId);
    }

    public void hideTextLine2() {
        textLine2.setVisibility(GONE);
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
        if (invalid) {
            setTextLine1(getContext().getString(R.string.VALUE_NO_DATA));
            hideTextLine2();
        }
    }

    /**
     * Passing true hides the icon; false shows it.
     */
    public void hideIconLine1(boolean enable) {
        if (enable) {
            iconLine1.setVisibility(GONE);
        } else {
            iconLine1.setVisibility(VISIBLE);
        }
    }

    /**
     * Greys the text in read-only mode, but changes the toggle only when it is enabled, so a
     * toggle turned off through toggleEnabled stays disabled either way.
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        if (readOnly) {
            setTextLinesColor(ContextCompat.getColor(getContext(), R.color.t2));
            if (toggleEnabled) {
                toggleButton.setTextColor(ContextCompat.getColor(getContext(), R.color.t2));
                toggleButton.setEnabled(false);
            }
        } else {
            setTextLinesColor(ContextCompat.getColor(getContext(), R.color.t1));
            if (toggleEnabled) {
                toggleButton.setTextColor(ContextCompat.getColor(getContext(), R.color.t0));
                toggleButton.setEnabled(true);
            }
        }
    }

    private void setupToggleButton() {
        if (indent) {
            RelativeLayout.LayoutParams relativeParamsToggle =
                    (RelativeLayout.LayoutParams) toggleButton.getLayoutParams();
            // Indented rows shift the toggle by 40 dp; the change takes effect on the next layout
            // pass.
            relativeParamsToggle.setMarginStart(LayoutUtils
                    .convertDPToPixel(getContext(), 40));
        }
        if (toggleEnabled) {
            toggleButton.setTextColor(ContextCompat.getColor(getContext(), R.color.t0));
            toggleButton.setEnabled(true);
        } else {
            toggleButton.setTextColor(ContextCompat.getColor(getContext(), R.color.t2));
            toggleButton.setEnabled(false);
        }
    }

    private void setupDivider() {
        if (showDivider) {
            divider.setVisibility(VISIBLE);
            if (indentDivider) {
                RelativeLayout.LayoutParams relativeParamsDivider =
                        (RelativeLayout.LayoutParams) divider.getLayoutParams();

                // An indented divider starts 22 dp in; the flag only matters while the divider is
                // shown.
                relativeParamsDivider.setMarginStart(LayoutUtils.convertDPToPixel(getContext(), 22));
            }
        } else {
            divider.setVisibility(GONE);
        }
    }

    public boolean isChecked() {
        return toggleButton.isSelected();
    }

    /**
     * Selection is the stored checked state; the label text only follows it.
     */
    public void setChecked(boolean selected) {
        toggleButton.setSelected(selected);

        if (selected) {
            toggleButton.setText(getContext().getString(R.string.Overall_BTN_ON));
        } else {
            toggleButton.setText(getContext().getString(R.string.Overall_BTN_OFF));
        }
    }

    /**
     * Recolours and re-enables the toggle from this flag alone, without consulting readOnly.
     */
    public void setToggleEnabled(boolean enabled) {
        this.toggleEnabled = enabled;
        setupToggleButton();
    }

    public void setCheckedStateChangeListener(CheckedStateChangeListener listener) {
        this.checkedStateChangeListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnToggle) {
            if (!readOnly && !invalid) {
                if (checkedStateChangeListener != null) {
                    // The listener receives the state before the flip here and the new state in
                    // stateChanged; if it refuses, nothing changes.
                    if (checkedStateChangeListener.stateChangeAllowed(this,
                            toggleButton.isSelected())) {
                        setChecked(!toggleButton.isSelected());
                        checkedStateChangeListener.stateChanged(this,
                                toggleButton.isSelected());
                    }
                } else {
                    // Without a listener the toggle flips with no notification.
                    setChecked(!toggleButton.isSelected());
                }
            }
        }
    }
}
