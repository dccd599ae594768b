/*
 * Serves in-memory sample charging data in place of network and database access, reading
 * everything from the ChargingDemoDataFactory singleton. Each response getter wraps the matching
 * part of the factory's ChargingResponseData in a new response with code "2000". It leaves the
 * data null when the factory holds nothing, which is the case until the factory's init has run.
 * The factory ignores the account id, so all accounts see the same data. Database writes do
 * nothing and return false, while the last update time is read from and written to the shared
 * factory object.
 */
package de.tellero.carnet.oldapp.bo.ev.model;

import com.qualatra.vw.net.business.base.bean.NIFalCommonResponseHeader;
import com.qualatra.vw.net.business.ev.getbatterychargingdetails.bean.NIGetBatteryChargingDetailsResponse;
import com.qualatra.vw.net.business.ev.getbatterychargingdetails.bean.NIGetBatteryChargingDetailsResponseData;
import com.qualatra.vw.net.business.ev.getjobstatus.bean.GetJobStatusResponse;
import com.qualatra.vw.net.business.ev.getjobstatus.bean.GetJobStatusResponseData;
import com.qualatra.vw.net.business.ev.getmaxcurrent.bean.NIGetMaxCurrentResponse;
import com.qualatra.vw.net.business.ev.getmaxcurrent.bean.NIGetMaxCurrentResponseData;
import com.qualatra.vw.net.business.ev.getminbatterycharging.bean.NIGetMinBatteryChargingResponse;
import com.qualatra.vw.net.business.ev.getminbatterycharging.bean.NIGetMinBatteryChargingResponseData;
import com.qualatra.vw.net.business.ev.invokebatterychargingjob.bean.InvokeBatteryChargingJobResponse;
import com.qualatra.vw.net.business.ev.invokebatterychargingjob.bean.InvokeBatteryChargingJobResponseData;

import de.tellero.carnet.oldapp.bo.ev.base.EVBaseDAO;
import de.tellero.carnet.oldapp.bo.ev.common.EVChargingUtils;

public class ChargingDemoDAOImpl extends EVBaseDAO implements IChargingDAO {


	@Override
	public void init() {
	}
	
	@Override
	public NIGetBatteryChargingDetailsResponse getBatteryChargingDetailsResponse(
			String accoutId) {
		NIGetBatteryChargingDetailsResponse response = new NIGetBatteryChargingDetailsResponse();
		NIGetBatteryChargingDetailsResponseData responseData = null;
		ChargingResponseData chargingResponseData = getChargingResponseData(accoutId);
		if(chargingResponseData != null){
			responseData = chargingResponseData.getBatteryChargingDetailsResponseData();
		}
		response.setData(responseData);
		// The response carries code "2000" whether or not data was found.
		response.setResponseCode("2000");
		return response;
	}
	@Override
	public NIGetMaxCurrentResponse getMaxCurrentResponse(String accoutId) {
		NIGetMaxCurrentResponse response = new NIGetMaxCurrentResponse();
		NIGetMaxCurrentResponseData responseData = null;
		ChargingResponseData chargingResponseData = getChargingResponseData(accoutId);
		if(chargingResponseData != null){
			responseData = chargingResponseData.getMaxCurrentResponseData();
		}
		response.setData(responseData);
		response.setResponseCode("2000");
		return response;
	}
	@Override
	public NIGetMinBatteryChargingResponse getMinBatteryChargingResponse(String accoutId) {
		NIGetMinBatteryChargingResponse response = new NIGetMinBatteryChargingResponse();
		NIGetMinBatteryChargingResponseData responseData = null;
		// Calls the factory twice; both calls return the same shared object.
		if(getChargingResponseData(accoutId) != null){
			responseData = getChargingResponseData(accoutId).getMinBatteryChargingResponseData();
		}
		response.setData(responseData);
		response.setResponseCode("2000");
		return response;
	}
	@Override
	public InvokeBatteryChargingJobResponse getInvokeBatteryChargingJobResponse(String accoutId) {
		InvokeBatteryChargingJobResponse response = new InvokeBatteryChargingJobResponse();
		// Built from scratch rather than from factory data: a header with transaction id "1" and
		// an empty data object.
		NIFalCommonResponseHeader header = new NIFalCommonResponseHeader();
		header.setTransactionId("1");
		response.setHeader(header);
		InvokeBatteryChargingJobResponseData data = new InvokeBatteryChargingJobResponseData();
		response.setData(data);
		response.setResponseCode("2000");
		return response;
	}
	@Override
	public GetJobStatusResponse getJobStatusResponse(String accoutId) {
		GetJobStatusResponse response = new GetJobStatusResponse();
		GetJobStatusResponseData data = null;
		if(getChargingResponseData(accoutId) != null){
			data = getChargingResponseData(accoutId).getJobStatusResponseData();
		}
		response.setData(data);

		response.setResponseCode("2000");
		return response;
	}

