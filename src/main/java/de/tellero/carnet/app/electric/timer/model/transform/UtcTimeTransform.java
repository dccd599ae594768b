/*
 * Lets Simple XML map UtcConvertableTime fields to and from "HH:mm" text: read parses the string
 * into a date via FormatUtils and wraps it, and write formats the value back with the same
 * pattern.
 */
package de.tellero.carnet.app.electric.timer.model.transform;

import de.tellero.carnet.app.electric.timer.model.UtcConvertableTime;
import de.tellero.carnet.app.utils.FormatUtils;

import org.simpleframework.xml.transform.Transform;

public class UtcTimeTransform implements Transform<UtcConvertableTime> {

    @Override
    public UtcConvertableTime read(String value) {

        return new UtcConvertableTime(FormatUtils.getUTCTimeStringAsDate(value, "HH:mm"));
    }

    @Override
    public String write(UtcConvertableTime value) {

        return FormatUtils.getDateAsUTCTimeString(value,"HH:mm");
    }
}
