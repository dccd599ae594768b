/*
 * Maps the stored vehicle status XML: the vin and a list of data entries.
 */
package de.tellero.carnet.oldapp.vehicle.service;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "StoredVehicleDataResponse", strict = false)
public class StoredVehicleDataResponse
{
    @ElementList(name = "vehicleData")
    private List<Data> vehicleDataList;

    @Element(name = "vin")
    private String vin;

    public String getVin() {
        return vin;
    }

    /**
     * Never returns null: a missing list is replaced by an empty one, so callers can loop over it
     * without a check.
     */
    public List<Data> getVehicleData() {
        if(vehicleDataList == null) {
            vehicleDataList = new ArrayList<>();
        }
        return vehicleDataList;
    }
}
