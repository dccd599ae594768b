/*
 * A Date subclass that stores an instant as epoch milliseconds, taken from a long, another Date,
 * or the current time.
 */
package de.tellero.carnet.oldapp.electric.timer.model;

import java.util.Date;

public class UtcConvertableTime extends Date {

    public UtcConvertableTime(long date) {
        super(date);
    }

    public UtcConvertableTime(Date date) {
        this(date.getTime());
    }

    public UtcConvertableTime() {
        super();
    }
}
