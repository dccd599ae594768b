package com.brivebex.vzt.library.userManages;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.VztMenuItemActionView;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.NetBaseListener;
import com.brivebex.vzt.library.base.NetBaseResponse;
import com.brivebex.vzt.library.bean.DepartureTimeInfo;
import com.brivebex.vzt.library.bean.TimeBean;
import com.brivebex.vzt.library.departureTime.DepartureTimeRepository;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.mapManages.InputTipTask;
import com.brivebex.vzt.library.settingsDataManager.SettingsDataManagers;
import com.brivebex.vzt.library.task.BaseResponseHandler;
import com.brivebex.vzt.library.task.HttpCommonInfo;
import com.brivebex.vzt.library.task.HttpXmlUtils;
import com.brivebex.vzt.library.task.SoapResponseXml;
import com.brivebex.vzt.library.task.VWNewAsyncTask;
import com.brivebex.vzt.library.ui.act.RefreshSplashActivity;
import com.brivebex.vzt.library.ui.act.SplashActivity;
import com.brivebex.vzt.library.ui.event.EventBusGetCarStatusFailed;
import com.brivebex.vzt.library.ui.event.EventBusLoginStatus;
import com.brivebex.vzt.library.ui.widget.VztChargeDialog;
import com.brivebex.vzt.library.util.AMapUtil;
import com.brivebex.vzt.library.util.AndroidUtils;
import com.brivebex.vzt.library.util.CarTypeUtil;
import com.brivebex.vzt.library.util.CarUtil;
import com.brivebex.vzt.library.util.CommonUtil;
import com.brivebex.vzt.library.util.Information;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.NetWorkUtil;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.brivebex.vzt.library.util.TimeUtils;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.ev.getbatterychargingdetails.bean.NIGetBatteryChargingDetailsResponse;
import com.qualatra.vw.net.business.ev.getbatterychargingdetails.bean.NIGetBatteryChargingDetailsResponseData;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsRequest;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsRequestData;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsResponse;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsResponseData;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NITargetTemperature;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIDoorState;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataRequest;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataRequestData;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponse;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIParkingLights;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIVehicleLocation;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIVehicleStatusChange;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIWindowState;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.net.business.fal.getvehiclestatusreport.bean.NIGetVehicleStatusReportRequest;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the AMap geocode listener so that saveCarAddress can pass this instance as the
 * callback for its reverse lookup; only the reverse-geocode callback does any work.
 */
