/*
 * Converts DestinationSource values to and from their XML text for simple-xml, reading through
 * DestinationSource.fromValue and writing through value().
 */
package de.tellero.carnet.oldapp.vehicle.poi.model.transform;

import de.tellero.carnet.oldapp.vehicle.poi.model.DestinationSource;

import org.simpleframework.xml.transform.Transform;

public class DestinationSourceTransform implements Transform<DestinationSource> {

    @Override public DestinationSource read(String value) {
        return DestinationSource.fromValue(value);
    }

    @Override public String write(DestinationSource value) {
        return value.value();
    }
}
