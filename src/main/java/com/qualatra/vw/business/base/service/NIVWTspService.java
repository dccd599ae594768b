/*
 * Sends remote vehicle, POI and geocoding requests for the rest of the app through one shared
 * object. Each public call takes a request bean and a response listener, may overwrite endpoint
 * and SOAP naming values on the bean, then wraps it in a new async task handed to
 * NIRequestExecutor. Most calls go through the private execute helper, which builds an
 * NIFalAsyncTask with a new protocol handler, while the reverse-geocoding, geocoding and POI
 * search calls build an NIXmlAsyncTask themselves. Every task is given the single interceptor list
 * held by the singleton, so interceptors added or removed here affect tasks built afterwards.
 * Callers get the object from getInstance and should call setContext before anything reads
 * getContext, which returns null until then.
 */
package com.qualatra.vw.business.base.service;

import android.content.Context;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.bean.NIFalBaseRequest;
import com.qualatra.vw.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.business.base.task.NIAsyncTaskInterceptor;
import com.qualatra.vw.business.base.task.NIFalAsyncTask;
import com.qualatra.vw.business.base.task.NIXmlAsyncTask;
import com.qualatra.vw.business.fal.authenticate.bean.NIAuthenticateRequest;
import com.qualatra.vw.business.fal.authenticate.protocolhandler.NIAuthenticateProtocolHandler;
import com.qualatra.vw.business.fal.deletepoi.bean.NIDeletePoiRequest;
import com.qualatra.vw.business.fal.deletepoi.protocolhandler.NIDeletePoiProtocolHandler;
import com.qualatra.vw.business.fal.deletesinglestatisticshistory.bean.NIDeleteSingleStatisticsHistoryRequest;
import com.qualatra.vw.business.fal.deletesinglestatisticshistory.protocolhandler.NIDeleteSingleStatisticsHistoryProtocolHandler;
import com.qualatra.vw.business.fal.deletestatisticshistory.bean.NIDeleteStatisticsHistoryRequest;
import com.qualatra.vw.business.fal.deletestatisticshistory.protocolhandler.NIDeleteStatisticsHistoryProtocolHandler;
import com.qualatra.vw.business.fal.doorlockunlock.bean.NIDoorLockUnlockRequest;
import com.qualatra.vw.business.fal.doorlockunlock.protocolhandler.NIDoorLockUnlockProtocolHandler;
import com.qualatra.vw.business.fal.getdoorlockunlockstatus.bean.NIGetDoorLockUnlockStatusRequest;
import com.qualatra.vw.business.fal.getdoorlockunlockstatus.protocolhandler.NIGetDoorLockUnlockStatusProtocolHandler;
import com.qualatra.vw.business.fal.getdulstatuswithopenconnection.bean.NIGetDULStatusWithOpenConnectionRequest;
import com.qualatra.vw.business.fal.getdulstatuswithopenconnection.protocolhandler.NIGetDULStatusWithOpenConnectionProtocolHandler;
import com.qualatra.vw.business.fal.gethonkandflashstatus.bean.NIGetHonkAndFlashStatusRequest;
import com.qualatra.vw.business.fal.gethonkandflashstatus.protocolhandler.NIGetHonkAndFlashStatusProtocolHandler;
import com.qualatra.vw.business.fal.gethonkflashstatuswithopenconnection.bean.NIGetHonkFlashStatusWithOpenConnectionRequest;
import com.qualatra.vw.business.fal.gethonkflashstatuswithopenconnection.protocolhandler.NIGetHonkFlashStatusWithOpenConnectionProtocolHandler;
import com.qualatra.vw.business.fal.getlasttripreport.bean.NIGetLastTripReportRequest;
import com.qualatra.vw.business.fal.getlasttripreport.protocolhandler.NIGetLastTripReportProtocolHandler;
import com.qualatra.vw.business.fal.getrecentdoorlockunlockstatus.bean.NIGetRecentDoorLockUnlockStatusRequest;
import com.qualatra.vw.business.fal.getrecentdoorlockunlockstatus.protocolhandler.NIGetRecentDoorLockUnlockStatusProtocolHandler;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataRequest;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.protocolhandler.NIGetRecentVehicleStatusDataProtocolHandler;
import com.qualatra.vw.business.fal.getuservehicle.bean.NIGetUserVehicleRequest;
import com.qualatra.vw.business.fal.getuservehicle.protocolhandler.NIGetUserVehicleProtocolHandler;
import com.qualatra.vw.business.fal.getvehiclestatusreport.bean.NIGetVehicleStatusReportRequest;
import com.qualatra.vw.business.fal.getvehiclestatusreport.protocolhandler.NIGetVehicleStatusReportProtocolHandler;
import com.qualatra.vw.business.fal.invokeflashlightsynch.bean.NInvokeFlashLightSynchRequest;
import com.qualatra.vw.business.fal.invokeflashlightsynch.protocolhandler.NInvokeFlashLightSynchProtocolHandler;
import com.qualatra.vw.business.fal.pairing.bean.NIPairingRequest;
import com.qualatra.vw.business.fal.pairing.protocolhandler.NIPairingProtocolHandler;
import com.qualatra.vw.business.fal.poirecords.bean.NIPoiRecordsRequest;
import com.qualatra.vw.business.fal.poirecords.protocolhandler.NIPoiRecordsProtocolHandler;
import com.qualatra.vw.business.fal.poisubmit.bean.NIPoiSubmitRequest;
import com.qualatra.vw.business.fal.poisubmit.protocolhandler.NIPoiSubmitProtocolHandler;
import com.qualatra.vw.business.fal.registercode.bean.NIRegisterCodeRequest;
import com.qualatra.vw.business.fal.registercode.protocolhandler.NIRegisterCodeProtocolHandler;
import com.qualatra.vw.business.fal.searchaddress.bean.NISearchAddressRequest;
import com.qualatra.vw.business.fal.searchaddress.protocolhandler.NISearchAddressProtocolHandler;
import com.qualatra.vw.business.poisearch.bean.NINavinfoSearchRequest;
import com.qualatra.vw.business.poisearch.protocolhandler.NIPoiSearchFalProtocolHandler;
import com.qualatra.vw.business.reverseaddress.bean.NIReverseAddressRequest;
import com.qualatra.vw.business.reverseaddress.protocolhandler.NIReverseAddressProtocolHandler;
import com.qualatra.vw.core.base.NIRequestExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * service,外部唯一对象
 *
 */
