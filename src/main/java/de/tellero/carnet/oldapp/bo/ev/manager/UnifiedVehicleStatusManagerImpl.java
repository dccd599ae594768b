/*
 * Implements the unified vehicle status manager. It builds a request from the current user's
 * account id, TCU id and VIN and sends it through NIVWTspService. On success, it spreads the
 * response over the charging manager, the comfort manager and CarInfoStaticDataManager. In demo
 * mode the request also carries a demo response listener whose response comes from the demo DAO.
 * The private listener class links the callback-based request to this flow by saving the response
 * before it notifies the caller.
 */
package de.tellero.carnet.oldapp.bo.ev.manager;

import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseHeader;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.listener.NIDemoResponseListener;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.ev.getbatterychargingdetails.bean.NIGetBatteryChargingDetailsResponseData;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsResponseData;
import com.qualatra.vw.net.business.ev.getpretripclimztsetting.bean.NIGetPreTripClimztsettingResponseData;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;
import com.qualatra.vw.net.business.fal.getunifiedvehiclestatusdata.bean.NIGetUnifiedVehicleStatusDataRequest;
import com.qualatra.vw.net.business.fal.getunifiedvehiclestatusdata.bean.NIGetUnifiedVehicleStatusDataRequestData;
import com.qualatra.vw.net.business.fal.getunifiedvehiclestatusdata.bean.NIGetUnifiedVehicleStatusDataResponseData;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.base.CustomFalNetBaseListener;
import de.tellero.carnet.oldapp.bo.carinfo.CarInfoStaticDataManager;
import de.tellero.carnet.oldapp.bo.ev.common.UnifiedVehicleStatusUitls;
import de.tellero.carnet.oldapp.bo.ev.model.DBChargingData;
import de.tellero.carnet.oldapp.bo.ev.model.IUnifiedVehicleStatusDao;
import de.tellero.carnet.oldapp.bo.ev.model.UnifiedVehicleStatusDemoDaoImpl;

import java.util.Map;

public class UnifiedVehicleStatusManagerImpl implements IUnifiedVehicleStatusManager {
	
	/**
	 * Message type passed to the comfort manager when saving pre-trip settings; only
	 * savePreTripClimztSetting uses it.
	 */
	public static final int MESSAGE_TYPE_GET_PRETRIP_CLIMZT_SETTING = 1;
	
	private IComfortManager comfortManager;
	
	private IChargingManager chargingManager;
	
	private IUnifiedVehicleStatusDao unifiedVehicleStatusDao;
	
	/**
	 * Each instance creates its own comfort and charging managers; the DAO set here is read only
	 * inside the demo response listener.
	 */
	public UnifiedVehicleStatusManagerImpl() {
		comfortManager = new ComfortManagerImpl();
		chargingManager = new ChargingManagerImpl();
		unifiedVehicleStatusDao = new UnifiedVehicleStatusDemoDaoImpl();
	}
	

	@Override
	public NIGetUnifiedVehicleStatusDataRequest getUnifiedVehicleStatusDataRequest() {
		NIGetUnifiedVehicleStatusDataRequest request = new NIGetUnifiedVehicleStatusDataRequest();
		// The demo flag is read each time a request is built, so a request reflects the mode at
		// build time, not at send time.
		boolean isDemoMode = ModApp.getInstance().getDemo();
		NIGetUnifiedVehicleStatusDataRequestData data = getUnifiedVehicleStatusDataRequestData();
		request.setData(data);
		request.setDemoMode(isDemoMode);
		
		if (isDemoMode) {
			request.setDemoResponseListener(new NIDemoResponseListener() {

				@Override
				public NIBaseResponse getResponse() {
					NIFalBaseResponse demoResponse = null;
					if (unifiedVehicleStatusDao != null) {
						// The lookup uses the fixed key "demoAccountId", not the current account,
						// so every demo request asks the DAO for the same entry; a null DAO yields
						// a null response.
						demoResponse = unifiedVehicleStatusDao.getUnifiedVehicleStatusDataResponse("demoAccountId");
					} 
					return demoResponse;
				}
			});
		}
		return request;
	}

	
	@Override
	public void saveChargingMaxCurrent(String accountId, String userId, String charingMax) {
		// Loading the existing record keeps its other fields; only max current, account and user
		// are overwritten, and an empty record is used when none exists.
		DBChargingData chargingData = chargingManager.getDBChargingData(accountId);
		if (chargingData == null) {
			chargingData = new DBChargingData();
		}
		// A null string becomes 0 and "16" becomes 16; a non-numeric value makes parseInt throw
		// NumberFormatException, which leaves this method before anything is saved.
		int chargeMaxCurrent = charingMax == null ? 0 : Integer.parseInt(charingMax);
		chargingData.setChargingMaxCurrent(chargeMaxCurrent);
		chargingData.setAccountId(accountId);
		chargingData.setUserId(userId);
		chargingManager.saveDBChargingInfo(chargingData);
	}
	
	
	@Override
	public void saveBatteryChargingDetails(String accountId, String userId, NIGetBatteryChargingDetailsResponseData data) {
		DBChargingData dbChargingData = chargingManager.getDBChargingData(accountId);
		if (dbChargingData == null) {
			dbChargingData = new DBChargingData();
		}
		// The utility's return value replaces the record, and account and user are set afterwards,
		// so they win over anything the conversion wrote.
		dbChargingData = UnifiedVehicleStatusUitls.getBatteryChargingDetailsResponseToDB(dbChargingData, data);
		dbChargingData.setAccountId(accountId);
        dbChargingData.setUserId(userId);
		
		chargingManager.saveDBChargingInfo(dbChargingData);
		
	}


