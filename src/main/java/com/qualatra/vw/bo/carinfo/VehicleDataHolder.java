/*
 * Keeps the latest vehicle status for the current account in a per-account
 * SharedPreferenceManager, rebuilds a status object from it, and also supplies a fixed demo
 * status. A single shared instance comes from getInstance, which also records the Context. Each
 * method that clears, stores or reads calls setManager first, so the store follows whichever
 * account AppUserManager reports at that moment. saveVehicleData flattens the response data into
 * string and int entries under fixed keys, getSavedVehicleData reads the same keys back into a
 * fresh object, and clearVehicleData empties the store, so the keys in the save and read methods
 * must stay in step.
 */
package com.qualatra.vw.bo.carinfo;

import android.content.Context;

import com.qualatra.common.database.SharedPreferenceManager;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIClampState;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIDoorState;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIDoorStateDoorIdEnum;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIDoorStateDoorStatusEnum;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponse;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIParkingLights;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIPlugConnectionState;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NITemperatureData;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIVehicleLocation;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIVehicleStatusChange;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIWindowState;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIWindowStateWindowIdEnum;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIWindowStateWindowStatusEnum;
import com.qualatra.vw.common.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 车辆信息本地保存部分
 *
 */
public class VehicleDataHolder {  
	
	/**
	 * The one shared instance, created lazily by getInstance.
	 */
	private static VehicleDataHolder itself = null;
	/**
	 * Last non-null Context given to getInstance; setManager needs it, so nothing can be stored or
	 * read until a non-null Context has been passed at least once.
	 */
	private static Context mContext = null;
	/**
	 * Store for the current account; null until a Context is known, and rebuilt by every
	 * setManager call after that.
	 */
	private static SharedPreferenceManager manager = null;
	
	/**
	 * Private so instances come only from getInstance; builds the first store if a Context is
	 * already recorded.
	 */
	private VehicleDataHolder(){
		this.setManager();
	} 
	
	/**
	 * Builds a store keyed by the current account id so saved data is kept apart per account; with
	 * no Context it does nothing, leaving the previous store, or null, in place.
	 */
	private void setManager(){
		if(mContext != null){
			String accountId = AppUserManager.getInstance().getCurrAccountId();
			manager = new SharedPreferenceManager(mContext,accountId);
		}
	}
	
	/**
	 * Empties the current account's store; does nothing if no store can be made.
	 */
	public void clearVehicleData(){
		this.setManager();
		
		if(manager != null){
			this.manager.clearEditor();
			// Committed right away, as saveVehicleData does after its puts.
			this.manager.commit();
		}
	}
	
	/**
	 * Records the Context only when it is non-null, so a later call with null keeps the earlier
	 * one; the instance is created on the first call and reused afterwards.
	 */
	public static VehicleDataHolder getInstance(Context inContext){ 
		if(inContext != null){
			mContext = inContext;
		}
		if(itself == null){
			itself = new VehicleDataHolder();
		}
		
		return itself;
	} 
		
