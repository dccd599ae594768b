/*
 * Renders one row for a timer profile: a text label, an optional checkmark, climate and charging
 * icons and a divider, all inflated from a layout into this RelativeLayout. Options come from XML
 * attributes or from setters. Each setter stores its flag and reruns the matching setup step, so
 * the child views must already have been looked up. bind fills the row from a TimerProfile and
 * keeps its profile id. When the row is checkable, a click toggles the checkmark after asking any
 * CheckedStateChangeListener for permission, then reports the new state.
 */
package com.brivebex.vzt.library.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.listener.CheckedStateChangeListener;
import com.brivebex.vzt.library.other.TimerProfile;
import com.brivebex.vzt.library.ui.widget.VztDividerView;
import com.brivebex.vzt.library.ui.widget.VztTextAttributes;
import com.brivebex.vzt.library.util.LayoutUtils;

public class VztLocationProfileSummaryView extends RelativeLayout {

    ImageView checkbox;
    TextView textLabel;
    VztDividerView divider;
    private VztTextAttributes textAttributes;
    private boolean showDivider;
    private boolean indent;
    private boolean indentDivider;
    private boolean readOnly;
    private boolean checkable;
    private CheckedStateChangeListener checkedStateChangeListener;
    ImageView climateIcon;
    ImageView chargingIcon;
    /**
     * Stays 0 until bind is called; getProfileId returns it as stored.
     */
    private int profileId;

    /**
     * Rows built in code get empty text attributes and a shown divider. indent, indentDivider,
     * readOnly and checkable stay false.
     */
    public VztLocationProfileSummaryView(android.content.Context context) {
        super (context);
        textAttributes = new VztTextAttributes();
        showDivider = true;
        setupViews(context);
    }

    public VztLocationProfileSummaryView(android.content.Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attribute defaults are text size and color 0, no indent, a shown divider that is not
        // indented, editable, and not checkable. The TypedArray is recycled before the views are
        // inflated, so every value is copied into fields first.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VZT_LocationProfileSummaryView_);
        textAttributes = new VztTextAttributes();
        textAttributes.setText(typedArray.getString(R.styleable.VZT_LocationProfileSummaryView__android_text))
                .setTextSize(typedArray.getDimensionPixelSize(R.styleable.VZT_LocationProfileSummaryView__android_textSize, 0))
                .setTextColor(typedArray.getResourceId(R.styleable.VZT_LocationProfileSummaryView__android_textColor, 0));
        indent = typedArray.getBoolean(R.styleable.VZT_LocationProfileSummaryView__indent, false);
        showDivider = typedArray.getBoolean(R.styleable.VZT_LocationProfileSummaryView__showDivider, true);
        indentDivider = typedArray.getBoolean(R.styleable.VZT_LocationProfileSummaryView__indentDivider, false);
        readOnly = typedArray.getBoolean(R.styleable.VZT_LocationProfileSummaryView__readOnly, false);
        checkable = typedArray.getBoolean(R.styleable.VZT_LocationProfileSummaryView__checkable, false);
        typedArray.recycle();
        setupViews(context);
    }

