/*
 * Compound view that shows a value and its unit in two TextViews, styled from the custom textColor
 * and size attributes. The constructor only reads those attributes. tvValue and tvUnit are not
 * assigned in this class and must be non-null before initViews or any setter runs. initViews
 * applies the small or large text styles and the configured color; setEnabled switches between
 * that color and t2.
 */
package de.tellero.carnet.app.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;

public class ValueUnitView extends RelativeLayout {

    private static final int SMALL_STYLE = 0;
    private static final int LARGE_STYLE = 1;
    TextView tvValue;
    TextView tvUnit;
    private int textColor;
    private int style;

    public ValueUnitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor the attributes are skipped, so textColor and style keep their
        // default 0, which also means the small style.
        if (!isInEditMode()) {
            configureStyles(attrs);
        }
    }

    private void configureStyles(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ValueUnitView_, 0, 0);
        try {
            final int defaultColor;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                defaultColor = getResources().getColor(R.color.a_dark_grey, null);
            } else {
                defaultColor = getResources().getColor(R.color.a_dark_grey);
            }
            textColor = a.getColor(R.styleable.ValueUnitView__textColor, defaultColor);
            // Any size value other than LARGE_STYLE, including an unknown one, falls back to the
            // small text styles in initViews.
            style = a.getInt(R.styleable.ValueUnitView__size, SMALL_STYLE);
        } finally {
            // Recycled in finally, so the TypedArray is released even if reading a color throws.
            a.recycle();
        }
    }

    /**
     * applies the configured text appearance and color to the value and unit views
     */
    void initViews() {
        int valueStyle;
        int unitStyle;
        if (style != LARGE_STYLE) {
            valueStyle = R.style.typo_02_t1_mono;
            unitStyle = R.style.typo_05_t1;
        } else {
            valueStyle = R.style.typo_01_t1_mono;
            unitStyle = R.style.typo_04_t1;
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tvValue.setTextAppearance(valueStyle);
            tvUnit.setTextAppearance(unitStyle);
        } else {
            tvValue.setTextAppearance(getContext(), valueStyle);
            tvUnit.setTextAppearance(getContext(), unitStyle);
        }

        setTextColor(textColor);
    }

    public void setValue(CharSequence value) {
        tvValue.setText(value);
    }

    public void setUnit(CharSequence unit) {
        tvUnit.setText(unit);
    }

    /**
     * Clears the unit so the spannable message uses the value slot alone.
     */
    public void setInfo(SpannableString infoString) {
        tvUnit.setText("");
        tvValue.setText(infoString);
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
            setTextColor(getResources().getColor(R.color.t2));
        }
    }
}
