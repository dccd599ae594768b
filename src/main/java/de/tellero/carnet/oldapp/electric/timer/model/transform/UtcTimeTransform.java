/*
 * Converts between an "HH:mm" string and a UtcConvertableTime for Simple XML, with read and write
 * both delegating to FormatUtils helpers using the same pattern.
 */
package de.tellero.carnet.oldapp.electric.timer.model.transform;

import de.tellero.carnet.oldapp.electric.timer.model.UtcConvertableTime;
import de.tellero.carnet.oldapp.utils.FormatUtils;

import org.simpleframework.xml.transform.Transform;

public class UtcTimeTransform implements Transform<UtcConvertableTime> {

    @Override
    public UtcConvertableTime read(String value) {
        return new UtcConvertableTime(FormatUtils.getUTCTimeStringAsDate(value, "HH:mm"));
    }

    @Override
    public String write(UtcConvertableTime value) {
        return FormatUtils.getDateAsUTCTimeString(value, "HH:mm");
    }
}
