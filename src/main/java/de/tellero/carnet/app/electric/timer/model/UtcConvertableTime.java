package de.tellero.carnet.app.electric.timer.model;

import java.util.Date;

/**
 * Date subtype used for the time-of-day fields of a timer profile.
 */
public class UtcConvertableTime extends Date {
    public UtcConvertableTime(long date) {
        super(date);
    }

    public UtcConvertableTime(Date date) {
        this(date.getTime());
    }

    /**
     * Like Date(), the no-arg form holds the current time.
     */
    public UtcConvertableTime(){}
}
