/*
 * Payload of the open-connection honk-flash status request, given to ksoap2 serialization as three
 * indexed string properties. Index 0 is the transaction id, 1 the service operation code and 2 the
 * OEM. The same mapping is repeated in the getter, the property-info and the setter switches, and
 * getPropertyCount returns three. Changing any slot means changing all four methods, or values
 * will be written under the wrong element names.
 */
package com.qualatra.vw.business.fal.gethonkflashstatuswithopenconnection.bean;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseRequestData;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;

public class NIGetHonkFlashStatusWithOpenConnectionRequestData extends
        NIFalBaseRequestData {

    private String honkFlashEventTransactionId;
    private String serviceOperationCode;
    private String oem;

    /**
     * Indices outside 0 to 2 yield null.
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
        // The serializer reads indices 0 through this count minus one, so it must equal the number
        // of cases.
        return 3;
    }

    /**
     * Each slot is typed as a string in the open-connection element namespace; the Hashtable
     * argument is ignored. Element names keep the service's casing ("HonkFlashEventTransactionId",
     * "OEM"), which differs from the fields.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable arg1,
            PropertyInfo propertyInfo) {
        switch (index) {
        case 0:
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "HonkFlashEventTransactionId";
            propertyInfo.namespace = NIFALCommonInfo.GET_HONK_FLASH_STATUS_WITH_OPEN_CONNECTION_DATA_ELEMENT_SOAP_NAMESPACE;
            break;
        case 1:
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "serviceOperationCode";
            propertyInfo.namespace = NIFALCommonInfo.GET_HONK_FLASH_STATUS_WITH_OPEN_CONNECTION_DATA_ELEMENT_SOAP_NAMESPACE;
            break;
        case 2:
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "OEM";
            propertyInfo.namespace = NIFALCommonInfo.GET_HONK_FLASH_STATUS_WITH_OPEN_CONNECTION_DATA_ELEMENT_SOAP_NAMESPACE;
            break;
        default:
            break;
        }
    }

    /**
     * Values must be Strings or the cast throws ClassCastException; unknown indices are silently
     * skipped.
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
