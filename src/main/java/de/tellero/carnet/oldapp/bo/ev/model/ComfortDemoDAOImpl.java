/*
 * Serves comfort data for a demo mode: every read comes from the ComfortDemoDataFactory singleton
 * instead of the database. Responses are wrapped in beans whose response code comes from a
 * settable field, "2000" by default. Every database write, update and clear method reports false,
 * and every raw row lookup returns null, so nothing is stored. The last-update time is read from
 * and written onto the ComfortResponseData that the factory returns.
 */
package de.tellero.carnet.oldapp.bo.ev.model;

import com.qualatra.vw.net.business.ev.configurepretripclimatisation.bean.NIConfigurePreTripClimatisationResponse;
import com.qualatra.vw.net.business.ev.configurepretripclimatisation.bean.NIConfigurePreTripClimatisationResponseData;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsResponse;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsResponseData;
import com.qualatra.vw.net.business.ev.getcomfortjobstatus.bean.GetComfortJobStatusResponse;
import com.qualatra.vw.net.business.ev.getcomfortjobstatus.bean.GetComfortJobStatusResponseData;
import com.qualatra.vw.net.business.ev.getpretripclimztsetting.bean.NIGetPreTripClimztsettingResponse;
import com.qualatra.vw.net.business.ev.getpretripclimztsetting.bean.NIGetPreTripClimztsettingResponseData;
import com.qualatra.vw.net.business.fal.getunifiedvehiclestatusdata.bean.NIGetUnifiedVehicleStatusDataResponse;
import com.qualatra.vw.net.business.fal.getunifiedvehiclestatusdata.bean.NIGetUnifiedVehicleStatusDataResponseData;

public class ComfortDemoDAOImpl implements IComfortDAO {

	/**
	 * Response code placed on most wrapped responses; the setter changes it for this instance
	 * only.
	 */
	private String demoFalResponseCode = "2000";

	@Override
	public NIGetClimatisationDetailsResponse getClimatisationDetailsResponse(String accountId) {
		NIGetClimatisationDetailsResponse climatisationDetailsResponse = new NIGetClimatisationDetailsResponse();
		NIGetClimatisationDetailsResponseData data = null;
		// getComfortResponseData is called twice here, once for the null check and once for the
		// value, and each call asks the factory again.
		if (getComfortResponseData(accountId) != null) {
			data = getComfortResponseData(accountId).getClimatisationDetailsResponseData();
		}
		climatisationDetailsResponse.setData(data);
		climatisationDetailsResponse.setResponseCode(demoFalResponseCode);
		return climatisationDetailsResponse;
	}

	@Override
	public NIGetUnifiedVehicleStatusDataResponse getUnifiedVehicleStatusDataResponse(String accountId) {
		NIGetUnifiedVehicleStatusDataResponse response = new NIGetUnifiedVehicleStatusDataResponse();
		// The response carries data only when the factory has unified status data; then only the
		// window-heating timestamp is copied into the nested climatisation details.
		NIGetUnifiedVehicleStatusDataResponseData data = new NIGetUnifiedVehicleStatusDataResponseData();
		if (getUnifiedVehicleStatusDataResponseData(accountId) != null) {
			data.getClimatisationDetailsResponseData().setWindowHeatingStateReportTimestamp(
					getUnifiedVehicleStatusDataResponseData(accountId).getWindowHeatingStateReportTimestamp());
			response.setData(data);
		}
		// The code is set even when no data was attached, so a caller sees success with null data.
		response.setResponseCode(demoFalResponseCode);
		return response;
	}

	@Override
	public NIGetPreTripClimztsettingResponse getPreTripClimztsettingResponse(String accountId) {
		NIGetPreTripClimztsettingResponseData data = null;
		if (getComfortResponseData(accountId) != null) {
			data = getComfortResponseData(accountId).getPreTripClimztsettingResponseData();
		}
		NIGetPreTripClimztsettingResponse response = new NIGetPreTripClimztsettingResponse();
		response.setData(data);
		response.setResponseCode(demoFalResponseCode);
		return response;
	}

