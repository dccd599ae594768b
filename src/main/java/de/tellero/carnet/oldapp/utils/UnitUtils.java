/*
 * Converts vehicle values between units: temperatures in decikelvin to and from Celsius and
 * Fahrenheit, distances between kilometers, miles and feet, and fuel consumption to UK miles per
 * gallon. For temperatures, three parallel 30-entry tables map fixed decikelvin steps to exact
 * Celsius and Fahrenheit values. A lookup by index is tried first, and a formula is used only when
 * the value is not in a table. Fallback results in the decikelvin-to-degree direction are rounded
 * through roundToFraction.
 */
package de.tellero.carnet.oldapp.utils;

import java.util.ArrayList;
import java.util.Arrays;

public class UnitUtils {

  public static final int ONE_KILOMETER_IN_METER = 1000;
  public static final int ONE_MILE_IN_FEET = 5280;
  /**
   * Dividing this by a liters-per-100-km value gives UK miles per gallon.
   */
  public static final float LITERS_PER_100_KM_TO_MPG_UK = 282.481f;

  /**
   * Fahrenheit fallback results are rounded to whole degrees.
   */
  private static int FRACTION_FAHRENHEIT = 1;
  /**
   * Celsius fallback results are rounded to 0.5 steps.
   */
  private static int FRACTION_CELSIUS = 2;

  /**
   * Same index across deziKelvin, fahrenheit and celsius means the same temperature, e.g. index 13
   * is 2950, 72F and 22C, so the three lists must keep equal length and order.
   */
  private static final ArrayList<Integer> deziKelvin = new ArrayList<Integer>(
      Arrays.asList(2885, 2890, 2895, 2900, 2905, 2910, 2915, 2920, 2925, 2930, 2935, 2940, 2945,
          2950, 2955, 2960, 2965, 2970, 2975, 2980, 2985, 2990, 2995, 3000, 3005, 3010, 3015, 3020,
          3025, 3030));

  private static final ArrayList<Float> fahrenheit = new ArrayList<Float>(
      Arrays.asList(59f, 60f, 61f, 62f, 63f, 64f, 65f, 66f, 67f, 68f, 69f, 70f, 71f, 72f, 73f, 74f,
          75f, 76f, 77f, 78f, 79f, 80f, 81f, 82f, 83f, 84f, 85f, 86f, 87f, 88f));

  private static final ArrayList<Float> celsius = new ArrayList<Float>(
      Arrays.asList(15.5f, 16f, 16.5f, 17f, 17.5f, 18f, 18.5f, 19f, 19.5f, 20f, 20.5f, 21f, 21.5f,
          22f, 22.5f, 23f, 23.5f, 24f, 24.5f, 25f, 25.5f, 26f, 26.5f, 27f, 27.5f, 28f, 28.5f, 29f,
          29.5f, 30f));

  public static boolean isValidTempereatureInDeciKelvin(float temperature) {
    // Both bounds are inclusive.
    return temperature >= 1930.0f && temperature <= 3530.0f;
  }

  public static float convertDeciKelvinToCelcius(float temperature) {
    // The cast truncates, so 2950.9 still matches 2950.
    int deciCelvinIndex = deziKelvin.indexOf((int) temperature);
    if (deciCelvinIndex != -1) {
      return celsius.get(deciCelvinIndex);
    } else {
      // For example 3100 gives 310 - 273 = 37.0.
      float temperatureCelsius = temperature / 10 - 273;
      return roundToFraction(temperatureCelsius, FRACTION_CELSIUS);
    }
  }

  public static float convertDeciKelvinToFahrenheit(float temperature) {
    int deciCelvinIndex = deziKelvin.indexOf((int) temperature);
    if (deciCelvinIndex != -1) {
      return fahrenheit.get(deciCelvinIndex);
    } else {
      // 2885 (59F) alternative calculation
      float temperatureFahrenheit = ((temperature - 2885) / 5) + 59;
      return roundToFraction(temperatureFahrenheit, FRACTION_FAHRENHEIT);
    }
  }

  public static int convertCelsiusToDeciKelvin(float temperature) {
    // indexOf compares boxed Floats exactly, so only exact table values such as 22.5f match.
    int celsiusIndex = celsius.indexOf(temperature);
    if (celsiusIndex != -1) {
      return deziKelvin.get(celsiusIndex);
    } else {
      // The cast truncates, e.g. 35.5 gives 3085.
      return (int) ((temperature + 273) * 10);
    }
  }

  public static int convertFahrenheitToDeciKelvin(float temperature) {
    int fahrenheitIndex = fahrenheit.indexOf(temperature);
    if (fahrenheitIndex != -1) {
      return deziKelvin.get(fahrenheitIndex);
    } else {
      // 2885 (59F) alternative calculation
      return (int) ((temperature - 59) * 5 + 2885);
    }
  }

  public static float kilometersToMiles(double kilometers) {
    return (float) (kilometers * 0.6213592290878296);
  }

  public static float milesToKilometers(float miles) {
    return miles / 0.6213592f;
  }

  public static float metersToFeet(float meters) {
    return meters * 3.2808f;
  }

  public static float litersPer100kmToMpg(float value) {
    // A value of 0 yields Infinity under float division, e.g. 5 gives about 56.5.
    return LITERS_PER_100_KM_TO_MPG_UK / value;
  }

  public static double roundUpToNextMultipleOf(double number, int multiple) {
    // The multiple < 1 check avoids dividing by zero; a number whose integer part equals multiple
    // is returned unrounded.
    if ((int) number == multiple || multiple < 1) {
      return number;
    } else {
      // For example 23 with multiple 10 gives ceil(2.3) * 10 = 30.
      return Math.ceil(number / multiple) * multiple;
    }
  }

  /**
   * Rounds value to the nearest multiple of 1 / fraction (fraction = 2 --> round to 0.5 steps)
   */
  private static float roundToFraction(double value, int fraction) {
    // Guards the division below.
    if (fraction == 0) {
      return 0;
    }
    // For example 37.3 with fraction 2 gives round(74.6) = 75, then 75 / 2 = 37.5.
    return (float) Math.round(fraction * value) / fraction;
  }
}
