/*
 * Serialises the delete-statistics-history payload as five string properties, which the SOAP
 * library reads by index. getPropertyCount bounds the indexes, getPropertyInfo names each one,
 * getProperty supplies its value and setProperty writes it back. All three switches must keep one
 * order (account, TCU, VIN, trip type, reset id), or values land under the wrong element names.
 */
package com.qualatra.vw.net.business.fal.deletestatisticshistory.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;

import java.util.Map;

import org.ksoap2clone.serialization.PropertyInfo;

public class NIDeleteStatisticsHistoryRequestData extends NIFalBaseRequestData
{
    private String resetId;
    private String tripType;

    /**
     * Returns the value for a wire index; for example, index 3 yields tripType. Any index outside
     * 0 to 4 returns null.
     */
    public Object getProperty(int index)
    {
        switch (index)
        {
            case 0:
                return getAccountId();
            case 1:
                return getTcuid();
            case 2:
                return getVin();
            case 3:
                return tripType;
            case 4:
                return resetId;
            default:
                break;
        }

        return null;
    }

    public int getPropertyCount()
    {
        // Must equal the number of cases in each switch; a larger count would make the extra
        // indexes yield null values and leave their property info unset.
        return 5;
    }

    /**
     * All five elements are strings in the same namespace as the request header. The properties
     * map is ignored, and an unknown index leaves propertyInfo untouched.
     */
    public void getPropertyInfo(int index, Map<?, ?> properties, PropertyInfo propertyInfo)
    {
        switch (index)
        {
            case 0:
                setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS, "AccountId", "http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1");
                break;
            case 1:
                setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS, "TCUID", "http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1");
                break;
            case 2:
                setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS, "VIN", "http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1");
                break;
            case 3:
                setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS, "TripType", "http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1");
                break;
            case 4:
                setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS, "ResetId", "http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1");
                break;
            default:
                break;
        }
    }

    /**
     * Each value is cast to String, so a non-string throws ClassCastException, while null is
     * stored as is. An unknown index is ignored.
     */
    public void setProperty(int index, Object value)
    {
        switch (index)
        {
            case 0:
                this.setAccountId((String) value);
                break;
            case 1:
                this.setTcuid((String) value);
                break;
            case 2:
                this.setVin((String) value);
                break;
            case 3:
                tripType = (String) value;
                break;
            case 4:
                resetId = (String) value;
                break;
            default:
                break;
        }
    }

    public String getResetId()
    {
        return resetId;
    }

    public void setResetId(String resetId)
    {
        this.resetId = resetId;
    }

    public String getTripType()
    {
        return tripType;
    }

    public void setTripType(String tripType)
    {
        this.tripType = tripType;
    }
}
