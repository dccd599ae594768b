/*
 * Carries the trip-report query to the FAL SOAP gateway as four string elements: the account id,
 * TCUID and VIN held by the base request data, then the trip type. The SOAP serializer reads
 * getPropertyCount, then takes each index's value from getProperty and its element name, type and
 * namespace from getPropertyInfo, while setProperty fills the same slots. All four methods must
 * keep one index order, or values would go out under the wrong element names.
 */
package com.qualatra.vw.net.business.fal.getlasttripreport.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;

import java.util.Map;

import org.ksoap2clone.serialization.PropertyInfo;

/**
 * 行程查询请求实体
 * 
 * @ClassName: NIGetLastTripReportRequestData
 * 
 */
public class NIGetLastTripReportRequestData extends NIFalBaseRequestData {

    private static final String DATA_ELEMENT_SOAP_NAMESPACE = "http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1";

    /** 行程类型 */
    private String tripType;

    @Override
    public Object getProperty(int index) {
        switch (index) {
        case 0:
            return getAccountId();
        case 1:
            return getTcuid();
        case 2:
            return getVin();
        case 3:
            return tripType;
        }

        // An index outside 0 to 3 yields no value rather than failing.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must match the cases in each switch, since the serializer walks indexes 0 to 3; a new
        // field needs a higher count and a case in all three switches.
        return 4;
    }

    /**
	 * 用于写XML方式
	 * @methodsName: getPropertyInfo
	 * @param index
	 * @param metadata
	 * @param info
	 */
    @Override
    public void getPropertyInfo(int index, Map<?, ?> metadata, PropertyInfo info) {
        switch (index) {
        case 0:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "AccountId";
            info.namespace = DATA_ELEMENT_SOAP_NAMESPACE;
            break;
        case 1:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "TCUID";
            info.namespace = DATA_ELEMENT_SOAP_NAMESPACE;
            break;
        case 2:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "VIN";
            info.namespace = DATA_ELEMENT_SOAP_NAMESPACE;
            break;
        case 3:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "TripType";
            info.namespace = DATA_ELEMENT_SOAP_NAMESPACE;
            break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
        case 0:
            setAccountId((String) value);
            break;
        case 1:
            setTcuid((String) value);
            break;
        case 2:
            setVin((String) value);
            break;
        case 3:
            // A value other than a String makes this cast throw ClassCastException, while null
            // simply clears the trip type.
            tripType = (String) value;
            break;
        }
    }




    public String getTripType() {
        return tripType;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }
}
