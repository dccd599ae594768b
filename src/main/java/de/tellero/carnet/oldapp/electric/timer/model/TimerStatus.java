package de.tellero.carnet.oldapp.electric.timer.model;

import de.tellero.carnet.oldapp.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Expiry status of a single timer.
 */
@Root(name = "timer", strict = false)
public class TimerStatus implements Cloneable{

    /**
     * the id of the timer
     */
    @Element
    private int timerID;

    /**
     * the expired status of the timer
     */
    @Element
    private String timerExpiredStatus;

    

    /**
     * @param timerID
     *            the timerID to set
     */
    public void setTimerID(int timerID) {
        // Both fields use a plain @Element, which Simple XML treats as required. A timer entry
        // missing either one fails to deserialize.
        this.timerID = timerID;
    }

    

    /**
     * @param timerExpiredStatus
     *            the timerExpiredStatus to set
     */
    public void setTimerExpiredStatus(String timerExpiredStatus) {
        this.timerExpiredStatus = timerExpiredStatus;
    }

    /**
     * @return the timerID
     */
    public int getTimerID() {
        return timerID;
    }


    /**
     * @return the timerExpiredStatus
     */
    public TimerExpiredStatus getTimerExpiredStatus() {
        // An unlisted value maps to TimerExpiredStatus.UNKNOWN.
        return TimerExpiredStatus.fromValue(timerExpiredStatus);
    }

    /**
     * Creates and returns a copy of this object.
     *
     */
    @Override
    public TimerStatus clone() {
        TimerStatus clonedTimerStatus;
        
        try {
            // Both fields are immutable (an int and a String), so the shallow copy shares nothing
            // mutable.
            clonedTimerStatus = (TimerStatus) super.clone();
        } catch (Exception e) {
            // Fallback
            clonedTimerStatus = new TimerStatus();
            
            clonedTimerStatus.timerID = this.timerID;
            clonedTimerStatus.timerExpiredStatus = this.timerExpiredStatus;
            
            L.e(e);
        }
        
        return clonedTimerStatus;
    }
}
