/*
 * Keeps one shared manager holding the latest vehicle status, the car's reverse-geocoded address
 * and per-account refresh timestamps, and passes results to keyed listeners. A manual refresh runs
 * in two network steps: a status-report request stores its transaction id in mGetStatusTransId.
 * When that response carries code "2000" and the user is still logged in, a recent-status request
 * is sent with that same id. Status data is applied by setVehicleAvailableData, which caches fresh
 * data, replaces all-"0" coordinates with the last known position and writes the position back to
 * that holder. getServiceCacheLPP instead queries the unified status manager, limited to once per
 * five minutes per account unless forced. Its results go through onBKSuccess or onBkFailed to the
 * state listeners. Refresh-button throttling uses per-account SharedPreferences files and a
 * three-minute window.
 */
package de.tellero.carnet.oldapp.bo.carinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.qualatra.common.database.SharedPreferenceManager;
import com.qualatra.common.log.LogUtils;
import com.qualatra.common.map.Point;
import com.qualatra.vw.R;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIDoorStateDoorIdEnum;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIDoorStateDoorStatusEnum;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataRequest;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataRequestData;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIVehicleLocation;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.net.business.fal.getvehiclestatusreport.bean.NIGetVehicleStatusReportRequest;
import com.qualatra.vw.net.business.fal.getvehiclestatusreport.bean.NIGetVehicleStatusReportRequestData;
import com.qualatra.vw.net.business.fal.getvehiclestatusreport.bean.NIGetVehicleStatusReportResponse;
import com.qualatra.vw.net.business.reverseaddress.bean.NIReverseAddressResponse;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.base.BaseActivity;
import de.tellero.carnet.oldapp.base.NetBaseListener;
import de.tellero.carnet.oldapp.base.NetBaseResponse;
import de.tellero.carnet.oldapp.bo.ev.manager.IUnifiedVehicleStatusManager;
import de.tellero.carnet.oldapp.bo.ev.manager.UnifiedVehicleStatusManagerImpl;
import de.tellero.carnet.oldapp.bo.navigate.NavigateStaticData;
import de.tellero.carnet.oldapp.bo.poi.RequestGeoinfoManager;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;
import de.tellero.carnet.oldapp.utils.OldNavigateCdpLppHolder;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Obtain it only through getInstance. That call also stores its latest non-null Context in the
 * static mContext, which every member uses, including the static nested listener, for preferences
 * and the position holder.
 */
public final class CarInfoStaticDataManager {

    /**
     * Door summary codes returned by getDoorState. OPEN wins over any lock state, and LOCK is also
     * the result when no door data exists.
     */
    public static final int DOOR_STATE_OPEN = 1;
    public static final int DOOR_STATE_UNLOCK = 2;
    public static final int DOOR_STATE_LOCK = 3;
    // for polling period = 3 min
    private static final long POLLING_PERIOD = 3 * 60 * 1000;
    /**
     * Key under which saveRefreshTimeSharedpreference stores the statusReceived time through
     * SharedPreferenceManager. getRefreshDate does not read this key; it returns the time held in
     * the in-memory vehicleData.
     */
    private static final String REFRESH_TIME = "Refresh time key";
    public static final String REFRESH_TIME_SHARED_PREFERENCES_NAME = "refreshTimeSharePreferencesName";
    /**
     * The refresh-button file name is REFRESH_BTN_SHARED_PREFERENCES_NAME followed by the account
     * id. Inside it, the timestamp is stored under REFRESH_TIME_SHARED_PREFERENCES_NAME.
     */
    public static final String REFRESH_BTN_SHARED_PREFERENCES_NAME = "carInfoRefreshSharePreferencesName";
    // 刷新按钮是否处于被锁的状态
    private boolean isRefeshLock = false;
    /**
     * Followed by the account id, this forms the key of the last successful unified status fetch.
     * saveGetVehicleStatusTimestamp writes it and isCanUpdateLPP reads it.
     */
    public static final String GET_VEHICLE_STATUS_PREFERENCES_NAME_PREFIX = "GET_VEHICLE_STATUS_";

    /**
     * Static so the static nested listener can reach it. Every getInstance call with a non-null
     * argument replaces it, so it always reflects the latest such caller.
     */
    private static Context mContext;
    private static CarInfoStaticDataManager itSelf;
    /**
     * Last status accepted for the current account. getRefreshDate and every notifiListeners*
     * method depend on this being non-null.
     */
    private NIGetRecentVehicleStatusDataResponseData vehicleData;
    /**
     * Set in getOcuDataReport1 and sent again by getOcuDataReport2. It is reset to an empty string
     * whenever a refresh result is reported through the onRefesh* methods.
     */
    private String mGetStatusTransId;

    /**
     * Held only in memory, so a new instance after clearData starts empty. A missing entry reads
     * as 0, which makes isRequestRecentTimeOut true for that account.
     */
    private Map<String, Long> requestRecentVehicleDateTimeMap = new HashMap<>(); // 记录用户上次获取车况时间的, 账号为key

    public boolean isCreateCarinfo() {
        return isCreateCarinfo;
    }

