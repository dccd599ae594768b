/*
 * Holds a start and end instant as UTC date strings for Simple XML and converts them to and from
 * Date through FormatUtils. PeriodicSchedule reuses both strings and their element order.
 */
package de.tellero.carnet.app.alerts.base.model;

import de.tellero.carnet.app.utils.FormatUtils;
import de.tellero.carnet.app.utils.L;

import java.util.Calendar;
import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Order(elements = { SimpleSchedule.START_TIME, SimpleSchedule.END_TIME })
@Root(strict = false, name = "simpleSchedule")
public class SimpleSchedule implements Cloneable {

    static final String START_TIME = "startTime";
    static final String END_TIME = "endTime";

    @Element(name = START_TIME)
    protected String startTime;

    public Date getStartTime() {

        return FormatUtils.getUTCDateStringAsDate(startTime);
    }

    public void setStartTime(Date startTime) {

        this.startTime = FormatUtils.getUTCDateAsDateString(startTime);
    }


    @Element(name = END_TIME)
    protected String endTime;

    public Date getEndTime() {

        return FormatUtils.getUTCDateStringAsDate(endTime);
    }

    public void setEndTime(Date endTime) {

        this.endTime = FormatUtils.getUTCDateAsDateString(endTime);
    }

    // Moves the passed calendar to midnight in its own zone and stores that as the start, then
    // adds a day and stores the result as the end. The caller's calendar therefore finishes one
    // day later.
    public void set24hoursIntervalForDate(Calendar date) {
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);

        setStartTime(date.getTime());

        date.add(Calendar.DAY_OF_YEAR, 1);
        setEndTime(date.getTime());
    }

    // Reads both instants in the device's default zone and returns true only when each falls
    // exactly on local midnight, to the second.
    public boolean is24HoursInterval() {

        Calendar calendarStartDate = Calendar.getInstance();
        calendarStartDate.setTime(FormatUtils.getUTCDateStringAsDate(startTime));

        Calendar calendarEndDate = Calendar.getInstance();
        calendarEndDate.setTime(FormatUtils.getUTCDateStringAsDate(endTime));

        return calendarStartDate.get(Calendar.HOUR_OF_DAY) == 0 &&
                calendarStartDate.get(Calendar.MINUTE) == 0 &&
                calendarStartDate.get(Calendar.SECOND) == 0 &&
                calendarEndDate.get(Calendar.HOUR_OF_DAY) == 0 &&
                calendarEndDate.get(Calendar.MINUTE) == 0 &&
                calendarEndDate.get(Calendar.SECOND) == 0;
    }

    // Day of the week of the start in the default zone, as a Calendar constant where SUNDAY is 1
    // and SATURDAY is 7.
    public int getDayOfWeek() {

        Calendar calendarStartDate = Calendar.getInstance();
        calendarStartDate.setTime(FormatUtils.getUTCDateStringAsDate(startTime));

        return calendarStartDate.get(Calendar.DAY_OF_WEEK);
    }

    // If Object.clone fails, the fallback copies both strings by hand and logs the exception.
    @Override
    public SimpleSchedule clone() {
        SimpleSchedule clone;
        try {
            clone = (SimpleSchedule) super.clone();
        } catch (Exception alert) {

            clone = new SimpleSchedule();

            clone.startTime = startTime;
            clone.endTime = endTime;

            L.e(alert);
        }

        return clone;
    }
}
