/*
 * Base for one piece of new data: updateData hands the stored value to the subclass's
 * updateDataOnVehicle, and getDataChangedEvent describes the resulting change.
 */
package de.tellero.carnet.app.sync;

public abstract class DataUpdateRequest<T> {

	private final T data;

	protected DataUpdateRequest(final T data) {
		this.data = data;
	}

	void updateData(ModifiableVehicle vehicle) {
		updateDataOnVehicle(vehicle, data);
	}

	abstract void updateDataOnVehicle(ModifiableVehicle vehicle, T data);

    abstract DataChangedEvent getDataChangedEvent();

}
