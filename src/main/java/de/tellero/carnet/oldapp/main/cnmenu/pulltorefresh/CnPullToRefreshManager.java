/*
 * Runs a pull-to-refresh of vehicle data at one of two levels and tracks which level is in
 * progress. onEvent stores the requested level and dispatches it. In demo mode both levels sync
 * all services through DataSyncManager, and level 2 also asks the vehicle for an update. Outside
 * demo mode both levels request the latest vehicle status for the logged-in user. The network
 * callback saves results, retries on one response code, and on its finishing paths resets the
 * level to NONE and posts a DataChangedEvent.
 */
package de.tellero.carnet.oldapp.main.cnmenu.pulltorefresh;

import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponse;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIVehicleStatusChange;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.base.BaseActivity;
import de.tellero.carnet.oldapp.base.NetBaseListener;
import de.tellero.carnet.oldapp.base.NetBaseResponse;
import de.tellero.carnet.oldapp.bo.carinfo.CarInfoStaticDataManager;
import de.tellero.carnet.oldapp.bo.ev.manager.ChargingManagerImpl;
import de.tellero.carnet.oldapp.bo.ev.manager.IChargingManager;
import de.tellero.carnet.oldapp.dagger.Injector;
import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.log.model.LogObjectData;
import de.tellero.carnet.oldapp.main.cnmenu.pulltorefresh.event.PullToRefreshEvents;
import de.tellero.carnet.oldapp.main.cnmenu.pulltorefresh.ui.PullToRefreshContainerView;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.sync.DataSyncRequest;
import de.tellero.carnet.oldapp.vehicle.service.VehicleStatusService;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CnPullToRefreshManager {

    /**
     * NONE means idle. onEvent sets this field, and it returns to NONE only where a refresh path
     * ends or resetRefreshLevel is called, so a live refresh skipped for a logged-out user leaves
     * the requested level in place.
     */
    private PullToRefreshContainerView.RefreshLevel refreshLevel = PullToRefreshContainerView.RefreshLevel.NONE;

    @Inject
    VehicleStatusService vehicleStatusService;

    /**
     * Not injected: CnPullToRefreshManager_ assigns it before calling init, and every demo-mode
     * path dereferences it.
     */
    DataSyncManager dataSyncManager;

    @Inject
    DebugLogManager debugLogManager;

    /**
     * Assigned only in goRefreshOcuData, so it is null until the first live refresh; the callbacks
     * that use it run after that assignment.
     */
    private CarInfoStaticDataManager carDataManager;

    /**
     * Kept in a field so the delayed retry can hand the same listener back to the request, looping
     * through onCallback again.
     */
    private NetBaseListener netBaseListener;

    public final static String DATA_SYNC_PULL_TO_REFRESH_LEVEL_1 = "DATA_SYNC_PULL_TO_REFRESH_LEVEL_1";

    void init() {
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    /**
     * In demo mode the sync is started and the level is reset at once, without waiting for a
     * result; outside demo mode nothing happens unless a user is logged in.
     */
    void refreshLevel1() {
        if (ModApp.getInstance().getDemo()) {
            DataSyncRequest dataSyncRequest = getDataSynRequestLevel1();
            dataSyncManager.synchronizeData(dataSyncRequest);
            refreshLevel = PullToRefreshContainerView.RefreshLevel.NONE;
        } else {
            if (AppUserManager.getInstance().isLogin()) {
                goRefreshOcuData();
            }
        }
    }

    /**
     * Like level 1, except that in demo mode, when metadata exists, it triggers a vehicle update
     * by VIN and marks the log entry SUCCESS as soon as that call returns.
     */
    void refreshLevel2() {
        if (ModApp.getInstance().getDemo()) {
            VehicleMetadata vehicleMetadata = dataSyncManager.getCurrentVehicle().getMetadata();
            if (vehicleMetadata != null) {
                String vin = dataSyncManager.getCurrentVehicle().getMetadata().getVin();
                debugLogManager.logNewAction("REFRESH_VEHICLE", LogObjectData.Interface.SERVER);
                vehicleStatusService.triggerUpdateFromVehicle(vin);
                debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
            }
            DataSyncRequest dataSyncRequest = getDataSynRequestLevel1();
            dataSyncManager.synchronizeData(dataSyncRequest);
            refreshLevel = PullToRefreshContainerView.RefreshLevel.NONE;
        } else {
            if (AppUserManager.getInstance().isLogin()) {
                goRefreshOcuData();
            }
        }
    }


    /**
     * Runs on the main thread; any level other than LEVEL_1 or LEVEL_2, such as NONE, is stored
     * but starts nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PullToRefreshEvents.RefreshLevelEvent event) {
        refreshLevel = event.getRefreshLevel();

        switch (refreshLevel) {
            case LEVEL_1:
                refreshLevel1();
                break;
            case LEVEL_2:
                refreshLevel2();
                break;
        }
    }

    public PullToRefreshContainerView.RefreshLevel getRefreshLevel(){
        return refreshLevel;
    }

    public void resetRefreshLevel(){
        refreshLevel = PullToRefreshContainerView.RefreshLevel.NONE;
    }



    /**
     * Covers every Service value for the current vehicle and carries the
     * DATA_SYNC_PULL_TO_REFRESH_LEVEL_1 tag; both levels use it in demo mode.
     */
    private DataSyncRequest getDataSynRequestLevel1() {
        DataSyncRequest dataSyncRequest = DataSyncRequest.forVehicleAndServicesWithMetadata(dataSyncManager.getCurrentVehicle().getMetadata(), Service.values());
        dataSyncRequest.addTag(DATA_SYNC_PULL_TO_REFRESH_LEVEL_1);
        return dataSyncRequest;
    }

    /**
     * Flags car-info creation, saves the refresh time and points the manager at the top activity,
     * then starts the status request with a listener that drives the rest of the refresh.
     */
    private void goRefreshOcuData() {
        carDataManager = CarInfoStaticDataManager.getInstance(ModApp.getInstance().getApplicationContext());
        carDataManager.setCreateCarinfo(true);
        CarInfoStaticDataManager.getInstance(ModApp.getInstance().getApplicationContext()).saveRefreshTime(ModApp.getInstance().getApplicationContext());

        CarInfoStaticDataManager.getInstance(ModApp.getInstance().getApplicationContext()).setCarInfoMainActivity(BaseActivity.getTopVWActivity());

        // Captured once, like the listener's tcuId, accountId and vinId, so the callback and any
        // retry use the account that was active when the refresh began.
        final String currAccountId = AppUserManager.getInstance().getCurrAccountId();
        // 刷新车辆数据
        netBaseListener = new NetBaseListener() {

            private String tcuId = AppUserManager.getInstance().getCurrTcuId();
            private String accountId = currAccountId;
            private String vinId = AppUserManager.getInstance().getCurrVin();

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onCallback(NetBaseResponse response) {
                // A null response ends the callback with nothing reported and the level unchanged.
                if (response != null) {

                    if (response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK) {

                        String refreshVSMessageId = "";

                        // An OK result whose payload is missing or of another type also falls
                        // through without resetting the level.
                        if (response.getResponse() != null && response.getResponse() instanceof NIGetRecentVehicleStatusDataResponse) {

                            NIGetRecentVehicleStatusDataResponse recentVehicleReportRespnse = (NIGetRecentVehicleStatusDataResponse) response.getResponse();

                            String resCodeString = recentVehicleReportRespnse.getResponseCode();

                            // Only "2000" takes the success path; charging range and state of
                            // charge are saved first when the data carries a status change.
                            if ("2000".equals(resCodeString)) {
                                NIGetRecentVehicleStatusDataResponseData data = recentVehicleReportRespnse.getData();
                                if (data.getVehicleStatusChange() != null) {
                                    NIVehicleStatusChange vehicleStatusChange = data.getVehicleStatusChange();
                                    IChargingManager chargingManager = new ChargingManagerImpl();
                                    chargingManager.saveChargingCruiseRangeAndSoc(accountId, vehicleStatusChange.getEstimatedCruiseRange(), vehicleStatusChange.getStateOfChargeLevel());
                                }
                                getRefreshOcuDataSuccess(recentVehicleReportRespnse, refreshVSMessageId, currAccountId);
                                return;
                            }

                            // For "1011" the request is either given up, once
                            // isRequestRecentTimeOut says so, or retried after RQUEST_TIME_MID
                            // milliseconds with the same listener.
                            if ("1011".equals(resCodeString)) {
                                if (carDataManager != null) {

                                    boolean isTimeOut = carDataManager.isRequestRecentTimeOut(accountId);

                                    // The timed-out path reports through the four-argument
                                    // overload only; it neither resets the level nor posts a
                                    // DataChangedEvent.
                                    if (isTimeOut) {
                                        carDataManager.onRefeshVehicleStatusReturn(false, true, refreshVSMessageId, resCodeString);
                                    } else {
                                        // 启动Timer
                                        final Timer timer = new Timer();
                                        timer.schedule(new TimerTask() {
                                            @Override
                                            public void run() {
                                                // Cancelling the one-shot timer inside its own task
                                                // lets the timer thread end after this run.
                                                timer.cancel();

                                                // If the user logged out during the wait, the
                                                // account's saved refresh time is cleared instead of
                                                // retrying.
                                                if (!AppUserManager.getInstance().isLogin()) {
                                                    CarInfoStaticDataManager.getInstance(ModApp.getInstance().getApplicationContext()).clearRefreshTime(ModApp.getInstance().getApplicationContext(), accountId);
                                                } else {
                                                    // 5秒后, 再次请求, 走相同流程
                                                    carDataManager.getOcuDataReport2(tcuId, accountId, vinId, netBaseListener);
                                                }
                                            }
                                        }, RQUEST_TIME_MID);


                                        // The level is reset and listeners are told to refresh
                                        // while the retry is still pending.
                                        refreshLevel = PullToRefreshContainerView.RefreshLevel.NONE;
                                        // 通知刷新数据
                                        DataChangedEvent dataChangedEvent = new DataChangedEvent();
                                        dataChangedEvent.setMetadataUpdated(true);
                                        EventBus.getDefault().post(dataChangedEvent);
                                    }
                                }

                                return;
                            }

                            // 失败
                            getRefreshOcuDataFailed(refreshVSMessageId, resCodeString);
                        }


                    } else {
                        // A non-OK result code reports failure with an empty message id and no
                        // response code.
                        getRefreshOcuDataFailed("", null);
                    }


                }
            }

        };

        CarInfoStaticDataManager.getInstance(ModApp.getInstance().getApplicationContext()).refreshOcuData("", netBaseListener);
    }


    /**
     * Retry delay for the "1011" path; 5000 ms means the next request goes out about five seconds
     * after the answer.
     */
    public final static int RQUEST_TIME_MID = 5000;

    /**
     * Saves the vehicle data, reports success, resets the level and notifies listeners, in that
     * order: the main screen redraws the pull view from the level as it hears of the new data.
     */
    private void getRefreshOcuDataSuccess(NIGetRecentVehicleStatusDataResponse vehicleReportRespnse, String refreshVSMessageId, String accountId) {
        setOcuData(vehicleReportRespnse,accountId);
        carDataManager.onRefeshVehicleStatusReturn(true, refreshVSMessageId, null);

        refreshLevel = PullToRefreshContainerView.RefreshLevel.NONE;
        // 通知刷新数据
        DataChangedEvent dataChangedEvent = new DataChangedEvent();
        dataChangedEvent.setMetadataUpdated(true);
        EventBus.getDefault().post(dataChangedEvent);

    }

    /**
     * Reports failure with the given code, then resets the level and posts the same event as the
     * success path, so listeners reload either way.
     */
    private void getRefreshOcuDataFailed(String refreshVSMessageId, String responseCode) {

        carDataManager.onRefeshVehicleStatusReturn(false, refreshVSMessageId, responseCode);

        refreshLevel = PullToRefreshContainerView.RefreshLevel.NONE;
        // 通知刷新数据
        DataChangedEvent dataChangedEvent = new DataChangedEvent();
        dataChangedEvent.setMetadataUpdated(true);
        EventBus.getDefault().post(dataChangedEvent);
    }


    /**
     * Skips saving when no car-info manager has been fetched yet; otherwise stores the response
     * data for the account.
     */
    private void setOcuData(NIGetRecentVehicleStatusDataResponse vehicleReportRespnse, String accountId) {
        if (carDataManager != null) {
            carDataManager.setVehicleAvailableData(vehicleReportRespnse.getData(), true, accountId);
        }
    }



}