	@Override
	public ChargingResponseData getChargingResponseData(String accountId) {
		return ChargingDemoDataFactory.getInstance().getChargingResponseData(accountId);

	}
	
	@Override
	public boolean saveDBChargingInfo(DBChargingData chargingData) {
		// Demo data is never persisted, so every write reports false.
		return false;
	}

	@Override
	public boolean updateDBChargingInfo(DBChargingData chargingData) {
		return false;
	}
	

	@Override
	public boolean clearDBChargingList(String accountId){
		return false;
	}
	@Override
	public DBChargingData getDBChargingDetailData(String accountId) {
		// Returns null, unlike getDBChargingData below, which builds a record from the demo data.
		return null;
	}
	@Override
	public DBChargingData getDBChargingData(String accountId) {
		NIGetBatteryChargingDetailsResponseData data = null;
		NIGetMaxCurrentResponseData maxData = null;
		DBChargingData dbChargingData = null;
		ChargingResponseData chargingResponseData = getChargingResponseData(accountId);
		if(chargingResponseData != null){
			data = chargingResponseData.getBatteryChargingDetailsResponseData();
			maxData =  chargingResponseData.getMaxCurrentResponseData();
		}

		if(data != null){
			// Converts the demo battery details into a database record, then adds the max current
			// parsed from its string form, so "16" becomes 16.
			dbChargingData = EVChargingUtils.convertChargingResponseDataToDB(data);
			dbChargingData.setChargingMaxCurrent(Integer.parseInt(maxData.getChargeMaxCurrent()));
		}
		return dbChargingData;
	}
	
	@Override
	public long getLastUpdateTime(String accountId) {
		long dateTime = 0;
		ChargingResponseData chargingResponseData = getChargingResponseData(accountId);
		if(chargingResponseData != null) {
			// This is the fixed time set by the factory's init, or a value later stored through
			// setLastUpdateTime.
			dateTime = chargingResponseData.getLastUpdateTime();
		}
        return dateTime;
	}
	
	@Override
	public void setLastUpdateTime(String accountId, long lastUpdateTime){
		ChargingResponseData chargingResponseData = getChargingResponseData(accountId);
		if(chargingResponseData != null) {
			// Changes the shared factory object, so every later caller sees the new time until the
			// factory's init replaces the bundle.
			chargingResponseData.setLastUpdateTime(lastUpdateTime);
		}
	}

	@Override
	public long getMinLastUpdateTimeMillis(String accountId) {
		long times = 0;
		// Returns the same value as getLastUpdateTime, read straight from the factory.
		ChargingResponseData chargingResponseData = ChargingDemoDataFactory.getInstance().getChargingResponseData(accountId);
		if(chargingResponseData != null) {
			times = chargingResponseData.getLastUpdateTime();
		}
		return times;
	}

	/**
	 * Does nothing: in demo mode, job status comes only from the factory's data.
	 */
	@Override
	public void setJobStatusData(String accountId, GetJobStatusResponseData data) {

	}
}
