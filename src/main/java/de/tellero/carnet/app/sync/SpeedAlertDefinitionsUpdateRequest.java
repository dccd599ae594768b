/*
 * Binds a SpeedAlertDefinitionList payload to the vehicle store: the override replaces the stored
 * speed alert definitions, and the change event names the remote speed alert service.
 */
package de.tellero.carnet.app.sync;

import de.tellero.carnet.app.alerts.speedalert.model.SpeedAlertDefinitionList;
import de.tellero.carnet.app.state.vehicle.Service;

public class SpeedAlertDefinitionsUpdateRequest extends DataUpdateRequest<SpeedAlertDefinitionList> {

    public SpeedAlertDefinitionsUpdateRequest(SpeedAlertDefinitionList data) {
        super(data);
    }

    @Override
    protected void updateDataOnVehicle(ModifiableVehicle vehicle, SpeedAlertDefinitionList data) {
        // Stores the list as given; getSpeedAlertDefinitions returns clones of it, or an empty
        // list before the first set.
        vehicle.setSpeedAlertDefinitions(data);
    }

    @Override
    DataChangedEvent getDataChangedEvent() {
        return DataChangedEvent.forService(Service.REMOTE_SPEED_ALERT);
    }
}
