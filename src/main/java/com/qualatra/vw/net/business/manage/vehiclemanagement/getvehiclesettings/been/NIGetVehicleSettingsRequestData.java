/*
 * Exposes the five string fields of a vehicle settings request to the SOAP serializer by index: 0
 * AccountID, 1 VIN, 2 TCUID, 3 UserId and 4 AlertType. The first four are kept through inherited
 * accessors, and only the alert type is stored in this class. getPropertyInfo, getProperty and
 * setProperty must use the same order, and getPropertyCount caps it at five.
 */
package com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;

import java.util.Map;

import org.ksoap2clone.serialization.PropertyInfo;

public class NIGetVehicleSettingsRequestData extends NIFalBaseRequestData {
	private String alertType;
	
	@Override
	public void getPropertyInfo(int index, Map<?, ?> arg1, PropertyInfo info) {
		
		switch(index){
		case 0:
			// The inherited setPropertyInfo receives the type, element name and namespace for this
			// slot.
			setPropertyInfo(info,PropertyInfo.STRING_CLASS,"AccountID","http://xmlns.hughestelematics.com/Gateway/VehicleManagement/V1");
			
			break;
		case 1:
			setPropertyInfo(info,PropertyInfo.STRING_CLASS,"VIN","http://xmlns.hughestelematics.com/Gateway/VehicleManagement/V1");
			
			break;
		case 2:
			setPropertyInfo(info,PropertyInfo.STRING_CLASS,"TCUID","http://xmlns.hughestelematics.com/Gateway/VehicleManagement/V1");
			
			break;
		case 3:
			setPropertyInfo(info,PropertyInfo.STRING_CLASS,"UserId","http://xmlns.hughestelematics.com/Gateway/VehicleManagement/V1");
			
			break;
		case 4:
			setPropertyInfo(info,PropertyInfo.STRING_CLASS,"AlertType","http://xmlns.hughestelematics.com/Gateway/VehicleManagement/V1");
			
			break;
			default: break;
		}
		
		
	}

	@Override
	public Object getProperty(int index) {
		Object getObj = null;
		
		switch(index){
		case 0:
			getObj = getAccountId();
			break;
		case 1:
			getObj = getVin();
			break;
		case 2:
			getObj = getTcuid();

			break;
		case 3:
			getObj = getUserId();

			break;
		case 4:
			getObj = getAlertType();

			break;
		// Indexes outside 0 to 4 yield null.
		default:break;
		}
		return getObj;
	}

	@Override
	public int getPropertyCount() {
		return 5;
	}

	@Override
	public void setProperty(int index, Object setObj) {
		
		switch(index){
		case 0:
			// Each slot casts to String, so a value of another type throws ClassCastException.
			setAccountId((String) setObj);
			break;
		case 1:
			setVin((String) setObj);
			break;
		case 2:
			setTcuid((String) setObj);
			break;
		case 3:
			setUserId((String) setObj);
			break;
		case 4:
			// This slot writes the field directly, which has the same effect as setAlertType.
			alertType = (String) setObj;
			break;
			default:
			break;
		}
		
	}

	public String getAlertType() {
		return alertType;
	}

	public void setAlertType(String alertType) {
		this.alertType = alertType;
	}

}
