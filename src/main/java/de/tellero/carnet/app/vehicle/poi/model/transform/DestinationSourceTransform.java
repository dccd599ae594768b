/*
 * Converts DestinationSource values to and from their XML text for Simple XML. Reading delegates
 * to DestinationSource.fromValue and writing returns value(), so both directions use the type's
 * own mapping.
 */
package de.tellero.carnet.app.vehicle.poi.model.transform;

import de.tellero.carnet.app.vehicle.poi.model.DestinationSource;

import org.simpleframework.xml.transform.Transform;

public class DestinationSourceTransform implements Transform<DestinationSource> {

    @Override
    public DestinationSource read(String destinationSource) {
        return DestinationSource.fromValue(destinationSource);
    }

    @Override
    public String write(DestinationSource destinationSource) {
        return destinationSource.value();
    }

}
