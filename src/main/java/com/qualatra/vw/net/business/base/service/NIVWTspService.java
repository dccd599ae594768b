/*
 * Turns typed request beans into background tasks and hands them to one shared executor, as a
 * process-wide singleton reached through getInstance. Most public methods pair the caller's
 * request and listener with a fresh protocol handler and pass them to the private execute, which
 * wraps them in an NIFalAsyncTask. The reverse-address, address-search and forecast methods
 * instead build an NIXmlAsyncTask themselves and write an absolute URL into the request. Several
 * methods overwrite endpoint, SOAP names or route fields on the caller's request before dispatch.
 * Every task, of either kind, is given the same interceptor list held by this instance.
 */
package com.qualatra.vw.net.business.base.service;

import android.content.Context;
import android.util.Log;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;
import com.qualatra.vw.net.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.base.task.NIAsyncTaskInterceptor;
import com.qualatra.vw.net.business.base.task.NIFalAsyncTask;
import com.qualatra.vw.net.business.base.task.NIXmlAsyncTask;
import com.qualatra.vw.net.business.ev.configurepretripclimatisation.bean.NIConfigurePreTripClimatisationRequest;
import com.qualatra.vw.net.business.ev.configurepretripclimatisation.protocolhandler.ConfigurePreTripClimatisationProtocolhandler;
import com.qualatra.vw.net.business.ev.configureremotedepartureprofile.bean.NIConfigRemoteDepartureProfileRequest;
import com.qualatra.vw.net.business.ev.configureremotedepartureprofile.protocolhandler.NIConfigureRemoteDepartureProfileProtocolHandler;
import com.qualatra.vw.net.business.ev.configureremotedeparturetimer.bean.NIConfigureRemoteDepartureTimerRequest;
import com.qualatra.vw.net.business.ev.configureremotedeparturetimer.protocalhandler.NIConfigureRemoteDepartureTimerProtocolHandler;
import com.qualatra.vw.net.business.ev.getbatterychargingdetails.bean.NIGetBatteryChargingDetailsRequest;
import com.qualatra.vw.net.business.ev.getbatterychargingdetails.protocolhandler.NIGetBatteryChargingDetailsProtocolHandler;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsRequest;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.protocolhandler.NIGetClimatisationDetailsProtocolhandler;
import com.qualatra.vw.net.business.ev.getcomfortjobstatus.bean.GetComfortJobStatusRequest;
import com.qualatra.vw.net.business.ev.getcomfortjobstatus.protocolhandler.GetComfortJobStatusProtocolhandler;
import com.qualatra.vw.net.business.ev.getjobstatus.bean.GetJobStatusRequest;
import com.qualatra.vw.net.business.ev.getjobstatus.protocolhandler.GetJobStatusProtocolhandler;
import com.qualatra.vw.net.business.ev.getmaxcurrent.bean.NIGetMaxCurrentRequest;
import com.qualatra.vw.net.business.ev.getmaxcurrent.protocolhandler.NIGetMaxCurrentResponseProtocolhandler;
import com.qualatra.vw.net.business.ev.getminbatterycharging.bean.NIGetMinBatteryChargingRequest;
import com.qualatra.vw.net.business.ev.getminbatterycharging.protocolhandler.NIGetMinBatteryChargingProtocolhandler;
import com.qualatra.vw.net.business.ev.getpretripclimztsetting.bean.NIGetPreTripClimztsettingRequest;
import com.qualatra.vw.net.business.ev.getpretripclimztsetting.protocolhandler.NIGetPreTripClimztsettingProtocolhandler;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIGetRemoteDepartureTimeRequest;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.protocolhandler.NIGetRemoteDepartureTimeHandler;
import com.qualatra.vw.net.business.ev.gettimerjobstatus.bean.NIGetTimerJobStatusRequest;
import com.qualatra.vw.net.business.ev.gettimerjobstatus.protocolhandler.NIGetTimerJobStatusProtocolhandler;
import com.qualatra.vw.net.business.ev.invokebatterychargingjob.bean.InvokeBatteryChargingJobRequest;
import com.qualatra.vw.net.business.ev.invokebatterychargingjob.protocolhandler.InvokeBatteryChargingJobProtocolhandler;
import com.qualatra.vw.net.business.ev.updateminbatterycharging.bean.NIUpdateMinBatteryChargingRequest;
import com.qualatra.vw.net.business.ev.updateminbatterycharging.protocalhandler.NIUpdateMinBatteryChargingHandler;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateRequest;
import com.qualatra.vw.net.business.fal.authenticate.protocolhandler.NIAuthenticateProtocolHandler;
import com.qualatra.vw.net.business.fal.deletepoi.bean.NIDeletePoiRequest;
import com.qualatra.vw.net.business.fal.deletepoi.protocolhandler.NIDeletePoiProtocolHandler;
import com.qualatra.vw.net.business.fal.deletesinglestatisticshistory.bean.NIDeleteSingleStatisticsHistoryRequest;
import com.qualatra.vw.net.business.fal.deletesinglestatisticshistory.protocolhandler.NIDeleteSingleStatisticsHistoryProtocolHandler;
import com.qualatra.vw.net.business.fal.deletestatisticshistory.bean.NIDeleteStatisticsHistoryRequest;
import com.qualatra.vw.net.business.fal.deletestatisticshistory.protocolhandler.NIDeleteStatisticsHistoryProtocolHandler;
import com.qualatra.vw.net.business.fal.doorlockunlock.bean.NIDoorLockUnlockRequest;
import com.qualatra.vw.net.business.fal.doorlockunlock.protocolhandler.NIDoorLockUnlockProtocolHandler;
import com.qualatra.vw.net.business.fal.getdoorlockunlockstatus.bean.NIGetDoorLockUnlockStatusRequest;
import com.qualatra.vw.net.business.fal.getdoorlockunlockstatus.protocolhandler.NIGetDoorLockUnlockStatusProtocolHandler;
import com.qualatra.vw.net.business.fal.getdulstatuswithopenconnection.bean.NIGetDULStatusWithOpenConnectionRequest;
import com.qualatra.vw.net.business.fal.getdulstatuswithopenconnection.protocolhandler.NIGetDULStatusWithOpenConnectionProtocolHandler;
import com.qualatra.vw.net.business.fal.gethonkandflashstatus.bean.NIGetHonkAndFlashStatusRequest;
import com.qualatra.vw.net.business.fal.gethonkandflashstatus.protocolhandler.NIGetHonkAndFlashStatusProtocolHandler;
import com.qualatra.vw.net.business.fal.gethonkflashstatuswithopenconnection.bean.NIGetHonkFlashStatusWithOpenConnectionRequest;
import com.qualatra.vw.net.business.fal.gethonkflashstatuswithopenconnection.protocolhandler.NIGetHonkFlashStatusWithOpenConnectionProtocolHandler;
import com.qualatra.vw.net.business.fal.getlasttripreport.bean.NIGetLastTripReportRequest;
import com.qualatra.vw.net.business.fal.getlasttripreport.protocolhandler.NIGetLastTripReportProtocolHandler;
import com.qualatra.vw.net.business.fal.getrecentdoorlockunlockstatus.bean.NIGetRecentDoorLockUnlockStatusRequest;
import com.qualatra.vw.net.business.fal.getrecentdoorlockunlockstatus.protocolhandler.NIGetRecentDoorLockUnlockStatusProtocolHandler;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataRequest;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.protocolhandler.NIGetRecentVehicleStatusDataProtocolHandler;
import com.qualatra.vw.net.business.fal.getunifiedvehiclestatusdata.bean.NIGetUnifiedVehicleStatusDataRequest;
import com.qualatra.vw.net.business.fal.getunifiedvehiclestatusdata.protocolhandler.NIGetUnifiedVehicleStatusDataProtocolHandler;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIGetUserVehicleRequest;
import com.qualatra.vw.net.business.fal.getuservehicle.protocolhandler.NIGetUserVehicleProtocolHandler;
import com.qualatra.vw.net.business.fal.getvehiclestatusreport.bean.NIGetVehicleStatusReportRequest;
import com.qualatra.vw.net.business.fal.getvehiclestatusreport.protocolhandler.NIGetVehicleStatusReportProtocolHandler;
import com.qualatra.vw.net.business.fal.invokeflashlightsynch.bean.NInvokeFlashLightSynchRequest;
import com.qualatra.vw.net.business.fal.invokeflashlightsynch.protocolhandler.NInvokeFlashLightSynchProtocolHandler;
import com.qualatra.vw.net.business.fal.pairing.bean.NIPairingRequest;
import com.qualatra.vw.net.business.fal.pairing.protocolhandler.NIPairingProtocolHandler;
import com.qualatra.vw.net.business.fal.poirecords.bean.NIPoiRecordsRequest;
import com.qualatra.vw.net.business.fal.poirecords.protocolhandler.NIPoiRecordsProtocolHandler;
import com.qualatra.vw.net.business.fal.poisubmit.bean.NIPoiSubmitRequest;
import com.qualatra.vw.net.business.fal.poisubmit.protocolhandler.NIPoiSubmitProtocolHandler;
import com.qualatra.vw.net.business.fal.registercode.bean.NIRegisterCodeRequest;
import com.qualatra.vw.net.business.fal.registercode.protocolhandler.NIRegisterCodeProtocolHandler;
import com.qualatra.vw.net.business.fal.searchaddress.bean.NISearchAddressRequest;
import com.qualatra.vw.net.business.fal.searchaddress.protocolhandler.NISearchAddressProtocolHandler;
import com.qualatra.vw.net.business.forecastbylocation.bean.NIForecastByLocationRequest;
import com.qualatra.vw.net.business.forecastbylocation.protocolhandler.NIForecastByLocationProtocolHandler;
import com.qualatra.vw.net.business.manage.geofence.creategeofence.been.NICreateGeofenceRequest;
import com.qualatra.vw.net.business.manage.geofence.creategeofence.protocolhandler.NICreateGeofenceProtocolhandler;
import com.qualatra.vw.net.business.manage.geofence.deleteGeofence.bean.NIDelGeofenceRequest;
import com.qualatra.vw.net.business.manage.geofence.deleteGeofence.protocolhandler.NIDelGeofenceProtocolhandler;
import com.qualatra.vw.net.business.manage.geofence.getgeofencerecords.been.NIGetGeofenceRecordsRequest;
import com.qualatra.vw.net.business.manage.geofence.getgeofencerecords.protocolhandler.NIGetGeofenceRecordsProtocolhandler;
import com.qualatra.vw.net.business.manage.speed.getactivespeedalertmethod.been.NIGetActiveSpeedAlertMethodRequest;
import com.qualatra.vw.net.business.manage.speed.getactivespeedalertmethod.protocolhandler.NIGetActiveSpeedAlertMethodProtocolhandler;
import com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.been.NIDeleteActiveSpeedAlertMethodRequest;
import com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.been.NISaveOrUpdateActiveSpeedAlertMethodRequest;
import com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.protocolhandler.NISaveOrUpdateActiveSpeedAlertMethodProtocolhandler;
import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIGetVehicleSettingsRequest;
import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.protocolhandler.NIGetVehicleSettingsProtocolhandler;
import com.qualatra.vw.net.business.manage.vehiclemanagement.updatevehiclesettings.been.NIUpdateVehicleSettingsRequest;
import com.qualatra.vw.net.business.manage.vehiclemanagement.updatevehiclesettings.protocolhandler.NIUpdateVehicleSettingsProtocolhandler;
import com.qualatra.vw.net.business.reverseaddress.bean.NIReverseAddressRequest;
import com.qualatra.vw.net.business.reverseaddress.protocolhandler.NIReverseAddressProtocolHandler;
import com.qualatra.vw.net.core.base.NIRequestExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * One object serves every feature, so interceptors registered once apply to all later requests.
 */
