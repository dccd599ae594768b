/*
 * Holds the payload for deleting one trip statistics entry and exposes it as indexed properties
 * for SOAP serialization. Account id, tcuid and VIN come from the base class, while the statistics
 * id, reset id and trip type are kept here. getProperty, getPropertyInfo and setProperty switch on
 * the same index order, so changing one means changing all three. The tcuid value goes out as
 * TCUID here, unlike the lowercase name in the POI request.
 */
package com.qualatra.vw.net.business.fal.deletesinglestatisticshistory.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;

import java.util.Map;

import org.ksoap2clone.serialization.PropertyInfo;

public class NIDeleteSingleStatisticsHistoryRequestData extends
		NIFalBaseRequestData {
	/**
	 * Element names for the three fields kept in this class; the base-class fields use literal
	 * names in getPropertyInfo.
	 */
	private static final String PROPERTY_NAME_STATS_ID = "StatsId";
	private static final String PROPERTY_NAME_RESET_ID = "ResetId";
	private static final String PROPERTY_NAME_TRIP_TYPE = "TripType";
	/**
	 * Value sent under the StatsId element, at index 3.
	 */
	private String statusId;
	private String resetId;
	private String tripType;

	@Override
	public Object getProperty(int index) {

		// The order is 0 AccountId, 1 TCUID, 2 VIN, 3 StatsId, 4 TripType, 5 ResetId, so trip type
		// comes before reset id, unlike the field order. Any other index gives null.
		switch (index) {
		case 0:
			return getAccountId();
		case 1:
			return getTcuid();
		case 2:
			return getVin();
		case 3:
			return getStatusId();
		case 4:
			return getTripType();
		case 5:
			return getResetId();
		default:
			break;
		}

		return null;
	}

	@Override
	public void getPropertyInfo(int index, Map<?, ?> properties, PropertyInfo propertyInfo) {

		switch (index) {
		case 0:
			setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
					"AccountId",
					"http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1");
			break;
		case 1:
			setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
					"TCUID", "http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1");
			break;
		case 2:
			setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
					"VIN", "http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1");
			break;
		case 3:
			setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
					PROPERTY_NAME_STATS_ID,
					"http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1");
			break;
		case 4:
			setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
					PROPERTY_NAME_TRIP_TYPE,
					"http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1");
			break;
		case 5:
			setPropertyInfo(propertyInfo, PropertyInfo.STRING_CLASS,
					PROPERTY_NAME_RESET_ID,
					"http://xmlns.hughestelematics.com/Gateway/TripStatistics/V1");
			break;
		default:
			break;
		}

	}

	@Override
	public int getPropertyCount() {
		return 5;
	}

	@Override
	public void setProperty(int index, Object value) {

		// Values are cast to String, so a non-String value throws ClassCastException; unknown
		// indexes are ignored.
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
			setStatusId((String) value);
			break;
		case 4:
			setTripType((String) value);
			break;
		case 5:
			setResetId((String) value);
			break;
		default:
			break;
		}

	}

	public String getStatusId() {
		return statusId;
	}

	public void setStatusId(String statusId) {
		this.statusId = statusId;
	}

	public String getResetId() {
		return resetId;
	}

	public void setResetId(String resetId) {
		this.resetId = resetId;
	}

	public void setTripType(String tripType) {
		this.tripType = tripType;
	}

	public String getTripType() {
		return tripType;
	}
}
