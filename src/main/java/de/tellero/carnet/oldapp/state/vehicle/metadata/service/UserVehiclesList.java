/*
 * Jackson-bound response holding VINs nested under userVehicles.vehicle.
 */
package de.tellero.carnet.oldapp.state.vehicle.metadata.service;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class UserVehiclesList {

    static class VinList {
        @JsonProperty("vehicle")
        private List<String> vehicleVins;
    }

    @JsonProperty("userVehicles")
    private VinList vinList;

    public UserVehiclesList() {
    }

    public List<String> getVinList() {

        // A missing outer object or inner list yields a new empty list instead of null.
        if (vinList == null || vinList.vehicleVins == null) {
            return new ArrayList<String>();
        }

        // Returns the parsed list itself, so changes by the caller alter this object's contents.
        return vinList.vehicleVins;
    }
}