public class NIVWTspService {
	/**
	 * Volatile is what makes the double-checked locking in getInstance work: a thread that reads a
	 * non-null value through the unlocked fast path also sees the fields the constructor set.
	 */
	private static volatile NIVWTspService instance = null;
	/**
	 * Application context stored by setContext; it stays null until setContext is called, and
	 * nothing else in this class reads it apart from getContext.
	 */
	private Context mContext = null;
	/**
	 * The one list object passed to addAsyncTaskInterceptor for every task built here, so adding
	 * or removing interceptors affects requests dispatched after the change.
	 */
	private List<NIAsyncTaskInterceptor> interceptorList = null;

	/**
	 * Private so that getInstance is the only way to create the object; the executor is
	 * initialised once when the singleton is first built, and again before each execute and
	 * shutDown.
	 */
	private NIVWTspService() {
		interceptorList = new ArrayList<NIAsyncTaskInterceptor>();
		NIRequestExecutor.init();
	}

	/**
	 * Lazily creates the singleton using double-checked locking. The first check avoids taking the
	 * lock once the instance exists, which is the common case.
	 */
	public static NIVWTspService getInstance() {
		if (instance != null) {
			return instance;
		}
		// Two threads can both see null before either creates the instance. The second check
		// inside the class lock lets only the first of them construct it, so the constructor runs
		// exactly once.
		synchronized (NIVWTspService.class) {
			if (instance == null) {
				instance = new NIVWTspService();
			}
		}
		// Returns the field rather than a local, which is safe because the field is volatile and
		// is set before the lock is released.
		return NIVWTspService.instance;
	}


