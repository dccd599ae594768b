package de.tellero.carnet.oldapp.base.ui;

import android.content.Context;
import android.util.Pair;

import com.google.android.m4b.maps.model.LatLng;
import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.pref.OldAppPreferences_;
import de.tellero.carnet.oldapp.utils.FormatUtils;
import de.tellero.carnet.oldapp.utils.MapUtils;
import de.tellero.carnet.oldapp.utils.StringFormatter;
import de.tellero.carnet.oldapp.utils.UnitUtils;
import de.tellero.carnet.oldapp.utils.Variant;
import de.tellero.carnet.oldapp.utils.Weekday;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Date;

/**
 * Turns kilometre-based distances, speeds, consumptions and deci-Kelvin temperatures into display
 * value and unit pairs, using the user's unit preferences. Distance falls back to the JP setting
 * on the JP variant and to metric otherwise.
 */
public class UnitSpec {

    private static final int FAHRENHEIT_HIGH_VALUE = 88;
    private static final int FAHRENHEIT_LOW_VALUE = 59;
    private static final double CELCIUS_LOW_VALUE = 15.5;
    private static final double CELCIUS_HIGH_VALUE = 30;
    Context context;
    StringFormatter stringFormatter;
    OldAppPreferences_ appPreferences;
    int unitsCelsius;
    int unitsFahrenheit;
    int distanceImperial;
    int distanceMetric;
    int distanceJp;
    /**
     * The pattern has no fraction digits, and DecimalFormat rounds half-even by default, so 2.5
     * becomes "2" and 3.5 becomes "4". The grouping and digit symbols come from the default locale
     * when the field is created.
     */
    private DecimalFormat numberFormat = new DecimalFormat("##");
    /**
     * Always one fraction digit and at least one integer digit, so 0.25 becomes "0.2" (half-even)
     * and 12 becomes "12.0". The decimal separator follows the default locale, so it may be a
     * comma.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.0");

    /**
     * Calculates distance with Unit from start and end point. Unit and the
     * value depend on the chosing method. There are multiple methods that let
     * you manage the formatting in an easier way.
     * <p>
     * <br>
     * - &lt;100 then the value will be n.n km and n.n mi (with
     * precision 1) <br>
     * - &gt;=100 then the value will be n km and n mi <br>
     * - &lt;1 km then the value will be in m, &lt;0.1 mi then in ft <br>
     *
     * @param startGeoPoint start point of the distance
     * @param endGeoPoint   end point of the distance
     * @return distance with unit formatted as distance between start and end point
     */
    public Pair<String, String> distanceWithUnitFor(LatLng startGeoPoint, LatLng endGeoPoint) {
        double distanceKm = MapUtils.getDistanceBetweenTwoPointsInKilometer(startGeoPoint, endGeoPoint);
        return distanceWithUnitFor(distanceKm);
    }


    /**
     * @param distanceKm input distance that should be formatted.
     * @return n.n km and n.n mi without rounding.
     */
    public Pair<String, String> distanceWithUnitFor(double distanceKm) {
        return distanceWithUnitFor(distanceKm, 1, 0, true);
    }

    /**
     * @param distanceKm            distance to be formatted
     * @param roundUpToNextMultiple round to next multiple of that integer
     * @return n.n km and n.n mi formatted.
     */
    public Pair<String, String> distanceWithUnitFor(double distanceKm, int roundUpToNextMultiple) {
        return distanceWithUnitFor(distanceKm, 1, roundUpToNextMultiple, true);
    }

    /**
     * @param distanceKm               input distance that should be formatted.
     * @param fractionDigits           number of fraction digits
     * @param displayDefaultFractional if true, small distances are shown in m or ft.
     * @return n.n km and n.n mi formatted.
     */
    public Pair<String, String> distanceWithUnitFor(double distanceKm, int fractionDigits, boolean displayDefaultFractional) {
        return distanceWithUnitFor(distanceKm, fractionDigits, 0, displayDefaultFractional);
    }

    public Pair<String, String> distanceWithUnitFor(double distanceKm, int fractionDigits, int roundUpToNextMultiple, boolean displayDefaultFractional) {
        Pair<String, String> result;

        if (isKilometerMetrics()) {
            // metric mode
            result = getDistanceAndUnitForMeterMetrics(distanceKm, fractionDigits, roundUpToNextMultiple, displayDefaultFractional);
        } else {
            // miles mode
            result = getDistanceAndUnitForMilesMetrics(distanceKm, fractionDigits, roundUpToNextMultiple, displayDefaultFractional);
        }
        return result;
    }

