/*
 * Fetches the current account's vehicle status from a remote service, keeps the latest copy,
 * resolves the vehicle's position to an address, and passes results to listeners registered by
 * name. A foreground refresh runs in two steps. First, a status-report request yields a
 * transaction id. Then a thread polls for recent status data with that id every 5 seconds, until
 * onRefeshVehicleStatus_return stops it or 36 rounds pass. A background path works the same way
 * with its own id, counter and flags, and repeats every 300 seconds. setVehicleAvailableData is
 * where incoming data lands: it stores and persists the data, saves the refresh time, updates the
 * stored location point and starts reverse geocoding. The geocoding result fills the address
 * fields and goes to the address listeners.
 */
package com.qualatra.vw.bo.carinfo;

import android.content.Context;
import android.widget.Toast;

import com.qualatra.android.widget.NIAlertDialog;
import com.qualatra.common.database.SharedPreferenceManager;
import com.qualatra.common.map.Point;
import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.activity.base.NetBaseResponse;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.activity.carinfo.CarInfoMainActivity;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.bo.navigate.NavigateCdpLppHolder;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.bo.poi.RequestGeoinfoManager;
import com.qualatra.vw.business.base.service.NIVWTspService;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataRequest;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataRequestData;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponse;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIVehicleLocation;
import com.qualatra.vw.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.business.fal.getvehiclestatusreport.bean.NIGetVehicleStatusReportRequest;
import com.qualatra.vw.business.fal.getvehiclestatusreport.bean.NIGetVehicleStatusReportRequestData;
import com.qualatra.vw.business.fal.getvehiclestatusreport.bean.NIGetVehicleStatusReportResponse;
import com.qualatra.vw.business.reverseaddress.bean.NIReverseAddressResponse;
import com.qualatra.vw.common.CommonUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

/**
 * ocu结构
 *
 */
public class CarInfoStaticDataManager {
    /**
     * Shared by every instance and replaced on each getInstance call that passes a non-null
     * context. It is used for toasts, preferences, the data and location holders and geocoding. It
     * is also checked against CarInfoMainActivity so the refresh UI of that screen can be updated.
     */
    private static Context mContext;
    /**
     * 定位点纬度
     */
    public static final String CAR_LAT = "Car lat key";
    /**
     * 定位点经度
     */
    public static final String CAR_LNG = "Car lng key";
    /**
     * 轮询刷新时间
     */
    private static final String REFRESH_TIME = "Refresh time key";
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private boolean isCreateCarinfo;
    public boolean isCreateCarinfo() {
        return isCreateCarinfo;
    }
    public void setCreateCarinfo(boolean isCreateCarinfo) {
        this.isCreateCarinfo = isCreateCarinfo;
    }

    // ocu接口引用
    private static CarInfoStaticDataManager itSelf = null;

    public boolean isAlreadyGetLpp = false;
    /**
     * When true, getOcuDataReport1 shows a toast for its success or failure outcome.
     */
    public boolean testToast = false;
    public boolean isRefeshLock = false;
    /**
     * Loop guard of the foreground polling thread. It is volatile so that thread sees the false
     * written by onRefeshVehicleStatus_return, which runs from network callbacks or from the
     * thread itself.
     */
    private volatile boolean vehicleThreadRun = true;
    private Thread vehicleThread;
    private static boolean isFirstgetVehicle = true;
    /**
     * Count of foreground poll rounds; reset to 0 each time onRefeshVehicleStatus_return ends a
     * refresh.
     */
    private int vehicleStateTimes;
    /**
     * Loop guard and thread of the five-minute background cycle; stopVehicleBKThread clears both.
     */
    private boolean vehicleBkMainThreadRun = true;
    private Thread vehicleBkMainThread;
    /**
     * Loop guard, thread and round counter of the background transaction-id poll;
     * stopTransIdThread clears the flag and the counter.
     */
    private boolean vehicleByTransIdBKThreadRun = true;
    private Thread vehicleByTransIdBKThread;
    private int vehicleStateByTransIdBKTimes;
    /**
     * Filled by ReverseAddressListener from the geocoding result, or by setAddressUnavailable with
     * the "unavailable" text and empty strings.
     */
    private String mCarAddr1_State;
    private String mCarAddr2_City;
    private String mCarAddr3_Street;
    private String mCarAddr_Other;
    /**
     * Set true only after a geocoding result with an admin region, and false after a failed or
     * rejected geocoding response.
     */
    private boolean isAddrAvailable = false;

    public boolean isAddrAvailable() {
        return isAddrAvailable;
    }

    public void setAddrAvailable(boolean isAddrAvailable) {
        this.isAddrAvailable = isAddrAvailable;
    }

    public String getmCarAddr1_State() {
        return mCarAddr1_State;
    }

    public void setmCarAddr1_State(String mCarAddr1_State) {
        this.mCarAddr1_State = mCarAddr1_State;
    }

    public String getmCarAddr2_City() {
        return mCarAddr2_City;
    }

