/*
 * Fetches and updates per-account vehicle notification settings through the remote service and
 * mirrors the fetched settings into the local settings store. A read builds a request from the
 * resolved account's TCU id, account id and VIN, and its listener converts the response into
 * stored settings and notification-type rows before notifying the caller. An update posts a SOAP
 * XML document over an async task, and a "2000" response code triggers three follow-ups:
 * re-reading the settings, re-sending the stored speed alert, and re-sending the stored enabled
 * geofence. The settings store is a static field that init swaps between a demo and a real
 * implementation, so getInstance must run before any request.
 */
package de.tellero.carnet.oldapp.manage.manager;

import android.text.TextUtils;

import com.brivebex.vzt.library.task.BaseResponseHandler;
import com.brivebex.vzt.library.task.HttpCommonInfo;
import com.brivebex.vzt.library.task.HttpXmlUtils;
import com.brivebex.vzt.library.task.SoapResponseXml;
import com.brivebex.vzt.library.task.VWNewAsyncTask;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseHeader;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.listener.NIDemoResponseListener;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.net.business.manage.geofence.creategeofence.been.NICreateGeofenceConfig;
import com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.been.NISpeedAlertConfig;
import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIGetVehicleSettingsRequest;
import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIGetVehicleSettingsRequestData;
import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIGetVehicleSettingsResponseData;
import com.qualatra.vw.net.business.manage.vehiclemanagement.updatevehiclesettings.been.NIUpdateVehicleSettingsRequestData;
import com.qualatra.vw.net.business.manage.vehiclemanagement.updatevehiclesettings.been.NIUpdateVehicleSettingsResponseData;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.base.CustomFalNetBaseListener;
import de.tellero.carnet.oldapp.manage.model.BoundaryDataManager;
import de.tellero.carnet.oldapp.manage.model.DBManageNotiTypeData;
import de.tellero.carnet.oldapp.manage.model.DBVehicleSettingsData;
import de.tellero.carnet.oldapp.manage.model.DemoManageVehicleSettingsDaoImpl;
import de.tellero.carnet.oldapp.manage.model.IManageVehicleSettingsDao;
import de.tellero.carnet.oldapp.manage.model.ManageVehicleSettingsDaoImpl;
import de.tellero.carnet.oldapp.manage.model.SpeedDataManager;
import de.tellero.carnet.oldapp.manage.utils.ManageCommon;
import de.tellero.carnet.oldapp.manage.utils.ManageUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>服务,处理访问网络之类的业务,并将请求结果通过listener传出。</p>
 */
public class NotificationRequestManager {
    private final static String TAG = NotificationRequestManager.class.getSimpleName();

    /**
     * Created lazily by getInstance and then kept for the life of the process.
     */
    private static NotificationRequestManager itSelf;
    /**
     * Static, so every caller sees the same loading state; this class only exposes it through the
     * getter and setter and never sets it itself.
     */
    private static boolean reqVehicleSettingsLoading = false;
    /**
     * Shared by all requests and reassigned on every getInstance call, so it always follows the
     * current demo setting; the demo listener and the response listener both read it when a
     * response arrives, not when the request is built.
     */
    private static IManageVehicleSettingsDao iManageVehicleSettingsDao;

    public static boolean isReqVehicleSettingsLoading() {
        return reqVehicleSettingsLoading;
    }

