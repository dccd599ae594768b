/*
 * Serializes a user id and an operation type as two indexed string properties for the security
 * service request. The user id is read and written through the inherited getUserId and setUserId,
 * while operationType is a field of this class. All three property methods map index 0 to UserID
 * and index 1 to OperationType.
 */
package com.qualatra.vw.net.business.fal.getuservehicle.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;

import java.util.Map;

import org.ksoap2clone.serialization.PropertyInfo;

public class NIGetUserVehicleRequestData extends NIFalBaseRequestData {

    private String operationType;

    @Override
    public Object getProperty(final int index) {
        // Starts as null, so any index other than 0 or 1 returns null.
        Object result = null;
        switch (index) {
            case 0:
                result = getUserId();
                break;
            case 1:
                result = operationType;
                break;
        }

        return result;
    }

    @Override
    public void getPropertyInfo(final int index, final Map<?, ?> properties,
            final PropertyInfo propertyInfo) {
        switch (index) {
            // Unknown indexes leave propertyInfo unchanged; placing default first does not affect
            // which case matches.
            default:
                break;
            case 0:
                setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
                        "UserID", "http://xmlns.hughestelematics.com/Gateway/Security/V1");
                break;
            case 1:
                setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
                        "OperationType", "http://xmlns.hughestelematics.com/Gateway/Security/V1");
                break;
        }
    }

    @Override
    public int getPropertyCount() {
        // Must stay equal to the number of mapped indexes in the switches.
        return 2;
    }

    @Override
    public void setProperty(final int index, final Object value) {
        // Other indexes are ignored, and a non-String value throws ClassCastException.
        switch (index) {
            case 0:
                setUserId((String) value);
                break;
            case 1:
                operationType = (String) value;
                break;
        }
    }

	public String getOperationType() {
		return operationType;
	}

	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}
    
    
}