public class NIVWTspService {

    /**
     * Application-wide context stored by setContext; stays null until that call, so code reading
     * getContext earlier gets null.
     */
    private Context mContext;
    /**
     * Marked volatile so that a thread taking the unsynchronized fast path in getInstance sees a
     * fully constructed object, not one whose constructor writes are still invisible to it.
     */
    private static volatile NIVWTspService instance = null;
    /**
     * Shared by every task this service creates; it is built once in the constructor and never
     * reassigned, only added to or removed from.
     */
    private List<NIAsyncTaskInterceptor> interceptorList = null;

    /**
     * Private so that the only way to build the object is getInstance, which means the executor
     * setup below runs once per process.
     */
    private NIVWTspService() {
        interceptorList = new ArrayList<NIAsyncTaskInterceptor>();
        // Runs once, as the constructor only runs inside the guarded block of getInstance, so the
        // executor is prepared before any request method can be called on the returned object.
        NIRequestExecutor.init();
    }

    /**
     * Double-checked locking: once the instance exists, callers return it without locking; only
     * the first callers contend for the class lock.
     */
    public static NIVWTspService getInstance() {
        if (instance != null) {
            return instance;
        } else {
            synchronized (NIVWTspService.class) {
                // Checked again under the lock because two threads can both see null above;
                // without this second test each would construct its own service and run
                // NIRequestExecutor.init twice.
                if (instance == null) {
                    instance = new NIVWTspService();
                }
            }
            return instance;
        }
    }

    /**
     * 获取Context
     *
     * @return
     */
    public Context getContext() {

        // Returns whatever setContext last stored, or null if it was never called.
        return mContext;
    }

    /**
     * 注入Context
     *
     * @param context
     */
    public void setContext(Context context) {

        // Keeps the application context rather than the argument itself, so a singleton that lives
        // for the whole process does not hold on to an Activity. A null argument throws
        // NullPointerException here and leaves the old value in place.
        mContext = context.getApplicationContext();
    }

    /**
     * service接口,认证
     *
     * @param falRequest
     * @param listener
     */
    public void authenticate(NIAuthenticateRequest falRequest, NIOnResponseListener listener) {

        // Uses the default endpoint and SOAP values already on the request; only the handler type
        // chooses how the reply is parsed.
        execute(falRequest, listener, new NIAuthenticateProtocolHandler());
    }

