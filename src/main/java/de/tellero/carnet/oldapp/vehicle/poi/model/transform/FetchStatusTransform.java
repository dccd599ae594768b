/*
 * Converts FetchStatus values to and from their XML text for simple-xml, reading through
 * FetchStatus.fromValue and writing through value().
 */
package de.tellero.carnet.oldapp.vehicle.poi.model.transform;

import de.tellero.carnet.oldapp.vehicle.poi.model.FetchStatus;

import org.simpleframework.xml.transform.Transform;

public class FetchStatusTransform implements Transform<FetchStatus> {

    @Override public FetchStatus read(String value) {
        return FetchStatus.fromValue(value);
    }

    @Override public String write(FetchStatus value) {
        return value.value();
    }
}
