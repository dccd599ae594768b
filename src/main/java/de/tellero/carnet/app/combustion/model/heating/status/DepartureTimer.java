/*
 * Holds one heater departure timer that Simple XML reads from and writes to XML: an id, an on/off
 * flag, and either a one-off UTC departure string or a cyclic schedule. Each schedule setter
 * clears the other form, so after a setter runs the timer carries only one of them. The dirty and
 * invalid flags have no XML mapping and only track local state. Edits made through the setters
 * raise dirty. clone returns a copy that does not share its cyclic schedule with the original.
 */
package de.tellero.carnet.app.combustion.model.heating.status;

import de.tellero.carnet.app.utils.DateUtils;
import de.tellero.carnet.app.utils.L;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * With strict set to false, unknown elements in incoming XML are skipped. The order list fixes the
 * sequence in which elements are written.
 */
@Root(strict = false)
@Order(elements = {"timerID", "timerProgrammedStatus", "departureTime", "departureTimeCyclic"})
public class DepartureTimer implements Cloneable{
    @Element
    private int timerID;
    @Element
    private boolean timerProgrammedStatus;
    @Element(required = false)
    private String departureTime;
    @Element(required = false)
    private DepartureTimeCyclic departureTimeCyclic;
    // only local purpose
    private boolean dirty;
    // Set to true by createWithId. Like dirty, it is not part of the XML.
    private boolean invalid;
    // Parses the stored string as UTC. The pattern has no trailing 'Z', but
    // SimpleDateFormat.parse(String) reads from the start and ignores the rest, so a value written
    // by setSimpleSchedule still parses. If the string is absent or unparseable, the method falls
    // back to DateUtils.tomorrowWithHourAndMinute(8, 0) and never returns null.
    public Date getDepartureTime() {
        if (departureTime != null) {
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(sdf.parse(departureTime));
                return calendar.getTime();
            } catch (ParseException e) {
            }
        }
        return DateUtils.tomorrowWithHourAndMinute(8,0);
    }

    // Builds a disabled timer with invalid set to true. The flag is already false by default, so
    // the setter sees no change and the new timer is not dirty.
    public static DepartureTimer createWithId(int timerID) {
        DepartureTimer timer = new DepartureTimer();
        timer.timerID = timerID;
        timer.setTimerProgrammedStatus(false);
        timer.setInvalid(true);
        return timer;
    }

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

    public boolean isTimerProgrammedStatus() {
        return timerProgrammedStatus;
    }

    // Marks the timer dirty only on a real change: false to true sets dirty, true to true does
    // not. Nothing here ever clears dirty; only setDirty does that.
    public void setTimerProgrammedStatus(boolean timerProgrammedStatus) {
        if (this.timerProgrammedStatus != timerProgrammedStatus) {
            dirty = true;
        }
        this.timerProgrammedStatus = timerProgrammedStatus;
    }

    // Switches to a one-off schedule. It drops any cyclic schedule and stores the date as a UTC
    // string with a literal 'Z' appended.
    public void setSimpleSchedule(Date date) {
        this.departureTimeCyclic = null;
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.departureTime = sdf.format(date);
        dirty = true;
    }

    // Switches to a cyclic schedule. It drops the one-off string and builds a fresh cyclic object
    // holding the given time of day and the fixed weekday mask string "127".
    public void setCyclicSchedule(Date time) {
        this.departureTime = null;
        this.departureTimeCyclic = new DepartureTimeCyclic();
        departureTimeCyclic.setWeekdayBitmask("127");
        departureTimeCyclic.setDepartureTimeOfDay(time);
        dirty = true;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }

    // Parses the string the same way as getDepartureTime, but returns null when it is absent or
    // fails to parse, so callers must check for null.
    public Calendar getDepartureTimeAsCalendar() {
        if (departureTime != null) {
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(sdf.parse(departureTime));
                return calendar;
            } catch (ParseException e) {
            }
        }
        return null;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    // super.clone copies every field shallowly, including dirty and invalid. The cyclic schedule
    // is then replaced by its own clone so that edits on the copy do not reach the original.
    @Override
    public DepartureTimer clone() {
        DepartureTimer departureTimer;
        try {
            departureTimer = (DepartureTimer)super.clone();
        } catch (CloneNotSupportedException e) {
            departureTimer = new DepartureTimer();
            departureTimer.setDepartureTime(this.departureTime);
            departureTimer.timerID = this.timerID;
            departureTimer.timerProgrammedStatus = this.timerProgrammedStatus;
            L.e(e);
        }
        if (this.departureTimeCyclic != null) {
            departureTimer.departureTimeCyclic = departureTimeCyclic.clone();
        }
        return departureTimer;
    }
}
