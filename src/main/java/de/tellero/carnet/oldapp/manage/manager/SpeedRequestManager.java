/*
 * Reads, saves and deletes the speed alert settings of one account, and caches what it reads in a
 * local store. Each public call resolves the account's id, VIN and TCU id, then sends a SOAP
 * request through VWNewAsyncTask with the cert and security values kept in shared preferences. A
 * successful save is followed by a fresh read, so the caller's listener is answered only after the
 * read's outcome is known. A successful read writes both the speed setting and the email and SMS
 * notification targets through the static DAO before the listener hears onSuccess. The DAO is
 * chosen by init(), which getInstance() runs on every call, so callers must obtain the manager
 * through getInstance() first.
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
import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseHeader;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.listener.NIDemoResponseListener;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.net.business.manage.speed.getactivespeedalertmethod.been.NIGetActiveSpeedAlertMethodRequest;
import com.qualatra.vw.net.business.manage.speed.getactivespeedalertmethod.been.NIGetActiveSpeedAlertMethodRequestData;
import com.qualatra.vw.net.business.manage.speed.getactivespeedalertmethod.been.NIGetActiveSpeedAlertMethodResponseData;
import com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.been.NIDeleteActiveSpeedAlertMethodRequest;
import com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.been.NISaveOrUpdateActiveSpeedAlertMethodRequest;
import com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.been.NISaveOrUpdateActiveSpeedAlertMethodRequestData;
import com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.been.NISaveOrUpdateActiveSpeedAlertMethodResponseData;
import com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.been.NISpeedAlertConfig;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.base.CustomFalNetBaseListener;
import de.tellero.carnet.oldapp.manage.model.DBManageNotiTypeData;
import de.tellero.carnet.oldapp.manage.model.DBSpeedData;
import de.tellero.carnet.oldapp.manage.model.DemoManageSpeedDaoImpl;
import de.tellero.carnet.oldapp.manage.model.DemoSpeedDataFactory;
import de.tellero.carnet.oldapp.manage.model.IManageSpeedDao;
import de.tellero.carnet.oldapp.manage.model.ManageSpeedDaoImpl;
import de.tellero.carnet.oldapp.manage.utils.ManageCommon;
import de.tellero.carnet.oldapp.manage.utils.ManageUtils;
import de.tellero.carnet.oldapp.utils.OldLogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared entry point for the speed alert service calls; callers pass a SpeedListener that receives
 * onPreExecute, onSuccess or onFail with a text made from the service's response code.
 */
public class SpeedRequestManager {

    private static final String TAG = SpeedRequestManager.class.getSimpleName();

    /**
     * Static, so every instance and every pending callback uses whichever DAO the latest init()
     * call chose; the read success path calls it with no null check, so init() must have run
     * before a reply arrives.
     */
    private static IManageSpeedDao iManageSpeedDao;

    /**
     * Created on the first getInstance() call and then reused, guarded by the synchronized getter.
     */
    private static SpeedRequestManager itSelf;

    /**
     * Static busy flag that this class only stores and returns through its accessors; any other
     * code may set or read it.
     */
    private static boolean reqSpeedLoading = false;

    public static boolean isReqSpeedLoading() {
        return reqSpeedLoading;
    }

    public static void setReqSpeedLoading(boolean reqSpeedLoading) {
        SpeedRequestManager.reqSpeedLoading = reqSpeedLoading;
    }

    /**
     * Synchronized so two threads cannot each create an instance; init() runs on every call, not
     * just the first, so a change of the app's demo flag swaps the DAO the next time any caller
     * asks for the manager.
     */
    public static synchronized SpeedRequestManager getInstance() {
        if (itSelf == null) {
            itSelf = new SpeedRequestManager();
        }

        itSelf.init();

        return itSelf;
    }

    /**
     * Picks the local store by the app-wide demo flag: the demo implementation when it is true,
     * the regular one otherwise; a new DAO object is made on each call.
     */
    public void init() {
        if (ModApp.getInstance().getDemo()) {
            iManageSpeedDao = new DemoManageSpeedDaoImpl();
        } else {
            iManageSpeedDao = new ManageSpeedDaoImpl();
        }
    }

