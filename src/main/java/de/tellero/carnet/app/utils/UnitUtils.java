package de.tellero.carnet.app.utils;

import java.util.ArrayList;
import java.util.Arrays;

public class UnitUtils {

    public static final int ONE_MILE_IN_FEET = 5280;
    public static final int ONE_KILOMETER_IN_METER = 1000;
    /**
     * Dividing this by liters per 100 km gives UK miles per gallon: 5 L/100 km gives about 56.5
     * mpg.
     */
    public static final float LITERS_PER_100_KM_TO_MPG_UK = 282.481f;

    /**
     * The minimum accepted temperature is -80° celcius (-112° fahrenheit). The maximum accepted temperature is 80°
     * celcius (176° fahrenheit). These values were derived by multiplying the
     * lowest accepted/highest accepted valid temperature (193 K/353K) by 10.
     */
    private static final float MIN_VALID_TEMPERATURE_IN_DECI_KELVIN = 1930;

    /**
     * Both bounds are inclusive.
     */
    private static final float MAX_VALID_TEMPERATURE_IN_DECI_KELVIN = 3530;

    /**
     * Multipliers for roundToFraction: Fahrenheit rounds to whole degrees, Celsius to half
     * degrees.
     */
    private static int FRACTION_FAHRENHEIT = 1;
    private static int FRACTION_CELSIUS = 2;

    /**
     * The three tables are parallel: the same index links a deci-Kelvin value to its Fahrenheit
     * and Celsius display value, e.g. 2950 to 71 °F and 21.5 °C. All three need 30 entries in the
     * same order.
     */
    private static final ArrayList<Integer> deziKelvin = new ArrayList<Integer>(Arrays.asList(
            2885, 2890, 2895, 2900, 2905, 2910, 2915, 2920, 2925, 2930,
            2935, 2940, 2945, 2950, 2955, 2960, 2965, 2970, 2975, 2980,
            2985, 2990, 2995, 3000, 3005, 3010, 3015, 3020, 3025, 3030
    ));

    private static final ArrayList<Float> fahrenheit = new ArrayList<Float>(Arrays.asList(
            59.0f, 60.0f, 61.0f, 62.0f, 63.0f, 64.0f, 65.0f, 66.0f, 67.0f, 68.0f,
            69.0f, 70.0f, 71.0f, 72.0f, 73.0f, 74.0f, 75.0f, 76.0f, 77.0f, 78.0f,
            79.0f, 80.0f, 81.0f, 82.0f, 83.0f, 84.0f, 85.0f, 86.0f, 87.0f, 88.0f
    ));

    private static final ArrayList<Float> celsius = new ArrayList<Float>(Arrays.asList(
            15.5f, 16.0f, 16.5f, 17.0f, 17.5f, 18.0f, 18.5f, 19.0f, 19.5f, 20.0f, 20.5f,
            21.0f, 21.5f, 22.0f, 22.5f, 23.0f, 23.5f, 24.0f, 24.5f, 25.0f, 25.5f, 26.0f,
            26.5f, 27.0f, 27.5f, 28.0f, 28.5f, 29.0f, 29.5f, 30.0f
    ));

    /**
     * Check if the passed in temperature is valid.
     *
     * @param valueInDeciKelvin the temperature to check.
     * @return returns true if the passed in temperature is valid.
     */
    public static boolean isValidTempereatureInDeciKelvin(float valueInDeciKelvin) {
        return valueInDeciKelvin >= MIN_VALID_TEMPERATURE_IN_DECI_KELVIN
                && valueInDeciKelvin <= MAX_VALID_TEMPERATURE_IN_DECI_KELVIN;
    }

