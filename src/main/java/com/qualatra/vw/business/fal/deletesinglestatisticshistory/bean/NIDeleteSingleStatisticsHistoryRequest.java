/*
 * Builds the SOAP request that deletes one statistics history entry. The constructor takes the
 * endpoint, operation, wrapper and header names from NIFALCommonInfo constants, and setData stamps
 * the data element names when data is attached.
 */
package com.qualatra.vw.business.fal.deletesinglestatisticshistory.bean;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseRequest;

public class NIDeleteSingleStatisticsHistoryRequest extends NIFalBaseRequest
{

	public NIDeleteSingleStatisticsHistoryRequest()
	{
		super();
		this.setRequestURL(NIFALCommonInfo.DELETE_SINGLE_STATISTICS_HISTORY_URL);
		this.setSoapNameSpace(NIFALCommonInfo.DELETE_SINGLE_STATISTICS_HISTORY_SOAP_NAMESPACE);
		this.setSoapName(NIFALCommonInfo.DELETE_SINGLE_STATISTICS_HISTORY_SOAP_PNAME);
		this.setPropertyInfoNameSpace(NIFALCommonInfo.DELETE_SINGLE_STATISTICS_HISTORY_PROPERTYINFO_NAMESPACE);
		this.setPropertyInfoName(NIFALCommonInfo.DELETE_SINGLE_STATISTICS_HISTORY_PROPERTYINFO_PNAME);
        this.getHeader().setSoapNamespace(NIFALCommonInfo.DELETE_SINGLE_STATISTICS_HISTORY_HEADER_SOAP_NAMESPACE);
        this.getHeader().setSoapName(NIFALCommonInfo.DELETE_SINGLE_STATISTICS_HISTORY_HEADER_SOAP_NAME);	
	}
	
    /**
     * Narrows the stored data; data of another type stored through the base setter would throw
     * ClassCastException here.
     */
    public NIDeleteSingleStatisticsHistoryRequestData getData()
    {
        return (NIDeleteSingleStatisticsHistoryRequestData)super.getData();
    }
    
    /**
     * Namespace and name are set on the data after it is stored, so a null argument fails on these
     * calls.
     */
    public void setData(NIDeleteSingleStatisticsHistoryRequestData data)
    {
    	super.setData(data);
        
        data.setSoapNamespace(NIFALCommonInfo.DELETE_SINGLE_STATISTICS_HISTORY_DATA_SOAP_NAMESPACE);
        data.setSoapName(NIFALCommonInfo.DELETE_SINGLE_STATISTICS_HISTORY_DATA_SOAP_NAME);
    }	

}