    public static void setReqVehicleSettingsLoading(boolean reqVehicleSettingsLoading) {
        NotificationRequestManager.reqVehicleSettingsLoading = reqVehicleSettingsLoading;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; init runs on every
     * call, not just the first, so a change of demo mode takes effect on the next getInstance.
     */
    public static synchronized NotificationRequestManager getInstance() {
        if (itSelf == null) {
            itSelf = new NotificationRequestManager();
        }

        itSelf.init();

        return itSelf;
    }

    public void init() {
        // region 初始化车辆管理数据库操作对象 - if-else
        if (ModApp.getInstance().getDemo()) {
            iManageVehicleSettingsDao = new DemoManageVehicleSettingsDaoImpl();
        } else {
            iManageVehicleSettingsDao = new ManageVehicleSettingsDaoImpl();
        }
        // endregion
    }

    /**
     * Takes the demo flag from the app; unboxing with booleanValue throws if the app returns a
     * null flag.
     */
    public void getVehicleSettingsRequestService(NotiVehiSettingListener notiVehiSettingListener, String accId) {
        getVehicleSettingsRequestService(notiVehiSettingListener, accId, ModApp.getInstance().getDemo().booleanValue());
    }

    /**
     * The accId is also passed to the response listener so the stored settings are keyed to the
     * same account the request was built for.
     */
    public void getVehicleSettingsRequestService(NotiVehiSettingListener notiVehiSettingListener, String accId, boolean isDemo) {
        // 设置请求体_region
        NIGetVehicleSettingsRequest request = new NIGetVehicleSettingsRequest();
        NIGetVehicleSettingsRequestData data = new NIGetVehicleSettingsRequestData();
        NIAccount account;

        // A null or empty accId means the currently selected account; otherwise the account is
        // looked up by id.
        if (TextUtils.isEmpty(accId)) {
            account = AppUserManager.getInstance().getCurrAccount();
        } else {
            account = AppUserManager.getInstance().getAccountByAccountId(accId);
        }

        // If the account or its info is missing, the ids stay empty strings and the request is
        // still sent with those empty values.
        String tcuId = "", accountId = "", vin = "";

        if (account != null) {
            if (account.getAccountInfo() != null) {
                tcuId = account.getAccountInfo().getTcuid();
                accountId = account.getAccountInfo().getAccountId();
                vin = account.getAccountInfo().getVin();
            }
        }

        data.setAccountId(accountId);
        data.setTcuid(tcuId);
        data.setVin(vin);
        data.setUserId(ModApp.getAppUserName());
        // Requests every alert type in one call, matching the update path, which also sends "all".
        data.setAlertType("all");
        request.setData(data);
        request.setDemoMode(isDemo);
        request.setTimeout(120000);
        // In demo mode the service asks this callback for a canned response instead of calling the
        // network; a null store yields a null response.
        request.setDemoResponseListener(new NIDemoResponseListener() {
            @Override
            public NIBaseResponse getResponse() {
                return iManageVehicleSettingsDao != null ?
                        iManageVehicleSettingsDao.getGetVehicleSettingsResponse(accId) : null;
            }
        });
        // endregion

        NIVWTspService.getInstance().getVehicleSettings(request,
                new GetVehicleSettingsListener(notiVehiSettingListener, accId));
    }

    /**
     * Same as the four-argument form, with demo mode taken from the app.
     */
    public void updateVehicleSettingsRequestService(NotiVehiSettingListener notiVehiSettingListener, String accId,
                                                    NIUpdateVehicleSettingsRequestData updateVehicleSettingsRequestData) {
        updateVehicleSettingsRequestService(notiVehiSettingListener, accId, updateVehicleSettingsRequestData,
                ModApp.getInstance().getDemo().booleanValue());
    }

    /**
     * Unlike the read path, this builds the SOAP envelope by hand and sends it through an async
     * task instead of the service singleton.
     */
    public void updateVehicleSettingsRequestService(NotiVehiSettingListener notiVehiSettingListener, String accId,
                                                    NIUpdateVehicleSettingsRequestData updateVehicleSettingsRequestData, final boolean isDemo) {
        // 设置请求体_region
        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);// CERT
        String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);// SECURITY

        // Header fields for the XML; transactionId and timestamp are generated fresh for each
        // call.
        Map<String, String> map = new HashMap<String, String>();
        map.put("api_key", HttpCommonInfo.Api_Key);
        map.put("security", security);
        map.put("sourceName", HttpCommonInfo.SOURCENAME);
        map.put("transactionId", HttpCommonInfo.getTranceId());
        map.put("timestamp", HttpCommonInfo.getTranceTimestamp());
        map.put("organization", HttpCommonInfo.ORGANIZATION);
        map.put("region", HttpCommonInfo.REGION);
        map.put("applicationName", HttpCommonInfo.APPLICATIONNAME);

        map.put("LicensePlate", "CAZ1234");
        map.put("AlertType", "all");

        // Obtain the XML
        String xml = HttpXmlUtils.getUpdateVehicleSettingsRequestXml(map, updateVehicleSettingsRequestData);
        LogUtils.eInfo("UpdateVehicleSettingsV2===", "====xml===" + xml);

