/*
 * Turns a SOAP reply for recent vehicle status into a response bean. The inherited header and
 * result parsing run first, then, only when a Data element exists, its children are read into one
 * data object that is attached at the end. Unnamed repeated children are sorted into door and
 * window lists by which id property they carry, while single named sections such as parking
 * lights, temperatures, clamp and plug state, mileage figures and location each become their own
 * bean when present. The received timestamp is normalised with the help of the colon counter
 * before time parsing, and a parse failure becomes a protocol-error business exception.
 */
package com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIClampState;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIDoorState;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIDoorStateDoorIdEnum;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIDoorStateDoorStatusEnum;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponse;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIParkingLights;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIPlugConnectionState;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NITemperatureData;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIVehicleLocation;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIVehicleStatusChange;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIWindowState;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIWindowStateWindowIdEnum;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIWindowStateWindowStatusEnum;
import com.qualatra.vw.net.core.util.NIStringUtils;
import com.qualatra.vw.net.core.util.NITimeUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2clone.serialization.SoapObject;

public class NIGetRecentVehicleStatusDataProtocolHandler extends NIFalBaseProtocolHandler {
	/**
	 * Single colon, used only by getCount to count separators in the StatusReceived text.
	 */
	private static final Pattern PATTERN = Pattern.compile(":");
	@Override
	public NIFalBaseResponse parse(SoapObject bodyIn)
			throws NIBusinessException {
		NIGetRecentVehicleStatusDataResponse falResponse = new NIGetRecentVehicleStatusDataResponse();
		// Header and result fields are filled into the same response before any Data content, so a
		// reply without Data still returns those parts with data left unset.
		this.parseHeader(bodyIn, falResponse);
		this.parseResponse(bodyIn, falResponse);
		if (bodyIn.hasProperty("Data")) {
			SoapObject dataSoap = (SoapObject) bodyIn.getProperty("Data");
			NIGetRecentVehicleStatusDataResponseData data = new NIGetRecentVehicleStatusDataResponseData();
			// Lists start null and are created on the first matching child, so a reply without
			// doors or windows leaves the corresponding list unset on data rather than empty.
			List<NIDoorState> doorStateList = null;
			List<NIWindowState> windowStateList = null;
			// Children are walked by index because door and window entries repeat without distinct
			// names; children that are not SoapObjects, such as plain values, are skipped here and
			// read by name below.
			int count = dataSoap.getPropertyCount(); 
			for (int i = 0; i < count; i++) { 
			   Object o = dataSoap.getProperty(i); 
			   if (o instanceof SoapObject) {
				   SoapObject subSoapObj = (SoapObject) o;
				   // A child carrying DoorId is treated as a door even if it also has WindowId;
				   // only children without DoorId are checked for WindowId.
				   if (subSoapObj.hasProperty("DoorId")) {
					   if (doorStateList == null) {
						   doorStateList = new ArrayList<NIDoorState>();
						   data.setDoorStateList(doorStateList);
					   }
					   NIDoorState doorState = new NIDoorState();
					   doorState.setDoorId(NIDoorStateDoorIdEnum.create(this.getProperty(subSoapObj, "DoorId").toString()));
					   // The central-lock entry does not go through the status enum; its free-text
					   // status is reduced to locked or open.
					   if (NIDoorStateDoorIdEnum.CENTRAL_LOCK == doorState.getDoorId()) {
						   String status = this.getProperty(subSoapObj, "DoorStatus").toString();
						   // Both checks are needed because "unlocked" contains "locked": "Locked"
						   // becomes CLOSED_LOCKED, while "Unlocked" or any text without "locked"
						   // becomes OPEN. Lowercasing uses the default locale.
						   if (status != null 
								   && status.toLowerCase(Locale.getDefault()).contains("locked")
								   && !status.toLowerCase(Locale.getDefault()).contains("unlocked")) {
							   doorState.setDoorStatus(NIDoorStateDoorStatusEnum.CLOSED_LOCKED);
						   } else {
							   doorState.setDoorStatus(NIDoorStateDoorStatusEnum.OPEN);
						   }
					   } else {
						   doorState.setDoorStatus(NIDoorStateDoorStatusEnum.create(this.getProperty(subSoapObj, "DoorStatus").toString()));
					   }
					   doorStateList.add(doorState);
				   } else if (subSoapObj.hasProperty("WindowId")) {
					   if (windowStateList == null) {
						   windowStateList = new ArrayList<NIWindowState>();
						   data.setWindowStateList(windowStateList);
					   }
					   NIWindowState windowState = new NIWindowState();
					   windowState.setWindowId(NIWindowStateWindowIdEnum.create(this.getProperty(subSoapObj, "WindowId").toString()));
					   // An unrecognised id or status string yields null from the enum's create,
					   // so entries with unknown values are still added, carrying null fields.
					   windowState.setWindowStatus(NIWindowStateWindowStatusEnum.create(this.getProperty(subSoapObj, "WindowStatus").toString()));
					   windowStateList.add(windowState);
				   }
			   } 
			} 
			// Each named section below is optional and independent; a missing section leaves its
			// field on data unset.
			if (dataSoap.hasProperty("ParkingLights")) {
				SoapObject parkingLightsSoapObj = (SoapObject) dataSoap.getProperty("ParkingLights");
				NIParkingLights parkingLights = new NIParkingLights();
				parkingLights.setParkingLight(this.getProperty(parkingLightsSoapObj, "ParkingLight").toString());
				parkingLights.setDescription(this.getProperty(parkingLightsSoapObj, "Description").toString());
				data.setParkingLights(parkingLights);
			}
			
			if (dataSoap.hasProperty("TemperatureData")) {
				SoapObject temperatureDataSoapObj = (SoapObject) dataSoap.getProperty("TemperatureData");
				NITemperatureData temperatureData = new NITemperatureData();
				if (temperatureDataSoapObj.hasProperty("InCabinTemp")) {
					SoapObject inCabinTempSoap = (SoapObject) temperatureDataSoapObj.getProperty("InCabinTemp");
					temperatureData.setInMeasurementState(this.getProperty(inCabinTempSoap, "MeasurementState").toString());
					// Integer.valueOf throws NumberFormatException for a non-integer value such as
					// "21.5"; it is not caught here and so is not turned into a business
					// exception.
					temperatureData.setInMeasurementValue(Integer.valueOf(this.getProperty(inCabinTempSoap, "MeasurementValue").toString()));
				}
				
				if (temperatureDataSoapObj.hasProperty("OutTemp")) {
					SoapObject outTempSoap = (SoapObject) temperatureDataSoapObj.getProperty("OutTemp");
					temperatureData.setOutMeasurementState(this.getProperty(outTempSoap, "MeasurementState").toString());
					temperatureData.setOutMeasurementValue(Integer.valueOf(this.getProperty(outTempSoap, "MeasurementValue").toString()));
				}
				data.setTemperatureData(temperatureData);
			}
			
			if (dataSoap.hasProperty("ClampState")) {
				SoapObject clampStateSoapObj = (SoapObject) dataSoap.getProperty("ClampState");
				NIClampState clampState = new NIClampState();
				clampState.setClampState(this.getProperty(clampStateSoapObj, "ClampState").toString());
				clampState.setDescription(this.getProperty(clampStateSoapObj, "Description").toString());
				data.setClampState(clampState);
			}
			
			if (dataSoap.hasProperty("PlugConnectionState")) {
				SoapObject plugConnectionStateSoapObj = (SoapObject) dataSoap.getProperty("PlugConnectionState");
				// The plug bean is built only when both connection and lock states are present; a
				// section with just one of them is ignored entirely.
				if (plugConnectionStateSoapObj.hasProperty("ChargingPlugConnState") 
						&& plugConnectionStateSoapObj.hasProperty("ChargingPlugLockState")){
					NIPlugConnectionState plugConnectionState = new NIPlugConnectionState();
					plugConnectionState.setChargingPlugConnState(this.getProperty(plugConnectionStateSoapObj, "ChargingPlugConnState").toString());
					plugConnectionState.setChargingPlugLockState(this.getProperty(plugConnectionStateSoapObj, "ChargingPlugLockState").toString());
					data.setPlugConnectionState(plugConnectionState);
				}
			}
			
			if (dataSoap.hasProperty("VehicleStatusChange")) {
				SoapObject vehicleStatusChangeSoapObj = (SoapObject) dataSoap.getProperty("VehicleStatusChange");
				NIVehicleStatusChange vehicleStatusChange = new NIVehicleStatusChange();
				vehicleStatusChange.setOverallMileage(this.getProperty(vehicleStatusChangeSoapObj, "OverallMileage").toString());
				vehicleStatusChange.setServiceIntervalDays(this.getProperty(vehicleStatusChangeSoapObj, "ServiceIntervalDays").toString());
				vehicleStatusChange.setServiceIntervalKilometer(this.getProperty(vehicleStatusChangeSoapObj, "ServiceIntervalKilometer").toString());
				vehicleStatusChange.setStateOfChargeLevel(this.getProperty(vehicleStatusChangeSoapObj, "StateOfChargeLevel").toString());
				vehicleStatusChange.setEstimatedCruiseRange(this.getProperty(vehicleStatusChangeSoapObj, "EstimatedCruiseRange").toString());
				vehicleStatusChange.setFuelLevel(this.getProperty(vehicleStatusChangeSoapObj, "FuelLevel").toString());
				vehicleStatusChange.setFuelCapacity(this.getProperty(vehicleStatusChangeSoapObj, "FuelCapacity").toString());
				
				data.setVehicleStatusChange(vehicleStatusChange);
			}
			
			if (dataSoap.hasProperty("VehicleLocation")) {
				SoapObject vehicleLocationSoapObj = (SoapObject) dataSoap.getProperty("VehicleLocation");	
				NIVehicleLocation vehicleLocation = new NIVehicleLocation();
				vehicleLocation.setAltitude(this.getProperty(vehicleLocationSoapObj, "Altitude").toString());
				vehicleLocation.setCourse(this.getProperty(vehicleLocationSoapObj, "Course").toString());
				vehicleLocation.setLatitude(this.getProperty(vehicleLocationSoapObj, "Latitude").toString());
				vehicleLocation.setLongitude(this.getProperty(vehicleLocationSoapObj, "Longitude").toString());
				
				// Precision is nested one level deeper and is optional, so a location without it
				// keeps both precision fields unset.
				if (vehicleLocationSoapObj.hasProperty("LocationPrecision")) {
					SoapObject locationPrecisionSoap = (SoapObject) vehicleLocationSoapObj.getProperty("LocationPrecision");
					vehicleLocation.setPrecisionInMeters(this.getProperty(locationPrecisionSoap, "PrecisionInMeters").toString());
					vehicleLocation.setPrecisionTrueness(this.getProperty(locationPrecisionSoap, "PrecisionTrueness").toString());
				} 
				
				data.setVehicleLocation(vehicleLocation);
			}
			
			// Timestamps with more than two colons have the third one removed before parsing, so a
			// value shaped like HH:MM:SS+hh:mm becomes HH:MM:SS+hhmm, a zone offset without its
			// colon.
			if (dataSoap.hasProperty("StatusReceived")) {
				String time = this.getProperty(dataSoap, "StatusReceived").toString();
				if(!NIStringUtils.isEmpty(time)) {
					if(getCount(time) > 2) {
						// Group 1 captures everything up to the third colon and group 2 everything
						// after it, so only that one colon is dropped and any later colons remain.
						time = time.replaceAll("^([^:]+:[^:]+:[^:]+):(.+)$", "$1$2");
					}
				}
				// Empty text skips normalisation but is still handed to the time utility; a
				// ParseException from it is rethrown as a protocol-error business exception.
				try {
					data.setStatusReceived(NITimeUtils.getTimeFromOtherTimezone(time));
				} catch (ParseException e) {
					throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, "应答体不符合协议格式");
				}
			}
			
			// Charging state is a plain text child of Data, copied as is.
			if (dataSoap.hasProperty("ChargingState")) {
				data.setChargingState(this.getProperty(dataSoap, "ChargingState").toString());
			}
			
			// Data is attached last; any exception thrown above propagates, so no response is
			// returned at all in that case.
			falResponse.setData(data);
		}
		return falResponse;
	}
	/**
	 * Counts non-overlapping colon matches in the text, for example "10:20:30+01:00" gives 3 and
	 * "10:20:30" gives 2, which decides whether the timestamp rewrite applies.
	 */
	private int getCount(String time) {
		int i = 0;
		Matcher m = PATTERN.matcher(time);
		while(m.find()) {
		     i++;
		}
		return i;
	}

}