    /********************************************************************************************************
     * Save_start
     ********************************************************************************************************/
    public void saveActiveSpeedAlertRequestService(final SpeedListener speedListener, final String accId,
            final NISpeedAlertConfig alertConfig) {
        // Takes the demo flag from the app at call time and passes it on, so this overload behaves
        // like the four-argument one with isdemo equal to ModApp's current setting.
        saveActiveSpeedAlertRequestService(speedListener, accId, alertConfig, ModApp.getInstance().getDemo());
    }

    /**
     * Builds the save payload and sends it to the SaveOrUpdateActiveSpeedAlertMethod operation;
     * isdemo is stored on the request object and also passed to the follow-up read after a
     * successful save.
     */
    public void saveActiveSpeedAlertRequestService(final SpeedListener speedListener, final String accId,
            final NISpeedAlertConfig alertConfig, final boolean isdemo) {
        NISaveOrUpdateActiveSpeedAlertMethodRequest request = new NISaveOrUpdateActiveSpeedAlertMethodRequest();
        NISaveOrUpdateActiveSpeedAlertMethodRequestData data = new NISaveOrUpdateActiveSpeedAlertMethodRequestData();

        String saveAccountId = "";
        String saveVin = "";
        String saveTcuId = "";

        NIAccount niAccount = null;

        // An empty or null accId means the signed-in account; any other value is looked up by id,
        // and the lookup may return null.
        if (TextUtils.isEmpty(accId)) {
            niAccount = AppUserManager.getInstance().getCurrAccount();
        } else {
            niAccount = AppUserManager.getInstance().getAccountByAccountId(accId);
        }

        // When no account or no account info is found, the three ids stay as empty strings and the
        // request is still built and sent with them.
        if (niAccount != null && niAccount.getAccountInfo() != null) {
            saveTcuId = niAccount.getAccountInfo().getTcuid();
            saveAccountId = niAccount.getAccountInfo().getAccountId();
            saveVin = niAccount.getAccountInfo().getVin();
        }

        // The request object carries the same alert config and ids that go into the SOAP body
        // below.
        data.setSpeedAlertConfig(alertConfig);
        data.setSaveAccountId(saveAccountId);
        data.setSaveTcuId(saveTcuId);
        data.setSaveVin(saveVin);

        request.setData(data);
        request.setDemoMode(isdemo);

        // In demo mode this listener supplies the reply: it first stores the config in the demo
        // data factory under accId, then asks the DAO for a save reply, and returns null if no DAO
        // is set.
        request.setDemoResponseListener(new NIDemoResponseListener() {

            @Override
            public NIBaseResponse getResponse() {

                NIFalBaseResponse result = null;

                if (iManageSpeedDao != null) {

                    // Save speedDataList
                    DemoSpeedDataFactory.getInstance().saveSpeedData(alertConfig, accId);
                    result = iManageSpeedDao.saveOrUpdateActiveSpeedAlertMethodResponse(accId);

                }

                try {
                    // Blocks the calling thread for 3000 ms before the demo reply is returned; an
                    // interrupt is only logged and the reply is still returned.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    OldLogUtils.eInfo(TAG, e);
                }

                return result;
            }
        });
        // 120000 ms, so the request object allows up to two minutes.
        request.setTimeout(120000);

        // Each value is null when the key was never stored; the cert goes to the transport and the
        // other two go into the SOAP header tags.
        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);
        String userName = (String) SharedPreferencesHelper.getInstance().getSharedPreference("userName", null);