	/**
	 * Builds a fixed demo response without touching the store: seven window entries, six door
	 * entries, set parking light, temperature, clamp, status change and location values, no plug
	 * connection state, an empty charging state and the current time as the receive time.
	 */
	public NIGetRecentVehicleStatusDataResponse getDemoVehicleData(){
		System.out.println("### is demo car  data");
		NIGetRecentVehicleStatusDataResponse dataResponse = new NIGetRecentVehicleStatusDataResponse();
		NIGetRecentVehicleStatusDataResponseData data = new NIGetRecentVehicleStatusDataResponseData();
		
		
		List<NIDoorState> doorStateList = new ArrayList<NIDoorState>();
		List<NIWindowState> windowStateList = new ArrayList<NIWindowState>();
		
		// tempWindowState is given a new object before each add, so every list item is a distinct
		// object.
		NIWindowState tempWindowState = new NIWindowState();
		tempWindowState.setWindowId(NIWindowStateWindowIdEnum.EngineHood);
		tempWindowState.setWindowStatus(NIWindowStateWindowStatusEnum.closed);
		windowStateList.add(tempWindowState);
		
		tempWindowState = new NIWindowState();
		tempWindowState.setWindowId(NIWindowStateWindowIdEnum.ConvertibleTop);
		tempWindowState.setWindowStatus(NIWindowStateWindowStatusEnum.closed);
		windowStateList.add(tempWindowState);
		
		tempWindowState = new NIWindowState();
		tempWindowState.setWindowId(NIWindowStateWindowIdEnum.SunRoof);
		tempWindowState.setWindowStatus(NIWindowStateWindowStatusEnum.unsupported);
		windowStateList.add(tempWindowState);
		
		tempWindowState = new NIWindowState();
		tempWindowState.setWindowId(NIWindowStateWindowIdEnum.RightWindow);
		tempWindowState.setWindowStatus(NIWindowStateWindowStatusEnum.unsupported);
		windowStateList.add(tempWindowState);
		
		tempWindowState = new NIWindowState();
		tempWindowState.setWindowId(NIWindowStateWindowIdEnum.RearLeftWindow);
		tempWindowState.setWindowStatus(NIWindowStateWindowStatusEnum.unsupported);
		windowStateList.add(tempWindowState);
		
		tempWindowState = new NIWindowState();
		tempWindowState.setWindowId(NIWindowStateWindowIdEnum.RearRightWindow);
		tempWindowState.setWindowStatus(NIWindowStateWindowStatusEnum.unsupported);
		windowStateList.add(tempWindowState);
		
		tempWindowState = new NIWindowState();
		tempWindowState.setWindowId(NIWindowStateWindowIdEnum.LeftWindow);
		tempWindowState.setWindowStatus(NIWindowStateWindowStatusEnum.unsupported);
		windowStateList.add(tempWindowState);
			
		NIDoorState tempDoorState = new NIDoorState();
		tempDoorState.setDoorId(NIDoorStateDoorIdEnum.CentralLock);
		tempDoorState.setDoorStatus(NIDoorStateDoorStatusEnum.ClosedUnlocked);
		doorStateList.add(tempDoorState);
		
		tempDoorState = new NIDoorState();
		tempDoorState.setDoorId(NIDoorStateDoorIdEnum.RearLeftDoor);
		tempDoorState.setDoorStatus(NIDoorStateDoorStatusEnum.Unsupported);
		doorStateList.add(tempDoorState);
		
		tempDoorState = new NIDoorState();
		tempDoorState.setDoorId(NIDoorStateDoorIdEnum.FrontRightDoor);
		tempDoorState.setDoorStatus(NIDoorStateDoorStatusEnum.Open);
		doorStateList.add(tempDoorState);
		
		tempDoorState = new NIDoorState();
		tempDoorState.setDoorId(NIDoorStateDoorIdEnum.RearRightDoor);
		tempDoorState.setDoorStatus(NIDoorStateDoorStatusEnum.Unsupported);
		doorStateList.add(tempDoorState);
		
		tempDoorState = new NIDoorState();
		tempDoorState.setDoorId(NIDoorStateDoorIdEnum.FrontLeftDoor);
		tempDoorState.setDoorStatus(NIDoorStateDoorStatusEnum.Open);
		doorStateList.add(tempDoorState);
		
		tempDoorState = new NIDoorState();
		tempDoorState.setDoorId(NIDoorStateDoorIdEnum.RearFlap);
		tempDoorState.setDoorStatus(NIDoorStateDoorStatusEnum.ClosedUnlocked);
		doorStateList.add(tempDoorState);
		
		NIParkingLights parkingLights = new NIParkingLights();
		parkingLights.setDescription("unsupported");
		parkingLights.setParkingLight("unsupported");
		
		NITemperatureData temperatureData = new NITemperatureData();
		temperatureData.setInMeasurementState("unsupported");
		temperatureData.setInMeasurementValue(2985);
		temperatureData.setOutMeasurementState("unsupported");
		temperatureData.setOutMeasurementValue(2985);
		
		NIClampState clampState = new NIClampState();
		clampState.setClampState("clamp_s_off");
		clampState.setDescription("clamp_s_off");
		
		// Left null so the demo response carries no plug connection data.
		NIPlugConnectionState plugConnectionState = null;
		
		NIVehicleStatusChange vehicleStatusChange = new NIVehicleStatusChange();
		vehicleStatusChange.setEstimatedCruiseRange("10");
		vehicleStatusChange.setFuelCapacity("55");
		vehicleStatusChange.setFuelLevel("5");
		vehicleStatusChange.setOverallMileage("14094");
		vehicleStatusChange.setServiceIntervalDays("-3");
		vehicleStatusChange.setServiceIntervalKilometer("7800");
		vehicleStatusChange.setStateOfChargeLevel("");
		
		NIVehicleLocation vehicleLocation = new NIVehicleLocation();
		vehicleLocation.setAltitude("46");
		vehicleLocation.setCourse("45");
		vehicleLocation.setLatitude("39.944400001");
		vehicleLocation.setLongitude("116.4543500000002");
		vehicleLocation.setPrecisionInMeters("0");
		vehicleLocation.setPrecisionTrueness("weak");
		
		Date statusReceived = new Date();
		String chargingState = "";
		
		data.setChargingState(chargingState);
		data.setClampState(clampState);
		data.setDoorStateList(doorStateList);
		data.setParkingLights(parkingLights);
		data.setPlugConnectionState(plugConnectionState);
		data.setStatusReceived(statusReceived);
		data.setTemperatureData(temperatureData);
		data.setVehicleLocation(vehicleLocation);
		data.setVehicleStatusChange(vehicleStatusChange);
		data.setWindowStateList(windowStateList);
		
		dataResponse.setData(data);
		
		return dataResponse;
	}
	