    /**
     * service接口,删除poi点
     *
     * @param falRequest
     * @param listener
     */
    public void deletePoi(NIDeletePoiRequest falRequest, NIOnResponseListener listener) {

        // Sends the request with the endpoint values it already carries; unlike deletePoiV2 this
        // method writes no URL or namespace onto it.
        execute(falRequest, listener, new NIDeletePoiProtocolHandler());
    }

    /**
     * service接口,删除poi点
     *
     * @param falRequest
     * @param listener
     */
    public void deletePoiV2(NIDeletePoiRequest falRequest, NIOnResponseListener listener) {

        // 更改URL
        falRequest.setRequestURL(NIFALCommonInfo.DELETE_POIV2_URL);
        // 更改SoapNameSpace
        falRequest.setSoapNameSpace(NIFALCommonInfo.DELETE_POIV2_SOAP_NAMESPACE);

        // The same handler as deletePoi is reused, so only the URL and namespace set above tell
        // the two versions apart. The request is changed in place, and because deletePoi writes
        // neither field, a bean first sent here keeps the V2 values if it is later passed to
        // deletePoi.
        execute(falRequest, listener, new NIDeletePoiProtocolHandler());
    }

    /**
     * service接口,删除单次单独统计历史记录
     *
     * @param falRequest
     * @param listener
     */
    public void deleteSingleStatisticsHistory(NIDeleteSingleStatisticsHistoryRequest falRequest,
                                              NIOnResponseListener listener) {

        // A new handler per call means no parsing state is shared between two requests running at
        // the same time.
        execute(falRequest, listener, new NIDeleteSingleStatisticsHistoryProtocolHandler());
    }

    /**
     * service接口,删除统计历史记录
     *
     * @param falRequest
     * @param listener
     */
    public void deleteStatisticsHistory(NIDeleteStatisticsHistoryRequest falRequest, NIOnResponseListener listener) {

        // Same pattern as the other pass-through calls: request, listener and a new handler go to
        // execute unchanged.
        execute(falRequest, listener, new NIDeleteStatisticsHistoryProtocolHandler());
    }

    /**
     * service接口,车门锁/解锁
     *
     * @param falRequest
     * @param listener
     */
    public void doorLockUnlock(NIDoorLockUnlockRequest falRequest, NIOnResponseListener listener) {

        // Starts the lock or unlock operation; its outcome is read back through the status calls
        // below.
        execute(falRequest, listener, new NIDoorLockUnlockProtocolHandler());
    }

    /**
     * service接口,返回车门锁/解锁操作的结果状态
     *
     * @param falRequest
     * @param listener
     */
    public void getDoorLockUnlockStatus(NIGetDoorLockUnlockStatusRequest falRequest, NIOnResponseListener listener) {

        // Queries the result of an earlier lock or unlock operation using whatever fields the
        // caller set on the request.
        execute(falRequest, listener, new NIGetDoorLockUnlockStatusProtocolHandler());
    }

    /**
     * service接口,保持连接获取车门锁/解锁状态
     *
     * @param falRequest
     * @param listener
     */
    public void getDULStatusWithOpenConnection(NIGetDULStatusWithOpenConnectionRequest falRequest,
                                               NIOnResponseListener listener) {

        // Passes the request through without overwriting any endpoint or naming value.
        execute(falRequest, listener, new NIGetDULStatusWithOpenConnectionProtocolHandler());
    }

    /**
     * service接口,返回车鸣笛、灯光得状态信息
     *
     * @param falRequest
     * @param listener
     */
    public void getHonkAndFlashStatus(NIGetHonkAndFlashStatusRequest falRequest, NIOnResponseListener listener) {

        // Reads the state of an earlier honk and flash operation; the request is sent as the
        // caller built it.
        execute(falRequest, listener, new NIGetHonkAndFlashStatusProtocolHandler());
    }

    /**
     * service接口,保持连接获取鸣笛灯光状态
     *
     * @param falRequest
     * @param listener
     */
    public void getHonkFlashStatusWithOpenConnection(NIGetHonkFlashStatusWithOpenConnectionRequest falRequest,
                                                     NIOnResponseListener listener) {

        // Passes the request through unchanged with its own handler type.
        execute(falRequest, listener, new NIGetHonkFlashStatusWithOpenConnectionProtocolHandler());
    }

