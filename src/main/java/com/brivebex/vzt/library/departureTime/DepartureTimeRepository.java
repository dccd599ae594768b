/*
 * Keeps one shared cache of remote departure-time data for the current vehicle account and drives
 * the SOAP calls that load and change it, reporting results as DepartureTimeEvent objects on the
 * default EventBus. start and requestDepartureTime send GetRemoteDepartureTime, convert the
 * returned profiles and timers into ChargingSiteInfo and DepartureTimeInfo lists, and publish
 * them; the getters and isSiteUse then read those cached lists. updateTime and updateProfile send
 * a configure request, and once it is accepted they post the repository's own Class object to
 * EventBus so that onEvent runs requestJob, which polls the job status every WAIT_TIME until the
 * job finishes, fails or runs past OUT_TIME. The fields mTransactionId, mStartTime, mRequestType
 * and isSync carry the pending change across these calls, so they hold one pending change at a
 * time.
 */
package com.brivebex.vzt.library.departureTime;

import android.os.Handler;

import com.brivebex.vzt.library.base.BaseRepository;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.bean.ChargingSiteInfo;
import com.brivebex.vzt.library.bean.DepartureTimeInfo;
import com.brivebex.vzt.library.bean.xmlBaseBean.HeaderV12;
import com.brivebex.vzt.library.eventbus.DepartureTimeEvent;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Single repository reached through getInstance; its list fields stay null until a load succeeds,
 * so every reader below depends on at least one successful start or requestDepartureTime first.
 */
public class DepartureTimeRepository extends BaseRepository {

    /**
     * Delay in milliseconds between two job-status polls, handed to Handler.postDelayed in
     * requestJob.
     */
    public static final int WAIT_TIME = 3000;
    public static final int OUT_TIME = 180000; // 3 minutes
    private final String GET_LIST_TEMP = "start %s";
    private final String GET_JOB_TEMP = "getJob %s";
    /**
     * Tags written into mRequestType so the timeout branch of requestJob can tell a timer change
     * (event 80) from a profile change (event 81).
     */
    private final String UPDATE_TIME = "updateTime";
    private final String UPDATE_PROFILE = "updateProfile";

    private final DepartureTimeService mService;
    private final DepartureTimeConvertor mConvertor;
    /**
     * Timers from the last successful load, each linked by the convertor to an entry of
     * mChargingSiteIInfoList; replaced as a whole on each load, never merged.
     */
    private List<DepartureTimeInfo> mDepartureTimeInfoList;
    /**
     * Charging sites built from mProfiles; getUsefulId, getChargingSite and isSiteUse all index or
     * scan this list.
     */
    private List<ChargingSiteInfo> mChargingSiteIInfoList;
    private List<DepartureProfile> mProfiles;
    private List<DepartureTimer> mTimers;
    /**
     * True while a configure request or its job polling is in flight; set by updateTime and
     * updateProfile and cleared on their failure, timeout and completion branches.
     */
    private boolean isSync;
    /**
     * Transaction id of the pending configure request; requestJob sends it as EventTransId so the
     * status query refers to that same change.
     */
    private String mTransactionId;
    /**
     * Wall-clock time at which the configure request was accepted; the OUT_TIME check in
     * requestJob measures from here, not from the first poll.
     */
    private long mStartTime;
    private String mRequestType;
    /**
     * Status names checked by equalsStatusCode with a plain linear scan.
     */
    private final String[] GET_JOB_STATUS_LIST = new String[]{"ChangeSettingsFailed",
            "ChangeSettingsFailedLMError", "ChangeTimerProfileFailedLMError", "ChangeTimerProfileFailed",
            "opFailed", "timedout"};

    /**
     * Registration must happen here, before any getSyncJob post, because onEvent is the only shown
     * receiver of the Class event and an unregistered repository would leave the poll loop
     * unstarted.
     */
    public DepartureTimeRepository() {
        mConvertor = new DepartureTimeConvertor();
        mService = RetrofitManager.getInstance().getXmlRetrofit().create(DepartureTimeService.class);
        EventBus.getDefault().register(this);
    }

