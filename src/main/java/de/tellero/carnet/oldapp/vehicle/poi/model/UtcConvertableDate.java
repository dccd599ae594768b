/*
 * Subclasses Date with only two constructors: from epoch milliseconds, or, with no argument, the
 * current time.
 */
package de.tellero.carnet.oldapp.vehicle.poi.model;

import java.util.Date;

public class UtcConvertableDate extends Date {

    public UtcConvertableDate(long date) {
        super(date);
    }

    public UtcConvertableDate() {
    }
}