	public Context getContext() {
		return mContext;
	}

	/**
	 * Keeps the application-wide context rather than the one passed in, so an Activity handed in
	 * here is not retained by the singleton. A null argument throws NullPointerException at the
	 * getApplicationContext call.
	 */
	public void setContext(Context context) {
		mContext = context.getApplicationContext();
	}

	/**
	 * This is the shape of most methods below: a new protocol handler per call, so two requests in
	 * flight never share one handler instance; the request and listener are passed through
	 * unchanged.
	 */
	public void authenticate(NIAuthenticateRequest falRequest,
			NIOnResponseListener listener) {
		execute(falRequest, listener, new NIAuthenticateProtocolHandler());
	}

	public void deletePoi(NIDeletePoiRequest falRequest,
			NIOnResponseListener listener) {
		execute(falRequest, listener, new NIDeletePoiProtocolHandler());
	}
	
	/**
	 * Uses the same protocol handler as deletePoi but first rewrites the endpoint path and SOAP
	 * namespace on the request. The setters change the caller's object, so the V2 values remain on
	 * it after this call returns.
	 */
	public void deletePoiV2(NIDeletePoiRequest falRequest,
			NIOnResponseListener listener) {
		
		falRequest.setRequestURL("HTIWebGateway/GateWay/PoiServiceV2_0");
		falRequest.setSoapNameSpace("http://ns.hughestelematics.com/Gateway/service/PoiServiceV2_0");
		
		execute(falRequest, listener, new NIDeletePoiProtocolHandler());
	}

