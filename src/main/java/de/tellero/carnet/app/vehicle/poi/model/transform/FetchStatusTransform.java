/*
 * Maps FetchStatus to and from text for Simple XML, parsing through FetchStatus.fromValue and
 * writing the value() string, so both directions share one mapping.
 */
package de.tellero.carnet.app.vehicle.poi.model.transform;

import de.tellero.carnet.app.vehicle.poi.model.FetchStatus;

import org.simpleframework.xml.transform.Transform;

public class FetchStatusTransform implements Transform<FetchStatus> {

    @Override
    public FetchStatus read(String fetchStatus) {
        return FetchStatus.fromValue(fetchStatus);
    }

    @Override
    public String write(FetchStatus fetchStatus) {
        return fetchStatus.value();
    }

}