    /**
     * service接口,返回最近一次行程的汇总信息，
     *
     * @param falRequest
     * @param listener
     */
    public void getLastTripReport(NIGetLastTripReportRequest falRequest, NIOnResponseListener listener) {

        // Pass-through call; the handler decides how the trip summary reply is parsed.
        execute(falRequest, listener, new NIGetLastTripReportProtocolHandler());
    }

    /**
     * service接口,返回上一次操作车门锁/解锁后得操作状态
     *
     * @param falRequest
     * @param listener
     */
    public void getRecentDoorLockUnlockStatus(NIGetRecentDoorLockUnlockStatusRequest falRequest,
                                              NIOnResponseListener listener) {

        // Pass-through call; the request keeps whatever endpoint values it was created with.
        execute(falRequest, listener, new NIGetRecentDoorLockUnlockStatusProtocolHandler());
    }

    /**
     * service接口,返回上一次车辆状态报告
     *
     * @param falRequest
     * @param listener
     */
    public void getRecentVehicleStatusData(NIGetRecentVehicleStatusDataRequest falRequest,
                                           NIOnResponseListener listener) {

        // 更改URL
        falRequest.setRequestURL(NIFALCommonInfo.GET_RECENT_VEHICLE_STATUSDATA_URL);
        // 更改SoapNameSpace
        falRequest.setSoapNameSpace(NIFALCommonInfo.GET_RECENT_VEHICLE_STATUSDATA_SOAP_NAMESPACE);
        // 更改SoapName
        falRequest.setSoapName(NIFALCommonInfo.GET_RECENT_VEHICLE_STATUSDATA_SOAP_PNAME);
        // 更改PropertyInfoNameSpace
        falRequest.setPropertyInfoNameSpace(NIFALCommonInfo.GET_RECENT_VEHICLE_STATUSDATA_PROPERTYINFO_NAMESPACE);
        // 更改PropertyInfoName
        falRequest.setPropertyInfoName(NIFALCommonInfo.GET_RECENT_VEHICLE_STATUSDATA_PROPERTYINFO_PNAME);
        // header
        falRequest.getHeader().setSoapNamespace(NIFALCommonInfo.GET_RECENT_VEHICLE_STATUSDATA_HEADER_SOAP_NAMESPACE);
        // The header and data parts carry their own namespace and element name, separate from the
        // outer SOAP name, so all three levels are set before sending.
        falRequest.getHeader().setSoapName(NIFALCommonInfo.GET_RECENT_VEHICLE_STATUSDATA_HEADER_SOAP_NAME);
        // data
        falRequest.getData().setSoapNamespace(NIFALCommonInfo.GET_RECENT_VEHICLE_STATUSDATA_DATA_SOAP_NAMESPACE);
        // Every field must be written before execute, because the task reads the request when it
        // runs, possibly on another thread; changing the bean after this call could race with that
        // read.
        falRequest.getData().setSoapName(NIFALCommonInfo.GET_RECENT_VEHICLE_STATUSDATA_DATA_SOAP_NAME);

        // The three recent-vehicle-status methods share one request type and one handler and
        // differ only in the constant set written above, so a bean reused across them takes on the
        // values of whichever method saw it last.
        execute(falRequest, listener, new NIGetRecentVehicleStatusDataProtocolHandler());
    }