    public void setCreateCarinfo(boolean isCreateCarinfo) {
        this.isCreateCarinfo = isCreateCarinfo;
    }

    private boolean isCreateCarinfo;
    /**
     * setVehicleAvailableData sets this to true for fresh data and false for cached data.
     * getLocationAddress reverse-geocodes only when it is true.
     */
    private boolean isLocationAvailable;
    private boolean isAddrAvailable = false;
    private boolean isDataAvailable = false;
    /**
     * Keyed by caller name, so registering again under the same key replaces the earlier listener
     * instead of adding a second one. State listeners in the next map behave the same way.
     */
    private Map<String, VehicleAddressListener> addressListeners;
    // 获取车况成功或是失败
    private Map<String, VehicleStateListener> listeners;
    /**
     * Filled by ReverseAddressListener from the province, city and district names plus a composed
     * remainder. setAddressUnavailable resets them to a localized placeholder and empty strings.
     */
    private String mCarAddr1State;
    private String mCarAddr2City;
    private String mCarAddr3Street;
    private String mCarAddrOther;
    private BaseActivity carInfoMainActivity;

    /**
     * Creates both listener maps, so the add, remove and notify methods always find them non-null.
     */
    private CarInfoStaticDataManager() {
        if (addressListeners == null) {
            addressListeners = new HashMap<String, VehicleAddressListener>();
        }
        if (listeners == null) {
            listeners = new HashMap<String, VehicleStateListener>();
        }
    }

    public boolean isLppAvailable() {
        return true;
    }

    public void setLocationAvailable(boolean isLocationAvailable) {
        this.isLocationAvailable = isLocationAvailable;
    }

    /**
     * Returns statusReceived of the in-memory vehicleData, or null when no data is held.
     */
    public Date getRefreshDate() {
        return getRefreshDateSharedpreference();
    }

    public boolean isDataAvailable() {
        return isDataAvailable;
    }

    public void setDataAvailable(boolean isDataAvailable) {
        this.isDataAvailable = isDataAvailable;
    }

    public boolean isAddrAvailable() {
        return isAddrAvailable;
    }

    public void setAddrAvailable(boolean isAddrAvailable) {
        this.isAddrAvailable = isAddrAvailable;
    }

    public String getmCarAddr1State() {
        return mCarAddr1State;
    }

    public void setmCarAddr1State(String mCarAddr1State) {
        this.mCarAddr1State = mCarAddr1State;
    }

    public String getmCarAddr2City() {
        return mCarAddr2City;
    }

    public void setmCarAddr2City(String mCarAddr2City) {
        this.mCarAddr2City = mCarAddr2City;
    }

    public String getmCarAddr3Street() {
        return mCarAddr3Street;
    }

    public void setmCarAddr3Street(String mCarAddr3Street) {
        this.mCarAddr3Street = mCarAddr3Street;
    }

    public String getmCarAddrOther() {
        return mCarAddrOther;
    }

    public void setmCarAddrOther(String carAddrOther) {
        mCarAddrOther = carAddrOther;
    }

    public void setCarInfoMainActivity(BaseActivity carInfoMainActivity) {
        this.carInfoMainActivity = carInfoMainActivity;
    }

