/*
 * Holds a POI address for a ksoap2 request and exposes it as seven indexed SOAP properties. The
 * serializer reads getPropertyCount, then getPropertyInfo and getProperty per index. The index
 * order is 0 street number, 1 street name, 2 city, 3 state, 4 zip code, 5 country, 6 phone number,
 * which differs from the field order. Accessor and element names (City, State, ZipCode) differ
 * from the fields they use (cityName, stateProvince, postalCode).
 */
package com.qualatra.vw.net.business.fal.poisubmit.bean;

import java.util.Hashtable;

import org.ksoap2clone.serialization.KvmSerializable;
import org.ksoap2clone.serialization.PropertyInfo;

public class NIPOIAddress implements KvmSerializable {

	/**
	 * Fields are declared in a different order than the SOAP index order; only the switch
	 * statements decide what is serialized where.
	 */
	private String streetNumber;
	private String cityName;
	private String streetName;
	private String stateProvince;
	private String country;
	private String phoneNumber;
	private String postalCode;

	/**
	 * Element names sent on the wire; getCity, getState and getZipCode map to these names rather
	 * than to the field names.
	 */
	private static final String PROPERTY_NAME_STREET_NUMBER = "StreetNumber";
	private static final String PROPERTY_NAME_CITY = "City";
	private static final String PROPERTY_NAME_STREET_NAME = "StreetName";
	private static final String PROPERTY_NAME_STATE = "State";
	private static final String PROPERTY_NAME_COUNTRY = "Country";
	private static final String PROPERTY_NAME_PHONE_NUMBER = "PhoneNumber";
	private static final String PROPERTY_NAME_ZIP_CODE = "ZipCode";

	/**
	 * Index 0 to 6 maps to the value in wire order; any other index returns null.
	 */
	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return streetNumber;
		case 1:
			return streetName;
		case 2:
			return cityName;
		case 3:
			return stateProvince;
		case 4:
			return postalCode;
		case 5:
			return country;
		case 6:
			return phoneNumber;
		default:
			break;
		}

		return null;
	}

	/**
	 * Must stay equal to the number of cases in the three switches below.
	 */
	@Override
	public int getPropertyCount() {
		return 7;
	}

	/**
	 * Describes each index as a string element in the route namespace; an unknown index leaves
	 * propertyInfo as it was.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo propertyInfo) {

		switch (index) {
		case 0:
			setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
					PROPERTY_NAME_STREET_NUMBER,
					"http://xmlns.vendor.example/Gateway/Core/Route/V1");
			break;
		case 1:
			setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
					PROPERTY_NAME_STREET_NAME,
					"http://xmlns.vendor.example/Gateway/Core/Route/V1");
			break;
		case 2:
			setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
					PROPERTY_NAME_CITY, "http://xmlns.vendor.example/Gateway/Core/Route/V1");
			break;
		case 3:
			setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
					PROPERTY_NAME_STATE, "http://xmlns.vendor.example/Gateway/Core/Route/V1");
			break;
		case 4:
			setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
					PROPERTY_NAME_ZIP_CODE,
					"http://xmlns.vendor.example/Gateway/Core/Route/V1");
			break;
		case 5:
			setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
					PROPERTY_NAME_COUNTRY,
					"http://xmlns.vendor.example/Gateway/Core/Route/V1");
			break;
		case 6:
			setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
					PROPERTY_NAME_PHONE_NUMBER,
					"http://xmlns.vendor.example/Gateway/Core/Route/V1");
			break;
		default:
			break;
		}
	}

	/**
	 * Uses the same index order as getProperty. Non-String values throw ClassCastException, and
	 * unknown indexes are ignored.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			this.streetNumber = (String) value;
			break;
		case 1:
			this.streetName = (String) value;
			break;
		case 2:
			this.cityName = (String) value;
			break;
		case 3:
			this.stateProvince = (String) value;
			break;
		case 4:
			this.postalCode = (String) value;
			break;
		case 5:
			this.country = (String) value;
			break;
		case 6:
			this.phoneNumber = (String) value;
			break;
		default:
			break;
		}
	}

	public String getStreetNumber() {
		return streetNumber;
	}

	public void setStreetNumber(String streetNumber) {
		this.streetNumber = streetNumber;
	}

	/**
	 * Reads the cityName field, which is serialized under the element name "City".
	 */
	public String getCity() {
		return cityName;
	}

	public void setCity(String city) {
		this.cityName = city;
	}

	public String getStreetName() {
		return streetName;
	}

	public void setStreetName(String streetName) {
		this.streetName = streetName;
	}

	public String getState() {
		return stateProvince;
	}

	public void setState(String state) {
		this.stateProvince = state;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	/**
	 * Reads the postalCode field, sent as "ZipCode".
	 */
	public String getZipCode() {
		return postalCode;
	}

	public void setZipCode(String zipCode) {
		this.postalCode = zipCode;
	}

	/**
	 * Copies type, name and namespace into the caller's PropertyInfo.
	 */
	private void setPropertyInfo(PropertyInfo propertyInfo, Class<?> type,
			String propertyName, String namespace) {

		propertyInfo.type = type;
		propertyInfo.name = propertyName;
		propertyInfo.namespace = namespace;

	}
}
