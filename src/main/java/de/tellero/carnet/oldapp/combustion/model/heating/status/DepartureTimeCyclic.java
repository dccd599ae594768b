/*
 * Simple XML model of a recurring departure time: a weekday bitmask plus an hour and a minute, all
 * stored as strings and written in that order. The setter turns a Date into UTC hour and minute
 * strings, and the getter turns them back into today's date in UTC at that time.
 */
package de.tellero.carnet.oldapp.combustion.model.heating.status;

import de.tellero.carnet.oldapp.utils.DateUtils;
import de.tellero.carnet.oldapp.utils.L;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Order(elements = {"weekdayBitmask", "hour", "minute"})
@Root(strict = false)
public class DepartureTimeCyclic implements Cloneable {
    @Element
    private String weekdayBitmask;

    @Element
    private String hour;

    @Element
    private String minute;

    public void setWeekdayBitmask(String weekdayBitmask) {
        this.weekdayBitmask = weekdayBitmask;
    }

    // Only the time of day is kept, read in UTC. For example, a Date at 09:30 in a UTC+2 zone
    // stores hour "7" and minute "30". String.valueOf adds no zero padding.
    public void setDepartureTimeOfDay(Date timewithDate) {
        Calendar departureDateCalendarWithUpdatedReferenceTimeZone = Calendar.getInstance(TimeZone
                .getTimeZone("UTC"));
        departureDateCalendarWithUpdatedReferenceTimeZone.setTime(timewithDate);
        hour = String.valueOf(departureDateCalendarWithUpdatedReferenceTimeZone
                .get(Calendar.HOUR_OF_DAY));
        minute = String.valueOf(departureDateCalendarWithUpdatedReferenceTimeZone
                .get(Calendar.MINUTE));
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    // If hour or minute is null or not a number, parseInt throws, and the error path logs both raw
    // values and falls back to 8:00 today.
    public Date getDepartureTimeOfDay() {
        try {
            int parsedHour = Integer.parseInt(hour);
            int parsedMinute = Integer.parseInt(minute);

            // The date part is the current UTC date. Only the hour and minute come from the stored
            // fields, and seconds and milliseconds are zeroed.
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            cal.set(Calendar.HOUR_OF_DAY, parsedHour);
            cal.set(Calendar.MINUTE, parsedMinute);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            return cal.getTime();
        } catch (Exception ex) {
            L.e(ex,
                    "Could not parse departure time of day to date object. Hour:'%s', Minute:'%s'",
                    hour, minute);
            return DateUtils.todayWithHourAndMinute(8, 0); // Default
        }
    }

    // The class is Cloneable, so super.clone() gives a shallow copy. The fields are immutable
    // strings, so sharing them is enough. The catch fallback is not expected to run.
    @Override
    public DepartureTimeCyclic clone() {
        DepartureTimeCyclic clonedTimeCyclic = null;
        try {
            clonedTimeCyclic = (DepartureTimeCyclic) super.clone();
        } catch (CloneNotSupportedException e) {
            clonedTimeCyclic = new DepartureTimeCyclic();
            clonedTimeCyclic.weekdayBitmask = weekdayBitmask;
            clonedTimeCyclic.hour = hour;
            clonedTimeCyclic.minute = minute;
            L.e(e);
        }
        return clonedTimeCyclic;
    }
}
