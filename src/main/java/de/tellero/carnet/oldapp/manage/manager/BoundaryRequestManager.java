/*
 * Creates, deletes and lists geofence boundary records for a vehicle account, and reports each
 * outcome through BoundaryListener callbacks. Every request first resolves tcuId, accountId and
 * vin from the given account id, or from the current account when it is empty. A create goes
 * through NIVWTspService, and on response code "2000" it chains into the SOAP GetGeofenceRecords
 * call, which writes the returned boundaries and their notification types through the DAO that
 * init chose. A delete sends both a TSP request and a SOAP request and lets only the first success
 * reach the caller. The DAO is a static field that is reassigned on every getInstance call, so it
 * is shared by all callers and by the inner listeners.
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
import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.listener.NIDemoResponseListener;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.net.business.manage.geofence.creategeofence.been.NICreateGeofenceConfig;
import com.qualatra.vw.net.business.manage.geofence.creategeofence.been.NICreateGeofenceRequest;
import com.qualatra.vw.net.business.manage.geofence.creategeofence.been.NICreateGeofenceRequestData;
import com.qualatra.vw.net.business.manage.geofence.creategeofence.been.NICreateGeofenceResponse;
import com.qualatra.vw.net.business.manage.geofence.creategeofence.been.NIGeofenceData;
import com.qualatra.vw.net.business.manage.geofence.deleteGeofence.bean.NIDelGeofenceRequest;
import com.qualatra.vw.net.business.manage.geofence.deleteGeofence.bean.NIDelGeofenceRequestData;
import com.qualatra.vw.net.business.manage.geofence.deleteGeofence.bean.NIDelGeofenceResponse;
import com.qualatra.vw.net.business.manage.geofence.getgeofencerecords.been.NIGetGeofenceRecordsResponse;
import com.qualatra.vw.net.business.manage.geofence.getgeofencerecords.been.NIGetGeofenceRecordsResponseData;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.base.NetBaseListener;
import de.tellero.carnet.oldapp.base.NetBaseResponse;
import de.tellero.carnet.oldapp.manage.model.DBBoundaryData;
import de.tellero.carnet.oldapp.manage.model.DBManageNotiTypeData;
import de.tellero.carnet.oldapp.manage.model.DemoBoundaryDataFactory;
import de.tellero.carnet.oldapp.manage.model.DemoManageBoundaryDaoImpl;
import de.tellero.carnet.oldapp.manage.model.IManageBoundaryDao;
import de.tellero.carnet.oldapp.manage.model.ManageBoundaryDaoImpl;
import de.tellero.carnet.oldapp.manage.utils.ManageCommon;
import de.tellero.carnet.oldapp.manage.utils.ManageUtils;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;
import de.tellero.carnet.oldapp.utils.OldLogUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class BoundaryRequestManager {

    private static final String TAG = BoundaryRequestManager.class.getSimpleName();
    /**
     * Single shared instance, created lazily inside the synchronized getInstance.
     */
    private static BoundaryRequestManager itSelf;

    /**
     * Static and shared by every request and inner listener. It is chosen by init, so it holds
     * whichever implementation the most recent getInstance call picked, demo or real.
     */
    private static IManageBoundaryDao iManageBoundaryDao;

    /**
     * No method in this class changes this flag. Callers set and read it through the two accessors
     * below.
     */
    private static boolean reqBoundaryLoading = false;


    // Data Not Exist
    private final static String RESPONSE_CODE_NOT_DATA = "1003";

    public static boolean isReqBoundaryLoading() {
        return reqBoundaryLoading;
    }

    public static void setReqBoundaryLoading(boolean reqBoundaryLoading) {
        BoundaryRequestManager.reqBoundaryLoading = reqBoundaryLoading;
    }

    /**
     * getInstance
     *
     * @return instance
     */
    public static synchronized BoundaryRequestManager getInstance() {
        // The class lock on getInstance keeps two threads from each creating an instance.
        if (itSelf == null) {
            itSelf = new BoundaryRequestManager();
        }
        // init runs on every call, not only on first creation. A change in the app's demo flag is
        // therefore picked up on the next getInstance, and each call installs a new DAO object.
        itSelf.init();
        return itSelf;
    }

    private void init() {
        // Demo mode gets DemoManageBoundaryDaoImpl, otherwise ManageBoundaryDaoImpl. Both are
        // stored in the static iManageBoundaryDao.
        if (ModApp.getInstance().getDemo()) {
            iManageBoundaryDao = new DemoManageBoundaryDaoImpl();
        } else {
            iManageBoundaryDao = new ManageBoundaryDaoImpl();
        }
    }

    /**
     * 获得创建围栏操作类型
     * operationType
     * 围栏未启用时为"DEACTIVATE"，否则为"ACTIVATE"
     *
     * @return
     */
    private String getCreateOperation(NICreateGeofenceConfig nICreateGeofenceConfig) {
        // Default result. A null config, or a config without geofence data, is sent as "ACTIVATE".
        String operationType = "ACTIVATE";

        if (nICreateGeofenceConfig != null
                && nICreateGeofenceConfig.getGeofenceData() != null) {
            NIGeofenceData geofenceData = nICreateGeofenceConfig.getGeofenceData();
            // When OldCommonUtils.toBoolean reports the enabled value as false, the operation
            // becomes "DEACTIVATE". For example, a fence built with enabled "false" is sent as
            // DEACTIVATE.
            if (!OldCommonUtils.toBoolean(geofenceData.getEnabled())) {
                operationType = "DEACTIVATE";
            }
        }


        return operationType;
    }

    /**
     * 删除围栏（电子）
     *
     * @param boundaryListener
     * @param accId
     * @param rowId
     */
    public void delGeofenceBoundaryRecordRequestService(final BoundaryListener boundaryListener,
                                                        String accId, String rowId) {
        // Uses the app's current demo flag as the isDemo argument.
        delGeofenceBoundaryRecordRequestService(boundaryListener, accId, rowId,
                ModApp.getInstance().getDemo());
    }

    /**
     * delete Geofence Record Request Service
     *
     * @param boundaryListener
     * @param accId
     * @param rowId
     */
    public void delGeofenceBoundaryRecordRequestService(final BoundaryListener boundaryListener,
                                                        String accId, String rowId, boolean isDemo) {
        // Builds the TSP delete request, then also issues a SOAP DeleteGeofenceRecords request for
        // the same rowId. The caller's listener is wrapped so that it sees at most one success.
        NIDelGeofenceRequest nIDelGeofenceRequest = new NIDelGeofenceRequest();
        NIDelGeofenceRequestData nIDelGeofenceRequestData = new NIDelGeofenceRequestData();

        NIAccount nIAccount = null;
        // A null or empty accId falls back to the currently selected account. Any other value is
        // looked up by account id.
        if (TextUtils.isEmpty(accId)) {
            nIAccount = AppUserManager.getInstance().getCurrAccount();
        } else {
            nIAccount = AppUserManager.getInstance().getAccountByAccountId(
                    accId);
        }
        // If the account or its info cannot be found, these stay empty strings and are sent as
        // they are; the request is not abandoned.
        String tcuId = "";
        String accountId = "";
        String vin = "";
        if (nIAccount != null
                && nIAccount.getAccountInfo() != null) {
            tcuId = nIAccount.getAccountInfo().getTcuid();
            accountId = nIAccount.getAccountInfo().getAccountId();
            vin = nIAccount.getAccountInfo().getVin();
        }

        nIDelGeofenceRequestData.setCreateAccountId(accountId);
        nIDelGeofenceRequestData.setCreateTcuId(tcuId);
        nIDelGeofenceRequestData.setCreateVin(vin);
        // rowId is the database row id of the fence to delete. It is also sent as rowId and
        // fenceId in the SOAP request below.
        nIDelGeofenceRequestData.setRowId(rowId);

        nIDelGeofenceRequest.setData(nIDelGeofenceRequestData);


        // 120000 ms, a two-minute timeout for the TSP call.
        nIDelGeofenceRequest.setTimeout(120000);
        nIDelGeofenceRequest.setDemoMode(isDemo);

        //DemoResponse
        nIDelGeofenceRequest.setDemoResponseListener(new NIDemoResponseListener() {
            @Override
            public NIBaseResponse getResponse() {
                // In demo mode this supplies no response object. If the service passes that null
                // on, DeleteGeofenceRecordListener reports it as a failure.
                return null;
            }
        });

        // Wrapper shared by the TSP listener and the SOAP handler. onPreExecute and onFail pass
        // straight through. onSuccess is forwarded at most once, so a success on both paths
        // produces a single caller success. Failures are not gated, so the caller can see a
        // failure from one path and a success from the other.
        final BoundaryListener onceListener = new BoundaryListener() {
            // Atomic because the two requests can complete on different threads. compareAndSet
            // lets exactly one onSuccess through.
            private final AtomicBoolean succeeded = new AtomicBoolean(false);

            @Override
            public void onPreExecute() {
                if (boundaryListener != null) {
                    boundaryListener.onPreExecute();
                }
            }

            @Override
            public void onSuccess() {
                if (boundaryListener != null && succeeded.compareAndSet(false, true)) {
                    boundaryListener.onSuccess();
                }
            }

            @Override
            public void onFail(String result) {
                if (boundaryListener != null) {
                    boundaryListener.onFail(result);
                }
            }
        };

        // 发起请求
        NIVWTspService.getInstance().deleteGeofence(nIDelGeofenceRequest,
                new DeleteGeofenceRecordListener(onceListener, accId, isDemo));

        // The TSP delete above and the SOAP delete below are both issued, and only the first
        // success from either path reaches boundaryListener. cert and security are null if they
        // were never stored, and they are passed on unchanged.
        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference(
                "cert", null);
        String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference(
                "security", null);


        // Parameters for the SOAP request XML. A HashMap accepts the null security token that is
        // read when none was stored.
        Map<String, String> loginParams = new HashMap<String, String>();
        loginParams.put("api_key", HttpCommonInfo.Api_Key);
        loginParams.put("security", security);
        loginParams.put("sourceName", HttpCommonInfo.SOURCENAME);
        loginParams.put("transactionId", HttpCommonInfo.getTranceId());

        //time
        loginParams.put("timestamp", HttpCommonInfo.getTranceTimestamp());
        loginParams.put("organization", HttpCommonInfo.ORGANIZATION);
        loginParams.put("region", HttpCommonInfo.REGION);
        loginParams.put("applicationName", HttpCommonInfo.APPLICATIONNAME);

        loginParams.put("accountId", accountId);
        loginParams.put("tcuId", tcuId);
        loginParams.put("vin", vin);

        loginParams.put("rowId", rowId);
        // The same rowId fills both the rowId and fenceId parameters of the delete XML.
        loginParams.put("fenceId", rowId);


        String xml = HttpXmlUtils
                .getDeleteGeofenceRecordsRequestXml(loginParams);
        // the request xml carries the security token, so it is not logged
        LogUtils.eInfo("DeleteGeofenceRecords===","====xml===");
        // The SOAP call goes to GeofenceServiceV6_0 with the stored cert and the
        // DeleteGeofenceRecords operation. Its result is handled only in the callback below.
        VWNewAsyncTask.execute(HttpCommonInfo.GeofenceServiceV6_0, xml, cert,
                HttpCommonInfo.ContentType, HttpCommonInfo.OPERATION_DeleteGeofenceRecords,
                new BaseResponseHandler() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.eInfo("DeleteGeofenceRecords===","====response==="+response);
                        // Only a non-null response whose DeleteGeofenceRecordsResponse code is
                        // "2000" counts as success. Any other code and a null response are dropped
                        // here without calling onFail.
                        if (response != null) {
                            Map<String, String> childBody = new HashMap<String, String>();
                            childBody.put(SoapResponseXml.bodyOne, "DeleteGeofenceRecordsResponse");
                            childBody.put(SoapResponseXml.bodyTwo, "DeleteGeofenceRecordsResponse");

                            String responseCode = SoapResponseXml
                                    .getResponseCodeData(response, childBody);
                            // Success goes through onceListener, so it does not repeat a success
                            // already delivered by the TSP path.
                            if (responseCode != null && "2000".equals(responseCode)) {
                                onceListener.onSuccess();
                                return;
                            }
                        }
                    }

                    // Transport failures on the SOAP path are not reported. Only the TSP listener
                    // delivers failures for a delete.
                    @Override
                    public void onFail() {

                    }
                });
    }

    /**
     * save Geofence Record Request Service
     *
     * @param boundaryListener
     * @param accId
     * @param nICreateGeofenceConfig
     */
    public void saveGeofenceRecordRequestService(final BoundaryListener boundaryListener,
                                                 final String accId,
                                                 final NICreateGeofenceConfig nICreateGeofenceConfig) {
        // Uses the app's current demo flag as the isDemo argument.
        saveGeofenceRecordRequestService(boundaryListener, accId, nICreateGeofenceConfig,
                ModApp.getInstance().getDemo());
    }

    /**
     * save Geofence Record Request Service
     *
     * @param boundaryListener
     * @param accId
     * @param nICreateGeofenceConfig
     */
    public void saveGeofenceRecordRequestService(final BoundaryListener boundaryListener,
                                                 final String accId,
                                                 final NICreateGeofenceConfig nICreateGeofenceConfig,
                                                 boolean isDemo) {
        // nICreateGeofenceConfig and its geofence data must be non-null, because the radius is
        // read from them unguarded on the next lines.
        NICreateGeofenceRequest nICreateGeofenceRequest = new NICreateGeofenceRequest();
        NICreateGeofenceRequestData nICreateGeofenceRequestData = new NICreateGeofenceRequestData();

        //round
        double radius = Double.valueOf(nICreateGeofenceConfig.getGeofenceData().getRadius());
        // The radius string is parsed as a double, rounded half-up to zero decimals and written
        // back into the caller's config, so the config is changed in place. For example, "12.5"
        // becomes BigDecimal 12.5, setScale gives 13, and "13" is stored, while "12.4" becomes
        // "12". A non-numeric radius throws NumberFormatException, and a value beyond int range
        // fails in Integer.parseInt.
        BigDecimal bigDecimal = new BigDecimal(radius);
        bigDecimal = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
        // 四舍五入去掉小数点
        nICreateGeofenceConfig.getGeofenceData().setRadius(
                ("" + Integer.parseInt(bigDecimal.toString())));

        // Account resolution works as in the delete request: an empty accId means the current
        // account.
        NIAccount nIAccount = null;
        if (TextUtils.isEmpty(accId)) {
            nIAccount = AppUserManager.getInstance().getCurrAccount();
        } else {
            nIAccount = AppUserManager.getInstance().getAccountByAccountId(
                    accId);
        }
        String tcuId = "";
        String accountId = "";
        String vin = "";
        if (nIAccount != null
                && nIAccount.getAccountInfo() != null) {
            tcuId = nIAccount.getAccountInfo().getTcuid();
            accountId = nIAccount.getAccountInfo().getAccountId();
            vin = nIAccount.getAccountInfo().getVin();
        }


        nICreateGeofenceRequestData.setCreateAccountId(accountId);
        nICreateGeofenceRequestData.setCreateTcuId(tcuId);
        nICreateGeofenceRequestData.setCreateVin(vin);
        // "ACTIVATE" or "DEACTIVATE", derived from the geofence's enabled value by
        // getCreateOperation.
        nICreateGeofenceRequestData
                .setCreateOperation(getCreateOperation(nICreateGeofenceConfig));
        nICreateGeofenceRequestData.setCreateGeofenceConfig(nICreateGeofenceConfig);
        // The website field is always sent as an empty string.
        nICreateGeofenceRequestData.setCreateWebSite("");


        nICreateGeofenceRequest.setData(nICreateGeofenceRequestData);

        // A two-minute timeout, the same as for deletion.
        nICreateGeofenceRequest.setTimeout(120000);
        nICreateGeofenceRequest.setDemoMode(isDemo);

        //DemoResponse
        nICreateGeofenceRequest.setDemoResponseListener(new NIDemoResponseListener() {
            @Override
            public NIBaseResponse getResponse() {
                NIFalBaseResponse nICreateGeofenceResponse = null;
                if (iManageBoundaryDao != null) {
                    DemoBoundaryDataFactory.getInstance()
                            .saveBoundaryData(nICreateGeofenceConfig, accId);
                    nICreateGeofenceResponse = iManageBoundaryDao
                            .getCreateGeofenceResponse(accId);
                }

                try {
                    // Blocks whatever thread calls getResponse for 3000 ms before the demo
                    // response is returned.
                    Thread.sleep(3 * 1000);
                } catch (InterruptedException e) {
                    // An interrupt is only logged. The sleep ends early, the interrupt status is
                    // not restored, and the response is returned as usual.
                    OldLogUtils.eInfo(TAG, e);
                }

                return nICreateGeofenceResponse;
            }
        });

        // 发起请求
        NIVWTspService.getInstance().createGeofence(nICreateGeofenceRequest,
                new SaveGeofenceRecordListener(boundaryListener, accId, isDemo));
    }

    /**
     * create Geofence Response callback
     */
    private final class SaveGeofenceRecordListener extends NetBaseListener {
        /**
         * Listener for the TSP create call. It keeps the caller's listener, the account id and the
         * demo flag so that a success can chain into the records refresh.
         */
        private BoundaryListener boundaryListener;
        private String accId;
        private boolean isDemo = false;

        public SaveGeofenceRecordListener(BoundaryListener boundaryListener, String accId, boolean isDemo) {
            this.boundaryListener = boundaryListener;
            this.accId = accId;
            this.isDemo = isDemo;
        }

        /**
         * on pre execute
         */
        @Override
        public void onPreExecute() {
            // The caller receives onPreExecute once, from this create request. The chained refresh
            // does not send it again.
            if (boundaryListener != null) {
                boundaryListener.onPreExecute();
            }
        }

        /**
         * on call back
         */
        @Override
        public void onCallback(NetBaseResponse baseResponse) {

            // A missing response, a non-OK transport result or an empty payload all report the
            // generic message from getBoundaryNotiTextByErrorCode(null).
            if (baseResponse == null
                    || baseResponse.getResuleCode() != NetBaseResponse.RESULT_CODE_OK
                    || baseResponse.getResponse() == null) {
                if (boundaryListener != null) {
                    boundaryListener.onFail(ManageUtils.getBoundaryNotiTextByErrorCode(null));
                }
                return;
            }

            // The cast assumes the service returned an NICreateGeofenceResponse. Any other type
            // throws ClassCastException here.
            NICreateGeofenceResponse nICreateGeofenceResponse = (NICreateGeofenceResponse) baseResponse
                    .getResponse();
            // Response Code
            String resCodeString = nICreateGeofenceResponse.getResponseCode();
            // On "2000" the caller is not told about success yet.
            // getSavedGeofenceRecordRequestService first reloads and stores the records, and
            // onSuccess or onFail comes from that refresh.
            if ("2000".equals(resCodeString)) {
                getSavedGeofenceRecordRequestService(boundaryListener, accId, isDemo);
            } else {
                // Any other code is passed to getBoundaryNotiTextByErrorCode, so the caller gets
                // the message for that specific code.
                if (boundaryListener != null) {
                    boundaryListener.onFail(
                            ManageUtils.getBoundaryNotiTextByErrorCode(resCodeString));
                }
            }


        }
    }

    /**
     * delete Geofence Record callback
     */
    private final class DeleteGeofenceRecordListener extends NetBaseListener {
        /**
         * Listener for the TSP delete call. In the delete method it receives onceListener, so its
         * success shares the once-only gate with the SOAP path.
         */
        private BoundaryListener boundaryListener;
        private String accId;
        private boolean isDemo = false;

        public DeleteGeofenceRecordListener(BoundaryListener boundaryListener, String accId, boolean isDemo) {
            this.boundaryListener = boundaryListener;
            this.accId = accId;
            this.isDemo = isDemo;
        }

        /**
         * on pre execute
         */
        @Override
        public void onPreExecute() {
            if (boundaryListener != null) {
                boundaryListener.onPreExecute();
            }
        }

        /**
         * on call back
         */
        @Override
        public void onCallback(NetBaseResponse baseResponse) {

            // The same failure checks as for create, reported with the generic message.
            if (baseResponse == null
                    || baseResponse.getResuleCode() != NetBaseResponse.RESULT_CODE_OK
                    || baseResponse.getResponse() == null) {
                if (boundaryListener != null) {
                    boundaryListener.onFail(ManageUtils.getBoundaryNotiTextByErrorCode(null));
                }
                return;
            }

            // The cast assumes an NIDelGeofenceResponse payload.
            NIDelGeofenceResponse nICreateGeofenceResponse = (NIDelGeofenceResponse) baseResponse
                    .getResponse();
            // Response Code
            String resCodeString = nICreateGeofenceResponse.getResponseCode();
            if ("2000".equals(resCodeString)) {
                // Here boundaryListener is onceListener, so this success is dropped if the SOAP
                // delete already succeeded.
                boundaryListener.onSuccess();
            } else {
                if (boundaryListener != null) {
                    boundaryListener.onFail(
                            ManageUtils.getBoundaryNotiTextByErrorCode(resCodeString));
                }
            }


        }
    }

    /**
     * get SavedGeofence Record Request Service()
     *
     * @param boundaryListener
     * @param accId
     */
    private void getSavedGeofenceRecordRequestService(final BoundaryListener boundaryListener,
                                                      final String accId, boolean isDemo) {

        // Wraps the caller's listener with an empty onPreExecute, so the caller, already told by
        // the create request, does not see a second pre-execute. Success and failure are forwarded
        // unchanged.
        getGeofenceRecordsRequestService(
                new BoundaryListener() {

                    @Override
                    public void onPreExecute() {
                    }

                    @Override
                    public void onSuccess() {
                        if (boundaryListener != null) {
                            boundaryListener.onSuccess();
                        }
                    }

                    @Override
                    public void onFail(String result) {
                        if (boundaryListener != null) {
                            boundaryListener.onFail(result);
                        }
                    }
                }, accId, isDemo);
    }

    /**
     * get the Geofence Records Request Service
     *
     * @param boundaryListener
     * @param accId
     */
    public void getGeofenceRecordsRequestService(final BoundaryListener boundaryListener,
                                                 final String accId) {
        // Public entry point that uses the app's current demo flag. The three-argument form is
        // private and is used by the create chain.
        getGeofenceRecordsRequestService(boundaryListener, accId,
                ModApp.getInstance().getDemo());
    }

    /**
     * get the Geofence Records Request Service
     *
     * @param boundaryListener
     * @param accId
     */
    private void getGeofenceRecordsRequestService(final BoundaryListener boundaryListener,
                                                  final String accId, boolean isDemo) {

        // Resolves the account the same way as the other requests. Its ids go into the SOAP
        // parameters, while accId itself is the key used for storing.
        NIAccount nIAccount = null;
        if (TextUtils.isEmpty(accId)) {
            nIAccount = AppUserManager.getInstance().getCurrAccount();
        } else {
            nIAccount = AppUserManager.getInstance().getAccountByAccountId(
                    accId);
        }
        String tcuId = "";
        String accountId = "";
        String vin = "";
        if (nIAccount != null
                && nIAccount.getAccountInfo() != null) {
            tcuId = nIAccount.getAccountInfo().getTcuid();
            accountId = nIAccount.getAccountInfo().getAccountId();
            vin = nIAccount.getAccountInfo().getVin();
        }

        // cert and security are null if they were never stored, and they are passed to the request
        // unchanged.
        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference(
                "cert", null);
        String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference(
                "security", null);


        Map<String, String> loginParams = new HashMap<String, String>();
        loginParams.put("api_key", HttpCommonInfo.Api_Key);
        loginParams.put("security", security);
        loginParams.put("sourceName", HttpCommonInfo.SOURCENAME);
        loginParams.put("transactionId", HttpCommonInfo.getTranceId());

        //time
        loginParams.put("timestamp", HttpCommonInfo.getTranceTimestamp());
        loginParams.put("organization", HttpCommonInfo.ORGANIZATION);
        loginParams.put("region", HttpCommonInfo.REGION);
        loginParams.put("applicationName", HttpCommonInfo.APPLICATIONNAME);

        loginParams.put("accountId", accountId);
        loginParams.put("tcuId", tcuId);
        loginParams.put("vin", vin);
        // Requests one page of at most 100 records starting at record 0. No further pages are
        // fetched, so only those records are converted and stored.
        loginParams.put("startRecordNo", "0");
        loginParams.put("maxNoOfRecords", "100");
        String xml = HttpXmlUtils
                .getGeofenceRecordsRequestXml(loginParams);
        // the request xml carries the security token, so it is not logged
        LogUtils.eInfo("GetGeofenceRecords===","====xml===");
        // SOAP GetGeofenceRecords call. All storing and listener calls happen in this handler's
        // callbacks.
        VWNewAsyncTask.execute(HttpCommonInfo.GeofenceServiceV6_0, xml, cert,
                HttpCommonInfo.ContentType, HttpCommonInfo.OPERATION_GetGeofenceRecords,
                new BaseResponseHandler() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.eInfo("GetGeofenceRecords===","====response==="+response);
                        if (response != null) {
                            Map<String, String> childBody = new HashMap<String, String>();
                            childBody.put(SoapResponseXml.bodyOne, "GetGeofenceRecordsResponse");
                            childBody.put(SoapResponseXml.bodyTwo, "GetGeofenceRecordsResponse");

                            String responseCode = SoapResponseXml
                                    .getResponseCodeData(response, childBody);
                            // Only "2000", or 1003 for no data, leads on to storing. Other codes, a
                            // null response, or onFail are reported through onFail.
                            if (responseCode != null && ("2000".equals(responseCode)
                                    || RESPONSE_CODE_NOT_DATA.equals(responseCode))) {
                                // Parses the record list from the same response body, using the
                                // childBody element names that were used for the code.
                                List<NIGetGeofenceRecordsResponseData> getGeofenceResponseDataLists =
                                        SoapResponseXml.getGeofenceRecordsResponseData1(response, childBody);

                                //save electronic fence
                                List<DBBoundaryData> dataList = ManageCommon
                                        .responseDataToDBBoundaryData(getGeofenceResponseDataLists,
                                                accId);

                                // Stores the converted boundary list for accId through the DAO
                                // chosen by init. This happens before the notification types are
                                // touched.
                                iManageBoundaryDao.saveBoundaryListData(dataList, accId);

                                //delete electronic fence reminder
                                boolean deleteRes = iManageBoundaryDao
                                        .deleteBoundaryNotiTypeListData(accId);
                                // The new notification types are stored and success is reported
                                // only when the old ones for accId were deleted. If the delete
                                // returns false, control falls through to the generic onFail, even
                                // though the boundary list has already been saved.
                                if (deleteRes) {
                                    // A null record list skips the loop but still reports success
                                    // once the delete worked.
                                    if (getGeofenceResponseDataLists != null) {
                                        for (int i = 0; i < getGeofenceResponseDataLists.size(); i++) {
                                            NIGetGeofenceRecordsResponseData getGeofenceResponseData =
                                                    getGeofenceResponseDataLists
                                                            .get(i);
                                            // For each record, the e-mail and SMS lists become
                                            // notification-type entries tied to accId and that
                                            // record's dbRowId.
                                            List<DBManageNotiTypeData>
                                                    manageNotiTypeDataList =
                                                    ManageCommon
                                                            .getBoundaryNotiTypeDataListByEmailAndSmsList(
                                                                    getGeofenceResponseData
                                                                            .getGeofenceEmailsList(),
                                                                    getGeofenceResponseData
                                                                            .getGeofenceSmsTnsList(),
                                                                    accId,
                                                                    getGeofenceResponseData
                                                                            .getDbRowId());

                                            // Saved one record at a time after conversion by
                                            // manageToNotiTypeData.
                                            iManageBoundaryDao.saveBoundaryNotiTypeListData(
                                                    ManageCommon.manageToNotiTypeData(manageNotiTypeDataList));
                                        }
                                    }
                                    if (boundaryListener != null) {
                                        boundaryListener.onSuccess();
                                    }
                                    // The return keeps the success path from reaching the generic
                                    // onFail below.
                                    return;
                                }
                            }
                        }
                        // Reached when the response is null, when the code is neither "2000" nor
                        // "1003", or when deleting the old notification types failed. Each case
                        // gets the generic message.
                        if (boundaryListener != null) {
                            boundaryListener.onFail(ManageUtils.getBoundaryNotiTextByErrorCode(null));
                        }
                    }

                    @Override
                    public void onFail() {
                        // A transport failure reports the same generic message.
                        if (boundaryListener != null) {
                            boundaryListener.onFail(ManageUtils.getBoundaryNotiTextByErrorCode(null));
                        }
                    }
                });
    }

    /**
     * get the Geofence Records callback
     */
    private final class GetGeofenceRecordsListener extends NetBaseListener {
        /**
         * TSP-style records listener. It applies the same storing rules as the SOAP handler to an
         * NIGetGeofenceRecordsResponse.
         */
        private BoundaryListener boundaryListener;
        private String accId;

        public GetGeofenceRecordsListener(BoundaryListener boundaryListener, String accId) {
            this.boundaryListener = boundaryListener;
            this.accId = accId;
        }

        /**
         * on pre execute
         */
        @Override
        public void onPreExecute() {
            // Forwards onPreExecute to the caller when a listener was given.
            if (boundaryListener != null) {
                boundaryListener.onPreExecute();
            }
        }

        /**
         * on call back
         */
        @Override
        public void onCallback(NetBaseResponse baseResponse) {
            try {
                // The instanceof test rejects any payload type other than
                // NIGetGeofenceRecordsResponse before the cast.
                if (baseResponse == null
                        || baseResponse.getResuleCode() != NetBaseResponse.RESULT_CODE_OK
                        || baseResponse.getResponse() == null
                        || !(baseResponse.getResponse() instanceof
                        NIGetGeofenceRecordsResponse)) {
                    if (boundaryListener != null) {
                        boundaryListener.onFail(ManageUtils.getBoundaryNotiTextByErrorCode(null));
                    }
                    return;
                }

                NIGetGeofenceRecordsResponse nIGetGeofenceRecordsResponse =
                        (NIGetGeofenceRecordsResponse) baseResponse
                                .getResponse();
                if (nIGetGeofenceRecordsResponse != null) {
                    // Response Code
                    String resCodeString = nIGetGeofenceRecordsResponse.getResponseCode();
                    // "2000" and "1003" are both accepted, so an account with no fences still
                    // replaces its stored data.
                    if ("2000".equals(resCodeString)
                            || RESPONSE_CODE_NOT_DATA.equals(resCodeString)) {
                        List<NIGetGeofenceRecordsResponseData> getGeofenceResponseDataLists =
                                nIGetGeofenceRecordsResponse.getListData();

                        //save electronic fence
                        List<DBBoundaryData> dataList = ManageCommon
                                .responseDataToDBBoundaryData(getGeofenceResponseDataLists, accId);

                        // Written for accId before the old notification types are deleted, as in
                        // the SOAP handler.
                        iManageBoundaryDao.saveBoundaryListData(dataList, accId);

                        //delete electronic fence reminder
                        boolean deleteRes = iManageBoundaryDao
                                .deleteBoundaryNotiTypeListData(accId);
                        // Unlike the SOAP handler, a failed delete here reports the message for
                        // resCodeString, which is "2000" or "1003" at this point.
                        if (deleteRes) {
                            if (getGeofenceResponseDataLists != null) {
                                for (int i = 0; i < getGeofenceResponseDataLists.size(); i++) {
                                    NIGetGeofenceRecordsResponseData getGeofenceResponseData =
                                            getGeofenceResponseDataLists
                                                    .get(i);
                                    List<DBManageNotiTypeData> manageNotiTypeDataList =
                                            ManageCommon
                                                    .getBoundaryNotiTypeDataListByEmailAndSmsList(
                                                            getGeofenceResponseData
                                                                    .getGeofenceEmailsList(),
                                                            getGeofenceResponseData
                                                                    .getGeofenceSmsTnsList(),
                                                            accId,
                                                            getGeofenceResponseData
                                                                    .getDbRowId());

                                    iManageBoundaryDao.saveBoundaryNotiTypeListData(
                                            ManageCommon.manageToNotiTypeData(manageNotiTypeDataList));
                                }
                            }
                            // Success is reported after all notification types are written. A null
                            // record list still counts as success.
                            if (boundaryListener != null) {
                                boundaryListener.onSuccess();
                            }

                        } else {
                            if (boundaryListener != null) {
                                boundaryListener.onFail(
                                        ManageUtils.getBoundaryNotiTextByErrorCode(resCodeString));
                            }
                        }
                    } else {
                        // Any other response code is reported with its own message.
                        if (boundaryListener != null) {
                            boundaryListener.onFail(
                                    ManageUtils.getBoundaryNotiTextByErrorCode(resCodeString));
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception thrown while casting or writing through the DAO is logged and
                // turned into the generic failure message. The log tag says "onSuccess", but it is
                // written from onCallback.
                OldLogUtils.eInfo(TAG + " onSuccess ", e);
                if (boundaryListener != null) {
                    boundaryListener.onFail(ManageUtils.getBoundaryNotiTextByErrorCode(null));
                }
            }
        }
    }

}