    /**
     * First step of a manual refresh. It reads the tcu id, account id and VIN of the current
     * account, using empty strings when there is no account or no account info. It then sends a
     * status-report request, and the callback either continues to getOcuDataReport2 or reports
     * failure.
     */
    private void getOcuDataReport1(final String refreshVSMessageId, final NetBaseListener inListener) {

        NIAccount account = AppUserManager.getInstance().getCurrAccount();
        String tcuId = "";
        String accountId = "";
        String vin = "";
        if (account != null && account.getAccountInfo() != null) {
            tcuId = account.getAccountInfo().getTcuid();
            accountId = account.getAccountInfo().getAccountId();
            vin = account.getAccountInfo().getVin();
        }

        // Copied into final locals so the anonymous listener keeps the ids that were active when
        // the request was sent, even if the account changes before the callback.
        final String currTcuId = tcuId;
        final String currAccountId = accountId;
        final String currVin = vin;

        NIGetVehicleStatusReportRequest request = new NIGetVehicleStatusReportRequest();
        NIGetVehicleStatusReportRequestData data = new NIGetVehicleStatusReportRequestData();
        data.setAccountId(accountId);
        data.setRequestType("remotevehiclestatus");
        data.setTcuid(tcuId);
        data.setVin(vin);
        request.setData(data);

        // Saved before sending, so getOcuDataReport2 can send the same id in the follow-up
        // request.
        mGetStatusTransId = request.getHeader().getTransactionId();
        NIVWTspService.getInstance().getVehicleStatusReport(request, new NetBaseListener() {

            // These captured ids, not the current account's, are used for the timestamp, the
            // clearing and the second step.
            private String stcuId = currTcuId;
            private String saccountId = currAccountId;
            private String svin = currVin;

            public void onPreExecute() {
            }

            public void onCallback(NetBaseResponse response) {

                // Only an OK result code whose payload is a status-report response is examined
                // further. A null response, a non-OK code or any other payload type goes to the
                // failure call at the end.
                if (response != null) {

                    if (response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK) {
                        if (response.getResponse() != null
                            && response.getResponse() instanceof NIGetVehicleStatusReportResponse) {
                            NIGetVehicleStatusReportResponse vehicleReportRespnse = (NIGetVehicleStatusReportResponse) response
                                .getResponse();
                            String resCodeString = vehicleReportRespnse.getResponseCode();
                            // Only "2000" continues the flow. "1014", "1041" and every other value
                            // end as failures, but they differ in whether the refresh-button
                            // timestamp gets cleared.
                            if ("2000".equals(resCodeString)) {
                                // 保存发送远程控车第一步的时间
                                // 不论是哪个用户的，都要保存时间
                                setRequestRecentVehicleDateTime(saccountId, System.currentTimeMillis());

                                // 用户已退出登录，则清除手动刷新后保存的时间
                                if(!AppUserManager.getInstance().isLogin()) {
                                    // When the user has logged out, the second request is skipped
                                    // and the captured account's refresh-button file is cleared.
                                    // Neither inListener nor the state listeners are called on
                                    // this path.
                                    CarInfoStaticDataManager.getInstance(mContext).clearRefreshTime(mContext, saccountId);
                                }
                                else {
                                    // Continues with the ids captured at request time, even if the
                                    // current account has changed since.
                                    getOcuDataReport2(stcuId, saccountId, svin, inListener);
                                }
                                return;
                            } else if ("1014".equals(resCodeString)) {
                                // Reports failure but keeps any saved refresh-button timestamp,
                                // unlike the "1041" branch and the fallback below, which clear it.
                                onRefeshVehicleStatusReturnMisuse(false, refreshVSMessageId);
                                return;
                            } else if ("1041".equals(resCodeString)) {
                                // Passes the code on, but the three-argument overload does not
                                // read responseCode.
                                onRefeshVehicleStatusReturn(false, refreshVSMessageId, resCodeString);
                                return;
                            }
                        }
                    }
                }
                // Reached for every outcome that did not return above: failure is reported and the
                // current account's refresh-button file is cleared.
                onRefeshVehicleStatusReturn(false, refreshVSMessageId, null);
            }
        });
    }

    /**
     * Unboxes the stored Long, returning 0 when the account has no entry.
     */
    public long getRequestRecentVehicleDateTime(String accountId) {
        return requestRecentVehicleDateTimeMap.get(accountId) == null ? 0 :
                requestRecentVehicleDateTimeMap.get(accountId);
    }

    public void setRequestRecentVehicleDateTime(String accountId, long requestRecentVehicleDateTime) {
        requestRecentVehicleDateTimeMap.put(accountId, requestRecentVehicleDateTime);
    }

    // 是否可以更新车况
    public boolean isRequestRecentTimeOut(String accountId) {
        // True once at least POLLING_PERIOD (180,000 ms) has passed since the recorded time. For
        // example, a time recorded at 1,000,000 ms first returns true at 1,180,000. An account
        // that was never recorded compares now with 0, so the result is true.
        return System.currentTimeMillis() - getRequestRecentVehicleDateTime(accountId) >= POLLING_PERIOD;
    }

    /**
     * Second step: requests recent status data tagged with mGetStatusTransId from step one. The
     * response goes straight to inListener, so this class does not apply it unless a caller passes
     * it to setVehicleAvailableData.
     */
    public void getOcuDataReport2(String tcuId, String accountId, String vin,
                                  final NetBaseListener inListener) {
        NIGetRecentVehicleStatusDataRequest request = new NIGetRecentVehicleStatusDataRequest();
        NIGetRecentVehicleStatusDataRequestData data = new NIGetRecentVehicleStatusDataRequestData();
        data.setAccountId(accountId);
        data.setEventTransactionId(mGetStatusTransId);
        data.setTcuid(tcuId);
        data.setVin(vin);
        request.setData(data);

        NIVWTspService.getInstance().getRecentVehicleStatusDataWithTranID(request,
            inListener);
    }

    /**
     * Same outcome as onRefeshVehicleStatusReturn, but the refresh-button timestamp is left
     * untouched.
     */
    public void onRefeshVehicleStatusReturnMisuse(boolean answer, String refreshVSMessageId) {
        if (answer) {
            mGetStatusTransId = "";
            setDataAvailable(true);
            onBKSuccess();
        } else {
            mGetStatusTransId = "";
            onBkFailed();
        }
    }

    /**
     * With isTimeout set, it reports success or failure without clearing the refresh-button
     * timestamp. Otherwise it delegates to the three-argument overload, which does clear it.
     */
    public void onRefeshVehicleStatusReturn(boolean answer, boolean isTimeout,
                                            String refreshVSMessageId, String responseCode) {
        if (isTimeout) {
            if (answer) {
                mGetStatusTransId = "";
                setDataAvailable(true);
                onBKSuccess();
            } else {
                mGetStatusTransId = "";
                onBkFailed();
            }
        } else {
            onRefeshVehicleStatusReturn(answer, refreshVSMessageId, responseCode);
        }
    }