    private Pair<String, String> getDistanceAndUnitForMeterMetrics(double km, int fractionDigits, int roundUpToNextMultiple, boolean displayDefaultFractional) {
        double distance = 0;
        String value = "";
        String unit = "";

        // With displayDefaultFractional false, distances under 1 km stay in km and use the
        // branches below. For example, 0.4 km becomes "0.4" km with one fraction digit, instead of
        // "400" m.
        if (km < 1 && displayDefaultFractional) {
            distance = UnitUtils.roundUpToNextMultipleOf(km * 1000, roundUpToNextMultiple);  // m
            // The (int) cast truncates after rounding up, so any fraction left by the rounding is
            // dropped, not rounded.
            value = Integer.toString((int) distance);
            unit = context.getString(R.string.Overall_Units_120);
        } else if (km >= 100 || fractionDigits == 0) {
            distance = UnitUtils.roundUpToNextMultipleOf(km, roundUpToNextMultiple);    // km
            value = Integer.toString((int) distance);
            unit = context.getString(R.string.Overall_Units_10);
        } else {
            distance = UnitUtils.roundUpToNextMultipleOf(km, roundUpToNextMultiple);    // km
            value = FormatUtils.doubleToStringWithFraction(distance, fractionDigits);
            unit = context.getString(R.string.Overall_Units_10);
        }

        return new Pair<String, String>(value, unit);
    }

    private Pair<String, String> getDistanceAndUnitForMilesMetrics(double km, int fractionDigits, int roundUpToNextMultiple, boolean displayDefaultFractional) {
        // The conversion goes through float, so the miles value carries float precision only.
        double milesDoubleValue = (double) UnitUtils.kilometersToMiles((float) km);
        double distance = 0;
        String value = "";
        String unit = "";

        // 0.1 mi is 528 ft (5280 ft per mile), so feet are shown up to about 528.
        if (milesDoubleValue < 0.1 && displayDefaultFractional) {
            distance = UnitUtils.roundUpToNextMultipleOf(milesDoubleValue * 5280, roundUpToNextMultiple);   // ft
            // Unlike the metric branch, miles and feet use Math.round, so 123.6 becomes "124". The
            // metric branch would cut 123.6 to "123".
            value = Integer.toString((int) Math.round(distance));   // ft
            unit = context.getString(R.string.Overall_Units_125);
        } else if (milesDoubleValue >= 100 || fractionDigits == 0) {
            distance = UnitUtils.roundUpToNextMultipleOf(milesDoubleValue, roundUpToNextMultiple);  // mi
            value = Integer.toString((int) Math.round(distance));   // mi
            unit = context.getString(R.string.Overall_Units_40);
        } else {
            distance = UnitUtils.roundUpToNextMultipleOf(milesDoubleValue, roundUpToNextMultiple);  // mi
            value = FormatUtils.doubleToStringWithFraction(distance, fractionDigits);    // mi
            unit = context.getString(R.string.Overall_Units_40);
        }
        return new Pair<String, String>(value, unit);
    }

    /**
     * @return true if the distance mode is in kilometers or JP mode.
     */
    public boolean isKilometerMetrics() {
        // JP mode shares every kilometre-based distance and speed output with metric. Only
        // consumption tells the two apart.
        return isDistanceJP() || isDistanceMetric();
    }

    /**
     * @return the speed unit string for kilometers or miles
     */
    public String speedMetricsUnitString() {
        if (isKilometerMetrics()) {
            return context.getString(R.string.Overall_Units_1);
        } else {
            return context.getString(R.string.Overall_Units_5);
        }
    }

    /**
     * @return returns km or mi lower case string
     */
    public String distanceMetricsUnitString() {
        if (isKilometerMetrics()) {
            return context.getString(R.string.Overall_Units_10);
        } else {
            return context.getString(R.string.Overall_Units_40);
        }
    }

    /**
     * @return °C or °F
     */
    public String getTemperatureUnitString() {
        if (isFahrenheit()) {
            return context.getString(R.string.Overall_Units_30);
        } else {
            return context.getString(R.string.Overall_Units_25);
        }
    }

