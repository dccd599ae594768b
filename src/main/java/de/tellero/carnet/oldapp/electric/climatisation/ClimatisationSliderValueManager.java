/*
 * Maps a 0–29 slider to the climatisation target temperature and back, in half-degree Celsius or
 * whole-degree Fahrenheit steps chosen by unitSpec. The slider configuration it hands out takes
 * its start position from the current climater settings in electricVehicleManager and labels each
 * position. The two end positions show coloured low and high words in place of a number.
 * convertToTargetTemperature turns the chosen position back into deci-Kelvin for sending. The
 * fields are package-visible and stay null or zero until a subclass fills them, so every method
 * here needs them set first.
 */
package de.tellero.carnet.oldapp.electric.climatisation;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import de.tellero.carnet.oldapp.base.ui.SliderView;
import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.electric.ElectricVehicleManager;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.UnitUtils;

/**
 * This class provides SliderConfiguration for editing the target temperature.
 */
public class ClimatisationSliderValueManager {

    // temperature at slider value 0 in °C
    private static final float OFFSET_CELSIUS = 15.5f;
    // temperature at slider value 0 in °F
    private static final float OFFSET_FAHRENHEIT = 59f;

    /**
     * Highest slider position, giving 30 positions in all: Celsius runs 15.5 + 29 / 2 = 30.0 °C
     * and Fahrenheit 59 + 29 = 88 °F, though both end positions show a label instead of a number.
     */
    public static final int MAX_STEPS = 29;

    /**
     * These fields are filled from outside this class, by the subclass's initialisation, before
     * any method here is used.
     */
    ElectricVehicleManager electricVehicleManager;

    String stringHiTemperature;

    String stringLowTemperature;

    int colorLow;

    int colorHigh;

    UnitSpec unitSpec;

    /**
     * Each call builds a new configuration object, but it reads unitSpec and the vehicle settings
     * only when its methods run, so those values are taken at that time.
     */
    public SliderView.SliderConfiguration getSliderConfigurationForTemperature() {
        return new SliderView.SliderConfiguration() {
            @Override
            public int getMaxValue() {
                return MAX_STEPS;
            }

            @Override
            public int getInitialValue() {
                // If no settings are stored, getSettings supplies defaults, so the start position
                // comes from the default target temperature.
                return convertToSliderValue(electricVehicleManager.getClimater().getSettings().getTargetTemperatureInDeciKelvin());
            }

            @Override
            public CharSequence getTextForValue(int value) {
                // Uses <= 0 and >= MAX_STEPS, so positions beyond either end, for example a
                // negative one from a temperature below the offset, still show the LO or HI label.
                if (isMinValue(value)) {
                    return getMinValueLabel();
                } else if (isMaxValue(value)) {
                    return getMaxValueLabel();
                } else {
                    float convertedValue;
                    if (unitSpec.isCelsius()) {
                        convertedValue = convertSliderValueToCelsius(value);
                    } else {
                        convertedValue = convertSliderValueToFahrenheit(value);
                    }
                    // For example, position 10 shows 20.5 in Celsius or 69 in Fahrenheit, as
                    // formatted by unitSpec.
                    return unitSpec.formatDecimal(convertedValue);
                }
            }

            @Override
            public CharSequence getUnitText(int value) {
                // The LO and HI words stand on their own, so no unit is shown beside them.
                if (isMinValue(value) || isMaxValue(value)) {
                    return "";
                }
                return unitSpec.getTemperatureUnitString();
            }

        };
    }

    /**
     * Reads the slider's current position, turns it into a temperature in the active unit and then
     * into deci-Kelvin through UnitUtils.
     */
    public int convertToTargetTemperature(SliderView sliderView) {
        if (sliderView == null) {
            L.w("arguments must not be null");
            // Integer.MAX_VALUE is the only result that tells callers no slider was given.
            return Integer.MAX_VALUE;
        }
        if (unitSpec.isCelsius()) {
            float temperature = convertSliderValueToCelsius(sliderView.getValue());
            return UnitUtils.convertCelsiusToDeciKelvin(temperature);
        } else {
            float temperature = convertSliderValueToFahrenheit(sliderView.getValue());
            return UnitUtils.convertFahrenheitToDeciKelvin(temperature);
        }
    }

    /**
     * The inverse of the two private conversions below; the int cast truncates toward zero, so
     * positions in between round down for positive results.
     */
    public int convertToSliderValue(float temperatureDeciKelvin) {
        if (unitSpec.isCelsius()) {
            // Two positions per degree: a Celsius reading of 20.5 gives (20.5 − 15.5) × 2 = 10,
            // and 21.9 gives 12.8, cast to 12.
            return (int) ((UnitUtils.convertDeciKelvinToCelcius(temperatureDeciKelvin) - OFFSET_CELSIUS) * 2);
        } else {
            // One position per degree: 70 °F gives 70 − 59 = 11.
            return (int) (UnitUtils.convertDeciKelvinToFahrenheit(temperatureDeciKelvin) - OFFSET_FAHRENHEIT);
        }

    }

    private float convertSliderValueToCelsius(int sliderValue) {
        // Position 10 gives 10 / 2 + 15.5 = 20.5 °C; the float division keeps the half degree.
        return (sliderValue / 2f) + OFFSET_CELSIUS;
    }

    private float convertSliderValueToFahrenheit(int sliderValue) {
        // position 1 <-> 60 °F
        // position offsets <-> 1 °F/position
        return sliderValue + OFFSET_FAHRENHEIT;
    }

    private boolean isMinValue(int value) {
        return value <= 0;
    }

    private boolean isMaxValue(int value) {
        return value >= MAX_STEPS;
    }

    /**
     * The colour span covers the whole label, from index 0 to its length.
     */
    private SpannableString getMinValueLabel() {
        SpannableString spannedString = new SpannableString(stringLowTemperature);
        spannedString.setSpan(new ForegroundColorSpan(colorLow), 0, stringLowTemperature.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannedString;
    }

    private SpannableString getMaxValueLabel() {
        SpannableString spannedString = new SpannableString(stringHiTemperature);
        spannedString.setSpan(new ForegroundColorSpan(colorHigh), 0, stringHiTemperature.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannedString;
    }

}
