/*
 * Holds a vehicle's pairing code and status as read through Jackson, under the root name
 * pairingInfo.
 */
package de.tellero.carnet.app.state.vehicle.metadata;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName("pairingInfo")
public class PairingInfo {

    /**
     * The JSON key differs from the field name, so this binds the property named vehicle to vin.
     */
    @JsonProperty("vehicle")
    private String vin;

    private String pairingCode;

    private PairingStatus pairingStatus;

    public String getVin() {

        return vin;

    }

    public String getPairingCode() {

        return pairingCode;

    }

    public PairingStatus getPairingStatus() {

        return pairingStatus;

    }

    public enum PairingStatus {

        UNKNOWN, UNPAIRED, INPROCESS, PAIRINGCOMPLETE, INACTIVE,

    }
}