    /**
     * service接口,返回上一次车辆状态报告
     *
     * @param falRequest
     * @param listener
     */
    public void getRecentVehicleStatusDataWithOpenConnection(NIGetRecentVehicleStatusDataRequest falRequest,
                                                             NIOnResponseListener listener) {

        // 更改URL
        falRequest.setRequestURL(NIFALCommonInfo.GET_RECENT_VEHICLE_STATUS_DATA_WITH_OPEN_CONNECTION_URL);
        // 更改SoapNameSpace
        falRequest.setSoapNameSpace(NIFALCommonInfo.GET_RECENT_VEHICLE_STATUS_DATA_WITH_OPEN_CONNECTION_SOAP_NAMESPACE);
        // 更改SoapName
        falRequest.setSoapName(NIFALCommonInfo.GET_RECENT_VEHICLE_STATUS_DATA_WITH_OPEN_CONNECTION_SOAP_PNAME);
        // 更改PropertyInfoNameSpace
        falRequest.setPropertyInfoNameSpace(NIFALCommonInfo.GET_RECENT_VEHICLE_STATUS_DATA_WITH_OPEN_CONNECTION_PROPERTYINFO_NAMESPACE);
        // 更改PropertyInfoName
        falRequest.setPropertyInfoName(NIFALCommonInfo.GET_RECENT_VEHICLE_STATUS_DATA_WITH_OPEN_CONNECTION_PROPERTYINFO_PNAME);
        // header
        falRequest.getHeader().setSoapNamespace(NIFALCommonInfo.GET_RECENT_VEHICLE_STATUS_DATA_WITH_OPEN_CONNECTION_HEADER_SOAP_NAMESPACE);
        // Header element name for the open-connection variant; the header object is the one
        // already inside the request, so this overwrites it in place.
        falRequest.getHeader().setSoapName(NIFALCommonInfo.GET_RECENT_VEHICLE_STATUS_DATA_WITH_OPEN_CONNECTION_HEADER_SOAP_NAME);
        // data
        falRequest.getData().setSoapNamespace(NIFALCommonInfo.GET_RECENT_VEHICLE_STATUS_DATA_WITH_OPEN_CONNECTION_DATA_SOAP_NAMESPACE);
        // Data element name for the open-connection variant, set after its namespace as in the
        // other two variants.
        falRequest.getData().setSoapName(NIFALCommonInfo.GET_RECENT_VEHICLE_STATUS_DATA_WITH_OPEN_CONNECTION_DATA_SOAP_NAME);

        // Same handler as getRecentVehicleStatusData, so replies from both variants are parsed the
        // same way.
        execute(falRequest, listener, new NIGetRecentVehicleStatusDataProtocolHandler());
    }

    /**
     * service接口,返回上一次车辆状态报告
     *
     * @param falRequest
     * @param listener
     */
    public void getRecentVehicleStatusDataWithTranID(NIGetRecentVehicleStatusDataRequest falRequest,
                                                     NIOnResponseListener listener) {

        // 更改URL
        falRequest.setRequestURL(NIFALCommonInfo.GET_RECENT_VEHICLE_STATUS_WITH_TRANID_URL);
        // 更改SoapNameSpace
        falRequest.setSoapNameSpace(NIFALCommonInfo.GET_RECENT_VEHICLE_STATUS_WITH_TRANID_SOAP_NAMESPACE);
        // 更改SoapName
        falRequest.setSoapName(NIFALCommonInfo.GET_RECENT_VEHICLE_STATUS_WITH_TRANID_SOAP_PNAME);
        // 更改PropertyInfoNameSpace
        falRequest.setPropertyInfoNameSpace(NIFALCommonInfo.GET_RECENT_VEHICLE_STATUS_WITH_TRANID_PROPERTYINFO_NAMESPACE);
        // 更改PropertyInfoName
        falRequest.setPropertyInfoName(NIFALCommonInfo.GET_RECENT_VEHICLE_STATUS_WITH_TRANID_PROPERTYINFO_PNAME);
        // header
        falRequest.getHeader().setSoapNamespace(NIFALCommonInfo.GET_RECENT_VEHICLE_STATUS_WITH_TRANID_HEADER_SOAP_NAMESPACE);
        // Header element name for the transaction-ID variant, overwriting any value a previous
        // call left on this bean.
        falRequest.getHeader().setSoapName(NIFALCommonInfo.GET_RECENT_VEHICLE_STATUS_WITH_TRANID_HEADER_SOAP_NAME);
        // data
        falRequest.getData().setSoapNamespace(NIFALCommonInfo.GET_RECENT_VEHICLE_STATUS_WITH_TRANID_DATA_SOAP_NAMESPACE);
        // Data element name for the transaction-ID variant; all eight fields are now set for this
        // endpoint.
        falRequest.getData().setSoapName(NIFALCommonInfo.GET_RECENT_VEHICLE_STATUS_WITH_TRANID_DATA_SOAP_NAME);

        // Shares the handler of the other two recent-status variants; only the endpoint and
        // element names written above differ.
        execute(falRequest, listener, new NIGetRecentVehicleStatusDataProtocolHandler());
    }

    /**
     * service接口,获取车辆信息列表
     *
     * @param falRequest
     * @param listener
     */
    public void getUserVehicle(NIGetUserVehicleRequest falRequest, NIOnResponseListener listener) {

        // Pass-through call that sends the request with its existing endpoint values.
        execute(falRequest, listener, new NIGetUserVehicleProtocolHandler());
    }

