/*
 * Turns raw vehicle readings into display strings, usually as a (value, unit) pair: distances in
 * kilometres, speeds, EV and fuel consumption, deci-Kelvin temperatures, dates and weekdays. Every
 * unit choice is made at call time. The code reads the distance and units preferences from
 * appPreferences and compares them with the integer codes in distanceJp, distanceMetric,
 * distanceImperial, unitsCelsius and unitsFahrenheit. Those fields, context and stringFormatter
 * are package-private and are not assigned here; UnitSpec_ fills them, so an instance is usable
 * only after that. Numbers go through the two shared DecimalFormat fields or FormatUtils, and unit
 * labels come from string resources via context.
 */
package de.tellero.carnet.app.base.ui;

import android.content.Context;
import android.util.Pair;

import com.google.android.m4b.maps.model.LatLng;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.app.utils.FormatUtils;
import de.tellero.carnet.app.utils.MapUtils;
import de.tellero.carnet.app.utils.StringFormatter;
import de.tellero.carnet.app.utils.UnitUtils;
import de.tellero.carnet.app.utils.Variant;
import de.tellero.carnet.app.utils.Weekday;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Date;

/**
 * Specifies how CarNet should display units. We offer a set of formatters which already use the available localizations based on the users settings (i.e. unit,
 * including number formatting). See {@link FormatUtils} for the number formatting.
 */
public class UnitSpec
{
   /**
    * Celsius and Fahrenheit readings that exactly equal these bounds are shown as the LO or HI
    * label instead of a number; see temperatureUnitValuePairFromDeciKelvin.
    */
   private static final double CELCIUS_HIGH_VALUE = 30;
   private static final double CELCIUS_LOW_VALUE = 15.5;
   private static final int FAHRENHEIT_HIGH_VALUE = 88;
   private static final int FAHRENHEIT_LOW_VALUE = 59;
   /**
    * Used for every string resource lookup; UnitSpec_ sets it and replaces it on rebind.
    */
   Context context;

   /**
    * Preference codes read from integer resources. The stored distance preference is compared
    * against each one to pick the JP, metric or imperial branch.
    */
   int distanceJp;

   int distanceMetric;

   int distanceImperial;

   AppPreferences_ appPreferences;

   /**
    * Compared with the stored units preference by isCelsius and isFahrenheit.
    */
   int unitsCelsius;

   int unitsFahrenheit;

   /**
    * Whole-number output: the pattern has no fraction digits, so 12.7 prints as "13"
    * (DecimalFormat rounds half-even by default). Its symbols come from the default locale at the
    * moment the instance is created.
    */
   private DecimalFormat numberFormat = new DecimalFormat("##");
   /**
    * Always exactly one fraction digit and at least one integer digit, with the locale's
    * separator. For example, 3.14 gives "3.1", and 0.25 gives "0.2" under half-even rounding.
    */
   private DecimalFormat decimalFormat = new DecimalFormat("#0.0");

   /**
    * Used only to fill the no-data placeholder with the locale's decimal separator.
    */
   StringFormatter stringFormatter;

   /**
    * Calculates the distance between two point taking the distance and units settings (metric/imperial) into account.
    *
    * @param from coordinate of start point
    * @param to   coordinate of end point
    * @return a pair of distance and checked unit
    */
   public Pair<String, String> distanceWithUnitFor(LatLng from, LatLng to)
   {
      // The kilometre distance from MapUtils is then formatted exactly like a caller-supplied
      // value.
      double distInKm = MapUtils.getDistanceBetweenTwoPointsInKilometer(from, to);
      return distanceWithUnitFor(distInKm);
   }

   /**
    * Calculates the distance between two point taking the distance and units settings (metric/imperial) into account.
    *
    * @param distanceInKilometer distance between start and endpoint (in kilometers)
    * @return a tuple formatted as ("33.3","km") for metric or ("13,1","mi") for imperial
    */
   public Pair<String, String> distanceWithUnitFor(double distanceInKilometer)
   {
      // Defaults are num 1, rounding multiple 0 and changeUnit true. A non-zero num does not force
      // the large-distance branch, and changeUnit true lets values under 1 km or 0.1 mile switch
      // to the small unit.
      return distanceWithUnitFor(distanceInKilometer, 1, 0, true);
   }

