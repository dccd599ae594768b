/*
 * Wraps the optional garage attribute of a vehicle life cycle element. clone copies it through
 * Object.clone, or by hand if that throws.
 */
package de.tellero.carnet.oldapp.state.vehicle.operationlist;

import org.simpleframework.xml.Attribute;

public class GarageMode implements Cloneable {
    @Attribute(name = "garage", required = false)
    private String garage;

    public String getGarage() {
        return garage;
    }

    @Override
    public GarageMode clone() {
        GarageMode newInstance = null;
        try {
            newInstance = (GarageMode) super.clone();
        } catch (Exception ex) {
            newInstance = new GarageMode();
            newInstance.garage = garage;
        }

        return newInstance;
    }
}
