/*
 * Turns the SOAP body of a POI-records reply into an NIPoiRecordsResponse. It fills the shared
 * header and result fields first, then reads the optional "Data" element. Each SoapObject child of
 * "Data" becomes an NIRecordsResultPoi, and its optional "POIAddress" becomes the address. The two
 * date fields are parsed with the US-style 12-hour pattern and rewritten in the 24-hour
 * "yyyy-MM-dd HH:mm:ss" form. The two static formatters are shared by every call to parse.
 */
package com.qualatra.vw.net.business.fal.poirecords.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.fal.poirecords.bean.NIPoiRecordsResponse;
import com.qualatra.vw.net.business.fal.poirecords.bean.NIPoiRecordsResponseData;
import com.qualatra.vw.net.business.fal.poirecords.bean.NIRecordsResultPoi;
import com.qualatra.vw.net.business.fal.poirecords.bean.NIRecordsResultPoiAddress;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2clone.serialization.SoapObject;

public class NIPoiRecordsProtocolHandler extends NIFalBaseProtocolHandler {
	/**
	 * Parses incoming dates of the form month/day/year, 12-hour time and AM/PM marker;
	 * Locale.ENGLISH makes the AM/PM text match regardless of device locale.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat(
			"MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);

	/**
	 * Output pattern with a 24-hour clock, formatted in the device's default locale.
	 */
	private static SimpleDateFormat sdf2 = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.getDefault());

	@Override
	public NIFalBaseResponse parse(SoapObject bodyIn)
			throws NIBusinessException {

		NIPoiRecordsResponse falResponse = new NIPoiRecordsResponse();

		// 解析公共头部分
		parseHeader(bodyIn, falResponse);

		// 解析公共返回结果
		parseResponse(bodyIn, falResponse);

		// "Data" is optional; when it is absent the response is returned without data being set.
		if (bodyIn.hasProperty("Data")) {
			SoapObject dataSoap = (SoapObject) bodyIn.getProperty("Data");

			// Created even when the property value is null, so a present but empty "Data" still
			// yields a data object, just with no list set on it.
			NIPoiRecordsResponseData data = new NIPoiRecordsResponseData();

			if (dataSoap != null) {
				int count = dataSoap.getPropertyCount();

				List<NIRecordsResultPoi> recordsResultPoilist = new ArrayList<NIRecordsResultPoi>();

				for (int i = 0; i < count; i++) {
					Object child = dataSoap.getProperty(i);

					// Children that are not SoapObject, such as plain text values, are skipped and
					// produce no POI.
					if (child != null && child instanceof SoapObject) {
						SoapObject poiSoap = (SoapObject) child;

						NIRecordsResultPoi poi = new NIRecordsResultPoi();
						poi.setImmediateDestination(getProperty(poiSoap,
								"immediateDestination").toString());
						poi.setLatitude(getProperty(poiSoap, "Latitude")
								.toString());
						poi.setLongitude(getProperty(poiSoap, "Longitude")
								.toString());
						poi.setPoiDBRowId(getProperty(poiSoap, "poiDBRowId")
								.toString());
						poi.setPoiName(getProperty(poiSoap, "POIName")
								.toString());
						// Blank or unparseable dates end up as null here rather than throwing,
						// because toDate returns null and toString passes null through.
						poi.setPoiSendDate((toString(toDate(getProperty(poiSoap,
								"poiSendDate").toString()))));
						poi.setPoiStatus(getProperty(poiSoap, "poiStatus")
								.toString());
						poi.setPoiStatusDate(toString(toDate(getProperty(
								poiSoap, "poiStatusDate").toString())));
						poi.setTransactionId(getProperty(poiSoap,
								"transactionId").toString());
						poi.setVipCategory(getProperty(poiSoap, "vipCategory")
								.toString());
						poi.setExternalPoiId(getProperty(poiSoap,
								"ExternalPoiID").toString());

						// The address is optional; without "POIAddress" the POI keeps no address.
						if (poiSoap.hasProperty("POIAddress")) {
							SoapObject poiAddressSoap = (SoapObject) poiSoap
									.getProperty("POIAddress");

							NIRecordsResultPoiAddress poiAddress = new NIRecordsResultPoiAddress();

							poiAddress.setCity(getProperty(poiAddressSoap,
									"City").toString());
							poiAddress.setPhoneNumber(getProperty(
									poiAddressSoap, "PhoneNumber").toString());
							poiAddress.setState(getProperty(poiAddressSoap,
									"State").toString());
							poiAddress.setStreetName(getProperty(
									poiAddressSoap, "StreetName").toString());
							poiAddress.setStreetNumber(getProperty(
									poiAddressSoap, "StreetNumber").toString());
							poiAddress.setZipCode(getProperty(poiAddressSoap,
									"ZipCode").toString());

							poi.setPoiAddress(poiAddress);
						}

						recordsResultPoilist.add(poi);
					}
				}
				// Set even when count is 0, in which case the list is empty rather than null.
				data.setRecordsResultPoilist(recordsResultPoilist);
			}
			falResponse.setData(data);
		}

		return falResponse;
	}

	/**
	 * Returns null for null, blank or unparseable input. SimpleDateFormat.parse reads from the
	 * start of the string and can ignore trailing text, so only a bad beginning raises
	 * ParseException.
	 */
	private static Date toDate(String dateStr) {
		if (dateStr == null || "".equals(dateStr.trim())) {
			return null;
		}

		try {
			return sdf.parse(dateStr);
		} catch (ParseException e) {
			// unparseable dates are returned as null
		}

		return null;
	}

	/**
	 * Null in gives null out, so a missing date stays missing after reformatting.
	 */
	private static String toString(Date date) {
		if (date == null) {
			return null;
		}
		return sdf2.format(date);
	}

}