	@Override
	public NIConfigurePreTripClimatisationResponse getConfigurePreTripClimatisationResponse(String accountId) {
		NIConfigurePreTripClimatisationResponse response = new NIConfigurePreTripClimatisationResponse();
		// Always returns an empty data bean; no demo values are filled in.
		NIConfigurePreTripClimatisationResponseData configurePreTripClimatisationResponseData = new NIConfigurePreTripClimatisationResponseData();
		response.setData(configurePreTripClimatisationResponseData);
		response.setResponseCode(demoFalResponseCode);
		return response;
	}

	@Override
	public ComfortResponseData getComfortResponseData(String accountId) {
		return ComfortDemoDataFactory.getInstance().getComfortResponseData();
	}

	@Override
	public UnifiedVehicleStatusResponseData getUnifiedVehicleStatusDataResponseData(String accountId) {
		return ComfortDemoDataFactory.getInstance().getUnifiedVehicleStatusResponseData();
	}

	@Override
	public boolean saveDBComfortDetailInfo(DBComfortDetailData comfortDetailData) {
		return false;
	}

	@Override
	public boolean updateDBComfortDetailInfo(DBComfortDetailData comfortDetailData) {
		return false;
	}

	@Override
	public boolean clearDBComfortDetailList(String accountId) {
		return false;
	}

	@Override
	public DBComfortDetailData getDBComfortDetailData(String accountId) {
		// Demo mode keeps no rows, so callers of the row lookups must handle null here, unlike the
		// DB implementation.
		return null;
	}

	@Override
	public NIGetClimatisationDetailsResponseData getClimatisationDetailsData(String accountId) {
		// Reads the details from the factory data, so it stays usable when getDBComfortDetailData
		// returns null.
		NIGetClimatisationDetailsResponseData data = null;
		ComfortResponseData comfortResponseData = getComfortResponseData(accountId);
		if (comfortResponseData != null) {
			data = comfortResponseData.getClimatisationDetailsResponseData();
		}
		return data;
	}

	@Override
	public boolean isExistComfortSettingData(String accountId) {
		return false;
	}

	@Override
	public boolean saveDBComfortSettingInfo(DBComfortSettingData comfortSettingData) {
		return false;
	}

	@Override
	public boolean updateDBComfortSettingInfo(DBComfortSettingData comfortSettingData) {
		return false;
	}

	@Override
	public boolean clearDBComfortSettingList(String accountId) {
		return false;
	}

	@Override
	public DBComfortSettingData getDBComfortSettingData(String accountId) {
		return null;
	}

	@Override
	public long getMinLastUpdateTimeMillis(String accountId) {
		long times = 0;
		// Unlike the DB version, this computes nothing: it returns the factory data's stored
		// last-update time, the same value as getLastUpdateTime.
		ComfortResponseData comfortResponseData = ComfortDemoDataFactory.getInstance().getComfortResponseData();
		if (comfortResponseData != null) {
			times = comfortResponseData.getLastUpdateTime();
		}
		return times;
	}

	@Override
	public long getLastUpdateTime(String accountId) {
		long dateTime = 0;
		ComfortResponseData comfortResponseData = getComfortResponseData(accountId);
		if (comfortResponseData != null) {
			dateTime = comfortResponseData.getLastUpdateTime();
		}
		return dateTime;
	}

	@Override
	public void setLastUpdateTime(String accountId, long lastUpdateTime) {
		// The time is written onto the object returned by the factory, and the account id is
		// ignored.
		ComfortResponseData comfortResponseData = getComfortResponseData(accountId);
		if (comfortResponseData != null) {
			comfortResponseData.setLastUpdateTime(lastUpdateTime);
		}
	}

	@Override
	public GetComfortJobStatusResponse getComfortJobStatusResponse(String accoutId) {
		GetComfortJobStatusResponse response = new GetComfortJobStatusResponse();
		ComfortResponseData comfortResponseData = getComfortResponseData(accoutId);
		GetComfortJobStatusResponseData responseData = null;
		if (comfortResponseData != null) {
			responseData = comfortResponseData.getGetComfortJobStatusResponseData();
		}
		response.setData(responseData);
		// Uses the literal "2000" rather than demoFalResponseCode, so setDemoFalResponseCode does
		// not change this response.
		response.setResponseCode("2000");
		return response;
	}

	public String getDemoFalResponseCode() {
		return demoFalResponseCode;
	}

	public void setDemoFalResponseCode(String demoFalResponseCode) {
		this.demoFalResponseCode = demoFalResponseCode;
	}

}