    public void setmCarAddr2_City(String mCarAddr2_City) {
        this.mCarAddr2_City = mCarAddr2_City;
    }

    public String getmCarAddr3_Street() {
        return mCarAddr3_Street;
    }

    public void setmCarAddr3_Street(String mCarAddr3_Street) {
        this.mCarAddr3_Street = mCarAddr3_Street;
    }

    public String getmCarAddr_Other() {
        return mCarAddr_Other;
    }

    public void setmCarAddr_Other(String carAddr_Other) {
        mCarAddr_Other = carAddr_Other;
    }

    /**
     * Builds both listener maps. stopVehicleBKThread later nulls them, and after that add and
     * notify calls do nothing on this instance. clearData drops the instance, so the next
     * getInstance call builds a new one with fresh maps.
     */
    private CarInfoStaticDataManager() {
        if (addressListeners == null) {
            addressListeners = new HashMap<String, VehicleAddressListener>();
        }
        if (listeners == null) {
            listeners = new HashMap<String, VehicleStateListener>();
        }
    }

    /*
     * 获取数据缓存数据
     */
    public void getServiceCacheOcuData(NetBaseListener inListener) {
        // Sends empty strings for tcuid, account id and VIN when there is no current account or
        // account info. No transaction id is set, so the request asks for the latest stored
        // status, and the response goes straight to the caller's listener.
        NIAccount account  = AppUserManager.getInstance().getCurrAccount();
        String tcuidcode = "";
        String accountIdCode = "";
        String vinCode = "";
        VWBaseActivity.getAppUserName();
        if(account != null && account.getAccountInfo() != null){
            tcuidcode = account.getAccountInfo().getTcuid();
            accountIdCode = account.getAccountInfo().getAccountId();
            vinCode = account.getAccountInfo().getVin();
        }
        NIGetRecentVehicleStatusDataRequest request = new NIGetRecentVehicleStatusDataRequest();
        NIGetRecentVehicleStatusDataRequestData data = new NIGetRecentVehicleStatusDataRequestData();

        data.setAccountId(accountIdCode);
        data.setTcuid(tcuidcode);
        data.setVin(vinCode);
        request.setData(data);

        NIVWTspService.getInstance().getRecentVehicleStatusData(request, inListener);
    }

    /**
     * Transaction id of the last foreground status-report request. Each poll in getOcuDataReport2
     * sends it, and onRefeshVehicleStatus_return resets it to "".
     */
    private String mGetStatusTransId;

    /**
     * First step of a foreground refresh: asks for a fresh report of type "remotevehiclestatus"
     * for the current account. On an accepted reply it starts the polling thread; any other
     * outcome ends the refresh as a failure.
     */
    private void getOcuDataReport1(final String messageId, final NetBaseListener inListener) {
        NIAccount account  = AppUserManager.getInstance().getCurrAccount();
        String tcuidcode = "";
        String accountIdCode = "";
        String vinCode = "";
        VWBaseActivity.getAppUserName();
        if(account != null && account.getAccountInfo() != null){
            tcuidcode = account.getAccountInfo().getTcuid();
            accountIdCode = account.getAccountInfo().getAccountId();
            vinCode = account.getAccountInfo().getVin();
        }
        NIGetVehicleStatusReportRequest request1 = new NIGetVehicleStatusReportRequest();
        NIGetVehicleStatusReportRequestData data1 = new NIGetVehicleStatusReportRequestData();
        data1.setAccountId(accountIdCode);
        data1.setRequestType("remotevehiclestatus");
        data1.setTcuid(tcuidcode);
        data1.setVin(vinCode);
        request1.setData(data1);
        // The id is read from the request header before the request is sent, so it is already set
        // when the callback starts polling with it.
        mGetStatusTransId = request1.getHeader().getTransactionId();
        CommonUtils.println("@@@@@@ getTransId" + mGetStatusTransId);
        NIVWTspService.getInstance().getVehicleStatusReport(request1, new NetBaseListener() {

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onCallback(NetBaseResponse response) {
                // 调用ocuDataReport2接口，获取车辆状态的数据


                if (response != null && response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK
                        && response.getResponse() != null && response.getResponse() instanceof NIGetVehicleStatusReportResponse) {
                    NIGetVehicleStatusReportResponse vehicleReportRespnse = (NIGetVehicleStatusReportResponse) response
                            .getResponse();

                    // Only response code "2000" counts as accepted. A non-OK result, a null or
                    // different response type, or any other code falls through to the failure
                    // path.
                    if (vehicleReportRespnse.getResponseCode().equals("2000")) {
                        if (testToast) {
                            Toast.makeText(mContext, "Carinfo-getOcuDataReport1 success(with transId)", Toast.LENGTH_SHORT).show();
                        }
                        // The caller's listener gets every poll response. The loop stops only when
                        // vehicleThreadRun is cleared, which happens in
                        // onRefeshVehicleStatus_return, either after 36 rounds or when that method
                        // is called from outside.
                        startVehicleThread(inListener);

                        return;
                    }
                }
                if (testToast) {
                    Toast.makeText(mContext, "Carinfo-getOcuDataReport1 faild(with transId)", Toast.LENGTH_SHORT).show();
                }
                // Ends the refresh at once: the refresh item is re-enabled, saved data is restored
                // and listeners get onFail.
                onRefeshVehicleStatus_return(false);
            }

        });

    }