    /**
     * @param value distance value in KM.
     * @return a pair of value and converted unit formatted.
     */
    public Pair<String, String> distanceUnitValuePair(long value) {
        Pair<String, String> distanceUnit = null;
        if (isKilometerMetrics()) {
            // The value is already in km, and "##" rounds it half-even to a whole number.
            distanceUnit = new Pair<String, String>(numberFormat.format((float) value), context.getResources().getString(R.string.Overall_Units_10));
        } else {
            distanceUnit = new Pair<String, String>(numberFormat.format(UnitUtils.kilometersToMiles(value)), context.getResources().getString(R.string.Overall_Units_40));
        }
        return distanceUnit;
    }

    /**
     * Converts distance value. In miles mode the distance will
     * be converted from km to mi.
     *
     * @param value the distance in km
     * @return the distance according to the current distance setting
     */
    public float distanceValue(long value) {
        // Metric and JP both return the km value unchanged.
        if (isKilometerMetrics()) { // if metric is in JP mode then value is already in km
            return value;
        } else {
            return UnitUtils.kilometersToMiles(value);
        }
    }

    /**
     * @param value speed value in km
     * @return the speed with unit according to the current distance setting.
     */
    public Pair<String, String> speedUnitValuePair(long value) {
        Pair<String, String> distanceUnit = null;
        if (isKilometerMetrics()) {
            distanceUnit = new Pair<String, String>(numberFormat.format((float) value), context.getResources().getString(R.string.Overall_Units_1));
        } else {
            distanceUnit = new Pair<String, String>(numberFormat.format(UnitUtils.kilometersToMiles(value)), context.getResources().getString(R.string.Overall_Units_5));
        }
        return distanceUnit;
    }

    /**
     * Converts consumption given in kWh/100km to km/kWh or mi/kWh.
     *
     * @param value consumption value given in kWh/100km.
     * @return converted value according to current {@link UnitSpec} formatted with unit.
     */
    public Pair<String, String> consumptionEvUnitValuePair(float value) {
        Pair<String, String> consumptionUnit = null;
        if (isDistanceJP()) {
            // Float division never throws. A value of 0 gives Infinity, which the clamp below
            // turns into 99.9, and -0.0 turns into -99.9. A NaN input passes through the clamp
            // unchanged.
            float valueToDisplay = 100 / value;
            // With an input of 0.5 kWh/100km, 100/0.5 = 200 is clamped to 99.9, so the output
            // never needs more than two integer digits.
            valueToDisplay = limitRange(valueToDisplay, -99.9F, 99.9F);
            consumptionUnit = new Pair<String, String>(decimalFormat.format(valueToDisplay), context.getResources().getString(R.string.Overall_Units_110));
        } else if (isDistanceImperial()) {
            // The inverted km value is converted as if it were a distance, giving miles per kWh.
            // The clamp then applies in miles.
            float valueToDisplay = UnitUtils.kilometersToMiles(100 / value);
            valueToDisplay = limitRange(valueToDisplay, -99.9F, 99.9F);
            consumptionUnit = new Pair<String, String>(decimalFormat.format(valueToDisplay), context.getResources().getString(R.string.Overall_Units_100));
        } else {
            // Metric keeps the input kWh/100km as is, with no clamp.
            consumptionUnit = new Pair<String, String>(decimalFormat.format(value), context.getResources().getString(R.string.Overall_Units_95));
        }
        return consumptionUnit;
    }

    /**
     * Converts consumption given in kWh/100km to km/kWh or mi/kWh.
     *
     * @param value consumption value given in kWh/100km.
     * @return converted value according to current {@link UnitSpec}
     */
    public float consumptionEvValue(float value) {
        // Same conversion and clamp as consumptionEvUnitValuePair, without formatting. Metric
        // returns the input unchanged.
        float valueToDisplay = value;
        if (isDistanceJP()) {
            valueToDisplay = 100 / value;
            valueToDisplay = limitRange(valueToDisplay, -99.9F, 99.9F);
        } else if (isDistanceImperial()) {
            valueToDisplay = UnitUtils.kilometersToMiles(100 / value);
            valueToDisplay = limitRange(valueToDisplay, -99.9F, 99.9F);
        }
        return valueToDisplay;
    }