        // Keys here are the tag names that HttpXmlUtils fills into the SOAP envelope.
        Map<String, String> requestTagsMap = new HashMap<String, String>();
        requestTagsMap.put("api_key", HttpCommonInfo.Api_Key);
        requestTagsMap.put("security", security);
        requestTagsMap.put("sourceName", HttpCommonInfo.SOURCENAME);
        // A new transaction id and timestamp are taken for every call, so two saves never share
        // them unless HttpCommonInfo repeats values.
        requestTagsMap.put("transactionId", HttpCommonInfo.getTranceId());
        requestTagsMap.put("timestamp", HttpCommonInfo.getTranceTimestamp());
        requestTagsMap.put("organization", HttpCommonInfo.ORGANIZATION);
        requestTagsMap.put("region", HttpCommonInfo.REGION);
        requestTagsMap.put("applicationName", HttpCommonInfo.APPLICATIONNAME);
        requestTagsMap.put("accountId", saveAccountId);
        requestTagsMap.put("tcuId", saveTcuId);
        requestTagsMap.put("vin", saveVin);
        requestTagsMap.put("UserId", userName);

        requestTagsMap.put("UserId", userName);

        // The alert config is passed next to the tag map, so the config's fields form the body
        // while the map forms the header.
        String xml = HttpXmlUtils.getSaveOrUpdateActiveSpeedAlertMethodXml(requestTagsMap, alertConfig);
        // The request carries the security token, so only its size is logged
        LogUtils.eInfo("SaveOrUpdateActiveSpeedAlertMethod===", "====xml===" + (xml != null ? xml.length() : 0));

