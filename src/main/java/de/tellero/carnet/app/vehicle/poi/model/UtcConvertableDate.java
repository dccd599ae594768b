/*
 * A java.util.Date subclass that adds nothing; the no-argument form holds the current time.
 */
package de.tellero.carnet.app.vehicle.poi.model;

import java.util.Date;

public class UtcConvertableDate extends Date {

    public UtcConvertableDate(long date) {
        super(date);
    }

    public UtcConvertableDate() {
    }
}
