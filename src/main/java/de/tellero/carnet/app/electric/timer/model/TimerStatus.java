/*
 * Reads a timer's ID and expiry-state string from a 'timer' element and exposes them only through
 * getters.
 */
package de.tellero.carnet.app.electric.timer.model;

import de.tellero.carnet.app.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "timer")
public class TimerStatus implements Cloneable {
    /**
     * Simple XML elements are required by default, so reading fails if either element is missing.
     */
    @Element
    private int timerID;

    @Element
    private String timerExpiredStatus;

    public int getTimerID() {
        return timerID;
    }

    /**
     * Absent or unrecognised text maps to UNKNOWN.
     */
    public TimerExpiredStatus getTimerExpiredStatus() {
        return TimerExpiredStatus.fromValue(timerExpiredStatus);
    }

    @Override
    public TimerStatus clone() {
        try {
            return (TimerStatus) super.clone();
        } catch (Exception e) {
            TimerStatus newClone = new TimerStatus();
            newClone.timerID = timerID;
            newClone.timerExpiredStatus = timerExpiredStatus;
            L.e(e);
            return newClone;
        }
    }
}