    /**
     * Converts consumption given in l/100km to km/l or mpg.
     *
     * @param value value in liter
     * @return converted and formatted value according to current {@link UnitSpec}
     */
    public Pair<String, String> consumptionFuelUnitValuePair(float value) {
        Pair<String, String> consumptionUnit = null;
        if (isDistanceJP()) {
            // Only an upper cap of 300 applies here. An input of 0 gives Infinity, which becomes
            // 300, and negative inputs pass through as negative values.
            float valueInLiterPer100Km = Math.min(100 / value, 300);
            consumptionUnit = new Pair<String, String>(decimalFormat.format(valueInLiterPer100Km), context.getResources().getString(R.string.Overall_Units_90));
        } else if (isDistanceImperial()) {
            // Unlike the JP branch, the conversion happens inside UnitUtils. Only the cap of 300
            // is applied here.
            float consumptionInMiles = Math.min(UnitUtils.litersPer100kmToMpg(value), 300);
            consumptionUnit = new Pair<String, String>(decimalFormat.format(consumptionInMiles), context.getResources().getString(R.string.Overall_Units_65));
        } else {
            consumptionUnit = new Pair<String, String>(decimalFormat.format(value), context.getResources().getString(R.string.Overall_Units_60));
        }
        return consumptionUnit;
    }

    /**
     * Converts consumption given in l/100km according to current {@link UnitSpec}
     *
     * @param value value given in l/100km
     * @return converted value
     */
    public float consumptionFuelValue(float value) {
        float result = value;
        if (isDistanceJP()) {
            result = Math.min(100 / value, 300);
        } else if (isDistanceImperial()) {
            result = Math.min(UnitUtils.litersPer100kmToMpg(value), 300);
        }
        return result;
    }

    /**
     * Formats a number in the {@link DecimalFormat#format(long)} way.
     *
     * @param value the value to be formatted
     * @return the formatted number string
     */
    public String formatNumber(int value) {
        return numberFormat.format(value);
    }

    /**
     * Formats a Decimal into number of decimal format
     *
     * @param value the value to be formatted
     * @return the formatted number string
     */
    public String formatDecimal(float value) {
        return decimalFormat.format(value);
    }

    /**
     * @return the unit of consumption given in kWh/100 according to user
     * settings, should be "km/kWh" or "mi/kWh"
     */
    public String consumptionEvUnit() {
        if (isDistanceJP()) {
            return context.getResources().getString(R.string.Overall_Units_110);
        } else if (isDistanceImperial()) {
            return context.getResources().getString(R.string.Overall_Units_100);
        } else {
            return context.getResources().getString(R.string.Overall_Units_95);
        }
    }

    /**
     * Compares localised strings, so this is true exactly when the metric branch of
     * consumptionEvUnit applies, as long as the three unit strings differ in the current locale.
     */
    public boolean isConsumptionMeasuredInEnergyPerDistance() {
        String unitKWhPer100Km = context.getResources().getString(R.string.Overall_Units_95);
        return consumptionEvUnit().equals(unitKWhPer100Km);
    }

    /**
     * @return the unit of consumption of fuel given in l/100km according to user
     * settings, should be "km/l" or "mpg"
     */
    public String consumptionFuelUnit() {
        if (isDistanceJP()) {
            return context.getResources().getString(R.string.Overall_Units_90);
        } else if (isDistanceImperial()) {
            return context.getResources().getString(R.string.Overall_Units_65);
        } else {
            return context.getResources().getString(R.string.Overall_Units_60);
        }
    }

    /**
     * Same string comparison as above, for the metric fuel unit.
     */
    public boolean isConsumptionMeasuredInFuelUnitsPerDistance() {
        String unitLPer100Km = context.getResources().getString(R.string.Overall_Units_60);
        return consumptionFuelUnit().equals(unitLPer100Km);
    }