public class CarStatusManager implements GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Single shared instance, created on the first getInstance call and never cleared by this
     * class, so every field below is shared by all callers.
     */
    private static CarStatusManager mCarStatusManager = null;
    /**
     * Set only by init(HomeMainActivity); the no-argument init keeps whatever activity was bound
     * before. Nearly every UI method dereferences this field directly, so the one-argument init
     * has to have run first.
     */
    private HomeMainActivity mActivity;
    /**
     * Written by updataChargingState from the plug, lock and charge states, and read by
     * onClickCharging to decide whether the charge dialog opens and in which mode.
     */
    public int mChargeType = 0;// 正在充电：-1，未充电：0，未插线：1

    /**
     * Helper fetched in init that turns the door and window state lists into yes/no answers for
     * lock, doors, windows, rear flap, bonnet and sunroof.
     */
    CarInfoDorosAndLightsManager carInfoDorosAndLightsManager;
    /**
     * Last vehicle status applied by setCarReportSuccess or setCarStatus; init resets it to null
     * and getVehicleStatusData returns it as is, so callers may see null.
     */
    NIGetRecentVehicleStatusDataResponseData VehicleStatusData;
    /**
     * Last successful climatisation details; reset to null by init, but its getter hands out an
     * empty object instead of null.
     */
    NIGetClimatisationDetailsResponseData ClimatisationData;
    /**
     * Last successful charging details; init does not reset it, and its getter can return null
     * before the first success.
     */
    NIGetBatteryChargingDetailsResponseData chargingData;

    /**
     * True means the climatisation details of the current round have not yet arrived successfully;
     * setCarReportSuccess sets it and a successful reply clears it.
     */
    boolean isGetClimationInfo = true;
    /**
     * Same role as isGetClimationInfo for the charging details; a success handler closes the
     * splash screens only when both flags are false.
     */
    boolean isGetChargingInfo = true;

    /**
     * Filled from DepartureTimeRepository each time updataChargingState runs, then sorted in place
     * and scanned by updataClimaState. It stays null until the charging state has been shown once,
     * and updataClimaState skips the departure check while it is null.
     */
    List<DepartureTimeInfo> mListDepartureTimes = null;

    /**
     * Both values go unchanged into every EventBusLoginStatus that this class posts.
     */
    private String userName = "";
    private String password = "";


    /**
     * Synchronized so that two threads calling it before the instance exists cannot create two
     * managers.
     */
    public static synchronized CarStatusManager getInstance() {
        if (mCarStatusManager == null) {
            mCarStatusManager = new CarStatusManager();
        }
        return mCarStatusManager;
    }

    /**
     * Rebinds the activity and drops the cached vehicle and climatisation data; chargingData, the
     * two flags and mChargeType keep their values.
     */
    public void init(HomeMainActivity act) {
        mActivity = act;
        carInfoDorosAndLightsManager = CarInfoDorosAndLightsManager
                .getInstance();
        VehicleStatusData = null;
        ClimatisationData = null;
    }

    /**
     * 不需要传 Activity 的 init 初始化方法
     */
    public void init() {
        // Same reset as init(HomeMainActivity) without rebinding, for use when an activity is
        // already bound.
        carInfoDorosAndLightsManager = CarInfoDorosAndLightsManager.getInstance();
        VehicleStatusData = null;
        ClimatisationData = null;
    }

    /**
     * Stores an address only on the success code; any other code leaves the address held by
     * MyApplication unchanged. When the lookup succeeds without an address, a placeholder carrying
     * the R.string.Map_Overlay_Text_NoLPP text is stored instead, so a successful lookup never
     * stores null.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
            if (regeocodeAddress == null) {
                String address = mActivity
                        .getString(R.string.Map_Overlay_Text_NoLPP);
                regeocodeAddress = new RegeocodeAddress();
                regeocodeAddress.setFormatAddress(address);
            }
            MyApplication.getInstance().setVehicleAddressInfo(regeocodeAddress);
        }
    }

    /**
     * Forward geocode results are ignored.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult arg0, int arg1) {
    }


    /**
     * 车辆信息
     */
    public void getOcuDataReport2(String tcuid, String accountid, String vin, boolean isLogin) {
        // Mode 0 is the offline failure; every other failure reported by this class uses mode 1.
        if (!NetWorkUtil.getNetworkStatus(mActivity)) {
            setCarReportFail(0);
        }
        // This request object is built only to read the transaction id from its header, which is
        // copied into the recent-status request as its event transaction id.
        NIGetVehicleStatusReportRequest mNIGetVehicleStatusReportRequest = new NIGetVehicleStatusReportRequest();
        String mGetStatusTransId = mNIGetVehicleStatusReportRequest.getHeader().getTransactionId();
        NIGetRecentVehicleStatusDataRequest request = new NIGetRecentVehicleStatusDataRequest();
        NIGetRecentVehicleStatusDataRequestData requestData = new NIGetRecentVehicleStatusDataRequestData();
        requestData.setAccountId(accountid);
        requestData.setEventTransactionId(mGetStatusTransId);
        requestData.setTcuid(tcuid);
        requestData.setVin(vin);
        request.setData(requestData);
        // The answer comes back to GetReportListener, which carries isLogin so the login event can
        // be posted after the data is stored.
        NIVWTspService.getInstance().getRecentVehicleStatusData(request,new GetReportListener(isLogin));
    }

    /**
     * Sends two SOAP requests one after the other without waiting for the first answer. The first
     * is a vehicle status report whose reply is only logged; the second is the unified vehicle
     * status data, whose reply drives storage, login handling and the whole UI refresh.
     */
    public void getVehicleStatusData(String tcuid,String accountid,String vin,final boolean isLogin){
        if (!NetWorkUtil.getNetworkStatus(mActivity)) {
            setCarReportFail(0);
        }

        // Certificate is handed to the task with each request and Security goes into the request
        // body. Both are read from shared preferences under "cert" and "security" and are null
        // when never stored.
        String Certificate = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert",null);
        String Security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security",null);

        // Common envelope fields plus the car's ids; HttpXmlUtils builds the request XML from this
        // map.
        Map<String, String> info = new HashMap<String, String>();
        info.put("api_key", HttpCommonInfo.Api_Key);
        info.put("security", Security);
        info.put("sourceName", HttpCommonInfo.SOURCENAME);
        info.put("transactionId", HttpCommonInfo.getTranceId());
        info.put("timestamp",HttpCommonInfo.getTranceTimestamp());
        info.put("organization", HttpCommonInfo.ORGANIZATION);
        info.put("region", HttpCommonInfo.REGION);
        info.put("applicationName", HttpCommonInfo.APPLICATIONNAME);
        info.put("accountId",accountid);
        info.put("tcuId",tcuid);
        info.put("vin", vin);
        info.put("requestType", "remotevehiclestatus");
        String GetVehicleStatusReportRequestXml = HttpXmlUtils
                .getVehicleStatusServiceRequestXml(info);
        // 请求报文含有安全凭证，不写入日志
        LogUtils.eInfo("GetVehicleStatusReport===","====xml===");

        // Reply handler for the status report: it logs the reply and checks its code but changes
        // no state, and a failed call is ignored.
        VWNewAsyncTask.execute(HttpCommonInfo.VehicleStatusServiceV6_0,
                GetVehicleStatusReportRequestXml, Certificate, HttpCommonInfo.ContentType,
                HttpCommonInfo.Operations_GetVehicleStatusReport,
                new BaseResponseHandler() {

                    @Override
                    public void onSuccess(String result) {
                        LogUtils.eInfo("GetVehicleStatusReport===","====response===" + result);
                        if (result != null) {
                            Map<String, String> info = new HashMap<String, String>();
                            info.put(SoapResponseXml.bodyOne, "GetVehicleStatusReportResponse");
                            info.put(SoapResponseXml.bodyTwo, "VehicleStatusResponse");
                            // This handler compares against the literal "2000", while the
                            // unified-data handler below compares against
                            // HttpCommonInfo.ResponseCode.
                            if(SoapResponseXml.getResponseCodeData(result, info) != null &&
                                    "2000".equals(SoapResponseXml.getResponseCodeData(result, info))){
                                LogUtils.eInfo("GetVehicleStatusReport===2000", "====response===" + result);
                            }
                        }
                    }
                    @Override
                    public void onFail() {
                    }
                });

        // 沿用同一个参数表，其中仍保留 requestType
        info.put("api_key", HttpCommonInfo.Api_Key);
        info.put("security", Security);
        info.put("sourceName", HttpCommonInfo.SOURCENAME);
        // Each put replaces the earlier entry, so this request gets a fresh transaction id and
        // timestamp from HttpCommonInfo rather than the ones sent with the status report.
        info.put("transactionId", HttpCommonInfo.getTranceId());
        info.put("timestamp",HttpCommonInfo.getTranceTimestamp());
        info.put("organization", HttpCommonInfo.ORGANIZATION);
        info.put("region", HttpCommonInfo.REGION);
        info.put("applicationName", HttpCommonInfo.APPLICATIONNAME);
        info.put("accountId",accountid);
        info.put("tcuId",tcuid);
        info.put("vin", vin);
        String GetUnifiedVehicleStatusDataRequestXml = HttpXmlUtils.getUnifiedVehicleStatusDataRequestXml(info);
        LogUtils.eInfo("GetUnifiedVehicleStatusData===","====xml===");
        // Same service and certificate as the status report, with a different operation name.
        VWNewAsyncTask.execute(HttpCommonInfo.VehicleStatusServiceV6_0,
                GetUnifiedVehicleStatusDataRequestXml, Certificate, HttpCommonInfo.ContentType,
                HttpCommonInfo.Operations_GetUnifiedVehicleStatusData,
                new BaseResponseHandler() {

                    @Override
                    public void onSuccess(String result) {
                        LogUtils.eInfo("GetUnifiedVehicleStatusData===","====response===" + result);
                        if (result != null) {
                            Map<String, String> info = new HashMap<String, String>();
                            info.put(SoapResponseXml.bodyOne, "GetUnifiedVehicleStatusDataResponse");
                            info.put(SoapResponseXml.bodyTwo, "VehicleStatusType");
                            // The response code selects one of four paths:
                            // HttpCommonInfo.ResponseCode stores and shows the data, "1041"
                            // reports failure, "1011" finishes login without vehicle data, and any
                            // other code reports failure.
                            if(SoapResponseXml.getResponseCodeData(result, info) != null &&
                                    HttpCommonInfo.ResponseCode.equals(SoapResponseXml.getResponseCodeData(result, info))){
                                LogUtils.eInfo("GetUnifiedVehicleStatusData===2000", "====response===" + result);
                                // Parsed with the same body element names used to read the code,
                                // so the data comes from GetUnifiedVehicleStatusDataResponse and
                                // VehicleStatusType.
                                NIGetRecentVehicleStatusDataResponseData mNIGetUnifiedVehicleStatusDataResponseData = SoapResponseXml.getUnifiedVehicleStatusDataResponseData
                                        (result, info);

                                // Stored in MyApplication first, so screens that read vehicle info
                                // see the new data while the geocode and detail requests are still
                                // running.
                                MyApplication.getInstance().setVehicleInfo(mNIGetUnifiedVehicleStatusDataResponseData);
                                // Starts an asynchronous reverse lookup; the readable address
                                // reaches MyApplication later through onRegeocodeSearched.
                                saveCarAddress(mNIGetUnifiedVehicleStatusDataResponseData);

                                LogUtils.eInfo("=====","==111==isLogin===" + isLogin);
                                // The login event is posted only for requests made during login,
                                // and before clearAllActivity and the UI refresh.
                                if(isLogin){
                                    EventBus.getDefault().post(
                                            new EventBusLoginStatus(Information.LOGIN_SUCCESS, userName, password));
                                }

                                mActivity.mApp.clearAllActivity();

                                // Runs the EV/fuel widget switch, the detail requests and the car
                                // drawing; getCarDistance follows and needs the same non-null
                                // data.
                                setCarReportSuccess(mNIGetUnifiedVehicleStatusDataResponseData);

                                getCarDistance(mNIGetUnifiedVehicleStatusDataResponseData);

                            }else if ("1041".equals(SoapResponseXml.getResponseCodeData(result, info))){

                                LogUtils.eInfo("=====","=2222==");
                                setCarReportFail(1);

                            }else if ("1011".equals(SoapResponseXml.getResponseCodeData(result, info))){

                                // "1011" is handled like a success without data: the login still
                                // completes, the widget set still follows the account's vehicle
                                // category, and setCarReportSuccess(null) shows "---" for the
                                // range.
                                LogUtils.eInfo("=====","=3333==");
                                LogUtils.eInfo("=====","==111==isLogin===" + isLogin);
                                if(isLogin){
                                    EventBus.getDefault().post(
                                            new EventBusLoginStatus(Information.LOGIN_SUCCESS, userName, password));
                                }

                                mActivity.mApp.clearAllActivity();

                                setCarReportSuccess(null);

                            }else {
                                LogUtils.eInfo("=====","=4444==");
                                setCarReportFail(1);
                            }

                        }
                    }

                    @Override
                    public void onFail() {
                        // A failed request, as opposed to an error code, is also reported as mode
                        // 1.
                        setCarReportFail(1);
                    }
                });
    }


    /**
     * Looks up tcuId and vin for the current account. When the account or its info is missing,
     * tcuId and vin go out as empty strings and accountId stays the current id. When r is false
     * only the cache and the splash flags are updated, not the widgets.
     */
    public void getClimatisationDetails(boolean r){
        String accountId = AppUserManager.getInstance().getCurrAccountId();
        String tcuId = "";
        String vin = "";
        NIAccount account = AppUserManager.getInstance()
                .getAccountByAccountId(accountId);
        if (account != null) {
            if (account.getAccountInfo() != null) {
                tcuId = account.getAccountInfo().getTcuid();
                accountId = account.getAccountInfo().getAccountId();
                vin = account.getAccountInfo().getVin();
            }
        }

        String Certificate = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert",null);
        String Security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security",null);
        Map<String, String> info = new HashMap<String, String>();
        info.put("api_key", HttpCommonInfo.Api_Key);
        info.put("security", Security);
        info.put("sourceName", HttpCommonInfo.SOURCENAME);
        info.put("transactionId", HttpCommonInfo.getTranceId());
        info.put("timestamp",HttpCommonInfo.getTranceTimestamp());
        info.put("organization", HttpCommonInfo.ORGANIZATION);
        info.put("region", HttpCommonInfo.REGION);
        info.put("applicationName", HttpCommonInfo.APPLICATIONNAME);
        info.put("accountId",accountId);
        info.put("tcuId",tcuId);
        info.put("vin", vin);
        String GetClimatisationDetailsRequestXml = HttpXmlUtils
                .getClimatisationDetailsRequestXml(info);
        LogUtils.eInfo("GetClimatisationDetails===","====xml===");

        // Sent to the pre-trip climatisation service. On success the reply handler stores the
        // details, clears its flag and, when r is true, refreshes the climate and rear-window
        // widgets.
        VWNewAsyncTask.execute(HttpCommonInfo.PreTripClimatisationServiceV6_0,
                GetClimatisationDetailsRequestXml, Certificate, HttpCommonInfo.ContentType,
                HttpCommonInfo.Operations_GetClimatisationDetails,
                new BaseResponseHandler() {

                    @Override
                    public void onSuccess(String result) {
                        LogUtils.eInfo("GetClimatisationDetails===","====response===" + result);
                        if (result != null) {
                            Map<String, String> info = new HashMap<String, String>();
                            info.put(SoapResponseXml.bodyOne, "GetClimatisationDetailsResponse");
                            info.put(SoapResponseXml.bodyTwo, "PreTripClimatisationDetailsResponse");
                            if(SoapResponseXml.getResponseCodeData(result, info) != null &&
                                    HttpCommonInfo.ResponseCode.equals(SoapResponseXml.getResponseCodeData(result, info))){
                                // Replaces the cache on every success-code reply, even when r is
                                // false.
                                ClimatisationData = SoapResponseXml.getClimatisationDetailsData(result, info);

                                isGetClimationInfo = false;
                                LogUtils.eInfo("=========","====调用空调接口成功=====" + ClimatisationData.toString());
                                // Both flags are set true before the detail requests and cleared
                                // only by a successful result. The splash screens close once both the
                                // climatisation and the charging details have succeeded, in
                                // whichever order they arrive.
                                if (isGetClimationInfo == false && isGetChargingInfo == false) {
                                    if (RefreshSplashActivity.activity != null) {
                                        RefreshSplashActivity.activity.toFinishThis();
                                    }
                                    if (SplashActivity.activity != null) {
                                        SplashActivity.activity.finish();
                                    }
                                }
                                if (r) {
                                    // 设置车空调状态
                                    NITargetTemperature targetTemperature = ClimatisationData.getTargetTemperature();

                                    if (targetTemperature != null) {
                                        String clima = targetTemperature.getMeasurementValue();
                                        // Worked value: a measurement of "2950" gives 295.0 after
                                        // dividing by ten and 22.0 after subtracting 273, which
                                        // falls in the middle band and is formatted into
                                        // R.string.str_left_menu_air. "2885" gives 15.5 and shows
                                        // LO, and "3030" gives 30.0 and shows HI. A value that is
                                        // not a number makes Double.parseDouble throw
                                        // NumberFormatException.
                                        Double CurrentTemperature = Double.parseDouble(clima) / 10;
                                        Double tempe = CurrentTemperature - 273;

                                        // The three bands meet at 15.5 and 30: up to 15.5
                                        // inclusive is LO, 30 and above is HI, and everything
                                        // strictly between is shown through
                                        // CommonUtil.doubleToString.
                                        if (tempe <= 15.5) {
                                            mActivity.mAirDegree = "LO "
                                                    + mActivity.getResources()
                                                    .getString(R.string.vzt_TASK_EV_Comfort);
                                        } else if (tempe > 15.5 && tempe < 30) {
                                            mActivity.mAirDegree = String.format(mActivity.getResources()
                                                            .getString(R.string.str_left_menu_air),
                                                    CommonUtil.doubleToString(tempe));
                                        } else if (tempe >= 30) {
                                            mActivity.mAirDegree = "HI "
                                                    + mActivity.getResources()
                                                    .getString(R.string.vzt_TASK_EV_Comfort);
                                        }

                                    } else {
                                        // Without a target temperature the label shows "---"
                                        // before the comfort text.
                                        mActivity.mAirDegree = "--- "
                                                + mActivity.getResources()
                                                .getString(R.string.vzt_TASK_EV_Comfort);
                                    }
                                    // mAirDegree has to be set before setCarClimaState runs,
                                    // because updataClimaState copies it into the air widget's
                                    // label.
                                    LogUtils.eInfo("=====","======ClimatisationDetailsResponse====="+ ClimatisationData.toString());
                                    // loading is false here, so a widget that shows PROGRESS is
                                    // left as it is.
                                    setCarRearWindowHeatState(ClimatisationData.getRearWindowHeatingState(), false);
                                    setCarClimaState(ClimatisationData.getClimatisationState(), false);
                                }
                            }else if ("1041".equals(SoapResponseXml.getResponseCodeData(result, info))){
                                setCarReportFail(1);
                            }else {
                                // "1041" and every other non-success code take the same mode-1
                                // failure path; so does a null reply body.
                                setCarReportFail(1);
                            }
                        }else{
                            setCarReportFail(1);
                        }
                    }

                    // A failed request reports nothing and leaves isGetClimationInfo true, so this
                    // path does not close the splash screens.
                    @Override
                    public void onFail() {
                    }
                });

    }


    /**
     * Same account lookup and request pattern as getClimatisationDetails, sent to the battery
     * charging service; r decides whether the charging widget is refreshed.
     */
    public void getCharingDetails(boolean r){
        String accountId = AppUserManager.getInstance().getCurrAccountId();
        NIAccount account = AppUserManager.getInstance().getAccountByAccountId(accountId);
        String tcuId = "";
        String vin = "";
        if (account != null) {
            if (account.getAccountInfo() != null) {
                tcuId = account.getAccountInfo().getTcuid();
                accountId = account.getAccountInfo().getAccountId();
                vin = account.getAccountInfo().getVin();
            }
        }

        String Certificate = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert",null);
        String Security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security",null);
        Map<String, String> info = new HashMap<String, String>();
        info.put("api_key", HttpCommonInfo.Api_Key);
        info.put("security", Security);
        info.put("sourceName", HttpCommonInfo.SOURCENAME);
        info.put("transactionId", HttpCommonInfo.getTranceId());
        info.put("timestamp",HttpCommonInfo.getTranceTimestamp());
        info.put("organization", HttpCommonInfo.ORGANIZATION);
        info.put("region", HttpCommonInfo.REGION);
        info.put("applicationName", HttpCommonInfo.APPLICATIONNAME);
        info.put("accountId",accountId);
        info.put("tcuId",tcuId);
        info.put("vin", vin);
        String GetBatteryChargingDetailsRequestXml = HttpXmlUtils
                .getBatteryChargingDetailsRequestXml(info);
        LogUtils.eInfo("GetBatteryChargingDetails===","====xml===");
        VWNewAsyncTask.execute(HttpCommonInfo.BatteryChargingServiceV6_0,
                GetBatteryChargingDetailsRequestXml, Certificate, HttpCommonInfo.ContentType,
                HttpCommonInfo.Operations_GetBatteryChargingDetails,
                new BaseResponseHandler() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.eInfo("GetBatteryChargingDetails===","====response===" + result);

                        // A null reply here reports nothing, whereas the climatisation handler
                        // reports mode 1 for it.
                        if (result != null) {
                            Map<String, String> info = new HashMap<String, String>();
                            info.put(SoapResponseXml.bodyOne, "GetBatteryChargingDetailsResponse");
                            info.put(SoapResponseXml.bodyTwo, "BatteryChargingDetailsResponse");
                            if(SoapResponseXml.getResponseCodeData(result, info) != null &&
                                    HttpCommonInfo.ResponseCode.equals(SoapResponseXml.getResponseCodeData(result, info))){

                                // Replaces chargingData on every success-code reply, even when r
                                // is false, so getChargingData sees the newest details.
                                chargingData = SoapResponseXml.getBatteryChargingDetailsData(result, info);

                                isGetChargingInfo = false;
                                LogUtils.eInfo("=========","====调用充电接口成功=====" + chargingData.toString());
                                if (isGetClimationInfo == false && isGetChargingInfo == false) {
                                    if (RefreshSplashActivity.activity != null) {
                                        RefreshSplashActivity.activity.toFinishThis();
                                    }
                                    if (SplashActivity.activity != null) {
                                        SplashActivity.activity.finish();
                                    }
                                }
                                if (r){
                                    setChargingState(chargingData, false);
                                }

                            }else if ("1041".equals(SoapResponseXml.getResponseCodeData(result, info))){
                                setCarReportFail(1);
                            }else {
                                setCarReportFail(1);
                            }
                        }
                    }
                    // As with climatisation, a failed request reports nothing and leaves
                    // isGetChargingInfo true.
                    @Override
                    public void onFail() {
                    }
                });
    }

    /**
     * 后窗加热
     *
     * @param state
     * @param loading
     */
    public void setCarRearWindowHeatState(
            final NIGetClimatisationDetailsResponseData.RearWindowHeatingState state,
            boolean loading) {
        // While the widget shows PROGRESS, only calls with loading true change it; in any other
        // state every call updates it. The detail handlers pass false, so they never replace a
        // PROGRESS state.
        if (mActivity.mLayoutDefroster.getCurrentState().equals(
                VztMenuItemActionView.State.PROGRESS)) {
            if (loading) {
                updataRearWindowHeatState(state);
            }

        } else {
            updataRearWindowHeatState(state);
        }
    }


    /**
     * Posts the change through runOnUiThread, so it can be called from a network callback thread.
     */
    public void updataRearWindowHeatState(NIGetClimatisationDetailsResponseData.RearWindowHeatingState state) {
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mActivity.mLayoutDefroster.setEnabled(true);
                // Null and OFF both show START with the window-heating label; any other state
                // shows STOP with R.string.str_lef_heat.
                if (state == null) {
                    mActivity.mLayoutDefroster.setState(VztMenuItemActionView.State.START);
                    mActivity.mLayoutDefroster.setLabelTV(mActivity.getResources()
                            .getString(R.string.vzt_TASK_EV_WindowHeating));
                } else {
                    if (state.equals(NIGetClimatisationDetailsResponseData.RearWindowHeatingState.OFF)) {
                        mActivity.mLayoutDefroster.setState(VztMenuItemActionView.State.START);
                        mActivity.mLayoutDefroster.setLabelTV(mActivity.getResources()
                                .getString(R.string.vzt_TASK_EV_WindowHeating));
                    } else {
                        mActivity.mLayoutDefroster.setState(VztMenuItemActionView.State.STOP);
                        mActivity.mLayoutDefroster.setLabelTV(mActivity.getResources()
                                .getString(R.string.str_lef_heat));
                    }
                }
            }
        });
    }

    /**
     * 充电状态
     *
     * @param data
     * @param loading
     */
    public void setChargingState(final NIGetBatteryChargingDetailsResponseData data,
                                 boolean loading) {
        // Same PROGRESS rule as setCarRearWindowHeatState.
        if (mActivity.mLayoutCharging.getCurrentState().equals(
                VztMenuItemActionView.State.PROGRESS)) {
            if (loading) {
                updataChargingState(data);
            }
        } else {
            updataChargingState(data);
        }
    }

    /**
     * Unlike updataRearWindowHeatState, this changes the widgets on the calling thread. It also
     * refreshes mListDepartureTimes, which updataClimaState relies on, so the charging state has
     * to be shown once before the air widget can pick the departure icon.
     */
    public void updataChargingState(NIGetBatteryChargingDetailsResponseData data) {

        LogUtils.eInfo("=====","=====data==1111==" + data.toString());
        mActivity.mLayoutCharging.setEnabled(true);
        mListDepartureTimes = DepartureTimeRepository.getInstance().getDepartureTimeInfoList();
        if (mActivity.mLayoutCharging != null) {
            mActivity.mLayoutCharging.setIconIv(R.mipmap.a_icn_charging);
        }
        // Only the exact value "off" shows START. Any other charge state shows STOP, with a label
        // built from the two parts that CarUtil.getRemainingTime makes of the remaining charging
        // time.
        if ("off".equals(data.getBatteryChargeState())) {
            mActivity.mLayoutCharging.setState(VztMenuItemActionView.State.START);
            mActivity.mLayoutCharging.setLabelTV(mActivity.getResources()
                    .getString(R.string.str_left_menu_charge));
        } else {
            mActivity.mLayoutCharging.setState(VztMenuItemActionView.State.STOP);
            TimeBean bean = CarUtil.getRemainingTime(data
                    .getRemainingChargingTime());
            mActivity.mLayoutCharging
                    .setLabelTV(String.format(mActivity.getResources()
                                    .getString(R.string.vzt_Remote_Label_Ready),
                            bean.getSpeac(), bean.getTime()));
        }

        LogUtils.eInfo("=====","=====data====" + data.toString());
        if (data != null){
            // Worked cases: connected, locked and "charging" gives -1 with the charging icon.
            // Connected and locked with "invalid" or any other charge state gives 0 with the
            // not-charging icon, and so does connected with any other lock state. An empty or
            // non-"connected" plug state gives 1 with the unplugged icon.
            if (!TextUtils.isEmpty(data.getPlugConnectionState()) &&
                    data.getPlugConnectionState().equals("connected")){
                if (data.getPlugLockState().equals("locked")){
                    if (data.getBatteryChargeState().equals("invalid") ){
                        mChargeType = 0;// 正在充电：-1，未充电：0，未插线：1
                        mActivity.mIvChargingStatus.setImageResource(R.mipmap.icn_charging_info_c08);
                    }else if (data.getBatteryChargeState().equals("charging")){
                        mChargeType = -1;// 正在充电：-1，未充电：0，未插线：1
                        mActivity.mIvChargingStatus.setImageResource(R.mipmap.icn_charging_c00);
                    }else {
                        mChargeType = 0;// 正在充电：-1，未充电：0，未插线：1
                        mActivity.mIvChargingStatus.setImageResource(R.mipmap.icn_charging_info_c08);
                    }
                }else {
                    mChargeType = 0;// 正在充电：-1，未充电：0，未插线：1
                    mActivity.mIvChargingStatus.setImageResource(R.mipmap.icn_charging_info_c08);
                }
            }else {
                mChargeType = 1;// 正在充电：-1，未充电：0，未插线：1
                mActivity.mIvChargingStatus.setImageResource(R.mipmap.icn_charging_unplugged_c00);
            }
        }else {
            LogUtils.eInfo("=====","=====data为NULL====");
        }
    }


    /**
     * Sorts mListDepartureTimes in place by the date each entry resolves to through
     * getStringToDate; the list must be non-null, which updataClimaState checks before calling it.
     */
    public void getmTimesAndSort() {
        Collections.sort(mListDepartureTimes, new Comparator<DepartureTimeInfo>() {
            @Override
            public int compare(DepartureTimeInfo o1, DepartureTimeInfo o2) {
                Date date1 = null;
                Date date2 = null;
                try {
                    date1 = getStringToDate(o1);
                    date2 = getStringToDate(o2);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return date1.compareTo(date2);
            }
        });
    }

    /**
     * Repeating entries are placed on the current day: the text TimeUtils.sTimeFormat makes of
     * now, plus the entry's start time. One-off entries use their own work day plus start time.
     * Both strings are parsed with TimeUtils.sFullTimeFormat, and text it cannot read throws
     * ParseException.
     */
    public Date getStringToDate(DepartureTimeInfo time) throws ParseException {
        Date mCurrentDate;
        if (time.isRepeat()) {
            long ct = System.currentTimeMillis();
            String mCurrentTimeStr = TimeUtils.sTimeFormat.format(new Date(ct));
            mCurrentTimeStr = mCurrentTimeStr + " " + time.getStartTime();
            mCurrentDate = TimeUtils.sFullTimeFormat.parse(mCurrentTimeStr);
        } else {
            String DateStr = time.getWorkDay();
            DateStr = DateStr + " " + time.getStartTime();
            mCurrentDate = TimeUtils.sFullTimeFormat.parse(DateStr);
        }
        return mCurrentDate;
    }

    /**
     * 点击充电弹窗
     */
    public void onClickCharging() {
        // A charge type of -1 opens nothing; 0 and 1 open VztChargeDialog with that type.
        if (mChargeType == 0 || mChargeType == 1) {
            VztChargeDialog dialog = new VztChargeDialog(mActivity, mChargeType);
            dialog.show();
        }
    }

    /**
     * 空调
     *
     * @param state
     * @param loading
     */
    public void setCarClimaState(final NIGetClimatisationDetailsResponseData.ClimatsationState state,
                                 boolean loading) {
        // Same PROGRESS rule as the other widgets.
        if (mActivity.mLayoutAir.getCurrentState().equals(
                VztMenuItemActionView.State.PROGRESS)) {
            if (loading) {
                updataClimaState(state);
            }
        } else {
            updataClimaState(state);
        }
    }

    /**
     * The label comes from mActivity.mAirDegree, which the climatisation handlers compute just
     * before calling this.
     */
    public void updataClimaState(NIGetClimatisationDetailsResponseData.ClimatsationState state) {
        mActivity.mLayoutAir.setLabelTV(mActivity.mAirDegree);
        mActivity.mLayoutAir.setEnabled(true);
        mActivity.mLayoutAir.setIconIv(R.mipmap.a_icn_climate);

        if (state == null) {
            mActivity.mLayoutAir.setState(VztMenuItemActionView.State.START);
        } else {
            // OFF, INVALID and ERROR show START; every other non-null state shows STOP and may
            // switch to the departure icon.
            if (state.equals(NIGetClimatisationDetailsResponseData.ClimatsationState.OFF) || state.equals(
                    NIGetClimatisationDetailsResponseData.ClimatsationState.INVALID) || state.equals(
                    NIGetClimatisationDetailsResponseData.ClimatsationState.ERROR)) {

                mActivity.mLayoutAir.setState(VztMenuItemActionView.State.START);

            } else {

                mActivity.mLayoutAir.setState(VztMenuItemActionView.State.STOP);
                DepartureTimeInfo time = null;
                // Finds the earliest sorted departure still after now. If it lies at most 10 * 60
                // * 1000 = 600000 ms ahead, is enabled and its charging site type is 1 or 2, the
                // air widget gets the climate-setting icon. Example: at 07:22 a departure at 07:30
                // is 480000 ms ahead, so the icon is shown; 07:40 would be 1080000 ms ahead and
                // keeps the default icon.
                if (mListDepartureTimes != null) {

                    getmTimesAndSort();
                    try {
                        Date mCurrentDate =  new Date(System.currentTimeMillis());
                        for (int i = 0; i < mListDepartureTimes.size(); i++) {
                            // A repeating entry whose start time has already passed today resolves
                            // to a time before now and is skipped.
                            if (mCurrentDate.before(getStringToDate(mListDepartureTimes.get(i)))) {

                                time = mListDepartureTimes.get(i);
                                break;
                            }
                        }

                        // With no later departure the air widget keeps the a_icn_climate icon set
                        // at the top of the method.
                        if (time != null){
                            Calendar mCurrentCalendar = Calendar.getInstance();
                            mCurrentCalendar.setTime(mCurrentDate);
                            Calendar mTimeCalendar = Calendar.getInstance();
                            mTimeCalendar.setTime(getStringToDate(time));
                            // The Calendar objects only carry the two dates; the difference is
                            // taken in milliseconds.
                            if (mTimeCalendar.getTimeInMillis()
                                    - mCurrentCalendar.getTimeInMillis() <= 10 * 60 * 1000) {
                                if (time.isEnable() && (time.getChargingSite().getType() == 1 || time.getChargingSite().getType() == 2)) {
                                    mActivity.mLayoutAir.setIconIv(R.mipmap.icn_climate_setting_c01);
                                }
                            }
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }


    /**
     * 空调详情查询接口请求
     */
    public NIGetClimatisationDetailsRequest getClimatisationDetailsRequest() {

        // Builds the request for the service client from the current account's ids, with demo mode
        // switched off.
        NIGetClimatisationDetailsRequest request = new NIGetClimatisationDetailsRequest();
        NIGetClimatisationDetailsRequestData data = getClimatisationDetailsRequestData();
        request.setData(data);
        request.setDemoMode(false);
        return request;
    }

    /**
     * Ids come from AppUserManager's current-account getters, whereas getClimatisationDetails
     * reads them from the account info.
     */
    private NIGetClimatisationDetailsRequestData getClimatisationDetailsRequestData() {
        NIGetClimatisationDetailsRequestData data = new NIGetClimatisationDetailsRequestData();
        AppUserManager userMrg = AppUserManager.getInstance();
        data.setClimatDetailAccountId(userMrg.getCurrAccountId());
        data.setClimatDetailTcuId(userMrg.getCurrTcuId());
        data.setClimatDetailVin(userMrg.getCurrVin());
        return data;
    }

    /**
     * Both coordinates must be non-empty. They are parsed with Double.valueOf and passed on with
     * this instance as listener, so the address result arrives in onRegeocodeSearched.
     */
    public void saveCarAddress(NIGetRecentVehicleStatusDataResponseData bean) {
        NIVehicleLocation vehicleLocation = bean.getVehicleLocation();
        if (vehicleLocation != null) {
            String latitude = vehicleLocation.getLatitude();// 纬度
            String longitude = vehicleLocation.getLongitude();// 经度
            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                LatLonPoint llp = new LatLonPoint(Double.valueOf(latitude), Double.valueOf(longitude));
                InputTipTask.getGeocodeSearch(llp, this, mActivity);
            }
        }
    }

    /**
     * Needs the user's current position on the activity and non-empty car coordinates. The
     * distance from AMapUtil.GetDistance is truncated to an int before AMapUtil.getFriendlyLength
     * receives it, so 1234.9 becomes 1234.
     */
    public void getCarDistance(NIGetRecentVehicleStatusDataResponseData bean) {
        NIVehicleLocation vehicleLocation = bean.getVehicleLocation();
        if (vehicleLocation != null) {
            String latitude = vehicleLocation.getLatitude();// 纬度
            String longitude = vehicleLocation.getLongitude();// 经度

            if (mActivity.mCurrentLatLng != null ) {

                if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                    double distance = AMapUtil.GetDistance(mActivity.mCurrentLatLng.latitude,
                            mActivity.mCurrentLatLng.longitude, Double.valueOf(latitude), Double.valueOf(longitude));
                    AMapUtil.getFriendlyLength((int) distance);
                }
            }
        }
    }


    /**
     * 车辆信息查询接口回调
     */
    private class GetReportListener extends NetBaseListener {
        /**
         * Whether the request belongs to the login flow; decides whether a login event is posted.
         */
        boolean isLogin;
        public GetReportListener(boolean isLogin) {
            super();
            this.isLogin = isLogin;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onCallback(NetBaseResponse resp) {
            // A null response is dropped without reporting; a result code other than
            // RESULT_CODE_OK reports failure mode 1.
            if (resp == null) {
                return;
            }
            int resultInt = resp.getResuleCode();
            LogUtils.eInfo("=====","==111==code===" + resultInt);
            switch (resultInt) {
                // On RESULT_CODE_OK, a missing or differently typed response does nothing at all.
                // The service codes below are handled as in the unified-data handler of
                // getVehicleStatusData, except that success here is the literal "2000".
                case NetBaseResponse.RESULT_CODE_OK:
                    String resultCode = "";
                    if (resp.getResponse() != null) {
                        if (resp.getResponse() instanceof NIGetRecentVehicleStatusDataResponse) {
                            NIGetRecentVehicleStatusDataResponse VehicleResponse = (NIGetRecentVehicleStatusDataResponse) resp
                                    .getResponse();
                            resultCode = VehicleResponse.getResponseCode();

                            LogUtils.eInfo("=====","==111==resultCode===" + resultCode);
                            if ("2000".equals(resultCode)) {
                                LogUtils.eInfo("=====","=11111==");

                                NIGetRecentVehicleStatusDataResponseData mNIGetRecentVehicleStatusDataResponseData = VehicleResponse
                                        .getData();

                                MyApplication.getInstance().setVehicleInfo(mNIGetRecentVehicleStatusDataResponseData);
                                saveCarAddress(mNIGetRecentVehicleStatusDataResponseData);

                                LogUtils.eInfo("=====","==111==isLogin===" + isLogin);
                                if(isLogin){
                                    EventBus.getDefault().post(
                                            new EventBusLoginStatus(Information.LOGIN_SUCCESS, userName, password));
                                }
                                mActivity.mApp.clearAllActivity();

                                setCarReportSuccess(
                                        mNIGetRecentVehicleStatusDataResponseData);

                                getCarDistance(mNIGetRecentVehicleStatusDataResponseData);

                            } else if ("1041".equals(resultCode)) {
                                LogUtils.eInfo("=====","=2222==");

                                setCarReportFail(1);

                            }else if ("1011".equals(resultCode)){
                                LogUtils.eInfo("=====","=3333==");

                                LogUtils.eInfo("=====","==111==isLogin===" + isLogin);
                                if(isLogin){
                                    EventBus.getDefault().post(
                                            new EventBusLoginStatus(Information.LOGIN_SUCCESS, userName, password));
                                }
                                mActivity.mApp.clearAllActivity();

                                setCarReportSuccess(null);


                            } else {
                                LogUtils.eInfo("=====","=4444==");
                                setCarReportFail(1);
                            }
                        }
                    }
                    break;

                default:
                    LogUtils.eInfo("=====","=5555==");
                    setCarReportFail(1);
                    break;
            }
        }
    }

    /**
     * 空调信息查询接口回调
     */
    private class ClimatisationDetailsListener extends NetBaseListener {
        /**
         * Handles replies from the service client the same way the reply handler in
         * getClimatisationDetails does, with isRefresh in place of r.
         */
        boolean isRefresh;

        public ClimatisationDetailsListener(boolean isRefresh) {
            super();
            this.isRefresh = isRefresh;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onCallback(NetBaseResponse resp) {
            // Same dispatch as GetReportListener: a null response is ignored, a non-OK result code
            // reports mode 1, and a response of another type does nothing.
            if (resp == null) {
                return;
            }
            int resultInt = resp.getResuleCode();
            switch (resultInt) {
                case NetBaseResponse.RESULT_CODE_OK:
                    String resultCode = "";
                    if (resp.getResponse() != null) {
                        if (resp.getResponse() instanceof NIGetClimatisationDetailsResponse) {
                            NIGetClimatisationDetailsResponse ClimatisationDetailsResponse = (NIGetClimatisationDetailsResponse) resp
                                    .getResponse();
                            resultCode = ClimatisationDetailsResponse.getResponseCode();
                            if ("2000".equals(resultCode)) {

                                isGetClimationInfo = false;
                                LogUtils.eInfo("=========","====调用空调接口成功=====" + ClimatisationDetailsResponse.getData().toString());
                                ClimatisationData = ClimatisationDetailsResponse.getData();
                                if (isGetClimationInfo == false && isGetChargingInfo == false) {
                                    if (RefreshSplashActivity.activity != null) {
                                        RefreshSplashActivity.activity.toFinishThis();
                                    }
                                    if (SplashActivity.activity != null) {
                                        SplashActivity.activity.finish();
                                    }
                                }
                                if (isRefresh) {
                                    // 设置车空调状态
                                    NITargetTemperature targetTemperature =
                                            ClimatisationDetailsResponse.getData().getTargetTemperature();

                                    if (targetTemperature != null) {
                                        String clima = targetTemperature.getMeasurementValue();
                                        Double CurrentTemperature = Double.parseDouble(clima) / 10;
                                        Double tempe = CurrentTemperature - 273;
                                        if (tempe <= 15.5) {
                                            mActivity.mAirDegree = "LO "
                                                    + mActivity.getResources()
                                                    .getString(R.string.vzt_TASK_EV_Comfort);
                                        } else if (tempe > 15.5 && tempe < 30) {
                                            mActivity.mAirDegree = String.format(mActivity
                                                            .getResources()
                                                            .getString(R.string.str_left_menu_air),
                                                    CommonUtil.doubleToString(tempe));
                                        } else if (tempe >= 30) {
                                            mActivity.mAirDegree = "HI "
                                                    + mActivity.getResources()
                                                    .getString(R.string.vzt_TASK_EV_Comfort);

                                        }

                                    } else {
                                        mActivity.mAirDegree = "--- "
                                                + mActivity.getResources()
                                                .getString(R.string.vzt_TASK_EV_Comfort);
                                    }
                                    LogUtils.eInfo("=====","======ClimatisationDetailsResponse====="
                                            + ClimatisationDetailsResponse.getData().toString());
                                    setCarRearWindowHeatState(ClimatisationDetailsResponse.getData()
                                            .getRearWindowHeatingState(), false);

                                    setCarClimaState(ClimatisationDetailsResponse.getData()
                                            .getClimatisationState(), false);
                                }

                            } else if ("1041".equals(resultCode)) {
                                setCarReportFail(1);
                            } else {

                                setCarReportFail(1);
                            }
                        }
                    }

                    break;

                default:
                    setCarReportFail(1);
                    break;
            }
        }
    }

    /**
     * 充电状态查询接口回调
     */
    private class CharingDetailsListener extends NetBaseListener {
        /**
         * Handles replies from the service client the same way the reply handler in
         * getCharingDetails does; isRefresh decides whether the charging widget is redrawn.
         */
        boolean isRefresh;

        public CharingDetailsListener(boolean isRefresh) {
            super();
            this.isRefresh = isRefresh;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onCallback(NetBaseResponse resp) {
            if (resp == null) {
                return;
            }
            int resultInt = resp.getResuleCode();
            switch (resultInt) {
                case NetBaseResponse.RESULT_CODE_OK:
                    String resultCode = "";
                    if (resp.getResponse() != null) {
                        if (resp.getResponse() instanceof NIGetBatteryChargingDetailsResponse) {
                            NIGetBatteryChargingDetailsResponse chargingDetailsResponse = (NIGetBatteryChargingDetailsResponse) resp
                                    .getResponse();
                            resultCode = chargingDetailsResponse.getResponseCode();
                            if ("2000".equals(resultCode)) {
                                chargingData = chargingDetailsResponse.getData();
                                isGetChargingInfo = false;
                                LogUtils.eInfo("=========","====调用充电接口成功=====" + chargingDetailsResponse.getData().toString());
                                if (isGetClimationInfo == false && isGetChargingInfo == false) {
                                    if (RefreshSplashActivity.activity != null) {
                                        RefreshSplashActivity.activity.toFinishThis();
                                    }
                                    if (SplashActivity.activity != null) {
                                        SplashActivity.activity.finish();
                                    }
                                }
                                if (isRefresh){
                                    setChargingState(chargingData, false);
                                }

                            } else if ("1041".equals(resultCode)) {
                                setCarReportFail(1);
                            } else {

                                setCarReportFail(1);
                            }
                        }
                    }

                    break;

                default:
                    setCarReportFail(1);
                    break;
            }
        }
    }

    /**
     * Caches the data and redraws lock, doors and windows, range and parking lights. bean and its
     * vehicle status change must both be non-null, since both are dereferenced without checks.
     */
    public void setCarStatus(NIGetRecentVehicleStatusDataResponseData bean) {
        VehicleStatusData = bean;
        LogUtils.eInfo("======","==VehicleStatusData1===="+VehicleStatusData.toString());
        // 车锁
        updataLockStatus(bean.getDoorStateList());
        // 车门、车窗
        updataDoorAndWindowsStatus(bean.getDoorStateList(),
                bean.getWindowStateList());
        // 剩余可行驶里程
        updataRoadHaul(bean.getVehicleStatusChange());
        // 驻车灯状态
        updataParkLight(bean.getParkingLights());

    }

    /**
     * 照明
     *
     * @param bean
     */
    public void updataParkLight(NIParkingLights bean) {

        // The account is looked up by the current car's VIN, and without one nothing is drawn.
        // Image names start with a prefix that CarTypeUtil builds from model and device type, and
        // getCarImg appends a suffix such as "_p_lights_left_on".
        NIAccount account = AppUserManager.getInstance().getAccount(
                AppUserManager.getInstance().getCurrCarVin());
        if (account == null) {
            return;
        }
        String strRes = CarTypeUtil.getCarImgRes(account.getVehicleDetails().getModel(),
                CarTypeUtil.getCartype(account.getVehicleDetails().getDeviceType()));

        // Matching is exact and case-sensitive: "both", "Left" and "right" light the matching
        // sides, and any other value, including null, hides both lights.
        if ("both".equals(bean.getParkingLight())) {
            mActivity.mIvParkLightLeft.setVisibility(View.VISIBLE);
            mActivity.mIvParkLightRight.setVisibility(View.VISIBLE);
            mActivity.mIvParkLightLeft.setImageResource(getCarImg(strRes,"_p_lights_left_on"));
            mActivity.mIvParkLightRight.setImageResource(getCarImg(strRes,"_p_lights_right_on"));
        } else if ("Left".equals(bean.getParkingLight())) {
            mActivity.mIvParkLightLeft.setVisibility(View.VISIBLE);
            mActivity.mIvParkLightRight.setVisibility(View.GONE);
            mActivity.mIvParkLightLeft.setImageResource(getCarImg(strRes,"_p_lights_left_on"));
        } else if ("right".equals(bean.getParkingLight())) {
            mActivity.mIvParkLightLeft.setVisibility(View.GONE);
            mActivity.mIvParkLightRight.setVisibility(View.VISIBLE);
            mActivity.mIvParkLightRight.setImageResource(getCarImg(strRes,"_p_lights_right_on"));
        } else {
            mActivity.mIvParkLightLeft.setVisibility(View.GONE);
            mActivity.mIvParkLightRight.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the widget set from the account's vehicle category, starts a new round of detail
     * requests, draws the car data when bean is present and finally calls initFirstFingerprint.
     * Category "2" and a missing account or missing vehicle details both show the climate,
     * defroster, charging and departure widgets with the EV icon. Any other category hides them
     * and shows the fuel icon.
     */
    public void setCarReportSuccess(NIGetRecentVehicleStatusDataResponseData bean) {

        NIAccount account = AppUserManager.getInstance().getCurrAccount();
        LogUtils.eInfo("======","====CurrCarVin===="+AppUserManager.getInstance().getCurrCarVin());
        if(account != null){
            LogUtils.eInfo("======","====NIAccount===="+account.toString());
        }


        SettingsDataManagers.getInstance().getSettingData(null, true);

        if (account != null && account.getVehicleDetails() != null) {
            LogUtils.eInfo("----","==账号不為Null=====");
            if ("2".equals(account.getVehicleDetails().getVehicleCategory())) {

                mActivity.mIvChargingStatus.setVisibility(View.VISIBLE);
                mActivity.mLayoutAir.setVisibility(View.VISIBLE);
                mActivity.mLayoutDefroster.setVisibility(View.VISIBLE);
                mActivity.mLayoutCharging.setVisibility(View.VISIBLE);
                mActivity.mLayoutGoTime.setVisibility(View.VISIBLE);
                mActivity.mIvPlugConnection.setImageResource(R.mipmap.icn_consumption_ev_c00);
                // setVehicleCategory gets true for the EV layout and false for the fuel layout,
                // matching the branch chosen here.
                SettingsDataManagers.getInstance().setVehicleCategory(true);

            } else {

                mActivity.mIvChargingStatus.setVisibility(View.GONE);
                mActivity.mLayoutAir.setVisibility(View.GONE);
                mActivity.mLayoutDefroster.setVisibility(View.GONE);
                mActivity.mLayoutCharging.setVisibility(View.GONE);
                mActivity.mLayoutGoTime.setVisibility(View.GONE);
                mActivity.mIvPlugConnection.setImageResource(R.mipmap.icn_consumption_fuel_c00);
                SettingsDataManagers.getInstance().setVehicleCategory(false);
            }

        } else {
            LogUtils.eInfo("----","==账号為Null=====");
            mActivity.mIvChargingStatus.setVisibility(View.VISIBLE);
            mActivity.mLayoutAir.setVisibility(View.VISIBLE);
            mActivity.mLayoutDefroster.setVisibility(View.VISIBLE);
            mActivity.mLayoutCharging.setVisibility(View.VISIBLE);
            mActivity.mLayoutGoTime.setVisibility(View.VISIBLE);
            mActivity.mIvPlugConnection.setImageResource(R.mipmap.icn_consumption_ev_c00);
            SettingsDataManagers.getInstance().setVehicleCategory(true);
        }

        // Both detail requests are sent for every vehicle category, including fuel vehicles whose
        // widgets were just hidden.
        isGetClimationInfo = true;
        isGetChargingInfo = true;
        getClimatisationDetails(true);
        getCharingDetails(true);


        if (bean != null) {
            VehicleStatusData = bean;
            LogUtils.eInfo("======","==VehicleStatusData2===="+VehicleStatusData.toString());
            // 车锁
            updataLockStatus(bean.getDoorStateList());
            // 驻车灯状态
            updataParkLight(bean.getParkingLights());
            // 车门、车窗
            updataDoorAndWindowsStatus(bean.getDoorStateList(),
                    bean.getWindowStateList());
            // 剩余可行驶里程
            if (bean.getVehicleStatusChange() != null){
                // Lights are drawn before doors here, whereas setCarStatus draws them last; each
                // of these calls looks up the current VIN's account on its own.
                updataRoadHaul(bean.getVehicleStatusChange());
            }else {
                mActivity.mTvRoadHaul.setText("---");
                mActivity.rela_consumption_progress.setBackgroundResource(R.mipmap.img_consumption_000);
            }


        } else {
            // 剩余可行驶里程
            mActivity.mTvRoadHaul.setText("---");
            // Without data, for example after code "1011", the range reads "---" and the gauge
            // falls back to img_consumption_000.
            mActivity.rela_consumption_progress.setBackgroundResource(R.mipmap.img_consumption_000);
        }
        // Runs at the end of every call, with or without data.
        mActivity.initFirstFingerprint();
    }

    /**
     * Posts the mode inside EventBusGetCarStatusFailed and closes any open splash screen, so after
     * a failure the splash screens do not wait for the detail flags.
     */
    public void setCarReportFail(int mode) {
        EventBus.getDefault().post(new EventBusGetCarStatusFailed(mode));
        if (RefreshSplashActivity.activity != null) {
            RefreshSplashActivity.activity.toFinishThis();
        }
        if (SplashActivity.activity != null) {
            SplashActivity.activity.finish();
        }
    }

    public NIGetRecentVehicleStatusDataResponseData getVehicleStatusData() {
        return VehicleStatusData;
    }

    public void setVehicleStatusData(NIGetRecentVehicleStatusDataResponseData vehicleStatusData) {
        VehicleStatusData = vehicleStatusData;
    }

    /**
     * Never returns null: before the first success, or after init, callers get a new empty object
     * that is not stored.
     */
    public NIGetClimatisationDetailsResponseData getClimatisationData() {
        if (ClimatisationData == null) {
            return new NIGetClimatisationDetailsResponseData();
        } else {
            return ClimatisationData;
        }
    }

    public void setClimatisationData(NIGetClimatisationDetailsResponseData climatisationData) {
        ClimatisationData = climatisationData;
    }

    /**
     * Unlike getClimatisationData, this returns null until charging details have succeeded once.
     */
    public NIGetBatteryChargingDetailsResponseData getChargingData() {
        return chargingData;
    }

    public void setChargingData(NIGetBatteryChargingDetailsResponseData chargingData) {
        this.chargingData = chargingData;
    }

    /**
     * 车锁
     */
    public void updataLockStatus(List<NIDoorState> list) {
        // A true lock status shows the locked icon and false shows the unlocked one.
        if (carInfoDorosAndLightsManager.lockStatus(list)) {
            mActivity.mIvLockStatus
                    .setImageResource(R.mipmap.icn_car_locked_c00);
        } else {
            mActivity.mIvLockStatus
                    .setImageResource(R.mipmap.icn_car_unlocked_c00);
        }
    }

    /**
     * 车门、车窗
     */
    public void updataDoorAndWindowsStatus(List<NIDoorState> doorStateList,
                                           List<NIWindowState> windowStateList) {

        // Returns before drawing anything when the current VIN has no account. For each door, an
        // open door shows the door's open image and clears the window overlay with a transparent
        // drawable. A closed door shows the closed image, and shows the window overlay only when
        // the matching window check reports open.
        NIAccount account = AppUserManager.getInstance().getAccount(
                AppUserManager.getInstance().getCurrCarVin());
        if (account == null) {
            return;
        }
        String strRes = CarTypeUtil.getCarImgRes(account.getVehicleDetails().getModel(),
                CarTypeUtil.getCartype(account.getVehicleDetails().getDeviceType()));

        // 车身
        mActivity.mIvCarBase.setImageResource(getCarImg(strRes,"_car"));

        // 车门:后排左门
        if (carInfoDorosAndLightsManager.rearLeftDoorStatus(doorStateList)) {
            mActivity.mIvDoorFrontLeft
                    .setImageResource(getCarImg(strRes,"_door_ll_open"));
            mActivity.mIvWindowFrontLeft
                    .setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            mActivity.mIvDoorFrontLeft
                    .setImageResource(getCarImg(strRes,"_door_ll_closed"));
            // 车窗
            if (carInfoDorosAndLightsManager
                    .rearLeftWindowStatus(windowStateList)) {
                mActivity.mIvWindowFrontLeft
                        .setImageResource(getCarImg(strRes,"_window_ll_open"));
            } else {
                mActivity.mIvWindowFrontLeft
                        .setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        // 前排左门
        if (carInfoDorosAndLightsManager.frontLeftDoorStatus(doorStateList)) {
            mActivity.mIvDoorRearLeft
                    .setImageResource(getCarImg(strRes,"_door_ul_open"));
            mActivity.mIvWindowRearLeft
                    .setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            mActivity.mIvDoorRearLeft
                    .setImageResource(getCarImg(strRes,"_door_ul_closed"));
            // 车窗
            if (carInfoDorosAndLightsManager
                    .frontLeftWindowStatus(windowStateList)) {
                mActivity.mIvWindowRearLeft
                        .setImageResource(getCarImg(strRes,"_window_ul_open"));
            } else {
                mActivity.mIvWindowRearLeft
                        .setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        // 后排右门
        if (carInfoDorosAndLightsManager.rearRightDoorStatus(doorStateList)) {
            mActivity.mIvDoorFrontRight
                    .setImageResource(getCarImg(strRes,"_door_lr_open"));
            mActivity.mIvWindowFrontRight.setImageDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
        } else {
            mActivity.mIvDoorFrontRight
                    .setImageResource(getCarImg(strRes,"_door_lr_closed"));
            // 车窗
            if (carInfoDorosAndLightsManager
                    .rearRightWindowStatus(windowStateList)) {
                mActivity.mIvWindowFrontRight
                        .setImageResource(getCarImg(strRes,"_window_lr_open"));
            } else {
                mActivity.mIvWindowFrontRight
                        .setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        // 前排右门
        if (carInfoDorosAndLightsManager.frontRightDoorStatus(doorStateList)) {
            mActivity.mIvDoorRearRight
                    .setImageResource(getCarImg(strRes,"_door_ur_open"));
            mActivity.mIvWindowRearRight.setImageDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
        } else {
            mActivity.mIvDoorRearRight
                    .setImageResource(getCarImg(strRes,"_door_ur_closed"));
            // 车窗
            if (carInfoDorosAndLightsManager
                    .frontRightWindowStatus(windowStateList)) {
                mActivity.mIvWindowRearRight
                        .setImageResource(getCarImg(strRes,"_window_ur_open"));
            } else {
                mActivity.mIvWindowRearRight
                        .setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        //mIvDoorRealFlap：后备箱盖
        if (carInfoDorosAndLightsManager.rearFlapStatus(doorStateList)) {
            // Trunk and bonnet have no closed image; a closed state clears the view with a
            // transparent drawable.
            mActivity.mIvDoorRealFlap.setImageResource(getCarImg(strRes,"_trunk_open"));
        } else {
            mActivity.mIvDoorRealFlap.setImageDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
        }
        //mIvCarEngineHood：发动机盖
        if (carInfoDorosAndLightsManager.engineHoodStatus(windowStateList)) {
            mActivity.mIvCarEngineHood
                    .setImageResource(getCarImg(strRes,"_bonnet_open"));
        } else {
            mActivity.mIvCarEngineHood.setImageDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
        }
        // 天窗 mIvWindowSunRoof
        if (carInfoDorosAndLightsManager.sunroofStatus(windowStateList)) {
            // The sunroof always gets an image, open or closed, unlike the other overlays, which
            // become transparent when closed.
            mActivity.mIvWindowSunRoof.setImageResource(getCarImg(strRes,"_sunroof_open"));
        } else {
            mActivity.mIvWindowSunRoof.setImageResource(getCarImg(strRes,"_sunroof_closed"));
        }

    }

    /*
      获取图片资源
     */
    public int getCarImg(String strRes, String key){
        // Looks up a mipmap resource by name (prefix plus suffix) in this app's package;
        // Resources.getIdentifier returns 0 when no resource of that name exists.
        return mActivity.getResources().getIdentifier(strRes + key, "mipmap", mActivity.getPackageName());
    }

    /**
     * 剩余可行驶里程
     */
    public void updataRoadHaul(NIVehicleStatusChange bean) {
        // Category "2" and a missing account both take the gauge from the state-of-charge level,
        // while other categories compute a fuel percentage. In every branch an empty estimated
        // range shows "---" with img_consumption_000. bean must be non-null.
        NIAccount account = AppUserManager.getInstance().getCurrAccount();


        SettingsDataManagers.getInstance().getSettingData(null, true);

        // Same account test as setCarReportSuccess, so the widget set and the range logic follow
        // the same category.
        if (account != null && account.getVehicleDetails() != null) {
            if ("2".equals(account.getVehicleDetails().getVehicleCategory())) {
                if (!TextUtils.isEmpty(bean.getEstimatedCruiseRange())) {
                    mActivity.mTvRoadHaul.setText(bean.getEstimatedCruiseRange());
                    // The image name is "img_consumption_" plus what
                    // AndroidUtils.getImageIdentifier makes of the level string, resolved through
                    // getImageResourceDefault.
                    String bgresourceName = "img_consumption_"
                            + AndroidUtils.getImageIdentifier(bean.getStateOfChargeLevel());
                    mActivity.rela_consumption_progress.setBackgroundResource(AndroidUtils
                            .getImageResourceDefault(mActivity, bgresourceName));
                } else {
                    mActivity.mTvRoadHaul.setText("---");
                    mActivity.rela_consumption_progress
                            .setBackgroundResource(R.mipmap.img_consumption_000);
                }
            } else {
                if (!TextUtils.isEmpty(bean.getEstimatedCruiseRange())) {
                    mActivity.mTvRoadHaul.setText(bean.getEstimatedCruiseRange());
                    // Integer arithmetic truncates, and multiplying by 100 before dividing keeps
                    // the percentage from collapsing to 0: fuel level 37 of capacity 55 gives 3700
                    // / 55 = 67, so the image name is built from getImageIdentifier("67").
                    int level = Integer.parseInt(bean.getFuelLevel()) * 100 / Integer.parseInt(bean.getFuelCapacity());
                    String bgresourceName = "img_consumption_" + AndroidUtils.getImageIdentifier(String.valueOf(level));
                    mActivity.rela_consumption_progress.setBackgroundResource(
                            AndroidUtils.getImageResourceDefault(mActivity, bgresourceName));
                } else {
                    mActivity.mTvRoadHaul.setText("---");
                    mActivity.rela_consumption_progress
                            .setBackgroundResource(R.mipmap.img_consumption_000);
                }

            }
        } else {

            // With no account the range is handled like an electric vehicle's, using the
            // state-of-charge level.
            if (!TextUtils.isEmpty(bean.getEstimatedCruiseRange())) {
                mActivity.mTvRoadHaul.setText(bean.getEstimatedCruiseRange());
                String bgresourceName = "img_consumption_"
                        + AndroidUtils.getImageIdentifier(bean.getStateOfChargeLevel());
                mActivity.rela_consumption_progress.setBackgroundResource(AndroidUtils.getImageResourceDefault(mActivity, bgresourceName));
            } else {
                mActivity.mTvRoadHaul.setText("---");
                mActivity.rela_consumption_progress.setBackgroundResource(R.mipmap.img_consumption_000);
            }
        }
    }
}
