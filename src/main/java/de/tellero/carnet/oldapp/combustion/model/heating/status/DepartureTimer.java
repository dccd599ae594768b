/*
 * Maps one departure timer of the auxiliary heating to and from XML with Simple XML. The schedule
 * is held either as a one-off UTC timestamp string or as a cyclic weekday schedule, and each of
 * the two schedule setters clears the other form. Those setters and setTimerProgrammedStatus raise
 * a dirty flag that callers read and reset, while the invalid flag marks placeholder timers made
 * by createWithId. Neither flag has an XML annotation, so neither is part of the mapping.
 */
package de.tellero.carnet.oldapp.combustion.model.heating.status;

import de.tellero.carnet.oldapp.utils.DateUtils;
import de.tellero.carnet.oldapp.utils.L;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(strict = false)
@Order(elements = {"timerID", "timerProgrammedStatus", "departureTime", "departureTimeCyclic"})
public class DepartureTimer implements Cloneable {

    // Kept as the raw wire string; setSimpleSchedule writes the trailing Z, and the parsers below
    // ignore it.
    @Element(required = false)
    private String departureTime; // yyyy-MM-dd'T'HH:mm:ss'Z'

    // Parses only the part up to the seconds, in UTC. SimpleDateFormat.parse(String) stops there,
    // so the trailing Z is not required. A missing or unparseable value falls back to
    // DateUtils.tomorrowWithHourAndMinute(8, 0) rather than null.
    public Date getDepartureTime() {
        if (departureTime != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(simpleDateFormat.parse(departureTime));
                return calendar.getTime();
            } catch (ParseException ignored) { }
        }
        return DateUtils.tomorrowWithHourAndMinute(8, 0);
    }

    // The status setter leaves dirty false here because a new instance already holds false, so a
    // fresh placeholder is invalid but not dirty.
    public static DepartureTimer createWithId(int timerID) {
        DepartureTimer newDepartureTimerWithId = new DepartureTimer();
        newDepartureTimerWithId.timerID = timerID;
        newDepartureTimerWithId.setTimerProgrammedStatus(false);
        newDepartureTimerWithId.setInvalid(true);
        return newDepartureTimerWithId;
    }

    @Element(required = false)
    private DepartureTimeCyclic departureTimeCyclic;

    public DepartureTimeCyclic getDepartureTimeCyclic() {
        return departureTimeCyclic;
    }

    public int getTimerID() {
        return timerID;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }

    @Element
    private int timerID;

    public boolean isTimerProgrammedStatus() {
        return timerProgrammedStatus;
    }

    public void setTimerProgrammedStatus(boolean timerProgrammedStatus) {
        if (this.timerProgrammedStatus != timerProgrammedStatus)
            dirty = true;
        this.timerProgrammedStatus = timerProgrammedStatus;
    }

    @Element
    private boolean timerProgrammedStatus;

    // Formats in UTC with a literal Z, so an instant at 06:30 UTC is stored as ...T06:30:00Z. It
    // also drops any cyclic schedule so only the one-off time is sent.
    public void setSimpleSchedule(Date parseResult) {
        departureTimeCyclic = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        departureTime = simpleDateFormat.format(parseResult);
        dirty = true;
    }

    // 127 has all seven low bits set. departureTime is cleared so only the cyclic element is sent.
    public void setCyclicSchedule(Date timeOfDay) { // configures "every day"
        this.departureTime = null;
        this.departureTimeCyclic = new DepartureTimeCyclic();
        departureTimeCyclic.setWeekdayBitmask("127");
        departureTimeCyclic.setDepartureTimeOfDay(timeOfDay);
        dirty = true;
    }

    private boolean invalid;
    private boolean dirty;

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }

    // Parses the same way as getDepartureTime but has no default: it returns null when the string
    // is absent or unparseable.
    public Calendar getDepartureTimeAsCalendar() {
        if (departureTime != null) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(formatter.parse(departureTime));
                return calendar;
            } catch (ParseException ignored) {
                return null;
            }
        }
        return null;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    @Override
    public DepartureTimer clone() {
        DepartureTimer copy;
        try {
            copy = (DepartureTimer) super.clone();
        } catch (CloneNotSupportedException e) {
            copy = new DepartureTimer();
            copy.timerID = timerID;
            copy.timerProgrammedStatus = timerProgrammedStatus;
            copy.departureTime = departureTime;
            L.e(e);
        }
        if (departureTimeCyclic != null)
            copy.departureTimeCyclic = departureTimeCyclic.clone();
        return copy;
    }
}
