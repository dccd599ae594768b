/*
 * Exposes the two request fields to ksoap2's index-based serialization. Index 0 is UserId and
 * index 1 is OperationType; both are strings in the same element namespace. getPropertyCount tells
 * the serializer to visit exactly these two indices, so adding a field means updating the count
 * and all three switches together.
 */
package com.qualatra.vw.business.fal.getuservehicle.bean;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseRequestData;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;

public class NIGetUserVehicleRequestData extends NIFalBaseRequestData {
	
	private String userId;
	
	private String operationType;

	@Override
	public void getPropertyInfo(int index, Hashtable all_properties,
			PropertyInfo outPutProperty) {
		// An index other than 0 or 1 leaves outPutProperty untouched.
		switch(index){
        case 0:
        	outPutProperty.type = PropertyInfo.STRING_CLASS;
        	outPutProperty.name = "UserId";
        	outPutProperty.namespace = NIFALCommonInfo.GET_USER_VEHICLE_DATA_ELEMENT_SOAP_NAMESPACE;
            break;
        case 1:
        	outPutProperty.type = PropertyInfo.STRING_CLASS;
        	outPutProperty.name = "OperationType";
        	outPutProperty.namespace = NIFALCommonInfo.GET_USER_VEHICLE_DATA_ELEMENT_SOAP_NAMESPACE;
            break;
        }
	}

	

	@Override
	public int getPropertyCount() {
		// This must equal the number of cases handled in getPropertyInfo, setProperty and
		// getProperty.
		return 2;
	}

    @Override
    public void setProperty(int index, Object value) {
        switch(index){
            case 0:
                // The value is cast to String, so a value of any other type raises
                // ClassCastException.
                userId = (String)value;
                break;
            case 1:
            	operationType = (String)value;
                break;
        }
    }

    @Override
    public Object getProperty(int index) {
        // An index other than 0 or 1 returns null.
        Object result = null;
        switch(index){
            case 0:
                result = userId;
                break;
            case 1:
            	result = operationType;
                break;
            default:
                break;
        }

        return result;
    }

    
    public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOperationType() {
		return operationType;
	}

	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}

}