    public static float convertDeciKelvinToCelcius(float kelvinValue) {

        // The value is truncated before the lookup, so 2887.9 misses the table and uses the
        // formula: 288.79 - 273 = 15.79, rounded to 16.0.
        int deciCelvinIndex = deziKelvin.indexOf((int) kelvinValue);

        if (deciCelvinIndex != -1){
            return celsius.get(deciCelvinIndex);
        }

        return roundToFraction(kelvinValue / 10 - 273, FRACTION_CELSIUS);
    }

    public static float convertDeciKelvinToFahrenheit(float kelvinValue) {

        int deciCelvinIndex = deziKelvin.indexOf((int) kelvinValue);

        if (deciCelvinIndex != -1){
            return fahrenheit.get(deciCelvinIndex);
        }

        // Same linear scale as the table, 5 deci-Kelvin per degree from 2885 = 59 °F. Example:
        // 2887.9 gives 59.58, rounded to 60.0.
        return roundToFraction((((kelvinValue - 2885) / 5) + 59), FRACTION_FAHRENHEIT);
    }

    /**
     * converts in °C to deci Kelvin
     */
    public static int convertCelsiusToDeciKelvin(float celsiusTemp) {

        // The lookup needs an exact float match, so only table values like 21.5 map to table
        // entries; 31.0 falls through to (273 + 31) * 10 = 3040.
        int celsiusIndex = celsius.indexOf(celsiusTemp);

        if (celsiusIndex != -1){
            return deziKelvin.get(celsiusIndex);
        }

        return (int) ((273 + celsiusTemp) * 10);
    }

    /**
     * converts in °F to deci Kelvin
     */
    public static int convertFahrenheitToDeciKelvin(float fahrenheitTemp) {

        int fahrenheitIndex = fahrenheit.indexOf(fahrenheitTemp);

        if (fahrenheitIndex != -1){
            return deziKelvin.get(fahrenheitIndex);
        }

        // Inverse of the Fahrenheit formula: 90 °F gives 2885 + 5 * 31 = 3040.
        return (int) (2885 + (5 * (fahrenheitTemp - 59)));
    }

    public static float kilometersToMiles(double kilometers) {
        return (float) (0.6213592290878296 * kilometers);
    }

    public static float milesToKilometers(float miles) {
        // Uses the same factor as kilometersToMiles, so the two conversions invert each other.
        return miles / 0.6213592f;
    }

    public static float metersToFeet(float meter) {
        return 3.2808f * meter;
    }

    /**
     * @param litersPer100km average consumption in liters per 100 km
     * @return UK average consumption in miles per gallon
     */
    public static float litersPer100kmToMpg(float litersPer100km) {
        // Input 0 gives Infinity, because this is float division.
        return LITERS_PER_100_KM_TO_MPG_UK / litersPer100km;
    }

    /**
     * Returns the next multiple of 'increaseInterval' above number if interval fits.
     * (e.g. 2.4 increased to multiple of 1 is 3.0).
     *
     * @param number           The number which we would like to increase to be a multiple of the increaseInterval
     * @param increaseInterval The interval to which the number has to be increased.
     * @return the next multiple of 'increaseInterval' above number if interval fits.
     * (e.g. roundUpTo(2.4, 1) returns 3.0). If the integer part of number equals increaseInterval or
     * increaseInterval is below 1, the method returns number.
     */
    public static double roundUpToNextMultipleOf(double number, int increaseInterval) {
        // no round-up needed, interval too small or number equals increaseInterval
        if ((int) number == increaseInterval || increaseInterval < 1) {
            return number;
        }
        final double modulo = number / (double) increaseInterval;
        return Math.ceil(modulo) * increaseInterval;
    }

    /**
     * round a value to the required fraction (e.g. 2 rounds to halves).
     *
     * @param value The value to round
     */
    private static float roundToFraction(double value, int fraction) {

        // A fraction of 0 returns 0 rather than dividing by zero.
        if (fraction == 0) {
            return 0f;
        }

        // With fraction 2, 21.3 becomes round(42.6) / 2 = 21.5.
        return (float) Math.round(value * fraction) / fraction;
    }

}
