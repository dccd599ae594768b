/*
 * Holds the command and data for creating a geofence as XML. The command defaults to
 * createGeofence, and the data element is required, so it must be set before writing.
 */
package com.brivebex.vzt.library.geofence;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root
public class CreateGeofenceConfig {

    @Element(name = "GeofenceCommand")
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
    private String geofenceCommand = "createGeofence";

    /**
     * Unlike the command element, this one names no namespace.
     */
    @Element(name = "GeofenceData")
    private GeofenceData geofenceData;

    public String getGeofenceCommand() {
        return geofenceCommand;
    }

    public void setGeofenceCommand(final String geofenceCommand) {
        this.geofenceCommand = geofenceCommand;
    }

    public GeofenceData getGeofenceData() {
        return geofenceData;
    }

    public void setGeofenceData(final GeofenceData geofenceData) {
        this.geofenceData = geofenceData;
    }
}
