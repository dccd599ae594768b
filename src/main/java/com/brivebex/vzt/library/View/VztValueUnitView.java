/*
 * Shows a value beside its unit in two TextViews whose text appearance depends on a small or large
 * style attribute and whose color comes from a textColor attribute, with a_dark_grey as default.
 * Attributes are read in the constructor before inflation, then initViews applies them; in the
 * layout editor the attributes are skipped and both fields keep 0, which selects the small style.
 * setEnabled switches between the configured color and the t2 color.
 */
package com.brivebex.vzt.library.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivebex.vzt.library.R;

public class VztValueUnitView extends RelativeLayout {

    /**
     * Values of the vztValueViewStyle attribute; any value other than LARGE_STYLE is treated as
     * small.
     */
    private static final int SMALL_STYLE = 0;
    private static final int LARGE_STYLE = 1;
    TextView tvValue;
    TextView tvUnit;
    private int style;
    private int textColor;


    public VztValueUnitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            configureStyles(attrs);
        }
        InitView(context);
    }

    public void InitView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.vzt_a_view_distance_unit, this);
        tvValue = findViewById(R.id.tvValue);
        tvUnit = findViewById(R.id.tvUnit);
        initViews();
    }

    private void configureStyles(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.VZT_ValueUnitView_, 0, 0);
        try {
            int defaultColor;
            // getColor with a Theme argument exists from API 23; older versions use the deprecated
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                defaultColor = getResources().getColor(R.color.a_dark_grey, null);
            } else {
                defaultColor = getResources().getColor(R.color.a_dark_grey);
            }
            textColor = a.getColor(R.styleable.VZT_ValueUnitView__textColor, defaultColor);
            style = a.getInt(R.styleable.VZT_ValueUnitView__vztValueViewStyle, SMALL_STYLE);
        } finally {
            a.recycle(); //You have to recycle the TypedArray for other consumers.
        }
    }


    void initViews() {
        int tvValueTypoStyle = R.style.vzt_typo_02_t1_mono;
        int tvUnitTypoStyle = R.style.vzt_typo_05_t1;
        // Small keeps typo 02 for the value and 05 for the unit; large switches to 01 and 04.
        if (style != LARGE_STYLE) {//SMALL_STYLE

        } else {
            tvValueTypoStyle = R.style.vzt_typo_01_t1_mono;
            tvUnitTypoStyle = R.style.vzt_typo_04_t1;
        }
        // setTextAppearance(int) exists from API 23; older versions need the Context overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tvValue.setTextAppearance(tvValueTypoStyle);
            tvUnit.setTextAppearance(tvUnitTypoStyle);
        } else {
            tvValue.setTextAppearance(getContext(), tvValueTypoStyle);
            tvUnit.setTextAppearance(getContext(), tvUnitTypoStyle);
        }
        // The color is applied after the appearance, since a text appearance may carry its own
        // color that would otherwise win.
        setTextColor(textColor);

    }

    public void setValue(CharSequence value) {
        tvValue.setText(value);
    }

    public void setUnit(CharSequence unit) {
        tvUnit.setText(unit);
    }

    /**
     * Puts the whole styled text into the value view and empties the unit.
     */
    public void setInfo(SpannableString infoText) {
        tvUnit.setText("");
        tvValue.setText(infoText);
    }

    public void setTextColor(int color) {
        tvValue.setTextColor(color);
        tvUnit.setTextColor(color);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setTextColor(textColor);
        } else {
            // Disabled text uses t2; enabling restores the color read from the attributes, not one
            // set later through setTextColor.
            setTextColor(getResources().getColor(R.color.t2));
        }
    }
}
