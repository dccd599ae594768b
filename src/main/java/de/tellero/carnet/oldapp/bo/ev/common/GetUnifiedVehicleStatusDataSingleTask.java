/*
 * Requests the combined vehicle status in one call and, on response code "2000" with data, splits
 * it into its parts and saves each through IUnifiedVehicleStatusManager. The request object comes
 * from the manager and gets a longer timeout before it is sent with the base task's listener. Ids
 * are captured at send time and used as keys for every save. Charging and climate parts are kept
 * only for plug-in hybrid or battery vehicles, while the recent status part is saved for any
 * vehicle.
 */
package de.tellero.carnet.oldapp.bo.ev.common;

import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.ev.getbatterychargingdetails.bean.NIGetBatteryChargingDetailsResponseData;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsResponseData;
import com.qualatra.vw.net.business.ev.getpretripclimztsetting.bean.NIGetPreTripClimztsettingResponseData;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;
import com.qualatra.vw.net.business.fal.getunifiedvehiclestatusdata.bean.NIGetUnifiedVehicleStatusDataRequest;
import com.qualatra.vw.net.business.fal.getunifiedvehiclestatusdata.bean.NIGetUnifiedVehicleStatusDataResponse;
import com.qualatra.vw.net.business.fal.getunifiedvehiclestatusdata.bean.NIGetUnifiedVehicleStatusDataResponseData;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.bo.ev.manager.IUnifiedVehicleStatusManager;
import de.tellero.carnet.oldapp.bo.ev.manager.UnifiedVehicleStatusManagerImpl;

/**
 * 1. Get unified vehicle status from server. 2. Store information into DB.
 */
public class GetUnifiedVehicleStatusDataSingleTask extends AbstractSingleInquireTask {

  private String userId;
  private String accountId;
  private IUnifiedVehicleStatusManager unifiedVehicleStatusManager = new UnifiedVehicleStatusManagerImpl();

  @Override
  public void onSendRequest() {

    AppUserManager appUserManager = AppUserManager.getInstance();

    userId = ModApp.getAppUserName();
    // Stored in fields so that the saves in saveDataToDB use the ids from the moment of sending,
    // not those current when the response arrives.
    accountId = appUserManager.getCurrAccountId();

    NIGetUnifiedVehicleStatusDataRequest unifiedVehicleStatusDataRequest = unifiedVehicleStatusManager
        .getUnifiedVehicleStatusDataRequest();
    // 2 * 60 * 1000 gives 120000, which is two minutes if the value is read as milliseconds.
    unifiedVehicleStatusDataRequest.setTimeout(2 * 60 * 1000);
    NIVWTspService.getInstance().getUnifiedVehicleStatusData(unifiedVehicleStatusDataRequest,
        getNetBaseListener());

  }

  @Override
  public void onResponseCallback(NIBaseResponse response) {
    // A null or differently typed response is ignored, so nothing is saved for it.
    if (response == null || !(response instanceof NIGetUnifiedVehicleStatusDataResponse)) {
      return;
    }
    NIGetUnifiedVehicleStatusDataResponse falResponse = (NIGetUnifiedVehicleStatusDataResponse) response;
    String responseCode = falResponse.getResponseCode();
    if ("2000".equals(responseCode)) {
      // A success code without a data body also saves nothing.
      if (falResponse.getData() == null) {
        return;
      }

      saveDataToDB(falResponse.getData());
    }

  }

  private void saveDataToDB(NIGetUnifiedVehicleStatusDataResponseData data) {
    // The vehicle type is read when the response is handled, not when the request was sent.
    boolean isRequestPHEV = AppUserManager.getInstance().isPHEV();
    boolean isRequestBEV = AppUserManager.getInstance().isBEV();
    if (isRequestPHEV || isRequestBEV) {
      // Max Current
      unifiedVehicleStatusManager.saveChargingMaxCurrent(accountId, userId,
          data.getChargingMaxCurrentAmp());

      // Battery Charging Details
      NIGetBatteryChargingDetailsResponseData chargingDetailsResponseData = data
          .getBatteryChargingDetailsResponseData();
      if (chargingDetailsResponseData != null) {
        unifiedVehicleStatusManager.saveBatteryChargingDetails(accountId, userId,
            chargingDetailsResponseData);
      }

      // Climatisation details
      NIGetClimatisationDetailsResponseData climatisationDetailsResponseData = data
          .getClimatisationDetailsResponseData();
      // Climatisation details are saved twice: once as they are, and once mapped into a pre-trip
      // setting that carries only the HV-power flag and the target temperature.
      if (climatisationDetailsResponseData != null) {
        unifiedVehicleStatusManager.saveClimatisationDetails(accountId, userId,
            climatisationDetailsResponseData);

        // Update setting info for climate active.
        NIGetPreTripClimztsettingResponseData retPreTripData = new NIGetPreTripClimztsettingResponseData();
        // The setting stores the flag as a string, so the boolean from the climatisation data goes
        // through EVCommonUtils.booleanToString.
        String climatisationWithoutHVPower = EVCommonUtils
            .booleanToString(climatisationDetailsResponseData.isClimatisationWithoutHVPower());
        retPreTripData.setClimatisationWithoutHVPower(climatisationWithoutHVPower);
        retPreTripData.setTargetTemperature(climatisationDetailsResponseData
            .getTargetTemperature());

        unifiedVehicleStatusManager.savePreTripClimztSetting(accountId, userId, retPreTripData);
      }

    }

    // Recent vehicle status
    NIGetRecentVehicleStatusDataResponseData recentVehicleStatusDataResponseData = data
        .getRecentVehicleStatusDataResponseData();
    // This sits outside the PHEV/BEV branch, so the part is saved for every vehicle type whenever
    // it is present.
    if (recentVehicleStatusDataResponseData != null) {
      unifiedVehicleStatusManager.saveRecentVehicleStatus(accountId, userId,
          recentVehicleStatusDataResponseData);
    }

  }

}