        // The handler runs when the async task finishes; the caller's listener is only reached
        // through the follow-up fetch or through onFail.
        VWNewAsyncTask.execute(HttpCommonInfo.VehicleManagementServiceV6_0, xml, cert,
                HttpCommonInfo.ContentType, HttpCommonInfo.Operations_UpdateVehicleSettingsV2, new BaseResponseHandler() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.eInfo("UpdateVehicleSettingsV2===", "====response===" + response);
                        if (response != null) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put(SoapResponseXml.bodyOne, "UpdateVehicleSettingsV2Response");
                            map.put(SoapResponseXml.bodyTwo, "UpdateVehicleSettingsResponseV2");

                            // The same response is parsed twice, once for the null check and once
                            // for the comparison; only the exact code "2000" counts as success,
                            // and any other code ends the flow without notifying the caller.
                            if (SoapResponseXml.getResponseCodeData(response, map) != null) {
                                if ("2000".equals(SoapResponseXml.getResponseCodeData(response, map))) {
                                    LogUtils.eInfo("UpdateVehicleSettingsV2===2000", "====response===" + response);
                                    // The fresh settings fetch reports the outcome to the caller;
                                    // the speed and geofence re-sends run alongside it and report
                                    // to nobody.
                                    getUpdateVehicleSettingsRequestService(notiVehiSettingListener, accId, isDemo);
                                    updateSpeedService(accId, isDemo);
                                    updateGeofenceService(accId, isDemo);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail() {
                        // A transport failure carries no response code, so null is passed to get
                        // the generic message.
                        if (notiVehiSettingListener != null) {
                            notiVehiSettingListener.onFail(ManageUtils.getVehiSetNotiTextByErrorCode(null));
                        }
                    }
                });
    }

