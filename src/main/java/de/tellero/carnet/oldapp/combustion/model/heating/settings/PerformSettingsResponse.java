/*
 * Read-only Simple XML model of a response carrying a vin and a requestId, both required elements.
 * Any other elements are ignored because strict = false.
 */
package de.tellero.carnet.oldapp.combustion.model.heating.settings;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class PerformSettingsResponse {
    @Element
    private String vin;

    @Element
    private String requestId;

    public String getRequestId() {
        return requestId;
    }

    public String getVin() {
        return vin;
    }
}
