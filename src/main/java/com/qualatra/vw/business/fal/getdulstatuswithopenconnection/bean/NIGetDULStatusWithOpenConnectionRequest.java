/*
 * Sets up the get-DUL-status-with-open-connection SOAP request. The constructor loads the endpoint
 * URL, operation namespace and name, property-info name, and header namespace and name from the
 * GET_DUL_STATUS_WITH_OPEN_CONNECTION constants. setData records the payload and then gives it its
 * data-level namespace and name.
 */
package com.qualatra.vw.business.fal.getdulstatuswithopenconnection.bean;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseRequest;

public class NIGetDULStatusWithOpenConnectionRequest extends NIFalBaseRequest
{
    public NIGetDULStatusWithOpenConnectionRequest()
    {
        setRequestURL(NIFALCommonInfo.GET_DUL_STATUS_WITH_OPEN_CONNECTION_URL);
        setSoapNameSpace(NIFALCommonInfo.GET_DUL_STATUS_WITH_OPEN_CONNECTION_SOAP_NAMESPACE);
        setSoapName(NIFALCommonInfo.GET_DUL_STATUS_WITH_OPEN_CONNECTION_SOAP_PNAME);
        setPropertyInfoName(NIFALCommonInfo.GET_DUL_STATUS_WITH_OPEN_CONNECTION_PROPERTYINFO_PNAME);

        getHeader().setSoapNamespace(NIFALCommonInfo.GET_DUL_STATUS_WITH_OPEN_CONNECTION_HEADER_SOAP_NAMESPACE);
        getHeader().setSoapName(NIFALCommonInfo.GET_DUL_STATUS_WITH_OPEN_CONNECTION_HEADER_SOAP_NAME);
    }

    /**
     * Casts the base-class data; it holds the expected type when it was stored through the typed
     * setData below.
     */
    public NIGetDULStatusWithOpenConnectionRequestData getData()
    {
        return (NIGetDULStatusWithOpenConnectionRequestData)super.getData();
    }

    /**
     * Namespace and name are applied to the data object after it is handed to the base class, so
     * passing null throws NullPointerException at the first setter call.
     */
    public void setData(NIGetDULStatusWithOpenConnectionRequestData data)
    {
        super.setData(data);

        data.setSoapNamespace(NIFALCommonInfo.GET_DUL_STATUS_WITH_OPEN_CONNECTION_DATA_SOAP_NAMESPACE);
        data.setSoapName(NIFALCommonInfo.GET_DUL_STATUS_WITH_OPEN_CONNECTION_DATA_SOAP_NAME);
    }
}
