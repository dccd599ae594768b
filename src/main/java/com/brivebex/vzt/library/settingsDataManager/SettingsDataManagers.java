/*
 * Fetches and caches four vehicle settings from SOAP services and formats them for display: the
 * account notification flag, the pre-trip climate target temperature, the maximum charging current
 * and the minimum battery charging level. Callers use the shared singleton and call getSettingData
 * with an Android Handler. Each cached value is sent back as a Message with what codes 1 to 4; a
 * value that is not yet cached triggers a request, and a successful reply stores the response and
 * derived text and then sends that code. The class also sends trip-statistics deletion and
 * re-authentication requests through the TSP service, and it creates and tears down four
 * sub-managers.
 */
package com.brivebex.vzt.library.settingsDataManager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.SimpleTitleActivity;
import com.brivebex.vzt.library.bean.User;
import com.brivebex.vzt.library.settingsDataManager.other.UnitUtils;
import com.brivebex.vzt.library.task.BaseResponseHandler;
import com.brivebex.vzt.library.task.HttpCommonInfo;
import com.brivebex.vzt.library.task.HttpXmlUtils;
import com.brivebex.vzt.library.task.SoapResponseXml;
import com.brivebex.vzt.library.task.VWNewAsyncTask;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.HTDIDGenerator;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.qualatra.vw.net.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NITargetTemperature;
import com.qualatra.vw.net.business.ev.getmaxcurrent.bean.NIGetMaxCurrentRequest;
import com.qualatra.vw.net.business.ev.getmaxcurrent.bean.NIGetMaxCurrentRequestData;
import com.qualatra.vw.net.business.ev.getmaxcurrent.bean.NIGetMaxCurrentResponse;
import com.qualatra.vw.net.business.ev.getminbatterycharging.bean.NIGetMinBatteryChargingRequest;
import com.qualatra.vw.net.business.ev.getminbatterycharging.bean.NIGetMinBatteryChargingRequestData;
import com.qualatra.vw.net.business.ev.getminbatterycharging.bean.NIGetMinBatteryChargingResponse;
import com.qualatra.vw.net.business.ev.getpretripclimztsetting.bean.NIGetPreTripClimztsettingRequest;
import com.qualatra.vw.net.business.ev.getpretripclimztsetting.bean.NIGetPreTripClimztsettingRequestData;
import com.qualatra.vw.net.business.ev.getpretripclimztsetting.bean.NIGetPreTripClimztsettingResponse;
import com.qualatra.vw.net.business.ev.getpretripclimztsetting.bean.NIGetPreTripClimztsettingResponseData;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateRequest;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateRequestData;
import com.qualatra.vw.net.business.fal.deletestatisticshistory.bean.NIDeleteStatisticsHistoryRequest;
import com.qualatra.vw.net.business.fal.deletestatisticshistory.bean.NIDeleteStatisticsHistoryRequestData;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIGetVehicleSettingsRequest;
import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIGetVehicleSettingsRequestData;
import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIGetVehicleSettingsResponse;
import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIGetVehicleSettingsResponseData;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide holder for vehicle settings. Its public response fields double as "already loaded"
 * markers: getSettingData only re-requests a setting while its response field is still null. The
 * string fields (climaText, chargeMaxCurrent, minBatteryChargingPct) hold the values that are sent
 * to the UI.
 */
public class SettingsDataManagers {


    /**
     * Lazily created by getInstance and cleared by onDestroy, so the next getInstance after a
     * destroy builds a new, empty object.
     */
    private static SettingsDataManagers instance;

    /**
     * Application context, used for string resources and passed to the sub-managers. onDestroy
     * sets it to null, and temperatureUnitValuePairFromDeciKelvin fetches it again in that case.
     */
    private Context mContext;
    /***是否为车辆化**/
    private boolean isVehicleCategory = true;
    /***通知是否开关**/
    private boolean isAccountNotification = false;
    /*** 车辆设置获取**/
    public NIGetVehicleSettingsResponse mVehicleSettings;
    /*** 车辆设置获取**/
    public static final String KEY_ISACCOUNTNOTIFICATION = "isAccountNotification";

    /***温度单位是否是华氏度**/
    private boolean isFahrenheit = false;
    /*** 车内温度设置数据**/
    public NIGetPreTripClimztsettingResponse climaInfo;
    /*** 车内温度设置获取**/
    public static final String KEY_CLIMA = "clima";
    /**
     * Display text for the climate target, built in getClimaInfo's success path as "value" or
     * "value unit" and sent under KEY_CLIMA; it stays null until the first successful climate
     * reply.
     */
    private String climaText;
    /**
     * Whole-degree Fahrenheit value that is shown as the HI label instead of a number; the
     * converted value is truncated to int before it is compared.
     */
    private static final int FAHRENHEIT_HIGH_VALUE = 88;
    /**
     * Whole-degree Fahrenheit value that is shown as the LO label; for example 59.7 truncates to
     * 59 and gives LO.
     */
    private static final int FAHRENHEIT_LOW_VALUE = 59;
    /**
     * Celsius value that is shown as the LO label. The comparison is exact, so 15.5 gives LO while
     * 15.6 is shown as "15.6".
     */
    private static final double CELCIUS_LOW_VALUE = 15.5;
    /**
     * Celsius value that is shown as the HI label, again only on an exact match after conversion.
     */
    private static final double CELCIUS_HIGH_VALUE = 30;

