/*
 * Base for one pending vehicle update: subclasses define how the held value is stored and which
 * event it produces; updateData applies the stored value.
 */
package de.tellero.carnet.oldapp.sync;

public abstract class DataUpdateRequest<T> {
    private final T data;

    protected DataUpdateRequest(T data) {
        this.data = data;
    }

    abstract void updateDataOnVehicle(ModifiableVehicle vehicle, T data);

    void updateData(ModifiableVehicle vehicle) {
        updateDataOnVehicle(vehicle, data);
    }

    abstract DataChangedEvent getDataChangedEvent();
}