   /**
    * Same defaults, but UnitUtils rounds the result up to the given multiple in whichever unit
    * ends up displayed.
    */
   public Pair<String, String> distanceWithUnitFor(double distanceInKilometer, int roundResultUpToMultipleOf)
   {
      return distanceWithUnitFor(distanceInKilometer, 1, roundResultUpToMultipleOf, true);
   }

   /**
    * With changeUnit false the result stays in kilometres or miles even for tiny distances: 0.35
    * km stays a kilometre value instead of becoming 350 of the small unit.
    */
   public Pair<String, String> distanceWithUnitFor(double distanceInKilometer, int num, boolean changeUnit)
   {
      return distanceWithUnitFor(distanceInKilometer, num, 0, changeUnit);

   }

   /**
    * Central overload that all the others reach. JP and metric settings both take the kilometre
    * path; imperial or any unmatched code takes the mile path. num only matters when it is 0,
    * where it selects the large-distance branch.
    */
   public Pair<String, String> distanceWithUnitFor(double distanceInKilometer, int num, int roundResultUpToMultipleOf, boolean changeUnit)
   {
      Pair<String, String> distanceAndUnit;

      if (isKilometerMetrics())
      {
         distanceAndUnit = getDistanceAndUnitForMeterMetrics(distanceInKilometer, num, roundResultUpToMultipleOf, changeUnit);
      }
      else
      {
         distanceAndUnit = getDistanceAndUnitForMilesMetrics(distanceInKilometer, num, roundResultUpToMultipleOf, changeUnit);
      }
      return distanceAndUnit;
   }

   private Pair<String, String> getDistanceAndUnitForMeterMetrics(double distanceInKilometer, int num, int roundResultUpToMultipleOf, boolean changeUnit)
   {
      Pair<String, String> distanceAndUnit;
      // Below 1 km with changeUnit set, the value is converted to metres before rounding, so
      // rounding applies to metres. For example, 0.35 km becomes 350.0, which UnitUtils then
      // rounds up to a multiple of roundResultUpToMultipleOf; the result is labelled
      // Overall_Units_120.
      if (distanceInKilometer < 1 && changeUnit)
      {
         double distanceInMeterAsDouble = UnitUtils.roundUpToNextMultipleOf(distanceInKilometer * 1000, roundResultUpToMultipleOf);
         String distanceString = FormatUtils.decimalPoint(distanceInMeterAsDouble, 1);
         // Commas become dots, so metre and kilometre strings always use a dot, whatever separator
         // FormatUtils produced for the locale.
         distanceString = replaceDistanceToPoint(distanceString);
         distanceAndUnit = new Pair<String, String>(distanceString, context.getString(de.tellero.carnet.app.R.string.Overall_Units_120));
      }
      else if (distanceInKilometer >= 100 || num == 0)
      {
         // Reached for 100 km and more, or when num is 0. This branch and the final one produce
         // the same rounded kilometre value labelled Overall_Units_10.
         double km = UnitUtils.roundUpToNextMultipleOf(distanceInKilometer, roundResultUpToMultipleOf);
         String distanceString = FormatUtils.decimalPoint(km, 1);
         distanceString = replaceDistanceToPoint(distanceString);
         distanceAndUnit = new Pair<String, String>(distanceString, context.getString(de.tellero.carnet.app.R.string.Overall_Units_10));
      }
      else
      {
         double km = UnitUtils.roundUpToNextMultipleOf(distanceInKilometer, roundResultUpToMultipleOf);
         String distanceString = FormatUtils.decimalPoint(km, 1);
         distanceString = replaceDistanceToPoint(distanceString);
         distanceAndUnit = new Pair<String, String>(distanceString, context.getString(de.tellero.carnet.app.R.string.Overall_Units_10));
      }
      return distanceAndUnit;
   }

   /**
    * Replaces every comma, so a grouping comma is converted as well as a decimal one. A null
    * argument throws NullPointerException at contains.
    */
   public String replaceDistanceToPoint(String distanceString)
   {
      if (distanceString.contains(","))
      {
         distanceString = distanceString.replace(",", ".");
      }
      return distanceString;
   }

