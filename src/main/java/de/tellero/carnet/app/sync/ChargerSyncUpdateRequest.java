/*
 * Carries a charger snapshot that is applied to a vehicle with changeCharger and announced as a
 * successful remote battery charging update, with the event type left at -1.
 */
package de.tellero.carnet.app.sync;

import de.tellero.carnet.app.electric.charger.model.Charger;
import de.tellero.carnet.app.state.vehicle.Service;

public class ChargerSyncUpdateRequest extends DataUpdateRequest<Charger> {

    public ChargerSyncUpdateRequest(Charger data) {
        super(data);
    }

    @Override
    protected void updateDataOnVehicle(ModifiableVehicle vehicle, Charger data) {
        vehicle.changeCharger(data);
	}

    @Override
    DataChangedEvent getDataChangedEvent() {
        return DataChangedEvent.forService(Service.REMOTE_BATTERY_CHARGING);
    }

}