	/**
	 * Same single-call forwarding to execute as the methods around it; only the request type and
	 * handler class differ.
	 */
	public void deleteSingleStatisticsHistory(
			NIDeleteSingleStatisticsHistoryRequest falRequest,
			NIOnResponseListener listener) {
		execute(falRequest, listener,
				new NIDeleteSingleStatisticsHistoryProtocolHandler());
	}

	public void deleteStatisticsHistory(
			NIDeleteStatisticsHistoryRequest falRequest,
			NIOnResponseListener listener) {
		execute(falRequest, listener,  new NIDeleteStatisticsHistoryProtocolHandler());
	}

	public void doorLockUnlock(NIDoorLockUnlockRequest falRequest,
			NIOnResponseListener listener) {
		execute(falRequest, listener, new NIDoorLockUnlockProtocolHandler());
	}

	public void getDoorLockUnlockStatus(NIGetDoorLockUnlockStatusRequest falRequest,
			NIOnResponseListener listener) {
		execute(falRequest, listener, new NIGetDoorLockUnlockStatusProtocolHandler());
	}

	public void getDULStatusWithOpenConnection(
			NIGetDULStatusWithOpenConnectionRequest falRequest,
			NIOnResponseListener listener) {
		execute(falRequest, listener,new NIGetDULStatusWithOpenConnectionProtocolHandler());
	}

	public void getHonkAndFlashStatus(NIGetHonkAndFlashStatusRequest falRequest,
			NIOnResponseListener listener) {
		execute(falRequest, listener, new NIGetHonkAndFlashStatusProtocolHandler());
	}

	public void getHonkFlashStatusWithOpenConnection(
			NIGetHonkFlashStatusWithOpenConnectionRequest  falRequest,
			NIOnResponseListener listener) {
		execute(falRequest, listener, new NIGetHonkFlashStatusWithOpenConnectionProtocolHandler());
	}

	public void getLastTripReport(NIGetLastTripReportRequest falRequest,
			NIOnResponseListener listener) {
		execute(falRequest, listener, new NIGetLastTripReportProtocolHandler());
	}

	public void getRecentDoorLockUnlockStatus(
			NIGetRecentDoorLockUnlockStatusRequest falRequest,
			NIOnResponseListener listener) {
		execute(falRequest, listener, new NIGetRecentDoorLockUnlockStatusProtocolHandler());
	}