   private Pair<String, String> getDistanceAndUnitForMilesMetrics(double distanceInKilometer, int num, int roundResultUpToMultipleOf, boolean changeUnit)
   {
      // The kilometre value is narrowed to float before conversion, so the threshold test and
      // every mile or feet value are computed at float precision.
      double distanceInMile = UnitUtils.kilometersToMiles((float) distanceInKilometer);
      Pair<String, String> distanceAndUnit;
      // The switch to feet happens below a tenth of a mile, not below one unit as in the metric
      // path. For example, 0.05 mi becomes 264 ft before rounding, labelled Overall_Units_125.
      // These strings do not pass through replaceDistanceToPoint, so they keep FormatUtils'
      // separator.
      if (distanceInMile < 1.0 / 10.0 && changeUnit)
      {
         // 5280 feet per mile
         double distanceInFeetAsDouble = UnitUtils
               .roundUpToNextMultipleOf(distanceInMile * 5280.0, roundResultUpToMultipleOf);
         String distanceString = FormatUtils.decimalPoint(distanceInFeetAsDouble, 1);
         distanceAndUnit = new Pair<String, String>(distanceString, context.getString(de.tellero.carnet.app.R.string.Overall_Units_125));
      }
      else if (distanceInMile >= 100 || num == 0)
      {
         // Reached for 100 miles and above, or when num is 0. Like the final branch, it labels the
         // rounded mile value with Overall_Units_40.
         double miles = UnitUtils.roundUpToNextMultipleOf(distanceInMile, roundResultUpToMultipleOf);
         String distanceString = FormatUtils.decimalPoint(miles, 1);
         distanceAndUnit = new Pair<String, String>(distanceString, context.getString(de.tellero.carnet.app.R.string.Overall_Units_40));
      }
      else
      {
         double miles = UnitUtils.roundUpToNextMultipleOf(distanceInMile, roundResultUpToMultipleOf);
         String distanceString = FormatUtils.decimalPoint(miles, 1);
         distanceAndUnit = new Pair<String, String>(distanceString, context.getString(de.tellero.carnet.app.R.string.Overall_Units_40));
      }
      return distanceAndUnit;
   }

   /**
    * JP and metric settings share kilometre-based distances and speeds; only the imperial code, or
    * a code matching none of the three, yields miles.
    */
   public boolean isKilometerMetrics()
   {
      return isDistanceJP() || isDistanceMetric();
   }

   public String speedMetricsUnitString()
   {
      return isKilometerMetrics() ? context.getString(de.tellero.carnet.app.R.string.Overall_Units_1) : context.getString(de.tellero.carnet.app.R.string.Overall_Units_5);
   }

   public String distanceMetricsUnitString()
   {
      if (isKilometerMetrics())
      {
         return context.getString(de.tellero.carnet.app.R.string.Overall_Units_10);
      }
      else
      {
         return context.getString(de.tellero.carnet.app.R.string.Overall_Units_40);
      }
   }

   /**
    * Any units preference other than the Fahrenheit code, including an unknown one, yields
    * Overall_Units_25.
    */
   public String getTemperatureUnitString()
   {
      return isFahrenheit() ? context.getString(R.string.Overall_Units_30) : context.getString(R.string.Overall_Units_25);
   }

   /**
    * The long is widened to float. In miles mode it is converted with UnitUtils.kilometersToMiles;
    * in both modes numberFormat then rounds it to a whole number.
    */
   public Pair<String, String> distanceUnitValuePair(long value)
   {
      if (isKilometerMetrics())
      {
         return new Pair<>(numberFormat.format((float) value), context.getResources().getString(de.tellero.carnet.app.R.string.Overall_Units_10));
      }
      else
      {
         return new Pair<>(numberFormat.format(UnitUtils.kilometersToMiles(value)), context.getResources().getString(de.tellero.carnet.app.R.string.Overall_Units_40));
      }
   }

   /**
    * Returns the number that distanceUnitValuePair formats, before the rounding to a whole number.
    */
   public float distanceValue(long value)
   {
      if (isKilometerMetrics())
      {
         return (float) value;
      }
      else
      {
         return UnitUtils.kilometersToMiles(value);
      }
   }