        // Runs asynchronously; the handler below is called once the service answers or the call
        // fails.
        VWNewAsyncTask.execute(HttpCommonInfo.SpeedAlertMethodServiceV6_0, xml, cert, HttpCommonInfo.ContentType,
                HttpCommonInfo.OPERATION_SaveOrUpdateActiveSpeedAlertMethod, new BaseResponseHandler() {

                    @Override
                    public void onFail() {

                    }

                    @Override
                    public void onSuccess(String response) {
                        // Unlike the request, the whole response text is written to the log.
                        LogUtils.eInfo("SaveOrUpdateActiveSpeedAlertMethod===", "====response===" + response);
                        if (response != null) {
                            Map<String, String> xmlTagsMap = new HashMap<String, String>();
                            // These two tag names tell the parser which body element and which
                            // child to look in for the response code.
                            xmlTagsMap.put(SoapResponseXml.bodyOne, "SaveOrUpdateActiveSpeedAlertMethodResponse");
                            xmlTagsMap.put(SoapResponseXml.bodyTwo, "ResponseType");
                            // May be null when the tags are not found; a null code takes the
                            // failure branch.
                            String responseCode = SoapResponseXml.getResponseCodeData(response, xmlTagsMap);
                            if (responseCode != null
                                    && HttpCommonInfo.ResponseCode.equals(responseCode)) {
                                SoapResponseXml.getActiveSpeedAlertMethodResponseData(response, xmlTagsMap);
                                // Reload the alert settings after a successful save
                                getSaveActiveSpeedAlertRequestService(speedListener, accId, isdemo);
                            } else if (speedListener != null) {
                                // The error text is chosen from the response code; if the response
                                // itself is null, neither onSuccess nor onFail is called.
                                speedListener.onFail(ManageUtils.getSpeedNotiTextByErrorCode(responseCode));
                            }
                        }
                    }
                });
    }

    /********************************************************************************************************
     * Save_end
     ********************************************************************************************************/

    private final class SaveActiveSpeedAlertListener extends
            CustomFalNetBaseListener<NISaveOrUpdateActiveSpeedAlertMethodResponseData> {

        /**
         * Caller's listener; every callback checks it for null before use.
         */
        private SpeedListener speedListener;

        /**
         * Account id passed on unchanged to the follow-up read, so an empty value there again
         * means the signed-in account.
         */
        private String accId;

        /**
         * Demo flag handed to the follow-up read so it uses the same mode as the save.
         */
        private boolean isDemo;

        public SaveActiveSpeedAlertListener(final SpeedListener speedListener, String accId, boolean isDemo) {
            this.speedListener = speedListener;
            this.accId = accId;
            this.isDemo = isDemo;
        }

        /**
         * Forwards the start signal so the caller can show progress.
         */
        @Override
        public void onPreExecute() {
            if (speedListener != null) {
                speedListener.onPreExecute();
            }
        }

        /**
         * The save reply data is not read here; success is reported only after the follow-up read
         * has completed.
         */
        @Override
        public void onResponseSuccess(NIFalBaseResponseHeader header, NISaveOrUpdateActiveSpeedAlertMethodResponseData data,
                Map<String, Object> extra) {

            // Reload the alert settings after a successful save
            getSaveActiveSpeedAlertRequestService(speedListener, accId, isDemo);
        }

        @Override
        public void onResponseFail(NIFalBaseResponseHeader header, Map<String, Object> extra) {
            // The failure code comes from the extra map under RESPONSE_CODE; a missing key gives
            // null, which still maps to a text.
            String error = (String) extra.get("RESPONSE_CODE");

            if (speedListener != null) {
                speedListener.onFail(ManageUtils.getSpeedNotiTextByErrorCode(error));
            }
        }

        @Override
        public void onResponseException(NIBusinessException exception) {
            if (speedListener != null) {
                speedListener.onFail(ManageUtils.getSpeedNotiTextByErrorCode(null));
            }
        }
    }

    /**
     * Builds the typed request for reading alerts with the same account resolution as the save
     * path: an empty accId means the signed-in account and the ids default to empty strings.
     */
    private NIGetActiveSpeedAlertMethodRequest getActiveSpeedAlertMethodRequest(final String accId, boolean isDemo) {
        NIGetActiveSpeedAlertMethodRequest requestSpeed = new NIGetActiveSpeedAlertMethodRequest();

        NIGetActiveSpeedAlertMethodRequestData data = new NIGetActiveSpeedAlertMethodRequestData();

        String accountId = "";
        String vin = "";
        String tcuId = "";

        NIAccount niAccount = null;

        if (TextUtils.isEmpty(accId)) {
            niAccount = AppUserManager.getInstance().getCurrAccount();
        } else {
            niAccount = AppUserManager.getInstance().getAccountByAccountId(accId);
        }

        if (niAccount != null && niAccount.getAccountInfo() != null) {
            tcuId = niAccount.getAccountInfo().getTcuid();
            accountId = niAccount.getAccountInfo().getAccountId();
            vin = niAccount.getAccountInfo().getVin();
        }

        data.setAccountId(accountId);
        data.setTcuid(tcuId);
        data.setVin(vin);

        requestSpeed.setData(data);
        requestSpeed.setDemoMode(isDemo);
        // Same 120000 ms limit as the save and delete requests.
        requestSpeed.setTimeout(120000);

        // In demo mode the DAO's stored reply for accId is returned at once, with no delay, and
        // null when no DAO is set.
        requestSpeed.setDemoResponseListener(new NIDemoResponseListener() {

            @Override
            public NIBaseResponse getResponse() {

                NIFalBaseResponse result = null;

                if (iManageSpeedDao != null) {
                    result = iManageSpeedDao.getActiveSpeedAlertMethodResponse(accId);
                }

                return result;
            }
        });

        return requestSpeed;
    }

    /**
     * The request carries the ids of the account given by accId, or of the signed-in one when accId
     * is empty. accId also keys the local rows the reply is stored under.
     */
    public void getActiveSpeedAlertRequestService(final SpeedListener speedListener, final String accId, boolean isDemo) {

        // Resolves the id first and always looks it up by id, unlike the save path, which asks for
        // the current account object directly; with an empty accId, this uses the signed-in
        // account's id.
        String CurrentAccountId = TextUtils.isEmpty(accId) ? AppUserManager.getInstance().getCurrAccountId() : accId;
        NIAccount niAccount = AppUserManager.getInstance().getAccountByAccountId(CurrentAccountId);

        // Falls back to the requested id when no account info is found. VIN and TCU id stay empty
        // in that case.
        String accountId = CurrentAccountId;
        String vin = "";
        String tcuId = "";
        if (niAccount != null && niAccount.getAccountInfo() != null) {
            tcuId = niAccount.getAccountInfo().getTcuid();
            accountId = niAccount.getAccountInfo().getAccountId();
            vin = niAccount.getAccountInfo().getVin();
        }

        // Read on every call, so a new cert or security value stored in preferences is used by the
        // next request.
        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);
        String userName = (String) SharedPreferencesHelper.getInstance().getSharedPreference("userName", null);

        Map<String, String> requestTagsMap = new HashMap<String, String>();
        requestTagsMap.put("api_key", HttpCommonInfo.Api_Key);
        requestTagsMap.put("security", security);
        requestTagsMap.put("sourceName", HttpCommonInfo.SOURCENAME);
        requestTagsMap.put("transactionId", HttpCommonInfo.getTranceId());
        requestTagsMap.put("timestamp", HttpCommonInfo.getTranceTimestamp());
        requestTagsMap.put("organization", HttpCommonInfo.ORGANIZATION);
        requestTagsMap.put("region", HttpCommonInfo.REGION);
        requestTagsMap.put("applicationName", HttpCommonInfo.APPLICATIONNAME);
        requestTagsMap.put("accountId", accountId);
        requestTagsMap.put("tcuId", tcuId);
        requestTagsMap.put("vin", vin);
        requestTagsMap.put("UserId", userName);

        // Unlike save and delete, only the tag map is passed; the read body needs no alert config.
        String xml = HttpXmlUtils.getActiveSpeedAlertMethodtXml(requestTagsMap);
        // The request carries the security token, so only its size is logged
        LogUtils.eInfo("GetActiveSpeedAlertMethod===", "====xml===" + (xml != null ? xml.length() : 0));

        // Sends to the same service address as save and delete; only the operation name differs.
        VWNewAsyncTask.execute(HttpCommonInfo.SpeedAlertMethodServiceV6_0, xml, cert, HttpCommonInfo.ContentType,
                HttpCommonInfo.OPERATION_GetActiveSpeedAlertMethod, new BaseResponseHandler() {

                    // Transport failure; the listener gets the text chosen for a null code.
                    @Override
                    public void onFail() {
                        if (speedListener != null) {
                            speedListener.onFail(ManageUtils.getSpeedNotiTextByErrorCode(null));
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        LogUtils.eInfo("GetActiveSpeedAlertMethod===", "====response===" + response);
                        if (response != null) {
                            Map<String, String> xmlTagsMap = new HashMap<String, String>();
                            // Points the parser at the read reply's body element and its
                            // SpeedAlertType child.
                            xmlTagsMap.put(SoapResponseXml.bodyOne, "GetActiveSpeedAlertMethodResponse");
                            xmlTagsMap.put(SoapResponseXml.bodyTwo, "SpeedAlertType");
                            String responseCode = SoapResponseXml.getResponseCodeData(response, xmlTagsMap);
                            // Compared with the literal "2000" here rather than
                            // HttpCommonInfo.ResponseCode, which the save path uses.
                            if (responseCode != null
                                    && "2000".equals(responseCode)) {

                                // Parses the same response again, this time into the typed reply
                                // object.
                                NIGetActiveSpeedAlertMethodResponseData data = SoapResponseXml
                                        .getActiveSpeedAlertMethodResponseData(response, xmlTagsMap);

                                // A success code with an unparsable body is reported as a failure,
                                // and nothing is written to the store.
                                if (data == null) {
                                    if (speedListener != null) {
                                        speedListener.onFail(ManageUtils.getSpeedNotiTextByErrorCode(null));
                                    }
                                    return;

                                }

                                // Converted under accId as passed, not the resolved account id, so
                                // an empty accId stores rows under that empty key.
                                DBSpeedData dbSpeedData = ManageCommon.speedResponseDataToDBData(data, accId);

                                // Save speed_setting
                                iManageSpeedDao.saveSpeedData(dbSpeedData);

                                // Merges the email list and the SMS list into one list of
                                // notification rows for accId; the last argument is passed as
                                // null.
                                List<DBManageNotiTypeData> dbNotiTypeDataList = ManageCommon.getNotiTypeDataListByEmailAndSmsList(
                                        data.getSpeedAlertEmailsList(), data.getSpeedAlertSmsTnsList(), accId, null);
                                // Save notiType
                                iManageSpeedDao.saveSpeedNotiTypeListData(ManageCommon.manageToNotiTypeData(dbNotiTypeDataList),
                                        accId);

                                // Reached only after both writes, so a listener that reloads from
                                // the DAO sees the new data.
                                if (speedListener != null) {
                                    speedListener.onSuccess();
                                }
                            } else if (speedListener != null) {
                                speedListener.onFail(ManageUtils.getSpeedNotiTextByErrorCode(responseCode));
                            }
                        }
                    }
                });

    }

    /**
     * Typed-response counterpart of the read handler above: it converts the reply, writes the
     * speed setting and notification rows under accId, then reports success.
     */
    private final class GetActiveSpeedAlertMethodListener extends CustomFalNetBaseListener<NIGetActiveSpeedAlertMethodResponseData> {

        /**
         * Key the reply is stored under in the local DAO.
         */
        private String accId;

        private SpeedListener speedListener;

        public GetActiveSpeedAlertMethodListener(final SpeedListener speedListener, String accId) {
            this.speedListener = speedListener;
            this.accId = accId;
        }

        @Override
        public void onPreExecute() {
            if (speedListener != null) {
                speedListener.onPreExecute();
            }
        }

        /**
         * Follows the same order as the SOAP read handler: convert, save setting, save
         * notification targets, notify.
         */
        @Override
        public void onResponseSuccess(NIFalBaseResponseHeader header, NIGetActiveSpeedAlertMethodResponseData data,
                Map<String, Object> extra) {
            if (data == null) {
                if (speedListener != null) {
                    speedListener.onFail(ManageUtils.getSpeedNotiTextByErrorCode(null));
                    return;
                }

            }

            DBSpeedData dbSpeedData = ManageCommon.speedResponseDataToDBData(data, accId);

            // Save speed_setting
            iManageSpeedDao.saveSpeedData(dbSpeedData);

            List<DBManageNotiTypeData> dbNotiTypeDataList = ManageCommon.getNotiTypeDataListByEmailAndSmsList(
                    data.getSpeedAlertEmailsList(), data.getSpeedAlertSmsTnsList(), accId, null);
            // Save notiType
            iManageSpeedDao.saveSpeedNotiTypeListData(ManageCommon.manageToNotiTypeData(dbNotiTypeDataList), accId);

            if (speedListener != null) {
                speedListener.onSuccess();
            }
        }

        @Override
        public void onResponseFail(NIFalBaseResponseHeader header, Map<String, Object> extra) {
            // RESPONSE_CODE in the extra map picks the error text, and null maps to the default
            // text.
            String error = (String) extra.get("RESPONSE_CODE");

            if (speedListener != null) {
                speedListener.onFail(ManageUtils.getSpeedNotiTextByErrorCode(error));
            }

        }

        @Override
        public void onResponseException(NIBusinessException exception) {
            // Any exception is reported with the text for a null code.
            if (speedListener != null) {
                speedListener.onFail(ManageUtils.getSpeedNotiTextByErrorCode(null));
            }
        }

    }

    /**
     * Uses the app's current demo flag, so this overload follows ModApp rather than a caller-given
     * mode.
     */
    public void getActiveSpeedAlertRequestService(final SpeedListener speedListener, final String accId) {
        boolean isDemo = ModApp.getInstance().getDemo();

        getActiveSpeedAlertRequestService(speedListener, accId, isDemo);
    }

    /**
     * Reads the alerts again after a save and forwards only onSuccess and onFail to the caller;
     * onPreExecute of this read is not forwarded, so the caller gets a single start signal from
     * the save.
     */
    private void getSaveActiveSpeedAlertRequestService(final SpeedListener speedListener, final String accId, boolean isDemo) {
        getActiveSpeedAlertRequestService(new SpeedListener() {

            @Override
            public void onSuccess() {

                if (speedListener != null) {
                    speedListener.onSuccess();
                }

            }

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onFail(String msg) {
                if (speedListener != null) {
                    speedListener.onFail(msg);
                }

            }
        }, accId, isDemo);
    }

    /********************************************************************************************************
     * Delete start
     ********************************************************************************************************/
    public void deleteActiveSpeedAlertRequestService(final SpeedListener speedListener, final String accId,
            final NISpeedAlertConfig alertConfig) {
        // Takes the demo flag from the app at call time, the same way the save overload does.
        deleteActiveSpeedAlertRequestService(speedListener, accId, alertConfig, ModApp.getInstance().getDemo());
    }

    /**
     * Resolves the account like the save path and sends the DeleteSpeedAlertMethod operation; the
     * request payload reuses the save data class, holding the config to remove plus the three ids.
     */
    public void deleteActiveSpeedAlertRequestService(final SpeedListener speedListener, final String accId,
            final NISpeedAlertConfig alertConfig, boolean isdemo) {
        NIDeleteActiveSpeedAlertMethodRequest request = new NIDeleteActiveSpeedAlertMethodRequest();
        NISaveOrUpdateActiveSpeedAlertMethodRequestData data = new NISaveOrUpdateActiveSpeedAlertMethodRequestData();

        String saveAccountId = "";
        String saveVin = "";
        String saveTcuId = "";

        NIAccount niAccount = null;

        if (TextUtils.isEmpty(accId)) {
            niAccount = AppUserManager.getInstance().getCurrAccount();
        } else {
            niAccount = AppUserManager.getInstance().getAccountByAccountId(accId);
        }

        if (niAccount != null && niAccount.getAccountInfo() != null) {
            saveTcuId = niAccount.getAccountInfo().getTcuid();
            saveAccountId = niAccount.getAccountInfo().getAccountId();
            saveVin = niAccount.getAccountInfo().getVin();
        }

        data.setSpeedAlertConfig(alertConfig);
        data.setSaveAccountId(saveAccountId);
        data.setSaveTcuId(saveTcuId);
        data.setSaveVin(saveVin);

        request.setData(data);
        request.setDemoMode(isdemo);

        // In demo mode this listener runs the same steps as the save one: it stores the config in
        // the demo factory, asks the DAO for a save-style reply, then waits 3000 ms.
        request.setDemoResponseListener(new NIDemoResponseListener() {

            @Override
            public NIBaseResponse getResponse() {

                NIFalBaseResponse result = null;

                if (iManageSpeedDao != null) {

                    // Save speedDataList
                    DemoSpeedDataFactory.getInstance().saveSpeedData(alertConfig, accId);
                    result = iManageSpeedDao.saveOrUpdateActiveSpeedAlertMethodResponse(accId);

                }

                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    OldLogUtils.eInfo(TAG, e);
                }

                return result;
            }
        });
        // 120000 ms, matching the save and read requests.
        request.setTimeout(120000);

        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);
        String userName = (String) SharedPreferencesHelper.getInstance().getSharedPreference("userName", null);

        // Header tags match the save path, so the service receives the same identity fields for a
        // delete.
        Map<String, String> requestTagsMap = new HashMap<String, String>();
        requestTagsMap.put("api_key", HttpCommonInfo.Api_Key);
        requestTagsMap.put("security", security);
        requestTagsMap.put("sourceName", HttpCommonInfo.SOURCENAME);
        requestTagsMap.put("transactionId", HttpCommonInfo.getTranceId());
        requestTagsMap.put("timestamp", HttpCommonInfo.getTranceTimestamp());
        requestTagsMap.put("organization", HttpCommonInfo.ORGANIZATION);
        requestTagsMap.put("region", HttpCommonInfo.REGION);
        requestTagsMap.put("applicationName", HttpCommonInfo.APPLICATIONNAME);
        requestTagsMap.put("accountId", saveAccountId);
        requestTagsMap.put("tcuId", saveTcuId);
        requestTagsMap.put("vin", saveVin);
        requestTagsMap.put("UserId", userName);

        // The config to delete is passed next to the tag map, as in the save body.
        String xml = HttpXmlUtils.getDeleteSpeedAlertMethodtXml(requestTagsMap, alertConfig);
        // The request carries the security token, so only its size is logged
        LogUtils.eInfo("DeleteSpeedAlertMethod===", "====xml===" + (xml != null ? xml.length() : 0));
        // Sent to the same service as the other two calls, with the delete operation name.
        VWNewAsyncTask.execute(HttpCommonInfo.SpeedAlertMethodServiceV6_0, xml, cert, HttpCommonInfo.ContentType,
                HttpCommonInfo.OPERATION_DeleteSpeedAlertMethod, new BaseResponseHandler() {

                    // Transport failure is reported with the text for a null code.
                    @Override
                    public void onFail() {
                        if (speedListener != null) {
                            speedListener.onFail(ManageUtils.getSpeedNotiTextByErrorCode(null));
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        LogUtils.eInfo("DeleteSpeedAlertMethod===", "====response===" + response);
                        if (response != null) {
                            Map<String, String> xmlTagsMap = new HashMap<String, String>();
                            xmlTagsMap.put(SoapResponseXml.bodyOne, "GetActiveSpeedAlertMethodResponse");
                            xmlTagsMap.put(SoapResponseXml.bodyTwo, "SpeedAlertType");
                            // The code is parsed twice, once for the null check and once for the
                            // comparison; when it does not match, no listener method is called.
                            if (SoapResponseXml.getResponseCodeData(response, xmlTagsMap) != null
                                    && HttpCommonInfo.ResponseCode.equals(SoapResponseXml.getResponseCodeData(response, xmlTagsMap))) {
                                SoapResponseXml.getActiveSpeedAlertMethodResponseData(response, xmlTagsMap);
                                // Success here does not reload the settings or touch the local
                                // DAO, unlike a successful save.
                                if (speedListener != null) {
                                    speedListener.onSuccess();
                                }

                            }
                        }
                    }
                });

    }

    /**
     * Typed-response handler for a delete: success goes straight to the caller, and failures map
     * the response code to a text as the other handlers do.
     */
    private final class DeleteActiveSpeedAlertListener extends
            CustomFalNetBaseListener<NISaveOrUpdateActiveSpeedAlertMethodResponseData> {

        private SpeedListener speedListener;

        private String accId;

        private boolean isDemo;

        public DeleteActiveSpeedAlertListener(final SpeedListener speedListener, String accId, boolean isDemo) {
            this.speedListener = speedListener;
            this.accId = accId;
            this.isDemo = isDemo;
        }

        @Override
        public void onPreExecute() {
            if (speedListener != null) {
                speedListener.onPreExecute();
            }
        }

        @Override
        public void onResponseSuccess(NIFalBaseResponseHeader header, NISaveOrUpdateActiveSpeedAlertMethodResponseData data,
                Map<String, Object> extra) {
            speedListener.onSuccess();
        }

        @Override
        public void onResponseFail(NIFalBaseResponseHeader header, Map<String, Object> extra) {
            // RESPONSE_CODE from the extra map decides the error text; a missing key maps to the
            // default text.
            String error = (String) extra.get("RESPONSE_CODE");

            if (speedListener != null) {
                speedListener.onFail(ManageUtils.getSpeedNotiTextByErrorCode(error));
            }
        }

        @Override
        public void onResponseException(NIBusinessException exception) {
            // An exception is reported like a missing response code.
            if (speedListener != null) {
                speedListener.onFail(ManageUtils.getSpeedNotiTextByErrorCode(null));
            }
        }
    }
    /********************************************************************************************************
     * Delete end
     ********************************************************************************************************/

}
