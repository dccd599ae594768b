/*
 * Holds one departure timer as the raw strings that Simple XML reads and writes, and converts them
 * on access. The getters parse the status and frequency into enums, the date fields into UTC Dates
 * and the weekday mask into Weekday values. The setters format values back into the same UTC
 * patterns. A single timer carries a full date-time plus the all-'y' mask, while a cyclic timer
 * carries only a time of day and a y/n mask, with the date-time cleared.
 */
package de.tellero.carnet.app.electric.timer.model;

import de.tellero.carnet.app.utils.DateUtils;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.Weekday;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Order(elements = {"timerID", "profileID", "timerProgrammedStatus", "timerFrequency", "departureDateTime", "departureTimeOfDay", "departureWeekdayMask"})
public class TimerElement implements Cloneable {
    @Element(required = false)
    int timerID;

    @Element(required = false)
    int profileID;

    @Element(required = false)
    String timerProgrammedStatus;

    @Element(required = false)
    String timerFrequency;

    @Element(required = false)
    String departureDateTime;

    @Element(required = false)
    String departureTimeOfDay;

    @Element(required = false)
    String departureWeekdayMask;

    // Not annotated, so it is not part of the XML; it only marks the object for callers.
    private boolean invalid;
    // Mask written for non-cyclic timers, with all seven positions set to 'y'.
    private static final String SINGLE_TIMER_WEEKDAY_MASK = "yyyyyyy";


    public int getTimerID() {
        return timerID;
    }

    public int getProfileID() {
        return profileID;
    }

    public void setProfileID(int profileID) {
        this.profileID = profileID;
    }

    public TimerProgrammedStatus getTimerProgrammedStatus() {
        return TimerProgrammedStatus.fromValue(timerProgrammedStatus);
    }

    public TimerFrequency getTimerFrequency() {
        return TimerFrequency.fromValue(timerFrequency);
    }

    // Parses as UTC, so '2021-03-05T07:30' gives 07:30 UTC on that day. Returns null when the
    // field is absent or unparsable, logging the failure.
    public Date getDepartureDate() {
        if (departureDateTime != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return dateFormat.parse(departureDateTime);
            } catch (Exception exception) {
                L.e(exception, "Could not parse departure date/time to date object. Date/time value: '%s'", departureDateTime);
            }
        }
        return null;
    }

    // Applies hours and minutes to the current UTC date with seconds and millis zeroed, so '06:45'
    // gives today at 06:45:00.000 UTC. A null field, a missing ':' or non-numeric parts all throw
    // inside the try and yield null.
    public Date getDepartureTimeOfDay() {
        try {
            final String[] timeArray = departureTimeOfDay.split(":");
            final int hours = Integer.parseInt(timeArray[0]);
            final int minutes = Integer.parseInt(timeArray[1]);
            final Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            cal.set(Calendar.HOUR_OF_DAY, hours);
            cal.set(Calendar.MINUTE, minutes);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            return cal.getTime();
        } catch (Exception exception) {
            L.e(exception, "Could not parse departure time of day to date object. Time value: '%s'", departureTimeOfDay);
        }
        return null;
    }

    // Only cyclic timers report weekdays; any other frequency, including UNKNOWN, gives an empty
    // array.
    public Weekday[] getActiveWeekdays() {
        if (TimerFrequency.CYCLIC == getTimerFrequency()) {
            final ArrayList<Weekday> resultList = new ArrayList<>();

            if (departureWeekdayMask != null) {
                final char[] bitMask = departureWeekdayMask.toCharArray();
                // Position i of the mask maps to Weekday.values()[i], so 'ynnnnny' yields the
                // first and seventh constants. Any character other than 'y' counts as inactive.
                for (int i = 0; i < bitMask.length; i++) {
                    if (bitMask[i] == 'y') {
                        resultList.add(Weekday.values()[i]);
                    }
                }
            }

            return resultList.toArray(new Weekday[resultList.size()]);
        }
        return new Weekday[0]; //empty array
    }

    // A null or unrecognised status maps to UNKNOWN and reads as inactive.
    public boolean isActive() {
        return getTimerProgrammedStatus() == TimerProgrammedStatus.PROGRAMMED;
    }

    public void setActive(boolean isActive) {
        if (isActive) {
            timerProgrammedStatus = TimerProgrammedStatus.PROGRAMMED.value();
        } else {
            timerProgrammedStatus = TimerProgrammedStatus.NOT_PROGRAMMED.value();
        }
    }

    // Derives both the time of day and the date-time from the same instant in UTC; timerFrequency
    // is left unchanged.
    public void setSingleDepartureDateTime(Date dateTime) {
        departureWeekdayMask = SINGLE_TIMER_WEEKDAY_MASK;
        final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        departureTimeOfDay = dateFormat.format(dateTime);

        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        departureDateTime = simpleDateFormat.format(dateTime);
    }

    // timerFrequency must be non-null because value() is called on it. In the cyclic branch
    // weekdays must also be non-null, since it is iterated without a check.
    public void setDepartureTime(TimerFrequency timerFrequency, Date time, Weekday[] weekdays) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        departureTimeOfDay = dateFormat.format(time);
        this.timerFrequency = timerFrequency.value();
        if (TimerFrequency.CYCLIC != timerFrequency) {
            departureWeekdayMask = SINGLE_TIMER_WEEKDAY_MASK;
            // Only the first weekday serves as reference; a null or empty array passes null on.
            Weekday referenaceDate = weekdays != null && weekdays.length > 0 ? weekdays[0] : null;
            Date itemsDate = DateUtils.computeWeekdayRelatedDateTime(new Date(), time, referenaceDate);
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            departureDateTime = simpleDateFormat.format(itemsDate);
        } else {
            departureDateTime = null;
            char[] digitMask = new char[]{'n', 'n', 'n', 'n', 'n', 'n', 'n'};

            // Each weekday sets the character at its ordinal, so ordinals 0 and 2 give 'ynynnnn'.
            // A repeated weekday just sets the same slot again.
            for (Weekday weekday : weekdays) {
                digitMask[weekday.ordinal()] = 'y';
            }

            departureWeekdayMask = new String(digitMask);
        }
    }

    public boolean isInvalid() {
        return invalid;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }

    @Override
    public TimerElement clone() {
        try {
            return (TimerElement) super.clone();
        } catch (Exception e) {
            TimerElement newClone = new TimerElement();
            newClone.timerID = timerID;
            newClone.profileID = profileID;
            newClone.timerFrequency = timerFrequency;
            newClone.timerProgrammedStatus = timerProgrammedStatus;
            newClone.departureDateTime = departureDateTime;
            newClone.departureTimeOfDay = departureTimeOfDay;
            newClone.departureWeekdayMask = departureWeekdayMask;
            newClone.invalid = invalid;
            L.e(e);
            return newClone;
        }
    }
}
