/*
 * Keeps the current account's single speed alert in a process-wide singleton and talks to the
 * speed-alert SOAP operations through VWNewAsyncTask. mInfo holds the alert as last fetched,
 * mTempInfo is the working copy the UI reads and edits, and mDeleteInfo is an alert marked for
 * removal. saveInfo, delete and setChanged only change these fields and isChanged; refresh rolls
 * the working copy back, and sync decides which requests to send. Every request builds the same
 * map of header values, account identifiers and stored preferences, turns it into XML through
 * HttpXmlUtils, and reports the outcome as a SpeedAlertEvent on the default EventBus through
 * postResponse.
 */
package com.brivebex.vzt.library.speedAlert;

import com.brivebex.vzt.library.base.BaseRepository;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.bean.OverSpeedInfo;
import com.brivebex.vzt.library.bean.xmlBaseBean.HeaderV12;
import com.brivebex.vzt.library.task.BaseResponseHandler;
import com.brivebex.vzt.library.task.HttpCommonInfo;
import com.brivebex.vzt.library.task.HttpXmlUtils;
import com.brivebex.vzt.library.task.SoapResponseXml;
import com.brivebex.vzt.library.task.VWNewAsyncTask;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.CommonUtils;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.net.business.manage.speed.getactivespeedalertmethod.been.NIGetActiveSpeedAlertMethodResponseData;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SpeedAlertRepository extends BaseRepository {

    /**
     * Created eagerly, so getInstance always returns this one object and every caller shares the
     * same cached alert and change flag.
     */
    private static SpeedAlertRepository sRepo = new SpeedAlertRepository();
    /**
     * Typed Retrofit proxy built from the shared XML Retrofit instance.
     */
    private final SpeedAlertService mService = RetrofitManager
            .getInstance().getXmlRetrofit().create(SpeedAlertService.class);

    /**
     * Alert as parsed from the last successful fetch; null when the server reported none or after
     * a successful delete (type 48). refresh copies it back into mTempInfo.
     */
    protected OverSpeedInfo mInfo;
    /**
     * Working copy returned by getOverSpeedInfo; after a fetch it is a clone of mInfo, so changing
     * that object leaves mInfo as fetched until a sync and refetch replace it.
     */
    protected OverSpeedInfo mTempInfo;
    /**
     * Set by delete() only for alerts with a non-negative id; sync checks it first to choose
     * between the delete chain and an update of this same object.
     */
    private OverSpeedInfo mDeleteInfo;

    /**
     * Set by saveInfo, delete and setChanged; cleared by a successful fetch, by refresh and by a
     * type 48 post.
     */
    private boolean isChanged;

    public static SpeedAlertRepository getInstance() {
        return sRepo;
    }

    /**
     * Loading the repository means fetching the current alert; the result arrives later as a type
     * 16 or 17 event.
     */
    @Override
    public void start() {
        requestSpeedAlert();
    }

    /**
     * requestEnv is only handed to showRequest; the request actually sent is the XML built from
     * the datas map below.
     */
    private void requestSpeedAlert() {
        SpeedAlertRequestEnv requestEnv = new SpeedAlertRequestEnv();

        SpeedAlertRequest request = getRequest();
        requestEnv.setRequest(request);
        showRequest(requestEnv, this, "start %");

        NIAccount niAccount = AppUserManager.getInstance().getCurrAccount();
        // These default to empty strings when there is no current account or it has no account
        // info, so the three keys never hold null from this source.
        String tcuId = "";
        String accountId = "";
        String vin = "";
        if(niAccount != null && niAccount.getAccountInfo() != null ) {
            tcuId = niAccount.getAccountInfo().getTcuid();
            accountId = niAccount.getAccountInfo().getAccountId();
            vin  = niAccount.getAccountInfo().getVin();
        }
        // Preference reads may return null, and HashMap stores null values as they are; cert is
        // not put in the map but passed to VWNewAsyncTask on its own.
        String cert =  (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String security =  (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);
        String userId = (String) SharedPreferencesHelper.getInstance().getSharedPreference("userName", null);
        Map<String, String> datas = new HashMap<>();
        datas.put("api_key",  HttpCommonInfo.Api_Key);
        datas.put("security", security);
        datas.put("sourceName", HttpCommonInfo.SOURCENAME);
        datas.put("transactionId", HttpCommonInfo.getTranceId());
        datas.put("timestamp", HttpCommonInfo.getTranceTimestamp());
        datas.put("organization", HttpCommonInfo.ORGANIZATION);
        datas.put("region", HttpCommonInfo.REGION);
        datas.put("applicationName", HttpCommonInfo.APPLICATIONNAME);

        datas.put("accountId",  accountId);
        datas.put("tcuId",  tcuId);
        datas.put("vin",  vin);
        datas.put("UserId", userId);
        // Only the fetch sends a SpeedId entry, and it is empty; the save and delete builders do
        // not put this key.
        datas.put("SpeedId", "");
        String xml = HttpXmlUtils.getActiveSpeedAlertMethodtXml(datas);
        LogUtils.eInfo("GetActiveSpeedAlertMethod===", "====xml===" + xml);
        VWNewAsyncTask.execute(HttpCommonInfo.SpeedAlertMethodServiceV6_0, xml, cert, HttpCommonInfo.ContentType, HttpCommonInfo.OPERATION_GetActiveSpeedAlertMethod, new BaseResponseHandler() {
            @Override
            public void onSuccess(String result) {
                LogUtils.eInfo("GetActiveSpeedAlertMethod===", "====response===" + result);
                if (result != null) {

                    // Tells the parser which two nested body elements to descend into to find the
                    // response code and the alert fields.
                    Map<String,String> datas = new HashMap<>();
                    datas.put(SoapResponseXml.bodyOne, "GetActiveSpeedAlertMethodResponse");
                    datas.put(SoapResponseXml.bodyTwo, "SpeedAlertType");


                    // The code is parsed from the XML twice here; any code other than
                    // HttpCommonInfo.ResponseCode posts type 17 with the working copy left as it
                    // was.
                    if (SoapResponseXml.getResponseCodeData(result,datas) != null && HttpCommonInfo.ResponseCode.equals(SoapResponseXml.getResponseCodeData(result,datas))) {
                        NIGetActiveSpeedAlertMethodResponseData data = SoapResponseXml.getActiveSpeedAlertMethodResponseData(result, datas);
                        // The parsed fields are copied into a SpeedAlert so convertToSpeedInfo can
                        // be reused, though only name, maximum speed and enabled reach the
                        // OverSpeedInfo.
                        SpeedAlert speedAlert = new SpeedAlert();
                        speedAlert.setAlertByEmail(data.getAlertByEmail());
                        speedAlert.setAlertBySms(data.getAlertBySms());
                        speedAlert.setDelete();
                        speedAlert.setDeleted(data.getDeleted());
                        speedAlert.setEnabled(data.getEnabled());
                        speedAlert.setMaximumSpeed(data.getMaximumSpeed());
                        speedAlert.setName(data.getName());
                        speedAlert.setRequestType(data.getRequestType());
                        speedAlert.setStatusIndicator(data.getStatusIndicator());
                        // Response code "1003", or a reply without an alert, clears both copies
                        // instead of converting the payload, so listeners see no alert.
                        if ("1003".equals(SoapResponseXml.getResponseCodeData(result,datas)) || data.getMaximumSpeed() == null) {
                            mInfo = null;
                            mTempInfo = null;
                        } else {
                            // A non-numeric maximum speed makes convertToSpeedInfo throw
                            // NumberFormatException out of this callback.
                            mInfo = convertToSpeedInfo(speedAlert);
                            // If cloning throws, mTempInfo keeps its previous object while mInfo
                            // already holds the new one.
                            try {
                                mTempInfo = mInfo.clone();
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                        // A successful fetch discards the pending-change flag and clears
                        // isGetListFail, which BaseRepository declares.
                        isChanged = false;
                        isGetListFail = false;
                        // Listeners receive the working copy, which is null when the server has no
                        // alert.
                        postResponse(16, mTempInfo);
                    }else{
                        postResponse(17, mTempInfo);
                    }
                }
            }

            @Override
            public void onFail() {
                // A transport failure posts type 17 with null info, unlike a bad response code,
                // which posts the current working copy.
                isGetListFail = true;
                postResponse(17, null);
            }
        });
    }

    private void postResponse(int type, OverSpeedInfo info) {
        // a successful delete clears all cached state
        if (type == 48) {
            mInfo = null;
            mTempInfo = null;
            mDeleteInfo = null;
            isChanged = false;
        }
        // For type 48 the info argument was evaluated by the caller before the reset above, so the
        // event still carries the pre-delete working copy.
        SpeedAlertEvent event = new SpeedAlertEvent(type);
        event.setInfo(info);
        EventBus.getDefault().post(event);
    }

    /**
     * Name, speed and enabled are the only fields carried over. The speed goes through
     * Integer.parseInt, so "80" gives 80. Enabled goes through Boolean.parseBoolean, so "TRUE"
     * gives true, while "yes" or null give false.
     */
    private OverSpeedInfo convertToSpeedInfo(SpeedAlert speedAlert) {
        if (speedAlert == null) {
            return null;
        }
        String tag = speedAlert.getName();
        int speed = Integer.parseInt(speedAlert.getMaximumSpeed());
        OverSpeedInfo info = new OverSpeedInfo(tag, speed);
        info.setEnable(Boolean.parseBoolean(speedAlert.getEnabled()));
        return info;
    }

    /**
     * Passes the new request to CommonUtils.setData as BaseData, then attaches a freshly
     * initialised HeaderV12.
     */
    private SpeedAlertRequest getRequest() {
        SpeedAlertRequest request = new SpeedAlertRequest();
        CommonUtils.setData(request);
        request.setHeader(new HeaderV12().init());
        return request;
    }

    /**
     * Sends the working values with the SaveOrUpdate operation; info must not be null because
     * convertToSpeedAlert reads it directly.
     */
    public void updateSpeedAlert(final OverSpeedInfo info) {
        NIAccount niAccount = AppUserManager.getInstance().getCurrAccount();
        String tcuId = "";
        String accountId = "";
        String vin = "";
        if(niAccount != null && niAccount.getAccountInfo() != null ) {
            tcuId = niAccount.getAccountInfo().getTcuid();
            accountId = niAccount.getAccountInfo().getAccountId();
            vin  = niAccount.getAccountInfo().getVin();
        }
        String cert =  (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String security =  (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);
        String userId = (String) SharedPreferencesHelper.getInstance().getSharedPreference("userName", null);
        Map<String, String> datas = new HashMap<>();
        datas.put("api_key",  HttpCommonInfo.Api_Key);
        datas.put("security", security);
        datas.put("sourceName", HttpCommonInfo.SOURCENAME);
        datas.put("transactionId", HttpCommonInfo.getTranceId());
        datas.put("timestamp", HttpCommonInfo.getTranceTimestamp());
        datas.put("organization", HttpCommonInfo.ORGANIZATION);
        datas.put("region", HttpCommonInfo.REGION);
        datas.put("applicationName", HttpCommonInfo.APPLICATIONNAME);
        datas.put("accountId",  accountId);
        datas.put("tcuId",  tcuId);
        datas.put("vin",  vin);
        datas.put("UserId", userId);

        String xml = HttpXmlUtils.getSaveOrUpdateActiveSpeedAlertMethodXml(datas,convertToSpeedAlert(info));
        LogUtils.eInfo("SaveOrUpdateActiveSpeedAlertMethod===", "====xml===" + xml);
        VWNewAsyncTask.execute(HttpCommonInfo.SpeedAlertMethodServiceV6_0, xml, cert, HttpCommonInfo.ContentType, HttpCommonInfo.OPERATION_SaveOrUpdateActiveSpeedAlertMethod, new BaseResponseHandler() {
            @Override
            public void onSuccess(String result) {
                LogUtils.eInfo("SaveOrUpdateActiveSpeedAlertMethod===", "====response===" + result);
                if (result != null) {

                    Map<String,String> datas = new HashMap<>();
                    datas.put(SoapResponseXml.bodyOne, "SaveOrUpdateActiveSpeedAlertMethodResponse");
                    datas.put(SoapResponseXml.bodyTwo, "ResponseType");

                    // On success a refetch is started before type 32 is posted, so the type 32
                    // event carries mTempInfo as it stood before that fetch. A type 16 or 17 event
                    // follows when the fetch answers. A non-success code posts nothing.
                    if (SoapResponseXml.getResponseCodeData(result,datas) != null && HttpCommonInfo.ResponseCode.equals(SoapResponseXml.getResponseCodeData(result,datas))){
                        requestSpeedAlert();
                        postResponse(32,mTempInfo);
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Wraps a fresh header request and the converted alert in an UpdateSpeedAlertEnv.
     */
    private UpdateSpeedAlertEnv getUpdateSpeedAlertEnv(OverSpeedInfo info) {
        UpdateSpeedAlertEnv env = new UpdateSpeedAlertEnv();
        SpeedAlertRequest request = getRequest();
        SpeedAlert speedAlert = convertToSpeedAlert(info);
        env.setRequest(request);
        request.setSpeedAlert(speedAlert);
        return env;
    }

    /**
     * Example: an enabled OverSpeedInfo named "a" with speed 80 becomes enabled=true, maximumSpeed
     * "80", name "a". The email and SMS flags are always the string "false", and the deleted and
     * delete fields stay unset.
     */
    private SpeedAlert convertToSpeedAlert(OverSpeedInfo info) {
        SpeedAlert speedAlert = new SpeedAlert();

        speedAlert.setEnabled(info.isEnable());
        speedAlert.setMaximumSpeed(String.valueOf(info.getSpeed()));
        speedAlert.setName(info.getName());

        speedAlert.setAlertByEmail(Boolean.FALSE.toString());
        speedAlert.setAlertBySms(Boolean.FALSE.toString());

        return speedAlert;
    }

    /**
     * Returns the working copy, not mInfo, so it reflects unsynced edits and is null right after
     * delete().
     */
    public OverSpeedInfo getOverSpeedInfo() {
        return mTempInfo;
    }

    /**
     * Used by sync when the marked alert is enabled. It first sends a SaveOrUpdate request, and
     * only a success code continues to startDelete. Any other code posts type 33 with null info.
     */
    public void deleteSpeedAlert(final OverSpeedInfo info) {
        UpdateSpeedAlertEnv requestEnv = getUpdateSpeedAlertEnv(info);
        requestEnv.getRequest().getSpeedAlert().setEnabled(true);

        NIAccount niAccount = AppUserManager.getInstance().getCurrAccount();
        String tcuId = "";
        String accountId = "";
        String vin = "";
        if(niAccount != null && niAccount.getAccountInfo() != null ) {
            tcuId = niAccount.getAccountInfo().getTcuid();
            accountId = niAccount.getAccountInfo().getAccountId();
            vin  = niAccount.getAccountInfo().getVin();
        }
        String cert =  (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String security =  (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);
        String userId = (String) SharedPreferencesHelper.getInstance().getSharedPreference("userName", null);
        Map<String, String> datas = new HashMap<>();
        datas.put("api_key",  HttpCommonInfo.Api_Key);
        datas.put("security", security);
        datas.put("sourceName", HttpCommonInfo.SOURCENAME);
        datas.put("transactionId", HttpCommonInfo.getTranceId());
        datas.put("timestamp", HttpCommonInfo.getTranceTimestamp());
        datas.put("organization", HttpCommonInfo.ORGANIZATION);
        datas.put("region", HttpCommonInfo.REGION);
        datas.put("applicationName", HttpCommonInfo.APPLICATIONNAME);
        datas.put("accountId",  accountId);
        datas.put("tcuId",  tcuId);
        datas.put("vin",  vin);
        datas.put("UserId", userId);

        String xml = HttpXmlUtils.getSaveOrUpdateActiveSpeedAlertMethodXml(datas,convertToSpeedAlert(info));
        LogUtils.eInfo("SaveOrUpdateActiveSpeedAlertMethod===", "====xml===" + xml);
        VWNewAsyncTask.execute(HttpCommonInfo.SpeedAlertMethodServiceV6_0, xml, cert, HttpCommonInfo.ContentType, HttpCommonInfo.OPERATION_SaveOrUpdateActiveSpeedAlertMethod, new BaseResponseHandler() {
            @Override
            public void onSuccess(String result) {
                LogUtils.eInfo("SaveOrUpdateActiveSpeedAlertMethod===", "====response===" + result);
                if (result != null) {

                    Map<String,String> datas = new HashMap<>();
                    datas.put(SoapResponseXml.bodyOne, "SaveOrUpdateActiveSpeedAlertMethodResponse");
                    datas.put(SoapResponseXml.bodyTwo, "ResponseType");

                    if (SoapResponseXml.getResponseCodeData(result,datas) != null && HttpCommonInfo.ResponseCode.equals(SoapResponseXml.getResponseCodeData(result,datas))){

                        SoapResponseXml.getActiveSpeedAlertMethodResponseData(result,datas);
                        // The field is used rather than the info parameter; sync passes
                        // mDeleteInfo as info, so on that path they are the same object.
                        mDeleteInfo.setEnable(true);
                        startDelete(mDeleteInfo);
                    }else{
                        postResponse(33,null);
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });

    }

    /**
     * Sends the delete operation with deleted and enabled both "true" in the map. A success code
     * posts type 48, which clears all cached state; any other code refetches so the cache follows
     * the server.
     */
    public void startDelete(final OverSpeedInfo info){

        NIAccount niAccount = AppUserManager.getInstance().getCurrAccount();
        String tcuId = "";
        String accountId = "";
        String vin = "";
        if(niAccount != null && niAccount.getAccountInfo() != null ) {
            tcuId = niAccount.getAccountInfo().getTcuid();
            accountId = niAccount.getAccountInfo().getAccountId();
            vin  = niAccount.getAccountInfo().getVin();
        }
        String cert =  (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String security =  (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);
        String userId = (String) SharedPreferencesHelper.getInstance().getSharedPreference("userName", null);
        Map<String, String> datas = new HashMap<>();
        datas.put("api_key",  HttpCommonInfo.Api_Key);
        datas.put("security", security);
        datas.put("sourceName", HttpCommonInfo.SOURCENAME);
        datas.put("transactionId", HttpCommonInfo.getTranceId());
        datas.put("timestamp", HttpCommonInfo.getTranceTimestamp());
        datas.put("organization", HttpCommonInfo.ORGANIZATION);
        datas.put("region", HttpCommonInfo.REGION);
        datas.put("applicationName", HttpCommonInfo.APPLICATIONNAME);
        datas.put("accountId",  accountId);
        datas.put("tcuId",  tcuId);
        datas.put("vin",  vin);
        datas.put("UserId", userId);

        datas.put("deleted","true");
        datas.put("enabled","true");


        String xml = HttpXmlUtils.getDeleteSpeedAlertMethodtXml(datas,convertToSpeedAlert(info));
        LogUtils.eInfo("DeleteSpeedAlertMethod===", "====xml===" + xml);
        VWNewAsyncTask.execute(HttpCommonInfo.SpeedAlertMethodServiceV6_0, xml, cert, HttpCommonInfo.ContentType, HttpCommonInfo.OPERATION_DeleteSpeedAlertMethod, new BaseResponseHandler() {
            @Override
            public void onSuccess(String result) {
                LogUtils.eInfo("DeleteSpeedAlertMethod===", "====response===" + result);
                if (result != null) {

                    Map<String,String> datas = new HashMap<>();
                    // The delete reply is parsed with the same element names as a fetch reply.
                    datas.put(SoapResponseXml.bodyOne, "GetActiveSpeedAlertMethodResponse");
                    datas.put(SoapResponseXml.bodyTwo, "SpeedAlertType");

                    if (SoapResponseXml.getResponseCodeData(result,datas) != null && HttpCommonInfo.ResponseCode.equals(SoapResponseXml.getResponseCodeData(result,datas))){
                        SoapResponseXml.getActiveSpeedAlertMethodResponseData(result,datas);
                        postResponse(48, mTempInfo);
                    }else{
                       requestSpeedAlert();
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });

    }


    /**
     * setDelete runs after the alert is attached, which still works because the request holds the
     * same SpeedAlert object.
     */
    private DeleteSpeedAlertEnv getDeleteSpeedAlertEnv(OverSpeedInfo info) {
        DeleteSpeedAlertEnv env = new DeleteSpeedAlertEnv();
        SpeedAlertRequest request = getRequest();
        SpeedAlert speedAlert = convertToSpeedAlert(info);
        env.setRequest(request);
        request.setSpeedAlert(speedAlert);
        speedAlert.setDelete();
        showRequest(env, this, "DeleteAlertRequest =\n%s");
        return env;
    }

    /**
     * Stores the caller's object itself, with no clone, so later changes by the caller also change
     * the working copy; nothing is sent until sync.
     */
    public void saveInfo(OverSpeedInfo speedInfo) {
        isChanged = true;
        mTempInfo = speedInfo;
    }

    /**
     * Rolls edits back to the fetched alert and returns the new working copy; if cloning fails,
     * mTempInfo keeps its old value while isChanged is still reset.
     */
    public OverSpeedInfo refresh() {
        try {
            if (mInfo == null) {
                mTempInfo = null;
            } else {
                mTempInfo = mInfo.clone();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isChanged = false;
        return mTempInfo;
    }

    public boolean isNull() {
        return mTempInfo == null;
    }

    /**
     * Four cases. With an alert marked for deletion and no working copy, it deletes, saving first
     * when the marked alert is enabled. With a marked alert and a new working copy, it reuses the
     * marked alert's object for an update. With no mark and no working copy, it only posts type 16
     * with null. Otherwise it updates the working copy.
     */
    public void sync() {
        boolean isTempInfoNull = mTempInfo == null;
        if (mDeleteInfo != null) {
            if (isTempInfoNull) {
                if (mDeleteInfo.isEnable()) {
                    deleteSpeedAlert(mDeleteInfo);
                } else {
                    startDelete(mDeleteInfo);
                }
            } else {
                // Example: delete() on an alert with id 5, then saveInfo() with speed 100, leads
                // here; the id-5 object takes speed 100, loses its delete mark and is sent as an
                // update.
                mDeleteInfo.setEnable(mTempInfo.isEnable());
                mDeleteInfo.setSpeed(mTempInfo.getSpeed());
                mDeleteInfo.setType(mTempInfo.getType());
                mDeleteInfo.setName(mTempInfo.getName());
                mDeleteInfo.setDelete(false);
                updateSpeedAlert(mDeleteInfo);
            }
        } else {
            if (isTempInfoNull) {
                postResponse(16, null);
            } else {
                updateSpeedAlert(mTempInfo);
            }
        }
    }

    /**
     * speedInfo must not be null. The working copy is always dropped, but only an alert with id 0
     * or more is remembered and flags isChanged; an id of -1 just clears the copy.
     */
    public void delete(OverSpeedInfo speedInfo) {
        mTempInfo = null;
        if (speedInfo.getId() >= 0) {
            mDeleteInfo = speedInfo;
            speedInfo.setDelete(true);
            isChanged = true;
        }
    }

    public void setChanged() {
        isChanged = true;
    }

    public boolean isChanged() {
        return isChanged;
    }

    /**
     * Fetch callback posting 16 on success and 17 on failure. It applies the same cache update as
     * requestSpeedAlert but without the null maximum speed check; a clone failure propagates to
     * onResponse, which routes it to onFailure.
     */
    public class GetAlertResponseCallback<GetSpeedAlertResponseEnv> extends AlertResponseCallBack {

        public GetAlertResponseCallback() {
            super(16, 17);
        }

        @Override
        protected boolean checkResponse(AbsSpeedAlertResponse body) throws CloneNotSupportedException {
            boolean success = body.isSuccess();
            if (success) {
                SpeedAlert speedAlert = body.getSpeedAlert();
                if ("1003".equals(body.getResponseCode())) {
                    mInfo = null;
                    mTempInfo = null;
                } else {
                    mInfo = convertToSpeedInfo(speedAlert);
                    mTempInfo = mInfo.clone();
                }
                isChanged = false;
                isGetListFail = false;
            }
            return success;
        }
    }

    /**
     * Success and failure event types are fixed per instance; subclasses override checkResponse to
     * update the cache before the success event is posted.
     */
    public class AlertResponseCallBack<T extends AbsSpeedAlertResponse> implements Callback<AbsSpeedAlertResponse> {
        private int mFailType;
        private int mSuccessType;

        public AlertResponseCallBack(int successType, int failType) {
            mFailType = failType;
            mSuccessType = successType;
        }

        @Override
        public void onResponse(Call<AbsSpeedAlertResponse> call, Response<AbsSpeedAlertResponse> response) {
            try {
                // Retrofit gives a null body for non-2xx replies. The resulting
                // NullPointerException, like the IllegalStateException below, is caught and routed
                // to onFailure, so one event is posted for each response.
                AbsSpeedAlertResponse body = response.body();
                boolean isSuccess = checkResponse(body);
                if (!isSuccess) {
                    throw new IllegalStateException(getResponseReport(body));
                }
                postResponse(mSuccessType, mTempInfo);
            } catch (Exception e) {
                onFailure(call, e);
            }
        }

        @Override
        public void onFailure(Call<AbsSpeedAlertResponse> call, Throwable t) {
            logOnFail(t, "onFailure exc= %s");
            // Only the fetch failure type 17 marks the list as failed, matching the onFail branch
            // of requestSpeedAlert.
            if (mFailType == 17) {
                isGetListFail = true;
            }
            postResponse(mFailType, null);
        }

        /**
         * Default check reads only the success flag and leaves the cache untouched.
         */
        protected boolean checkResponse(AbsSpeedAlertResponse body) throws CloneNotSupportedException {
            return body.isSuccess();
        }
    }
}
