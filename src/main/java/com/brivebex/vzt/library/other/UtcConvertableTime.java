package com.brivebex.vzt.library.other;

import java.util.Date;

/**
 * Same as {@link Date}, but a subclass to mark times that are converted to UTC.
 */
public class UtcConvertableTime extends Date {
    /**
     * Marker subclass; it behaves exactly like Date for the same millis.
     */
    public UtcConvertableTime(long date) {
        super(date);
    }

    public UtcConvertableTime(Date date) {
        // Copies only the millis, so the new object is independent of the argument; null throws
        // NullPointerException.
        this(date.getTime());
    }

    public UtcConvertableTime() {
        super();
    }
}
