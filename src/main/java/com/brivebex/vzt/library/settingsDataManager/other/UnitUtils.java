package com.brivebex.vzt.library.settingsDataManager.other;

import java.util.ArrayList;
import java.util.Arrays;

public class UnitUtils {


    public static final int ONE_KILOMETER_IN_METER = 1000;

    public static final float LITERS_PER_100_KM_TO_MPG_UK = 282.481f;

    public static final int ONE_MILE_IN_FEET = 5280;

    /*
    IMPORTANT

    When converting an integer to & from a float, the cheap conversion method is only exactly correct for temperatures
    that have exact values in deci-Kelvin.  If the temperature value received is a random number, then the conversion
    will be an approximation.
    */

    /* Temperature values in deci-Kelvin */

    private static final ArrayList<Integer> deziKelvin = new ArrayList<>(Arrays.asList(
            2885,
            2890,
            2895,
            2900,
            2905,
            2910,
            2915,
            2920,
            2925,
            2930,
            2935,
            2940,
            2945,
            2950,
            2955,
            2960,
            2965,
            2970,
            2975,
            2980,
            2985,
            2990,
            2995,
            3000,
            3005,
            3010,
            3015,
            3020,
            3025,
            3030
    ));

    /* These temperature values correspond to the above temperature values by index */

    private static final ArrayList<Float> fahrenheit = new ArrayList<>(Arrays.asList(
            59f,
            60f,
            61f,
            62f,
            63f,
            64f,
            65f,
            66f,
            67f,
            68f,
            69f,
            70f,
            71f,
            72f,
            73f,
            74f,
            75f,
            76f,
            77f,
            78f,
            79f,
            80f,
            81f,
            82f,
            83f,
            84f,
            85f,
            86f,
            87f,
            88f
    ));

    /**
     * Celsius table in half-degree steps, matched by index to the deci-kelvin table; all three
     * tables must keep the same length and order.
     */
    private static final ArrayList<Float> celsius = new ArrayList<>(Arrays.asList(
            15.5f,
            16f,
            16.5f,
            17f,
            17.5f,
            18f,
            18.5f,
            19f,
            19.5f,
            20f,
            20.5f,
            21f,
            21.5f,
            22f,
            22.5f,
            23f,
            23.5f,
            24f,
            24.5f,
            25f,
            25.5f,
            26f,
            26.5f,
            27f,
            27.5f,
            28f,
            28.5f,
            29f,
            29.5f,
            30f
    ));

    /**
     * Denominators for roundToFraction: whole degrees for Fahrenheit, half degrees for Celsius.
     */
    private static int FRACTION_FAHRENHEIT = 1;
    private static int FRACTION_CELSIUS = 2;

    /**
     * Inclusive range 1930 to 3530 deci-kelvin, which the 273 offset used below turns into -80.0
     * to 80.0 °C.
     */
    public static boolean isValidTempereatureInDeciKelvin(float temperature) {
        return (temperature >= 1930f) && (temperature <= 3530f);
    }

    /**
     * Converts from deci-kelvin to celsius
     */
    public static float convertDeciKelvinToCelcius(float temperature) {
        // The cast truncates, so 2885.7 still hits the 2885 entry and returns the exact table
        // value.
        int deciCelvinIndex = deziKelvin.indexOf((int) temperature);
        if (deciCelvinIndex != -1) {
            return celsius.get(deciCelvinIndex);
        }
        /*
            temperature is in deci-kelvin
            divide by 10 and subtract 273K for celsius
        */
        final float temperatureCelsius = temperature / 10f - 273f;
        // Off-table values round to the nearest half degree, e.g. 2957 -> 22.7 -> round(45.4) = 45
        // -> 22.5.
        return roundToFraction(temperatureCelsius, FRACTION_CELSIUS);
    }

    /**
     * Converts from deci-kelvin to fahrenheit
     */
    public static float convertDeciKelvinToFahrenheit(float temperature) {
        int deciCelvinIndex = deziKelvin.indexOf((int) temperature);
        if (deciCelvinIndex != -1) {
            return fahrenheit.get(deciCelvinIndex);
        }
        /*
            every 5 deci-kelvin = 1F, starting at 2885 = 59F
         */
        final float temperatureFahrenheit = ((temperature - 2885F) / 5f) + 59f;
        // Off-table values round to a whole degree, e.g. 2957 -> 14.4 + 59 = 73.4 -> 73.
        return roundToFraction(temperatureFahrenheit, FRACTION_FAHRENHEIT);
    }

    public static int convertCelsiusToDeciKelvin(float temperature) {
        // Exact float equality, so only values such as 21.5f hit the table. Otherwise the int cast
        // truncates rather than rounds.
        int celsiusIndex = celsius.indexOf(temperature);
        if (celsiusIndex != -1) {
            return deziKelvin.get(celsiusIndex);
        }
        /*
            same conversion, just the opposite way, so multiply by 5 or 10 etc
         */
        return (int) ((273f + temperature) * 10f);
    }

    /**
     * Off-table values use 5 deci-kelvin per degree from 59 = 2885, e.g. 90 -> 2885 + 155 = 3040,
     * truncated by the int cast.
     */
    public static int convertFahrenheitToDeciKelvin(float temperature) {
        int fahrenheitIndex = fahrenheit.indexOf(temperature);
        if (fahrenheitIndex != -1) {
            return deziKelvin.get(fahrenheitIndex);
        }
        /*
            same conversion, just the opposite way, so multiply by 5 or 10 etc
         */
        return (int)(2885F + ((temperature - 59f) * 5f));
    }


    /**
     * Convert from kilometers to miles
     */
    public static float kilometersToMiles(double kilometers) {
        // Miles per kilometre.
        return (float) (kilometers * .6213592290878295878);
    }

    public static float milesToKilometers(float miles) {
        // Divides by the same factor shortened to float, so the result is only approximately the
        // inverse of kilometersToMiles.
        return miles / .6213592f;
    }

    /**
     * Convert from meters to feet
     */
    public static float metersToFeet(float meters) {
        return meters * 3.2808f;
    }

    public static float litersPer100kmToMpg(float value) {
        // Float division, so 0 gives Infinity rather than an exception; e.g. 5 l/100km -> 56.5.
        return LITERS_PER_100_KM_TO_MPG_UK / value;
    }

    /**
     * Returns input unchanged when unit < 1 or when its integer part equals unit (so 5.5 with unit
     * 5 stays 5.5); otherwise rounds up, e.g. 12 with 5 -> 15.
     */
    public static double roundUpToNextMultipleOf(double input, int unit) {
        int inputAsInt = (int) input;
        if (inputAsInt == unit || unit < 1) {
            return input;
        } else {
            return (Math.ceil((input / unit))) * unit;
        }
    }

    /**
     * Rounds to the nearest 1/denominator, halves going up; a denominator of 0 returns 0 instead
     * of dividing.
     */
    private static float roundToFraction(final double value, final int denominator) {
        if (denominator == 0) {
            return 0f;
        }
        return (float) Math.round(value * denominator) / denominator;
    }

}