    /**
     * One poll of the second step. It sends the same identity fields plus mGetStatusTransId, and
     * the response is handed to inListener rather than handled here.
     */
    private void getOcuDataReport2(final NetBaseListener inListener) {
        NIAccount account  = AppUserManager.getInstance().getCurrAccount();
        String tcuidcode = "";
        String accountIdCode = "";
        String vinCode = "";
        VWBaseActivity.getAppUserName();
        if(account != null && account.getAccountInfo() != null){
            tcuidcode = account.getAccountInfo().getTcuid();
            accountIdCode = account.getAccountInfo().getAccountId();
            vinCode = account.getAccountInfo().getVin();
        }
        NIGetRecentVehicleStatusDataRequest request = new NIGetRecentVehicleStatusDataRequest();
        NIGetRecentVehicleStatusDataRequestData data = new NIGetRecentVehicleStatusDataRequestData();

        data.setAccountId(accountIdCode);
        data.setEventTransactionId(mGetStatusTransId);
        CommonUtils.println("@@@@@@ setTransId" + mGetStatusTransId);
        data.setTcuid(tcuidcode);
        data.setVin(vinCode);
        request.setData(data);

        NIVWTspService.getInstance().getRecentVehicleStatusDataWithTranID(request, inListener);

    }

    /**
     * Ends a foreground refresh. Both branches clear the transaction id, stop the polling loop and
     * reset its counter. Success marks data available and notifies listeners with whatever
     * vehicleData holds. Failure restores saved data and notifies onFail. Both branches also stop
     * the background transaction-id poll, then report the outcome to CarInfoMainActivity.
     */
    public void onRefeshVehicleStatus_return(boolean answer) {
        // The refresh item is re-enabled first, whatever the outcome.
        if (mContext instanceof CarInfoMainActivity) {
            ((CarInfoMainActivity) mContext).setRefreshItemClickable(true);
        }
        System.out.println("#### onRefeshVehicleStatus_return " + answer);
        if (answer) {// get vehicle status success
            mGetStatusTransId = "";

            setDataAvailable(true);
            // The loop checks this flag only at its top, so the polling thread exits after its
            // current 5-second sleep.
            vehicleThreadRun = false;
            vehicleStateTimes = 0;
            // onBKSuccess does not store anything itself. New data must be passed through
            // setVehicleAvailableData before this call for listeners to receive it.
            onBKSuccess();
        } else {// get vehicle status fail
            mGetStatusTransId = "";
            vehicleThreadRun = false;
            vehicleStateTimes = 0;
            onBkFailed();
        }
        if (mContext instanceof CarInfoMainActivity) {
            ((CarInfoMainActivity) mContext).setRefreshOcuDataNotification(answer);
        }
    }

    /**
     * 返回单例对象
     */
    public synchronized static CarInfoStaticDataManager getInstance(Context inContext) {
        // A null context keeps the previous one, so getInstance(null) works after any earlier call
        // that passed a context.
        if (inContext != null) {
            mContext = inContext;
        }
        // Lazy creation under the class lock. After clearData sets itSelf to null, the next call
        // builds a new instance with empty maps and default flags. Static fields such as mContext
        // and lastRefreshTimeDate keep their values.
        if (itSelf == null) {
            itSelf = new CarInfoStaticDataManager();

        }
        return itSelf;
    }

    /**
     * Called by setVehicleAvailableData only for new data, so restored or demo-restored copies are
     * not written back through this path.
     */
    public void saveOldVehicleData(NIGetRecentVehicleStatusDataResponseData newVehicleData) {
        VehicleDataHolder.getInstance(mContext).saveVehicleData(newVehicleData);
    }

    /**
     * Reloads the saved copy with isNewData false. The data and location flags become false, but
     * vehicleData, the stored point and the address are still updated from it. If the holder
     * returns null, nothing changes.
     */
    public void getOldVehilceDataAndSet() {
        System.out.println("### getOldVehilceDataAndSet");
        NIGetRecentVehicleStatusDataResponseData oldVehicleData = VehicleDataHolder.getInstance(mContext).getSavedVehicleData();

        setVehicleAvailableData(oldVehicleData, false);

    }

    /**
     * Only logs; onBkin5min calls it and no data is loaded.
     */
    public void getOldVehilceData() {
        System.out.println("### getOldVehilceData: do nothing");

    }