	/**
	 * Sets the full SOAP addressing before dispatch: endpoint path, operation namespace and name,
	 * the property-info wrapper's namespace and name, and the namespace and element names of the
	 * header and data parts. It relies on getHeader and getData returning objects, since their
	 * setters are called directly.
	 */
	public void getRecentVehicleStatusData(
			NIGetRecentVehicleStatusDataRequest  falRequest,
			NIOnResponseListener listener) {
		
		falRequest.setRequestURL("HTIWebGateway/GateWay/VehicleStatusServiceV3_0");
		falRequest.setSoapNameSpace("http://ns.hughestelematics.com/Gateway/service/vehicleStatusServiceV3_0");
		falRequest.setSoapName("GetRecentVehicleStatusData");
		falRequest.setPropertyInfoNameSpace("http://xmlns.hughestelematics.com/Gateway/VehicleStatus/V1");
		falRequest.setPropertyInfoName("GetVehicleStatusDetails");
		
		falRequest.getHeader().setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/VehicleStatus/V1");
		falRequest.getHeader().setSoapName("Header");
	
		falRequest.getData().setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/VehicleStatus/V1");
	    falRequest.getData().setSoapName("Data");
	    
		execute(falRequest, listener,new NIGetRecentVehicleStatusDataProtocolHandler());
	}

	/**
	 * Matches getRecentVehicleStatusData except for the operation name and the operation
	 * namespace. The endpoint path, property-info wrapper and header and data names are the same,
	 * and the same response handler parses the reply.
	 */
	public void getRecentVehicleStatusDataWithOpenConnection(
			NIGetRecentVehicleStatusDataRequest  falRequest,
			NIOnResponseListener listener) {
		falRequest.setRequestURL("HTIWebGateway/GateWay/VehicleStatusServiceV3_0");
		falRequest.setSoapNameSpace("http://ns.hughestelematics.com/Gateway/service/vehicleStatusService");
		falRequest.setSoapName("GetRecentVehicleStatusDataWithOpenConnection");
		falRequest.setPropertyInfoNameSpace("http://xmlns.hughestelematics.com/Gateway/VehicleStatus/V1");
		falRequest.setPropertyInfoName("GetVehicleStatusDetails");
		
		falRequest.getHeader().setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/VehicleStatus/V1");
		falRequest.getHeader().setSoapName("Header");
	
		falRequest.getData().setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/VehicleStatus/V1");
	    falRequest.getData().setSoapName("Data");
	    
		execute(falRequest, listener,new NIGetRecentVehicleStatusDataProtocolHandler());
	}
	
	/**
	 * Matches getRecentVehicleStatusData except that both the operation name and the property-info
	 * name are set to the transaction-id operation. The namespaces, endpoint path and handler are
	 * the same as in that method.
	 */
	public void getRecentVehicleStatusDataWithTranID(
			NIGetRecentVehicleStatusDataRequest  falRequest,
			NIOnResponseListener listener) {
		
		falRequest.setRequestURL("HTIWebGateway/GateWay/VehicleStatusServiceV3_0");
		falRequest.setSoapNameSpace("http://ns.hughestelematics.com/Gateway/service/vehicleStatusServiceV3_0");
		falRequest.setSoapName("GetRecentVehicleStatusDataWithTranID");
		falRequest.setPropertyInfoNameSpace("http://xmlns.hughestelematics.com/Gateway/VehicleStatus/V1");
		falRequest.setPropertyInfoName("GetRecentVehicleStatusDataWithTranID");
		
		falRequest.getHeader().setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/VehicleStatus/V1");
		falRequest.getHeader().setSoapName("Header");
	
		falRequest.getData().setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/VehicleStatus/V1");
	    falRequest.getData().setSoapName("Data");
	    
		execute(falRequest, listener,new NIGetRecentVehicleStatusDataProtocolHandler());
	}
	
	public void getUserVehicle(NIGetUserVehicleRequest falRequest,
			NIOnResponseListener listener) {
		execute(falRequest, listener, new NIGetUserVehicleProtocolHandler());
	}

	public void getVehicleStatusReport(NIGetVehicleStatusReportRequest falRequest,
			NIOnResponseListener listener) {
		execute(falRequest, listener, new NIGetVehicleStatusReportProtocolHandler());
	}

	public void invokeFlashLightSynch(
			NInvokeFlashLightSynchRequest  falRequest,
			NIOnResponseListener listener) {
		execute(falRequest, listener,new NInvokeFlashLightSynchProtocolHandler());
	}

	/**
	 * Pairing, POI records and register-code requests take the default path with no fields
	 * rewritten here.
	 */
	public void pairing(NIPairingRequest falRequest,NIOnResponseListener listener) {
		execute(falRequest, listener,new NIPairingProtocolHandler());
	}

