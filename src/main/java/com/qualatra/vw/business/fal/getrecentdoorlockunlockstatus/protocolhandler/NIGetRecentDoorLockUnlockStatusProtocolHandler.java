/*
 * Turns a ksoap2 SoapObject reply body into a NIGetRecentDoorLockUnlockStatusResponse. parse first
 * lets the base class read the header and the common response part. Only when the body has the
 * element named by DATA_NAME_2 does it build a NIGetRecentDoorLockUnlockStatusResponseData from
 * that element's children and attach it. Nested groups (door, window, temperature, status change,
 * location, location precision) are read only if present, while parking lights, clamp state and
 * plug state are read unconditionally. Each leaf value passes through the inherited getProperty
 * helper and toString, and enum and integer conversion happens here.
 */
package com.qualatra.vw.business.fal.getrecentdoorlockunlockstatus.protocolhandler;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.business.fal.getrecentdoorlockunlockstatus.bean.NIGetRecentDoorLockUnlockStatusResponse;
import com.qualatra.vw.business.fal.getrecentdoorlockunlockstatus.bean.NIGetRecentDoorLockUnlockStatusResponseData;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIDoorState;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIDoorStateDoorIdEnum;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIDoorStateDoorStatusEnum;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NITemperatureData;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIVehicleLocation;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIVehicleStatusChange;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIWindowState;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIWindowStateWindowIdEnum;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIWindowStateWindowStatusEnum;

import org.ksoap2.serialization.SoapObject;

