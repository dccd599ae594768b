/*
 * Static helpers for the electric-vehicle screens turn raw values from timer and charging data
 * into display text, drawable ids and timer states. These raw values include state-of-charge
 * strings, temperatures stored as ten times (degrees + 273), remaining times and weekday bit
 * strings. Icon lookups take a TimerStatus, which getTimerStatus derives from programmed and
 * expired flags, so callers compute the status first. Temperatures flow through formatTemperature,
 * formatTemperatureValue and formatTemparture, and formatMeasurementValue then substitutes a
 * default for out-of-range results. The only shared state is a static SelectCarInfo map keyed by
 * account id, and deliverRecentVehicleStatusMessage posts a DataChangedEvent on the default
 * EventBus.
 */
package de.tellero.carnet.oldapp.bo.ev.common;

import android.content.Context;
import android.text.TextUtils;

import com.qualatra.common.log.LogUtils;
import com.qualatra.vw.R;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NICyclicTimer;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureProfile;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureTimer;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIGetRemoteDepartureTimeResponseData;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;

import de.tellero.carnet.oldapp.bo.ev.model.DBChargingData;
import de.tellero.carnet.oldapp.bo.ev.model.DepartureProfileSQLiteBaseData;
import de.tellero.carnet.oldapp.bo.ev.model.ProfileInfo;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;
import de.tellero.carnet.oldapp.utils.OldTimeUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EVCommonUtils {

    public static final String EV_BATTERY_IMAGE_PRE = "ev_battery_";
    public static final String EV_BATTERY_ACTIVE_IMAGE_PRE = "ev_battery_active_";
    public static final String DRAWABLE_NAME = "drawable";

    private static final String TAG = EVCommonUtils.class.getSimpleName();

    public static final String NIGHT_CHARGE_DEFAULT_START_TIME = "23:00"; // Default start time of night charge
    public static final String NIGHT_CHARGE_DEFAULT_END_TIME = "04:00"; // Default end time of night charge

    /**
     * Shared by all callers for the life of the process; it holds at most one SelectCarInfo per
     * account id, and a later put replaces the earlier entry.
     */
    private static Map<String, SelectCarInfo> selectCarMap = new HashMap<String, SelectCarInfo>();

    /**
     * Returns null for an account id that was never stored.
     */
    public static SelectCarInfo getSelectCarInfo(String accountId){
        SelectCarInfo selectCarInfo = null;
        if(selectCarMap != null){
            selectCarInfo = selectCarMap.get(accountId);
        }
        return selectCarInfo; 
    }
    
    public static void setSelectCarMap(String accountId, SelectCarInfo status){
        selectCarMap.put(accountId, status);
    }
    

    /**
     * Looks the name up among this package's drawables; the result is 0 when the context is null
     * or no drawable has that name, so callers must check for 0 before using it.
     */
    public static int getIconResByIdentifier(Context context, String name) {
        int resId = 0;
        if (context != null) {
            resId = context.getResources().getIdentifier(name, EVCommonUtils.DRAWABLE_NAME,
                context.getPackageName());
        }
        return resId;
    }

    /**
     * Splits an "HH:mm" string at its colon and parses one side, e.g. "23:00" gives 23 for the
     * hour and 0 for the minute; a null or empty string gives 0.
     */
    public static int getNightChargeHourAndMinute(String nightChargingTime, boolean isHour) {

        int number = 0;
        if (!OldCommonUtils.isEmpty(nightChargingTime)) {
            String result = EVCommonUtils.getHourMinuteStr(nightChargingTime, isHour);
            number = OldCommonUtils.toInt(result);
        }
        return number;
    }

    /**
     * Precondition: the string contains a colon. Without one, indexOf gives -1, so the hour branch
     * calls substring(0, -1) and throws, while the minute branch returns the whole string.
     */
    private static String getHourMinuteStr(String nightChargingTime, boolean isHour) {

        String str = "";
        int index = nightChargingTime.indexOf(":");
        if (isHour) {
            str = nightChargingTime.substring(0, index);
        } else {
            str = nightChargingTime.substring(index + 1);
        }
        return str;
    }

    /**
     * These three checks return true when the list is null or empty, that is, when there is
     * nothing to use.
     */
    public static boolean checkProfilesList(List<ProfileInfo> profiles) {
        return profiles == null || profiles.isEmpty();
    }

    public static boolean checkNiProfilesList(List<NIDepartureProfile> niProfiles) {
        return niProfiles == null || niProfiles.isEmpty();
    }

    public static boolean checkProfileDataFromDB(List<DepartureProfileSQLiteBaseData> dbProfiles) {
        return dbProfiles == null || dbProfiles.isEmpty();
    }

    /**
     * Finds the next weekday the cyclic timer fires, counted from now, via
     * EVTimerUtils.getCloseWeekDay and labels it with getWeekDayPositive, so codes 0–7, 100 and
     * 200 carry through; a null timer gives an empty string.
     */
    public static String getCloseWeekInfo(Context context, NICyclicTimer cyclicTimer) {
        long currTimes = OldTimeUtils.getCalendar().getTimeInMillis();
        String weekInfo = "";
        if (cyclicTimer != null) {
            String weekDayBits = cyclicTimer.getWeekdayBitMask();
            String startTime = cyclicTimer.getStartTime();
            int day = EVTimerUtils.getCloseWeekDay(currTimes, weekDayBits, startTime, true);
            Calendar cal = OldTimeUtils.getCalendar();
            cal.set(Calendar.DAY_OF_WEEK, day + 1);
            weekInfo = EVCommonUtils.getWeekDayPositive(context, day);
        }

        return weekInfo;
    }

    /**
     * Maps 0 and 7 to Sunday, 1–6 to Monday through Saturday, 100 to today and 200 to tomorrow;
     * any other code or a null context gives an empty string.
     */
    public static String getWeekDayPositive(Context context, int weekDay) {
        String result = "";
        if (context != null) {
            if (weekDay == 0 || weekDay == 7) {
                result = context.getResources().getString(R.string.Overall_Time_Every_Sunday_long);
            } else if (weekDay == 1) {
                result = context.getResources().getString(R.string.Overall_Time_Every_Monday_long);
            } else if (weekDay == 2) {
                result = context.getResources().getString(R.string.Overall_Time_Every_Tuesday_long);
            } else if (weekDay == 3) {
                result = context.getResources().getString(R.string.Overall_Time_Every_Wednesday_long);
            } else if (weekDay == 4) {
                result = context.getResources().getString(R.string.Overall_Time_Every_Thursday_long);
            } else if (weekDay == 5) {
                result = context.getResources().getString(R.string.Overall_Time_Every_Friday_long);
            } else if (weekDay == 6) {
                result = context.getResources().getString(R.string.Overall_Time_Every_Saturday_long);
            } else if (weekDay == 100) {
                result = context.getResources().getString(R.string.Overall_Time_Today);
            } else if (weekDay == 200) {
                result = context.getResources().getString(R.string.Overall_Time_Tomorrow);
            }
        }
        return result;
    }

    /**
     * Takes the same codes as getWeekDayPositive but maps 1–6 in reverse order, 1 to Saturday down
     * to 6 to Monday; 0, 7, 100 and 200 give the same labels.
     */
    public static String getWeekDay(Context context, int weekDay) {

        String result = "";
        if (context != null) {
            if (weekDay == 0 || weekDay == 7) {
                result = context.getResources().getString(R.string.Overall_Time_Every_Sunday_long);
            } else if (weekDay == 1) {
                result = context.getResources().getString(R.string.Overall_Time_Every_Saturday_long);
            } else if (weekDay == 2) {
                result = context.getResources().getString(R.string.Overall_Time_Every_Friday_long);
            } else if (weekDay == 3) {
                result = context.getResources().getString(R.string.Overall_Time_Every_Thursday_long);
            } else if (weekDay == 4) {
                result = context.getResources().getString(R.string.Overall_Time_Every_Wednesday_long);
            } else if (weekDay == 5) {
                result = context.getResources().getString(R.string.Overall_Time_Every_Tuesday_long);
            } else if (weekDay == 6) {
                result = context.getResources().getString(R.string.Overall_Time_Every_Monday_long);
            } else if (weekDay == 100) {
                result = context.getResources().getString(R.string.Overall_Time_Today);
            } else if (weekDay == 200) {
                result = context.getResources().getString(R.string.Overall_Time_Tomorrow);
            }
        }

        return result;
    }

    /**
     * Reverses the bit string so its last character lines up with index 0 of the abbreviation
     * array; e.g. "0000011" reversed is "1100000", which picks entries 0 and 1. The array needs at
     * least as many entries as the string has characters, a non-empty string needs a non-null
     * context, and null or empty input returns null.
     */
    public static String getAbbreviatedWeekInfo(Context context, String weekDayBits) {
        String weekDayInfo = null;
        if (!TextUtils.isEmpty(weekDayBits)) {
            StringBuilder sb = new StringBuilder(weekDayBits);
            char[] weekDayBitsCharArr = sb.reverse().toString().toCharArray();

            String[] abbreviatedStringRes =
                context.getResources().getStringArray(R.array.abbreviated_week_info_item);

            sb.delete(0, sb.length());
            for (int i = 0, length = weekDayBitsCharArr.length; i < length; i++) {
                if (weekDayBitsCharArr[i] == '1') {
                    sb.append(abbreviatedStringRes[i] + ", ");
                }
            }

            // Removes the last comma but keeps the space after it, so two picks give "A, B " with
            // a trailing space; with no picks the result is an empty string.
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 2);
            }
            weekDayInfo = sb.toString();
        }
        return weekDayInfo;
    }
    

    /**
     * Converts a percentage to a 0–10 step by integer division of its whole part: "45" gives 4 as
     * the minimum and 5 as the maximum, while "100" gives 10 and 11, capped to 10. Negative input
     * returns 1 for either bound, and null or empty input counts as 0, giving 0 or 1.
     */
    public static int getStateOfChargeValue(String stateOfCharge, boolean isMinValue) {
        double result = 0;
        if (!TextUtils.isEmpty(stateOfCharge)) {
            result = OldCommonUtils.toDouble(stateOfCharge);
        }
        if (result < 0) {
            return 1;
        }
        if (isMinValue) {
            int i = (int) (result) / 10;
            return i < 10 ? i : 10;
        } else {
            int k = 1 + (int) (result) / 10;
            return k < 10 ? k : 10;
        }
    }

    /**
     * Keeps the fraction, so "45" gives 4.5 and "120" gives 12, capped to 10; negative values are
     * not raised, and "-10" gives -1.
     */
    public static float getMinOrMaxValue(String stateOfCharge) {
        double result = 0;
        if (!TextUtils.isEmpty(stateOfCharge)) {
            result = OldCommonUtils.toDouble(stateOfCharge);
        }

        // Values of 10 or more are capped at 10
        float num = (float) result / 10;
        float minOrMax = !(num >= 10) ? num : 10;

        return minOrMax;
    }

    /**
     * Pads the index to two digits, e.g. 5 with flag true gives "ev_battery_active_05"; pass the
     * result to getIconResByIdentifier to get the drawable id.
     */
    public static String getImageName(int index, boolean flag) {
        if (flag) {
            return EV_BATTERY_ACTIVE_IMAGE_PRE + String.format("%02d", index);
        } else {
            return EV_BATTERY_IMAGE_PRE + String.format("%02d", index);
        }
    }

    /**
     * A null status counts as neither programmed nor expired.
     */
    public static TimerStatus getTimerStatus(NIDepartureTimer.TimerProgrammedStatus programmedStatus,
        NIDepartureTimer.TimerExpiredStatus expiredStatus) {
        boolean isProgrammed = NIDepartureTimer.TimerProgrammedStatus.PROGRAMMED == programmedStatus;
        boolean isExpired = NIDepartureTimer.TimerExpiredStatus.EXPIRED == expiredStatus;
        return getTimerStatus(isProgrammed, isExpired);
    }

    /**
     * Expired outranks programmed: any expired timer is ON, otherwise programmed gives READY and
     * not programmed gives OFF.
     */
    public static TimerStatus getTimerStatus(boolean isProgrammed, boolean isExpired) {
        if (isProgrammed && !isExpired) {
            return TimerStatus.READY;
        } else if (!isProgrammed && !isExpired) {
            return TimerStatus.OFF;
        } else {
            return TimerStatus.ON;
        }
    }

    public static boolean isTimerReadyStatus(TimerStatus status) {

        return TimerStatus.READY == status;
    }

    public static boolean isTimerOnStatus(TimerStatus status) {

        return TimerStatus.ON == status;
    }

    /**
     * Today and tomorrow are labelled by name, and any other date by the weekday array entry at
     * getDayOfWeek minus one, so that value must start at 1. The label and the medium-format date
     * fill the one-time timer template, and the context must be non-null.
     */
    public static String getTimerOneTimeLable(Context context, Date date) {
        String datestr = null;
        String[] dateino = context.getResources().getStringArray(R.array.date_text_week_info_item);
        String recuringDateDesc;
        if (OldTimeUtils.isToday(date)) {
            recuringDateDesc = OldCommonUtils.getTextString(context, R.string.Overall_Time_Today);
        } else if (OldTimeUtils.isTomorrow(date)) {
            recuringDateDesc = OldCommonUtils.getTextString(context, R.string.Overall_Time_Tomorrow);
        } else {
            int dataNum = OldTimeUtils.getDayOfWeek(date);
            recuringDateDesc = dateino[dataNum - 1];
        }
        datestr =
            OldCommonUtils.getTextString(context, R.string.ev_timer_onetime_text, recuringDateDesc, OldTimeUtils.getDateByMedium(date));
        return datestr;
    }

    /**
     * Takes minutes, splits them into hours and minutes, and rounds the minutes up to the next
     * multiple of five. For example, 127 gives 2:10, while 118 gives 1:58, rounds to 60 and
     * carries to 2:00. Fractions of a minute are dropped before rounding, and negative input
     * returns an empty string.
     */
    public static String formateRemainingTime(Context context, double time) {

        String chargingTime = "";
        if (time >= 0) {

            long hours = (long) (time / 60);
            long minutes = (long) (time % 60);
            if (minutes % 5 != 0) {
                minutes += 5 - (minutes % 5);
            }
            String minutesStr = "";
            if (minutes < 10) {
                minutesStr = "0" + minutes;
            } else {
                minutesStr = String.valueOf(minutes);
            }
            String hourStr = EVCommonUtils.getText(context, R.string.Overall_Units_85);

            if (60 == minutes) {
                hours++;
                minutesStr = "00";
            }

            chargingTime = hours + ":" + minutesStr + " " + hourStr;
        }

        return chargingTime;
    }
    
    /**
     * chargingData must be non-null; its remaining-time string is parsed as minutes.
     */
    public static String formateRemainingChargingTime(Context context, DBChargingData chargingData) {

        double remainingChargingTime = OldCommonUtils.toDouble(chargingData.getRemainingChargingTime());
        String chargingTime = formateRemainingTime(context, remainingChargingTime);

        return chargingTime;
    }

    /**
     * Takes milliseconds. One or more whole days print as the day count alone. Below a day it
     * prints hours and minutes with the minutes rounded up, e.g. 3,630,000 ms is 1 hour plus 0.5
     * minutes, giving 1:01.
     */
    public static String formateRemainingChargingTime(Context context, long times) {
        long minutes = 60 * 1000;
        long hours = 60 * minutes;
        long days = 24 * hours;

        long leavedDays = times / days;

        if (1 == leavedDays) {
            return leavedDays + " " + OldCommonUtils.getTextString(context, R.string.Overall_Units_135);
        } else if (leavedDays > 1) {
            return leavedDays + " " + OldCommonUtils.getTextString(context, R.string.Overall_Units_135);
        }

        long leavedHours = (times) / hours;
        times=times%hours;
        long leavedMinute = (long)Math.ceil((double)times/minutes);
        // A remainder just under an hour rounds up to 60 and carries into the hours; 86,399,500 ms
        // is 23 hours plus 59.99 minutes, which carries to 24 hours and is then shown as 1 day.
        if (60 == leavedMinute) {

            leavedHours++;
            leavedMinute = 0;

            if (24 == leavedHours) {
                leavedDays++;
                return leavedDays + " " + OldCommonUtils.getTextString(context, R.string.Overall_Units_135);
            }

        }
        String hoursStr = EVCommonUtils.getText(context, R.string.Overall_Units_85);
        String minuteStr = String.format("%02d", leavedMinute);

        return leavedHours + ":" + minuteStr + " " + hoursStr;
    }

    /**
     * Returns an empty string when the context is null or when the lookup or formatting throws,
     * logging the exception instead of passing it on.
     */
    public static String getText(Context context, int id, Object... formatArgs) {

        String text = "";
        try {
            if (context != null) {
                text = context.getResources().getString(id, formatArgs);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e);
        }
        return text;
    }

    /**
     * Only the exact lowercase "true" gives true; null, "TRUE" or anything else gives false.
     */
    public static boolean stringToBoolean(String value) {

        boolean flag = false;
        if ("true".equals(value)) {
            flag = true;
        }

        return flag;
    }


    public static String booleanToString(boolean flag) {

        String value = null;
        if (flag){
            value = "true";
        }   
        else if (!flag){
            value = "false";
        }
        return value;
    }

    /**
     * Divides the raw value by ten, subtracts 273 and rounds half-up to one decimal, e.g. 2950
     * gives 22.0.
     */
    public static float formatTemperatureValue(float fahrenheitValue) {

        float decimalTemVlaur = (fahrenheitValue / 10.0f) - 273;
        return new BigDecimal(decimalTemVlaur).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Inverse of formatTemperatureValue: 22.0 gives (22 + 273) × 10 = 2950.
     */
    public static float converCentigradeToFahrenheit(float centigradeValue) {

        return (centigradeValue + 273) * 10.0f;
    }

    /**
     * Any result above 30.0 or below 15.5 is replaced by 22.0 rather than clamped to the nearer
     * limit.
     */
    public static float formatMeasurementValue(String tempStr) {

        float fahrenheitTemparature = formatTemperature(tempStr);
        if (fahrenheitTemparature > 30.0f
            || fahrenheitTemparature < 15.5f) {
            fahrenheitTemparature = 22.0f;
        }

        return fahrenheitTemparature;
    }

    /**
     * Parses the raw string, converts it with formatTemperatureValue and then rounds it to the
     * nearest half degree with formatTemparture.
     */
    public static float formatTemperature(String tempStr) {

        float tempFloat = OldCommonUtils.toFloat(tempStr);
        float decimalTemVlaur = formatTemperatureValue(tempFloat);

        return formatTemparture(decimalTemVlaur);

    }

    /**
     * Outdoor values outside −75 to 75 and indoor values outside 15.5 to 30 show the default
     * placeholder. Indoor text otherwise comes from EVComfortUtils, and the indoor placeholder
     * gets the unit text appended.
     */
    public static String formatInvalidData(Context context, float tempFloat, boolean isOutDoor) {
        String tempVlaur = "";
        if (isOutDoor) {
            tempVlaur = String.valueOf(tempFloat);
            if (tempFloat > 75.0f) {
                tempVlaur = EVCommonUtils.getText(context, R.string.app_default_value);
            } else if (tempFloat < -75.0f) {
                tempVlaur = EVCommonUtils.getText(context, R.string.app_default_value);
            }
        } else {
            tempVlaur = EVComfortUtils.getTemperatureTextByProgress(context, tempFloat);
            if (tempFloat > 30.0f || tempFloat < 15.5f) {
                tempVlaur =
                    EVCommonUtils.getText(context, R.string.app_default_value) + EVCommonUtils.getText(context, R.string.Overall_Units_25);
            }
        }
        return tempVlaur;
    }


    /**
     * Returns the first profile whose id equals the timer's profile id, or null when none matches
     * or the response lacks a profile list; a null timer searches for id -1.
     */
    public static NIDepartureProfile getDepartureProfile(NIGetRemoteDepartureTimeResponseData response,
        NIDepartureTimer departureTimer) {
        NIDepartureProfile departureProfile = null;
        if (null != response && null != response.getRdtProfilesReport() &&
            null != response.getRdtProfilesReport().getDepartureProfileList()) {
            int profileID = -1;
            if (null != departureTimer) {
                profileID = departureTimer.getProfileID();
            }
            List<NIDepartureProfile> departureProfiles =
                response.getRdtProfilesReport().getDepartureProfileList();
            if (null != departureProfiles && !departureProfiles.isEmpty()) {
                for (int i = 0; i < departureProfiles.size(); i++) {
                    departureProfile = departureProfiles.get(i);

                    if (null != departureProfile && profileID == departureProfile.getProfileID()) {
                        return departureProfile;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Get profile status icon
     */
    public static int getProfileStatusIcon(TimerStatus timerStatus) {
        // Here and in the two icon methods below, a null status gives 0, which callers must not
        // use as a drawable id.
        int profileResId = 0;
        if (timerStatus != null) {
            if (TimerStatus.READY == timerStatus) {
                profileResId = R.drawable.ev_icn_timer_clk;
            } else if (TimerStatus.ON == timerStatus) {
                profileResId = R.drawable.ev_icn_timer_clk_active;
            } else if (TimerStatus.OFF == timerStatus) {
                profileResId = R.drawable.ev_icn_timer_clk_disabled;
            }
        }

        return profileResId;
    }

    /**
     * Get charging icon with profile status
     */
    public static int getProfileChargingIcon(TimerStatus timerStatus) {
        int resId = 0;
        if (timerStatus != null) {
            if (TimerStatus.READY == timerStatus) {
                resId = R.drawable.ev_icn_charging_active;
            } else if (TimerStatus.ON == timerStatus) {
                resId = R.drawable.ev_icn_charging_on;
            } else if (TimerStatus.OFF == timerStatus) {
                resId = R.drawable.ev_icn_charging_off;
            }
        }

        return resId;
    }

    /**
     * Get climate icon with profile status
     */
    public static int getProfileClimateIcon(TimerStatus timerStatus) {
        int climateResId = 0;
        if (timerStatus != null) {
            if (TimerStatus.READY == timerStatus) {
                climateResId = R.drawable.ev_icn_climate_active;
            } else if (TimerStatus.ON == timerStatus) {
                climateResId = R.drawable.ev_icn_climate_on;
            } else if (TimerStatus.OFF == timerStatus) {
                climateResId = R.drawable.ev_icn_climate_off;
            }
        }
        return climateResId;
    }



    /**
     * Derived by getTimerStatus; each of the three icon methods maps every value to its own
     * drawable.
     */
    public enum TimerStatus {
        READY, ON, OFF
    }

    /**
     * Wraps each time's absolute distance from currentTime, together with its position 0–3, in a
     * TimerBean. It then sorts the list with TimerBean's own ordering and maps the first bean's
     * position back to the original time, not to the distance.
     */
    public static long getMinTimes(long time1, long time2, long time3, long time4, long currentTime) {

        long minTimes = 0;

        long time1More = Math.abs(currentTime - time1);
        long time2More = Math.abs(currentTime - time2);
        long time3More = Math.abs(currentTime - time3);
        long time4More = Math.abs(currentTime - time4);

        List<TimerBean> timeBeanList = new ArrayList<TimerBean>();
        timeBeanList.add(new TimerBean(time1More, 0));
        timeBeanList.add(new TimerBean(time2More, 1));
        timeBeanList.add(new TimerBean(time3More, 2));
        timeBeanList.add(new TimerBean(time4More, 3));

        Collections.sort(timeBeanList);
        TimerBean timerBean = timeBeanList.get(0);

        int timeIndex = timerBean.getTimeIndex();

        if (0 == timeIndex) {

            minTimes = time1;
        } else if (1 == timeIndex) {
            minTimes = time2;
        } else if (2 == timeIndex) {
            minTimes = time3;
        } else if (3 == timeIndex) {

            minTimes = time4;
        }
        return minTimes;
    }


    /**
     * Rounds to the nearest half degree using the part after the decimal point, which keeps the
     * input's sign: 21.3 gives 21.5, 21.8 gives 22, -3.6 gives -3.5 and -3.9 gives -4. Boundary
     * fractions of ±0.25 and ±0.75 round upward.
     */
    public static float formatTemparture(float floatTmp) {
        float value = floatTmp;
        float usefValue = floatTmp - (int) floatTmp;
        if (usefValue < -0.75f) {
            value = (int) floatTmp - 1;
        } else if (usefValue >= -0.75f && usefValue < -0.25f) {
            value = (int) floatTmp - 0.5f;
        } else if (usefValue >= -0.25f && usefValue < 0f) {
            value = (int) floatTmp;
        } else if (usefValue >= 0f && usefValue < 0.25f) {
            value = (int) floatTmp;
        } else if (usefValue >= 0.25f && usefValue < 0.75f) {
            value = (int) floatTmp + 0.5f;
        } else if (usefValue >= 0.75f) {
            value = (int) floatTmp + 1;
        }

        return value;
    }
    
    /**
     * The stored status reaches the status card and the charging and climatisation items, which
     * redraw from it.
     */
    public static void deliverRecentVehicleStatusMessage(NIAccount account){
        // A single event marks vehicle status, battery charging and pre-trip climatisation as
        // updated together, so one post notifies subscribers of all three.
        DataChangedEvent dataChangedEvent = new DataChangedEvent();
        dataChangedEvent.addSuccessfulServiceUpdate(Service.REMOTE_VEHICLE_STATUS);
        dataChangedEvent.addSuccessfulServiceUpdate(Service.REMOTE_BATTERY_CHARGING);
        dataChangedEvent.addSuccessfulServiceUpdate(Service.REMOTE_PRETRIP_CLIMATISATION);
        EventBus.getDefault().post(dataChangedEvent);
    }

}