	public void poiRecords(NIPoiRecordsRequest falRequest,NIOnResponseListener listener) {
		execute(falRequest, listener, new NIPoiRecordsProtocolHandler());
	}
	
	/**
	 * V2 variant of poiRecords: the same handler, but the endpoint path and SOAP namespace are
	 * rewritten on the caller's request first, as in deletePoiV2.
	 */
	public void poiRecordsV2(NIPoiRecordsRequest falRequest,NIOnResponseListener listener) {
		
		falRequest.setRequestURL("HTIWebGateway/GateWay/PoiServiceV2_0");
		falRequest.setSoapNameSpace("http://ns.hughestelematics.com/Gateway/service/PoiServiceV2_0");
		
		execute(falRequest, listener, new NIPoiRecordsProtocolHandler());
	}

	/**
	 * Writes the route marker into the request's data part before dispatch. poiSubmitV2 writes a
	 * different marker and also switches the endpoint, so the two differ in three fields.
	 */
	public void poiSubmit(NIPoiSubmitRequest falRequest,NIOnResponseListener listener) {

		falRequest.getData().setpInfoRoute("Route");
		
		execute(falRequest, listener, new NIPoiSubmitProtocolHandler());
	}
	
	/**
	 * Sets the V2 endpoint, the V2 namespace and the "RouteV2" marker. All three are written to
	 * the caller's request and remain on it after the call.
	 */
	public void poiSubmitV2(NIPoiSubmitRequest falRequest,NIOnResponseListener listener) {
		
		falRequest.setRequestURL("HTIWebGateway/GateWay/PoiServiceV2_0");
		falRequest.setSoapNameSpace("http://ns.hughestelematics.com/Gateway/service/PoiServiceV2_0");
		
		falRequest.getData().setpInfoRoute("RouteV2");
		
		execute(falRequest, listener, new NIPoiSubmitProtocolHandler());
	}

	public void registerCode(NIRegisterCodeRequest falRequest,NIOnResponseListener listener) {
		execute(falRequest, listener, new NIRegisterCodeProtocolHandler());
	}
	
	/**
	 * Takes the XML path instead of execute. The request carries a full absolute URL set here
	 * rather than a gateway-relative path, and the task gets the same listener, handler and
	 * interceptor wiring. Unlike execute, this path neither calls NIRequestExecutor.init before
	 * submitting nor logs the URL.
	 */
	public void reverseAddress(NIReverseAddressRequest request,NIOnResponseListener listener) {
		NIXmlAsyncTask task = new NIXmlAsyncTask();
		
		String requestURL = "http://vapi.navservice.example/vapi/vw/rgc";
		request.setUrl(requestURL);
		
		// The URL must already be on the request when the task is submitted, which is why setUrl
		// runs before the request is handed to the task.
		task.setRequest(request);
		task.setListener(listener);
		task.setProtocolHandler(new NIReverseAddressProtocolHandler());
		task.addAsyncTaskInterceptor(interceptorList);
		NIRequestExecutor.execute(task);
	}
	
	/**
	 * Same XML path as reverseAddress. In addition, every call overwrites the request's user id
	 * and sets the output format to "xml", so any values the caller set for those fields are
	 * replaced.
	 */
	public void searchAddress(NISearchAddressRequest request,NIOnResponseListener listener) {
		NIXmlAsyncTask task = new NIXmlAsyncTask();
		
		String requestURL = "http://vapi.navservice.example/geocode";
		request.setUrl(requestURL);
		request.setUserid("GEOCODE_USER_ID");
		request.setOutput("xml");
		task.setRequest(request);
		task.setListener(listener);
		task.setProtocolHandler(new NISearchAddressProtocolHandler());
		task.addAsyncTaskInterceptor(interceptorList);
		NIRequestExecutor.execute(task);
	}
	
	/**
	 * Same XML path again, with a weather endpoint on a fixed host and port. It also overwrites
	 * the user id on the request but sets no output format.
	 */
	public void forecastByLocation(NIForecastByLocationRequest request,NIOnResponseListener listener) {
		NIXmlAsyncTask task = new NIXmlAsyncTask();
		
		String requestURL = "http://203.0.113.10:8000/NI/cms/api/weather/v2/forecastByLocation";
		request.setUrl(requestURL);
		request.setUserid("WEATHER_USER_ID");
		task.setRequest(request);
		task.setListener(listener);
		task.setProtocolHandler(new NIForecastByLocationProtocolHandler());
		task.addAsyncTaskInterceptor(interceptorList);
		NIRequestExecutor.execute(task);
	}
	
