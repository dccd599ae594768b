/*
 * Binds a DestinationsList payload to the vehicle store: the override writes it as the
 * destinations history, and the change event names the points-of-interest service.
 */
package de.tellero.carnet.app.sync;

import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.vehicle.poi.model.DestinationsList;

public class DestinationsUpdateRequest extends DataUpdateRequest<DestinationsList> {

    public DestinationsUpdateRequest(DestinationsList destinationsList) {
        super(destinationsList);
    }

    @Override
    void updateDataOnVehicle(ModifiableVehicle vehicle, DestinationsList data) {
        // The whole history list is replaced, not merged, so entries missing from data are
        // dropped.
        vehicle.setDestinationsHistory(data);
    }

    @Override
    DataChangedEvent getDataChangedEvent() {
        return DataChangedEvent.forService(Service.POINTS_OF_INTEREST);
    }
}
