/*
 * Jackson model tagged with the root name pairingInfo that exposes a VIN, a pairing code and a
 * pairing status through read-only getters.
 */
package de.tellero.carnet.oldapp.state.vehicle.metadata;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName("pairingInfo")
public class PairingInfo {
    /**
     * The JSON key is vehicle, so renaming this field leaves the key unchanged.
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
        UNKNOWN, UNPAIRED, INPROCESS, PAIRINGCOMPLETE, INACTIVE
    }
}