public class NIGetRecentDoorLockUnlockStatusProtocolHandler extends
		NIFalBaseProtocolHandler {

	/**
	 * Instantiates a new NI get recent door lock unlock status protocol
	 * handler.
	 */
	public NIGetRecentDoorLockUnlockStatusProtocolHandler() {
		super();
	}

	@Override
	public NIFalBaseResponse parse(SoapObject bodyIn)
			throws NIBusinessException {
		/* define the object */
		NIGetRecentDoorLockUnlockStatusResponse falResponse = new NIGetRecentDoorLockUnlockStatusResponse();
		
		// Header and common response fields are parsed before the data, so a reply without a data
		// element still carries them.
		parseHeader(bodyIn, falResponse);
		parseResponse(bodyIn, falResponse);

		// Without this element, setData is never called and the response is returned with only
		// header and response fields filled.
		if (bodyIn.hasProperty(NIFALCommonInfo.DATA_NAME_2)) {
			NIGetRecentDoorLockUnlockStatusResponseData data = new NIGetRecentDoorLockUnlockStatusResponseData();
			// The cast assumes the data element is a complex element; a primitive value here
			// raises ClassCastException.
			SoapObject dataSoap = (SoapObject) bodyIn .getProperty(NIFALCommonInfo.DATA_NAME_2);
			
			/*doorState*/
			if (dataSoap.hasProperty("DoorState")) {	
				SoapObject doorStateSoapObj = (SoapObject) dataSoap.getProperty("DoorState");
				NIDoorState doorState = new NIDoorState();
				// DoorId and DoorStatus text become enum values through the create factories of
				// the enum classes.
				doorState.setDoorId(NIDoorStateDoorIdEnum.create(this.getProperty(doorStateSoapObj, "DoorId").toString()));
				doorState.setDoorStatus(NIDoorStateDoorStatusEnum.create(this.getProperty(doorStateSoapObj, "DoorStatus").toString()));
				data.setDoorState(doorState);
			}
			/*windowState*/
			if (dataSoap.hasProperty("WindowState")) {	
				SoapObject windowStateSoapObj = (SoapObject) dataSoap.getProperty("WindowState");
				NIWindowState windowState = new NIWindowState();
				windowState.setWindowId(NIWindowStateWindowIdEnum.create(this.getProperty(windowStateSoapObj, "WindowId").toString()));
				windowState.setWindowStatus(NIWindowStateWindowStatusEnum.create(this.getProperty(windowStateSoapObj, "WindowStatus").toString()));
				data.setWindowState(windowState);
			}
			/*temperatureData*/
			if (dataSoap.hasProperty("TemperatureData")) {	
				SoapObject temperatureDataSoapObj = (SoapObject) dataSoap.getProperty("TemperatureData");
				NITemperatureData temperatureData = new NITemperatureData();
				// The inside and outside readings are independent. A missing InCabinTemp or
				// OutTemp leaves only that half unset, and the temperature object is attached
				// either way.
				if(temperatureDataSoapObj.hasProperty("InCabinTemp")) {
					SoapObject inCabinTempSoap = (SoapObject) temperatureDataSoapObj.getProperty("InCabinTemp");
					temperatureData.setInMeasurementState(this.getProperty(inCabinTempSoap, "MeasurementState").toString());
					// Integer.valueOf throws NumberFormatException for non-integer text such as
					// "21.5", and that unchecked exception leaves parse without returning a
					// response.
					temperatureData.setInMeasurementValue(Integer.valueOf(this.getProperty(inCabinTempSoap, "MeasurementValue").toString()));
				}
				if(temperatureDataSoapObj.hasProperty("OutTemp")) {
					SoapObject outTempSoap = (SoapObject) temperatureDataSoapObj.getProperty("OutTemp");
					temperatureData.setOutMeasurementState(this.getProperty(outTempSoap, "MeasurementState").toString());
					temperatureData.setOutMeasurementValue(Integer.valueOf(this.getProperty(outTempSoap, "MeasurementValue").toString()));
				}
				data.setTemperatureData(temperatureData);
			}
			/*parkingLights*/
			data.setParkingLights(this.getProperty(dataSoap, "ParkingLights").toString());
			/*clampState*/
			data.setClampState(this.getProperty(dataSoap, "ClampState").toString());
			/*plugConnectionState*/
			data.setPlugConnectionState(this.getProperty(dataSoap, "PlugConnectionState").toString());
			/*vehicleStatusChange*/
			if (dataSoap.hasProperty("VehicleStatusChange")) {
				// All seven status-change values are stored as text, with no numeric parsing,
				// unlike the temperature values.
				SoapObject vehicleStatusSoapObj = (SoapObject) dataSoap.getProperty("VehicleStatusChange");
				NIVehicleStatusChange vehicleStatusChange = new NIVehicleStatusChange();
				vehicleStatusChange.setOverallMileage(this.getProperty(vehicleStatusSoapObj, "OverallMileage").toString());
				vehicleStatusChange.setServiceIntervalDays(this.getProperty(vehicleStatusSoapObj, "ServiceIntervalDays").toString());
				vehicleStatusChange.setServiceIntervalKilometer(this.getProperty(vehicleStatusSoapObj, "ServiceIntervalKilometer").toString());
				vehicleStatusChange.setStateOfChargeLevel(this.getProperty(vehicleStatusSoapObj, "StateOfChargeLevel").toString());
				vehicleStatusChange.setEstimatedCruiseRange(this.getProperty(vehicleStatusSoapObj, "EstimatedCruiseRange").toString());
				vehicleStatusChange.setFuelLevel(this.getProperty(vehicleStatusSoapObj, "FuelLevel").toString());
				vehicleStatusChange.setFuelCapacity(this.getProperty(vehicleStatusSoapObj, "FuelCapacity").toString());
				data.setVehicleStatusChange(vehicleStatusChange);
			}
			/*vehicleLocation*/
			if (dataSoap.hasProperty("VehicleLocation")) {
				SoapObject vehicleLocationSoapObj = (SoapObject) dataSoap.getProperty("VehicleLocation");
				NIVehicleLocation vehicleLocation = new NIVehicleLocation();
				// Altitude, course and coordinates keep the raw reply text.
				vehicleLocation.setAltitude(this.getProperty(vehicleLocationSoapObj, "Altitude").toString());
				vehicleLocation.setCourse(this.getProperty(vehicleLocationSoapObj, "Course").toString());
				vehicleLocation.setLatitude(this.getProperty(vehicleLocationSoapObj, "Latitude").toString());
				vehicleLocation.setLongitude(this.getProperty(vehicleLocationSoapObj, "Longitude").toString());
				data.setVehicleLocation(vehicleLocation);
			}
			/*locationPrecision*/
			if (dataSoap.hasProperty("LocationPrecision")) {
				SoapObject locationPrecisionSoapObj = (SoapObject) dataSoap.getProperty("LocationPrecision");
				// LocationPrecision is a sibling of VehicleLocation in the reply but is merged
				// into the same location object, so this block must run after the VehicleLocation
				// block to reuse the object it created.
				NIVehicleLocation vehicleLocation = data.getVehicleLocation();
				// If the reply has precision but no location, a fresh location object is created
				// so the precision is kept; its coordinates then stay unset.
				if(vehicleLocation == null){
					vehicleLocation = new NIVehicleLocation();
					data.setVehicleLocation(vehicleLocation);
				}
				// Precision values are stored as text on the location object.
				vehicleLocation.setPrecisionInMeters(this.getProperty(locationPrecisionSoapObj, "PrecisionInMeters").toString());
				vehicleLocation.setPrecisionTrueness(this.getProperty(locationPrecisionSoapObj, "PrecisionTrueness").toString());
			}

			// Data is attached only after every group is read; an exception in any earlier step
			// ends parse before a partly filled response is returned.
			falResponse.setData(data);
		}

		return falResponse;
	}
}
