/*
 * Carries one Charger value; updateData hands it to the vehicle through changeCharger, and the
 * paired event marks the remote battery charging service as successfully changed.
 */
package de.tellero.carnet.oldapp.sync;

import de.tellero.carnet.oldapp.electric.charger.model.Charger;
import de.tellero.carnet.oldapp.state.vehicle.Service;

public class ChargerSyncUpdateRequest extends DataUpdateRequest<Charger> {
    
    public ChargerSyncUpdateRequest(Charger data) {
        super(data);
    }
    
    @Override
    protected void updateDataOnVehicle(ModifiableVehicle vehicle, Charger charger) {
        vehicle.changeCharger(charger);
    }
    
    @Override
    DataChangedEvent getDataChangedEvent() {
        return DataChangedEvent.forService(Service.REMOTE_BATTERY_CHARGING);
    }
}