   /**
    * Speeds use the same kilometersToMiles factor as distances; only the labels differ
    * (Overall_Units_1 vs Overall_Units_5).
    */
   public Pair<String, String> speedUnitValuePair(long value)
   {
      if (isKilometerMetrics())
      {
         return new Pair<>(numberFormat.format((float) value), context.getResources().getString(de.tellero.carnet.app.R.string.Overall_Units_1));
      }
      else
      {
         return new Pair<>(numberFormat.format(UnitUtils.kilometersToMiles(value)), context.getResources().getString(de.tellero.carnet.app.R.string.Overall_Units_5));
      }
   }

   /**
    * The input is always km per kWh. JP inverts it to a per-100 figure: 6.25 gives 100 / 6.25 =
    * 16.0. A zero input gives Infinity in float arithmetic, which limitRange clamps to 99.9. The
    * metric branch formats the input unchanged and unclamped.
    */
   public Pair<String, String> consumptionEvUnitValuePair(float valueInKmPerKwh)
   {
      if (isDistanceJP())
      {
         float valueInKwhPer100km = limitRange(100 / valueInKmPerKwh, -99.9f, 99.9f);
         return new Pair<>(decimalFormat.format(valueInKwhPer100km), context.getResources().getString(de.tellero.carnet.app.R.string.Overall_Units_110));
      }
      else if (isDistanceImperial())
      {
         // Imperial converts the inverted per-100 figure with kilometersToMiles, then applies the
         // same ±99.9 clamp.
         float valueInKmPerKwh100 = limitRange(UnitUtils.kilometersToMiles(100 / valueInKmPerKwh), -99.9f, 99.9f);
         return new Pair<>(decimalFormat.format(valueInKmPerKwh100), context.getResources().getString(de.tellero.carnet.app.R.string.Overall_Units_100));
      }
      else
      {
         return new Pair<>(decimalFormat.format(valueInKmPerKwh), context.getResources().getString(de.tellero.carnet.app.R.string.Overall_Units_95));
      }
   }

   /**
    * Numeric counterpart of consumptionEvUnitValuePair: each branch performs the same conversion
    * and clamp without formatting.
    */
   public float consumptionEvValue(float valueInKmPerKwh)
   {
      if (isDistanceJP())
      {
         return limitRange(100 / valueInKmPerKwh, -99.9f, 99.9f);
      }
      else if (isDistanceImperial())
      {
         float valueInMilesPerKwh100 = UnitUtils.kilometersToMiles(100 / valueInKmPerKwh);
         valueInMilesPerKwh100 = limitRange(valueInMilesPerKwh100, -99.9f, 99.9f);
         return valueInMilesPerKwh100;
      }
      else
      {
         return valueInKmPerKwh;
      }
   }

   /**
    * JP inverts the value to 100 / value and caps only the upper end at 300. For example, 20 gives
    * 5.0, and 0 gives Infinity, which is capped to 300. The imperial branch runs the value through
    * UnitUtils.litersPer100kmToMpg with the same cap; the metric branch formats the input
    * unchanged.
    */
   public Pair<String, String> consumptionFuelUnitValuePair(float valueInKmPerL)
   {
      if (isDistanceJP())
      {
         valueInKmPerL = Math.min(100 / valueInKmPerL, 300f);
         return new Pair<>(decimalFormat.format(valueInKmPerL), context.getResources().getString(de.tellero.carnet.app.R.string.Overall_Units_90));
      }
      else if (isDistanceImperial())
      {
         valueInKmPerL = UnitUtils.litersPer100kmToMpg(valueInKmPerL);
         valueInKmPerL = Math.min(valueInKmPerL, 300f);
         return new Pair<>(decimalFormat.format(valueInKmPerL), context.getResources().getString(de.tellero.carnet.app.R.string.Overall_Units_65));
      }
      else
      {
         return new Pair<>(decimalFormat.format(valueInKmPerL), context.getResources().getString(de.tellero.carnet.app.R.string.Overall_Units_60));
      }
   }

   /**
    * Numeric counterpart of consumptionFuelUnitValuePair, with the same conversions and 300 cap.
    */
   public float consumptionFuelValue(float valueInKmPerL)
   {
      if (isDistanceJP())
      {
         valueInKmPerL = Math.min(100 / valueInKmPerL, 300);
         return valueInKmPerL;
      }
      else if (isDistanceImperial())
      {
         valueInKmPerL = UnitUtils.litersPer100kmToMpg(valueInKmPerL);
         valueInKmPerL = Math.min(valueInKmPerL, 300);
         return valueInKmPerL;
      }
      else
      {
         return valueInKmPerL;
      }
   }

