/*
 * Holds a vehicle's central lock state and a list of body components, with lookup by type and
 * position. Its clone is deep: every component is cloned too, so a copy can change without
 * touching the original's components.
 */
package de.tellero.carnet.oldapp.vehicle.model;

import de.tellero.carnet.oldapp.utils.L;

import java.util.ArrayList;
import java.util.List;

public class VehicleBodyStatus implements Cloneable {

    private CentralLockStatus centralLockStatus;
    private List<VehicleComponent> vehicleComponents;

    public VehicleBodyStatus() {
        vehicleComponents = new ArrayList<>();
    }

    /**
     * An unset or null lock state reads as INVALID, so callers never receive null here.
     */
    public CentralLockStatus getCentralLockStatus() {
        if (centralLockStatus == null) {
            return CentralLockStatus.INVALID;
        }
        return centralLockStatus;
    }

    public void setCentralLockStatus(CentralLockStatus centralLockStatus) {
        this.centralLockStatus = centralLockStatus;
    }

    public List<VehicleComponent> getVehicleComponents() {
        return vehicleComponents;
    }

    public void setVehicleComponents(List<VehicleComponent> vehicleComponents) {
        this.vehicleComponents = vehicleComponents;
    }

    @Override
    public VehicleBodyStatus clone() {
        VehicleBodyStatus clonedBodyStatus;

        try {
            // Object.clone copies fields shallowly, so the clone still shares the original's
            // component list until that list is replaced below.
            clonedBodyStatus = (VehicleBodyStatus) super.clone();
        } catch (CloneNotSupportedException e) {
            // clone the primitive fields
            clonedBodyStatus = new VehicleBodyStatus();
            clonedBodyStatus.centralLockStatus = this.centralLockStatus;
            // log the error for further analysis
            L.e(e);
        }

        // clone the object reference manually
        if(this.vehicleComponents != null) {
            // Gives the clone its own list. If the original list is null, the super.clone path
            // keeps null, while the fallback path keeps the constructor's empty list.
            clonedBodyStatus.vehicleComponents = cloneVehicleComponentList(this.vehicleComponents);
        }

        return clonedBodyStatus;
    }

    /**
     * Builds a new list by cloning each element in order; a null element would throw on its clone
     * call.
     */
    private List<VehicleComponent> cloneVehicleComponentList(List<VehicleComponent> originalVehicleComponentList) {
        List<VehicleComponent> clonedVehicleComponentList = new ArrayList<VehicleComponent>();
        for (VehicleComponent vehicleComponent: originalVehicleComponentList) {
            clonedVehicleComponentList.add(vehicleComponent.clone());
        }
        return  clonedVehicleComponentList;
    }

    /**
     * Scans the list in order and returns the first component with matching type and position, or
     * null when none matches; the list must not be null.
     */
    public VehicleComponent getComponent(VehicleComponentType type, VehicleComponentPosition position) {
        for (VehicleComponent c: vehicleComponents) {
            if (c.getVehicleComponentType() == type && c.getVehicleComponentPosition() == position)
                return c;
        }
        return null;
    }
}
