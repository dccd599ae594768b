/*
 * Payload of the honk-and-flash status request, exposed through the indexed property methods that
 * ksoap2 serialization calls. Index 0 is the transaction id, 1 the service operation code and 2
 * the OEM. The same order holds in getProperty, getPropertyInfo and setProperty, and
 * getPropertyCount reports those three slots. Adding a field means extending all four methods
 * together.
 */
package com.qualatra.vw.business.fal.gethonkandflashstatus.bean;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseRequestData;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;

public class NIGetHonkAndFlashStatusRequestData extends NIFalBaseRequestData {

    private String honkFlashEventTransactionId;
    private String serviceOperationCode;
    private String oem;

    /**
     * Any index other than 0 to 2 returns null.
     */
    @Override
    public Object getProperty(int index) {
        Object property = null;

        switch (index) {
        case 0:
            property = honkFlashEventTransactionId;
            break;

        case 1:
            property = serviceOperationCode;
            break;
        case 2:
            property = oem;
            break;
        default:
            break;
        }

        return property;
    }

    @Override
    public int getPropertyCount() {
        // Must match the number of switch cases, since the serializer walks indices from 0 up to
        // this count minus one.
        return 3;
    }

    /**
     * Fills the element name, string type and namespace for one slot; the Hashtable argument is
     * not used. The wire names differ in case from the field names ("OEM" for oem), so they must
     * follow the service's spelling, not the Java names.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable arg1,
            PropertyInfo propertyInfo) {
        switch (index) {
        case 0:
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "HonkFlashEventTransactionId";
            propertyInfo.namespace = NIFALCommonInfo.GET_HONK_AND_FLASH_STATUS_DATA_ELEMENT_SOAP_NAMESPACE;
            break;
        case 1:
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "serviceOperationCode";
            propertyInfo.namespace = NIFALCommonInfo.GET_HONK_AND_FLASH_STATUS_DATA_ELEMENT_SOAP_NAMESPACE;
            break;
        case 2:
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "OEM";
            propertyInfo.namespace = NIFALCommonInfo.GET_HONK_AND_FLASH_STATUS_DATA_ELEMENT_SOAP_NAMESPACE;
            break;
        default:
            break;
        }
    }

    /**
     * A non-String value throws ClassCastException; an out-of-range index is ignored.
     */
    @Override
    public void setProperty(int index, Object value) {


        switch (index) {
        case 0:
            honkFlashEventTransactionId = (String) value;
            break;
        case 1:
            serviceOperationCode = (String) value;
            break;
        case 2:
            oem = (String) value;
            break;
        default:
            break;
        }

    }

    public String getHonkFlashEventTransactionId() {
        return honkFlashEventTransactionId;
    }

    public void setHonkFlashEventTransactionId(String honkFlashEventTransactionId) {
        this.honkFlashEventTransactionId = honkFlashEventTransactionId;
    }


    public String getServiceOperationCode() {
        return serviceOperationCode;
    }

    public void setServiceOperationCode(String serviceOperationCode) {
        this.serviceOperationCode = serviceOperationCode;
    }

    public String getOem() {
        return oem;
    }

    public void setOem(String oem) {
        this.oem = oem;
    }

}
