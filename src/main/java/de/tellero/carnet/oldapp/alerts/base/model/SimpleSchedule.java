/*
 * Holds a start and end instant as UTC date-time strings for XML mapping, with FormatUtils
 * converting between those strings and Date. set24hoursIntervalForDate writes a whole local day,
 * which is24HoursInterval detects. PeriodicSchedule extends this class and overrides that check.
 */
package de.tellero.carnet.oldapp.alerts.base.model;

import de.tellero.carnet.oldapp.utils.FormatUtils;
import de.tellero.carnet.oldapp.utils.L;

import java.util.Calendar;
import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "simpleSchedule", strict = false)
@Order(elements = {"startTime", "endTime" })
public class SimpleSchedule implements Cloneable {

    static final String START_TIME        = "startTime";
    static final String END_TIME          = "endTime";

    // Kept as a string; the getters and setters convert it with FormatUtils UTC helpers.
    @Element(name = START_TIME)
    protected String startTime;

    @Element(name = END_TIME)
    protected String endTime;

    public Date getStartTime() {
        return FormatUtils.getUTCDateStringAsDate(startTime);
    }

    public void setStartTime(Date startDate) {
        this.startTime = FormatUtils.getUTCDateAsDateString(startDate);
    }

    public Date getEndTime() {
        return FormatUtils.getUTCDateStringAsDate(endTime);
    }

    public void setEndTime(Date endDate) {
        this.endTime = FormatUtils.getUTCDateAsDateString(endDate);
    }

    // Mutates the caller's calendar. A calendar at 14:35 gives a start at 00:00 that day and an
    // end at 00:00 the next day, and it is left on the next day.
    public void set24hoursIntervalForDate(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        setStartTime(calendar.getTime());
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        setEndTime(calendar.getTime());
    }

    // Compares in the device zone and, unlike the periodic override, also requires zero seconds.
    public boolean is24HoursInterval() {
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(FormatUtils.getUTCDateStringAsDate(startTime));
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(FormatUtils.getUTCDateStringAsDate(endTime));
        return startCal.get(Calendar.HOUR_OF_DAY) == 0 &&
                startCal.get(Calendar.MINUTE) == 0 &&
                startCal.get(Calendar.SECOND) == 0 &&
                endCal.get(Calendar.HOUR_OF_DAY) == 0 &&
                endCal.get(Calendar.MINUTE) == 0 &&
                endCal.get(Calendar.SECOND) == 0;
    }

    // Returns a Calendar constant (SUNDAY = 1 … SATURDAY = 7) for the start instant in the device
    // zone.
    public int getDayOfWeek() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(FormatUtils.getUTCDateStringAsDate(startTime));
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    // Fields are immutable strings, so the shallow copy is independent; the fallback copies them
    // by hand.
    @Override
    public SimpleSchedule clone() {
        SimpleSchedule clone;
        try  {
            clone = (SimpleSchedule) super.clone();
        } catch (Exception e)  {
            clone = new SimpleSchedule();
            clone.startTime = this.startTime;
            clone.endTime = this.endTime;
            L.e(e);
        }
        return clone;
    }
}