    /**
     * The nested Holder class is initialised only on the first call here, and the JVM runs that
     * class initialisation once and thread-safely, so all callers share the one instance it
     * builds.
     */
    public static DepartureTimeRepository getInstance() {
        return DepartureTimeRepository.Holder.instance;
    }

    @Override
    public void start() {
        // Account fields default to empty strings so the request XML can still be built when no
        // account or account info is present.
        String TCUId = "";
        String accountID = "";
        String vin = "";

        NIAccount nIAccount = AppUserManager.getInstance().getCurrAccount();
        if (nIAccount != null && null != nIAccount.getAccountInfo()) {
            TCUId = nIAccount.getAccountInfo().getTcuid();
            accountID = nIAccount.getAccountInfo().getAccountId();
            vin = nIAccount.getAccountInfo().getVin();
        }

        // Certificate and push credentials come from shared preferences with a null default, so a
        // missing key puts null into the request map.
        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String PUSH_security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);
        String PUSH_username = (String) SharedPreferencesHelper.getInstance().getSharedPreference("userName", null);

        Map<String, String> map = new HashMap<>();
        map.put("api_key", HttpCommonInfo.Api_Key);
        map.put("security", PUSH_security);
        map.put("sourceName", HttpCommonInfo.SOURCENAME);
        map.put("transactionId", HttpCommonInfo.getTranceId());
        map.put("timestamp", HttpCommonInfo.getTranceTimestamp());
        map.put("organization", HttpCommonInfo.ORGANIZATION);
        map.put("region", HttpCommonInfo.REGION);
        map.put("applicationName", HttpCommonInfo.APPLICATIONNAME);
        map.put("accountId", accountID);
        map.put("tcuId", TCUId);
        map.put("vin", vin);
        map.put("userId", PUSH_username);