	/**
	 * Writes the response data into the current account's store and commits once at the end; null
	 * data or no store means nothing is written. Each group is written only when present, so
	 * nothing is put for a group missing from data.
	 */
	public void saveVehicleData(NIGetRecentVehicleStatusDataResponseData data){
		int i = 0;
		NIDoorState tempDoorState = null;
		NIWindowState tempWindowState = null;
		
		if(data != null){
			this.setManager();
			
			if(manager != null){
				List<NIDoorState> doorStateList = data.getDoorStateList();
				if(doorStateList != null){
					for(i = 0; i < doorStateList.size(); i++){
						tempDoorState = doorStateList.get(i);
						if(tempDoorState != null){
							// Door entries use the id's toString as key and the status's toString
							// as value; entries with a null id or a null status are skipped.
							if(tempDoorState.getDoorId() != null && tempDoorState.getDoorStatus() != null){
								manager.putString(tempDoorState.getDoorId().toString(), tempDoorState.getDoorStatus().toString());
							}	
						}
					}
				}
				
				List<NIWindowState> windowStateList = data.getWindowStateList();
				if(windowStateList != null){
					for(i = 0; i < windowStateList.size(); i++){
						tempWindowState = windowStateList.get(i);
						if(tempWindowState != null){
							
							// Windows use the same scheme and share one key space with the doors
							// and the fixed keys below; getSavedVehicleData finds them again by
							// going through each enum's values().
							if(tempWindowState.getWindowId() != null && tempWindowState.getWindowStatus() != null){
								manager.putString(tempWindowState.getWindowId().toString(), tempWindowState.getWindowStatus().toString());
							}	
						}
					}
				}
				
				NIParkingLights parkingLights = data.getParkingLights();
				if(parkingLights != null){
					manager.putString("park_des", parkingLights.getDescription());
					manager.putString("park_lit", parkingLights.getParkingLight());
				}
				
				NITemperatureData temperatureData = data.getTemperatureData();
				if(temperatureData != null){
					manager.putString("temp_inst", temperatureData.getInMeasurementState());
					// The two measurement values are stored as ints, matching the getInt reads in
					// getSavedVehicleData.
					manager.putInt("temp_inva", temperatureData.getInMeasurementValue());
					manager.putString("temp_oust", temperatureData.getOutMeasurementState());
					manager.putInt("temp_ouva", temperatureData.getOutMeasurementValue());
				}
				
				NIClampState clampState = data.getClampState();
				if(clampState != null){
					manager.putString("clam_clst", clampState.getClampState());
					manager.putString("clam_desc", clampState.getDescription());
				}
				
				NIPlugConnectionState plugConnectionState = data.getPlugConnectionState();
				if(plugConnectionState != null){
					manager.putString("plug_conn", plugConnectionState.getChargingPlugConnState());
					manager.putString("plug_lock", plugConnectionState.getChargingPlugLockState());
				}
				
				NIVehicleStatusChange vehicleStatusChange = data.getVehicleStatusChange();
				if(vehicleStatusChange != null){
					manager.putString("vesc_esti", vehicleStatusChange.getEstimatedCruiseRange());
					manager.putString("vesc_fuca", vehicleStatusChange.getFuelCapacity());
					manager.putString("vesc_fule", vehicleStatusChange.getFuelLevel());
					manager.putString("vesc_ovmi", vehicleStatusChange.getOverallMileage());
					manager.putString("vesc_seid", vehicleStatusChange.getServiceIntervalDays());
					manager.putString("vesc_seik", vehicleStatusChange.getServiceIntervalKilometer());
					manager.putString("vesc_stch", vehicleStatusChange.getStateOfChargeLevel());
				}
				
				NIVehicleLocation vehicleLocation = data.getVehicleLocation();
				if(vehicleLocation != null){
					manager.putString("velo_alti", vehicleLocation.getAltitude());
					manager.putString("velo_cour", vehicleLocation.getCourse());
					manager.putString("velo_lat", vehicleLocation.getLatitude());
					manager.putString("velo_lon", vehicleLocation.getLongitude());
					manager.putString("velo_prin", vehicleLocation.getPrecisionInMeters());
					manager.putString("velo_prtr", vehicleLocation.getPrecisionTrueness());
				}
				
				Date statusReceived = data.getStatusReceived();
				// Stored as text in this pattern in the default time zone, so sub-second precision
				// is lost: a time of 10:05:30.250 is saved as 10:05:30 and reads back without the
				// 250 ms. getSavedVehicleData must parse with the same pattern.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// A missing receive time is still written, as null, rather than skipped.
				String dateString = statusReceived != null ? sdf.format(statusReceived) : null;
				manager.putString("stat_rece", dateString);
				
				// Charging state is written even when it is null.
				manager.putString("char_stat", data.getChargingState());
				
				// One commit after all the puts above, instead of one per value.
				manager.commit();
			}
		}
	}
	
