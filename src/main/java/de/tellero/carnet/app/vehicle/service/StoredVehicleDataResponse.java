/*
 * XML reply holding a vehicle's stored status data as a vin plus a list of Data groups.
 */
package de.tellero.carnet.app.vehicle.service;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "StoredVehicleDataResponse", strict = false)
public class StoredVehicleDataResponse {

    @Element(name = "vin")
    private String vin;

    @ElementList(name = "vehicleData")
    private List<Data> vehicleDataList;

    public String getVin() {
        return vin;
    }

    public List<Data> getVehicleData() {
        // A missing list is replaced by an empty one and stored, so callers never get null, and
        // later calls return the same list.
        if (vehicleDataList == null) {
            vehicleDataList = new ArrayList<>();
        }
        return vehicleDataList;
    }

}