	/**
	 * The EV methods from here to getTimerJobStatus all take the default execute path. Each pairs
	 * its request with a dedicated handler and changes no fields.
	 */
	public  void getBatteryChargingDetail(NIGetBatteryChargingDetailsRequest request,NIOnResponseListener listener){
	    execute(request,listener ,new NIGetBatteryChargingDetailsProtocolHandler());
	}
	
	public  void getRemoteDepartureTime(NIGetRemoteDepartureTimeRequest request,NIOnResponseListener listener){
		execute(request,listener,new NIGetRemoteDepartureTimeHandler());
	}
	
	public  void configureRemoteDepartureTimer(NIConfigureRemoteDepartureTimerRequest request,NIOnResponseListener listener){
		execute(request,listener,new NIConfigureRemoteDepartureTimerProtocolHandler());
	}
	
	public  void configureRemoteDepartureProfile(NIConfigRemoteDepartureProfileRequest request,NIOnResponseListener listener){
		execute(request,listener,new NIConfigureRemoteDepartureProfileProtocolHandler());
	}

	public  void getMaxCurrent(NIGetMaxCurrentRequest request,NIOnResponseListener listener){
	    execute(request,listener,new NIGetMaxCurrentResponseProtocolhandler());
	}

	public  void getMinBatteryCharging(NIGetMinBatteryChargingRequest request,NIOnResponseListener listener){
	    execute(request,listener,new NIGetMinBatteryChargingProtocolhandler());
	}

	public  void updateMinBatteryCharging(NIUpdateMinBatteryChargingRequest request,NIOnResponseListener listener){
	    execute(request,listener,new NIUpdateMinBatteryChargingHandler());
	}

	public  void invokeBatteryChargingJob(InvokeBatteryChargingJobRequest request,NIOnResponseListener listener){
	    execute(request,listener,new InvokeBatteryChargingJobProtocolhandler());
	}

	/**
	 * Each job-status variant has its own handler: generic jobs here, climate jobs through
	 * getClimateJobStatus, and timer jobs through getTimerJobStatus.
	 */
	public  void getJobStatus(GetJobStatusRequest request,NIOnResponseListener listener){
	    execute(request,listener,new GetJobStatusProtocolhandler());
	}

	public  void getClimatisationDetails(NIGetClimatisationDetailsRequest request,NIOnResponseListener listener){
	    execute(request,listener,new NIGetClimatisationDetailsProtocolhandler());
	}

	public  void getUnifiedVehicleStatusData(NIGetUnifiedVehicleStatusDataRequest request,NIOnResponseListener listener){
	    execute(request,listener,new NIGetUnifiedVehicleStatusDataProtocolHandler());
	}

	public  void getPreTripClimztSetting(NIGetPreTripClimztsettingRequest request,NIOnResponseListener listener){
	    execute(request,listener,new NIGetPreTripClimztsettingProtocolhandler());
	}

	public  void configurePreTripClimatisation(NIConfigurePreTripClimatisationRequest request,NIOnResponseListener listener){
	    execute(request,listener,new ConfigurePreTripClimatisationProtocolhandler());
	}

	public  void getClimateJobStatus(GetComfortJobStatusRequest request,NIOnResponseListener listener){
	    execute(request,listener,new GetComfortJobStatusProtocolhandler());
	}

	public  void getTimerJobStatus(NIGetTimerJobStatusRequest request,NIOnResponseListener listener){
	    execute(request,listener,new NIGetTimerJobStatusProtocolhandler());
	}

