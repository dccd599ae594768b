/*
 * Builds one combined vehicle status response for demo mode from the charging, climatisation and
 * recent vehicle status demo sources. A lazily created singleton holds the result. init() must run
 * before getUnifiedVehicleStatusDataResponseData(), which returns null until then. Each later
 * init() replaces the stored object with a newly built one, and any section whose source yields
 * nothing stays unset.
 */
package de.tellero.carnet.oldapp.bo.ev.model;

import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponse;
import com.qualatra.vw.net.business.fal.getunifiedvehiclestatusdata.bean.NIGetUnifiedVehicleStatusDataResponseData;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.bo.carinfo.VehicleDataHolder;

public class UnifiedVehiclesStatusDemoDataFactory {

    private NIGetUnifiedVehicleStatusDataResponseData getUnifiedVehicleStatusDataResponseData;
    private static UnifiedVehiclesStatusDemoDataFactory factory;
    private ChargingDemoDataFactory chargingDemoDataFactory;
    private ComfortDemoDataFactory comfortDemoDataFactory;

    public static UnifiedVehiclesStatusDemoDataFactory getInstance() {

        // Creates the single instance on the first call; every later call returns that same
        // object.
        if (factory == null) {
            factory = new UnifiedVehiclesStatusDemoDataFactory();
        }

        return factory;
    }

    /**
     * call init() to get data
     */
    public void init() {
        chargingDemoDataFactory = ChargingDemoDataFactory.getInstance();
        comfortDemoDataFactory = ComfortDemoDataFactory.getInstance();

        // A fresh response object on each init(), so values from an earlier run are not carried
        // over into sections whose source now returns null.
        getUnifiedVehicleStatusDataResponseData = new NIGetUnifiedVehicleStatusDataResponseData();

        // charging
        String accountId = AppUserManager.getInstance().getCurrAccountId();
        // Charging demo data is looked up by the account id current at init() time, so the result
        // follows whichever account is active then.
        ChargingResponseData chargingResponseData = chargingDemoDataFactory.getChargingResponseData(accountId);
        if (null != chargingResponseData) {
            // Max current is copied only when its sub-object exists; the battery charging details
            // are set whenever charging data exists, even if that field is itself null.
            if (null != chargingResponseData.getMaxCurrentResponseData()) {
                getUnifiedVehicleStatusDataResponseData.setChargingMaxCurrentAmp(chargingResponseData
                        .getMaxCurrentResponseData().getChargeMaxCurrent());
            }
            getUnifiedVehicleStatusDataResponseData.setBatteryChargingDetailsResponseData(chargingResponseData
                    .getBatteryChargingDetailsResponseData());
        }
        // comfort
        ComfortResponseData comfortResponseData = comfortDemoDataFactory.getComfortResponseData();
        if (null != comfortResponseData) {
            getUnifiedVehicleStatusDataResponseData.setClimatisationDetailsResponseData(comfortResponseData
                    .getClimatisationDetailsResponseData());
        }
        // vehicle status
        NIGetRecentVehicleStatusDataResponse recentVehicleStatusDataResponse = VehicleDataHolder.getInstance(
                ModApp.getInstance().getApplicationContext()).getDemoVehicleData();
        // Only the data payload of the demo vehicle response is kept, not the response wrapper.
        if (null != recentVehicleStatusDataResponse) {
            getUnifiedVehicleStatusDataResponseData.setRecentVehicleStatusDataResponseData(recentVehicleStatusDataResponse
                    .getData());
        }
    }

    /**
     * Returns null until init() has been called at least once.
     */
    public NIGetUnifiedVehicleStatusDataResponseData getUnifiedVehicleStatusDataResponseData() {
        return getUnifiedVehicleStatusDataResponseData;
    }

}