    /**
     * service接口,获取车辆状态报告
     *
     * @param falRequest
     * @param listener
     */
    public void getVehicleStatusReport(NIGetVehicleStatusReportRequest falRequest, NIOnResponseListener listener) {

        // Pass-through call with its own handler for the status report reply.
        execute(falRequest, listener, new NIGetVehicleStatusReportProtocolHandler());
    }

    /**
     * service接口,闪灯鸣笛
     *
     * @param falRequest
     * @param listener
     */
    public void invokeFlashLightSynch(NInvokeFlashLightSynchRequest falRequest, NIOnResponseListener listener) {

        // Pass-through call; the outcome of the operation is queried afterwards through
        // getHonkAndFlashStatus or getHonkFlashStatusWithOpenConnection.
        execute(falRequest, listener, new NInvokeFlashLightSynchProtocolHandler());
    }

    /**
     * service接口,配对
     *
     * @param falRequest
     * @param listener
     */
    public void pairing(NIPairingRequest falRequest, NIOnResponseListener listener) {

        // Pass-through call with a new pairing handler.
        execute(falRequest, listener, new NIPairingProtocolHandler());
    }

    /**
     * service接口,获取POI详情
     *
     * @param falRequest
     * @param listener
     */
    public void poiRecords(NIPoiRecordsRequest falRequest, NIOnResponseListener listener) {

        // Sends the request with its existing URL and namespace; poiRecordsV2 overwrites both
        // before using this same handler.
        execute(falRequest, listener, new NIPoiRecordsProtocolHandler());
    }

    /**
     * service接口,获取POI详情
     *
     * @param falRequest
     * @param listener
     */
    public void poiRecordsV2(NIPoiRecordsRequest falRequest, NIOnResponseListener listener) {

        // 更改URL
        falRequest.setRequestURL(NIFALCommonInfo.POI_RECORDSV2_URL);
        // 更改SoapNameSpace
        falRequest.setSoapNameSpace(NIFALCommonInfo.POI_RECORDSV2_SOAP_NAMESPACE);

        // The handler matches poiRecords, so replies from both endpoints are parsed alike; the
        // request bean keeps the V2 URL and namespace after this call.
        execute(falRequest, listener, new NIPoiRecordsProtocolHandler());
    }

    /**
     * service接口,设置目的地
     *
     * @param falRequest
     * @param listener
     */
    public void poiSubmit(NIPoiSubmitRequest falRequest, NIOnResponseListener listener) {

        // Writes the route value on the data part even when the caller set another, so a bean
        // earlier sent through poiSubmitV2 is switched back to "Route" here.
        falRequest.getData().setpInfoRoute("Route");

        execute(falRequest, listener, new NIPoiSubmitProtocolHandler());
    }

    /**
     * service接口,设置目的地
     *
     * @param falRequest
     * @param listener
     */
    public void poiSubmitV2(NIPoiSubmitRequest falRequest, NIOnResponseListener listener) {

        // 更改URL
        falRequest.setRequestURL(NIFALCommonInfo.POI_SUBMITV2_URL);
        // 更改SoapNameSpace
        falRequest.setSoapNameSpace(NIFALCommonInfo.POI_SUBMITV2_SOAP_NAMESPACE);
        // Overwrites the route value after the URL and namespace, so all three V2 values are on
        // the request before the task is built.
        falRequest.getData().setpInfoRoute("RouteV2");

        // Same handler as poiSubmit; the URL, namespace and route value written above are what
        // distinguish the V2 call.
        execute(falRequest, listener, new NIPoiSubmitProtocolHandler());
    }

    /**
     * service接口,注册
     *
     * @param falRequest
     * @param listener
     */
    public void registerCode(NIRegisterCodeRequest falRequest, NIOnResponseListener listener) {

        // Pass-through call with the registration handler.
        execute(falRequest, listener, new NIRegisterCodeProtocolHandler());
    }

    /**
     * service接口,反向地址解析接口
     *
     * @param request
     * @param listener
     */
    public void reverseAddress(NIReverseAddressRequest request, NIOnResponseListener listener) {

        // Built directly instead of through execute, using the XML task type, but with the same
        // setup order: request, listener, handler, interceptors, then submission.
        NIXmlAsyncTask task = new NIXmlAsyncTask();
        // Fixed endpoint written on every call, so any URL the caller set on the request is
        // replaced.
        request.setUrl("http://geo.example/vapi/vw/rgc");
        task.setRequest(request);
        task.setListener(listener);
        task.setProtocolHandler(new NIReverseAddressProtocolHandler());
        // Hands the task the same shared list that the other requests get, so registered
        // interceptors see these calls too.
        task.addAsyncTaskInterceptor(this.interceptorList);
        // Submits the task; the listener receives the result in the same way as for the other
        // request types.
        NIRequestExecutor.execute(task);
    }

