/*
 * Holds the garage attribute of a vehicleLifeCycleStatus element as raw text; OperationList turns
 * it into a boolean in isGarage and copies it in clone.
 */
package de.tellero.carnet.app.state.vehicle.operationlist;

import org.simpleframework.xml.Attribute;

public class GarageMode implements Cloneable {

    @Attribute(name = "garage", required = false)
    private String garage;

    public String getGarage() {
        return garage;
    }

    @Override
    public GarageMode clone() {
        GarageMode clone = null;
        try {
            clone = (GarageMode) super.clone();
        } catch (Exception e) {
            clone = new GarageMode();
            clone.garage = this.garage;
        }
        return clone;
    }
}
