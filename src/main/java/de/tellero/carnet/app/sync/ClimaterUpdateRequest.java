/*
 * Carries climatisation data to a vehicle via setClimater and marks the resulting change event
 * with a type: one of the two constants, or -1 when none is given.
 */
package de.tellero.carnet.app.sync;

import de.tellero.carnet.app.electric.climatisation.model.Climater;
import de.tellero.carnet.app.state.vehicle.Service;

public class ClimaterUpdateRequest extends DataUpdateRequest<Climater> {

    public static final int AIR_CONDITIONING = 0;
    public static final int WINDOW_HEATING = 1;

    /**
     * Passed unchanged into the event as its type; the one-argument constructor supplies -1, the
     * same default DataChangedEvent uses.
     */
    private int type = -1;

    public ClimaterUpdateRequest(Climater data, int type) {
        super(data);
        this.type = type;
    }
    
	public ClimaterUpdateRequest(Climater data) {
		this(data, -1);
	}

    @Override
	void updateDataOnVehicle(ModifiableVehicle vehicle, Climater data) {
		vehicle.setClimater(data);
	}

    @Override
    DataChangedEvent getDataChangedEvent() {
        return DataChangedEvent.forService(Service.REMOTE_PRETRIP_CLIMATISATION, type);
    }

}