    /**
     * Returns the temperature in °C or °F depending on the settings as a pair
     * of string value and unit string.
     *
     * @param temperatureDeciKelvin Temperature value in DeciKelvin
     * @return Temperature as String value and a String with the unit
     */
    public Pair<String, String> temperatureUnitValuePairFromDeciKelvin(float temperatureDeciKelvin) {
        // An invalid input returns the no-data text with an empty unit.
        String temperature = context.getString(R.string.VALUE_NO_DATA);
        String unit = "";

        if (UnitUtils.isValidTempereatureInDeciKelvin(temperatureDeciKelvin)) {
            if (isFahrenheit()) {
                // The (int) cast truncates toward zero, so any value from 59.0 up to just below 60
                // shows the LO label. Any value from 88.0 up to just below 89 shows HI.
                int temperatureF = (int) UnitUtils.convertDeciKelvinToFahrenheit(temperatureDeciKelvin);

                if (temperatureF == FAHRENHEIT_LOW_VALUE) {
                    temperature = context.getString(R.string.Settings_EV_Label_LO);
                } else if (temperatureF == FAHRENHEIT_HIGH_VALUE) {
                    temperature = context.getString(R.string.Settings_EV_Label_HI);
                } else {
                    temperature = String.format("%d", temperatureF);
                    unit = context.getString(R.string.Overall_Units_30);
                }

            } else {
                float temperatureC = UnitUtils.convertDeciKelvinToCelcius(temperatureDeciKelvin);

                // The float is widened to double and compared exactly, so only a conversion result
                // of exactly 15.5 or 30.0 gives the LO or HI label. Both constants are exact in
                // binary. For example, 15.49 is shown as "15.5" with the °C unit.
                if (Double.compare(temperatureC, CELCIUS_LOW_VALUE) == 0) {
                    temperature = context.getString(R.string.Settings_EV_Label_LO);
                } else if (Double.compare(temperatureC, CELCIUS_HIGH_VALUE) == 0) {
                    temperature = context.getString(R.string.Settings_EV_Label_HI);
                } else {
                    // Uses the default locale, so the separator may be a comma.
                    temperature = String.format("%.1f", temperatureC);
                    unit = context.getString(R.string.Overall_Units_25);
                }
            }
        }

        return new Pair<String, String>(temperature, unit);
    }

    /**
     * @param temperatureInDeciKelvin temperature value set in DeciKelvin
     * @return Float.MAX_VALUE if temperatureInDeciKelvin is not valid otherwise converted value
     */
    public float temperatureValueFromDeciKelvin(float temperatureInDeciKelvin) {
        if (UnitUtils.isValidTempereatureInDeciKelvin(temperatureInDeciKelvin)) {
            return isFahrenheit() ? UnitUtils.convertDeciKelvinToFahrenheit(temperatureInDeciKelvin) : UnitUtils.convertDeciKelvinToCelcius(temperatureInDeciKelvin);
        } else {
            // Float.MAX_VALUE marks an invalid input. Callers must check for it before doing
            // arithmetic or display.
            return Float.MAX_VALUE;
        }
    }

    /**
     * @param day weekday enum
     * @return the shortened name of day
     */
    public String weekdayNameShort(Weekday day) {
        return weekdayName(day, true);
    }

    /**
     * @param day weekday enum
     * @return the long weekday name
     */
    public String weekdayNameLong(Weekday day) {
        return weekdayName(day, false);
    }

    /**
     * @param date as java date
     * @return the long weekday name
     */
    public String weekdayNameLong(Date date) {
        return weekdayNameLong(Weekday.forDate(date));
    }

    /**
     * @param date Date input data
     * @return the shortened name of day
     */
    public String weekdayNameShort(Date date) {
        return weekdayNameShort(Weekday.forDate(date));
    }

    private String weekdayName(Weekday day,
                               boolean shortWeekday) {
        int resId;

        // A null day gives the no-data text rather than an exception from the switch.
        if (day == null) {
            return context.getString(R.string.VALUE_NO_DATA);
        }

        switch (day) {
            case MONDAY:
                if (shortWeekday) {
                    resId = R.string.Overall_Time_Monday_short;
                } else {
                    resId = R.string.Overall_Time_Monday_long;
                }
                break;
            case TUESDAY:
                if (shortWeekday) {
                    resId = R.string.Overall_Time_Tuesday_short;
                } else {
                    resId = R.string.Overall_Time_Tuesday_long;
                }
                break;
            case WEDNESDAY:
                if (shortWeekday) {
                    resId = R.string.Overall_Time_Wednesday_short;
                } else {
                    resId = R.string.Overall_Time_Wednesday_long;
                }
                break;
            case THURSDAY:
                if (shortWeekday) {
                    resId = R.string.Overall_Time_Thursday_short;
                } else {
                    resId = R.string.Overall_Time_Thursday_long;
                }
                break;
            case FRIDAY:
                if (shortWeekday) {
                    resId = R.string.Overall_Time_Friday_short;
                } else {
                    resId = R.string.Overall_Time_Friday_long;
                }
                break;
            case SATURDAY:
                if (shortWeekday) {
                    resId = R.string.Overall_Time_Saturday_short;
                } else {
                    resId = R.string.Overall_Time_Saturday_long;
                }
                break;
            case SUNDAY:
                if (shortWeekday) {
                    resId = R.string.Overall_Time_Sunday_short;
                } else {
                    resId = R.string.Overall_Time_Sunday_long;
                }
                break;
            // Reached only if Weekday has constants beyond the seven listed here.
            default:
                resId = R.string.VALUE_NO_DATA;
        }
        return context.getString(resId);
    }

