/*
 * Lets the SOAP serializer read and write a point of interest as nine indexed properties.
 * getPropertyCount, getProperty, getPropertyInfo and setProperty must all use the same index for
 * each field: 0 name, 1 latitude, 2 longitude, 3 address, 4 type, 5 immediate destination, 6 user
 * ID, 7 VIP category, 8 external ID. getPropertyInfo reports each element's name, type and
 * namespace by filling in the PropertyInfo object the serializer passes in. The typed getters and
 * setters work on the same fields, so a value set either way is what gets serialized.
 */
package com.qualatra.vw.business.fal.poisubmit.bean;

import java.util.Hashtable;

import org.ksoap2clone.serialization.KvmSerializable;
import org.ksoap2clone.serialization.PropertyInfo;

public class NIPOI implements KvmSerializable {

	private String poiName;
	private String latitude;
	private String longitude;
	private NIPOIAddress poiAddress;
	private String poiType;
	private String immediateDestination;
	private String vipCategory;
	private String userID;
	private String externalPoiId;

	/**
	 * These are the element names written to the SOAP message. They are case-sensitive, and their
	 * mixed casing must be kept exactly as written.
	 */
	private static final String PROPERTY_NAME_POI_NAME = "POIName";
	private static final String PROPERTY_NAME_LATITUDE = "Latitude";
	private static final String PROPERTY_NAME_LONGITUDE = "Longitude";
	private static final String PROPERTY_NAME_POI_ADDRESS = "POIAddress";
	private static final String PROPERTY_NAME_POI_TYPE = "POIType";
	private static final String PROPERTY_NAME_IMMEDIATE_DESTINATION = "immediateDestination";

	private static final String PROPERTY_NAME_VIP_CATEGORY = "vipCategory";
	private static final String PROPERTY_NAME_USER_ID = "UserID";
	private static final String PROPERTY_NAME_EXTERNAL_POI_ID = "ExternalPoiID";

	/**
	 * Returns the field at the given index. Any index outside 0 to 8 returns null, and so does a
	 * field that was never set.
	 */
	@Override
	public Object getProperty(int index) {

		switch (index) {
		case 0:
			return poiName;
		case 1:
			return latitude;
		case 2:
			return longitude;
		case 3:
			return poiAddress;
		case 4:
			return poiType;
		case 5:
			return immediateDestination;
		case 6:
			return userID;
		case 7:
			return vipCategory;
		case 8:
			return externalPoiId;
		default:
			break;
		}

		return null;

	}

	@Override
	public int getPropertyCount() {

		// This must equal the number of cases in the three switches. Raising it without adding
		// cases makes each extra index read as null and leaves its PropertyInfo untouched.
		return 9;

	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo propertyInfo) {

		switch (index) {
		case 0:
			setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
					PROPERTY_NAME_POI_NAME,
					"http://xmlns.vendor.example/Gateway/Core/Route/V1");
			break;
		case 1:
			setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
					PROPERTY_NAME_LATITUDE,
					"http://xmlns.vendor.example/Gateway/Core/Route/V1");
			break;
		case 2:
			setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
					PROPERTY_NAME_LONGITUDE,
					"http://xmlns.vendor.example/Gateway/Core/Route/V1");
			break;
		case 3:
			// The address is the only property not typed as a string. Its declared type is taken
			// from the current object, so poiAddress must be set before the serializer asks about
			// this index.
			setPropertyInfo(propertyInfo, poiAddress.getClass(),
					PROPERTY_NAME_POI_ADDRESS,
					"http://xmlns.vendor.example/Gateway/Core/Route/V1");
			break;
		case 4:
			setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
					PROPERTY_NAME_POI_TYPE,
					"http://xmlns.vendor.example/Gateway/Core/Route/V1");
			break;
		case 5:
			setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
					PROPERTY_NAME_IMMEDIATE_DESTINATION,
					"http://xmlns.vendor.example/Gateway/Core/Route/V1");
			break;
		// Indices 6 and 7 hold the user ID and then the VIP category, which is the reverse of the
		// field order. Keep this mapping in step with getProperty and setProperty.
		case 6:
			setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
					PROPERTY_NAME_USER_ID,
					"http://xmlns.vendor.example/Gateway/Core/Route/V1");
			break;
		case 7:
			setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
					PROPERTY_NAME_VIP_CATEGORY,
					"http://xmlns.vendor.example/Gateway/Core/Route/V1");
			break;
		case 8:
			setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
					PROPERTY_NAME_EXTERNAL_POI_ID,
					"http://xmlns.vendor.example/Gateway/Core/Route/V1");
			break;
		default:
			break;
		}

	}

	/**
	 * Stores a value by index, casting it to the field's type. A value of another type throws
	 * ClassCastException, and an index outside 0 to 8 is ignored.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			this.poiName = (String) value;
			break;
		case 1:
			this.latitude = (String) value;
			break;
		case 2:
			this.longitude = (String) value;
			break;
		case 3:
			this.poiAddress = (NIPOIAddress) value;
			break;
		case 4:
			this.poiType = (String) value;
			break;
		case 5:
			this.immediateDestination = (String) value;
			break;
		case 6:
			this.userID = (String) value;
			break;
		case 7:
			this.vipCategory = (String) value;
			break;
		case 8:
			this.externalPoiId = (String) value;
			break;
		default:
			break;
		}
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getPoiName() {
		return poiName;
	}

	public void setPoiName(String poiName) {
		this.poiName = poiName;
	}

	public String getPoiType() {
		return poiType;
	}

	public void setPoiType(String poiType) {
		this.poiType = poiType;
	}

	public NIPOIAddress getPoiAddress() {
		return poiAddress;
	}

	public void setPoiAddress(NIPOIAddress poiAddress) {
		this.poiAddress = poiAddress;
	}

	public String getImmediateDestination() {
		return immediateDestination;
	}

	public void setImmediateDestination(String immediateDestination) {
		this.immediateDestination = immediateDestination;
	}

	public String getVipCategory() {
		return vipCategory;
	}

	public void setVipCategory(String vipCategory) {
		this.vipCategory = vipCategory;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getExternalPoiId() {
		return externalPoiId;
	}

	public void setExternalPoiId(String externalPoiId) {
		this.externalPoiId = externalPoiId;
	}

	/**
	 * Writes the three public fields of the caller's PropertyInfo, which is how getPropertyInfo
	 * hands its answer back to the serializer.
	 */
	private void setPropertyInfo(PropertyInfo propertyInfo, Class<?> type,
			String propertyName, String namespace) {
		propertyInfo.type = type;
		propertyInfo.name = propertyName;
		propertyInfo.namespace = namespace;

	}

}