    /**
     * The child views are looked up before the setup steps because each step and the setEnabled
     * override dereference them. readOnly is applied last for the same reason.
     */
    void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.vzt_a_view_rdt_profile_summary, this);
        textLabel = (TextView) findViewById(R.id.textLabel);
        checkbox = (ImageView) findViewById(R.id.checkbox);
        climateIcon = (ImageView) findViewById(R.id.climateIcon);
        chargingIcon = (ImageView) findViewById(R.id.chargingIcon);
        divider = (VztDividerView) findViewById(R.id.vzt_divider_line);
        setupCheckbox();
        setupTextLabel();
        setupDivider();
        if(readOnly) {
            setEnabled(false);
        }
    }

    private void setupCheckbox() {
        if(checkable) {
            checkbox.setVisibility(VISIBLE);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // checkable is checked again at click time because setCheckable(false) hides
                    // the checkbox but leaves this listener attached.
                    if(checkable && isEnabled()) {
                        if(checkedStateChangeListener != null) {
                            // The listener gets the state before the toggle in stateChangeAllowed
                            // and the state after it in stateChanged. A false answer leaves the
                            // row unchanged and sends no stateChanged call.
                            if(checkedStateChangeListener.stateChangeAllowed(VztLocationProfileSummaryView.this, checkbox.isSelected())) {
                                setChecked(!checkbox.isSelected());
                                checkedStateChangeListener.stateChanged(VztLocationProfileSummaryView.this, checkbox.isSelected());
                            }
                        } else {
                            setChecked(!checkbox.isSelected());
                        }
                    }
                }
            });
            // Starts unchecked, which makes the checkmark INVISIBLE rather than GONE, so its space
            // stays reserved in the row.
            setChecked(false);
        } else {
            checkbox.setVisibility(GONE);
        }
    }

    private void setupTextLabel() {
        if(indent) {
            // The params are edited in place without setLayoutParams, during construction before
            // the first layout pass. Without indent the layout's own margin is kept, unlike
            // setIndent(false), which forces 17dp.
            LayoutParams layoutParams = (LayoutParams)textLabel.getLayoutParams();
            layoutParams.setMarginStart(LayoutUtils.convertDPToPixel(getContext(), 40));
        }
        textAttributes.applyAttributes(textLabel);
    }

    private void setupDivider() {
        if(showDivider) {
            divider.setVisibility(VISIBLE);
            LayoutParams layoutParams = (LayoutParams)divider.getLayoutParams();
            // An indented divider gets a 22dp start margin and a plain one gets 0. Reassigning the
            // params makes a later call from setIndentDivider take effect.
            if(indentDivider) {
                layoutParams.setMarginStart(LayoutUtils.convertDPToPixel(getContext(), 22));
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
        super.setEnabled(enabled);
        // Enabled and disabled rows differ only in label color (t1 or t2) and in the active or off
        // variant of each icon. Icon visibility is left untouched.
        if(enabled) {
            textLabel.setTextColor(getResources().getColor(R.color.t1));
            checkbox.setImageResource(R.mipmap.a_icn_checkmark);
            climateIcon.setImageResource(R.mipmap.a_icn_climate_active);
            chargingIcon.setImageResource(R.mipmap.a_icn_charging_active);
        } else {
            textLabel.setTextColor(getResources().getColor(R.color.t2));
            checkbox.setImageResource(R.mipmap.a_icn_checkmark_disabled);
            climateIcon.setImageResource(R.mipmap.a_icn_climate_off);
            chargingIcon.setImageResource(R.mipmap.a_icn_charging_off);
        }
    }

    public void setIndentDivider(boolean indentDivider) {
        this.indentDivider = indentDivider;
        setupDivider();
    }

    public void setIndent(boolean indent) {
        this.indent = indent;
        // Unlike setupTextLabel, both branches set an explicit margin: 40dp when indented, 17dp
        // otherwise.
        LayoutParams layoutParams = (LayoutParams)textLabel.getLayoutParams();
        if(indent) {
            layoutParams.setMarginStart(LayoutUtils.convertDPToPixel(getContext(), 40));
        } else {
            layoutParams.setMarginStart(LayoutUtils.convertDPToPixel(getContext(), 17));
        }
        textLabel.setLayoutParams(layoutParams);
    }

    /**
     * Each call reruns setupCheckbox, which attaches a fresh click listener and resets the row to
     * unchecked when checkable is true.
     */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        setupCheckbox();
    }

    public boolean isChecked() {
        return this.checkbox.isSelected();
    }

    /**
     * Visibility follows the checked state: checked shows the checkmark and unchecked makes it
     * INVISIBLE. Because this ignores checkable, setChecked(true) also shows the checkmark on a
     * row that is not checkable.
     */
    public void setChecked(boolean selected) {
        this.checkbox.setSelected(selected);
        if(selected) {
            this.checkbox.setVisibility(VISIBLE);
        } else {
            this.checkbox.setVisibility(INVISIBLE);
        }
    }

    public void setCheckedStateChangeListener(CheckedStateChangeListener listener) {
        checkedStateChangeListener = listener;
    }


    /**
     * Only the text, the icon visibility and the stored id change. The checked and enabled states
     * stay as they were.
     */
    public void bind(TimerProfile timerProfile) {

        textLabel.setText(timerProfile.getProfileName());
        setClimateSupported(timerProfile.isOperationClimatisation());
        setChargingSupported(timerProfile.isOperationCharging());

        profileId = timerProfile.getProfileID();
    }

    public int getProfileId() {
        return profileId;
    }

    /**
     * GONE rather than INVISIBLE, so an unsupported operation's icon takes no room in the row.
     */
    private void setChargingSupported(boolean chargingSupported) {
        if (chargingSupported) {
            chargingIcon.setVisibility(VISIBLE);
        } else {
            chargingIcon.setVisibility(GONE);
        }
    }

    private void setClimateSupported(boolean chargingSupported) {
        if (chargingSupported) {
            climateIcon.setVisibility(VISIBLE);
        } else {
            climateIcon.setVisibility(GONE);
        }
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        setupDivider();
    }


}
