/*
 * Models one departure timer as it is read from and written to XML, keeping every value in the
 * string form the XML uses and converting it on access. The enum getters parse the stored strings
 * and map null or unknown text to UNKNOWN. The date getters parse the UTC strings and return null
 * on failure. setSingleDepartureDateTime and setDepartureTime keep departureDateTime,
 * departureTimeOfDay and departureWeekdayMask consistent: a single timer carries a full date-time
 * and an all-'y' mask, while a cyclic timer carries no date-time and a mask built from its
 * weekdays.
 */
package de.tellero.carnet.oldapp.electric.timer.model;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.utils.DateUtils;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.Weekday;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * A departure timer.
 * <ul>
 * <li>departureDateTime yyyy-MM-dd'T'HH:mm in UTC</li>
 * <li>departureTimeOfDay HH:mm in UTC</li>
 * <li>departureWeekdayMask one 'y' or 'n' per weekday</li>
 * </ul>
 */
@Root(strict = false)
@Order(elements = { "timerID", "profileID", "timerProgrammedStatus", "timerFrequency", "departureDateTime",
        "departureTimeOfDay", "departureWeekdayMask" })
public class TimerElement implements Cloneable{
    // Weekday mask written for every non-cyclic timer, with all seven positions set.
    private static final String SINGLE_TIMER_WEEKDAY_MASK = "yyyyyyy";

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

    // A local flag only: it has no @Element annotation, so Simple XML neither reads nor writes it.
    private boolean invalid;

    /**
     * @param timerID
     *            the timerID to set
     */
    public void setTimerID(int timerID) {
        this.timerID = timerID;
    }
    
    public void setTimerProgrammedStatus(String timerProgrammedStatus) {
        this.timerProgrammedStatus = timerProgrammedStatus;
    }
    
    public void setTimerFrequency(String timerFrequency) {
        this.timerFrequency = timerFrequency;
    }

    public String getDepartureDateTime() {
        return this.departureDateTime;
    }
    
    public void setDepartureDateTime(String departureDateTime) {
        this.departureDateTime = departureDateTime;
    }

    public void setDepartureTimeOfDay(String departureTimeOfDay) {
        this.departureTimeOfDay = departureTimeOfDay;
    }
    
    public String getDepartureWeekdayMask() {
        return this.departureWeekdayMask;
    }
    
    public void setDepartureWeekdayMask(String departureWeekdayMask) {
        this.departureWeekdayMask = departureWeekdayMask;
    }
    
    /**
     * @return the timerID
     */
    public int getTimerID() {
        return timerID;
    }

    /**
     * @return the profileID
     */
    public int getProfileID() {
        return profileID;
    }

    /**
     * @param profileID
     *            the profileID to set
     */
    public void setProfileID(int profileID) {
        this.profileID = profileID;
    }

    /**
     * @return the timerProgrammedStatus
     */
    public TimerProgrammedStatus getTimerProgrammedStatus() {
        // Unrecognised or absent text yields UNKNOWN, never null.
        return TimerProgrammedStatus.fromValue(timerProgrammedStatus);
    }

    /**
     * @return the timerFrequency
     */
    public TimerFrequency getTimerFrequency() {
        return TimerFrequency.fromValue(timerFrequency);
    }

    /**
     * @return the departureDateTime parsed as UTC date, or null if missing or unparsable
     */
    public Date getDepartureDate() {

        if (departureDateTime != null) {
            // A new UTC formatter is made on each call because SimpleDateFormat keeps mutable
            // state. The pattern matches what setSingleDepartureDateTime and setDepartureTime
            // write.
            SimpleDateFormat dfUTC = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
            dfUTC.setTimeZone(TimeZone.getTimeZone("UTC"));

            try {
                return dfUTC.parse(departureDateTime);
            } catch (Exception e) {
                // A malformed value is logged, and the method then falls through to return null
                // instead of throwing.
                L.e(e, "Could not parse departure date/time to date object. Date/time value: '%s'", departureDateTime);
            }
        }

        return null;
    }

    /**
     * Returns the departures time of day as a valid date object. The date information might be wrong, use only the time information.
     * The returned date is in UTC time zone!
     * 
     * @return the departureTimeOfDay
     */
    public Date getDepartureTimeOfDay() {

        try {
            // A null field or a value with no colon throws inside the try and ends as null. For
            // "07:30" the split gives hours 7 and minutes 30.
            String[] timeArray = departureTimeOfDay.split(":");

            int hours = Integer.parseInt(timeArray[0]);
            int minutes = Integer.parseInt(timeArray[1]);

            // Starts from the current instant in UTC and replaces only the hour, minute, second
            // and millisecond, so the date part is today's UTC date and should be ignored.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

            calendar.set(Calendar.HOUR_OF_DAY, hours);
            calendar.set(Calendar.MINUTE, minutes);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            return calendar.getTime();
        } catch (Exception e) {
            L.e(e, "Could not parse departure time of day to date object. Time value: '%s'", departureTimeOfDay);
        }

        return null;
    }