    /**
     * Wraps the caller's listener in one that ignores onPreExecute, so after an update the caller
     * hears only the success or failure of the re-read; a null caller listener is allowed.
     */
    private void getUpdateVehicleSettingsRequestService(NotiVehiSettingListener notiVehiSettingListener, String accId, boolean isDemo) {
        getVehicleSettingsRequestService(new NotiVehiSettingListener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess() {
                if (notiVehiSettingListener != null) {
                    notiVehiSettingListener.onSuccess();
                }
            }

            @Override
            public void onFail(String msg) {
                if (notiVehiSettingListener != null) {
                    notiVehiSettingListener.onFail(msg);
                }
            }
        }, accId, isDemo);
    }

    /**
     * Re-sends the locally stored speed alert with a null listener, so its outcome is not
     * reported.
     */
    private void updateSpeedService(String accId, boolean isDemo) {
        SpeedDataManager speedDataManager = SpeedDataManager.getInstance();
        // Loads the stored alert from the database first; the getters below read what this call
        // loaded.
        speedDataManager.readDBSpeedAlertData();

        String alertEnable = speedDataManager.getAlertEnableTxt();
        String maxSpeed = speedDataManager.getMaxSpeed();

        // Writes the loaded enable text and max speed back as UI data, presumably so the config
        // built next reflects them.
        speedDataManager.saveUIData(alertEnable, maxSpeed);

        NISpeedAlertConfig speedAlertConfig = speedDataManager.getSpeedAlertConfig();

        // No config means nothing stored to send, so no request is made.
        if (speedAlertConfig != null) {
            SpeedRequestManager.getInstance().saveActiveSpeedAlertRequestService(null,
                    accId, speedAlertConfig, isDemo);
        }
    }

    /**
     * Re-sends the stored enabled geofence the same way, with a null listener and only when a
     * config exists.
     */
    private void updateGeofenceService(String accId, boolean isDemo) {
        BoundaryDataManager boundaryDataManager = BoundaryDataManager.getInstance();
        // Must run before getCreateGeofenceConfig, which builds its result from the data loaded
        // here.
        boundaryDataManager.readDBEnabledBoundaryData();

        NICreateGeofenceConfig geofenceConfig = boundaryDataManager.getCreateGeofenceConfig();

        if (geofenceConfig != null) {
            BoundaryRequestManager.getInstance().saveGeofenceRecordRequestService(null,
                    accId, geofenceConfig, isDemo);
        }
    }

    /**
     * Adapts service callbacks for a settings read to the caller's listener and stores successful
     * results under the given account.
     */
    private final class GetVehicleSettingsListener extends CustomFalNetBaseListener<NIGetVehicleSettingsResponseData> {
        private NotiVehiSettingListener notiVehiSettingListener;
        private String accId;

        public GetVehicleSettingsListener(NotiVehiSettingListener notiVehiSettingListener, String accId) {
            this.notiVehiSettingListener = notiVehiSettingListener;
            this.accId = accId;
        }

        @Override
        public void onPreExecute() {
            // Forwarded only for direct reads; the post-update wrapper drops it.
            if (notiVehiSettingListener != null) {
                notiVehiSettingListener.onPreExecute();
            }
        }

        @Override
        public void onResponseSuccess(NIFalBaseResponseHeader header, NIGetVehicleSettingsResponseData data,
                                      Map<String, Object> extraData) {
            // A success header with no body is treated as a failure with the generic message, and
            // nothing is stored.
            if (data == null) {
                if (notiVehiSettingListener != null) {
                    notiVehiSettingListener.onFail(ManageUtils.getVehiSetNotiTextByErrorCode(null));
                }
                return;
            }

            // The settings are saved before onSuccess fires, so a listener that reloads from the
            // store sees the new data.
            DBVehicleSettingsData dbNotiVehiSetData = ManageCommon.notiVehiSetResponseDataToDBData(data, accId);
            iManageVehicleSettingsDao.saveVehicleSettingsListData(dbNotiVehiSetData);

            // Emails, phones and mobile-app entries are merged into one notification-type list for
            // this account, then converted and saved per account.
            List<DBManageNotiTypeData> notiTypeDataList = ManageCommon.getNotiTypeDataListByVehicleSettingsList(data.getEmailsList(), data.getPhoneList(), data.getMobileAppList(), accId, null);
            iManageVehicleSettingsDao.saveNotiTypeListData(ManageCommon.manageToNotiTypeData(notiTypeDataList), accId);

            if (notiVehiSettingListener != null) {
                notiVehiSettingListener.onSuccess();
            }
        }

        @Override
        public void onResponseFail(NIFalBaseResponseHeader header, Map<String, Object> extraData) {
            // The service puts the error code under "RESPONSE_CODE"; it is mapped to a user
            // message, and a null code gives the generic text.
            String responseCode = (String) extraData.get("RESPONSE_CODE");
            String speedErrMsg = ManageUtils.getVehiSetNotiTextByErrorCode(responseCode);

            if (notiVehiSettingListener != null) {
                notiVehiSettingListener.onFail(speedErrMsg);
            }
        }

        @Override
        public void onResponseException(NIBusinessException exception) {
            // Exceptions carry no usable code here, so the generic message is used, as in onFail
            // of the update path.
            if (notiVehiSettingListener != null) {
                notiVehiSettingListener.onFail(ManageUtils.getVehiSetNotiTextByErrorCode(null));
            }
        }
    }

    private final class UpdateVehicleSettingsListener extends CustomFalNetBaseListener<NIUpdateVehicleSettingsResponseData> {
        private NotiVehiSettingListener notiVehiSettingListener;
        private String accId;
        private boolean isDemo;

        public UpdateVehicleSettingsListener(NotiVehiSettingListener notiVehiSettingListener, String accId, boolean isDemo) {
            this.notiVehiSettingListener = notiVehiSettingListener;
            this.accId = accId;
            this.isDemo = isDemo;
        }

        @Override
        public void onResponseSuccess(NIFalBaseResponseHeader header, NIUpdateVehicleSettingsResponseData data,
                                      Map<String, Object> extraData) {
            getUpdateVehicleSettingsRequestService(notiVehiSettingListener, accId, isDemo);
            updateSpeedService(accId, isDemo);
            updateGeofenceService(accId, isDemo);

        }

        @Override
        public void onResponseFail(NIFalBaseResponseHeader header, Map<String, Object> extraData) {
            String responseCode = (String) extraData.get("RESPONSE_CODE");
            String speedErrMsg = ManageUtils.getVehiSetNotiTextByErrorCode(responseCode);

            if (notiVehiSettingListener != null) {
                notiVehiSettingListener.onFail(speedErrMsg);
            }
        }

        @Override
        public void onResponseException(NIBusinessException exception) {
            if (notiVehiSettingListener != null) {
                notiVehiSettingListener.onFail(ManageUtils.getVehiSetNotiTextByErrorCode(null));
            }
        }
    }
}
