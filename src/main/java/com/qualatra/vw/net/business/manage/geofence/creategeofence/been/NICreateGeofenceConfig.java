/*
 * Wraps one geofence command string together with its nested NIGeofenceData so that the pair
 * serializes as a single SOAP element through KvmSerializable. In every switch, index 0 is the
 * command and index 1 is the data object, and getPropertyCount returns 2 to match.
 */
package com.qualatra.vw.net.business.manage.geofence.creategeofence.been;

import java.util.Hashtable;

import org.ksoap2clone.serialization.KvmSerializable;
import org.ksoap2clone.serialization.PropertyInfo;

public class NICreateGeofenceConfig implements KvmSerializable {

    //地理围栏命令
    private String geofenceCommand;

    //地理围栏数据
    private NIGeofenceData geofenceData;

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return geofenceCommand;
            case 1:
                return geofenceData;
            default:
                break;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

        switch (index) {
            case 0:
                // The wire names are capitalized as GeofenceCommand and GeofenceData, unlike the
                // Java fields, and both elements sit in the Core/Geofence namespace.
                info.name = "GeofenceCommand";
                info.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1";
                info.type = PropertyInfo.STRING_CLASS;
                break;
            case 1:
                info.name = "GeofenceData";
                info.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1";
                // Declaring the class rather than a string type marks this element as a nested
                // complex object whose own properties are written beneath it.
                info.type = NIGeofenceData.class;
                break;
            default:
                break;
        }
    }


    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                geofenceCommand = (String) value;
                break;
            case 1:
                // Only an NIGeofenceData instance or null can be stored here, and any other value
                // throws ClassCastException.
                geofenceData = (NIGeofenceData) value;
                break;
            default:
                break;
        }
    }

    public String getGeofenceCommand() {
        return geofenceCommand;
    }

    public void setGeofenceCommand(String geofenceCommand) {
        this.geofenceCommand = geofenceCommand;
    }

    public NIGeofenceData getGeofenceData() {
        return geofenceData;
    }

    public void setGeofenceData(NIGeofenceData geofenceData) {
        this.geofenceData = geofenceData;
    }
}