    /**
     * Resets the transaction id and, on success, marks data available before notifying state
     * listeners. The current account's refresh-button file is cleared in both cases, so
     * checkInTimes returns false afterward.
     */
    public void onRefeshVehicleStatusReturn(boolean answer, String refreshVSMessageId,
                                            String responseCode) {
        if (answer) {
            mGetStatusTransId = "";
            setDataAvailable(true);
            onBKSuccess();
        } else {
            mGetStatusTransId = "";
            onBkFailed();
        }
        getInstance(mContext).clearRefreshTime(mContext);
    }

    /**
     * Synchronized lazy creation. A null Context keeps the one stored earlier, so callers without
     * a Context rely on an earlier call having supplied one.
     */
    public static synchronized CarInfoStaticDataManager getInstance(Context inContext) {
        if (inContext != null) {
            mContext = inContext;
        }
        if (itSelf == null) {
            itSelf = new CarInfoStaticDataManager();
        }
        return itSelf;
    }

    /**
     * Caches the data per account in VehicleDataHolder, so getOldVehilceDataAndSet can reload it
     * after a failure.
     */
    public void saveOldVehicleData(NIGetRecentVehicleStatusDataResponseData data, String accountId) {
        VehicleDataHolder.getInstance(mContext).saveVehicleData(data, accountId);
    }

    /**
     * Loads the cached data for the account and applies it as stale (newData false). This marks
     * data and location unavailable, and the handler is always signalled, even when nothing is
     * cached.
     */
    public void getOldVehilceDataAndSet(String accountId, Handler mHandler) {
        NIGetRecentVehicleStatusDataResponseData vehicleReponseData = VehicleDataHolder
            .getInstance(mContext).getSavedVehicleData(accountId);
        setVehicleAvailableData(vehicleReponseData, false, accountId, mHandler);
    }

    /**
     * Handler-less variant, used by onBkFailed. When nothing is cached for the account, no state
     * changes.
     */
    public void getOldVehilceDataAndSet(String accountId) {
        NIGetRecentVehicleStatusDataResponseData vehicleReponseData = VehicleDataHolder
            .getInstance(mContext).getSavedVehicleData(accountId);
        setVehicleAvailableData(vehicleReponseData, false, accountId);
    }

    public void getOldVehilceData() {

    }

