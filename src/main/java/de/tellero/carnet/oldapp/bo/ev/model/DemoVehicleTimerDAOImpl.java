/*
 * Supplies demo vehicle-timer data without a live backend. Both network methods fill a request
 * with the current account's ids, mark it as demo and attach a listener that waits three seconds
 * before it builds a response. They then pass the request and the caller's listener to the shared
 * NIVWTspService. The demo values live in the EVDemoDataFactory singleton: an update writes the
 * new minimum charge there, and the get listener and selectVehicleTimer read it back. The insert,
 * update and delete methods store nothing and report success.
 */
package de.tellero.carnet.oldapp.bo.ev.model;

import com.qualatra.common.tool.StringUtils;
import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.base.listener.NIDemoResponseListener;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.ev.getminbatterycharging.bean.NIGetMinBatteryChargingRequest;
import com.qualatra.vw.net.business.ev.getminbatterycharging.bean.NIGetMinBatteryChargingRequestData;
import com.qualatra.vw.net.business.ev.getminbatterycharging.bean.NIGetMinBatteryChargingResponse;
import com.qualatra.vw.net.business.ev.getminbatterycharging.bean.NIGetMinBatteryChargingResponseData;
import com.qualatra.vw.net.business.ev.updateminbatterycharging.bean.NIUpdateMinBatteryChargingRequest;
import com.qualatra.vw.net.business.ev.updateminbatterycharging.bean.NIUpdateMinBatteryChargingRequestData;
import com.qualatra.vw.net.business.ev.updateminbatterycharging.bean.NIUpdateMinBatteryChargingResponse;
import com.qualatra.vw.net.business.ev.updateminbatterycharging.bean.NIUpdateMinBatteryChargingResponseData;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.base.NetBaseListener;
import de.tellero.carnet.oldapp.utils.OldLogUtils;
import de.tellero.carnet.oldapp.utils.OldTimeUtils;

import java.util.Date;

public class DemoVehicleTimerDAOImpl implements IVehicleTimerDAO {
    
    private static final String TAG = DemoVehicleTimerDAOImpl.class.getSimpleName();
    
    private static EVDemoDataFactory evDemoDataFactory = null;
    
    public DemoVehicleTimerDAOImpl() {
        evDemoDataFactory = EVDemoDataFactory.getInstance();
    }
    
    /**
     * Simulated response latency of 3 * 1000 = 3000 ms, slept by each demo listener before it
     * builds its response.
     */
    private static final long DELAY_TIME_MILLS = 3 * 1000;
    
    /**
     * Fills the request and hands it to the service, then returns at once. The result reaches
     * listener through the service; this method neither blocks nor returns data.
     */
    @Override
    public void getMinBatteryCharging(NetBaseListener listener) {
        NIGetMinBatteryChargingRequest request = new NIGetMinBatteryChargingRequest();
        NIGetMinBatteryChargingRequestData data = new NIGetMinBatteryChargingRequestData();
        NIAccount account = AppUserManager.getInstance().getCurrAccount();
        // When no account or account info is current, empty strings rather than null are sent, so
        // every request field is set.
        String strAccountId = "";
        String vinNumber = "";
        String strTCUID = "";
        if (account != null && account.getAccountInfo() != null) {
            strAccountId = account.getAccountInfo().getAccountId();
            vinNumber = account.getAccountInfo().getVin();
            strTCUID = account.getAccountInfo().getTcuid();
        }
        data.setMinAccountId(strAccountId);
        data.setMinVin(vinNumber);
        data.setMinTcuId(strTCUID);
        request.setData(data);
        request.setDemoMode(true);
        // getResponse reads the factory only when it runs, so a percentage stored by
        // updateMinBatteryCharging before that moment is the one returned.
        request.setDemoResponseListener(new NIDemoResponseListener() {
            
            @Override
            public NIBaseResponse getResponse() {
                try {
                    Thread.sleep(DELAY_TIME_MILLS);
                } catch (InterruptedException e) {
                    OldLogUtils.eInfo(TAG, e);
                }
                
                NIGetMinBatteryChargingResponse response = new NIGetMinBatteryChargingResponse();
                NIGetMinBatteryChargingResponseData data = new NIGetMinBatteryChargingResponseData();
                // Copies the stored percentage and timestamp into a new data object rather than
                // handing out the factory's object.
                data.setMinBatteryChargingPct(EVDemoDataFactory.getInstance().getMinBatteryChargingResponseData()
                        .getMinBatteryChargingPct());
                data.setLastupdateTimeStamp(EVDemoDataFactory.getInstance().getMinBatteryChargingResponseData()
                        .getLastupdateTimeStamp());
                response.setData(data);
                response.setResponseCode("2000");
                return response;
            }
        });
        
        // Call service
        NIVWTspService tspService = NIVWTspService.getInstance();
        tspService.getMinBatteryCharging(request, listener);
    }
    
