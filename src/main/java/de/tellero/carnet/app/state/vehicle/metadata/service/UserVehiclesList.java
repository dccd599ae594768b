/*
 * Jackson target for a JSON object whose userVehicles field holds a vehicle array of VIN strings.
 */
package de.tellero.carnet.app.state.vehicle.metadata.service;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class UserVehiclesList {

    @JsonProperty("userVehicles")
    private VinList vinList;

    /**
     * Returns the parsed list itself, or a new empty list when either level is missing.
     */
    public List<String> getVinList() {
        if (vinList != null && vinList.vehicleVins != null) {
            return vinList.vehicleVins;
        } else return new ArrayList<>();
    }

    static class VinList {
        @JsonProperty("vehicle")
        private List<String> vehicleVins;
    }
}
