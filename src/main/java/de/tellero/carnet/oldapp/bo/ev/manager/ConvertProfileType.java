/*
 * Converts departure-charging profiles between three forms: the stored SQLite record, the network
 * NIDepartureProfile and the ProfileInfo model. Every conversion builds its result in static
 * fields that all callers share, so each call reassigns the objects the previous call left there.
 * Converting from ProfileInfo also maps its integer operation flag to a ProfileOperation.
 */
package de.tellero.carnet.oldapp.bo.ev.manager;

import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureProfile;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NINightTariff;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIOperation;

import de.tellero.carnet.oldapp.bo.ev.model.DepartureProfileSQLiteBaseData;
import de.tellero.carnet.oldapp.bo.ev.model.ProfileInfo;

public class ConvertProfileType {
	
	private static NIDepartureProfile niProfile;
	private static ProfileInfo profileInfo;
	
	private static NINightTariff niNightTariff;
	private static NIOperation niOperation;
	/**
	 * Holds the result of the latest getProfileOperation call and starts as UPDATE_PROFILE.
	 */
	private static NIDepartureProfile.ProfileOperation profileOperation = NIDepartureProfile.ProfileOperation.UPDATE_PROFILE;
	
	private ConvertProfileType(){
		
	}
	
	/**
	 * Returns null for null input. Passes the stored profile's night tariff and operation objects
	 * directly to the result's setters, and sets no ProfileOperation on the result.
	 */
	public static NIDepartureProfile convert2NIDepartureProfile(DepartureProfileSQLiteBaseData sqLiteBaseData){
		niProfile = null;
		if(sqLiteBaseData != null){
			niProfile = new NIDepartureProfile();
			niNightTariff = sqLiteBaseData.getDepartureProfile().getNightTariff();
			niOperation = sqLiteBaseData.getDepartureProfile().getOperation();
			
			niProfile.setNightTariff(niNightTariff);
			niProfile.setOperation(niOperation);
			niProfile.setProfileID(sqLiteBaseData.getDepartureProfile().getProfileID());
			niProfile.setProfileName(sqLiteBaseData.getDepartureProfile().getProfileName());
			niProfile.setTargetChargeLevel(sqLiteBaseData.getDepartureProfile().getTargetChargeLevel());
			niProfile.setChargeMaxCurrent(sqLiteBaseData.getDepartureProfile().getChargeMaxCurrent());
		}
		return niProfile;
	}
	
	/**
	 * Unlike the NIDepartureProfile conversions, this does not reset profileInfo first, so a null
	 * argument returns whatever an earlier call left there, or null if there was none. The stored
	 * profile's operation and night tariff must be non-null, because their fields are read
	 * directly.
	 */
	public static ProfileInfo convert2ProfileInfo(DepartureProfileSQLiteBaseData sqLiteBaseData){
		if(sqLiteBaseData != null){
			profileInfo = new ProfileInfo();
			profileInfo.setProfileId(sqLiteBaseData.getDepartureProfile().getProfileID());
			profileInfo.setProfileName(sqLiteBaseData.getDepartureProfile().getProfileName());
			profileInfo.setProfileBatteryPercent(sqLiteBaseData.getDepartureProfile().getTargetChargeLevel());
			profileInfo.setProfileElectricity(sqLiteBaseData.getDepartureProfile().getChargeMaxCurrent());
			
			niNightTariff = sqLiteBaseData.getDepartureProfile().getNightTariff();
			niOperation = sqLiteBaseData.getDepartureProfile().getOperation();
			
			profileInfo.setChargingStatus(niOperation.isCharge());
			profileInfo.setClimateStatus(niOperation.isClimate());
			profileInfo.setNightChargeSwitch(niOperation.isNightTariffFlag());
			profileInfo.setWindowHeating(niOperation.isWindowHeating());
			
			profileInfo.setNightChargeStartTime(niNightTariff.getStartTime());
			profileInfo.setNightChargeEndTime(niNightTariff.getEndTime());
		}
		return profileInfo;
	}
	
