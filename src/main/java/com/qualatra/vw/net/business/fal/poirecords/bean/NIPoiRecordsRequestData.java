/*
 * Exposes the four query fields to the SOAP serializer by index. getPropertyCount gives the count,
 * getProperty reads a value, getPropertyInfo names the element, and setProperty writes a value
 * back. The values live in accessors inherited from the base request data. An index must mean the
 * same field in all three switch methods, or values are sent under the wrong element names.
 */
package com.qualatra.vw.net.business.fal.poirecords.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;

import java.util.Map;

import org.ksoap2clone.serialization.PropertyInfo;

/**
 * 功能描述 | Poi 记录查询
 */
public class NIPoiRecordsRequestData extends NIFalBaseRequestData {

	@Override
	public int getPropertyCount() {

		return 4;
	}

	@Override
	public Object getProperty(int index) {
		Object result = null;
		// The index order is 0 AccountId, 1 VIN, 2 tcuid and 3 UserId; any other index yields
		// null.
		switch (index) {
		case 0:
			result = this.getAccountId();
			break;
		case 1:
			result = this.getVin();
			break;
		case 2:
			result = this.getTcuid();
			break;
		case 3:
			result = this.getUserId();
			break;
		default:
			break;
		}

		return result;
	}

	@Override
	public void getPropertyInfo(int index, Map<?, ?> map,
			PropertyInfo propertyInfo) {

		// All four elements are declared as strings in the route namespace. An index outside 0 to
		// 3 leaves propertyInfo untouched.
		switch (index) {
		case 0:
			this.setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
					"AccountId",
					"http://xmlns.hughestelematics.com/Gateway/Core/Route/V1");
			break;
		case 1:
			this.setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
					"VIN",
					"http://xmlns.hughestelematics.com/Gateway/Core/Route/V1");
			break;
		case 2:
			this.setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
					"tcuid",
					"http://xmlns.hughestelematics.com/Gateway/Core/Route/V1");
			break;
		case 3:
			this.setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
					"UserId",
					"http://xmlns.hughestelematics.com/Gateway/Core/Route/V1");
			break;
		default:
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// Each value is cast to String, so a value of another type throws ClassCastException;
		// unknown indexes are ignored.
		switch (index) {
		case 0:
			this.setAccountId((String) value);
			break;
		case 1:
			this.setVin((String) value);
			break;
		case 2:
			this.setTcuid((String) value);
			break;
		case 3:
			this.setUserId((String) value);
			break;
		default:
			break;
		}

	}

}
