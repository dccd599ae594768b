/*
 * Turns a SOAP reply body into a door lock/unlock status response. The inherited header and
 * response parsers always run first. If a Data element is present, each optional child section
 * (door, window, temperature, vehicle status, location, location precision) is read into its own
 * bean and attached to one response-data object. Sections that are absent leave their field unset.
 * The three plain text fields are read with no presence check.
 */
package com.qualatra.vw.net.business.fal.getrecentdoorlockunlockstatus.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.fal.getrecentdoorlockunlockstatus.bean.NIGetRecentDoorLockUnlockStatusResponse;
import com.qualatra.vw.net.business.fal.getrecentdoorlockunlockstatus.bean.NIGetRecentDoorLockUnlockStatusResponseData;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIDoorState;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIDoorStateDoorIdEnum;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIDoorStateDoorStatusEnum;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NITemperatureData;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIVehicleLocation;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIVehicleStatusChange;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIWindowState;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIWindowStateWindowIdEnum;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIWindowStateWindowStatusEnum;

import org.ksoap2clone.serialization.SoapObject;

/**
 * Class to parse GetRecentDoorLockUnlockStatus response
 */
public class NIGetRecentDoorLockUnlockStatusProtocolHandler extends NIFalBaseProtocolHandler
{
	/**
	 * Parse the response from /bodyIn and update its status to /falResponse
	 * @param bodyIn Response from TSP
	 * @return falBaseResponse FalBaseResponse
	 * @throws NIBusinessException 
	 */
	@Override
	public NIFalBaseResponse parse(SoapObject bodyIn) throws NIBusinessException  {
		// Scratch references reused at each nesting depth: the Data element, the current child
		// section of Data, and the temperature sub-element being read.
		SoapObject soapObj1 = null;
		SoapObject soapObj2 = null;
		SoapObject soapObj3 = null;
		NIGetRecentDoorLockUnlockStatusResponse falResponse = new NIGetRecentDoorLockUnlockStatusResponse();
		
		// Both inherited parsers run on every reply, so header and status are filled in even when
		// no Data element follows.
		parseHeader(bodyIn, falResponse);
		parseResponse(bodyIn, falResponse);
		
		// Without a Data element the response is returned with no data object attached.
		if ( bodyIn.hasProperty("Data")) {
		
			NIGetRecentDoorLockUnlockStatusResponseData data = new NIGetRecentDoorLockUnlockStatusResponseData();
			soapObj1 = (SoapObject) bodyIn.getProperty("Data");
			
			if ( soapObj1.hasProperty("DoorState") ) {
				soapObj2 = (SoapObject) soapObj1.getProperty("DoorState");
				NIDoorState doorState = new NIDoorState();
				
				// create matches the text without regard to case and returns null when nothing
				// matches, so an unknown DoorId or DoorStatus leaves that field null instead of
				// failing.
				doorState.setDoorId(NIDoorStateDoorIdEnum.create(getProperty(soapObj2, "DoorId").toString()));
				doorState.setDoorStatus(NIDoorStateDoorStatusEnum.create(getProperty(soapObj2, "DoorStatus").toString()));
				data.setDoorState(doorState);
			}
			
			
			if ( soapObj1.hasProperty("WindowState") ) {
				soapObj2 = (SoapObject) soapObj1.getProperty("WindowState");
				NIWindowState windowState =  new NIWindowState();
				
				windowState.setWindowId(NIWindowStateWindowIdEnum.create(getProperty(soapObj2, "WindowId").toString()));
				windowState.setWindowStatus(NIWindowStateWindowStatusEnum.create(getProperty(soapObj2, "WindowStatus").toString()));
				
				data.setWindowState(windowState);
			}
			
			if ( soapObj1.hasProperty("TemperatureData") ) {
				soapObj2 = (SoapObject) soapObj1.getProperty("TemperatureData");
				NITemperatureData tempData = new NITemperatureData();
				
				// Each temperature sub-element is optional. When one is missing, its state stays
				// null and its int value stays 0, so a missing reading looks the same as a reading
				// of 0.
				if ( soapObj2.hasProperty("OutTemp") ) {
					soapObj3 = (SoapObject) soapObj2.getProperty("OutTemp");
					tempData.setOutMeasurementState(getProperty(soapObj3, "MeasurementState").toString());	
					// Integer.valueOf needs whole-number text: "21" gives 21, but "21.5" or ""
					// throws an unchecked NumberFormatException that ends the whole parse.
					tempData.setOutMeasurementValue(Integer.valueOf(getProperty(soapObj3, "MeasurementValue").toString()));
				}
				
				if ( soapObj2.hasProperty("InCabinTemp") ) {
					soapObj3 = (SoapObject) soapObj2.getProperty("InCabinTemp");
					tempData.setInMeasurementState(getProperty(soapObj3, "MeasurementState").toString());
					tempData.setInMeasurementValue(Integer.valueOf(getProperty(soapObj3, "MeasurementValue").toString()));
				}
				
				data.setTemperatureData(tempData);
			}
			
			
			// Unlike the sections around them, these three values are read with no hasProperty
			// check and are stored as raw text.
			data.setParkingLights(getProperty(soapObj1, "ParkingLights").toString());
			data.setClampState(getProperty(soapObj1, "ClampState").toString());
			data.setPlugConnectionState(getProperty(soapObj1, "PlugConnectionState").toString());
			
			if ( soapObj1.hasProperty("VehicleStatusChange") ) {
				soapObj2 = (SoapObject) soapObj1.getProperty("VehicleStatusChange");
				NIVehicleStatusChange vehicleStatusChange = new NIVehicleStatusChange();
				vehicleStatusChange.setOverallMileage(getProperty(soapObj2, "OverallMileage").toString());
				vehicleStatusChange.setServiceIntervalDays(getProperty(soapObj2, "ServiceIntervalDays").toString());
				vehicleStatusChange.setServiceIntervalKilometer(getProperty(soapObj2, "ServiceIntervalKilometer").toString());
				vehicleStatusChange.setStateOfChargeLevel(getProperty(soapObj2, "StateOfChargeLevel").toString());
				vehicleStatusChange.setEstimatedCruiseRange(getProperty(soapObj2, "EstimatedCruiseRange").toString());
				vehicleStatusChange.setFuelLevel(getProperty(soapObj2, "FuelLevel").toString());
				vehicleStatusChange.setFuelCapacity(getProperty(soapObj2, "FuelCapacity").toString());
				
				data.setVehicleStatusChange(vehicleStatusChange);
			}
			
			
			// VehicleLocation must be parsed before LocationPrecision so that the precision values
			// are added to this same object.
			if ( soapObj1.hasProperty("VehicleLocation") ) {
				soapObj2 = (SoapObject) soapObj1.getProperty("VehicleLocation");
				NIVehicleLocation vehicleLocation = new NIVehicleLocation();
				
				vehicleLocation.setAltitude(getProperty(soapObj2, "Altitude").toString());
				vehicleLocation.setCourse(getProperty(soapObj2, "Course").toString());
				vehicleLocation.setLatitude(getProperty(soapObj2, "Latitude").toString());
				vehicleLocation.setLongitude(getProperty(soapObj2, "Longitude").toString());
				data.setVehicleLocation(vehicleLocation);
			}
			
			// Precision is merged into any location already parsed. If VehicleLocation was absent,
			// a new location holding only the two precision values is created and attached.
			if ( soapObj1.hasProperty("LocationPrecision") ) {
				soapObj2 = (SoapObject) soapObj1.getProperty("LocationPrecision");
				NIVehicleLocation vehicleLocation = data.getVehicleLocation();
				if ( vehicleLocation == null ) {
					vehicleLocation = new NIVehicleLocation();
					data.setVehicleLocation(vehicleLocation);
				}
				vehicleLocation.setPrecisionInMeters(getProperty(soapObj2, "PrecisionInMeters").toString());
				vehicleLocation.setPrecisionTrueness(getProperty(soapObj2, "PrecisionTrueness").toString());
			}
			
			// The data object is attached only inside this branch, so the data is never partly set
			// when Data is missing.
			falResponse.setData(data);
		}
		
		return falResponse;
	}
}