    /*
     * 获取车辆位置信息
     */
    public void getLocationAddress() {

        // isLocationAvailable becomes true only through setVehicleAvailableData with new data or
        // through setLocationAvailable.
        if (isLocationAvailable) {// get location point
            // Reads the stored point, which setVehicleAvailableData has just overwritten with the
            // vehicle's coordinates.
            Point lpp = NavigateCdpLppHolder.getInstance(mContext).getLpp();
            String lngString = lpp.getLng();
            String latString = lpp.getLat();

            // If either coordinate string is empty, there is no geocoding and no listener call,
            // and the address fields keep their old values.
            if (!CommonUtils.isEmpty(lngString) && !CommonUtils.isEmpty(latString)) {

                Double lngDouble = Double.parseDouble(lngString);
                Double latDouble = Double.parseDouble(latString);

                // A point rejected by checkGpsPoint gets the "unavailable" text, and address
                // listeners are still notified so they can show it.
                if (CommonUtils.checkGpsPoint(lngDouble, latDouble)) {// location
                    // correct

                    RequestGeoinfoManager manager = new RequestGeoinfoManager(mContext);
                    // A fresh id for each request; ReverseAddressListener only stores it.
                    String messageId = UUID.randomUUID().toString();
                    // Asynchronous; ReverseAddressListener fills the address fields when the reply
                    // arrives.
                    manager.requestAddress(mContext, lngString, latString, new ReverseAddressListener(mContext, messageId));
                } else {
                    setAddressUnavailable();
                    onBKAddressSuccess();
                }
            }
        } else {
            setAddressUnavailable();
            onBKAddressSuccess();
        }
    }

    /**
     * Sets the state field to the localized "unavailable" text and empties the other three. It
     * does not touch isAddrAvailable.
     */
    private void setAddressUnavailable() {
        mCarAddr1_State = CommonUtils.getTextString(mContext, R.string.txt_cnt_carinfo_location_details_261);
        mCarAddr2_City = "";
        mCarAddr3_Street = "";
        mCarAddr_Other = "";

    }