    /**
     * minBatteryCharging and listener are final so that the anonymous listener below can capture
     * them. The new value reaches the demo data only when getResponse runs, not when this method
     * returns.
     */
    @Override
    public void updateMinBatteryCharging(final int minBatteryCharging, final NetBaseListener listener) {
        final NIUpdateMinBatteryChargingRequest requestDemo = new NIUpdateMinBatteryChargingRequest();
        
        NIUpdateMinBatteryChargingRequestData dataDemo = new NIUpdateMinBatteryChargingRequestData();
        NIAccount account = AppUserManager.getInstance().getCurrAccount();
        String strAccountId = "";
        String vinNumber = "";
        String strTCUID = "";
        if (account != null && account.getAccountInfo() != null) {
            strAccountId = account.getAccountInfo().getAccountId();
            vinNumber = account.getAccountInfo().getVin();
            strTCUID = account.getAccountInfo().getTcuid();
        }
        dataDemo.setUmcAccountId(strAccountId);
        dataDemo.setUmcVin(vinNumber);
        dataDemo.setUmcTcuId(strTCUID);
        // Unlike the get request, the update also carries the app user name.
        dataDemo.setUmcUserId(ModApp.getAppUserName());
        
        requestDemo.setData(dataDemo);
        
        requestDemo.setDemoMode(true);
        requestDemo.setDemoResponseListener(new NIDemoResponseListener() {
            @Override
            public NIBaseResponse getResponse() {
                try {
                    Thread.sleep(DELAY_TIME_MILLS);
                } catch (InterruptedException e) {
                    OldLogUtils.eInfo(TAG, e);
                }
                // DEMO CASE
                EVDemoDataFactory.getInstance().getMinBatteryChargingResponseData().setMinBatteryChargingPct(
                        String.valueOf(minBatteryCharging));
                // With the line above, the shared demo data now holds the percentage as text (80
                // becomes "80") and the current time in yyyy-MM-dd HH:mm:ss.SSS form. Later get
                // responses and selectVehicleTimer read these values.
                EVDemoDataFactory.getInstance().getMinBatteryChargingResponseData().setLastupdateTimeStamp(
                        OldTimeUtils.getCurrDateTime("yyyy-MM-dd HH:mm:ss.SSS"));
                
                NIUpdateMinBatteryChargingResponse response = new NIUpdateMinBatteryChargingResponse();
                // The update response carries an empty data object, so the new value is not echoed
                // back to the caller.
                NIUpdateMinBatteryChargingResponseData data = new NIUpdateMinBatteryChargingResponseData();
                response.setData(data);
                response.setResponseCode("2000");
                return response;
            }
        });
        
        NIVWTspService tspService = NIVWTspService.getInstance();
        tspService.updateMinBatteryCharging(requestDemo, listener);
    }
    
    /**
     * Builds a timer record from the factory's demo data.
     */
    @Override
    public VehicleTimerSQLiteBaseData selectVehicleTimer(String userId, String accountId) {
        VehicleTimerSQLiteBaseData vehicleTimerSQLiteBaseData = new VehicleTimerSQLiteBaseData();
        String minBatteryCharging = null;
        Date date = null;
        // The timestamp is taken from the remote departure time demo data
        if (EVDemoDataFactory.getInstance().getMinBatteryChargingResponseData() != null) {
            minBatteryCharging = EVDemoDataFactory.getInstance().getMinBatteryChargingResponseData()
                    .getMinBatteryChargingPct();
            if (EVDemoDataFactory.getInstance().getRemoteDepartureTimeResponseData() != null) {
                // Parses the departure-time data's stamp with the pattern
                // yyyy-MM-dd'T'HH:mm:ss.SSSZ; the result becomes the record's timestamp.
                date = OldTimeUtils.parseDate(EVDemoDataFactory.getInstance().getRemoteDepartureTimeResponseData()
                        .getLastupdateTimeStamp(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            }
        }
        // Falls back to the current time when no date was obtained, so date.getTime below always
        // has a value.
        if (date == null) {
            date = new Date();
        }
        // A null or empty percentage becomes "0", so parseInt yields 0; a stored "80" would yield
        // 80.
        if (StringUtils.isEmpty(minBatteryCharging)) {
            minBatteryCharging = "0";
        }
        vehicleTimerSQLiteBaseData.setMinBatteryChargingPct(Integer.parseInt(minBatteryCharging));
        vehicleTimerSQLiteBaseData.setLastupdateTimestampOfTimer(date.getTime());
        return vehicleTimerSQLiteBaseData;
    }
    
    /**
     * None of insert, update or delete touches storage; all three return true.
     */
    @Override
    public boolean insertVehicleTimer(VehicleTimerSQLiteBaseData vehicleTimerSQLiteBaseData) {
        return true;
    }
    
    @Override
    public boolean updateVehicleTimer(VehicleTimerSQLiteBaseData vehicleTimerSQLiteBaseData) {
        return true;
    }
    
    @Override
    public boolean deleteVehicleTimer(String userId, String accountId) {
        return true;
    }
    
}