	@Override
	public void saveClimatisationDetails(String accountId, String userId, NIGetClimatisationDetailsResponseData data) {
		comfortManager.saveClimatisationDetailsDataToDb(accountId, userId, data);
	}


	@Override
	public void savePreTripClimztSetting(String accountId, String userId, NIGetPreTripClimztsettingResponseData data) {
		comfortManager.savePreTripClimztsettingResponseDataToDB(MESSAGE_TYPE_GET_PRETRIP_CLIMZT_SETTING, accountId, userId, data);
	}
	
	@Override
	public void saveRecentVehicleStatus(String accountId, String userId, NIGetRecentVehicleStatusDataResponseData data) {
		CarInfoStaticDataManager carInfoStaticDataManager = CarInfoStaticDataManager
                .getInstance(ModApp.getInstance().getApplicationContext());
		carInfoStaticDataManager.setVehicleAvailableData(data, true, accountId);
	}
	
	
	@Override
	public void requestGetUnifiedVehicleStatusData(String userId, String accountId, CustomFalNetBaseListener<NIGetUnifiedVehicleStatusDataResponseData> listener) {
		// A fresh request is built per call from AppUserManager's current selection; the userId
		// and accountId arguments do not go into the request.
		NIGetUnifiedVehicleStatusDataRequest request = getUnifiedVehicleStatusDataRequest();
		NIVWTspService.getInstance().getUnifiedVehicleStatusData(request, listener);
	}


	@Override
	public void saveUnifiedVehicleStatusData(String userId, String accountId,
			NIGetUnifiedVehicleStatusDataResponseData data) {
		// Max current is saved on every call; battery and climatisation data only when present;
		// recent status is passed on as is, even when null. The pre-trip setting is not saved
		// here.
		saveChargingMaxCurrent(accountId, userId, data.getChargingMaxCurrentAmp());
		if (data.getBatteryChargingDetailsResponseData() != null) {
			saveBatteryChargingDetails(accountId, userId, data.getBatteryChargingDetailsResponseData());
		}
		if (data.getClimatisationDetailsResponseData() != null) {
			saveClimatisationDetails(accountId, userId, data.getClimatisationDetailsResponseData());
		}
		saveRecentVehicleStatus(accountId, userId, data.getRecentVehicleStatusDataResponseData());
	}
	
	
	@Override
	public void requestGetUnifiedVehicleStatusData(String userId, String accountId, GetUnifiedVehicleStatusListener listener) {
		// Wraps the simple callback so that the response is saved before onSuccess fires.
		requestGetUnifiedVehicleStatusData(userId, accountId, 
				new DefaultGetUnifiedVehicleStatusFalListener(userId, accountId, listener));
	}
	
	/**
	 * Fills account id, TCU id and VIN from AppUserManager's current values.
	 */
	private NIGetUnifiedVehicleStatusDataRequestData getUnifiedVehicleStatusDataRequestData() {
		NIGetUnifiedVehicleStatusDataRequestData data = new NIGetUnifiedVehicleStatusDataRequestData();
		AppUserManager appUserManager = AppUserManager.getInstance();
		data.setAccountId(appUserManager.getCurrAccountId());
		data.setTcuid(appUserManager.getCurrTcuId());
		data.setVin(appUserManager.getCurrVin());
		return data;
	}

	private class DefaultGetUnifiedVehicleStatusFalListener extends
	CustomFalNetBaseListener<NIGetUnifiedVehicleStatusDataResponseData> {
	
		private String userId;
		private String accountId;
		private GetUnifiedVehicleStatusListener listener;
		
		public DefaultGetUnifiedVehicleStatusFalListener(String userId,
				String accountId, GetUnifiedVehicleStatusListener listener) {
			super();
			this.userId = userId;
			this.accountId = accountId;
			this.listener = listener;
		}
			

		@Override
		public void onResponseSuccess(
				final NIFalBaseResponseHeader resHeader,
				final NIGetUnifiedVehicleStatusDataResponseData resData,
				final Map<String, Object> transferData) {
			// If saving throws, for example on an unparsable max current, onSuccess is not called.
			UnifiedVehicleStatusManagerImpl.this.saveUnifiedVehicleStatusData(userId, accountId, resData);
			listener.onSuccess();
		}

		
		@Override
		public void onResponseFail(
				final NIFalBaseResponseHeader resHeader,
				final Map<String, Object> transferData) {
			// The failure code is read from the transfer map under "RESPONSE_CODE"; it is null
			// when absent, and a non-String value makes the cast throw ClassCastException.
			listener.onFailed((String)transferData.get("RESPONSE_CODE"));
		}

		@Override
		public void onResponseException(final NIBusinessException exp) {
			// The exception itself is not passed on; the callback only learns that one happened.
			listener.onException();
		}
	}

}