    /*** 最大充电流数据**/
    public NIGetMaxCurrentResponse maxCurrentInfo;
    /*** 最大充电流获取**/
    public static final String KEY_CHARGEMAXCURRENT = "chargeMaxCurrent";
    /*** 最大充电量*/
    private String chargeMaxCurrent;
    /*** 最小电量数据**/
    public NIGetMinBatteryChargingResponse minBatteryLevel;
    /*** 最小电量获取**/
    public static final String KEY_MINBATTERYCHARGINGPCT = "minBatteryChargingPct";
    /*** 最小电量*/
    private String minBatteryChargingPct;


    /*** 上次Trip**/
    public static String TYPE_LastTrip = "LastTrip";
    /*** 用户重置*/
    public static String TYPE_UserReset = "UserReset";
    /**是否是上次行程*/
    private boolean isLastTrip = false;
    /**是否是用户重置*/
    private boolean isUserReset = false;

    private static final String TAG = "SettingsDataManagers";

    /**
     * Sub-managers, each created on first use by its getter and released by onDestroy.
     */
    private SettingsClimaDataManager mClimaDataManager;
    private SettingsMaxCurrentManager mMaxCurrentManager;
    private SettingsMinBatteryLevelManager mMinBatteryLevelManager;
    private SettingsNotifationManager mNotifationManager;
    /**
     * Private so that getInstance is the only way to get an object; the context comes from the
     * application.
     */
    private SettingsDataManagers() {
        mContext = MyApplication.getContext();
    }

    /**
     * Returns the cached climate sub-manager and creates it with the current context on first
     * call.
     */
    public SettingsClimaDataManager getSettingsClimaDataManager() {
        if (mClimaDataManager != null) {
            return mClimaDataManager;
        }
        mClimaDataManager = new SettingsClimaDataManager(mContext);
        return mClimaDataManager;
    }

    /**
     * Unlike the other three getters, this one takes the notification manager's own singleton
     * instead of building one with a context.
     */
    public SettingsNotifationManager getSettingsNotifationManager(){
        if (mNotifationManager != null) {
            return mNotifationManager;
        }
        mNotifationManager = SettingsNotifationManager.getInstance();
        return mNotifationManager;
    }

    /**
     * Lazily creates the max-current sub-manager with the current context and reuses it
     * afterwards.
     */
    public SettingsMaxCurrentManager getSettingsMaxCurrentManager() {
        if (mMaxCurrentManager != null) {
            return mMaxCurrentManager;
        }
        mMaxCurrentManager = new SettingsMaxCurrentManager(mContext);
        return mMaxCurrentManager;
    }

    /**
     * Lazily creates the minimum-battery-level sub-manager with the current context and reuses it
     * afterwards.
     */
    public SettingsMinBatteryLevelManager getSettingsMinBatteryLevelManager() {
        if (mMinBatteryLevelManager != null) {
            return mMinBatteryLevelManager;
        }
        mMinBatteryLevelManager = new SettingsMinBatteryLevelManager(mContext);
        return mMinBatteryLevelManager;
    }



    /**
     * Returns the shared object and creates it on the first call or after onDestroy has cleared
     * it.
     */
    public static SettingsDataManagers getInstance()
    {
        if(instance !=null)
        {
            return instance;
        }else{
            instance= new SettingsDataManagers();
        }
        return instance;
    }

    /**
     * Starts false and becomes true only after a successful vehicle-settings reply whose
     * accountNotification is exactly "true".
     */
    public boolean isAccountNotification() {
        return isAccountNotification;
    }

    /**
     * Changes only the local flag; no request is sent to the service.
     */
    public void setAccountNotification(boolean isNotification) {
        isAccountNotification = isNotification;
    }

    /**
     * Formatted climate text, or null before any successful climate reply.
     */
    public String getClimaText() {
        return climaText;
    }

    /**
     * Raw minimum battery percentage string from the service, or whatever was last set; it is null
     * until either happens.
     */
    public String getMinBatteryChargingPct() {
        return minBatteryChargingPct;
    }

    /**
     * Overwrites the cached display value only; the stored minBatteryLevel response is unchanged,
     * so getSettingData still treats the setting as loaded.
     */
    public void setMinBatteryChargingPct(String minBatteryChargingPct) {
        this.minBatteryChargingPct = minBatteryChargingPct;
    }

    /**
     * Raw maximum charging current string from the last successful reply, or the last value set.
     */
    public String getChargeMaxCurrent() {
        return chargeMaxCurrent;
    }

    /**
     * Overwrites the cached display value only; maxCurrentInfo stays as it was.
     */
    public void setChargeMaxCurrent(String chargeMaxCurrent) {
        this.chargeMaxCurrent = chargeMaxCurrent;
    }