   /**
    * Goes through the shared numberFormat, so output matches the pattern and locale of the
    * distance and speed values.
    */
   public String formatNumber(int number)
   {
      return numberFormat.format(number);
   }

   public String formatDecimal(float decimal)
   {
      return decimalFormat.format(decimal);
   }

   /**
    * Picks the same resource per setting as consumptionEvUnitValuePair, so this label always
    * matches the one paired with a value.
    */
   public String consumptionEvUnit()
   {
      if (isDistanceJP())
      {
         return context.getResources().getString(de.tellero.carnet.app.R.string.Overall_Units_110);
      }
      else if (isDistanceImperial())
      {
         return context.getResources().getString(de.tellero.carnet.app.R.string.Overall_Units_100);
      }
      else
      {
         return context.getResources().getString(de.tellero.carnet.app.R.string.Overall_Units_95);
      }
   }

   /**
    * Decides by comparing resolved text, not the preference. It is true whenever the fallback
    * branch picks Overall_Units_95, and also for another setting if that setting's translated
    * label has identical text.
    */
   public boolean isConsumptionMeasuredInEnergyPerDistance()
   {
      String unitForEnergyPerDistance = context.getResources().getString(de.tellero.carnet.app.R.string.Overall_Units_95);
      return consumptionEvUnit().equals(unitForEnergyPerDistance);
   }

   public String consumptionFuelUnit()
   {
      if (isDistanceJP())
      {
         return context.getResources().getString(de.tellero.carnet.app.R.string.Overall_Units_90);
      }
      else if (isDistanceImperial())
      {
         return context.getResources().getString(de.tellero.carnet.app.R.string.Overall_Units_65);
      }
      else
      {
         return context.getResources().getString(de.tellero.carnet.app.R.string.Overall_Units_60);
      }
   }

   /**
    * Same text comparison against Overall_Units_60, the label of the fallback fuel branch.
    */
   public boolean isConsumptionMeasuredInFuelUnitsPerDistance()
   {
      String unitForEnergyPerDistance = context.getResources().getString(de.tellero.carnet.app.R.string.Overall_Units_60);
      return consumptionFuelUnit().equals(unitForEnergyPerDistance);
   }

   /**
    * Starts from the no-data value with an empty unit, returned unchanged when UnitUtils rejects
    * the reading. LO and HI labels also keep the empty unit, so only a numeric result carries a
    * unit.
    */
   public Pair<String, String> temperatureUnitValuePairFromDeciKelvin(float temperatureInDeciKelvin)
   {
      String value = context.getString(R.string.VALUE_NO_DATA);
      String unit = "";
      if (UnitUtils.isValidTempereatureInDeciKelvin(temperatureInDeciKelvin))
      {
         if (isFahrenheit())
         {
            // The cast truncates toward zero before the comparison. Any reading from 59.0 up to
            // just under 60 °F therefore shows LO, and any 88.x shows HI.
            int temperature = (int) UnitUtils.convertDeciKelvinToFahrenheit(temperatureInDeciKelvin);

            if (temperature == FAHRENHEIT_LOW_VALUE)
            {
               value = context.getString(de.tellero.carnet.app.R.string.Settings_EV_Label_LO);
            }
            else if (temperature == FAHRENHEIT_HIGH_VALUE)
            {
               value = context.getString(de.tellero.carnet.app.R.string.Settings_EV_Label_HI);
            }
            else
            {
               // String.format without a locale uses the default locale.
               value = String.format("%d", temperature);
               unit = context.getString(R.string.Overall_Units_30);
            }
         }
         else
         {
            // Celsius stays a float and must equal a bound exactly after widening to double. 15.5
            // and 30 are exactly representable, so 15.5 shows LO while 15.49 is printed as a
            // number.
            float temperature = UnitUtils.convertDeciKelvinToCelcius(temperatureInDeciKelvin);

            if (Double.compare(temperature, CELCIUS_LOW_VALUE) == 0)
            {
               value = context.getString(de.tellero.carnet.app.R.string.Settings_EV_Label_LO);
            }
            else if (Double.compare(temperature, CELCIUS_HIGH_VALUE) == 0)
            {
               value = context.getString(de.tellero.carnet.app.R.string.Settings_EV_Label_HI);
            }
            else
            {
               // The separator follows the default locale, so 21.5 prints as "21,5" under a German
               // locale.
               value = String.format("%.1f", temperature);
               unit = context.getString(R.string.Overall_Units_25);
            }
         }
      }
      return new Pair<>(value, unit);
   }