	/**
	 * Speed-alert, geofence and vehicle-settings calls also go straight to execute with no field
	 * rewriting.
	 */
	public  void getActiveSpeedAlertMethod(NIGetActiveSpeedAlertMethodRequest request,NIOnResponseListener listener){
		execute(request,listener,new NIGetActiveSpeedAlertMethodProtocolhandler());
	}
	public  void saveOrUpdateActiveSpeedAlertMethod(NISaveOrUpdateActiveSpeedAlertMethodRequest request,NIOnResponseListener listener){
		execute(request,listener,new NISaveOrUpdateActiveSpeedAlertMethodProtocolhandler());
	}
	/**
	 * A delete request is dispatched with the same protocol handler class as
	 * saveOrUpdateActiveSpeedAlertMethod. Its reply is therefore parsed the same way as a save or
	 * update reply.
	 */
	public  void deleteOrUpdateActiveSpeedAlertMethod(NIDeleteActiveSpeedAlertMethodRequest request,NIOnResponseListener listener){
		execute(request,listener,new NISaveOrUpdateActiveSpeedAlertMethodProtocolhandler());
	}
	public  void getGetGeofenceRecords(NIGetGeofenceRecordsRequest request,NIOnResponseListener listener){
		execute(request,listener,new NIGetGeofenceRecordsProtocolhandler());
	}
	public  void createGeofence(NICreateGeofenceRequest request,NIOnResponseListener listener){
		execute(request,listener,new NICreateGeofenceProtocolhandler());
	}
	public  void deleteGeofence(NIDelGeofenceRequest request,NIOnResponseListener listener){
		execute(request,listener,new NIDelGeofenceProtocolhandler());
	}
	public  void getVehicleSettings(NIGetVehicleSettingsRequest request,NIOnResponseListener listener){
		execute(request,listener,new NIGetVehicleSettingsProtocolhandler());
	}
	public  void updateVehicleSettings(NIUpdateVehicleSettingsRequest request,NIOnResponseListener listener){
		execute(request,listener,new NIUpdateVehicleSettingsProtocolhandler());
	}
   
	/**
	 * Common dispatch for every gateway request. It builds a new task, attaches the request,
	 * listener, handler and the shared interceptor list, then submits the task to the static
	 * executor. Because getRequestURL is called for logging, a null request fails here with
	 * NullPointerException before anything is submitted.
	 */
	private void execute(NIFalBaseRequest falRequest,
			   NIOnResponseListener listener,
	           NIFalBaseProtocolHandler protocolHandler){
		
		NIFalAsyncTask asyncTask = new NIFalAsyncTask();
		asyncTask.setRequest(falRequest);
		// Logs the endpoint path, which is either the one the request bean already held or the one
		// a V2 or vehicle-status method wrote just before calling execute.
		Log.e("TspService", falRequest.getRequestURL());
		asyncTask.setListener(listener);
		asyncTask.setProtocolHandler(protocolHandler);
		// Interceptors are attached before submission, so any interceptor in the list when this
		// line runs is seen by the task.
		asyncTask.addAsyncTaskInterceptor(interceptorList);
		// Called before every submit as well as in the constructor, so a request made after
		// shutDown still goes through init before execute.
		NIRequestExecutor.init();
		NIRequestExecutor.execute(asyncTask);
		
	}
	 
	/**
	 * Stops the shared static executor, which affects every caller's pending work, not just the
	 * request passed in. shutdownNow is called only when isShutdown reports false, so a repeated
	 * call does nothing after the first.
	 */
	public void shutDown(NIFalBaseRequest request){
		NIFalAsyncTask asyncTask = new NIFalAsyncTask();
		asyncTask.setRequest(request);
		
		// init runs before the isShutdown check, matching the order used in execute.
		NIRequestExecutor.init();
		if(!NIRequestExecutor.isShutdown()){
			NIRequestExecutor.shutdownNow();
		}
		
	}
	
	/**
	 * Appends to the end of the shared list. ArrayList allows duplicates, so adding the same
	 * interceptor twice keeps two entries, and tasks created afterwards receive both.
	 */
	public void addRequestInterceptor(NIAsyncTaskInterceptor requestInterceptor){
		interceptorList.add(requestInterceptor);
	}
	
	/**
	 * Removes the first entry equal to the argument by equals. An interceptor added twice needs
	 * two calls to be removed completely, and an absent interceptor leaves the list unchanged.
	 */
	public void removeRequestInterceptor(NIAsyncTaskInterceptor requestInterceptor){
		interceptorList.remove(requestInterceptor);
	}
	
	/**
	 * Removes by position in insertion order. An index below zero or at or past the list size
	 * throws IndexOutOfBoundsException. For example, with two interceptors, index 1 removes the
	 * second one and index 2 throws.
	 */
	public void removeRequestInterceptor(int location){
		interceptorList.remove(location);
	}
	
	/**
	 * Returns the live list, not a copy. Adding or removing through the returned reference changes
	 * what tasks built afterwards receive, exactly as the add and remove methods do.
	 */
	public List<NIAsyncTaskInterceptor> getRequestInterceptor(){
		return interceptorList;
	}
}
