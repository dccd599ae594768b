/*
 * Payload of the delete-geofence request, given to the SOAP serializer as five properties in a
 * fixed order: the nested delete config, then AccountId, tcuid, VIN and rowId. getProperty,
 * setProperty and getPropertyInfo switch on the same index, so the element order on the wire
 * follows these indices. The three switches and getPropertyCount must be edited together. All
 * values are held in this class's own fields.
 */
package com.qualatra.vw.net.business.manage.geofence.deleteGeofence.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;

import java.util.Map;

import org.ksoap2clone.serialization.PropertyInfo;

public class NIDelGeofenceRequestData extends NIFalBaseRequestData
{

    /**
     * Index 0, serialized as the DelGeofenceConfig element, which in turn writes its own
     * GeofenceCommand and GeofenceData children.
     */
    private NIDelGeofenceConfig createGeofenceConfig;
    private String createAccountId;
    private String createTcuId;
    private String createVin;
    /**
     * Index 4, sent as the last element, rowId.
     */
    private String rowId;
    @Override
    public Object getProperty(int index)
    {
        // Unknown indices, including negative ones, return null.
        switch (index)
        {
            case 0:
                return createGeofenceConfig;
            case 1:
                return createAccountId;
            case 2:
                return createTcuId;
            case 3:
                return createVin;
            case 4:
                return rowId;
        }
        return null;
    }

    @Override
    public int getPropertyCount()
    {
        // Covers indices 0 through 4, and the serializer walks exactly this many properties.
        return 5;
    }

    @Override
    public void setProperty(int index, Object value)
    {
        // Each branch casts to its field's type, so passing an Integer for index 1, for example,
        // throws ClassCastException. Indices outside 0 to 4 are silently dropped.
        switch (index)
        {
            case 0:
                createGeofenceConfig = ((NIDelGeofenceConfig) value);
                break;
            case 1:
                createAccountId = ((String) value);
                break;
            case 2:
                createTcuId = ((String) value);
                break;
            case 3:
                createVin = ((String) value);
                break;
            case 4:
                rowId = ((String) value);
                break;
        }
    }

    @Override
    public void getPropertyInfo(int index, Map<?, ?> arg1, PropertyInfo info)
    {
        // Delegates to the inherited setPropertyInfo helper with the type, element name and
        // namespace. Element names are case-sensitive, so changing the spelling of tcuid or VIN
        // changes the element the server receives. An index with no case leaves info as passed in.
        switch (index)
        {
            case 0:
                setPropertyInfo(info, NIDelGeofenceConfig.class, "DelGeofenceConfig",
                        "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1");
                break;
            case 1:
                setPropertyInfo(info, PropertyInfo.STRING_CLASS, "AccountId",
                        "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1");
                break;
            case 2:
                setPropertyInfo(info, PropertyInfo.STRING_CLASS, "tcuid",
                        "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1");
                break;
            case 3:
                setPropertyInfo(info, PropertyInfo.STRING_CLASS, "VIN",
                        "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1");
                break;
            case 4:
                setPropertyInfo(info, PropertyInfo.STRING_CLASS, "rowId",
                        "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1");
                break;
        }

    }

    public NIDelGeofenceConfig getCreateGeofenceConfig()
    {
        return createGeofenceConfig;
    }

    public void setCreateGeofenceConfig(NIDelGeofenceConfig createGeofenceConfig)
    {
        this.createGeofenceConfig = createGeofenceConfig;
    }

    public String getCreateAccountId()
    {
        return createAccountId;
    }

    public void setCreateAccountId(String createAccountId)
    {
        this.createAccountId = createAccountId;
    }

    public String getCreateTcuId()
    {
        return createTcuId;
    }

    public void setCreateTcuId(String createTcuId)
    {
        this.createTcuId = createTcuId;
    }

    public String getCreateVin()
    {
        return createVin;
    }

    public void setCreateVin(String createVin)
    {
        this.createVin = createVin;
    }

    public String getRowId()
    {
        return rowId;
    }

    public void setRowId(String rowId)
    {
        this.rowId = rowId;
    }
    
}