   /**
    * Returns Float.MAX_VALUE as the marker for an invalid reading, so callers must test for it
    * before arithmetic or display. Unlike the pair variant, this method has no LO/HI mapping.
    */
   public float temperatureValueFromDeciKelvin(float temperatureInDeciKelvin)
   {
      if (UnitUtils.isValidTempereatureInDeciKelvin(temperatureInDeciKelvin))
      {
         if (isFahrenheit())
         {
            return UnitUtils.convertDeciKelvinToFahrenheit(temperatureInDeciKelvin);
         }
         else
         {
            return UnitUtils.convertDeciKelvinToCelcius(temperatureInDeciKelvin);
         }
      }
      return Float.MAX_VALUE;
   }

   public String weekdayNameShort(Weekday weekday)
   {
      return weekdayName(weekday, true);
   }

   public String weekdayNameLong(Weekday weekday)
   {
      return weekdayName(weekday, false);
   }

   public String weekdayNameLong(Date date)
   {
      return weekdayNameLong(Weekday.forDate(date));
   }

   public String weekdayNameShort(Date date)
   {
      return weekdayNameShort(Weekday.forDate(date));
   }

   /**
    * A null weekday yields the no-data string instead of throwing. The default branch maps any
    * other Weekday constant to no-data as well.
    */
   private String weekdayName(Weekday weekday, boolean shortType)
   {
      if (weekday == null)
      {
         return context.getString(R.string.VALUE_NO_DATA);
      }
      else
      {
         int resourceId;
         switch (weekday)
         {
            case MONDAY:
               if (shortType)
               {
                  resourceId = de.tellero.carnet.app.R.string.Overall_Time_Monday_short;
               }
               else
               {
                  resourceId = de.tellero.carnet.app.R.string.Overall_Time_Monday_long;
               }
               break;
            case TUESDAY:
               if (shortType)
               {
                  resourceId = de.tellero.carnet.app.R.string.Overall_Time_Tuesday_short;
               }
               else
               {
                  resourceId = de.tellero.carnet.app.R.string.Overall_Time_Tuesday_long;
               }
               break;
            case WEDNESDAY:
               if (shortType)
               {
                  resourceId = de.tellero.carnet.app.R.string.Overall_Time_Wednesday_short;
               }
               else
               {
                  resourceId = de.tellero.carnet.app.R.string.Overall_Time_Wednesday_long;
               }
               break;
            case THURSDAY:
               if (shortType)
               {
                  resourceId = de.tellero.carnet.app.R.string.Overall_Time_Thursday_short;
               }
               else
               {
                  resourceId = de.tellero.carnet.app.R.string.Overall_Time_Thursday_long;
               }
               break;
            case FRIDAY:
               if (shortType)
               {
                  resourceId = de.tellero.carnet.app.R.string.Overall_Time_Friday_short;
               }
               else
               {
                  resourceId = de.tellero.carnet.app.R.string.Overall_Time_Friday_long;
               }
               break;
            case SATURDAY:
               if (shortType)
               {
                  resourceId = de.tellero.carnet.app.R.string.Overall_Time_Saturday_short;
               }
               else
               {
                  resourceId = de.tellero.carnet.app.R.string.Overall_Time_Saturday_long;
               }
               break;
            case SUNDAY:
               if (shortType)
               {
                  resourceId = de.tellero.carnet.app.R.string.Overall_Time_Sunday_short;
               }
               else
               {
                  resourceId = de.tellero.carnet.app.R.string.Overall_Time_Sunday_long;
               }
               break;
            default:
               resourceId = R.string.VALUE_NO_DATA;
               break;
         }

         return context.getString(resourceId);
      }
   }

