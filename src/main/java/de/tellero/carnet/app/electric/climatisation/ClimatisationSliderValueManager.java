/*
 * Maps an integer slider from 0 to 29 to a climatisation target temperature and back. The backend
 * stores the temperature in deci-Kelvin. In Celsius the slider moves half a degree per step from
 * 15.5; in Fahrenheit it moves one degree per step from 59. The two ends show colored LO and HI
 * labels with no unit. The package-visible fields are set from outside, as the subclass's init_
 * does, and they must be filled before any method is called.
 */
package de.tellero.carnet.app.electric.climatisation;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import de.tellero.carnet.app.base.ui.SliderView;
import de.tellero.carnet.app.base.ui.UnitSpec;
import de.tellero.carnet.app.electric.ElectricVehicleManager;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.UnitUtils;

public class ClimatisationSliderValueManager {

    // temperature in Fahrenheit at slider value 0, one degree per step
    private static final float OFFSET_FAHRENHEIT = 59f;
    // temperature in Celsius at slider value 0, half a degree per step
    private static final float OFFSET_CELSIUS = 15.5f;
    /**
     * The top step gives 15.5 + 29/2 = 30.0 °C, or 59 + 29 = 88 °F.
     */
    public static final int MAX_STEPS = 29;

    UnitSpec unitSpec;

    ElectricVehicleManager electricVehicleManager;

    String stringHiTemperature;

    String stringLowTemperature;

    int colorHigh;

    int colorLow;

    public SliderView.SliderConfiguration getSliderConfigurationForTemperature() {
        return new SliderView.SliderConfiguration() {

            @Override
            public int getMaxValue() {
                return MAX_STEPS;
            }

            @Override
            public int getInitialValue() {
                // Starts the slider from the target temperature already stored in the climater
                // settings, which is given in deci-Kelvin.
                int initialValue = convertToSliderValue(electricVehicleManager.getClimater()
                        .getSettings().getTargetTemperatureInDeciKelvin());
                return initialValue;
            }

            @Override
            public CharSequence getTextForValue(int value) {
                // The end values show only the LO or HI label, never a number.
                if (isMinValue(value)) {
                    return getMinValueLabel();
                } else if (isMaxValue(value)) {
                    return getMaxValueLabel();
                } else {
                    final float valueNormal;
                    if (unitSpec.isCelsius()) {
                        valueNormal = convertSliderValueToCelsius(value);
                    } else {
                        valueNormal = convertSliderValueToFahrenheit(value);
                    }
                    // For example, step 9 in Celsius gives 9/2 + 15.5 = 20.0 before formatting.
                    return unitSpec.formatDecimal(valueNormal);
                }
            }

            @Override
            public CharSequence getUnitText(int value) {
                if (isMinValue(value) || isMaxValue(value)) {
                    // An empty unit keeps the LO and HI labels standing alone.
                    return "";
                } else {
                    return unitSpec.getTemperatureUnitString();
                }
            }
        };
    }

    /**
     * With a null view it returns Integer.MAX_VALUE as a marker, so callers must check for it
     * before sending the value.
     */
    public int convertToTargetTemperature(SliderView temperatureSliderView) {
        if (temperatureSliderView == null) {
            L.w("arguments must not be null");
            return Integer.MAX_VALUE;
        }

        if (unitSpec.isCelsius()) {
            final float doubleTemp = convertSliderValueToCelsius(temperatureSliderView.getValue());
            return UnitUtils.convertCelsiusToDeciKelvin(doubleTemp);
        } else {
            final float doubleTemp = convertSliderValueToFahrenheit(temperatureSliderView.getValue());
            return UnitUtils.convertFahrenheitToDeciKelvin(doubleTemp);
        }
    }

    /**
     * This inverts the step formulas, and the int cast truncates without clamping. For example,
     * 21.3 °C gives (21.3 - 15.5) * 2 = 11.6, which becomes 11 (21.0 °C). A value of 14 °C gives
     * -3, which is outside the slider range.
     */
    public int convertToSliderValue(float temperatureValue) {
        if (unitSpec.isCelsius()) {
            float temperature = UnitUtils.convertDeciKelvinToCelcius(temperatureValue);
            float sliderScaled = temperature - OFFSET_CELSIUS;
            sliderScaled = sliderScaled * 2; // multiplicator to fit half degree
            return (int) sliderScaled;
        } else {
            float temperature = UnitUtils.convertDeciKelvinToFahrenheit(temperatureValue);
            float sliderScaled = temperature - OFFSET_FAHRENHEIT;
            return (int) sliderScaled;
        }
    }

    private float convertSliderValueToCelsius(int sliderValue) {
        return (sliderValue / 2.0f) + OFFSET_CELSIUS;
    }

    private float convertSliderValueToFahrenheit(int sliderValue) {
        return sliderValue + OFFSET_FAHRENHEIT;
    }

    private boolean isMinValue(int value) {
        // Anything at or below zero counts as the minimum, so out-of-range values still get the LO
        // label.
        return value <= 0;
    }

    private boolean isMaxValue(int value) {
        return value >= MAX_STEPS;
    }

    private SpannableString getMinValueLabel() {
        SpannableString contentText = new SpannableString(stringLowTemperature);
        // The color span covers the whole label text.
        contentText.setSpan(new ForegroundColorSpan(colorLow), 0,
                stringLowTemperature.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return contentText;
    }

    private SpannableString getMaxValueLabel() {
        SpannableString contentText = new SpannableString(stringHiTemperature);
        contentText.setSpan(new ForegroundColorSpan(colorHigh), 0,
                stringHiTemperature.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return contentText;
    }

}