    /**
     * service接口,正向地址解析
     *
     * @param request
     * @param listener
     */
    public void searchAddress(NISearchAddressRequest request, NIOnResponseListener listener) {

        NIXmlAsyncTask task = new NIXmlAsyncTask();
        // Fixed geocoding endpoint, overwriting any URL already on the request.
        request.setUrl("http://geo.example/geocode");
        // User ID and output format are also fixed here, so the caller only needs to supply the
        // search fields; "xml" matches the XML task type used for this call.
        request.setUserid("YOUR_USER_ID");
        request.setOutput("xml");
        task.setRequest(request);
        task.setListener(listener);
        // A new handler per call, as in the other methods, so concurrent searches do not share
        // parsing state.
        task.setProtocolHandler(new NISearchAddressProtocolHandler());
        task.addAsyncTaskInterceptor(this.interceptorList);
        // Submitted after the interceptors are attached, so they apply to this search as well.
        NIRequestExecutor.execute(task);
    }

    /**
     * service接口,poi搜索
     *
     * @param request
     * @param listener
     */
    public void poiSearch(NINavinfoSearchRequest request, NIOnResponseListener listener) {

        NIXmlAsyncTask task = new NIXmlAsyncTask();
        // Fixed search endpoint, replacing any URL the caller put on the request.
        request.setUrl("http://geo.example/vapi/vw/search");
        task.setRequest(request);
        task.setListener(listener);
        task.setProtocolHandler(new NIPoiSearchFalProtocolHandler());
        task.addAsyncTaskInterceptor(this.interceptorList);
        // Same submission path as the other two XML requests.
        NIRequestExecutor.execute(task);
    }

    /**
     * 执行请求
     *
     * @param falRequest
     * @param listener
     * @param protocolHandler
     */
    private void execute(NIFalBaseRequest falRequest, NIOnResponseListener listener,
                         NIFalBaseProtocolHandler protocolHandler) {

        // One new task per request; tasks are not reused, so each carries only its own request,
        // listener and handler.
        NIFalAsyncTask task = new NIFalAsyncTask();
        task.setRequest(falRequest);
        task.setListener(listener);
        task.setProtocolHandler(protocolHandler);
        // Passes the shared list itself, so every FAL request built here runs with all
        // interceptors registered at the time the task is created.
        task.addAsyncTaskInterceptor(this.interceptorList);
        // Queues the fully configured task; all four setters must run first, as the task can start
        // as soon as it is submitted.
        NIRequestExecutor.execute(task);
    }

    /**
     * 添加请求拦截器
     *
     * @param requestInterceptor
     */
    public void addRequestInterceptor(NIAsyncTaskInterceptor requestInterceptor) {
        // An ArrayList allows duplicates, so adding the same interceptor twice puts it in the list
        // twice. The list is not synchronized, so adding while a task is building from it on
        // another thread is not coordinated.
        this.interceptorList.add(requestInterceptor);
    }

    /**
     * 移除请求拦截器
     *
     * @param requestInterceptor
     */
    public void removeRequestInterceptor(NIAsyncTaskInterceptor requestInterceptor) {
        // Removes only the first matching entry, so an interceptor added twice stays registered
        // once after one call; an interceptor not in the list leaves it unchanged.
        this.interceptorList.remove(requestInterceptor);
    }

    /**
     * 移除请求拦截器根据索引位置
     *
     * @param location
     */
    public void removeRequestInterceptor(int location) {
        // Takes an int, so the index overload of List.remove is chosen; an index below zero or not
        // below the list size throws IndexOutOfBoundsException. Later entries shift down by one,
        // so an index read earlier may point at a different interceptor afterwards.
        this.interceptorList.remove(location);
    }

    /**
     * 获取所有请求拦截器
     *
     * @return
     */
    public List<NIAsyncTaskInterceptor> getRequestInterceptor() {
        // Returns the live list rather than a copy, so changes a caller makes to it affect tasks
        // created from then on.
        return this.interceptorList;
    }
}