   /**
    * Joins the short weekday name, a comma and the default locale's medium date style; a null date
    * gives the no-data string.
    */
   public String dateInMediumFormat(Date date)
   {
      if (date != null)
      {
         Weekday weekday = Weekday.forDate(date);
         return this.weekdayNameShort(weekday) + ", " + DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
      }
      else
      {
         return context.getString(R.string.VALUE_NO_DATA);
      }
   }

   /**
    * Null check only; the time pattern is left to FormatUtils with this context.
    */
   public String timeInHourMinute(Date date)
   {
      if (date != null)
      {
         return FormatUtils.getDateAsShortTimeString(context, date);
      }
      else
      {
         return context.getString(R.string.VALUE_NO_DATA);
      }
   }

   /**
    * DecimalFormatSymbols is built for the default locale on every call, so the placeholder
    * follows a locale change without recreating this object.
    */
   public String getNoValueStringWithDecimalSeperator()
   {
      DecimalFormatSymbols symbols = new DecimalFormatSymbols();
      return stringFormatter.getString(R.string.VALUE_NO_DATA_WITH_DECIMAL_PLACEHOLDER, symbols.getDecimalSeparator());
   }

   /**
    * Fallback used when no distance preference is stored: the JP code on the JP variant, the
    * metric code otherwise.
    */
   private int getDefaultDistance()
   {
      return Variant.isJp() ? distanceJp : distanceMetric;
   }

   /**
    * Reads the stored units preference directly, without a fallback like the distance preference's
    * getOr.
    */
   public boolean isCelsius()
   {
      return appPreferences.units().get().intValue() == unitsCelsius;
   }

   public boolean isFahrenheit()
   {
      return appPreferences.units().get().intValue() == unitsFahrenheit;
   }

   /**
    * Each check re-reads the preference, so a changed setting takes effect on the next call. The
    * three checks are mutually exclusive only while the three resource codes differ.
    */
   private boolean isDistanceMetric()
   {
      return appPreferences.distance().getOr(getDefaultDistance()) == distanceMetric;
   }

   private boolean isDistanceImperial()
   {
      return appPreferences.distance().getOr(getDefaultDistance()) == distanceImperial;
   }

   private boolean isDistanceJP()
   {
      return appPreferences.distance().getOr(getDefaultDistance()) == distanceJp;
   }

   /**
    * Clamps to [min, max]: 150 becomes 99.9 and -120 becomes -99.9.
    */
   private float limitRange(float value, float min, float max)
   {
      return Math.min(Math.max(value, min), max);
   }

   /**
    * Yesterday and tomorrow are found by shifting the current instant by 24 hours, then comparing
    * calendar dates, not hour differences. A time at 23:50 yesterday viewed at 00:10 today is
    * labelled yesterday. Today is tested first; any other date gets the long weekday name plus the
    * short date.
    */
   public Pair<String, String> getDateTimePair(long timeInMillis)
   {
      Calendar dateTime = Calendar.getInstance();
      dateTime.setTimeInMillis(timeInMillis);

      String time = FormatUtils.getDateAsShortTimeString(context, dateTime.getTime());

      Calendar today = Calendar.getInstance();
      Calendar yesterday = Calendar.getInstance();
      yesterday.add(Calendar.HOUR, -24);
      Calendar tomorrow = Calendar.getInstance();
      tomorrow.add(Calendar.HOUR, 24);

      if (areSameDay(dateTime, today))
      {
         return new Pair<>(context.getString(R.string.Overall_Time_Today), time);
      }
      else if (areSameDay(dateTime, yesterday))
      {
         return new Pair<>(context.getString(R.string.Overall_Time_Yesterday), time);
      }
      else if (areSameDay(dateTime, tomorrow))
      {
         return new Pair<>(context.getString(R.string.Overall_Time_Tomorrow), time);
      }
      else
      {
         return new Pair<>(String.format("%s, %s", weekdayNameLong(dateTime.getTime()), FormatUtils.getDateAsShortDateString(dateTime.getTime())), time);
      }
   }

   /**
    * Compares year, month and day of month in each calendar's own time zone; both calendars here
    * come from Calendar.getInstance, so that is the default zone.
    */
   private boolean areSameDay(Calendar cal1, Calendar cal2)
   {
      return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) && cal1.get(Calendar.DAY_OF_MONTH) == cal2
            .get(Calendar.DAY_OF_MONTH);
   }

}