    /**
     * Each call creates a new thread, and the flag is set before start. Rounds run 5000 ms apart.
     * For example, round 1 runs at about 0 s and round 36 at about 175 s. Round 36 forces failure,
     * which clears the flag, so the loop ends after that round's sleep.
     */
    private void startVehicleThread(final NetBaseListener inListener) {
        vehicleThreadRun = true;
        vehicleThread = new Thread(new Runnable() {

            @Override
            public void run() {
                while (vehicleThreadRun) {

                    // The request is asynchronous, so the loop does not wait for a reply; the next
                    // poll follows 5 seconds later regardless.
                    getOcuDataReport2(inListener);

                    vehicleStateTimes++;
                    if (vehicleStateTimes >= 36) {
                        onRefeshVehicleStatus_return(false);
                    }
                    CommonUtils.println("startFlashThread ->>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + vehicleStateTimes + "," + vehicleThreadRun);

                    CommonUtils.sleep(5000);
                }
            }
        });
        vehicleThread.start();
    }

    /**
     * Public entry point of the foreground two-step refresh; inListener receives each poll
     * response from the second step.
     */
    public void refreshOcuData(String messageId, NetBaseListener inListener) {
        getOcuDataReport1(messageId, inListener);
    }

    /**
     * Latest data, whether new, restored or demo. It is null on a fresh instance and after
     * resetData.
     */
    private NIGetRecentVehicleStatusDataResponseData vehicleData;
    public boolean isLppAvailable() {
        System.out.println("###@   isLocationAvailable "+isLocationAvailable);
        return true;
    }

    public void setLocationAvailable(boolean isLocationAvailable) {
        this.isLocationAvailable = isLocationAvailable;
    }

    private boolean isDataAvailable = false;
    private boolean isLocationAvailable = false;

    /**
     * Returns the statusReceived of vehicleData, or null when no data is held. The value saved
     * under REFRESH_TIME is not read here.
     */
    public Date getRefreshDate() {
        return getRefreshDate_sharedpreference();

    }
    public boolean isDataAvailable() {
        return isDataAvailable;
    }

    public void setDataAvailable(boolean isDataAvailable) {
        this.isDataAvailable = isDataAvailable;
    }

    public NIGetRecentVehicleStatusDataResponseData getVehicleData() {
        return vehicleData;
    }

    /**
     * A null newData is ignored completely. New data sets the data and location flags true and is
     * saved to the holder; restored data sets both flags false. Either way the data is then
     * stored, its time persisted, its location completed, the stored point updated and an address
     * lookup started.
     */
    public void setVehicleAvailableData(NIGetRecentVehicleStatusDataResponseData newData, boolean isNewData) {
        if (newData != null) {
            if (isNewData) {
                setDataAvailable(true);
                isLocationAvailable = true;
                saveOldVehicleData(newData);
            } else {
                setDataAvailable(false);
                isLocationAvailable = false;
            }

            vehicleData = newData;

            // Saved as epoch milliseconds under REFRESH_TIME, and only when the time is non-null.
            Date time = newData.getStatusReceived();
            if (time != null) {
                saveRefreshTime_sharedpreference(time);
            }


            // no vehicle position reported: fall back to the stored location point
            if ("0".equals(newData.getVehicleLocation().getLongitude()) && "0".equals(newData.getVehicleLocation().getLatitude())) {
                // Both coordinates must be exactly the string "0"; one zero coordinate alone is
                // kept. In that case the stored point's lat, lng and dir (turned into a string by
                // concatenation) overwrite the location object in place.
                Point lpp = NavigateCdpLppHolder.getInstance(mContext).getLpp();
                NIVehicleLocation newLocation = newData.getVehicleLocation();
                newLocation.setLatitude(lpp.getLat());
                newLocation.setLongitude(lpp.getLng());
                newLocation.setCourse(lpp.getDir() + "");
                newData.setVehicleLocation(newLocation);

                vehicleData = newData;
            }

            // Static, so it survives a new instance; clearData and resetData set it to null.
            lastRefreshTimeDate = newData.getStatusReceived();
            // The stored point is written back every time: after a fallback it gets its own values
            // again, and otherwise it takes the reported position. getLocationAddress reads this
            // point next.
            NavigateCdpLppHolder.getInstance(mContext).setLpp(newData.getVehicleLocation().getLongitude(), newData.getVehicleLocation().getLatitude(), newData.getVehicleLocation().getCourse());
            getLocationAddress();
        }
    }

    private static Date lastRefreshTimeDate;

    /**
     * Writes Date.getTime() with putLong, then calls commit on the same manager so the value is
     * stored.
     */
    private void saveRefreshTime_sharedpreference(Date refreshTime) {
        if (refreshTime != null) {
            SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager(mContext);
            if (sharedPreferenceManager != null) {
                sharedPreferenceManager.putLong(REFRESH_TIME, refreshTime.getTime());
                sharedPreferenceManager.commit();
            }
        }
    }
    private Date getRefreshDate_sharedpreference() {
        Date lastDate = null;
        if (vehicleData != null) {
            lastDate = vehicleData.getStatusReceived();
        }
        return lastDate;

    }
    /**
     * Drops the singleton reference so the next getInstance call constructs a new instance; the
     * static mContext is kept.
     */
    public void clearData() {
        lastRefreshTimeDate = null;
        itSelf = null;
    }

    /**
     * Keeps the instance and its listeners. With vehicleData null, the notify methods return early
     * and getRefreshDate returns null until new data arrives.
     */
    public void resetData() {
        lastRefreshTimeDate = null;
        vehicleData = null;
    }

    /**
     * Background counterparts of the message and transaction ids, kept apart so background polls
     * do not overwrite the foreground mGetStatusTransId.
     */
    private String vehicleBkMessageId;
    private String mGetStatusBKTransId;

    /**
     * Creates the cycle thread only when none is referenced; otherwise it just sets the run flag
     * back to true. Each round makes a new message id and runs the background first step. All
     * rounds share one VehicleBkCallBack.
     */
    private void startVehicleBkThread() {
        vehicleBkMainThreadRun = true;
        final VehicleBkCallBack callBack = new VehicleBkCallBack();

        System.out.println("####@ =bk= begin");
        if (vehicleBkMainThread == null) {
            vehicleBkMainThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    while (vehicleBkMainThreadRun) {
                        vehicleBkMessageId = CommonUtils.getUUID("vehicleBkThreadMessageId");
                        getOcuDataBKReport1(vehicleBkMessageId, callBack);
                        // 300 × 1000 = 300000 ms, so five minutes pass between rounds; the first
                        // round runs at once.
                        CommonUtils.sleep(300 * 1000);
                    }
                }
            });
            vehicleBkMainThread.start();
        }
    }

    /**
     * Clears both background flags so each loop exits after its current sleep. It nulls the thread
     * references so startVehicleBkThread can create a new thread. It also nulls both listener
     * maps, so later add, remove and notify calls do nothing on this instance.
     */
    private void stopVehicleBKThread() {
        vehicleBkMainThreadRun = false;//(中断)
        vehicleByTransIdBKThreadRun = false;
        vehicleByTransIdBKThread = null;
        vehicleBkMainThread = null;
        listeners = null;
        addressListeners = null;
    }

    /**
     * Shared by the foreground, background and location paths. It stops the background
     * transaction-id poll, then tells listeners about the current vehicleData.
     */
    private void onBKSuccess() {
        System.out.println("####@ =bk= success");
        stopTransIdThread();
        notifiListenersSuccess();

    }

    /**
     * Stops the background poll and restores saved data. That also runs getLocationAddress and may
     * notify address listeners. Listeners then get onFail with the stored point.
     */
    private void onBkFailed() {
        System.out.println("####@ =bk= failed ");
        stopTransIdThread();
        getOldVehilceDataAndSet();
        notifiListenersFail();
    }

    /**
     * Loads nothing and gives listeners the stored point through onIgonre.
     */
    private void onBkin5min() {
        System.out.println("####@ =bk= in 5min");
        getOldVehilceData();
        notifiListenersIgnore();
    }
    //=============看这里通知========================
    private void notifiListenersSuccess() {
        // Returns early while the map is null or no data is held, so no listener hears anything
        // before the first data arrives. HashMap iteration order is unspecified, and null values
        // are skipped.
        if (listeners == null || vehicleData ==null) {
            return;
        }
        Iterator it = listeners.keySet().iterator();
        while (it.hasNext()) {
            String key =(String)it.next();
            VehicleStateListener listener = listeners.get(key);
            if (listener != null) {
                listener.onSuccess(vehicleData);
            }
        }
    }

    /**
     * Same rules as the success case, but each listener gets the stored location point instead of
     * vehicleData.
     */
    private void notifiListenersFail() {
        if (listeners == null || vehicleData ==null) {
            return;
        }
        Iterator it = listeners.keySet().iterator();

        while (it.hasNext()) {
            String key =(String)it.next();
            VehicleStateListener listener = listeners.get(key);
            if (listener != null) {
                Point lpp = NavigateCdpLppHolder.getInstance(mContext).getLpp();
                listener.onFail(lpp);
            }
        }
    }

    /**
     * Same rules as the failure case, delivered through onIgonre.
     */
    private void notifiListenersIgnore() {
        if (listeners == null || vehicleData ==null) {
            return;
        }
        Iterator it = listeners.keySet().iterator();

        while (it.hasNext()) {
            String key =(String)it.next();
            VehicleStateListener listener = listeners.get(key);
            if (listener != null) {
                Point lpp = NavigateCdpLppHolder.getInstance(mContext).getLpp();
                listener.onIgonre(lpp);
            }
        }
    }

    /**
     * The poll loop exits after its current sleep, and the counter is reset so the next poll
     * thread starts from 0.
     */
    private void stopTransIdThread() {
        vehicleByTransIdBKThreadRun = false;//(中断)
        vehicleStateByTransIdBKTimes = 0;
    }

    /**
     * Background version of startVehicleThread: 36 rounds, 5000 ms apart, with a separate counter.
     * Each response goes to inListener, which is the VehicleBkCallBack. A "2000" reply there ends
     * the loop through onBKSuccess, and round 36 ends it through onBkFailed.
     */
    private void startGetVehicleDataByTransIdBKThread(final NetBaseListener inListener) {
        vehicleByTransIdBKThreadRun = true;
        vehicleByTransIdBKThread = new Thread(new Runnable() {

            @Override
            public void run() {
                while (vehicleByTransIdBKThreadRun) {

                    getOcuDataBKReport2(inListener);

                    vehicleStateByTransIdBKTimes++;
                    if (vehicleStateByTransIdBKTimes >= 36) {
                        onBkFailed();
                    }
                    CommonUtils.sleep(5000);
                }
            }
        });
        vehicleByTransIdBKThread.start();
    }

    /**
     * Same first step as getOcuDataReport1, but the transaction id goes to mGetStatusBKTransId and
     * any failure calls onBkFailed directly. No toast is shown and the refresh UI is not touched.
     */
    private void getOcuDataBKReport1(String messageId, final NetBaseListener inListener) {
        System.out.println("####@ =bk= getOcuDataBKReport1");
        String tcuidcode = "";
        String accountidcode = "";
        String vinCode = "";
        NIAccount account  = AppUserManager.getInstance().getCurrAccount();
        VWBaseActivity.getAppUserName();
        if(account != null && account.getAccountInfo() != null){
            tcuidcode = account.getAccountInfo().getTcuid();
            accountidcode = account.getAccountInfo().getAccountId();
            vinCode = account.getAccountInfo().getVin();
        }
        NIGetVehicleStatusReportRequest request1 = new NIGetVehicleStatusReportRequest();
        NIGetVehicleStatusReportRequestData data1 = new NIGetVehicleStatusReportRequestData();
        data1.setAccountId(accountidcode);
        data1.setRequestType("remotevehiclestatus");
        data1.setTcuid(tcuidcode);
        data1.setVin(vinCode);
        request1.setData(data1);

        mGetStatusBKTransId = request1.getHeader().getTransactionId();
        CommonUtils.println("####@ =bk= getBKTransId" + mGetStatusBKTransId);

        NIVWTspService.getInstance().getVehicleStatusReport(request1, new NetBaseListener() {

            @Override
            public void onPreExecute() {
            }

            @Override
            public void onCallback(NetBaseResponse response) {
                // 调用ocuDataReport2接口，获取车辆状态的数据
                if (response != null && response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK
                        && response.getResponse() != null && response.getResponse() instanceof NIGetVehicleStatusReportResponse) {
                    NIGetVehicleStatusReportResponse vehicleReportRespnse = (NIGetVehicleStatusReportResponse) response
                            .getResponse();

                    // Only "2000" starts the background poll; every other outcome restores saved
                    // data and notifies onFail.
                    if (vehicleReportRespnse.getResponseCode().equals("2000")) {
                        startGetVehicleDataByTransIdBKThread(inListener);
                        return;
                    }
                }
                onBkFailed();
            }

        });

    }

    /**
     * One background poll, sending mGetStatusBKTransId; the reply goes to inListener.
     */
    private void getOcuDataBKReport2(final NetBaseListener inListener) {
        System.out.println("####@ getOcuDataBKReport2 :" + mGetStatusBKTransId);
        String tcuidcode = "";
        String accountidcode = "";
        String vinCode = "";
        NIAccount account  = AppUserManager.getInstance().getCurrAccount();
        VWBaseActivity.getAppUserName();
        if(account != null && account.getAccountInfo() != null){
            tcuidcode = account.getAccountInfo().getTcuid();
            accountidcode = account.getAccountInfo().getAccountId();
            vinCode = account.getAccountInfo().getVin();
        }
        NIGetRecentVehicleStatusDataRequest request = new NIGetRecentVehicleStatusDataRequest();
        NIGetRecentVehicleStatusDataRequestData data = new NIGetRecentVehicleStatusDataRequestData();

        data.setAccountId(accountidcode);
        data.setEventTransactionId(mGetStatusBKTransId);
        CommonUtils.println("@@@@@@ setBKTransId" + mGetStatusBKTransId);
        data.setTcuid(tcuidcode);
        data.setVin(vinCode);
        request.setData(data);
        NIVWTspService.getInstance().getRecentVehicleStatusDataWithTranID(request, inListener);
    }
    //======vehicle listener==========
    private HashMap<String, VehicleStateListener> listeners;
    /**
     * Listeners are keyed by name, so adding under an existing name replaces the earlier listener.
     * The call is ignored while the map is null.
     */
    public void addVehicleStateListener(VehicleStateListener vehicleDataDeliver, String name) {

        if (listeners != null) {
            listeners.put(name, vehicleDataDeliver);
        }
    }

    /**
     * Removing an unknown name, or removing while the map is null, has no effect.
     */
    public void removeVehilceStateLister(String name) {
        if (listeners != null) {
            listeners.remove(name);
        }
    }

    private HashMap<String, VehicleAddressListener> addressListeners;

    /**
     * Same rules as the state listeners, for address results.
     */
    public void addVehicleAddressListener(VehicleAddressListener vehicleDataDeliver, String name) {
        if (addressListeners != null) {
            addressListeners.put(name, vehicleDataDeliver);
        }
    }

    public void removeVehilceAddressLister(String name) {
        if (addressListeners != null) {
            addressListeners.remove(name);
        }
    }

    /**
     * Passes the four current address fields, which may hold the "unavailable" text and empty
     * strings.
     */
    private void onBKAddressSuccess() {
        if (addressListeners == null) {
            return;
        }
        Iterator it = addressListeners.keySet().iterator();
        while (it.hasNext()) {
            String key =(String)it.next();
            VehicleAddressListener listener = addressListeners.get(key);
            if (listener != null) {
                listener.onSuccess(mCarAddr1_State, mCarAddr2_City, mCarAddr3_Street, mCarAddr_Other);
            }
        }
    }

    /**
     * Returns true, so getServiceCacheLPP always sends the request in its non-demo branch.
     */
    private boolean isCanUpdateLPP() {
        return true;
    }

    /*
     * 获取车辆位置（演示模式下使用演示数据）
     */
    public void getServiceCacheLPP(final VehiclePositionListener listener) {
        // In demo mode the demo data is treated as new: it is saved, both flags are set, success
        // is notified, and the callback gets the stored point synchronously.
        if (MainMenuActivity.isDemoMode()) {
            setVehicleAvailableData(VehicleDataHolder.getInstance(mContext).getDemoVehicleData().getData(), true);
            onBKSuccess();
            if (listener != null) {
                listener.onSuccess(NavigateCdpLppHolder.getInstance(mContext).getLpp());
            }
        } else {
            System.out.println("### 33333");
            if (isCanUpdateLPP()) {
                System.out.println("### 44444");
                // Asks for the latest stored status without a transaction id, using empty strings
                // when there is no account info.
                NIAccount account  = AppUserManager.getInstance().getCurrAccount();
                String tcuidcode = "";
                String accountIdCode = "";
                String vinCode = "";
                VWBaseActivity.getAppUserName();
                if(account != null && account.getAccountInfo() != null){
                    tcuidcode = account.getAccountInfo().getTcuid();
                    accountIdCode = account.getAccountInfo().getAccountId();
                    vinCode = account.getAccountInfo().getVin();
                }
                NIGetRecentVehicleStatusDataRequest request = new NIGetRecentVehicleStatusDataRequest();
                NIGetRecentVehicleStatusDataRequestData data = new NIGetRecentVehicleStatusDataRequestData();

                data.setAccountId(accountIdCode);
                data.setTcuid(tcuidcode);
                data.setVin(vinCode);
                request.setData(data);

                NIVWTspService.getInstance().getRecentVehicleStatusData(request, new NetBaseListener() {

                    @Override
                    public void onCallback(NetBaseResponse response) {
                        if (response != null && response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK
                                && response.getResponse() != null && response.getResponse() instanceof NIGetRecentVehicleStatusDataResponse) {
                            NIGetRecentVehicleStatusDataResponse vehicleReportRespnse = (NIGetRecentVehicleStatusDataResponse) response
                                    .getResponse();

                            // The data must also be non-null. Otherwise the reply is treated as a
                            // failure: saved data is restored, onFail goes to listeners and the
                            // callback gets the stored point.
                            if (vehicleReportRespnse.getResponseCode().equals("2000")
                                    && vehicleReportRespnse.getData() != null) {
                                setVehicleAvailableData(vehicleReportRespnse.getData(), true);
                                onBKSuccess();
                                if (listener != null) {
                                    listener.onSuccess(NavigateCdpLppHolder.getInstance(mContext).getLpp());
                                }
                                return;
                            }
                        }
                        onBkFailed();
                        if (listener != null) {
                            listener.onFail(NavigateCdpLppHolder.getInstance(mContext).getLpp());
                        }
                    }

                });
            } else {
                onBkin5min();
                if (listener != null) {
                    listener.onIgonre(NavigateCdpLppHolder.getInstance(mContext).getLpp());
                }
            }
        }
    }

    /**
     * Handles one reverse-geocoding reply. Status 0 with an admin region fills the four address
     * fields. The fields come from the province, city and district names, plus the "other" text
     * from NavigateStaticData with null trimmed. The context passed in is not kept.
     */
    private class ReverseAddressListener extends NetBaseListener {

        private String mMessageId;
        private NIAlertDialog alertProgressbar;

        public ReverseAddressListener(Context context, String messageId) {
            mMessageId = messageId;
        }

        @Override
        public void onPreExecute() {

        }

        @Override
        public void onCallback(NetBaseResponse response) {

            if (response != null && response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK && response.getResponse() != null
                    && response.getResponse() instanceof NIReverseAddressResponse) {

                NIReverseAddressResponse rgcres = ((NIReverseAddressResponse) response.getResponse());

                int resCode = rgcres.getStatus();
                System.out.println("###@@@@@@   rgcres detail:"+rgcres.getDetail());
                System.out.println("###@@@@@@   rgcres address:"+rgcres.getAddress());
                // Status 0 means success. Any other status, or a bad or missing response, sets the
                // "unavailable" text and clears the flag, without notifying listeners.
                if (resCode == 0) {
                    if (rgcres.getLand() != null) {
                        rgcres.getLand().getLon();
                        rgcres.getLand().getLat();
                    }

                    rgcres.getDetail();

                    // On status 0 without an admin region, nothing changes: the fields, the flag
                    // and the listeners are left as they were.
                    if (rgcres.getAdminregion() != null) {
                        mCarAddr1_State = rgcres.getAdminregion().getProvname();//state
                        mCarAddr2_City = rgcres.getAdminregion().getCityname();
                        mCarAddr3_Street = rgcres.getAdminregion().getDistname();
                        mCarAddr_Other = CommonUtils.trimNull(NavigateStaticData.getInstance(mContext).getOtherRgcLocationAddress(rgcres));

                        // Listeners are notified before isAddrAvailable is set, so a listener
                        // reading that flag during its callback sees the previous value.
                        onBKAddressSuccess();
                        setAddrAvailable(true);
                    }

                    return;
                }
            }
            setAddressUnavailable();
            setAddrAvailable(false);

        }

    }

    /**
     * Receives each background poll reply. "2000" stores the data as new and reports success,
     * which stops polling. "1011" does nothing, so polling goes on. Any other code reports
     * failure.
     */
    private class VehicleBkCallBack extends NetBaseListener {

        @Override
        public void onCallback(NetBaseResponse response) {
            if (response != null) {
                if (response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK) {
                    if (response.getResponse() != null && response.getResponse() instanceof NIGetRecentVehicleStatusDataResponse) {
                        NIGetRecentVehicleStatusDataResponse vehicleReportRespnse = (NIGetRecentVehicleStatusDataResponse) response
                                .getResponse();

                        String resCodeString = vehicleReportRespnse.getResponseCode();
                        vehicleReportRespnse.getResponseDescription();
                        System.out.println("####@ =bk= resCodeString " + resCodeString);

                        if (resCodeString.equals("2000")) {
                            // A null data object is ignored by setVehicleAvailableData, and
                            // success is then reported with the previously held vehicleData.
                            setVehicleAvailableData(vehicleReportRespnse.getData(), true);
                            onBKSuccess();
                        } else if (resCodeString.equals("1011")) {// ignore

                        } else {
                            onBkFailed();
                        }

                    }
                } else {
                    // A non-OK result is only logged. Polling continues until round 36 forces
                    // failure through onBkFailed.
                    System.out.println("####@ response msg:" + response.getException().getDetailMessage());
                }
            }

        }

    }
}