        // The map keys must match what HttpXmlUtils reads while filling the GetRemoteDepartureTime
        // template.
        String xmltemp = HttpXmlUtils.getRemoteDepartureTimeRequestXml(map);
        // the request carries the api key and security token, so it is not logged
        LogUtils.eInfo("GetRemoteDepartureTime===", "====xml===");
        VWNewAsyncTask.execute(HttpCommonInfo.RemoteDepartureTimeServiceV6_0, xmltemp, cert, HttpCommonInfo.ContentType, HttpCommonInfo.Operations_GetRemoteDepartureTime, new BaseResponseHandler() {

            @Override
            public void onSuccess(String response) {
                LogUtils.eInfo("GetRemoteDepartureTime===", "====response===" + response);
                if (response != null) {
                    Map<String, String> namespaces = new HashMap<>();
                    // Both body keys point at the same response element name, so either namespace
                    // form of the reply is matched.
                    namespaces.put(SoapResponseXml.bodyOne, "GetRemoteDepartureTimeResponse");
                    namespaces.put(SoapResponseXml.bodyTwo, "GetRemoteDepartureTimeResponse");
                    String pushStatus = SoapResponseXml.getResponseCodeData(response, namespaces);
                    // Only response code 2000 leads on to parsing; any other code, including null,
                    // takes the else branch and posts 49.
                    if (pushStatus != null && "2000".equals(SoapResponseXml.getResponseCodeData(response, namespaces))) {

                        LogUtils.eInfo("GetRemoteDepartureTime===2000", "====response===" + response);
                        try {
                            // Parsing or conversion can throw, so it runs inside try and a thrown
                            // exception is reported as event 49 rather than escaping the callback.
                            GetDepartureTimeResponse resp = SoapResponseXml.getRemoteDepartureTimeData(response, namespaces);

                            mProfiles = resp.getDepartureProfiles();
                            mTimers = resp.getDepartureTimers();

                            // Sites must be built before timers, because convert2DepartTimeInfos
                            // receives the site list to link each timer to its site.
                            mChargingSiteIInfoList = mConvertor.convert2ChargeSites(mProfiles);
                            mDepartureTimeInfoList = mConvertor.convert2DepartTimeInfos(mTimers, mChargingSiteIInfoList);

                            getDepartTime();
                        }catch (Exception e) {
                            logOnFail(e, "onFailure %s");
                            DepartureTimeEvent event = new DepartureTimeEvent(49);
                            EventBus.getDefault().post(event);
                        }


                    } else {
                        DepartureTimeEvent event = new DepartureTimeEvent(49);
                        EventBus.getDefault().post(event);
                    }
                }
            }

            @Override
            public void onFail() {
                DepartureTimeEvent event = new DepartureTimeEvent(49);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Sends the same GetRemoteDepartureTime request and handles the reply the same way as start;
     * requestJob calls it to reload the lists once a change job completes.
     */
    public void requestDepartureTime() {
        mConvertor.createListRequest();

        String TCUId = "";
        String accountID = "";
        String vin = "";

        NIAccount nIAccount = AppUserManager.getInstance().getCurrAccount();
        if (nIAccount != null && null != nIAccount.getAccountInfo()) {
            TCUId = nIAccount.getAccountInfo().getTcuid();
            accountID = nIAccount.getAccountInfo().getAccountId();
            vin = nIAccount.getAccountInfo().getVin();
        }

        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String PUSH_security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);
        String PUSH_username = (String) SharedPreferencesHelper.getInstance().getSharedPreference("userName", null);

        Map<String, String> map = new HashMap<>();
        map.put("api_key", HttpCommonInfo.Api_Key);
        map.put("security", PUSH_security);
        map.put("sourceName", HttpCommonInfo.SOURCENAME);
        map.put("transactionId", HttpCommonInfo.getTranceId());
        map.put("timestamp", HttpCommonInfo.getTranceTimestamp());
        map.put("organization", HttpCommonInfo.ORGANIZATION);
        map.put("region", HttpCommonInfo.REGION);
        map.put("applicationName", HttpCommonInfo.APPLICATIONNAME);
        map.put("accountId", accountID);
        map.put("tcuId", TCUId);
        map.put("vin", vin);
        map.put("userId", PUSH_username);

        String xmltemp = HttpXmlUtils.getRemoteDepartureTimeRequestXml(map);
        // the request carries the api key and security token, so it is not logged
        LogUtils.eInfo("GetRemoteDepartureTime===", "====xml===");
        VWNewAsyncTask.execute(HttpCommonInfo.RemoteDepartureTimeServiceV6_0, xmltemp, cert, HttpCommonInfo.ContentType, HttpCommonInfo.Operations_GetRemoteDepartureTime, new BaseResponseHandler() {

            @Override
            public void onSuccess(String response) {
                LogUtils.eInfo("GetRemoteDepartureTime===", "====response===" + response);
                if (response != null) {
                    Map<String, String> namespaces = new HashMap<>();
                    namespaces.put(SoapResponseXml.bodyOne, "GetRemoteDepartureTimeResponse");
                    namespaces.put(SoapResponseXml.bodyTwo, "GetRemoteDepartureTimeResponse");
                    String pushStatus = SoapResponseXml.getResponseCodeData(response, namespaces);
                    if (pushStatus != null && "2000".equals(SoapResponseXml.getResponseCodeData(response, namespaces))) {

                        LogUtils.eInfo("GetRemoteDepartureTime===2000", "====response===" + response);
                        try {
                            GetDepartureTimeResponse resp = SoapResponseXml.getRemoteDepartureTimeData(response, namespaces);

                            mProfiles = resp.getDepartureProfiles();
                            mTimers = resp.getDepartureTimers();

                            mChargingSiteIInfoList = mConvertor.convert2ChargeSites(mProfiles);
                            mDepartureTimeInfoList = mConvertor.convert2DepartTimeInfos(mTimers, mChargingSiteIInfoList);

                            getDepartTime();
                        }catch (Exception e) {
                            logOnFail(e, "onFailure %s");
                            DepartureTimeEvent event = new DepartureTimeEvent(49);
                            EventBus.getDefault().post(event);
                        }


                    } else {
                        DepartureTimeEvent event = new DepartureTimeEvent(49);
                        EventBus.getDefault().post(event);
                    }
                }
            }

            @Override
            public void onFail() {
                DepartureTimeEvent event = new DepartureTimeEvent(49);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Retrofit variant of the list load: the call is enqueued asynchronously and both success and
     * failure come back through the callback below.
     */
    private void getDepartTime(DepartureTimeListRequestEnv req) {
        mService.getDepartureTime(req).enqueue(new Callback<DepartureTimeListResponse>() {
            @Override
            public void onResponse(Call<DepartureTimeListResponse> call, Response<DepartureTimeListResponse> response) {
                try {
                    // A null body makes getResponse throw a NullPointerException, which the catch
                    // routes into onFailure like any other error.
                    DepartureTimeListResponse listRsp = response.body();

                    GetDepartureTimeResponse resp = listRsp.getResponse();
                    // A reply that parsed but is not successful is turned into an
                    // IllegalStateException carrying the response report, so it is logged and
                    // posted as 49 by onFailure.
                    if (!resp.isSuccess()) {
                        throw new IllegalStateException(getResponseReport(listRsp.getResponse()));
                    }

                    mProfiles = resp.getDepartureProfiles();
                    mTimers = resp.getDepartureTimers();

                    mChargingSiteIInfoList = mConvertor.convert2ChargeSites(mProfiles);
                    mDepartureTimeInfoList = mConvertor.convert2DepartTimeInfos(mTimers, mChargingSiteIInfoList);
                    getDepartTime();
                }
                catch (Exception e) {
                    this.onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<DepartureTimeListResponse> call, Throwable t) {
                logOnFail(t, "onFailure %s");
                DepartureTimeEvent event = new DepartureTimeEvent(49);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Publishes whatever lists are cached as event 3; before any successful load both lists in the
     * event are null.
     */
    public void getDepartTime() {
        DepartureTimeEvent event = new DepartureTimeEvent(3);
        event.setChargingSiteInfoList(mChargingSiteIInfoList);
        event.setDepartureTimeInfoList(mDepartureTimeInfoList);
        EventBus.getDefault().post(event);
    }

    /**
     * Posts event 64 with the timer at index plus all sites; an index outside
     * mDepartureTimeInfoList throws IndexOutOfBoundsException from List.get.
     */
    public void getDepartureTimeInfo(int index) {
        DepartureTimeInfo info = mDepartureTimeInfoList.get(index);
        DepartureTimeEvent event = new DepartureTimeEvent(64);
        event.setDepartureTimeInfo(info);
        event.setChargingSiteInfoList(mChargingSiteIInfoList);
        EventBus.getDefault().post(event);
    }

    /**
     * Sends a ConfigureRemoteDepartureTimer request for one timer and, once the server accepts it,
     * starts job-status polling through getSyncJob; failures end with event 17.
     */
    public void updateTime(DepartureTimeInfo timeInfo) {
        final UpdateDepartTimeRequestEnv env = new UpdateDepartTimeRequestEnv();
        final ConfigureDepartureTimerRequest req = new ConfigureDepartureTimerRequest();
        env.setRequest(req);

        final HeaderV12 header = getHeader();
        mTransactionId = header.getTransactionId();
        // Marks this pending job as a timer change so a polling timeout is reported as 80.
        mRequestType = UPDATE_TIME;
        req.setHeader(header);
        CommonUtils.setData(req);
        DepartureTimer timer = mConvertor.convert2DepartureTime(timeInfo);
        req.setDepartureTimer(timer);

        // Set before the asynchronous call so isSync() already reports true while the request is
        // on its way.
        isSync = true;
        String TCUId = "";
        String accountID = "";
        String vin = "";

        NIAccount nIAccount = AppUserManager.getInstance().getCurrAccount();
        if (nIAccount != null && null != nIAccount.getAccountInfo()) {
            TCUId = nIAccount.getAccountInfo().getTcuid();
            accountID = nIAccount.getAccountInfo().getAccountId();
            vin = nIAccount.getAccountInfo().getVin();
        }

        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String PUSH_security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);
        String PUSH_username = (String) SharedPreferencesHelper.getInstance().getSharedPreference("userName", null);
        // This fresh id replaces the header id stored above; it is the one put into the request
        // and later sent as EventTransId by requestJob.
        mTransactionId = HttpCommonInfo.getTranceId();
        Map<String, String> map = new HashMap<>();
        map.put("api_key", HttpCommonInfo.Api_Key);
        map.put("security", PUSH_security);
        map.put("sourceName", HttpCommonInfo.SOURCENAME);
        map.put("transactionId", mTransactionId);
        map.put("timestamp", HttpCommonInfo.getTranceTimestamp());
        map.put("organization", HttpCommonInfo.ORGANIZATION);
        map.put("region", HttpCommonInfo.REGION);
        map.put("applicationName", HttpCommonInfo.APPLICATIONNAME);
        map.put("accountId", accountID);
        map.put("tcuId", TCUId);
        map.put("vin", vin);
        map.put("userId", PUSH_username);
        map.put("Operation", "UPDATE_TIMER");
        map.put("timeZone", "GMT");

        // The XML is built from the request map plus the timer converted from timeInfo.
        String xmltemp = HttpXmlUtils.getConfigureRemoteDepartureTimerRequestXml(map, mConvertor.convert2DepartureTime(timeInfo));
        // the request carries the api key and security token, so it is not logged
        LogUtils.eInfo("ConfigureRemoteDepartureTimer===", "====xml===");
        VWNewAsyncTask.execute(HttpCommonInfo.RemoteDepartureTimeServiceV6_0, xmltemp, cert, HttpCommonInfo.ContentType, HttpCommonInfo.Operations_ConfigureRemoteDepartureTimer, new BaseResponseHandler() {

            @Override
            public void onSuccess(String response) {
                LogUtils.eInfo("ConfigureRemoteDepartureTimer===", "====response===" + response);
                if (response != null) {
                    Map<String, String> namespaces = new HashMap<>();
                    namespaces.put(SoapResponseXml.bodyOne, "ConfigureRemoteDepartureTimerResponse");
                    namespaces.put(SoapResponseXml.bodyTwo, "ConfigureRemoteDepartureTimerResponse");
                    String pushStatus = SoapResponseXml.getResponseCodeData(response, namespaces);
                    if (pushStatus != null && "2000".equals(SoapResponseXml.getResponseCodeData(response, namespaces))) {

                        LogUtils.eInfo("ConfigureRemoteDepartureTimer===2000", "====response===" + response);
                        try {
                            // Stamped before polling starts so the first status reply already has
                            // a base for the OUT_TIME comparison.
                            mStartTime = System.currentTimeMillis();
                            getSyncJob();
                        }catch (Exception e) {
                            logOnFail(e, "updateTime %s");
                            isSync = false;
                            onSyncEnd(17);
                        }


                    } else {
                        isSync = false;
                        onSyncEnd(17);
                    }
                }
            }

            @Override
            public void onFail() {
                isSync = false;
                onSyncEnd(17);
            }
        });
    }

    /**
     * Ends a sync by posting an event that carries only the given type code and no data.
     */
    private void onSyncEnd(int type) {
        DepartureTimeEvent event = new DepartureTimeEvent(type);
        EventBus.getDefault().post(event);
    }


    /**
     * Throws IndexOutOfBoundsException for a position outside the cached site list, and a
     * NullPointerException before any load.
     */
    public ChargingSiteInfo getChargingSite(int position) {
        return mChargingSiteIInfoList.get(position);
    }

    /**
     * Returns the cached list object itself, so a caller sees the next load only by calling again.
     */
    public List<DepartureTimeInfo> getDepartureTimeInfoList() {
        return mDepartureTimeInfoList;
    }


    /**
     * Sends a ConfigureRemoteDepartureProfile request for one site and, once accepted, polls the
     * job like updateTime; failures end with event 33.
     */
    public void updateProfile(ChargingSiteInfo chargingSiteInfo, String updateType) {
        // Must run before the request map is filled, because getUpdateDepartureProfileEnv sets
        // mTransactionId and mRequestType, and the map below reads mTransactionId.
        UpdateDepartureProfileEnv updateDepartureProfileEnv = getUpdateDepartureProfileEnv(chargingSiteInfo, updateType);

        isSync = true;
        String TCUId = "";
        String accountID = "";
        String vin = "";

        NIAccount nIAccount = AppUserManager.getInstance().getCurrAccount();
        if (nIAccount != null && null != nIAccount.getAccountInfo()) {
            TCUId = nIAccount.getAccountInfo().getTcuid();
            accountID = nIAccount.getAccountInfo().getAccountId();
            vin = nIAccount.getAccountInfo().getVin();
        }

        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String PUSH_security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);
        String PUSH_username = (String) SharedPreferencesHelper.getInstance().getSharedPreference("userName", null);

        Map<String, String> map = new HashMap<>();
        map.put("api_key", HttpCommonInfo.Api_Key);
        map.put("security", PUSH_security);
        map.put("sourceName", HttpCommonInfo.SOURCENAME);
        map.put("transactionId", mTransactionId);
        map.put("timestamp", HttpCommonInfo.getTranceTimestamp());
        map.put("organization", HttpCommonInfo.ORGANIZATION);
        map.put("region", HttpCommonInfo.REGION);
        map.put("applicationName", HttpCommonInfo.APPLICATIONNAME);
        map.put("accountId", accountID);
        map.put("tcuId", TCUId);
        map.put("vin", vin);
        map.put("userId", PUSH_username);

        String xmltemp = HttpXmlUtils.getConfigureRemoteDepartureProfileRequestXml(map, updateDepartureProfileEnv);
        // the request carries the api key and security token, so it is not logged
        LogUtils.eInfo("ConfigureRemoteDepartureProfile===", "====xml===");
        VWNewAsyncTask.execute(HttpCommonInfo.RemoteDepartureTimeServiceV6_0, xmltemp, cert, HttpCommonInfo.ContentType, HttpCommonInfo.Operations_ConfigureRemoteDepartureProfile, new BaseResponseHandler() {

            @Override
            public void onSuccess(String response) {
                LogUtils.eInfo("ConfigureRemoteDepartureProfile===", "====response===" + response);
                if (response != null) {
                    Map<String, String> namespaces = new HashMap<>();
                    namespaces.put(SoapResponseXml.bodyOne, "ConfigureRemoteDepartureProfileResponse");
                    namespaces.put(SoapResponseXml.bodyTwo, "ConfigureRemoteDepartureProfileResponse");
                    String pushStatus = SoapResponseXml.getResponseCodeData(response, namespaces);
                    if (pushStatus != null && "2000".equals(SoapResponseXml.getResponseCodeData(response, namespaces))) {

                        LogUtils.eInfo("ConfigureRemoteDepartureProfile===2000", "====response===" + response);
                        try {
                            mStartTime = System.currentTimeMillis();
                            // Shares the poll loop with updateTime; mRequestType, set to
                            // UPDATE_PROFILE earlier, makes a timeout report 81.
                            getSyncJob();
                        }catch (Exception e) {
                            logOnFail(e, UPDATE_PROFILE+" onFailure %s");
                            isSync = false;
                            onSyncEnd(33);
                        }


                    } else {
                        isSync = false;
                        onSyncEnd(33);
                    }
                }
            }

            @Override
            public void onFail() {
                isSync = false;
                onSyncEnd(33);
            }
        });

    }

    /**
     * EventBus matches subscribers by the posted object's type, so posting a Class instance
     * reaches this method; BACKGROUND mode runs it off the main thread when posted from the main
     * thread, and on the posting thread otherwise.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(Class<DepartureTimeRepository> cls) {
        requestJob();
    }

    /**
     * Starts polling indirectly by posting the repository's Class object, so requestJob runs from
     * onEvent on an EventBus thread instead of inside the configure callback.
     */
    private void getSyncJob() {
        EventBus.getDefault().post(this.getClass());
    }


    /**
     * Asks for the status of the job named by mTransactionId and loops: 1011 schedules another
     * call after WAIT_TIME, 2000 reloads the list, and anything else ends the sync with 17.
     */
    private void requestJob() {

        String TCUId = "";
        String accountID = "";
        String vin = "";

        NIAccount nIAccount = AppUserManager.getInstance().getCurrAccount();
        if (nIAccount != null && null != nIAccount.getAccountInfo()) {
            TCUId = nIAccount.getAccountInfo().getTcuid();
            accountID = nIAccount.getAccountInfo().getAccountId();
            vin = nIAccount.getAccountInfo().getVin();
        }

        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String PUSH_security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);
        String PUSH_username = (String) SharedPreferencesHelper.getInstance().getSharedPreference("userName", null);

        Map<String, String> map = new HashMap<>();
        map.put("api_key", HttpCommonInfo.Api_Key);
        map.put("security", PUSH_security);
        map.put("sourceName", HttpCommonInfo.SOURCENAME);
        map.put("transactionId", HttpCommonInfo.getTranceId());
        map.put("timestamp", HttpCommonInfo.getTranceTimestamp());
        map.put("organization", HttpCommonInfo.ORGANIZATION);
        map.put("region", HttpCommonInfo.REGION);
        map.put("applicationName", HttpCommonInfo.APPLICATIONNAME);
        map.put("accountId", accountID);
        map.put("tcuId", TCUId);
        map.put("vin", vin);
        map.put("userId", PUSH_username);

        // Links this status query to the configure request that started the job, while
        // transactionId above is a new id for the query itself.
        map.put("EventTransId", mTransactionId);
        map.put("requestType", "setRDTProfiles");

        String xmltemp = HttpXmlUtils.getRemoteDepartureTimeGetJobStatusRequestXml(map);
        // the request carries the api key and security token, so it is not logged
        LogUtils.eInfo("GetJobStatus===", "====xml===");
        VWNewAsyncTask.execute(HttpCommonInfo.RemoteDepartureTimeServiceV6_0, xmltemp, cert, HttpCommonInfo.ContentType, HttpCommonInfo.Operations_RemoteDepartureTime_GetJobStatus, new BaseResponseHandler() {

            @Override
            public void onSuccess(String response) {
                LogUtils.eInfo("GetJobStatus===", "====response===" + response);
                if (response != null) {
                    Map<String, String> namespaces = new HashMap<>();
                    namespaces.put(SoapResponseXml.bodyOne, "GetJobStatusResponse");
                    // Unlike the other callers, the two body keys name different elements here, so
                    // the code is found under either GetJobStatusResponse or GetJobStatus.
                    namespaces.put(SoapResponseXml.bodyTwo, "GetJobStatus");
                    String getJobStatus = SoapResponseXml.getResponseCodeData(response, namespaces);
                    // 1011: job still running, poll again until OUT_TIME has passed
                    if ("1011".equals(getJobStatus)) {
                        // Example: accepted at t=0 and still 1011 at t=181000 ms, 181000 - 0 >
                        // 180000, so polling stops with 80 for a timer change or 81 for a profile
                        // change; with WAIT_TIME 3000 this allows about 60 polls plus request
                        // time.
                        if (System.currentTimeMillis() - mStartTime > OUT_TIME) {
                            isSync = false;
                            boolean isTime = UPDATE_TIME.equals(mRequestType);
                            onSyncEnd(isTime ? 80 : 81);
                        }
                        else {
                            // The no-argument Handler constructor attaches to the Looper of the
                            // thread running this callback, so that thread must have one for the
                            // delayed retry to run.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    requestJob();
                                }
                            }, WAIT_TIME);
                        }
                    } else {

                        if (SoapResponseXml.getResponseCodeData(response, namespaces) != null && "2000".equals(SoapResponseXml.getResponseCodeData(response, namespaces))) {
                            // Completion is signalled through the reload: requestDepartureTime
                            // posts event 3 with fresh lists, and isSync is cleared right after
                            // the reload is started, not when it ends.
                            requestDepartureTime();
                            isSync = false;
                        } else {
                            isSync = false;
                            // Posts 17 whichever request started the job, while the timeout branch
                            // above chooses by mRequestType.
                            onSyncEnd(17);
                        }

                    }
                }
            }

            @Override
            public void onFail() {
                isSync = false;
                onSyncEnd(17);
            }
        });
    }

    /**
     * Returns true only for an exact match with an entry of GET_JOB_STATUS_LIST; a null statusCode
     * matches nothing and gives false.
     */
    private boolean equalsStatusCode(String statusCode) {
        for (String item : GET_JOB_STATUS_LIST) {
            if (item.equals(statusCode)) return true;
        }
        return false;
    }

    /**
     * Builds a job-status envelope with a fresh header and EventTransId set to the pending
     * mTransactionId.
     */
    private GetJobStatusRequestEnv getJobEnv() {
        GetJobStatusRequestEnv req = new GetJobStatusRequestEnv();
        GetJobStatusRequest jbr = new GetJobStatusRequest();
        req.setRequest(jbr);
        jbr.setHeader(getHeader());
        CommonUtils.setData(jbr);
        jbr.setEventTransId(mTransactionId);
        return req;
    }

    /**
     * Builds the profile-change envelope and records the pending transaction id and request type
     * as side effects.
     */
    private UpdateDepartureProfileEnv getUpdateDepartureProfileEnv(ChargingSiteInfo info, String operation) {
        UpdateDepartureProfileEnv env = new UpdateDepartureProfileEnv();
        ConfigureProfileRequest req = new ConfigureProfileRequest();
        env.setRequest(req);

        final HeaderV12 header = getHeader();
        mTransactionId = header.getTransactionId();
        mRequestType = UPDATE_PROFILE;
        req.setHeader(header);
        CommonUtils.setData(req);
        UpdateDepartureProfile departureProfile = mConvertor.convert2Profile(info);

        // An add is sent as UPDATE_PROFILE with a newly chosen id, and that id is also written
        // back into the caller's ChargingSiteInfo so later lookups see it.
        boolean isCreate = "ADD_PROFILE".equals(operation);
        if (isCreate) {
            int profileID = getUsefulId();
            info.setId(profileID);
            departureProfile.setProfileID(String.valueOf(profileID));
            operation = "UPDATE_PROFILE";
        }
        departureProfile.setProfileOperation(operation);
        req.setDepartureProfile(departureProfile);
        showRequest(env, this, UPDATE_PROFILE);
        return env;
    }

    // first gap in the profile ids, or the next id after the last one
    private int getUsefulId() {
        // Assumes the cached ids are ascending, unique and start at 1; example: ids 1, 2, 4 give
        // position 4 > 3 at index 2, so 3 is returned; ids 1, 2, 3 have no gap and give size + 1 =
        // 4; an empty list gives 1.
        int size = mChargingSiteIInfoList.size();
        int profileID = -1;
        for (int i = 0; i < size; i++) {
            final int id = i + 1;
            final int position = mChargingSiteIInfoList.get(i).getId();
            if (position > id) {
                profileID = id;
                break;
            }
        }
        if (profileID == -1) {
            profileID = size + 1;
        }
        return profileID;
    }

    /**
     * Matches by id rather than by object identity, skipping timers whose site is null; it throws
     * a NullPointerException if no list has been loaded yet.
     */
    public boolean isSiteUse(ChargingSiteInfo chargingSiteInfo) {
        for (DepartureTimeInfo timeInfo : mDepartureTimeInfoList) {
            final ChargingSiteInfo siteInfo = timeInfo.getChargingSite();
            if (siteInfo != null && siteInfo.getId() == chargingSiteInfo.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each call builds a new header, so each request gets its own header values, including its
     * transaction id.
     */
    private HeaderV12 getHeader() {
        return new HeaderV12().init();
    }


    /**
     * Holds the instance so it is created when Holder is first touched by getInstance, not when
     * the outer class loads.
     */
    private static class Holder {
        private static DepartureTimeRepository instance = new DepartureTimeRepository();
    }

    /**
     * Read by callers to tell whether a configure request or its job polling is still in progress.
     */
    public boolean isSync() {
        return isSync;
    }
}
