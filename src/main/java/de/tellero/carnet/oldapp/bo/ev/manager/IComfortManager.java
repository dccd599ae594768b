/*
 * Declares the climatisation and comfort operations: Handler-based requests for pre-trip
 * climatisation settings, climatisation details, departure time and comfort job status; builders
 * for their request objects; conversion of a settings response into a configure request; and reads
 * and writes of stored comfort and climatisation data by VIN. Several request methods take an int
 * requestId beside the Handler.
 */
package de.tellero.carnet.oldapp.bo.ev.manager;

import android.content.Context;
import android.os.Handler;

import com.qualatra.vw.net.business.ev.configurepretripclimatisation.bean.NIClimatisationSettings;
import com.qualatra.vw.net.business.ev.configurepretripclimatisation.bean.NIConfigurePreTripClimatisationRequestData;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsRequest;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsRequestData;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsResponseData;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NITargetTemperature;
import com.qualatra.vw.net.business.ev.getcomfortjobstatus.bean.GetComfortJobStatusRequestData;
import com.qualatra.vw.net.business.ev.getcomfortjobstatus.bean.GetComfortJobStatusResponse;
import com.qualatra.vw.net.business.ev.getpretripclimztsetting.bean.NIGetPreTripClimztsettingRequest;
import com.qualatra.vw.net.business.ev.getpretripclimztsetting.bean.NIGetPreTripClimztsettingRequestData;
import com.qualatra.vw.net.business.ev.getpretripclimztsetting.bean.NIGetPreTripClimztsettingResponseData;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIGetRemoteDepartureTimeRequestData;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIGetRemoteDepartureTimeResponseData;
import com.qualatra.vw.net.business.fal.getunifiedvehiclestatusdata.bean.NIGetUnifiedVehicleStatusDataRequest;

import de.tellero.carnet.oldapp.bo.ev.model.ComfortResponseData;
import de.tellero.carnet.oldapp.bo.ev.model.DBComfortSettingData;

public interface IComfortManager
{
	NIGetPreTripClimztsettingRequest getPreTripClimztSettingRequest();
	
	void getPreTripClimztSetting(final int requestId, final Handler handler, final NIGetPreTripClimztsettingRequestData requestData);
	
	/**
	 * Stores a settings response for a VIN and account and returns a boolean; the requestId is
	 * passed along as well.
	 */
	boolean savePreTripClimztsettingResponseDataToDB(int requestId, String vin, String accountId, NIGetPreTripClimztsettingResponseData responseData);
	
	NIGetClimatisationDetailsRequest getClimatisationDetailsRequest();
	
	void getRemoteDepartureTime(ITimerManager timerManager, final Handler handler, final NIGetRemoteDepartureTimeRequestData requestData);
	
	void setLastUpdateTime(Context context,String time);
	String getLastUpdateTime(Context context,String vin);
	
	void getClimatisationDetails(final int requestId, final Handler handler, final NIGetClimatisationDetailsRequestData requestData);
	
	/**
	 * Takes the int invokingTypeValue, the same parameter that getComfortStatus takes, beside the
	 * job-status response, VIN and account.
	 */
	void saveComfortJobStatusResponseData(int invokingTypeValue, GetComfortJobStatusResponse responseData, String vin, String accountId);
	
	/**
	 * Takes a configure request and a settings response and returns a configure request of the
	 * type that configruePreTripClimztSetting accepts.
	 */
	NIConfigurePreTripClimatisationRequestData converToConfigPreTripClimatisationRequestData(NIConfigurePreTripClimatisationRequestData requestData, NIGetPreTripClimztsettingResponseData getPreTripClimatisationSettingResponseData);
	
	void configruePreTripClimztSetting(final int requestId, final Handler handler, NIConfigurePreTripClimatisationRequestData requestData);
	/**
	 * Overload with an extra socCheck flag, which the three-argument form lacks.
	 */
	void configruePreTripClimztSetting(final int requestId, final Handler handler, NIConfigurePreTripClimatisationRequestData requestData,boolean socCheck);
	
	/**
	 * isTcu is a flag passed beside the handler and the composite request data.
	 */
	void getComfortJobStatus(final Handler handler, GetComfortJobStatusRequestData compositeRequestData, boolean isTcu);
	
	NIClimatisationSettings buildRequestClimatisationSettings(String vin);
	
	NITargetTemperature getTargetTemperature(String vin);

	int getComfortStatus(int invokingTypeValue, String vin);
	
	/**
	 * Text and icons for the comfort status both come from a ComfortResponseData, a VIN and an
	 * invoke type; the icon method returns an int array.
	 */
	String getComfortStatusText(Context context, ComfortResponseData comfortResponseData, String vin, int invokeType);
	
	int[] getComfortStatusIcon(ComfortResponseData comfortResponseData, String vin, int invokeType);
	
	DBComfortSettingData getDBComfortSettingData(String vin);
	
	ComfortResponseData getComfortResponseData(String vin);
	
	NIGetRemoteDepartureTimeResponseData getDepartureTimerResponseData(String departureTimerData, String vin);
	
	NIGetClimatisationDetailsResponseData getClimatisationDetailsData(String vin);
	
	/**
	 * Takes the time of a comfort job-status request as a long.
	 */
	void setRequestComfortJobStatusTime(long time);
	
	boolean saveClimatisationDetailsDataToDb(String vin, String accountId, NIGetClimatisationDetailsResponseData responseData);
	
	/**
	 * The two exist checks test setting data and detail data for a VIN separately.
	 */
	boolean existClimatisationSettingData(String vin);
	
	boolean existClimatisationDetailData(String vin);
	
	/**
	 * Get Unified Vehicle Status Data Request
	 * */
	NIGetUnifiedVehicleStatusDataRequest getUnifiedVehicleStatusDataRequest();

	/**
	 * Returns an int image id for a climatisation state.
	 */
	int getVehicleResImageId(NIGetClimatisationDetailsResponseData.ClimatsationState mClimatsationState);
}