    /**
     * Returns the active weekdays for cyclic departure timer. Single timers return always a zero-length-array.
     * 
     * @return an array of weekdays on which the departure timer is active
     */
    public Weekday[] getActiveWeekdays() {

        // The frequency is parsed again from the stored string, so SINGLE and UNKNOWN both take
        // the empty-array path at the end.
        boolean isCyclic = (TimerFrequency.CYCLIC == getTimerFrequency());

        if (isCyclic) {
            ArrayList<Weekday> activeWeekdays = new ArrayList<Weekday>();
            String weekdayMask = departureWeekdayMask;

            if (weekdayMask != null) {
                char[] weekdayMaskChars = weekdayMask.toCharArray();

                // Position i of the mask maps to the i-th Weekday constant, so "nyn" marks only
                // the second constant. Any character other than 'y' counts as inactive.
                for (int i = 0; i < weekdayMaskChars.length; i++) {

                    if (ModApp.getInstance().getDemo()) {
                        if (weekdayMaskChars[i] == 'y') {
                            activeWeekdays.add(Weekday.values()[i]);
                        }
                    } else {
                        if (weekdayMaskChars[i] == 'y') {
                            activeWeekdays.add(Weekday.values()[i]);
                        }
                    }
                }
            }

            return activeWeekdays.toArray(new Weekday[activeWeekdays.size()]);
        }

        return new Weekday[] {};
    }

    public boolean isActive() {
        // UNKNOWN and NOT_PROGRAMMED both read as inactive.
        return getTimerProgrammedStatus() == TimerProgrammedStatus.PROGRAMMED;
    }

    public void setActive(boolean active) {

        if (active) {
            timerProgrammedStatus = TimerProgrammedStatus.PROGRAMMED.value();
        } else {
            timerProgrammedStatus = TimerProgrammedStatus.NOT_PROGRAMMED.value();
        }
    }

    /**
     * Sets the departure date time and departure time of day in UTC and the weekday mask for a single timer.
     * 
     * @param date
     *            the date and time of departure
     */
    public void setSingleDepartureDateTime(Date date) {
        // The frequency field is left unchanged here. Both strings are formatted from the same
        // Date in UTC, so the time of day always equals the time part of the date-time.
        departureWeekdayMask = SINGLE_TIMER_WEEKDAY_MASK;

        SimpleDateFormat dfUTCTime = new SimpleDateFormat("HH:mm");
        dfUTCTime.setTimeZone(TimeZone.getTimeZone("UTC"));
        departureTimeOfDay = dfUTCTime.format(date);

        SimpleDateFormat dfUTC = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
        dfUTC.setTimeZone(TimeZone.getTimeZone("UTC"));
        departureDateTime = dfUTC.format(date);
    }

    public void setDepartureTime(TimerFrequency timerFrequency, Date time, Weekday[] weekdays) {

        SimpleDateFormat dfUTCTime = new SimpleDateFormat("HH:mm");
        dfUTCTime.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The time of day is stored in UTC in both branches below.
        departureTimeOfDay = dfUTCTime.format(time);

        this.timerFrequency = timerFrequency.value();
        // Any frequency other than CYCLIC, including UNKNOWN, is treated as a single timer.
        if (TimerFrequency.CYCLIC != timerFrequency) {
            departureWeekdayMask = SINGLE_TIMER_WEEKDAY_MASK;
            Weekday startWeekday = null;

            // Only the first weekday is used; a null or empty array passes null to DateUtils.
            if (weekdays != null && weekdays.length > 0) {
                startWeekday = weekdays[0];
            }

            // The departure date-time is derived from the current moment, the chosen time and the
            // start weekday. It is stored in the same UTC pattern that getDepartureDate parses.
            Date date = DateUtils.computeWeekdayRelatedDateTime(new Date(), time, startWeekday);

            SimpleDateFormat dfUTCDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
            dfUTCDate.setTimeZone(TimeZone.getTimeZone("UTC"));
            departureDateTime = dfUTCDate.format(date);
        } else {
            // cyclic timers have no departure date/time, only a weekday mask
            departureDateTime = null;

            // The weekdays array must not be null, because the loop dereferences it. Each weekday
            // sets its ordinal position to 'y', so ordinals 0 and 2 give "ynynnnn". A duplicate
            // sets the same position again, and an empty array gives "nnnnnnn".
            char WEEKDAY_NY[] = { 'n', 'n', 'n', 'n', 'n', 'n', 'n' };
            for (Weekday weekday : weekdays) {
                WEEKDAY_NY[weekday.ordinal()] = 'y';
            }
            departureWeekdayMask = new String(WEEKDAY_NY);
        }
    }

    public boolean isInvalid() {
        return invalid;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }
    
    /**
     * Creates and returns a copy of this object.
     *
     */
    @Override
    public TimerElement clone() {
        TimerElement clonedTimerElement;
        
        try {
            // Every field is a primitive or an immutable String, so the shallow copy shares no
            // mutable state.
            clonedTimerElement = (TimerElement) super.clone();
        } catch (Exception e) {
            // Fallback
            clonedTimerElement = new TimerElement();
            
            // This branch runs only if Object.clone throws. The manual copy also carries the
            // invalid flag, which the XML would not.
            clonedTimerElement.timerID = this.timerID;
            clonedTimerElement.profileID = this.profileID;
            clonedTimerElement.timerFrequency = this.timerFrequency;
            clonedTimerElement.timerProgrammedStatus = this.timerProgrammedStatus;
            clonedTimerElement.departureDateTime  = this.departureDateTime;
            clonedTimerElement.departureTimeOfDay = this.departureTimeOfDay;
            clonedTimerElement.departureWeekdayMask = this.departureWeekdayMask;
            clonedTimerElement.invalid = this.invalid;
            
            L.e(e);
        }
        
        return clonedTimerElement;
    }
}
