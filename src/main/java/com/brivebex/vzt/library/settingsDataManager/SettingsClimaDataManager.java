/*
 * Maps a 0–29 climate slider to half-degree Celsius targets and labels, and converts between
 * slider positions and deci-Kelvin values through UnitUtils. The slider configuration built here
 * shows LO and HI in colored text at the two ends and a formatted Celsius value with a unit in
 * between. A stored preference integer decides whether a slider position is turned back into
 * deci-Kelvin as Celsius or as Fahrenheit. The context is held until onDestroy clears it, so calls
 * that read strings or preferences must come before that.
 */
package com.brivebex.vzt.library.settingsDataManager;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.VztSliderView;
import com.brivebex.vzt.library.settingsDataManager.other.UnitUtils;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;

import java.text.DecimalFormat;

public class SettingsClimaDataManager {
    /**
     * Celsius at slider position 0; each step adds half a degree.
     */
    private static final float OFFSET_CELSIUS = 15.5f;
    /**
     * Fahrenheit at slider position 0; each step adds one whole degree.
     */
    private static final float OFFSET_FAHRENHEIT = 59.f;

    /**
     * Top slider position; with the Celsius mapping it equals 15.5 + 29/2 = 30.0.
     */
    public static final int MAX_STEPS = 29;
    private Context mContext;

    private int colorHigh;
    private String stringHiTemperature;

    private int colorLow;
    private String stringLowTemperature;

    /**
     * One decimal place and at least one integer digit, so 16 formats as "16.0".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.0");

    public SettingsClimaDataManager(Context context) {
        mContext = context;
        stringHiTemperature = context.getString(R.string.Settings_EV_Label_HI);
        stringLowTemperature = context.getString(R.string.Settings_EV_Label_LO);
        colorHigh = context.getResources().getColor(R.color.setting_a_red_hi);
        colorLow = context.getResources().getColor(R.color.setting_a_blue_low);
    }

    public VztSliderView.SliderConfiguration getSliderConfigurationForTemperature() {
        return new VztSliderView.SliderConfiguration() {

            @Override
            public int getMaxValue() {
                return MAX_STEPS;
            }

            @Override
            public int getInitialValue() {
                // The starting position comes from a fixed deci-Kelvin target run through
                // convertToSliderValue.
                return convertToSliderValue(2940);
            }

            @Override
            public CharSequence getTextForValue(int value) {
                // The end positions show the colored LO and HI labels instead of the numbers 15.5
                // and 30.0.
                if (isMinValue(value)) {
                    return getMinValueLabel();
                } else if (isMaxValue(value)) {
                    return getMaxValueLabel();
                }
                float temperature = convertSliderValueToCelsius(value);
                return formatDecimal(temperature);
            }

            @Override
            public CharSequence getUnitText(int value) {
                // No unit is shown beside the LO and HI labels.
                if (isMinValue(value) || isMaxValue(value)) {
                    return "";
                }
                return getTemperatureUnitString();
            }
        };
    }

    private boolean isMinValue(int value) {
        // Anything at or below zero, including out-of-range negatives, counts as the LO end.
        return (value) <= 0;
    }

    private boolean isMaxValue(int value) {
        return (value) >= MAX_STEPS;
    }

    private SpannableString getMinValueLabel() {
        SpannableString spannedString = new SpannableString(stringLowTemperature);
        // The color covers the whole label text.
        spannedString.setSpan(new ForegroundColorSpan(colorLow),
                0,
                stringLowTemperature.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannedString;
    }

    private SpannableString getMaxValueLabel() {
        SpannableString spannedString = new SpannableString(stringHiTemperature);
        spannedString.setSpan(new ForegroundColorSpan(colorHigh),
                0,
                stringHiTemperature.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannedString;
    }

    /**
     * Position 5 gives 5/2 + 15.5 = 18.0; the float division keeps the half degrees.
     */
    private float convertSliderValueToCelsius(int value) {
        return ((float) value / 2f) + OFFSET_CELSIUS;
    } // 16.0,...,29.5

    private float convertSliderValueToFahrenheit(int value) {
        // Position 10 gives 69 degrees Fahrenheit.
        return (float) value + OFFSET_FAHRENHEIT;
    }

    public String getTemperatureUnitString() {
        return mContext.getString(R.string.VZT_Overall_Units_25);
    }

    public String formatDecimal(float temperature) {
        return decimalFormat.format(temperature);
    }

    public int convertToSliderValue(float climateControlTargetTemperature) {
        // Inverse of convertSliderValueToCelsius; the cast truncates, so 20.2 °C gives (20.2 -
        // 15.5) × 2 = 9.4, which becomes 9, i.e. 20.0 °C.
        return (int) ((UnitUtils.convertDeciKelvinToCelcius(climateControlTargetTemperature) - OFFSET_CELSIUS) * 2f);
    }

    public void onDestroy() {
        mContext = null;
    }

    public void putClimaDataToSP(int clima) {
        SharedPreferencesHelper.getInstance().put(mContext.getString(R.string.pref_fingerprint_clima), clima);
    }

    public int getClimaDataToSP() {
        // A missing preference reads as 0, which convertToTargetTemperature treats as the
        // Fahrenheit case.
        return ((Integer) SharedPreferencesHelper.getInstance().getSharedPreference(mContext.getString(R.string.pref_fingerprint_clima), 0)).intValue();
    }

    public int convertToTargetTemperature(VztSliderView slider) {
        if (slider == null) {
            LogUtils.w("arguments must not be null");
            // Integer.MAX_VALUE marks the no-slider case, so callers must check for it before
            // using the result.
            return Integer.MAX_VALUE;
        }
        // A nonzero stored value selects the half-degree Celsius mapping; zero maps the position
        // as whole Fahrenheit degrees.
        if (getClimaDataToSP() != 0) {
            float target = convertSliderValueToCelsius(slider.getValue());
            return UnitUtils.convertCelsiusToDeciKelvin(target);
        } else {
            float value = convertSliderValueToFahrenheit(slider.getValue());
            return UnitUtils.convertFahrenheitToDeciKelvin(value);
        }
    }
}