    /**
     * @return a formatted string from date in MEDIUM style.
     * Mon, Jan 1, 2014
     * <p>
     * fieldsep ,
     * date M d Y
     */
    public String dateInMediumFormat(Date date) {
        // The weekday label comes from string resources, while the date part uses the default
        // locale's MEDIUM style. The two may differ in language if the resources and locale
        // disagree.
        if (date != null) {
            Weekday day = Weekday.forDate(date);
            return weekdayNameShort(day) + ", " + java.text.DateFormat.getDateInstance(
                    java.text.DateFormat.MEDIUM).format(date);
        }
        return context.getString(R.string.VALUE_NO_DATA);
    }

    /**
     * @param time input time
     * @return time formatted in current date format
     */
    public String timeInHourMinute(Date time) {
        if (time != null) {
            return FormatUtils.getDateAsShortTimeString(context, time);
        }
        return context.getString(R.string.VALUE_NO_DATA);
    }

    /**
     * @return no value string with decimal placeholder and the decimal
     * separator of the default locale
     */
    public String getNoValueStringWithDecimalSeperator() {
        // Uses the default locale's decimal separator, matching what decimalFormat prints.
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        return stringFormatter.getString(R.string.VALUE_NO_DATA_WITH_DECIMAL_PLACEHOLDER, decimalFormatSymbols.getDecimalSeparator());
    }

    private int getDefaultDistance() {
        // check on variant JP
        if (Variant.isJp()) {
            return distanceJp;
        }
        return distanceMetric;
    }

    public boolean isCelsius() {
        return appPreferences.units().get() == unitsCelsius;
    }

    public boolean isFahrenheit() {
        return appPreferences.units().get() == unitsFahrenheit;
    }

    private boolean isDistanceMetric() {
        // When no distance preference is stored, the variant default decides. An unset preference
        // on the JP variant therefore counts as JP, not metric.
        return appPreferences.distance().getOr(getDefaultDistance()) == distanceMetric;
    }

    private boolean isDistanceImperial() {
        return appPreferences.distance().getOr(getDefaultDistance()) == distanceImperial;
    }

    private boolean isDistanceJP() {
        return appPreferences.distance().getOr(getDefaultDistance()) == distanceJp;
    }

    /**
     * @param value input value.
     * @param min   lower bound.
     * @param max   upper bound.
     * @return value if value is within range otherwise min or max.
     */
    private float limitRange(float value, float min, float max) {
        // max is applied last, so if min were greater than max the result would be max. A NaN
        // value stays NaN.
        return Math.min(Math.max(value, min), max);
    }

    /**
     * Formats the timestamp as a pair of day label and time.
     * The day label is "Today", "Yesterday" or "Tomorrow" when it applies,
     * otherwise the long weekday name followed by the short date.
     *
     * @param time the timestamp in ms
     */
    public Pair<String, String> getDateTimePair(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        String timeOnly = FormatUtils.getDateAsShortTimeString(context, calendar.getTime());

        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        // Shifts by 24 hours from the current moment, not by one calendar day. The day check below
        // then compares only year, month and day-of-month.
        yesterday.add(Calendar.HOUR, -24);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.HOUR, 24);

        if (areSameDay(calendar, today)) {
            return new Pair<String, String>(context.getString(R.string.Overall_Time_Today), timeOnly);
        } else if (areSameDay(calendar, yesterday)) {
            return new Pair<String, String>(context.getString(R.string.Overall_Time_Yesterday), timeOnly);
        } else if (areSameDay(calendar, tomorrow)) {
            return new Pair<String, String>(context.getString(R.string.Overall_Time_Tomorrow), timeOnly);
        } else {
            // Used only for timestamps outside the three days around today, for example "<long
            // weekday>, <short date>".
            String date = String.format("%s, %s", weekdayNameLong(calendar.getTime()), FormatUtils.getDateAsShortDateString(calendar.getTime()));
            return new Pair<String, String>(date, timeOnly);
        }
    }

    private boolean areSameDay(Calendar date1, Calendar date2) {
        // Uses each Calendar's own time zone. Both come from Calendar.getInstance(), so both use
        // the device default.
        return date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR)
                && date1.get(Calendar.MONTH) == date2.get(Calendar.MONTH)
                && date1.get(Calendar.DAY_OF_MONTH) == date2.get(Calendar.DAY_OF_MONTH);
    }
}
