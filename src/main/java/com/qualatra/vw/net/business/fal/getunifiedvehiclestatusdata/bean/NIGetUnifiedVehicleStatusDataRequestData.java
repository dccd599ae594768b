/*
 * Exposes the account id, TCUID and VIN as three indexed string properties for SOAP serialization.
 * getProperty, getPropertyInfo and setProperty all use the same index order (0 account id, 1
 * TCUID, 2 VIN). A serializer counting up to getPropertyCount therefore pairs each value with its
 * element name and namespace.
 */
package com.qualatra.vw.net.business.fal.getunifiedvehiclestatusdata.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;

import java.util.Map;

import org.ksoap2clone.serialization.PropertyInfo;

public class NIGetUnifiedVehicleStatusDataRequestData extends
		NIFalBaseRequestData {
	public NIGetUnifiedVehicleStatusDataRequestData() {
	}

	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return getAccountId();

		case 1:
			return getTcuid();

		case 2:
			return getVin();
		}
		// Any index outside 0..2 falls through to null.
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in the three switches; adding a field means updating all
		// four methods together.
		return 3;
	}

	@Override
	public void getPropertyInfo(int index, Map<?, ?> properties,
			PropertyInfo propertyInfo) {
		switch (index) {
		case 0:
			// Element names here must line up with the values returned at the same index by
			// getProperty.
			setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
					"AccountId",
					"http://xmlns.hughestelematics.com/Gateway/UnifiedVehicleStatus/V1");
			break;

		case 1:
			setPropertyInfo(
					propertyInfo,
					PropertyInfo.STRING_CLASS,
					"TCUID",
					"http://xmlns.hughestelematics.com/Gateway/UnifiedVehicleStatus/V1");
			break;

		case 2:
			setPropertyInfo(
					propertyInfo,
					PropertyInfo.STRING_CLASS,
					"VIN",
					"http://xmlns.hughestelematics.com/Gateway/UnifiedVehicleStatus/V1");
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// Unknown indexes are ignored, and a non-String value throws ClassCastException on the
		// cast.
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
		}
	}
    
}
