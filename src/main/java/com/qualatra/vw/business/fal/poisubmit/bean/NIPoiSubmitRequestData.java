/*
 * The body of a POI-submit request, exposed to ksoap2 as six properties at indices 0–5: route,
 * website, account id, VIN, tcuid and operation type. pInfoRoute is not sent as a property. It
 * supplies the route element's name and, through setpInfoRoute, sets the entry element name on the
 * route. The route must therefore be set before setpInfoRoute and before serialization.
 */
package com.qualatra.vw.business.fal.poisubmit.bean;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseRequestData;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;

public class NIPoiSubmitRequestData extends NIFalBaseRequestData{
   private NIPOISubmitRoute poiSubmitRoute;
   private String webSite;
   private String accountId;
   private String vin;
   private String tcuid;
   private String operationType;
   private String pInfoRoute;//element name of the route; "Route" sends "POI" entries, others "POIV2"
    
    /**
     * Maps an index to a field, so index 0 yields the route object. Unknown indices return null.
     */
    @Override
    public Object getProperty(int index)
    {
        Object data = null;
        switch (index)
        {
            case 0:
                data = poiSubmitRoute;
                break;

            case 1:
                data = webSite;
                break;

            case 2:
                data = accountId;
                break;
            case 3:
                data = vin;
                break;
            case 4:
                data = tcuid;
                break;
            case 5:
                data = operationType;
                break;
            default:
                break;
        }

        return data;
    }

    @Override
    public int getPropertyCount()
    {
       
        // Six properties. pInfoRoute is deliberately not counted because it only names the route
        // element.
        return 6;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo propertyInfo)
    {
        switch (index)
        {
            case 0:
                // The type is taken from the route's runtime class, so a null route throws
                // NullPointerException here.
                propertyInfo.type = poiSubmitRoute.getClass();
                // A null name results if setpInfoRoute was never called.
                propertyInfo.name = pInfoRoute;
                propertyInfo.namespace = NIFALCommonInfo.POI_SUBMIT_DATA_ELEMENT_SOAP_NAMESPACE;
                break;

            case 1:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "WebSite";
                propertyInfo.namespace = NIFALCommonInfo.POI_SUBMIT_DATA_ELEMENT_SOAP_NAMESPACE;

                break;

            case 2:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "AccountId";
                propertyInfo.namespace = NIFALCommonInfo.POI_SUBMIT_DATA_ELEMENT_SOAP_NAMESPACE;
                break;
            case 3:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "VIN";
                propertyInfo.namespace = NIFALCommonInfo.POI_SUBMIT_DATA_ELEMENT_SOAP_NAMESPACE;
                break;
            case 4:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                // Element names are sent exactly as written, so this one stays lowercase, unlike
                // the others.
                propertyInfo.name = "tcuid";
                propertyInfo.namespace = NIFALCommonInfo.POI_SUBMIT_DATA_ELEMENT_SOAP_NAMESPACE;
                break;
            case 5:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "OperationType";
                propertyInfo.namespace = NIFALCommonInfo.POI_SUBMIT_DATA_ELEMENT_SOAP_NAMESPACE;
                break;    
            default:
                break;
        }
    }

    /**
     * The route slot requires an NIPOISubmitRoute and the other slots require Strings. Any other
     * type throws ClassCastException.
     */
    @Override
    public void setProperty(int index, Object value)
    {
        switch (index)
        {
            case 0:
                poiSubmitRoute = (NIPOISubmitRoute) value;
                break;
            case 1:
                webSite = (String) value;
                break;
            case 2:
                accountId = (String) value;
                break;
            case 3:
                vin = (String) value;
                break;
            case 4:
                tcuid = (String) value;
                break;
            case 5:
                operationType = (String) value;
                break;
            default:
                break;
        }
    }

    public NIPOISubmitRoute getPoiSubmitRoute()
    {
        return poiSubmitRoute;
    }

    /**
     * Replacing the route does not copy the entry name onto the new route, so setpInfoRoute must
     * be called again afterwards.
     */
    public void setPoiSubmitRoute(NIPOISubmitRoute poiSubmitRoute)
    {
        this.poiSubmitRoute = poiSubmitRoute;
    }

    public String getWebSite()
    {
        return webSite;
    }

    public void setWebSite(String webSite)
    {
        this.webSite = webSite;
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

    public String getOperationType()
    {
        return operationType;
    }

    public void setOperationType(String operationType)
    {
        this.operationType = operationType;
    }

    public String getpInfoRoute()
    {
        return pInfoRoute;
    }

    /**
     * "Route" gives entries named "POI". Any other value, including null, gives "POIV2", because
     * "Route".equals(null) is false. Throws NullPointerException if poiSubmitRoute is not yet set.
     */
    public void setpInfoRoute(String pInfoRoute)
    {
        this.pInfoRoute = pInfoRoute;
        if("Route".equals(pInfoRoute)){
            poiSubmitRoute.setpInfoPoi("POI");
        }                    
        else{
            poiSubmitRoute.setpInfoPoi("POIV2");
        }
    }

    
   
}