    /**
     * Re-requests all four settings with no Handler. Replies still update the cached fields, but
     * no Message is sent.
     */
    private void refreshData(){
        // The four request methods are called one after another on a new thread, so the caller is
        // not held up while headers and XML are built.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getVehicleSettingsData(null);
                getClimaInfo(null);
                getMaxCurrentInfo(null);
                getMinBatteryLevel(null);
            }
        }).start();
    }

    /**
     * Entry point for the UI. With isRefresh set, it always re-requests all four settings and
     * sends nothing from the cache. Otherwise, for each setting in the fixed order notification
     * (1), climate (2), max current (3), min battery (4), it either sends the cached value at once
     * on the caller's thread or starts a request that sends the same code when it succeeds. A
     * failed request sends no message for that code.
     */
    public void getSettingData(Handler mHandler, boolean isRefresh){
        //as part of refresh reload the data
        if (isRefresh) {
            // With a Handler, the refresh reports each result as it arrives; without one,
            // refreshData only updates the caches.
            if (mHandler != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getVehicleSettingsData(mHandler);
                        getClimaInfo(mHandler);
                        getMaxCurrentInfo(mHandler);
                        getMinBatteryLevel(mHandler);
                    }
                }).start();
            } else {
                // The return below keeps a refresh from also sending the stale cached values.
                refreshData();
            }
            return;
        }
        // The response object only marks the setting as loaded; the value sent is the boolean
        // already taken from it.
        if(mVehicleSettings != null) {
            if(mHandler != null) {
                Message message = mHandler.obtainMessage();
                message.what = 1;
                Bundle dataBundle = new Bundle();
                dataBundle.putBoolean(KEY_ISACCOUNTNOTIFICATION, isAccountNotification);
                message.setData(dataBundle);
                mHandler.sendMessage(message);
            }
        }else{
            getVehicleSettingsData(mHandler);
        }

        // climaInfo can be non-null while climaText is still null, because climaInfo is assigned
        // before the formatting step runs; in that case a null string is sent.
        if(climaInfo != null) {
            if(mHandler != null) {
                Message message = mHandler.obtainMessage();
                message.what = 2;
                Bundle dataBundle = new Bundle();
                dataBundle.putString(KEY_CLIMA, climaText);
                message.setData(dataBundle);
                mHandler.sendMessage(message);
            }
        }else{
            getClimaInfo(mHandler);
        }

        // Sends the stored current string under KEY_CHARGEMAXCURRENT with code 3.
        if(maxCurrentInfo != null) {
            if(mHandler != null) {
                Message message = mHandler.obtainMessage();
                message.what = 3;
                Bundle dataBundle = new Bundle();
                dataBundle.putString(KEY_CHARGEMAXCURRENT, chargeMaxCurrent);
                message.setData(dataBundle);
                mHandler.sendMessage(message);
            }
        }else{
            getMaxCurrentInfo(mHandler);
        }

        // Sends the stored percentage string under KEY_MINBATTERYCHARGINGPCT with code 4.
        if(minBatteryLevel != null) {
            if(mHandler != null) {
                Message message = mHandler.obtainMessage();
                message.what = 4;
                Bundle dataBundle = new Bundle();
                dataBundle.putString(KEY_MINBATTERYCHARGINGPCT, minBatteryChargingPct);
                message.setData(dataBundle);
                mHandler.sendMessage(message);
            }
        }else{
            getMinBatteryLevel(mHandler);
        }
    }



    /**
     * Requests the vehicle settings for the current account. On a "2000" response code it caches
     * the response, sets isAccountNotification and sends code 1. On any other code, a null
     * response or onFail, nothing changes and no message is sent.
     */
    public void getVehicleSettingsData(final Handler mHandler) {
        // Starts from the current account id; the stored account record may replace it below.
        String accountId = AppUserManager.getInstance().getCurrAccountId();
        NIGetVehicleSettingsRequest request = new NIGetVehicleSettingsRequest();
        NIGetVehicleSettingsRequestData data = new NIGetVehicleSettingsRequestData();

        // When the account and its info exist, its tcuId, accountId and vin are used. Otherwise
        // tcuId and vin go out as empty strings with the current account id.
        NIAccount account = AppUserManager.getInstance().getAccountByAccountId(accountId);
        String tcuId ="";
        String vin ="";
        if(account != null &&
                account.getAccountInfo() !=null){
            tcuId = account.getAccountInfo().getTcuid();
            accountId = account.getAccountInfo().getAccountId();
            vin = account.getAccountInfo().getVin();
        }
        data.setAccountId(accountId);
        data.setTcuid(tcuId);
        data.setVin(vin);
        data.setUserId(AppUserManager.getInstance().getLocalUserName());
        // Both the data object and the header map ask for the "all" alert type.
        data.setAlertType("all");
        request.setData(data);
        // Timeout of 120 * 1000 = 120000 milliseconds.
        request.setTimeout(120*1000);


        // Credentials read from shared preferences with null as the fallback value. The cert goes
        // to the transport call, while security and userName go into the XML header map.
        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference(
                "cert", null);
        String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference(
                "security", null);
        String userName = (String) SharedPreferencesHelper.getInstance().getSharedPreference(
                "userName", null);

        // Header values for the request XML: fixed app constants, a new transaction id and
        // timestamp for each call, and the account, device and user fields gathered above.
        Map<String, String> headMap = new HashMap<>();
        headMap.put("api_key", HttpCommonInfo.Api_Key);
        headMap.put("security", security);
        headMap.put("sourceName", HttpCommonInfo.SOURCENAME);
        headMap.put("transactionId", HttpCommonInfo.getTranceId());
        headMap.put("timestamp", HttpCommonInfo.getTranceTimestamp());

        headMap.put("organization", HttpCommonInfo.ORGANIZATION);
        headMap.put("region", HttpCommonInfo.REGION);
        headMap.put("applicationName", HttpCommonInfo.APPLICATIONNAME);

        // Key is "UserId" here; getMinBatteryLevel puts the same stored userName under "userId"
        // for its own XML builder.
        headMap.put("UserId", userName);
        headMap.put("accountId", accountId);
        headMap.put("tcuId", tcuId);
        headMap.put("vin", vin);
        headMap.put("AlertType", "all");
        // The SOAP envelope is built from headMap alone; the data object above is not passed to
        // the transport call.
        String xml = HttpXmlUtils.getVehicleSettingsRequestXml(headMap);
        // the request xml carries the api key and security token, so it is not logged
        LogUtils.eInfo("GetVehicleSettingsV2===", "====xml===");

        // The endpoint, operation and content type come from HttpCommonInfo; the outcome arrives
        // in onSuccess or onFail.
        VWNewAsyncTask.execute(HttpCommonInfo.VehicleManagementServiceV6_0
                , xml, cert, HttpCommonInfo.ContentType, HttpCommonInfo.Operations_GetVehicleSettingsV2
                , new BaseResponseHandler() {

                    @Override
                    public void onSuccess(String response) {
                        // Logs the full response body; only the request XML is kept out of the
                        // log.
                        LogUtils.eInfo("GetVehicleSettingsV2===", "====response===" + response);
                        // The two body element names tell SoapResponseXml where to find the result
                        // code and data in this reply.
                        if (response != null) {
                            Map<String, String> headMap = new HashMap<>();
                            headMap.put(SoapResponseXml.bodyOne, "GetVehicleSettingsV2Response");
                            headMap.put(SoapResponseXml.bodyTwo, "GetVehicleSettingsResponseV2");

                            // Only the result code "2000" counts as success; any other code, or a
                            // missing code, ends the callback silently.
                            if (SoapResponseXml.getResponseCodeData(response, headMap) != null
                                    && "2000".equals(SoapResponseXml.getResponseCodeData(response, headMap))) {
                                LogUtils.eInfo("GetVehicleSettingsV2===2000", "====response===" + response);
                                NIGetVehicleSettingsResponse mResponse = SoapResponseXml.getGetVehicleSettingsV2Data(response, headMap);

                                // Cached before the data check, so a reply without a data block
                                // still marks the setting as loaded for getSettingData.
                                mVehicleSettings = mResponse;
                                NIGetVehicleSettingsResponseData dataGetVehicleSettings = mResponse.getData();
                                // When the data block is missing, the flag keeps its previous
                                // value and no message is sent.
                                if (dataGetVehicleSettings != null) {
                                    String accountNotification = dataGetVehicleSettings.getAccountNotification();
                                    // The flag is true only when the service returns "true", and
                                    // message 1 carries the new value either way.
                                    //通知是否开关
                                    isAccountNotification = "true".equals(accountNotification);
                                    // Message is posted through the caller's Handler, so it is
                                    // handled on that Handler's thread.
                                    if(mHandler != null) {
                                        Message message = mHandler.obtainMessage();
                                        message.what = 1;
                                        Bundle dataBundle = new Bundle();
                                        dataBundle.putBoolean(KEY_ISACCOUNTNOTIFICATION, isAccountNotification);
                                        message.setData(dataBundle);
                                        mHandler.sendMessage(message);
                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void onFail() {
                    }

                });

    }

    /**
     * Requests the pre-trip climate setting, formats its target temperature into climaText, and
     * sends code 2 on success. A null parse result returns before climaText is touched, and
     * failures send nothing.
     */
    public void getClimaInfo(final Handler mHandler) {

        AppUserManager appUserManager = AppUserManager.getInstance();
        NIGetPreTripClimztsettingRequestData data = new NIGetPreTripClimztsettingRequestData();
        // The request data takes the current ids directly, while the header map below uses ids
        // from the stored account record when one exists.
        data.setPreTripClimztAccountId(appUserManager.getCurrAccountId());
        data.setPreTripClimztTcuId(appUserManager.getCurrTcuId());
        data.setPreTripClimztVin(appUserManager.getCurrVin());
        data.setUserId(AppUserManager.getInstance().getLocalUserName());

        NIGetPreTripClimztsettingRequest request = new NIGetPreTripClimztsettingRequest();
        // Demo mode follows the application's demo flag.
        boolean isDemoMode = MyApplication.getInstance().getDemo();
        request.setData(data);
        request.setDemoMode(isDemoMode);

        // Same account lookup as in the other requests, with empty tcuId and vin when no account
        // info is found.
        String accountId = AppUserManager.getInstance().getCurrAccountId();
        String tcuId = "";
        String vin = "";
        NIAccount account = AppUserManager.getInstance().getAccountByAccountId(accountId);
        if (account != null &&
                account.getAccountInfo() != null) {
            tcuId = account.getAccountInfo().getTcuid();
            accountId = account.getAccountInfo().getAccountId();
            vin = account.getAccountInfo().getVin();
        }

        // cert goes to the transport call; security is written into the XML header.
        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference(
                "cert", null);
        String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference(
                "security", null);

        // No user id entry here; the climate request header carries only the app constants and the
        // account, device and vehicle ids.
        Map<String, String> headMap = new HashMap<>();
        headMap.put("api_key", HttpCommonInfo.Api_Key);
        headMap.put("security", security);
        headMap.put("sourceName", HttpCommonInfo.SOURCENAME);
        headMap.put("transactionId", HttpCommonInfo.getTranceId());
        headMap.put("timestamp", HttpCommonInfo.getTranceTimestamp());

        headMap.put("organization", HttpCommonInfo.ORGANIZATION);
        headMap.put("region", HttpCommonInfo.REGION);
        headMap.put("applicationName", HttpCommonInfo.APPLICATIONNAME);
        headMap.put("accountId", accountId);
        headMap.put("tcuId", tcuId);
        headMap.put("vin", vin);
        // The XML is built from headMap only; the request object above is not used by the
        // transport call.
        String xml = HttpXmlUtils.getPreTripClimztSettingRequestXml(headMap);
        // the request xml carries the api key and security token, so it is not logged
        LogUtils.eInfo("GetPreTripClimztSetting===", "====xml===");

        // Pre-trip climatisation endpoint and operation; the reply is handled in onSuccess and
        // onFail below.
        VWNewAsyncTask.execute(HttpCommonInfo.PreTripClimatisationServiceV6_0
                , xml, cert, HttpCommonInfo.ContentType, HttpCommonInfo.Operations_GetPreTripClimztSetting
                , new BaseResponseHandler() {

                    @Override
                    public void onSuccess(String response) {
                        LogUtils.eInfo("GetPreTripClimztSetting===", "====response===" + response);
                        if (response != null) {
                            Map<String, String> headMap = new HashMap<>();
                            headMap.put(SoapResponseXml.bodyOne, "GetPreTripClimztSettingResponse");
                            headMap.put(SoapResponseXml.bodyTwo, "GetPreTripClimztSettingResponse");

                            // Any code other than "2000" leaves climaInfo and climaText as they
                            // were.
                            if (SoapResponseXml.getResponseCodeData(response, headMap) != null
                                    && "2000".equals(SoapResponseXml.getResponseCodeData(response, headMap))) {

                                // Assigned before the null check below, so a reply that parses to
                                // null clears any earlier cached climate response.
                                climaInfo = SoapResponseXml.getPreTripClimztSettingData(response, headMap);

                                // Returns with no message and with climaText unchanged.
                                if (climaInfo == null) {
                                    return;
                                }
                                NIGetPreTripClimztsettingResponseData preSettingResponseData = climaInfo.getData();
                                // Missing data or target temperature gives 0, which is passed to
                                // the formatter as is.
                                float targetTemperature = setLoadingData(preSettingResponseData);
                                Pair<String, String> temperatureUnitValuePair =
                                        temperatureUnitValuePairFromDeciKelvin(targetTemperature);
                                // An empty unit means a label such as LO, HI or the no-data text
                                // was chosen, so the value is used without a trailing space. For
                                // example "22.5" with a unit becomes "22.5 " followed by the unit
                                // string.
                                if("".equals(temperatureUnitValuePair.second)){
                                    climaText = temperatureUnitValuePair.first;
                                }else{
                                    climaText = temperatureUnitValuePair.first + " " +temperatureUnitValuePair.second;
                                }
                                // Sends the new text with code 2, the same code getSettingData
                                // uses for cached climate text.
                                if(mHandler != null) {
                                    Message message = mHandler.obtainMessage();
                                    message.what = 2;
                                    Bundle dataBundle = new Bundle();
                                    dataBundle.putString(KEY_CLIMA, climaText);
                                    message.setData(dataBundle);
                                    mHandler.sendMessage(message);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail() {
                    }

                });
    }

    /**
     * Cached climate response, or null before the first successful reply and after a reply that
     * parsed to null.
     */
    public NIGetPreTripClimztsettingResponse getClimaInfo() {
        return climaInfo;
    }

    /**
     * Replacing the cached response does not rebuild climaText; that is done only in
     * getClimaInfo's success path.
     */
    public void setClimaInfo(NIGetPreTripClimztsettingResponse climaInfo) {
        this.climaInfo = climaInfo;
    }

    /**
     * Reads the target temperature as a float from its measurementValue string. The result is the
     * raw service number, which getClimaInfo treats as deci-Kelvin.
     */
    public float setLoadingData(NIGetPreTripClimztsettingResponseData responseData) {


        // Default used when the response data or its target temperature is absent.
        float temperature = 0f;
        if (responseData != null) {
            NITargetTemperature targetTemperature = responseData.getTargetTemperature();
            if (targetTemperature != null) {
                // Float.parseFloat throws NumberFormatException for text that is not a number and
                // NullPointerException for null.
                temperature = Float.parseFloat(targetTemperature.getMeasurementValue());
            }
        }
        // Returns 0 or the parsed value; no unit conversion is done here.
        return temperature;
    }

    /**
     * Formats a temperature given in deci-Kelvin as a value and a unit string.
     * @param temperatureDeciKelvin
     * @return pair of display value and unit.
     */
    public Pair<String, String> temperatureUnitValuePairFromDeciKelvin(float temperatureDeciKelvin) {
        // Holds the converted value; it stays 0 when the input fails the validity check.
        float temperature = 0f;
        // The context may have been cleared by onDestroy, so the application context is fetched
        // again before resources are read.
        if (mContext == null) {
            mContext = MyApplication.getContext();
        }
        // The display value starts as the no-data text with an empty unit, and that pair is
        // returned when the input is not a valid deci-Kelvin value.
        String valueToViewNoData=mContext.getString(R.string.VALUE_NO_DATA);
        String unitString="";

        // The validity rule lives in UnitUtils; only valid input is converted and labelled.
        if(UnitUtils.isValidTempereatureInDeciKelvin(temperatureDeciKelvin))
        {
            // The unit comes from isFahrenheit, which starts false; the Celsius branch applies
            // unless that field is changed.
            if (isFahrenheit) {
                temperature = UnitUtils.convertDeciKelvinToFahrenheit(temperatureDeciKelvin);
                // Truncation, not rounding: 72.9 becomes 72 and is shown as "72" with the
                // Fahrenheit unit string.
                int temp = (int) temperature;
                // The LO and HI labels are returned with an empty unit, so the caller shows them
                // without a unit suffix.
                if(temp == FAHRENHEIT_LOW_VALUE){
                    valueToViewNoData = mContext.getString(R.string.Settings_EV_Label_LO);
                }else if(temp == FAHRENHEIT_HIGH_VALUE){
                    valueToViewNoData = mContext.getString(R.string.Settings_EV_Label_HI);
                }else{
                    // Uses the default locale, as no Locale is passed to String.format.
                    valueToViewNoData = String.format("%d", temp);
                    unitString = mContext.getString(R.string.Overall_Units_30);
                }
            } else {
                // Kept as a float. Double.compare widens it exactly, so LO and HI need an exact
                // match, which both ends can hit because 15.5 and 30 are exact in binary.
                temperature = UnitUtils.convertDeciKelvinToCelcius(temperatureDeciKelvin);
                // For example, a converted 15.5 gives the LO label, and 15.49 falls through to the
                // numeric case and shows "15.5" with a unit.
                if(Double.compare(temperature, CELCIUS_LOW_VALUE) == 0){
                    valueToViewNoData = mContext.getString(R.string.Settings_EV_Label_LO);
                }else if(Double.compare(temperature, CELCIUS_HIGH_VALUE) == 0){
                    valueToViewNoData = mContext.getString(R.string.Settings_EV_Label_HI);
                }else{
                    valueToViewNoData = String.format("%.1f", temperature);
                    unitString = mContext.getString(R.string.VZT_Overall_Units_25);
                }
            }

        }
        // first is always the text to show. second is the unit, or "" when first is a label or the
        // no-data text.
        return new Pair<String, String>(valueToViewNoData, unitString);
    }

    /**
     * Requests the maximum charging current. On a "2000" code it caches the response and its
     * chargeMaxCurrent string and sends code 3; otherwise nothing changes.
     */
    public void getMaxCurrentInfo(final Handler mHandler) {
        NIGetMaxCurrentRequest request = new NIGetMaxCurrentRequest();

        NIGetMaxCurrentRequestData data = new NIGetMaxCurrentRequestData();
        String accountId = AppUserManager.getInstance().getCurrAccountId();
        NIAccount account = AppUserManager.getInstance().getAccountByAccountId(accountId);
        String tcuId ="";
        String vin ="";
        if(account != null &&
                account.getAccountInfo() !=null) {
            tcuId = account.getAccountInfo().getTcuid();
            accountId = account.getAccountInfo().getAccountId();
            vin = account.getAccountInfo().getVin();
        }

        data.setAccountId(accountId);
        data.setTcuid(tcuId);
        data.setVin(vin);
        data.setUserId(AppUserManager.getInstance().getLocalUserName());
        // The same account, TCU and VIN values fill both the generic fields and the
        // max-current-specific fields of the request data.
        data.setMaxCurrentAccountId(accountId);
        data.setMaxCurrentTcuId(tcuId);
        data.setMaxCurrentVin(vin);

        // Demo mode follows the application's flag, as in the climate request.
        boolean isDemoMode = MyApplication.getInstance().getDemo();
        request.setDemoMode(isDemoMode);
        request.setData(data);
        // Timeout of 120000 milliseconds.
        request.setTimeout(120*1000);

        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference(
                "cert", null);
        String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference(
                "security", null);

        Map<String, String> headMap = new HashMap<>();
        headMap.put("api_key", HttpCommonInfo.Api_Key);
        headMap.put("security", security);
        headMap.put("sourceName", HttpCommonInfo.SOURCENAME);
        headMap.put("transactionId", HttpCommonInfo.getTranceId());
        headMap.put("timestamp", HttpCommonInfo.getTranceTimestamp());

        headMap.put("organization", HttpCommonInfo.ORGANIZATION);
        headMap.put("region", HttpCommonInfo.REGION);
        headMap.put("applicationName", HttpCommonInfo.APPLICATIONNAME);

        headMap.put("accountId", accountId);
        headMap.put("tcuId", tcuId);
        headMap.put("vin", vin);

        // This XML is built by the battery-charging builder and sent to the battery-charging
        // endpoint with the GetMaxCurrent operation.
        String xml = HttpXmlUtils.getBatteryChargingRequestXml(headMap);
        // the request xml carries the api key and security token, so it is not logged
        LogUtils.eInfo("GetMaxCurrent===", "====xml===");


        // The result is handled in onSuccess; onFail is empty, so a failure leaves the cached
        // values unchanged.
        VWNewAsyncTask.execute(HttpCommonInfo.BatteryChargingServiceV6_0
                , xml, cert, HttpCommonInfo.ContentType, HttpCommonInfo.Operations_GetMaxCurrent
                , new BaseResponseHandler() {

                    @Override
                    public void onSuccess(String response) {
                        LogUtils.eInfo("GetMaxCurrent===", "====response===" + response);
                        if (response != null) {
                            Map<String, String> headMap = new HashMap<>();
                            headMap.put(SoapResponseXml.bodyOne, "GetMaxCurrentResponse");
                            headMap.put(SoapResponseXml.bodyTwo, "GetMaxCurrentResponse");

                            if (SoapResponseXml.getResponseCodeData(response, headMap) != null
                                    && "2000".equals(SoapResponseXml.getResponseCodeData(response, headMap))) {

                                LogUtils.eInfo("GetMaxCurrent===2000", "====response===" + response);
                                // Cached before its data is read, so getSettingData treats max
                                // current as loaded from here on.
                                maxCurrentInfo = SoapResponseXml.getMaxCurrentData(response, headMap);

                                // The string is kept as the service sent it, with no parsing or
                                // unit formatting.
                                chargeMaxCurrent = maxCurrentInfo.getData().getChargeMaxCurrent();
                                if(mHandler != null) {
                                    Message message = mHandler.obtainMessage();
                                    message.what = 3;
                                    Bundle dataBundle = new Bundle();
                                    dataBundle.putString(KEY_CHARGEMAXCURRENT, chargeMaxCurrent);
                                    message.setData(dataBundle);
                                    mHandler.sendMessage(message);
                                }

                            }
                        }
                    }

                    @Override
                    public void onFail() {
                    }

                });
    }

    /**
     * Requests the minimum battery charging level. On a "2000" code it caches the response and its
     * percentage string and sends code 4; otherwise nothing changes.
     */
    public void getMinBatteryLevel(final Handler mHandler) {
        String accountId = AppUserManager.getInstance().getCurrAccountId();
        NIGetMinBatteryChargingRequest request = new NIGetMinBatteryChargingRequest();
        NIGetMinBatteryChargingRequestData data = new NIGetMinBatteryChargingRequestData();

        NIAccount account = AppUserManager.getInstance().getAccountByAccountId(accountId);
        String tcuId ="";
        String vin ="";
        if(account != null &&
                account.getAccountInfo() !=null){
            tcuId = account.getAccountInfo().getTcuid();
            accountId = account.getAccountInfo().getAccountId();
            vin =  account.getAccountInfo().getVin();
        }
        data.setAccountId(accountId);
        data.setTcuid(tcuId);
        data.setVin(vin);
        data.setMinAccountId(accountId);
        data.setMinTcuId(tcuId);
        data.setMinVin(vin);
        data.setUserId(AppUserManager.getInstance().getLocalUserName());

        request.setData(data);
        // Demo mode is always off for this request, while the climate and max-current requests
        // take the application's demo flag.
        request.setDemoMode(false);

        request.setTimeout(120*1000);


        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference(
                "cert", null);
        String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference(
                "security", null);
        // Stored user name, written into the header below under "userId".
        String userName = (String) SharedPreferencesHelper.getInstance().getSharedPreference(
                "userName", null);

        Map<String, String> headMap = new HashMap<>();
        headMap.put("api_key", HttpCommonInfo.Api_Key);
        headMap.put("security", security);
        headMap.put("sourceName", HttpCommonInfo.SOURCENAME);
        headMap.put("transactionId", HttpCommonInfo.getTranceId());
        headMap.put("timestamp", HttpCommonInfo.getTranceTimestamp());

        headMap.put("organization", HttpCommonInfo.ORGANIZATION);
        headMap.put("region", HttpCommonInfo.REGION);
        headMap.put("applicationName", HttpCommonInfo.APPLICATIONNAME);
        headMap.put("accountId", accountId);
        headMap.put("tcuId", tcuId);
        headMap.put("vin", vin);
        // Lower-case key "userId", which differs from the "UserId" key used in the
        // vehicle-settings header.
        headMap.put("userId", userName);

        String xml = HttpXmlUtils.getMinBatteryChargingRequestXml(headMap);
        // the request xml carries the api key and security token, so it is not logged
        LogUtils.eInfo("GetMinBatteryCharging===", "====xml===");
        // This request goes to the remote departure time service endpoint with the
        // GetMinBatteryCharging operation.
        VWNewAsyncTask.execute(HttpCommonInfo.RemoteDepartureTimeServiceV6_0
                , xml, cert, HttpCommonInfo.ContentType, HttpCommonInfo.Operations_GetMinBatteryCharging
                , new BaseResponseHandler() {

                    @Override
                    public void onSuccess(String response) {
                        LogUtils.eInfo("GetMinBatteryCharging===", "====response===" + response);
                        if (response != null) {
                            Map<String, String> headMap = new HashMap<>();
                            headMap.put(SoapResponseXml.bodyOne, "GetMinBatteryChargingResponse");
                            // The two body names differ for this reply: the outer element is
                            // GetMinBatteryChargingResponse and the inner one carries the V2
                            // suffix.
                            headMap.put(SoapResponseXml.bodyTwo, "GetMinBatteryChargingResponseV2");

                            if (SoapResponseXml.getResponseCodeData(response, headMap) != null
                                    && "2000".equals(SoapResponseXml.getResponseCodeData(response, headMap))) {
                                LogUtils.eInfo("GetMinBatteryCharging===2000", "====response===" + response);

                                // Cached before its data is read; from then on getSettingData
                                // sends the cached percentage instead of requesting it again.
                                minBatteryLevel = SoapResponseXml.getMinBatteryChargingData(response, headMap);
                                minBatteryChargingPct = minBatteryLevel.getData().getMinBatteryChargingPct();
                                if(mHandler != null) {
                                    Message message = mHandler.obtainMessage();
                                    message.what = 4;
                                    Bundle dataBundle = new Bundle();
                                    dataBundle.putString(KEY_MINBATTERYCHARGINGPCT, minBatteryChargingPct);
                                    message.setData(dataBundle);
                                    mHandler.sendMessage(message);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail() {
                    }

                });
    }

    /**
     * Asks the TSP service to delete trip statistics of the given type string for the current
     * vehicle. The result goes only to the listener, and no cached field here changes. The class
     * defines TYPE_LastTrip and TYPE_UserReset as type strings.
     */
    public void deleteTripStatisticForTypes(String tripTypes, NIOnResponseListener listener){

        NIDeleteStatisticsHistoryRequest falRequest = new NIDeleteStatisticsHistoryRequest();
        NIDeleteStatisticsHistoryRequestData data = new NIDeleteStatisticsHistoryRequestData();

        // Account, TCU and VIN come straight from the current-account getters, without the
        // stored-account lookup the settings requests use.
        data.setAccountId(AppUserManager.getInstance().getCurrAccountId());
        data.setTcuid(AppUserManager.getInstance().getCurrTcuId());
        data.setVin(AppUserManager.getInstance().getCurrVin());
        data.setTripType(tripTypes);
        falRequest.setData(data);
        // The listener passed in receives the outcome; this method returns before any reply.
        NIVWTspService.getInstance().deleteStatisticsHistory(falRequest, listener);
    }

    /**
     * Plain flag with no effect inside this class beyond its getter and setter.
     */
    public boolean isLastTrip() {
        return isLastTrip;
    }

    /**
     * Only stores the flag; it starts no request.
     */
    public void setLastTrip(boolean lastTrip) {
        isLastTrip = lastTrip;
    }

    /**
     * Plain flag read by callers; this class does not use it to decide anything.
     */
    public boolean isUserReset() {
        return isUserReset;
    }

    /**
     * Only stores the flag; deletion itself is done by deleteTripStatisticForTypes.
     */
    public void setUserReset(boolean userReset) {
        isUserReset = userReset;
    }

    /**
     * 重新登录
     */
    public void reLogin(NIOnResponseListener listener) {
        // Re-authenticates with the stored login data as the primary user. The stored login user
        // id fills both the accountId and userId fields, and the pin is sent along with a htdid
        // derived from it.
        NIAuthenticateRequest r = new NIAuthenticateRequest();
        NIAuthenticateRequestData rdata = new NIAuthenticateRequestData();
        rdata.setAccountId(AppUserManager.getInstance().getLoginUserData().getUserId());
        // May be empty or null when no hashed value can be built; see getHtdid.
        String htdid = getHtdid(AppUserManager.getInstance().getLoginUserData().getUserId(),
                 AppUserManager.getInstance().getLoginUserData().getPin());
        rdata.setHtdid(htdid);
        rdata.setPin(AppUserManager.getInstance().getLoginUserData().getPin());
        rdata.setType("primary");
        rdata.setUserId(AppUserManager.getInstance().getLoginUserData().getUserId());

        r.setData(rdata);
        // The stored login data is replaced with the new request data before the request is sent,
        // so it holds this data whatever the authentication result.
        AppUserManager.getInstance().setLoginUserData(rdata);
        // The outcome goes only to the listener.
        NIVWTspService.getInstance().authenticate(r, listener);
    }

    /**
     * Returns "" when there is no user manager or no user for the name. Returns the raw stored
     * htdid (empty or null) when the user has none. Otherwise returns HTDIDGenerator's hash of the
     * pin with that htdid.
     */
    private String getHtdid(String userName, String pin){
        String htdid = "";
        // The user manager is read from SimpleTitleActivity's static accessor, and a null result
        // gives "".
        if(SimpleTitleActivity.getAppUserManager() != null) {
            User user = SimpleTitleActivity.getAppUserManager().getUser(userName);
            if (user != null) {
                htdid = user.getCarHtdid();
                // TextUtils.isEmpty is true for both null and "", so neither is hashed.
                if (!TextUtils.isEmpty(htdid)) {
                    // The stored htdid is combined with the pin; the pin itself is not stored
                    // here.
                    htdid = HTDIDGenerator.generateHTDIDHashValue(pin, htdid);
                }
            }
        }
        // This value goes into the authentication request as the htdid field.
        return htdid;
    }

    /**
     * Starts true; no method in this class changes it except the setter.
     */
    public boolean isVehicleCategory() {
        return isVehicleCategory;
    }

    /**
     * Only stores the flag; it changes nothing else here.
     */
    public void setVehicleCategory(boolean vehicleCategory) {
        isVehicleCategory = vehicleCategory;
    }

    /**
     * Ends the shared object: it clears the context and the singleton reference, then calls
     * onDestroy on each sub-manager that was created and drops it. Cached responses stay on this
     * object, but the next getInstance call returns a new object with nothing cached.
     */
    public void onDestroy() {
        mContext = null;
        // Cleared first, so any later getInstance call builds a new object even while teardown
        // below is still running.
        instance = null;
        // Only sub-managers created through their getters are non-null, so unused ones are
        // skipped.
        if( mClimaDataManager != null) {
            mClimaDataManager.onDestroy();
            mClimaDataManager = null;
        }
        if( mMaxCurrentManager != null) {
            mMaxCurrentManager.onDestroy();
            mMaxCurrentManager = null;
        }
        if( mMinBatteryLevelManager != null) {
            mMinBatteryLevelManager.onDestroy();
            mMinBatteryLevelManager = null;
        }
        if( mNotifationManager != null) {
            mNotifationManager.onDestroy();
            mNotifationManager = null;
        }
    }
}