	/**
	 * Uses the same field mapping as the stored-record overload but reads straight from a network
	 * profile. It has the same null behaviour, and getOperation() and getNightTariff() must both
	 * be non-null.
	 */
	public static ProfileInfo convert2ProfileInfo(NIDepartureProfile niDepartureProfile){
		if(niDepartureProfile != null){
			profileInfo = new ProfileInfo();
			profileInfo.setProfileId(niDepartureProfile.getProfileID());
			profileInfo.setProfileName(niDepartureProfile.getProfileName());
			profileInfo.setProfileBatteryPercent(niDepartureProfile.getTargetChargeLevel());
			profileInfo.setProfileElectricity(niDepartureProfile.getChargeMaxCurrent());
			
			profileInfo.setChargingStatus(niDepartureProfile.getOperation().isCharge());
			profileInfo.setClimateStatus(niDepartureProfile.getOperation().isClimate());
			profileInfo.setNightChargeSwitch(niDepartureProfile.getOperation().isNightTariffFlag());
			profileInfo.setWindowHeating(niDepartureProfile.getOperation().isWindowHeating());
			
			profileInfo.setNightChargeStartTime(niDepartureProfile.getNightTariff().getStartTime());
			profileInfo.setNightChargeEndTime(niDepartureProfile.getNightTariff().getEndTime());
		}
		return profileInfo;
	}

	/**
	 * Builds new night-tariff and operation objects from the model's flat fields and converts its
	 * integer operation flag through getProfileOperation. This is the only conversion that sets a
	 * ProfileOperation, and the value is dropped when converting back, because neither
	 * convert2ProfileInfo overload reads it.
	 */
	public static NIDepartureProfile convert2NIDepartureProfile(ProfileInfo info){
		niProfile = null;
		if(info != null){
			niProfile = new NIDepartureProfile();
			niProfile.setProfileID(info.getProfileId());
			niProfile.setProfileName(info.getProfileName());
			niProfile.setTargetChargeLevel(info.getProfileBatteryPercent());
			niProfile.setChargeMaxCurrent(info.getProfileElectricity());
			niProfile.setNightTariff(getNightTariff(info));
			niProfile.setOperation(getNIOperation(info));
			niProfile.setProfileOperation(getProfileOperation(info.getProfileOperation()));
		}
		return niProfile;
	}
	
	/**
	 * Each call replaces the shared niNightTariff field with a new object built from the model's
	 * start and end times.
	 */
	private static NINightTariff getNightTariff(ProfileInfo  info){
		niNightTariff = new NINightTariff();
		niNightTariff.setStartTime(info.getNightChargeStartTime());
		niNightTariff.setEndTime(info.getNightChargeEndTime());
		return niNightTariff;
	}
	
	private static NIOperation getNIOperation(ProfileInfo info){
		niOperation = new NIOperation();
		niOperation.setCharge(info.isChargingStatus());
		niOperation.setClimate(info.isClimateStatus());
		niOperation.setNightTariffFlag(info.isNightChargeSwitch());
		niOperation.setWindowHeating(info.isWindowHeating());
		return niOperation;
	}
	
	// 10 = add, 20 = update, 30 = delete; anything else is treated as update
	private static NIDepartureProfile.ProfileOperation getProfileOperation(int opertionFlag){
		// For example, flag 30 gives DELETE_PROFILE, and flag 0 falls to the default,
		// UPDATE_PROFILE; the result is also kept in the static profileOperation field.
		switch (opertionFlag) {
		case 10:
			profileOperation = NIDepartureProfile.ProfileOperation.ADD_PROFILE;
			break;
		case 30: 
			profileOperation = NIDepartureProfile.ProfileOperation.DELETE_PROFILE;
			break;
		case 20:
			profileOperation = NIDepartureProfile.ProfileOperation.UPDATE_PROFILE;
			break;
		default:
			profileOperation = NIDepartureProfile.ProfileOperation.UPDATE_PROFILE;
			break;
		}
		
		return profileOperation;
		
	}

}
