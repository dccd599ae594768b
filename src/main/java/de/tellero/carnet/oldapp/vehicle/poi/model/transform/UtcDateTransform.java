/*
 * Parses XML timestamps that carry milliseconds and a numeric zone offset into UtcConvertableDate,
 * and writes them back as UTC text ending in a literal Z.
 */
package de.tellero.carnet.oldapp.vehicle.poi.model.transform;

import de.tellero.carnet.oldapp.vehicle.poi.model.UtcConvertableDate;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.simpleframework.xml.transform.Transform;

/**
 * Class to be used with simple-xml annotations that converts xml date time to/from utc time
 */
public class UtcDateTransform implements Transform<UtcConvertableDate> {

    private final DateFormat dateFormatOut;

    private final DateFormat dateFormatIn;

    public UtcDateTransform() {
        dateFormatOut = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        dateFormatOut.setTimeZone(TimeZone.getTimeZone("UTC"));
        // No time zone is set on the input format because the ZZZ pattern reads the offset from
        // the text itself, for example +0100.
        dateFormatIn = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ");
    }

    @Override public UtcConvertableDate read(String value) throws Exception {
        return new UtcConvertableDate(dateFormatIn.parse(value).getTime());
    }

    /**
     * Output always uses the UTC formatter, so an instant parsed with an offset of +0100 is
     * written one hour earlier with a Z suffix.
     */
    @Override public String write(UtcConvertableDate value) {
        return dateFormatOut.format(value);
    }
}