    /**
     * Reverse-geocodes the last known position when isLocationAvailable is set and both coordinate
     * strings are non-empty and pass checkGpsPoint. An out-of-range point, or location marked
     * unavailable, publishes the placeholder address at once. If either coordinate string is
     * empty, nothing is published.
     */
    private void getLocationAddress(boolean pushToWatch) {
        if (isLocationAvailable) {
            Point lpp = OldNavigateCdpLppHolder.getInstance(mContext).getLpp();
            String lngString = lpp.getLng();
            String latString = lpp.getLat();

            if (!OldCommonUtils.isEmpty(lngString) && !OldCommonUtils.isEmpty(latString)) {
                Double lngDouble = Double.parseDouble(lngString);
                Double latDouble = Double.parseDouble(latString);
                if (OldCommonUtils.checkGpsPoint(lngDouble, latDouble)) {
                    RequestGeoinfoManager manager = new RequestGeoinfoManager(mContext);
                    manager.requestAddress(lngString, latString, new ReverseAddressListener(
                        pushToWatch));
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
     * Puts the placeholder text from resources in the first field and empty strings in the others,
     * so address listeners get non-null parts.
     */
    private void setAddressUnavailable() {
        mCarAddr1State = OldCommonUtils.getTextString(mContext, R.string.txt_cnt_carinfo_location_details_261);
        mCarAddr2City = "";
        mCarAddr3Street = "";
        mCarAddrOther = "";
    }

    /**
     * Public entry point for the two-step manual refresh described in getOcuDataReport1.
     */
    public void refreshOcuData(final String refreshVSMessageId, final NetBaseListener inListener) {
        getOcuDataReport1(refreshVSMessageId, inListener);
    }

    public NIGetRecentVehicleStatusDataResponseData getVehicleData() {
        return vehicleData;
    }

    /**
     * Fresh data (newData true) marks data and location available and is cached per account;
     * cached data marks both unavailable. Outside demo mode, data for an account other than the
     * current one is dropped. Every path, including null data, ends by sending handler message 2.
     */
    public void setVehicleAvailableData(
            NIGetRecentVehicleStatusDataResponseData vehicleData, boolean newData,
            String accountId, Handler mHandler) {
        if (vehicleData != null) {
            if (newData) {
                setDataAvailable(true);
                isLocationAvailable = true;
                saveOldVehicleData(vehicleData, accountId);
            } else {
                setDataAvailable(false);
                isLocationAvailable = false;
            }
            // The availability flags and the cache are updated before this check, so they change
            // even when the data belongs to another account and is then dropped.
            if (!ModApp.getInstance().getDemo()) {
                if (!AppUserManager.getInstance().isCurrRequestByAccountId(accountId)) {
                    mHandler.sendEmptyMessage(2);
                    return;
                }
            }

            this.vehicleData = vehicleData;
            // 保存刷新时间
            Date refreshDate = vehicleData.getStatusReceived();
            // A status without a received time leaves the stored refresh time unchanged.
            if (refreshDate != null) {
                saveRefreshTimeSharedpreference(refreshDate);
            }

            if (vehicleData.getVehicleLocation() != null) {

                // Matches only exact "0" strings. For example, longitude "0" with latitude "0" is
                // replaced by the held position, with its direction as the course, while "0.0"
                // would be kept as it is.
                if ("0".equals(vehicleData.getVehicleLocation().getLongitude())
                        && "0".equals(vehicleData.getVehicleLocation().getLatitude())) {
                    Point lpp = OldNavigateCdpLppHolder.getInstance(mContext).getLpp();
                    NIVehicleLocation location = vehicleData.getVehicleLocation();
                    location.setLatitude(lpp.getLat());
                    location.setLongitude(lpp.getLng());
                    location.setCourse(String.valueOf(lpp.getDir()));
                    vehicleData.setVehicleLocation(location);
                    this.vehicleData = vehicleData;
                }

                // Writes the position back, possibly substituted above, so the holder has the
                // latest vehicle position used by the fail and ignore callbacks.
                OldNavigateCdpLppHolder.getInstance(mContext).setLpp(vehicleData.getVehicleLocation().getLongitude(),
                        vehicleData.getVehicleLocation().getLatitude(), vehicleData.getVehicleLocation().getCourse());
            }
        }

        mHandler.sendEmptyMessage(2);
    }

    /**
     * Same steps as the four-argument overload without the handler signal. It is used for cached
     * data, by onBkFailed and in demo mode.
     */
    public void setVehicleAvailableData(
            NIGetRecentVehicleStatusDataResponseData vehicleData, boolean newData,
            String accountId) {
        if (vehicleData != null) {
            if (newData) {
                setDataAvailable(true);
                isLocationAvailable = true;
                saveOldVehicleData(vehicleData, accountId);
            } else {
                setDataAvailable(false);
                isLocationAvailable = false;
            }
            if (!ModApp.getInstance().getDemo()) {
                if (!AppUserManager.getInstance().isCurrRequestByAccountId(accountId)) {
                    return;
                }
            }

            this.vehicleData = vehicleData;
            // 保存刷新时间
            Date refreshDate = vehicleData.getStatusReceived();
            if (refreshDate != null) {
                saveRefreshTimeSharedpreference(refreshDate);
            }

            if (vehicleData.getVehicleLocation() != null) {

                // Same all-"0" substitution as in the handler variant.
                if ("0".equals(vehicleData.getVehicleLocation().getLongitude())
                        && "0".equals(vehicleData.getVehicleLocation().getLatitude())) {
                    Point lpp = OldNavigateCdpLppHolder.getInstance(mContext).getLpp();
                    NIVehicleLocation location = vehicleData.getVehicleLocation();
                    location.setLatitude(lpp.getLat());
                    location.setLongitude(lpp.getLng());
                    location.setCourse(String.valueOf(lpp.getDir()));
                    vehicleData.setVehicleLocation(location);
                    this.vehicleData = vehicleData;
                }

                OldNavigateCdpLppHolder.getInstance(mContext).setLpp(vehicleData.getVehicleLocation().getLongitude(),
                        vehicleData.getVehicleLocation().getLatitude(), vehicleData.getVehicleLocation().getCourse());
            }
        }
    }

    /**
     * Stores the date as epoch milliseconds under REFRESH_TIME in the default
     * SharedPreferenceManager store; a null date stores nothing.
     */
    private void saveRefreshTimeSharedpreference(Date date) {
        if (date != null) {
            SharedPreferenceManager manager = new SharedPreferenceManager(mContext);
            manager.putLong(REFRESH_TIME, date.getTime());
            manager.commit();
        }
    }

    private Date getRefreshDateSharedpreference() {

        Date date = null;
        if (vehicleData != null) {
            date = vehicleData.getStatusReceived();
        }
        return date;
    }

    /**
     * Drops only the static reference. The next getInstance builds a new instance with empty
     * listener maps and no vehicle data, while references already held keep using the old
     * instance.
     */
    public void clearData() {
        itSelf = null;
    }

    /**
     * After this, and until new data is applied, getRefreshDate returns null and all three notify
     * methods skip every listener.
     */
    public void resetData() {
        vehicleData = null;
    }

    private void onBKSuccess() {
        stopTransIdThread();
        notifiListenersSuccess();
    }

    /**
     * Reloads cached data before notifying so listeners see the stored state. It passes a null
     * account id, so both the cache lookup and the current-account check receive null.
     */
    private void onBkFailed() {
        stopTransIdThread();
        getOldVehilceDataAndSet(null);
        notifiListenersFail();
    }

    /**
     * Used when the five-minute throttle blocks a fetch: state listeners get onIgonre with the
     * held position.
     */
    private void onBkin5min() {
        getOldVehilceData();
        notifiListenersIgnore();
    }

    /**
     * Calls onSuccess with the current data on each registered listener, and calls none when
     * vehicleData is null.
     */
    public void notifiListenersSuccess() {
        if (listeners != null && vehicleData != null) {
            Iterator<String> keysetIterator = listeners.keySet().iterator();

            while (keysetIterator.hasNext()) {
                VehicleStateListener listener = listeners.get(keysetIterator
                    .next());
                if (listener != null) {
                    listener.onSuccess(vehicleData);
                }
            }
        }
    }

    /**
     * Failure listeners receive the last held position from OldNavigateCdpLppHolder instead of the
     * status data.
     */
    private void notifiListenersFail() {
        if (listeners != null && vehicleData != null) {
            Iterator<String> keysetIterator = listeners.keySet().iterator();

            while (keysetIterator.hasNext()) {
                VehicleStateListener listener = listeners.get(keysetIterator
                    .next());
                if (listener != null) {
                    listener.onFail(OldNavigateCdpLppHolder.getInstance(mContext).getLpp());
                }
            }
        }
    }

    private void notifiListenersIgnore() {
        if (listeners != null && vehicleData != null) {
            Iterator<String> keysetIterator = listeners.keySet().iterator();

            while (keysetIterator.hasNext()) {
                VehicleStateListener listener = listeners.get(keysetIterator
                    .next());
                if (listener != null) {
                    listener.onIgonre(OldNavigateCdpLppHolder.getInstance(mContext).getLpp());
                }
            }
        }
    }

    private void stopTransIdThread() {
    }

    /**
     * A second registration under the same key replaces the first. A null map is not possible
     * after construction, so the guard always passes.
     */
    public void addVehicleStateListener(VehicleStateListener listener,
                                        String key) {
        if (listeners != null) {
            listeners.put(key, listener);
        }
    }

    public void removeVehilceStateLister(String activityName) {
        if (listeners != null) {
            listeners.remove(activityName);
        }
    }

    /**
     * Listeners registered here are called only from onBKAddressSuccess.
     */
    public void addVehicleAddressListener(VehicleAddressListener listener,
                                          String activityName) {
        if (addressListeners != null) {
            addressListeners.put(activityName, listener);
        }
    }

    public void removeVehilceAddressLister(String activityName) {
        if (addressListeners != null) {
            addressListeners.remove(activityName);
        }
    }

    /**
     * Passes whatever the four address fields currently hold, which may be the placeholder set by
     * setAddressUnavailable.
     */
    private void onBKAddressSuccess() {
        if (addressListeners != null) {
            Iterator<String> keysetIterator = addressListeners.keySet()
                .iterator();

            while (keysetIterator.hasNext()) {
                VehicleAddressListener listener = addressListeners
                    .get(keysetIterator.next());
                if (listener != null) {
                    listener.onSuccess(mCarAddr1State, mCarAddr2City,
                        mCarAddr3Street, mCarAddrOther);
                }
            }
        }
    }

    /**
     * Status 0 with an admin region fills the four fields, notifies address listeners and marks
     * the address available. Status 0 without a region returns with the fields untouched. A
     * non-zero status returns untouched when pushToWatch is set. Otherwise, and for any error or
     * unexpected reply, the fields get the placeholder and availability is cleared.
     */
    private class ReverseAddressListener extends NetBaseListener {

        private boolean pushToWatch;

        /**
         * @param pushToWatch 要赋值给手表的
         */
        public ReverseAddressListener(boolean pushToWatch) {
            this.pushToWatch = pushToWatch;
        }

        public void onPreExecute() {
        }

        public void onCallback(NetBaseResponse response) {
            if (response != null) {

                if (response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK) {
                    if (response.getResponse() != null
                        && response.getResponse() instanceof NIReverseAddressResponse) {
                        NIReverseAddressResponse rgcres = (NIReverseAddressResponse) response
                            .getResponse();
                        int resCode = rgcres.getStatus();

                        if (resCode == 0) {
                            // 地址
                            rgcres.getDetail();
                            // A status-0 reply without an admin region skips this block and
                            // returns below, keeping the previous address and availability.
                            if (rgcres.getAdminregion() != null) {
                                mCarAddr1State = rgcres.getAdminregion()
                                    .getProvname();
                                mCarAddr2City = rgcres.getAdminregion()
                                    .getCityname();
                                mCarAddr3Street = rgcres.getAdminregion()
                                    .getDistname();
                                mCarAddrOther = OldCommonUtils.trimNull(NavigateStaticData
                                    .getInstance(mContext)
                                    .getOtherRgcLocationAddress(rgcres));
                                // Listeners are notified before availability is set, so
                                // isAddrAvailable still returns its previous value during their
                                // callbacks.
                                onBKAddressSuccess();

                                setAddrAvailable(true);
                            }
                            return;
                        }
                        if (pushToWatch) {
                            return;
                        }
                    }
                }
            }
            // Unlike the other placeholder paths, address listeners are not notified here; only
            // the fields and the flag change.
            setAddressUnavailable();
            setAddrAvailable(false);
        }
    }

    /**
     * Returns OPEN if any of the four side doors is open. Otherwise it returns LOCK when the
     * central lock reports CLOSED_LOCKED and UNLOCK for any other central-lock state. Null data or
     * a null door list gives LOCK. For example, all doors closed with the central lock unlocked
     * yields 2.
     */
    public int getDoorState(NIGetRecentVehicleStatusDataResponseData vehicleData) {
        int state = DOOR_STATE_LOCK;
        if (vehicleData != null && vehicleData.getDoorStateList() != null) {
            CarInfoDorosAndLightsManager cdalManager = new CarInfoDorosAndLightsManager(
                ModApp.getInstance().getApplicationContext());
            if (cdalManager.checkDoorStatusOpen(
                vehicleData.getDoorStateList(), NIDoorStateDoorIdEnum.FRONT_LEFT_DOOR)
                || cdalManager.checkDoorStatusOpen(
                vehicleData.getDoorStateList(),
                NIDoorStateDoorIdEnum.FRONT_RIGHT_DOOR)
                || cdalManager.checkDoorStatusOpen(
                vehicleData.getDoorStateList(), NIDoorStateDoorIdEnum.REAR_LEFT_DOOR)
                || cdalManager.checkDoorStatusOpen(
                vehicleData.getDoorStateList(), NIDoorStateDoorIdEnum.REAR_RIGHT_DOOR)) {
                state = DOOR_STATE_OPEN;
            } else {
                if (cdalManager.checkDoorStatus(
                    vehicleData.getDoorStateList(),
                    NIDoorStateDoorIdEnum.CENTRAL_LOCK,
                    NIDoorStateDoorStatusEnum.CLOSED_LOCKED)) {
                    state = DOOR_STATE_LOCK;
                } else {
                    state = DOOR_STATE_UNLOCK;
                }
            }
        }

        return state;
    }

    /**
     * Stamps the current time in the current account's refresh-button file. checkInTimes then
     * returns true for the next POLLING_PERIOD.
     */
    public void saveRefreshTime(Context context) {
        String accountId = AppUserManager.getInstance().getCurrAccountId();
        String sharedPreferencesName = REFRESH_BTN_SHARED_PREFERENCES_NAME + accountId;
        SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= sharedPreferences.edit();
        editor.putLong(REFRESH_TIME_SHARED_PREFERENCES_NAME, System.currentTimeMillis());
        editor.commit();
    }

    /**
     * Resolves the current account and clears its file, as the two-argument overload does.
     */
    public void clearRefreshTime(Context context) {
        String accountId = AppUserManager.getInstance().getCurrAccountId();
        clearRefreshTime(context, accountId);
    }

    public void clearRefreshTime(Context context, String accountId) {
        // A null account id is concatenated as "null", so it addresses a separate file instead of
        // failing.
        String sharedPreferencesName = REFRESH_BTN_SHARED_PREFERENCES_NAME + accountId;
        SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= sharedPreferences.edit();
        // Empties the whole per-account file, so getRefreshTime returns 0 afterwards.
        editor.clear();
        editor.commit();
    }
    public long getRefreshTime(Context context) {
        String accountId = AppUserManager.getInstance().getCurrAccountId();
        String sharedPreferencesName = REFRESH_BTN_SHARED_PREFERENCES_NAME + accountId;
        SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        // Epoch milliseconds of the last stamp, or 0 when the file was never stamped or was
        // cleared.
        return sharedPreferences.getLong(REFRESH_TIME_SHARED_PREFERENCES_NAME, 0);
    }

    /*
     * 3分钟之内不允许重复刷新车辆数据
     */
    public boolean checkInTimes(Context context) {
        // True while fewer than POLLING_PERIOD ms have passed since the stamp. A stamp 120,000 ms
        // old gives true, one 180,000 ms old gives false, and a missing stamp (0) gives false.
        boolean isInTimes = true;
        long lastTime = getRefreshTime(context);
        if (!(System.currentTimeMillis() - lastTime < POLLING_PERIOD)) {
            isInTimes = false;
        }
        LogUtils.println("carInfo isInTimes " + isInTimes + " t:" + ((System.currentTimeMillis() - lastTime)));
        return isInTimes;
    }

    public boolean isDoorOpen(int doorState) {
        return doorState == DOOR_STATE_OPEN;
    }

    public boolean isDoorUnlock(int doorState) {
        return doorState == DOOR_STATE_UNLOCK;
    }

    public boolean isRefeshLock() {
        return isRefeshLock;
    }

    public void setRefeshLock(boolean isRefeshLock) {
        this.isRefeshLock = isRefeshLock;
    }

    /**
     * Static, so it holds the manager explicitly. On success it stamps the per-account fetch time
     * that starts the five-minute throttle, then reports success. Failure and exception both go
     * through onBkFailed. The optional position listener receives the held position after the
     * state listeners.
     */
    private static final class GetUnifiedVehicleStatusListener implements IUnifiedVehicleStatusManager.GetUnifiedVehicleStatusListener {

        private CarInfoStaticDataManager carInfoStaticDataManager;
        private VehiclePositionListener vehiclePositionListener;

        public GetUnifiedVehicleStatusListener(CarInfoStaticDataManager carInfoStaticDataManager, VehiclePositionListener vehiclePositionListener) {
            this.carInfoStaticDataManager = carInfoStaticDataManager;
            this.vehiclePositionListener = vehiclePositionListener;
        }

        @Override
        public void onSuccess() {
            // Stamped before notifying, so a listener that immediately asks again is throttled.
            saveGetVehicleStatusTimestamp();
            carInfoStaticDataManager.onBKSuccess();
            if (vehiclePositionListener != null) {
                vehiclePositionListener.onSuccess(OldNavigateCdpLppHolder.getInstance(mContext).getLpp());
            }
        }

        @Override
        public void onFailed(String responseCode) {
            carInfoStaticDataManager.onBkFailed();
            if (vehiclePositionListener != null) {
                vehiclePositionListener.onFail(OldNavigateCdpLppHolder.getInstance(mContext).getLpp());
            }
        }

        @Override
        public void onException() {
            carInfoStaticDataManager.onBkFailed();
            if (vehiclePositionListener != null) {
                vehiclePositionListener.onFail(OldNavigateCdpLppHolder.getInstance(mContext).getLpp());
            }
        }

        /**
         * Uses the same key format that isCanUpdateLPP reads, built from the account that is
         * current when the callback runs.
         */
        private void saveGetVehicleStatusTimestamp() {
            SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager(mContext, Context.MODE_PRIVATE);
            sharedPreferenceManager.putLong(GET_VEHICLE_STATUS_PREFERENCES_NAME_PREFIX + AppUserManager.getInstance().getCurrAccountId(),
                System.currentTimeMillis());
            sharedPreferenceManager.commit();
        }
    }

    /**
     * True when more than 300,000 ms have passed since the last successful unified fetch. With no
     * stamp the difference is the current epoch time, so the result is true.
     */
    private boolean isCanUpdateLPP() {
        SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager(mContext, Context.MODE_PRIVATE);
        long ts = sharedPreferenceManager.getLong(GET_VEHICLE_STATUS_PREFERENCES_NAME_PREFIX + AppUserManager.getInstance().getCurrAccountId(), 0L);
        return (System.currentTimeMillis() - ts) > 5 * 60 * 1000;
    }

    public void getServiceCacheLPP(VehiclePositionListener listener, String accId) {
        getServiceCacheLPP(listener, accId, false);
    }

    /**
     * Demo mode applies bundled demo data. Otherwise data is fetched live, limited by
     * isCanUpdateLPP unless forceRefresh is set.
     */
    public void getServiceCacheLPP(VehiclePositionListener listener, String accId, boolean forceRefresh) {
        if (ModApp.getInstance().getDemo()) {
            getServiceCacheLPPInDemo(listener, accId);
        }
        else {
            getServiceCacheLPPNotInDemo(listener, forceRefresh);
        }
    }

    /**
     * Applies the demo data as fresh under accId and reports success synchronously, without any
     * network request.
     */
    private void getServiceCacheLPPInDemo(VehiclePositionListener listener, String accId) {
        // in demo mode
        setVehicleAvailableData(VehicleDataHolder.getInstance(mContext).getDemoVehicleData().getData(), true,
            accId);
        onBKSuccess();
        if (listener != null) {
            listener.onSuccess(OldNavigateCdpLppHolder.getInstance(mContext).getLpp());
        }
    }

    /**
     * A missing top activity counts as connected. Only a known top activity reporting no network
     * takes the failure path.
     */
    private void getServiceCacheLPPNotInDemo(VehiclePositionListener listener, boolean forceRefresh) {
        if (null == BaseActivity.getTopVWActivity()
            || BaseActivity.getTopVWActivity().hasNetwork()) {
            // in connection
            if (forceRefresh || isCanUpdateLPP()) {
                // A new manager per request; its outcome arrives in
                // GetUnifiedVehicleStatusListener.
                IUnifiedVehicleStatusManager unifiedVehicleStatusManager = new UnifiedVehicleStatusManagerImpl();
                final String userId = ModApp.getAppUserName();
                final String accountId = AppUserManager.getInstance().getCurrAccountId();
                unifiedVehicleStatusManager.requestGetUnifiedVehicleStatusData(userId, accountId,
                    new GetUnifiedVehicleStatusListener(this, listener));
            }
            else {
                // Within five minutes of the last successful fetch no request is sent, and both
                // listener kinds get an ignore callback with the held position.
                onBkin5min();
                if (listener != null) {
                    listener.onIgonre(OldNavigateCdpLppHolder.getInstance(mContext).getLpp());
                }
            }
        }
        else {
            // no connection
            onBkFailed();
            // The position listener gets the held position after state listeners have been told of
            // the failure.
            if (listener != null) {
                listener.onFail(OldNavigateCdpLppHolder.getInstance(mContext).getLpp());
            }
        }
    }
}
