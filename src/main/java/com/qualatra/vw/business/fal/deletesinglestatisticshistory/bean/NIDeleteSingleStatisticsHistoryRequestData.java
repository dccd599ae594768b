/*
 * Serializes the parameters for deleting one statistics history entry through ksoap2's indexed
 * property methods. getProperty, getPropertyInfo and setProperty share one fixed index order: 0
 * AccountId, 1 TCUID, 2 VIN, 3 StatsId, 4 TripType, 5 ResetId. getPropertyCount bounds the indexes
 * ksoap2 visits. Changing the order in one method without the others would pair values with the
 * wrong element names.
 */
package com.qualatra.vw.business.fal.deletesinglestatisticshistory.bean;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseRequestData;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;

public class NIDeleteSingleStatisticsHistoryRequestData extends NIFalBaseRequestData
{
	private String accountId;
	private String vin;
	private String tcuid;
	private String resetId;
	private String statusId;
	private String tripType;

    /**
     * The index order puts tcuid before vin, unlike the field declarations; indexes outside 0 to 5
     * return null.
     */
    @Override
    public Object getProperty(int index)
    {
        Object value = null;
        
        switch (index)
        {
            case 0:
                value = accountId;
                break;
            case 1:
                value = tcuid;
                break;
            case 2:
                value = vin;
                break;
            case 3:
            	value = statusId;
            	break;
            case 4:
            	value = tripType;
            	break;
            case 5:
            	value = resetId;
                break;
            default:
                break;
        }
        
        return value;
    }

    /**
     * The value returned bounds the indexes ksoap2 asks for when writing this object.
     */
    @Override
    public int getPropertyCount()
    {
        return 5;
    }

    /**
     * Each element is a string in the same element namespace, and the statusId value goes out
     * under the name "StatsId". Unknown indexes leave propertyInfo unchanged.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo propertyInfo)
    {
        switch (index)
        {
            case 0:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "AccountId";
                propertyInfo.namespace = NIFALCommonInfo.DELETE_SINGLE_STATISTICS_HISTORY_DATA_ELEMENT_SOAP_NAMESPACE;
                break;
            case 1:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "TCUID";
                propertyInfo.namespace = NIFALCommonInfo.DELETE_SINGLE_STATISTICS_HISTORY_DATA_ELEMENT_SOAP_NAMESPACE;
                break;
            case 2:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "VIN";
                propertyInfo.namespace = NIFALCommonInfo.DELETE_SINGLE_STATISTICS_HISTORY_DATA_ELEMENT_SOAP_NAMESPACE;
                break;
            case 3:
            	propertyInfo.type = PropertyInfo.STRING_CLASS;
            	propertyInfo.name = "StatsId";
            	propertyInfo.namespace = NIFALCommonInfo.DELETE_SINGLE_STATISTICS_HISTORY_DATA_ELEMENT_SOAP_NAMESPACE;
            	break;
            case 4:
            	propertyInfo.type = PropertyInfo.STRING_CLASS;
            	propertyInfo.name = "TripType";
            	propertyInfo.namespace = NIFALCommonInfo.DELETE_SINGLE_STATISTICS_HISTORY_DATA_ELEMENT_SOAP_NAMESPACE;
                break;
            case 5:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "ResetId";
                propertyInfo.namespace = NIFALCommonInfo.DELETE_SINGLE_STATISTICS_HISTORY_DATA_ELEMENT_SOAP_NAMESPACE;
                break;
            default:
                break;
        }
    }

    /**
     * Mirrors getProperty's order. Each value is cast to String, so a non-String throws
     * ClassCastException, and unknown indexes are ignored.
     */
    @Override
    public void setProperty(int index, Object value)
    {
        switch (index)
        {
            case 0:
                accountId = (String) value;
                break;
            case 1:
            	tcuid = (String) value;
            	break;
            case 2:
                vin = (String) value;
                break;
            case 3:
            	statusId = (String) value;
            	break;
            case 4:
            	tripType = (String) value;
            	break;
            case 5:
                resetId = (String) value;
                break;
            default:
                break;
        }
    }

	public String getAccountId()
	{
		return accountId;
	}

	public void setAccountId(String accountId)
	{
		this.accountId = accountId;
	}

	public String getVin()
	{
		return vin;
	}

	public void setVin(String vin)
	{
		this.vin = vin;
	}

	public String getTcuid()
	{
		return tcuid;
	}

	public void setTcuid(String tcuid)
	{
		this.tcuid = tcuid;
	}

	public String getResetId()
	{
		return resetId;
	}

	public void setResetId(String resetId)
	{
		this.resetId = resetId;
	}

	public String getStatusId()
	{
		return statusId;
	}

	public void setStatusId(String statusId)
	{
		this.statusId = statusId;
	}

	public String getTripType()
	{
		return tripType;
	}

	/**
	 * Stores the value that is sent as TripType at index 4.
	 */
	public void setTripType(String trypType)
	{
		this.tripType = trypType;
	}



}
