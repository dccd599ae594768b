/*
 * Wraps a DestinationsList in a DataUpdateRequest. updateDataOnVehicle stores it as the vehicle's
 * destinations history, replacing the earlier list, and getDataChangedEvent returns an event
 * naming the points of interest service.
 */
package de.tellero.carnet.oldapp.sync;

import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.vehicle.poi.model.DestinationsList;

public class DestinationsUpdateRequest extends DataUpdateRequest<DestinationsList> {
	public DestinationsUpdateRequest(DestinationsList destinationsList) {
		super(destinationsList);
	}

	@Override
	void updateDataOnVehicle(ModifiableVehicle vehicle, DestinationsList destinationsList) {
		vehicle.setDestinationsHistory(destinationsList);
	}

	@Override
	DataChangedEvent getDataChangedEvent() {
		return DataChangedEvent.forService(Service.POINTS_OF_INTEREST);
	}
}
