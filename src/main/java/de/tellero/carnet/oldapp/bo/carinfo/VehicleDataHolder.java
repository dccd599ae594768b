/*
 * Caches the latest vehicle status snapshot under string keys in a per-account
 * SharedPreferenceManager, rebuilds it on request, and also holds a fixed sample response built in
 * code. One lazily created instance is reached through getInstance, which records the last
 * non-null Context. A manager can only be built once a Context is known, so before that
 * saveVehicleData and clearVehicleData do nothing and getSavedVehicleData returns an empty data
 * object. saveVehicleData flattens each part of the snapshot into short keys and
 * getSavedVehicleData reads the same keys back, so the key names in the two methods must be kept
 * in step. Each save, read or clear call first rebuilds the manager for the given or current
 * account.
 */
package de.tellero.carnet.oldapp.bo.carinfo;

import android.content.Context;
import android.text.TextUtils;

import com.qualatra.common.database.SharedPreferenceManager;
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

import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;
import de.tellero.carnet.oldapp.utils.OldLogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class VehicleDataHolder {

	/**
	 * Sample response built once by initVehicleData in the constructor and handed out by
	 * getDemoVehicleData; saveVehicleData and getSavedVehicleData never read or change it.
	 */
	private NIGetRecentVehicleStatusDataResponse dataResponse;

	/**
	 * Single instance, created on the first getInstance call and reused afterwards.
	 */
	private static VehicleDataHolder itself;

	/**
	 * Shared by all calls and replaced by every setManager call; it stays null until a Context has
	 * been supplied, and each method checks for null before using it.
	 */
	private static SharedPreferenceManager manager;

	/**
	 * Last non-null Context passed to getInstance; passing null keeps the earlier one.
	 */
	private static Context mContext;

	public static final String UNSUPOORTED_STR = "unsupported";

	public static final String CLAMP_S_OFF_STR = "clamp_s_off";

	/**
	 * dataResponse must exist before initVehicleData runs, because that method ends by calling
	 * dataResponse.setData. Since getInstance stores the Context before constructing, a first call
	 * with a Context already gets a manager for the current account here.
	 */
	private VehicleDataHolder() {
		dataResponse = new NIGetRecentVehicleStatusDataResponse();
		initVehicleData();
		setManager(null);
	}

	/**
	 * A null or empty accountId falls back to the current account id from AppUserManager. Without
	 * a Context nothing is built and manager keeps its previous value, which is null or the
	 * manager from an earlier call.
	 */
	private void setManager(String accountId) {
		if (VehicleDataHolder.mContext != null) {
			String id = accountId;

			if (TextUtils.isEmpty(id)) {
				id = AppUserManager.getInstance().getCurrAccountId();
			}

			manager = new SharedPreferenceManager(VehicleDataHolder.mContext, id);
		}
	}

	/**
	 * Always works on the current account's store, because setManager gets null; clearEditor and
	 * then commit are called only when a manager exists.
	 */
	public void clearVehicleData() {
		setManager(null);
		if (VehicleDataHolder.manager != null) {
			VehicleDataHolder.manager.clearEditor();
			VehicleDataHolder.manager.commit();
		}
	}

	/**
	 * A null Context is allowed and simply leaves the stored one in place, so later callers may
	 * pass null once an earlier caller has supplied a Context.
	 */
	public static VehicleDataHolder getInstance(Context inContext) {
		if (inContext != null) {
			VehicleDataHolder.mContext = inContext;
		}

		if (itself == null) {
			itself = new VehicleDataHolder();
		}
		return itself;
	}

	/**
	 * Returns the same object on every call, so changes a caller makes to it are seen by every
	 * later caller.
	 */
	public NIGetRecentVehicleStatusDataResponse getDemoVehicleData() {
		return dataResponse;

	}

	/**
	 * Null data, or no manager, writes nothing. Entries and sub-objects that are null are skipped
	 * rather than removed, so their keys keep the values from an earlier save. The stored snapshot
	 * is therefore merged with the old one, not replaced.
	 */
	public void saveVehicleData(NIGetRecentVehicleStatusDataResponseData data, String accountId) {
		if (data != null) {

			setManager(accountId);

			if (VehicleDataHolder.manager != null) {
				List<NIDoorState> doorStateList = data.getDoorStateList();

				if (doorStateList != null) {
					for (int i = 0; i < doorStateList.size(); i++) {
						NIDoorState tempDoorState = doorStateList.get(i);
						if ((tempDoorState != null) && (tempDoorState.getDoorId() != null) && (tempDoorState.getDoorStatus() != null)) {
							// The door id's toString is the key and the status's toString the
							// value; getSavedVehicleData looks up the same key for each door id
							// and hands this value to NIDoorStateDoorStatusEnum.create.
							manager.putString(tempDoorState.getDoorId().toString(), tempDoorState.getDoorStatus().toString());
						}
					}
				}

				List<NIWindowState> windowStateList = data.getWindowStateList();

				if (windowStateList != null) {
					for (int i = 0; i < windowStateList.size(); i++) {
						NIWindowState tempWindowState = windowStateList.get(i);

						if ((tempWindowState != null) && (tempWindowState.getWindowId() != null) && (tempWindowState.getWindowStatus() != null)) {
							// Window entries share the key space of the door entries and the fixed
							// keys below, keyed by the window id's toString and read back through
							// NIWindowStateWindowStatusEnum.create.
							manager.putString(tempWindowState.getWindowId().toString(), tempWindowState.getWindowStatus().toString());
						}
					}
				}

				NIParkingLights parkingLights = data.getParkingLights();

				if (parkingLights != null) {
					manager.putString("parkDes", parkingLights.getDescription());
					manager.putString("parkLit", parkingLights.getParkingLight());
				}

				NITemperatureData temperatureData = data.getTemperatureData();

				if (temperatureData != null) {
					manager.putString("tempInst", temperatureData.getInMeasurementState());
					// The two measurement values are stored as ints, not strings, and must be read
					// back with getInt.
					manager.putInt("tempInva", temperatureData.getInMeasurementValue());
					manager.putString("tempOust", temperatureData.getOutMeasurementState());
					manager.putInt("tempOuva", temperatureData.getOutMeasurementValue());
				}

				NIClampState clampState = data.getClampState();

				if (clampState != null) {
					manager.putString("clamClst", clampState.getClampState());
					manager.putString("clamDesc", clampState.getDescription());
				}

				NIPlugConnectionState plugConnectionState = data.getPlugConnectionState();

				if (plugConnectionState != null) {
					manager.putString("plugConn", plugConnectionState.getChargingPlugConnState());
					manager.putString("plugLock", plugConnectionState.getChargingPlugLockState());
				}

				NIVehicleStatusChange vehicleStatusChange = data.getVehicleStatusChange();

				if (vehicleStatusChange != null) {
					manager.putString("vescEsti", vehicleStatusChange.getEstimatedCruiseRange());
					manager.putString("vescFuca", vehicleStatusChange.getFuelCapacity());
					manager.putString("vescFule", vehicleStatusChange.getFuelLevel());
					manager.putString("vescOvmi", vehicleStatusChange.getOverallMileage());
					manager.putString("vescSeid", vehicleStatusChange.getServiceIntervalDays());
					manager.putString("vescSeik", vehicleStatusChange.getServiceIntervalKilometer());
					manager.putString("vescStch", vehicleStatusChange.getStateOfChargeLevel());
				}

				NIVehicleLocation vehicleLocation = data.getVehicleLocation();

				if (vehicleLocation != null) {
					manager.putString("veloAlti", vehicleLocation.getAltitude());
					manager.putString("veloCour", vehicleLocation.getCourse());
					manager.putString("veloLat", vehicleLocation.getLatitude());
					manager.putString("veloLon", vehicleLocation.getLongitude());
					manager.putString("veloPrin", vehicleLocation.getPrecisionInMeters());
					manager.putString("veloPrtr", vehicleLocation.getPrecisionTrueness());
				}

				Date statusReceived = data.getStatusReceived();
				// The same pattern is used to parse in getSavedVehicleData. No time zone or locale
				// is set, so the default ones apply. Milliseconds are dropped: a time of
				// 12:30:45.678 is stored as 12:30:45 and reads back as 12:30:45.000.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// A missing timestamp is written as null rather than skipped like the sub-objects
				// above.
				String dateString = statusReceived != null ? sdf.format(statusReceived) : null;
				manager.putString("statRece", dateString);

				// Written even when the charging state is null, unlike the sub-objects, which are
				// skipped when null.
				manager.putString("charStat", data.getChargingState());

				// A single commit after all puts.
				VehicleDataHolder.manager.commit();
			}
		}
	}

	/**
	 * Never returns null: without a manager the result is a fresh, empty data object. The values
	 * come from whatever the last saves for this account left under each key.
	 */
	public NIGetRecentVehicleStatusDataResponseData getSavedVehicleData(String accountId) {
		NIGetRecentVehicleStatusDataResponseData data = new NIGetRecentVehicleStatusDataResponseData();

		setManager(accountId);
		if (VehicleDataHolder.manager != null) {

			List<NIDoorState> doorStateList = new ArrayList<NIDoorState>();

			// One entry is made for every door id the enum defines, whether or not it was ever
			// saved; a door with no stored value gets the status create returns for null.
			for (NIDoorStateDoorIdEnum tempEnum : NIDoorStateDoorIdEnum.values()) {
				NIDoorState doorState = new NIDoorState();
				String state = manager.getString(tempEnum.toString(), null);

				doorState.setDoorId(tempEnum);
				doorState.setDoorStatus(NIDoorStateDoorStatusEnum.create(state));
				doorStateList.add(doorState);
			}

			data.setDoorStateList(doorStateList);

			List<NIWindowState> windowStateList = new ArrayList<NIWindowState>();

			for (NIWindowStateWindowIdEnum tempEnum : NIWindowStateWindowIdEnum.values()) {
				NIWindowState windowState = new NIWindowState();
				String state = manager.getString(tempEnum.toString(), null);
				windowState.setWindowId(tempEnum);
				windowState.setWindowStatus(NIWindowStateWindowStatusEnum.create(state));
				windowStateList.add(windowState);
			}

			data.setWindowStateList(windowStateList);

			NIParkingLights parkingLights = new NIParkingLights();
			String parkDes = manager.getString("parkDes", null);
			String parkLit = manager.getString("parkLit", null);

			parkingLights.setDescription(parkDes);
			parkingLights.setParkingLight(parkLit);

			// Parking lights are attached only if at least one of the two keys holds a value;
			// otherwise the data's parking lights are left unset.
			if ((parkDes != null) || (parkLit != null)) {
				data.setParkingLights(parkingLights);
			}

			// Temperature data is always attached, even when nothing was saved.
			NITemperatureData temperatureData = new NITemperatureData();
			String temoInst = manager.getString("tempInst", null);
			// A missing value reads as 0, the same as a stored 0.
			int tempInva = manager.getInt("tempInva", 0);
			String tempOust = manager.getString("tempOust", null);
			int tempOuva = manager.getInt("tempOuva", 0);

			temperatureData.setInMeasurementState(temoInst);
			temperatureData.setInMeasurementValue(tempInva);
			temperatureData.setOutMeasurementState(tempOust);
			temperatureData.setOutMeasurementValue(tempOuva);
			data.setTemperatureData(temperatureData);

			NIClampState clampState = new NIClampState();
			String clamClst = manager.getString("clamClst", null);
			String clamDesc = manager.getString("clamDesc", null);

			clampState.setClampState(clamClst);
			clampState.setDescription(clamDesc);

			// Same rule as parking lights: the clamp state is attached only when at least one of
			// its keys is present.
			if ((clamClst != null) || (clamDesc != null)) {
				data.setClampState(clampState);
			}

			NIPlugConnectionState plugConnectionState = new NIPlugConnectionState();
			String plugConn = manager.getString("plugConn", null);
			String plugLock = manager.getString("plugLock", null);

			// Unlike the two blocks above, the plug object is filled only inside this check, and
			// it is left unset when both keys are missing.
			if ((plugConn != null) || (plugLock != null)) {
				plugConnectionState.setChargingPlugConnState(plugConn);
				plugConnectionState.setChargingPlugLockState(plugLock);
				data.setPlugConnectionState(plugConnectionState);
			}

			// Status change and location are always attached, with null fields for keys that were
			// never saved.
			NIVehicleStatusChange vehicleStatusChange = new NIVehicleStatusChange();
			String vescEsti = manager.getString("vescEsti", null);
			String vescFuca = manager.getString("vescFuca", null);
			String vescFule = manager.getString("vescFule", null);
			String vescOvmi = manager.getString("vescOvmi", null);
			String vescSeid = manager.getString("vescSeid", null);
			String vescSeik = manager.getString("vescSeik", null);
			String vescStch = manager.getString("vescStch", null);

			vehicleStatusChange.setEstimatedCruiseRange(vescEsti);
			vehicleStatusChange.setFuelCapacity(vescFuca);
			vehicleStatusChange.setFuelLevel(vescFule);
			vehicleStatusChange.setOverallMileage(vescOvmi);
			vehicleStatusChange.setServiceIntervalDays(vescSeid);
			vehicleStatusChange.setServiceIntervalKilometer(vescSeik);
			vehicleStatusChange.setStateOfChargeLevel(vescStch);
			data.setVehicleStatusChange(vehicleStatusChange);

			NIVehicleLocation vehicleLocation = new NIVehicleLocation();
			String veloAlti = manager.getString("veloAlti", null);
			String veloCour = manager.getString("veloCour", null);
			String veloLat = manager.getString("veloLat", null);
			String veloLon = manager.getString("veloLon", null);
			String veloPrin = manager.getString("veloPrin", null);
			String veloPrtr = manager.getString("veloPrtr", null);

			vehicleLocation.setAltitude(veloAlti);
			vehicleLocation.setCourse(veloCour);
			vehicleLocation.setLatitude(veloLat);
			vehicleLocation.setLongitude(veloLon);
			vehicleLocation.setPrecisionInMeters(veloPrin);
			vehicleLocation.setPrecisionTrueness(veloPrtr);
			data.setVehicleLocation(vehicleLocation);

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String statRece = manager.getString("statRece", null);

			String charStat = manager.getString("charStat", null);

			Date statusReceived = null;

			// A null or empty string leaves the timestamp null. A string the pattern cannot parse
			// is logged and also gives null instead of an exception.
			if (!OldCommonUtils.isEmpty(statRece)) {
				try {
					statusReceived = sdf.parse(statRece);
				} catch (ParseException e) {
					OldLogUtils.println(e.getMessage());
				}
			}
			data.setChargingState(charStat);

			data.setStatusReceived(statusReceived);
		}

		return data;
	}

	/**
	 * Builds the fixed sample snapshot: seven window entries, six door entries, parking lights and
	 * temperature states marked with UNSUPOORTED_STR, a clamp state of CLAMP_S_OFF_STR, fixed
	 * mileage, fuel and location strings, and no plug data.
	 */
	private void initVehicleData() {
		NIGetRecentVehicleStatusDataResponseData data = new NIGetRecentVehicleStatusDataResponseData();

		NIDoorState tempDoorState;
		List<NIDoorState> doorStateList = new ArrayList<NIDoorState>();

		NIWindowState tempWindowState;
		List<NIWindowState> windowStateList = new ArrayList<NIWindowState>();

		tempWindowState = new NIWindowState();
		tempWindowState.setWindowId(NIWindowStateWindowIdEnum.ENGINE_HOOD);
		tempWindowState.setWindowStatus(NIWindowStateWindowStatusEnum.CLOSED);
		windowStateList.add(tempWindowState);

		tempWindowState = new NIWindowState();
		tempWindowState.setWindowId(NIWindowStateWindowIdEnum.CONVERTIBLE_TOP);
		tempWindowState.setWindowStatus(NIWindowStateWindowStatusEnum.CLOSED);
		windowStateList.add(tempWindowState);

		tempWindowState = new NIWindowState();
		tempWindowState.setWindowId(NIWindowStateWindowIdEnum.SUN_ROOF);
		tempWindowState.setWindowStatus(NIWindowStateWindowStatusEnum.CLOSED);
		windowStateList.add(tempWindowState);

		tempWindowState = new NIWindowState();
		tempWindowState.setWindowId(NIWindowStateWindowIdEnum.RIGHT_WINDOW);
		tempWindowState.setWindowStatus(NIWindowStateWindowStatusEnum.UNSUPPORTED);
		windowStateList.add(tempWindowState);

		tempWindowState = new NIWindowState();
		tempWindowState.setWindowId(NIWindowStateWindowIdEnum.REAR_LEFT_WINDOW);
		tempWindowState.setWindowStatus(NIWindowStateWindowStatusEnum.UNSUPPORTED);
		windowStateList.add(tempWindowState);

		tempWindowState = new NIWindowState();
		tempWindowState.setWindowId(NIWindowStateWindowIdEnum.REAR_RIGHT_WINDOW);
		tempWindowState.setWindowStatus(NIWindowStateWindowStatusEnum.UNSUPPORTED);
		windowStateList.add(tempWindowState);

		tempWindowState = new NIWindowState();
		tempWindowState.setWindowId(NIWindowStateWindowIdEnum.LEFT_WINDOW);
		tempWindowState.setWindowStatus(NIWindowStateWindowStatusEnum.UNSUPPORTED);
		windowStateList.add(tempWindowState);

		tempDoorState = new NIDoorState();
		tempDoorState.setDoorId(NIDoorStateDoorIdEnum.CENTRAL_LOCK);
		tempDoorState.setDoorStatus(NIDoorStateDoorStatusEnum.CLOSED_UNLOCKED);
		doorStateList.add(tempDoorState);

		tempDoorState = new NIDoorState();
		tempDoorState.setDoorId(NIDoorStateDoorIdEnum.REAR_LEFT_DOOR);
		tempDoorState.setDoorStatus(NIDoorStateDoorStatusEnum.UNSUPPORTED);
		doorStateList.add(tempDoorState);

		tempDoorState = new NIDoorState();
		tempDoorState.setDoorId(NIDoorStateDoorIdEnum.FRONT_RIGHT_DOOR);
		tempDoorState.setDoorStatus(NIDoorStateDoorStatusEnum.OPEN);
		doorStateList.add(tempDoorState);

		tempDoorState = new NIDoorState();
		tempDoorState.setDoorId(NIDoorStateDoorIdEnum.REAR_RIGHT_DOOR);
		tempDoorState.setDoorStatus(NIDoorStateDoorStatusEnum.UNSUPPORTED);
		doorStateList.add(tempDoorState);

		tempDoorState = new NIDoorState();
		tempDoorState.setDoorId(NIDoorStateDoorIdEnum.FRONT_LEFT_DOOR);
		tempDoorState.setDoorStatus(NIDoorStateDoorStatusEnum.OPEN);
		doorStateList.add(tempDoorState);

		tempDoorState = new NIDoorState();
		tempDoorState.setDoorId(NIDoorStateDoorIdEnum.REAR_FLAP);
		tempDoorState.setDoorStatus(NIDoorStateDoorStatusEnum.CLOSED_UNLOCKED);
		doorStateList.add(tempDoorState);

		NIParkingLights parkingLights = new NIParkingLights();
		parkingLights.setDescription(UNSUPOORTED_STR);
		parkingLights.setParkingLight(UNSUPOORTED_STR);

		NITemperatureData temperatureData = new NITemperatureData();
		temperatureData.setInMeasurementState(UNSUPOORTED_STR);
		// Both measurement values get the same fixed number, stored as an int like the saved
		// values.
		temperatureData.setInMeasurementValue(2985);
		temperatureData.setOutMeasurementState(UNSUPOORTED_STR);
		temperatureData.setOutMeasurementValue(2985);

		NIClampState clampState = new NIClampState();
		clampState.setClampState(CLAMP_S_OFF_STR);
		clampState.setDescription(CLAMP_S_OFF_STR);

		// Left null, so the sample carries no plug connection state at all.
		NIPlugConnectionState plugConnectionState = null;

		NIVehicleStatusChange vehicleStatusChange = new NIVehicleStatusChange();
		vehicleStatusChange.setEstimatedCruiseRange("35");
		vehicleStatusChange.setFuelCapacity("100");
		vehicleStatusChange.setFuelLevel("70");
		vehicleStatusChange.setOverallMileage("777");
		vehicleStatusChange.setServiceIntervalDays("20");
		vehicleStatusChange.setServiceIntervalKilometer("888");
		vehicleStatusChange.setStateOfChargeLevel("60");

		NIVehicleLocation vehicleLocation = new NIVehicleLocation();
		vehicleLocation.setAltitude("46");
		vehicleLocation.setCourse("45");
		vehicleLocation.setLatitude("39.944400001");
		vehicleLocation.setLongitude("116.4543500000002");
		vehicleLocation.setPrecisionInMeters("0");
		vehicleLocation.setPrecisionTrueness("weak");

		// Set to the time the instance was created and not refreshed on later getDemoVehicleData
		// calls.
		Date statusReceived = new Date();

		// An empty string, not null, so the sample's charging state is present but blank.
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

		// Writes into the response created in the constructor, which is why that field is assigned
		// before this method is called.
		dataResponse.setData(data);
	}
}
