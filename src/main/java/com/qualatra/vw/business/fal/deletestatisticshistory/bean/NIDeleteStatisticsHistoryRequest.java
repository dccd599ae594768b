/*
 * Builds the request for the delete-statistics-history call. The constructor stamps the endpoint
 * URL and the SOAP, property-info and header namespaces and names from NIFALCommonInfo constants.
 * setData stamps the payload's own namespace and name, so callers only fill in the data fields.
 */
package com.qualatra.vw.business.fal.deletestatisticshistory.bean;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseRequest;

public class NIDeleteStatisticsHistoryRequest extends NIFalBaseRequest {

	public NIDeleteStatisticsHistoryRequest() {
		super();

		setRequestURL(NIFALCommonInfo.DELETE_STATISTICS_HISTORY_URL);

		setSoapNameSpace(NIFALCommonInfo.DELETE_STATISTICS_HISTORY_SOAP_NAMESPACE);
		setSoapName(NIFALCommonInfo.DELETE_STATISTICS_HISTORY_SOAP_PNAME);

		setPropertyInfoNameSpace(NIFALCommonInfo.DELETE_STATISTICS_HISTORY_PROPERTYINFO_NAMESPACE);
		setPropertyInfoName(NIFALCommonInfo.DELETE_STATISTICS_HISTORY_PROPERTYINFO_PNAME);
		
		getHeader().setSoapNamespace(NIFALCommonInfo.DELETE_STATISTICS_HISTORY_HEADER_SOAP_NAMESPACE);
		getHeader().setSoapName(NIFALCommonInfo.DELETE_STATISTICS_HISTORY_HEADER_SOAP_NAME);
	}

	public NIDeleteStatisticsHistoryRequestData getData() {
		return (NIDeleteStatisticsHistoryRequestData) super.getData();
	}

	public void setData(NIDeleteStatisticsHistoryRequestData data) {

		super.setData(data);
		// A null data argument throws NullPointerException here, after super.setData has already
		// stored it.
		data.setSoapNamespace(NIFALCommonInfo.DELETE_STATISTICS_HISTORY_DATA_SOAP_NAMESPACE);
		data.setSoapName(NIFALCommonInfo.DELETE_STATISTICS_HISTORY_DATA_SOAP_NAME);
	}
}
