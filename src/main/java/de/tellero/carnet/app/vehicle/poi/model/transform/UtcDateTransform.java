/*
 * Reads and writes UtcConvertableDate as ISO-style timestamps for Simple XML. It parses text
 * carrying any numeric zone offset and always writes UTC with a literal Z.
 */
package de.tellero.carnet.app.vehicle.poi.model.transform;

import de.tellero.carnet.app.vehicle.poi.model.UtcConvertableDate;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.simpleframework.xml.transform.Transform;

public class UtcDateTransform implements Transform<UtcConvertableDate> {

    /**
     * The initializer below pins this formatter to UTC, so the trailing literal 'Z' states the
     * true zone.
     */
    private final DateFormat dateFormatOut = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    {
        dateFormatOut.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    /**
     * ZZZ parses a numeric offset such as +0200 after the milliseconds.
     */
    private final DateFormat dateFormatIn = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ");

    @Override
    public UtcConvertableDate read(String value) throws Exception {
        // The offset is applied while parsing, so only the instant in epoch millis is kept.
        return new UtcConvertableDate(dateFormatIn.parse(value).getTime());
    }

    @Override
    public String write(UtcConvertableDate value) {
        // save dates with 'Z' at the end
        return dateFormatOut.format(value);
    }

}