	/**
	 * Rebuilds a data object from the store and never returns null; with no store it returns an
	 * empty object whose fields are all unset.
	 */
	public NIGetRecentVehicleStatusDataResponseData getSavedVehicleData(){
		NIGetRecentVehicleStatusDataResponseData data = new NIGetRecentVehicleStatusDataResponseData();
		
		this.setManager();
		
		if(manager != null){
			List<NIDoorState> doorStateList = new ArrayList<NIDoorState>();
			// Produces one door entry for every door id constant, whether or not a value was
			// saved; a missing key passes null to create, so what absent doors end up with depends
			// on how create handles null.
			NIDoorStateDoorIdEnum[] nidsdies = NIDoorStateDoorIdEnum.values();
			for (NIDoorStateDoorIdEnum temp_enum : nidsdies){
				NIDoorState doorState = new NIDoorState();
				
				String state = this.manager.getString(temp_enum.toString(), null);
				doorState.setDoorId(temp_enum);
				doorState.setDoorStatus(NIDoorStateDoorStatusEnum.create(state));
				doorStateList.add(doorState);
			}
			data.setDoorStateList(doorStateList);
						
			List<NIWindowState> windowStateList = new ArrayList<NIWindowState>();
			NIWindowStateWindowIdEnum[] niwswies = NIWindowStateWindowIdEnum.values();
			for (NIWindowStateWindowIdEnum temp_enum : niwswies){
				NIWindowState windowState = new NIWindowState();
				
				String state = this.manager.getString(temp_enum.toString(), null);
				windowState.setWindowId(temp_enum);
				// Same approach for windows: every window id constant gets an entry.
				windowState.setWindowStatus(NIWindowStateWindowStatusEnum.create(state));
				windowStateList.add(windowState);
			}
			data.setWindowStateList(windowStateList);
			
			NIParkingLights parkingLights = new NIParkingLights();
			String park_des = this.manager.getString("park_des", null);
			String park_lit = this.manager.getString("park_lit", null);
			parkingLights.setDescription(park_des);
			parkingLights.setParkingLight(park_lit);
			// Parking lights are attached only when at least one of their two strings was saved; a
			// saved description with no light still attaches an object whose light is null.
			if(park_des != null || park_lit != null){
				data.setParkingLights(parkingLights);
			}
			
			NITemperatureData temperatureData = new NITemperatureData();
			String temp_inst = this.manager.getString("temp_inst", null);
			// Unlike parking lights, clamp state and plug state, temperature data is always
			// attached; absent values come back as null states and 0.
			int temp_inva = this.manager.getInt("temp_inva", 0);
			String temp_oust = this.manager.getString("temp_oust", null);
			int temp_ouva = this.manager.getInt("temp_ouva", 0);
			temperatureData.setInMeasurementState(temp_inst);
			temperatureData.setInMeasurementValue(temp_inva);
			temperatureData.setOutMeasurementState(temp_oust);
			temperatureData.setOutMeasurementValue(temp_ouva);
			data.setTemperatureData(temperatureData);
			
			NIClampState clampState = new NIClampState();
			String clam_clst = this.manager.getString("clam_clst", null);
			String clam_desc = this.manager.getString("clam_desc", null);
			clampState.setClampState(clam_clst);
			clampState.setDescription(clam_desc);
			// Clamp state follows the same rule as parking lights.
			if(clam_clst != null || clam_desc != null){
				data.setClampState(clampState);
			}
			
			NIPlugConnectionState plugConnectionState = new NIPlugConnectionState();
			String plug_conn = this.manager.getString("plug_conn", null);
			String plug_lock = this.manager.getString("plug_lock", null);
			// Plug state is filled and attached only when at least one of its two values was
			// saved.
			if(plug_conn != null || plug_lock != null){
				plugConnectionState.setChargingPlugConnState(plug_conn);
				plugConnectionState.setChargingPlugLockState(plug_lock);
				data.setPlugConnectionState(plugConnectionState);
			}
			
			NIVehicleStatusChange vehicleStatusChange = new NIVehicleStatusChange();
			String vesc_esti = this.manager.getString("vesc_esti", null);
			String vesc_fuca = this.manager.getString("vesc_fuca", null);
			String vesc_fule = this.manager.getString("vesc_fule", null);
			String vesc_ovmi = this.manager.getString("vesc_ovmi", null);
			String vesc_seid = this.manager.getString("vesc_seid", null);
			String vesc_seik = this.manager.getString("vesc_seik", null);
			String vesc_stch = this.manager.getString("vesc_stch", null);
			vehicleStatusChange.setEstimatedCruiseRange(vesc_esti);
			vehicleStatusChange.setFuelCapacity(vesc_fuca);
			vehicleStatusChange.setFuelLevel(vesc_fule);
			vehicleStatusChange.setOverallMileage(vesc_ovmi);
			vehicleStatusChange.setServiceIntervalDays(vesc_seid);
			vehicleStatusChange.setServiceIntervalKilometer(vesc_seik);
			vehicleStatusChange.setStateOfChargeLevel(vesc_stch);
			// The status change object is always attached, with null fields for absent keys; the
			// location below works the same way.
			data.setVehicleStatusChange(vehicleStatusChange);
			
			NIVehicleLocation vehicleLocation = new NIVehicleLocation();
			String velo_alti = this.manager.getString("velo_alti", null);
			String velo_cour = this.manager.getString("velo_cour", null);
			String velo_lat = this.manager.getString("velo_lat", null);
			String velo_lon = this.manager.getString("velo_lon", null);
			String velo_prin = this.manager.getString("velo_prin", null);
			String velo_prtr = this.manager.getString("velo_prtr", null);
			vehicleLocation.setAltitude(velo_alti);
			vehicleLocation.setCourse(velo_cour);
			vehicleLocation.setLatitude(velo_lat);
			vehicleLocation.setLongitude(velo_lon);
			vehicleLocation.setPrecisionInMeters(velo_prin);
			vehicleLocation.setPrecisionTrueness(velo_prtr);
			data.setVehicleLocation(vehicleLocation);
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date statusReceived = null;
			String stat_rece = this.manager.getString("stat_rece", null);
			String char_stat = this.manager.getString("char_stat", null);
			// The date is parsed only when the saved text is not empty; a parse failure prints the
			// stack trace and leaves the receive time null instead of throwing.
			if(!(CommonUtils.isEmpty(stat_rece))){
				try {
					statusReceived = sdf.parse(stat_rece);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			data.setChargingState(char_stat);
			data.setStatusReceived(statusReceived);
		}
		
		return data;
	}

}
