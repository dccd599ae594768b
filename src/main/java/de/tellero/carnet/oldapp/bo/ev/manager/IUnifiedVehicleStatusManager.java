/*
 * Declares a manager that builds and sends the unified vehicle status request and splits its
 * response into separate saves for charging, climatisation, pre-trip climatisation and recent
 * vehicle status. Two request overloads exist. One takes the raw network listener. The other takes
 * the simple callback below, which is told of success, a failure code or an exception.
 */
package de.tellero.carnet.oldapp.bo.ev.manager;

import com.qualatra.vw.net.business.ev.getbatterychargingdetails.bean.NIGetBatteryChargingDetailsResponseData;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsResponseData;
import com.qualatra.vw.net.business.ev.getpretripclimztsetting.bean.NIGetPreTripClimztsettingResponseData;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;
import com.qualatra.vw.net.business.fal.getunifiedvehiclestatusdata.bean.NIGetUnifiedVehicleStatusDataRequest;
import com.qualatra.vw.net.business.fal.getunifiedvehiclestatusdata.bean.NIGetUnifiedVehicleStatusDataResponseData;

import de.tellero.carnet.oldapp.base.CustomFalNetBaseListener;

public interface IUnifiedVehicleStatusManager {
	
	public NIGetUnifiedVehicleStatusDataRequest getUnifiedVehicleStatusDataRequest();
	
	public void requestGetUnifiedVehicleStatusData(String userId, String accountId, CustomFalNetBaseListener<NIGetUnifiedVehicleStatusDataResponseData> listener);
	
	public void saveUnifiedVehicleStatusData(String userId, String accountId, NIGetUnifiedVehicleStatusDataResponseData data);
	
	/**
	 * Callback for the simpler request overload; onFailed carries a response code string, while
	 * onException carries no details.
	 */
	public interface GetUnifiedVehicleStatusListener {
		
		public void onSuccess();
		
		public void onFailed(String responseCode);
		
		public void onException();
		
	}
	
	public void requestGetUnifiedVehicleStatusData(String userId, String accountId, GetUnifiedVehicleStatusListener listener);
	
	/**
	 * Unlike the request and saveUnifiedVehicleStatusData methods, these individual save methods
	 * take accountId before userId; both are String, so swapping them still compiles.
	 */
	public void saveChargingMaxCurrent(String accountId, String userId, String charingMax);  
	
	public void saveBatteryChargingDetails(String accountId, String userId, NIGetBatteryChargingDetailsResponseData data);

	public void saveClimatisationDetails(String accountId, String userId, NIGetClimatisationDetailsResponseData data);
	
	public void savePreTripClimztSetting(String accountId, String userId, NIGetPreTripClimztsettingResponseData data);
	
	public void saveRecentVehicleStatus(String accountId, String userId, NIGetRecentVehicleStatusDataResponseData data);

}
