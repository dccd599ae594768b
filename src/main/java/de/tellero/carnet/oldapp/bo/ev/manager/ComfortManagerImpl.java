/*
 * Runs the vehicle's comfort features, climatisation and window heating, by building requests from
 * the logged-in account, TCU id and VIN, sending them through NIVWTspService, and turning each
 * outcome into an Android Message posted to a caller's Handler. In demo mode the requests carry a
 * demo listener that answers from the comfort DAO instead of the network, and successful demo
 * commands are written back into that DAO's data. Each Message has what set to a MESSAGE_TYPE_
 * value, obj set to the response, and a bundle holding "falResponseResult" (1 success, 0 failure,
 * 2 job-status timeout), "requestType" and "isDemo". Job status polling re-sends the request while
 * the server answers "1011", timed against requestComfortJobStatusTime, which callers set before
 * they start. Stored comfort data is also turned into status text and icons, and is merged with
 * job status results before it is saved.
 */
package de.tellero.carnet.oldapp.bo.ev.manager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.qualatra.vw.R;
import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;
import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseHeader;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.listener.NIDemoResponseListener;
import com.qualatra.vw.net.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.ev.configurepretripclimatisation.bean.NIClimatisationSettings;
import com.qualatra.vw.net.business.ev.configurepretripclimatisation.bean.NIConfigurePreTripClimatisationRequest;
import com.qualatra.vw.net.business.ev.configurepretripclimatisation.bean.NIConfigurePreTripClimatisationRequestData;
import com.qualatra.vw.net.business.ev.configurepretripclimatisation.bean.NIConfigurePreTripClimatisationResponse;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsRequest;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsRequestData;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsResponse;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsResponseData;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsResponseData.ClimatsationState;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsResponseData.FrontWindowHeatingState;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsResponseData.RearWindowHeatingState;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NITargetTemperature;
import com.qualatra.vw.net.business.ev.getcomfortjobstatus.bean.GetComfortJobStatusRequest;
import com.qualatra.vw.net.business.ev.getcomfortjobstatus.bean.GetComfortJobStatusRequestData;
import com.qualatra.vw.net.business.ev.getcomfortjobstatus.bean.GetComfortJobStatusResponse;
import com.qualatra.vw.net.business.ev.getcomfortjobstatus.bean.GetComfortJobStatusResponseData;
import com.qualatra.vw.net.business.ev.getpretripclimztsetting.bean.NIGetPreTripClimztsettingRequest;
import com.qualatra.vw.net.business.ev.getpretripclimztsetting.bean.NIGetPreTripClimztsettingRequestData;
import com.qualatra.vw.net.business.ev.getpretripclimztsetting.bean.NIGetPreTripClimztsettingResponse;
import com.qualatra.vw.net.business.ev.getpretripclimztsetting.bean.NIGetPreTripClimztsettingResponseData;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIGetRemoteDepartureTimeRequestData;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIGetRemoteDepartureTimeResponse;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIGetRemoteDepartureTimeResponseData;
import com.qualatra.vw.net.business.fal.getunifiedvehiclestatusdata.bean.NIGetUnifiedVehicleStatusDataRequest;
import com.qualatra.vw.net.business.fal.getunifiedvehiclestatusdata.bean.NIGetUnifiedVehicleStatusDataRequestData;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.base.CustomFalNetBaseListener;
import de.tellero.carnet.oldapp.bo.ev.base.EVBaseManager;
import de.tellero.carnet.oldapp.bo.ev.common.EVChargingUtils;
import de.tellero.carnet.oldapp.bo.ev.common.EVComfortUtils;
import de.tellero.carnet.oldapp.bo.ev.common.EVCommonUtils;
import de.tellero.carnet.oldapp.bo.ev.common.MultiInqriueTask;
import de.tellero.carnet.oldapp.bo.ev.common.MultiInqriueTask.MultiInqriueCallback;
import de.tellero.carnet.oldapp.bo.ev.manager.ITimerManager.CommonGetRemoteDepartureTimeResponseListener;
import de.tellero.carnet.oldapp.bo.ev.model.ComfortDAOImpl;
import de.tellero.carnet.oldapp.bo.ev.model.ComfortDemoDAOImpl;
import de.tellero.carnet.oldapp.bo.ev.model.ComfortResponseData;
import de.tellero.carnet.oldapp.bo.ev.model.DBComfortDetailData;
import de.tellero.carnet.oldapp.bo.ev.model.DBComfortSettingData;
import de.tellero.carnet.oldapp.bo.ev.model.IComfortDAO;
import de.tellero.carnet.oldapp.bo.ev.model.ITimerDAO;
import de.tellero.carnet.oldapp.bo.ev.model.ITimerDAO.DepartureSQLiteBaseData;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;
import de.tellero.carnet.oldapp.utils.OldLogUtils;
import de.tellero.carnet.oldapp.utils.OldTimeUtils;
import de.tellero.carnet.oldapp.utils.OldVehicleMapping;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Each instance picks its comfort DAO once, in the constructor. The two mutable fields,
 * climateSetResponse and requestComfortJobStatusTime, are shared by every request this instance
 * sends and are written or read from network and timer callbacks.
 */
public class ComfortManagerImpl extends EVBaseManager implements IComfortManager {

	/**
	 * These request-type codes are compared in updateClimatisationDetailsData and
	 * savePreTripClimztsettingResponseDataToDB, where 4 and 5 force both window heating flags on
	 * or off. Code 7 is the requestType put into every remote departure time message.
	 */
	public static final int REQUEST_TYPE_START_CLIMATING = 2;
	public static final int REQUEST_TYPE_START_WINDOW_HEATING = 4;
	public static final int REQUEST_TYPE_STOP_WINDOW_HEATING = 5;
	public static final int REQUEST_TYPE_REQUEST_REMOTE_DEPARTURE_TIME = 7;
	
	/**
	 * Message "what" values used when handing responses back through the Handler
	 */
	public static final int MESSAGE_TYPE_GET_CLIMATISATION_DETAILS = 0;
	/**
	 * Values 4 to 7 are chosen by the configure-response methods from the request's type string.
	 * Value 3 marks job status results and 10 marks remote departure time results.
	 */
	public static final int MESSAGE_TYPE_GET_PRETRIP_CLIMZT_SETTING = 1;
	public static final int MESSAGE_TYPE_CONFIGURE_PRETRIP_CLIMZT_SETTING = 2;
	public static final int MESSAGE_TYPE_GET_COMFORT_JOB_STATUS = 3;
	public static final int MESSAGE_TYPE_START_CLIMATISATION = 4;  
	public static final int MESSAGE_TYPE_STOP_CLIMATISATION = 5;
	public static final int MESSAGE_TYPE_START_WINDOW_HEATING = 6;
	public static final int MESSAGE_TYPE_STOP_WINDOW_HEATING = 7;
	public static final int MESSAGE_TYPE_ON_SUMBIT_CONFIGURE_CLIMATISATION = 8;
	public static final int MESSAGE_TYPE_ON_REFRESH_LASTUPATE_TIME = 9;
	public static final int MESSAGE_TYPE_REQUEST_REMOTE_DEPARTURE_TIME = 10;
	
	
	/**
	 * getComfortStatus maps a battery status of 1 to 5 onto the same number and anything else onto
	 * COMFORT_STATUS_6. The text and icon methods treat 6 like an INVALID or ERROR climatisation
	 * state.
	 */
	public static final int COMFORT_STATUS_1 = 1;
	public static final int COMFORT_STATUS_2 = 2;
	public static final int COMFORT_STATUS_3 = 3;
	public static final int COMFORT_STATUS_4 = 4;
	public static final int COMFORT_STATUS_5 = 5;
	public static final int COMFORT_STATUS_6 = 6;
	
	/**
	 * Assigned from EVTimerDaoFactory each time getDepartureTimerResponseData runs, and read only
	 * there.
	 */
	private ITimerDAO timerDao;
	/**
	 * Set to the demo or the real implementation in the constructor. The null checks in the
	 * methods below make each of them return its default value (null, false or an empty string) if
	 * it is ever unset.
	 */
	private IComfortDAO comfortDAO;
	/**
	 * Holds the response of the most recent successful configure call. Each success overwrites it,
	 * so with several configure calls in flight it reflects whichever one finished last.
	 */
	private NIBaseResponse climateSetResponse;
	/**
	 * Start of the job status polling window, in System.currentTimeMillis() units. Callers must
	 * set it before polling begins. Left at 0, the current time minus 0 is far above 180000, so
	 * the first "1011" answer reports a timeout at once.
	 */
	private long requestComfortJobStatusTime;
	/**
	 * The demo flag is read only here for the DAO choice, so turning demo mode on or off later
	 * does not change which DAO this instance uses. The request builders read the flag again on
	 * every call.
	 */
	public ComfortManagerImpl(){
		if(ModApp.getInstance().getDemo()){
			this.comfortDAO = new ComfortDemoDAOImpl();
		}else{
			this.comfortDAO = new ComfortDAOImpl();
		}
	}
	
	/**
	 * Identity values are read from the current AppUserManager session at call time, so a request
	 * built after the user switches vehicle targets the new VIN and TCU.
	 */
	private NIGetClimatisationDetailsRequestData getClimatisationDetailsRequestData(){
		NIGetClimatisationDetailsRequestData requestData = new NIGetClimatisationDetailsRequestData();
		AppUserManager userManager = AppUserManager.getInstance();
		requestData.setClimatDetailAccountId(userManager.getCurrAccountId());
		requestData.setClimatDetailTcuId(userManager.getCurrTcuId());
		requestData.setClimatDetailVin(userManager.getCurrVin());
		return requestData;
	}
	
	/**
	 * Same identity fields as the climatisation details request, under the setter names of the
	 * unified status bean.
	 */
	private NIGetUnifiedVehicleStatusDataRequestData getUnifiedVehicleStatusDataRequestData(){
		NIGetUnifiedVehicleStatusDataRequestData requestData = new NIGetUnifiedVehicleStatusDataRequestData();
		AppUserManager userManager = AppUserManager.getInstance();
		requestData.setAccountId(userManager.getCurrAccountId());
		requestData.setTcuid(userManager.getCurrTcuId());
		requestData.setVin(userManager.getCurrVin());
		return requestData;
	}

	@Override
	public NIGetClimatisationDetailsRequest getClimatisationDetailsRequest() {
		NIGetClimatisationDetailsRequest request = new NIGetClimatisationDetailsRequest();
		// The demo flag is read on every call, so the same manager can build both demo and live
		// requests.
		boolean isDemoMode = ModApp.getInstance().getDemo();
		NIGetClimatisationDetailsRequestData requestData = getClimatisationDetailsRequestData();
		request.setData(requestData);
		request.setDemoMode(isDemoMode);
		if(isDemoMode){		
			// In demo mode the service asks this listener for the response. It answers from the
			// comfort DAO under the fixed account key "demoAccountId", and answers null if the DAO
			// is unset.
			request.setDemoResponseListener(new NIDemoResponseListener() {
				@Override
				public NIBaseResponse getResponse(){
					NIFalBaseResponse nIReponse = null;
					if(comfortDAO != null){
						nIReponse = comfortDAO.getClimatisationDetailsResponse("demoAccountId");
					}
					return nIReponse;
				}
			});
		}
		return request;
	}
	
	/**
	 * Builds the unified vehicle status request the same way as the climatisation details request:
	 * session identity, the current demo flag, and a DAO-backed demo listener in demo mode.
	 */
	@Override
	public NIGetUnifiedVehicleStatusDataRequest getUnifiedVehicleStatusDataRequest() {
		NIGetUnifiedVehicleStatusDataRequest request = new NIGetUnifiedVehicleStatusDataRequest();
		boolean isDemoMode = ModApp.getInstance().getDemo();
		NIGetUnifiedVehicleStatusDataRequestData requestData = getUnifiedVehicleStatusDataRequestData();
		request.setData(requestData);
		request.setDemoMode(isDemoMode);
		if(isDemoMode){		
			request.setDemoResponseListener(new NIDemoResponseListener() {
				@Override
				public NIBaseResponse getResponse(){
					NIFalBaseResponse nIReponse = null;
					if(comfortDAO != null){
						nIReponse = comfortDAO.getUnifiedVehicleStatusDataResponse("demoAccountId");
					}
					return nIReponse;
				}
			});
		}
		return request;
	}
	
	/**
	 * The request that is sent is always built by getClimatisationDetailsRequest from the current
	 * session. The outcome is delivered to the handler as a Message whose what is
	 * MESSAGE_TYPE_GET_CLIMATISATION_DETAILS and whose requestType is the caller's value.
	 */
	@Override
	public void getClimatisationDetails(
			final int requestType,
			final Handler handler,
			NIGetClimatisationDetailsRequestData requestData) {
		NIGetClimatisationDetailsRequest request = getClimatisationDetailsRequest();
		
		// A success reports result 1 with the listener's response. A failure and an exception both
		// report result 0 with a null obj, so the handler cannot tell a server rejection from a
		// transport error.
		CustomFalNetBaseListener<NIFalBaseResponseData> listenr = new CustomFalNetBaseListener<NIFalBaseResponseData>(){
			@Override
			public void onResponseSuccess(NIFalBaseResponseHeader falBaseResponseHeader,
					NIFalBaseResponseData falBaseData, Map<String, Object> disposeResultData){
				// The cast requires the service to hand this listener a
				// NIGetClimatisationDetailsResponse. Any other type throws ClassCastException
				// inside the callback.
				getClimatisationDetailsResponse(requestType, handler, 1, (NIGetClimatisationDetailsResponse)getFalBaseResponse(), ModApp.getInstance().getDemo());
			}
			
			@Override
			public void onResponseFail(
					NIFalBaseResponseHeader falBaseResponseHeader,
					Map<String, Object> disposeResultData){
				getClimatisationDetailsResponse(requestType, handler, 0, null, ModApp.getInstance().getDemo());
			}
			
			@Override
			public void onResponseException(
					NIBusinessException businessException){
				getClimatisationDetailsResponse(requestType, handler, 0, null, ModApp.getInstance().getDemo());
			}
		};
		
		NIVWTspService.getInstance().getClimatisationDetails(request, listenr);
	}
	
	/**
	 * Drops the result without error when handler is null, so callers that only want the side
	 * effects of the request may pass null.
	 */
	private void getClimatisationDetailsResponse(int requestType,
			Handler handler, int responseResult, NIGetClimatisationDetailsResponse getClimatisationDetailsResponse, boolean isDemo){
		if(handler != null){
			int messageWhat = MESSAGE_TYPE_GET_CLIMATISATION_DETAILS;
			sendResponseMessage(
					handler,
					messageWhat,
					requestType,
					responseResult,
					getClimatisationDetailsResponse, isDemo);
		}
	}

	/**
	 * Builds its identity fields inline instead of through a helper, and in demo mode it answers
	 * from the DAO's stored pre-trip setting under "demoAccountId".
	 */
	@Override
	public NIGetPreTripClimztsettingRequest getPreTripClimztSettingRequest() {
		AppUserManager userManager = AppUserManager.getInstance();
		NIGetPreTripClimztsettingRequestData requestData = new NIGetPreTripClimztsettingRequestData();
		requestData.setPreTripClimztAccountId(userManager.getCurrAccountId());
		requestData.setPreTripClimztTcuId(userManager.getCurrTcuId());
		requestData.setPreTripClimztVin(userManager.getCurrVin());
		NIGetPreTripClimztsettingRequest request = new NIGetPreTripClimztsettingRequest();
		boolean isDemoMode = ModApp.getInstance().getDemo();
		request.setData(requestData);
		request.setDemoMode(isDemoMode);
		if(isDemoMode){		
			request.setDemoResponseListener(new NIDemoResponseListener() {
				@Override
				public NIBaseResponse getResponse(){
					NIBaseResponse nIReponse = null;
					if(comfortDAO != null){
						nIReponse = comfortDAO.getPreTripClimztsettingResponse("demoAccountId");
					}
					return nIReponse;
				}
			});
		}
		return request;
	}

	/**
	 * Mirrors getClimatisationDetails: the session-built request is sent, and the outcome arrives
	 * as MESSAGE_TYPE_GET_PRETRIP_CLIMZT_SETTING with result 1 and the cast response on success,
	 * or result 0 and null otherwise.
	 */
	@Override
	public void getPreTripClimztSetting(
			final int requestType,
			final Handler handler,
			NIGetPreTripClimztsettingRequestData requestData) {
		NIGetPreTripClimztsettingRequest request = getPreTripClimztSettingRequest();
		CustomFalNetBaseListener<NIFalBaseResponseData> listener = new CustomFalNetBaseListener<NIFalBaseResponseData>(){
			@Override
			public void onResponseSuccess(NIFalBaseResponseHeader falBaseResponseHeader,
					NIFalBaseResponseData falBaseData, Map<String, Object> disposeResultData){
				getPreTripClimztSettingResponse(requestType, handler, 1, (NIGetPreTripClimztsettingResponse)getFalBaseResponse(), ModApp.getInstance().getDemo());
			}
			
			@Override
			public void onResponseFail(
					NIFalBaseResponseHeader falBaseResponseHeader,
					Map<String, Object> disposeResultData){
				getPreTripClimztSettingResponse(requestType, handler, 0, null, ModApp.getInstance().getDemo());
			}
			
			@Override
			public void onResponseException(
					NIBusinessException businessException){
				getPreTripClimztSettingResponse(requestType, handler, 0, null, ModApp.getInstance().getDemo());
			}
		};
		
		NIVWTspService.getInstance().getPreTripClimztSetting(request, listener);
	}
	
	/**
	 * Like the climatisation details variant, this sends nothing when handler is null.
	 */
	private void getPreTripClimztSettingResponse(int requestType,
			Handler handler, int responseResult, NIGetPreTripClimztsettingResponse preTripClimztsettingResponse, boolean isDemo){
		if(handler != null){
			int messageWhat = MESSAGE_TYPE_GET_PRETRIP_CLIMZT_SETTING;
			sendResponseMessage(
					handler,
					messageWhat,
					requestType,
					responseResult,
					preTripClimztsettingResponse, isDemo);
		}
	}
	
	/**
	 * Unlike the get requests, the caller's requestData is sent exactly as given, so it must
	 * already carry account id, request type and climatisation settings. The request is demo or
	 * live according to the app flag, while the isDemo argument only travels to the Message bundle
	 * and selects the demo-aware helper chain.
	 */
	@Override
	public void configruePreTripClimztSetting(
			final int requestType,
			final Handler handler,
			final NIConfigurePreTripClimatisationRequestData requestData, 
			final boolean isDemo) {
		final NIConfigurePreTripClimatisationRequest request = new NIConfigurePreTripClimatisationRequest();
		request.setData(requestData);
		boolean isDemoMode = ModApp.getInstance().getDemo();
		request.setDemoMode(isDemoMode);
		if(isDemoMode){		
			request.setDemoResponseListener(new NIDemoResponseListener() {
				@Override
				public NIBaseResponse getResponse(){
					NIBaseResponse nIReponse = null;
					if(comfortDAO != null){
						nIReponse = comfortDAO.getConfigurePreTripClimatisationResponse("demoAccountId");
					}
					return nIReponse;
				}
			});
		}
		
		final NIClimatisationSettings climatisationSetting = requestData.getClimatisationSettings();
		requestData.setClimatisationSettings(climatisationSetting);
		
		// NIOnResponseListener is used here rather than CustomFalNetBaseListener, and only
		// onSuccess and onException are overridden. Every response that reaches onSuccess is
		// judged by its code in setConfigruePreTripClimztSettingResponse, not by which callback
		// fired.
		NIOnResponseListener listener = new NIOnResponseListener(){
			@Override
			public void onPreExecute(){

			}
			
			@Override
			public void onSuccess(NIBaseResponse baseResponse){
				// The field is written before it is passed on, so it still holds this response if
				// a later call fails.
				climateSetResponse = baseResponse;
				setConfigruePreTripClimztSettingResponse(
						requestType,
						handler,
						requestData,
						climateSetResponse,
						isDemo);
			}
			
			@Override
			public void onException(NIBusinessException businessException){
				// Exceptions are passed on through a MultiInqriueTask rather than handled inline.
				// A null response makes the helper report result 0 with no obj.
				startEVMultiInqriueTask(new MultiInqriueCallback(){
					@Override
					public void onExecute(){
						setConfigruePreTripClimztSettingResponse(
								requestType,
								handler,
								requestData,
								null,
								isDemo);
					}
				});
			}

		};
		NIVWTspService.getInstance().configurePreTripClimatisation(request, listener);
	}
	
	/**
	 * This overload always marks the request as live, whatever the app's demo flag. It routes the
	 * result through the four-argument helpers, whose Messages always carry isDemo false and never
	 * change the stored demo data.
	 */
	@Override
	public void configruePreTripClimztSetting(
			final int requestType,
			final Handler handler,
			final NIConfigurePreTripClimatisationRequestData requestData) {
		final NIConfigurePreTripClimatisationRequest request = new NIConfigurePreTripClimatisationRequest();
		request.setData(requestData);
		// Fixed at false, so the request goes to the network even when the app is in demo mode.
		boolean isDemoMode = false;
		request.setDemoMode(isDemoMode);
		if(isDemoMode){		
			request.setDemoResponseListener(new NIDemoResponseListener() {
				@Override
				public NIBaseResponse getResponse(){
					NIBaseResponse nIReponse = null;
					if(comfortDAO != null){
						nIReponse = comfortDAO.getConfigurePreTripClimatisationResponse("demoAccountId");
					}
					return nIReponse;
				}
			});
		}
		
		NIClimatisationSettings climatisationSetting = requestData.getClimatisationSettings();
		requestData.setClimatisationSettings(climatisationSetting);
		
		NIOnResponseListener listener = new NIOnResponseListener(){
			@Override
			public void onPreExecute(){

			}
			
			@Override
			public void onSuccess(NIBaseResponse baseResponse){
				// Shares climateSetResponse with the five-argument overload, so whichever overload
				// succeeds last leaves its response there.
				climateSetResponse = baseResponse;
				setConfigruePreTripClimztSettingResponse(
						requestType,
						handler,
						requestData,
						climateSetResponse);
			}
			
			@Override
			public void onException(NIBusinessException businessException){
				startEVMultiInqriueTask(new MultiInqriueCallback(){
					@Override
					public void onExecute(){
						setConfigruePreTripClimztSettingResponse(
								requestType,
								handler,
								requestData,
								null);
					}
				});
			}

		};
		NIVWTspService.getInstance().configurePreTripClimatisation(request, listener);
	}
	
	/**
	 * Turns a raw configure response into a result code. Result 1 needs both a
	 * NIConfigurePreTripClimatisationResponse and the response code "2000". Any other code,
	 * including null, gives 0 and still passes the response on. A null or differently typed
	 * response gives 0 with no response.
	 */
	private void setConfigruePreTripClimztSettingResponse(
			int requestType,
			Handler handler,
			NIConfigurePreTripClimatisationRequestData configurePreTripClimztSettingRequest,
			NIBaseResponse baseResponse){
		try{
			if(baseResponse != null
					&& baseResponse instanceof NIConfigurePreTripClimatisationResponse){
				NIConfigurePreTripClimatisationResponse responseData = ((NIConfigurePreTripClimatisationResponse)baseResponse);
				if ("2000".equals(responseData.getResponseCode())) {
					configurePreTripClimztSettingResponse(
							requestType,
							handler,
							1,
							configurePreTripClimztSettingRequest,
							(NIConfigurePreTripClimatisationResponse)baseResponse);
				}else{
					configurePreTripClimztSettingResponse(
							requestType,
							handler,
							0,
							configurePreTripClimztSettingRequest,
							(NIConfigurePreTripClimatisationResponse)baseResponse);
				}
			}else{
				configurePreTripClimztSettingResponse(
						requestType,
						handler,
						0,
						configurePreTripClimztSettingRequest,
						null);
			}
		}catch(Exception e){
			// Any exception thrown while classifying or dispatching lands here. The request is
			// then reported as result 0 without a response object, and the exception is logged.
			configurePreTripClimztSettingResponse(
					requestType,
					handler,
					0,
					configurePreTripClimztSettingRequest,
					null);
			OldLogUtils.eInfo("", e);
		}
	}
	
	/**
	 * Chooses the Message what from the request's type string, compared case-insensitively:
	 * startRpc gives 4, stopRpc 5, setRpc 2, startWindowHeating 6 and stopWindowHeating 7. Any
	 * other string, or null requestData, keeps MESSAGE_TYPE_CONFIGURE_PRETRIP_CLIMZT_SETTING.
	 * Nothing is sent when handler is null.
	 */
	private void configurePreTripClimztSettingResponse(
			int requestType, 
			Handler handler, 
			int responseResult,
			NIConfigurePreTripClimatisationRequestData requestData,
			NIConfigurePreTripClimatisationResponse configurePreTripClimatisationResponse){
	
		NIGetClimatisationDetailsResponseData climatisationDetailsData = null;
		NIGetPreTripClimztsettingResponseData settingResponseData = null;
		GetComfortJobStatusResponseData comfortJobStatusData = null;
		
		boolean gotIt = false;
		if(gotIt){
			ComfortResponseData comfortResponseData = getComfortResponseData(requestData.getConfigPreTripClimatAccountId());
			climatisationDetailsData = comfortResponseData.getClimatisationDetailsResponseData();
			settingResponseData = comfortResponseData.getPreTripClimztsettingResponseData();
			comfortJobStatusData = comfortResponseData.getGetComfortJobStatusResponseData();
		}
		
		if(handler != null){
			if(requestData != null){
				int messageType = MESSAGE_TYPE_CONFIGURE_PRETRIP_CLIMZT_SETTING;
				if("startRpc".equalsIgnoreCase(requestData.getConfigPreTripClimatRequestType())){
					messageType = MESSAGE_TYPE_START_CLIMATISATION;					
					if(gotIt){
						climatisationDetailsData.setClimatisationState(ClimatsationState.HEATING);
						comfortJobStatusData.setClimatisationState(ClimatsationState.HEATING);
					}
					
				}else if("stopRpc".equalsIgnoreCase(requestData.getConfigPreTripClimatRequestType())){
					messageType = MESSAGE_TYPE_STOP_CLIMATISATION;
					
					if(gotIt){
						climatisationDetailsData.setClimatisationState(ClimatsationState.OFF);
						comfortJobStatusData.setClimatisationState(ClimatsationState.OFF);
					}
				}else if("setRpc".equalsIgnoreCase(requestData.getConfigPreTripClimatRequestType())){
					messageType = MESSAGE_TYPE_CONFIGURE_PRETRIP_CLIMZT_SETTING;
					
					if(gotIt){
						boolean updateClimatisationWithoutHVPower = requestData.getClimatisationSettings().isClimatisationWithoutHVPower();
						climatisationDetailsData.setClimatisationWithoutHVPower(updateClimatisationWithoutHVPower);
						settingResponseData.setClimatisationWithoutHVPower(EVCommonUtils.booleanToString(updateClimatisationWithoutHVPower));
						comfortJobStatusData.setClimatisationWithoutHVPower(EVCommonUtils.booleanToString(updateClimatisationWithoutHVPower));
					}
					
				}else if("startWindowHeating".equalsIgnoreCase(requestData.getConfigPreTripClimatRequestType())){
					messageType = MESSAGE_TYPE_START_WINDOW_HEATING;
					
					if(gotIt){
						climatisationDetailsData.setFrontWindowHeatingState(FrontWindowHeatingState.ON);
						climatisationDetailsData.setRearWindowHeatingState(RearWindowHeatingState.ON);
						settingResponseData.setWindowHeatingFront(EVCommonUtils.booleanToString(true));
						settingResponseData.setWindowHeatingRear(EVCommonUtils.booleanToString(true));
						comfortJobStatusData.setWindowHeatingFront(EVCommonUtils.booleanToString(true));
						comfortJobStatusData.setWindowHeatingRear(EVCommonUtils.booleanToString(true));
					}
					
				}else if("stopWindowHeating".equalsIgnoreCase(requestData.getConfigPreTripClimatRequestType())){
					messageType = MESSAGE_TYPE_STOP_WINDOW_HEATING;
					
					if(gotIt){
						climatisationDetailsData.setFrontWindowHeatingState(FrontWindowHeatingState.OFF);
						climatisationDetailsData.setRearWindowHeatingState(RearWindowHeatingState.OFF);
						settingResponseData.setWindowHeatingFront(EVCommonUtils.booleanToString(false));
						settingResponseData.setWindowHeatingRear(EVCommonUtils.booleanToString(false));
						comfortJobStatusData.setWindowHeatingFront(EVCommonUtils.booleanToString(false));
						comfortJobStatusData.setWindowHeatingRear(EVCommonUtils.booleanToString(false));
					}
				}
				
				// Goes through the five-argument sendResponseMessage, so the bundle's "isDemo" is
				// false for every result of the four-argument configure overload.
				sendResponseMessage(handler,
						messageType,
						requestType,
						responseResult,
						configurePreTripClimatisationResponse);
				
			}else{
				sendResponseMessage(
						handler, 
						MESSAGE_TYPE_CONFIGURE_PRETRIP_CLIMZT_SETTING, 
						requestType,
						responseResult, 
						configurePreTripClimatisationResponse);
			}
		}
	}
	
	/**
	 * Builds a fresh Message with three bundle keys that handlers read back: "falResponseResult",
	 * "requestType" and "isDemo", which this overload always sets to false. The handler must not
	 * be null, because sendMessage is called on it directly.
	 */
	public void sendResponseMessage(Handler handler,
			int messageWhat, int requestType, int responseResult, NIFalBaseResponse baseResponse){
		Message message = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("falResponseResult", responseResult);
		bundle.putInt("requestType", requestType);
		bundle.putBoolean("isDemo", false);
		
		message.what = messageWhat;
		message.setData(bundle);
		message.obj = baseResponse;
		// When the response carries data, its getDelayTime value delays delivery. For example, a
		// delay time of 3000 posts the Message about three seconds later. A null response or null
		// data posts it at once.
		long delayTime = 0;
		NIFalBaseResponseData data = (baseResponse == null ? null : baseResponse.getData());
		if (data != null) {
			delayTime = data.getDelayTime();
			handler.sendMessageDelayed(message, delayTime);
		}
		else {
			handler.sendMessage(message);
		}
	}
	
	/**
	 * A new MultiInqriueTask is created for each callback and executed straight away, and the
	 * callback is its only input.
	 */
	private void startEVMultiInqriueTask(MultiInqriueCallback callback){
		MultiInqriueTask mirTask = new MultiInqriueTask();
		mirTask.execute(callback);
	}
	
	/**
	 * Same classification as the four-argument helper ("2000" gives 1, anything else 0, a missing
	 * or wrongly typed response 0 with null), but it passes isDemo on so the result can update
	 * demo data and be labelled in the bundle.
	 */
	private void setConfigruePreTripClimztSettingResponse(
			int requestType,
			Handler handler,
			NIConfigurePreTripClimatisationRequestData configurePreTripClimztSettingRequest,
			NIBaseResponse baseResponse, boolean isDemo){
		try{
			if(baseResponse != null
					&& baseResponse instanceof NIConfigurePreTripClimatisationResponse){
				NIConfigurePreTripClimatisationResponse responseData = ((NIConfigurePreTripClimatisationResponse)baseResponse);
				if ("2000".equals(responseData.getResponseCode())) {
					configurePreTripClimztSettingResponse(
							requestType,
							handler,
							1,
							configurePreTripClimztSettingRequest,
							(NIConfigurePreTripClimatisationResponse)baseResponse, isDemo);
				}else{
					configurePreTripClimztSettingResponse(
							requestType,
							handler,
							0,
							configurePreTripClimztSettingRequest,
							(NIConfigurePreTripClimatisationResponse)baseResponse, isDemo);
				}
			}else{
				configurePreTripClimztSettingResponse(
						requestType,
						handler,
						0,
						configurePreTripClimztSettingRequest,
						null, isDemo);
			}
		}catch(Exception e){
			// As in the four-argument helper, a failure anywhere in classification or dispatch is
			// reported as result 0 without a response object, and then logged.
			configurePreTripClimztSettingResponse(
					requestType,
					handler,
					0,
					configurePreTripClimztSettingRequest,
					null, isDemo);
			OldLogUtils.eInfo("", e);
		}
	}
	
	/**
	 * Five-argument counterpart of the configure-response mapper. It picks the same Message what
	 * values and sends them through the isDemo-aware sendResponseMessage.
	 */
	private void configurePreTripClimztSettingResponse(
			int requestType, 
			Handler handler, 
			int responseResult,
			NIConfigurePreTripClimatisationRequestData requestData,
			NIConfigurePreTripClimatisationResponse configurePreTripClimatisationResponse, boolean isDemo){
		
		NIGetClimatisationDetailsResponseData climatisationDetailsData = null;
		NIGetPreTripClimztsettingResponseData settingResponseData = null;
		GetComfortJobStatusResponseData comfortJobStatusData = null;
		
		// in demo mode a successful command is applied to the locally stored demo data
		boolean gotIt = ModApp.getInstance().getDemo() && responseResult == 1;
		if(gotIt){
			// In demo mode, on success, requestData and the DAO's ComfortResponseData for its
			// account must not be null, because both are dereferenced before the null check below.
			// The three sub-objects are edited in place, so the demo DAO returns the changed
			// values on later reads.
			ComfortResponseData comfortResponseData = getComfortResponseData(requestData.getConfigPreTripClimatAccountId());
			climatisationDetailsData = comfortResponseData.getClimatisationDetailsResponseData();
			settingResponseData = comfortResponseData.getPreTripClimztsettingResponseData();
			comfortJobStatusData = comfortResponseData.getGetComfortJobStatusResponseData();
		}
		
		if(handler != null){
			if(requestData != null){
				int messageType = MESSAGE_TYPE_CONFIGURE_PRETRIP_CLIMZT_SETTING;
				
				// The demo data changes before the Message is sent, so a handler that reloads
				// comfort data while processing the Message already sees the new state.
				if("startRpc".equalsIgnoreCase(requestData.getConfigPreTripClimatRequestType())){
					messageType = MESSAGE_TYPE_START_CLIMATISATION;					
					
					if(gotIt){
						climatisationDetailsData.setClimatisationState(ClimatsationState.HEATING);
						comfortJobStatusData.setClimatisationState(ClimatsationState.HEATING);
					}
					
				}else if("stopRpc".equalsIgnoreCase(requestData.getConfigPreTripClimatRequestType())){
					messageType = MESSAGE_TYPE_STOP_CLIMATISATION;
					
					if(gotIt){
						climatisationDetailsData.setClimatisationState(ClimatsationState.OFF);
						comfortJobStatusData.setClimatisationState(ClimatsationState.OFF);
					}
				}else if("setRpc".equalsIgnoreCase(requestData.getConfigPreTripClimatRequestType())){
					messageType = MESSAGE_TYPE_CONFIGURE_PRETRIP_CLIMZT_SETTING;
					
					if(gotIt){
						// The same flag is stored as a boolean in the climatisation details and as
						// an EVCommonUtils string in the setting and job status data, because
						// those beans hold it in different forms.
						boolean updateClimatisationWithoutHVPower = requestData.getClimatisationSettings().isClimatisationWithoutHVPower();
						climatisationDetailsData.setClimatisationWithoutHVPower(updateClimatisationWithoutHVPower);
						settingResponseData.setClimatisationWithoutHVPower(EVCommonUtils.booleanToString(updateClimatisationWithoutHVPower));
						comfortJobStatusData.setClimatisationWithoutHVPower(EVCommonUtils.booleanToString(updateClimatisationWithoutHVPower));
					}
					
				}else if("startWindowHeating".equalsIgnoreCase(requestData.getConfigPreTripClimatRequestType())){
					messageType = MESSAGE_TYPE_START_WINDOW_HEATING;
					
					if(gotIt){
						// A window heating command always switches front and rear together; there
						// is no path here that changes only one of them.
						climatisationDetailsData.setFrontWindowHeatingState(FrontWindowHeatingState.ON);
						climatisationDetailsData.setRearWindowHeatingState(RearWindowHeatingState.ON);
						settingResponseData.setWindowHeatingFront(EVCommonUtils.booleanToString(true));
						settingResponseData.setWindowHeatingRear(EVCommonUtils.booleanToString(true));
						comfortJobStatusData.setWindowHeatingFront(EVCommonUtils.booleanToString(true));
						comfortJobStatusData.setWindowHeatingRear(EVCommonUtils.booleanToString(true));
					}
					
				}else if("stopWindowHeating".equalsIgnoreCase(requestData.getConfigPreTripClimatRequestType())){
					messageType = MESSAGE_TYPE_STOP_WINDOW_HEATING;
					
					if(gotIt){
						climatisationDetailsData.setFrontWindowHeatingState(FrontWindowHeatingState.OFF);
						climatisationDetailsData.setRearWindowHeatingState(RearWindowHeatingState.OFF);
						settingResponseData.setWindowHeatingFront(EVCommonUtils.booleanToString(false));
						settingResponseData.setWindowHeatingRear(EVCommonUtils.booleanToString(false));
						comfortJobStatusData.setWindowHeatingFront(EVCommonUtils.booleanToString(false));
						comfortJobStatusData.setWindowHeatingRear(EVCommonUtils.booleanToString(false));
					}
				}
				sendResponseMessage(handler,
						messageType, 
						requestType,
						responseResult, 
						configurePreTripClimatisationResponse, isDemo);
				
			}else{
				sendResponseMessage(
						handler, 
						MESSAGE_TYPE_CONFIGURE_PRETRIP_CLIMZT_SETTING, 
						requestType,
						responseResult, 
						configurePreTripClimatisationResponse, isDemo);
			}
		}
	}
	
	/**
	 * Starts from the model's default image for the current car model and device type. Only
	 * HEATING and COOLING switch to a dedicated image; VENTILATION, OFF, any other state and null
	 * keep the default.
	 */
	@Override
	public int getVehicleResImageId(ClimatsationState climatsationState){
		AppUserManager userManager = AppUserManager.getInstance();
		String currTypeName = userManager.getCurrCarModel();
		String deviceType = userManager.getDeviceType();
		int vehicleResImageId = OldVehicleMapping.getEVehicleImageResId(currTypeName,deviceType);
		if(climatsationState != null){
			if(climatsationState == ClimatsationState.HEATING){
				vehicleResImageId = OldVehicleMapping.getEVehicleHeatingImageResId(currTypeName,deviceType);
			}else if(climatsationState == ClimatsationState.COOLING){
				vehicleResImageId = OldVehicleMapping.getEVehicleCoolingImageResId(currTypeName,deviceType);
			}
		}
		return vehicleResImageId;
	}
	
	/**
	 * Copies the stored pre-trip setting into a new NIClimatisationSettings, turning the string
	 * flags into booleans with EVCommonUtils.stringToBoolean, and replaces any settings the
	 * request already held. If either argument is null, the first argument is returned untouched,
	 * which may be null.
	 */
	@Override
	public NIConfigurePreTripClimatisationRequestData converToConfigPreTripClimatisationRequestData(NIConfigurePreTripClimatisationRequestData requescConfigPreTripClimatisationData, NIGetPreTripClimztsettingResponseData responseData){
		if(requescConfigPreTripClimatisationData != null 
				&& responseData != null){
			NIClimatisationSettings climatisationSetting = new NIClimatisationSettings();
			climatisationSetting.setClimatisationDuration(responseData.getClimatisationDuration());
			climatisationSetting.setClimatisationFollowupTime(responseData.getClimatisationFollowupTime());
			climatisationSetting.setClimatisationFollowupTimeBattery(responseData.getClimatisationFollowupTimeBattery());
			climatisationSetting.setClimatisationWithoutHVPower(EVCommonUtils.stringToBoolean(responseData.isClimatisationWithoutHVPower()));
			climatisationSetting.setWindowHeatingFront(EVCommonUtils.stringToBoolean(responseData.isWindowHeatingFront()));
			climatisationSetting.setWindowHeatingRear(EVCommonUtils.stringToBoolean(responseData.isWindowHeatingRear()));
			climatisationSetting.setTargetTemperature(responseData.getTargetTemperature());
			requescConfigPreTripClimatisationData.setClimatisationSettings(climatisationSetting);
		}
		return  requescConfigPreTripClimatisationData;
	}
	
	/**
	 * Returns null when the DAO is unset. Otherwise it returns whatever the DAO holds for the
	 * account, which the demo configure path edits in place.
	 */
	@Override
	public ComfortResponseData getComfortResponseData(String accountId){
		ComfortResponseData comfortResponseData = null;
		if(comfortDAO != null){
			comfortResponseData = comfortDAO.getComfortResponseData(accountId);
		}
		return comfortResponseData;
	}
	
	/**
	 * Returns null when there is no stored comfort data or no pre-trip setting within it, so
	 * callers must handle a missing temperature.
	 */
	@Override
	public NITargetTemperature getTargetTemperature(String accountId) {
		NITargetTemperature targetTemperature = null;
		ComfortResponseData comfortResponseData = getComfortResponseData(accountId);
		
		if(comfortResponseData != null && comfortResponseData.getPreTripClimztsettingResponseData() != null){
			targetTemperature = comfortResponseData.getPreTripClimztsettingResponseData().getTargetTemperature();
		}
		
		return targetTemperature;
	}

	/**
	 * Maps the battery status one-to-one for 1 to 5. Any other value, for example 0 or 7, falls
	 * back to COMFORT_STATUS_6. The accountId argument plays no part in the result.
	 */
	@Override
	public int getComfortStatus(int batteryStatus, String accountId){
		int electricityStatus = COMFORT_STATUS_6;
		
		if(batteryStatus == 1){
			electricityStatus = COMFORT_STATUS_1;
		}else if(batteryStatus == 2){
			electricityStatus = COMFORT_STATUS_2;
		}else if(batteryStatus == 3){
			electricityStatus = COMFORT_STATUS_3;
		}else if(batteryStatus == 4){
			electricityStatus = COMFORT_STATUS_4;
		}else if(batteryStatus == 5){
			electricityStatus = COMFORT_STATUS_5;
		}
		
		return electricityStatus;
	}
	
	/**
	 * Text starts from txt_cnt_ev_666 and is then chosen in a fixed order. It reads a missing
	 * ComfortResponseData or missing details as a null state, and a missing setting as a false HV
	 * power flag.
	 */
	@Override
	public String getComfortStatusText(Context ctx, ComfortResponseData comforData, String accountId, int comforStatus){
		String statusText = EVCommonUtils.getText(ctx, R.string.txt_cnt_ev_666);
		ClimatsationState climatsationState = null;
		NIGetClimatisationDetailsResponseData getClimatisationDetailsResponseData = null;
		if(comforData != null){
			getClimatisationDetailsResponseData = comforData.getClimatisationDetailsResponseData();
			if(getClimatisationDetailsResponseData != null){
				climatsationState = getClimatisationDetailsResponseData.getClimatisationState();
			}
		}
		
		// With climatisation allowed without HV power, the comfort status is ignored and only the
		// climatisation state decides the text.
		boolean isClimatisationWithoutHVPower = isClimatisationWithoutHVPower(comforData, accountId);
		if(isClimatisationWithoutHVPower){
			statusText = getStatusTextByClimationState(ctx, climatsationState);
		}else{
			// Otherwise the order of checks matters: status 6 or an INVALID or ERROR state gives
			// txt_cnt_ev_666 first. Status 1, 2 and 3 each have a fixed string, and only status 4
			// or 5 falls through to the state. For example, status 2 with HEATING gives
			// txt_cnt_ev_660, not the heating text.
			if(comforStatus == COMFORT_STATUS_6
					|| climatsationState == ClimatsationState.INVALID
					|| climatsationState == ClimatsationState.ERROR){
				statusText = EVCommonUtils.getText(ctx, R.string.txt_cnt_ev_666);
			}else if(comforStatus == COMFORT_STATUS_1){
				statusText = EVCommonUtils.getText(ctx, R.string.Remote_Popup_Text_PlugStatus_1);
			}else if(comforStatus == COMFORT_STATUS_2){
				statusText = EVCommonUtils.getText(ctx, R.string.txt_cnt_ev_660);
			}else if(comforStatus == COMFORT_STATUS_3){
				statusText = EVCommonUtils.getText(ctx, R.string.txt_cnt_ev_665);
			}else{
				statusText = getStatusTextByClimationState(ctx, climatsationState);
			}
		}
		
		return statusText;
	}
	
	/**
	 * Returns three drawable slots, in order connection, ventilation and window heating, where 0
	 * means show no icon. Each slot is filled on its own, and the final check may blank all three.
	 */
	@Override
	public int[] getComfortStatusIcon(ComfortResponseData comforData, String accountId, int comforStatus){
		int[] statusIcon = new int[]{0, 0, 0};
		ClimatsationState climatsationState = null;
		FrontWindowHeatingState frontWindowHeatingState = null;
		RearWindowHeatingState rearWindowHeatingState = null;
		NIGetClimatisationDetailsResponseData getClimatisationDetailsResponseData = null;
		if(comforData != null){
			getClimatisationDetailsResponseData = comforData.getClimatisationDetailsResponseData();
			if(getClimatisationDetailsResponseData != null){
				climatsationState = getClimatisationDetailsResponseData.getClimatisationState();
				frontWindowHeatingState = getClimatisationDetailsResponseData.getFrontWindowHeatingState();
				rearWindowHeatingState = getClimatisationDetailsResponseData.getRearWindowHeatingState();
			}
		}
		
		boolean isClimatisationWithoutHVPower = isClimatisationWithoutHVPower(comforData, accountId);
		// The empty branch is deliberate in effect: with the HV power flag set, or status 1 or 2,
		// the connection slot stays 0.
		if(isClimatisationWithoutHVPower
				|| comforStatus == COMFORT_STATUS_1
				|| comforStatus == COMFORT_STATUS_2){
		}else{
			statusIcon[0] = R.drawable.ev_icn_ev_connected;
		}
		
		// Status 3 leaves the ventilation slot empty even while the car is heating, cooling or
		// ventilating.
		if(comforStatus == COMFORT_STATUS_3){
			
		}else{
			if(climatsationState == ClimatsationState.HEATING
					|| climatsationState == ClimatsationState.COOLING
					|| climatsationState == ClimatsationState.VENTILATION){
				statusIcon[1] = R.drawable.ev_icn_ev_vent;
			}
		}
		
		// Either window heating on is enough to fill the heating slot.
		if(frontWindowHeatingState == FrontWindowHeatingState.ON
				|| rearWindowHeatingState == RearWindowHeatingState.ON){
			statusIcon[2] = R.drawable.ev_icn_ev_heating;
		}
		
		
		// Applied last, so it overrides every slot set above. For example, HV flag false, status
		// 4, COOLING and rear window ON give the connection, ventilation and heating icons
		// together. Status 6 with the same data gives three zeros. With the HV flag true, status 6
		// blanks nothing, so a window heating icon can still show.
		if((isClimatisationWithoutHVPower == false
				&& (comforStatus == COMFORT_STATUS_1
					|| comforStatus == COMFORT_STATUS_2
					|| comforStatus == COMFORT_STATUS_6))
				|| climatsationState == ClimatsationState.ERROR
				|| climatsationState == ClimatsationState.INVALID){
			statusIcon = new int[]{0, 0, 0};
		}
		
		return statusIcon;
	}
	
	/**
	 * INVALID and ERROR give txt_cnt_ev_666. HEATING, COOLING and VENTILATION give
	 * txt_cnt_ev_comfort_815. Every other value, including OFF and null, gives
	 * txt_cnt_ev_comfort_810.
	 */
	private String getStatusTextByClimationState(Context ctx, ClimatsationState climatsationState){
		String statusText = EVCommonUtils.getText(ctx, R.string.txt_cnt_ev_666);
		if(climatsationState == ClimatsationState.INVALID
				|| climatsationState == ClimatsationState.ERROR){
			statusText = EVCommonUtils.getText(ctx, R.string.txt_cnt_ev_666);
		}else{
			if(climatsationState == ClimatsationState.HEATING
					|| climatsationState == ClimatsationState.COOLING
					|| climatsationState == ClimatsationState.VENTILATION){
				statusText = EVCommonUtils.getText(ctx, R.string.txt_cnt_ev_comfort_815);
			}else{
				statusText = EVCommonUtils.getText(ctx, R.string.txt_cnt_ev_comfort_810);
			}
		}
		return statusText;
	}
	
	/**
	 * Reads the flag from the stored pre-trip setting string through
	 * EVCommonUtils.stringToBoolean. It is false whenever the data or the setting is missing, and
	 * accountId is not consulted.
	 */
	private boolean isClimatisationWithoutHVPower(ComfortResponseData comforData, String accountId){
		boolean isClimatisationWithoutHVPower = false;
		if(comforData != null){
			NIGetPreTripClimztsettingResponseData preTripClimztsettingResponseData = comforData.getPreTripClimztsettingResponseData();
			if(preTripClimztsettingResponseData != null){
				isClimatisationWithoutHVPower = EVCommonUtils.stringToBoolean(preTripClimztsettingResponseData.isClimatisationWithoutHVPower());
			}
		}
		return isClimatisationWithoutHVPower;
	}
	
	/**
	 * Gives an empty string when the DAO is unset. Otherwise the stored milliseconds for the
	 * account are formatted by OldTimeUtils.getRemainTimeString using the given context.
	 */
	@Override
	public String getLastUpdateTime(Context ctx, String accountId) {
		StringBuilder lastUpdate = new StringBuilder();
		if(this.comfortDAO != null){
			long lastLocUpdateTimeMillis = this.comfortDAO.getLastUpdateTime(accountId);
			lastUpdate.append(OldTimeUtils.getRemainTimeString(lastLocUpdateTimeMillis, ctx));
		}
		return lastUpdate.toString();
	}
	
	/**
	 * Stores the DAO's minimum last-update time for the account as that account's last update
	 * time, so getLastUpdateTime afterwards reports the oldest of the timestamps the DAO compares.
	 */
	@Override
	public void setLastUpdateTime(Context ctx, String accountId) {
		if(this.comfortDAO != null){
			long minLastUpdateTimeMillis = this.comfortDAO.getMinLastUpdateTimeMillis(accountId);
			this.comfortDAO.setLastUpdateTime(accountId, minLastUpdateTimeMillis);
		}
	}

	/**
	 * Converts the details into a DB row with EVComfortUtils and saves it. The result is false
	 * when the DAO is unset or when the conversion or save throws, and the exception is logged
	 * rather than rethrown.
	 */
	@Override
	public boolean saveClimatisationDetailsDataToDb(String accountId, String userId, NIGetClimatisationDetailsResponseData responseData) {
		boolean isSave = false;
		try {
			if(comfortDAO != null){
				DBComfortDetailData dbComfortDetailData = EVComfortUtils.convertClimatisationDetailsResponseDataToDB(accountId,userId,responseData);
				isSave =  comfortDAO.saveDBComfortDetailInfo(dbComfortDetailData);	
			}
		} catch (Exception e) {
			isSave = false;
			OldLogUtils.eInfo("", e);
		}
		return isSave;
	}
	
	/**
	 * Merges a job status result into the stored climatisation details and saves them. It does
	 * nothing when there are no stored details or no job status data.
	 */
	private void updateClimatisationDetailsData(int requestType, String accountId, String userId, GetComfortJobStatusResponseData comfortJobStatusData){
		NIGetClimatisationDetailsResponseData sourceData = getClimatisationDetailsData(accountId);
		if(sourceData != null 
				&& comfortJobStatusData != null){
			// Duration, follow-up times and the HV power flag are copied without null checks, so a
			// job status missing them overwrites the stored values.
			sourceData.setClimatisationDuration(comfortJobStatusData.getClimatisationDuration());
			sourceData.setClimatisationFollowupTime(comfortJobStatusData.getClimatisationFollowupTime());
			sourceData.setClimatisationFollowupTimeBattery(comfortJobStatusData.getClimatisationFollowupTimeBattery());
			sourceData.setClimatisationWithoutHVPower(EVCommonUtils.stringToBoolean(comfortJobStatusData.isClimatisationWithoutHVPower()));
			// Window heating is taken from the job status only when the string is non-empty, so an
			// empty value keeps the stored state.
			if(OldCommonUtils.isEmpty(comfortJobStatusData.isWindowHeatingFront()) == false){
				sourceData.setFrontWindowHeatingState((EVCommonUtils.stringToBoolean(comfortJobStatusData.isWindowHeatingFront()) ? FrontWindowHeatingState.ON : FrontWindowHeatingState.OFF));			
			}
			if(OldCommonUtils.isEmpty(comfortJobStatusData.isWindowHeatingRear()) == false){
				sourceData.setRearWindowHeatingState((EVCommonUtils.stringToBoolean(comfortJobStatusData.isWindowHeatingRear()) ? RearWindowHeatingState.ON : RearWindowHeatingState.OFF));				
			}
			// The request type wins over the reported flags because it is applied afterwards. For
			// example, START_WINDOW_HEATING with a reported front value of "false" still saves the
			// front window as ON.
			if(requestType == REQUEST_TYPE_START_WINDOW_HEATING){
				sourceData.setFrontWindowHeatingState(FrontWindowHeatingState.ON);
				sourceData.setRearWindowHeatingState(RearWindowHeatingState.ON);
			}else if(requestType == REQUEST_TYPE_STOP_WINDOW_HEATING){
				sourceData.setFrontWindowHeatingState(FrontWindowHeatingState.OFF);
				sourceData.setRearWindowHeatingState(RearWindowHeatingState.OFF);
			}
			// Copied even when null, which replaces the stored target temperature.
			sourceData.setTargetTemperature(comfortJobStatusData.getTargetTemperature());
			
			// The climatisation state is the only field kept when the job status leaves it null.
			if(comfortJobStatusData.getClimatisationState() != null){
				sourceData.setClimatisationState(comfortJobStatusData.getClimatisationState());
			}
			saveClimatisationDetailsDataToDb(accountId,userId,sourceData);
		}
		
	}
	
	/**
	 * Loads the stored setting row for the account and overlays only the non-null fields of the
	 * response, so partial answers keep the earlier values. Window flags are then forced for
	 * request types 4 and 5 before the row is saved.
	 */
	@Override
	public boolean savePreTripClimztsettingResponseDataToDB(
			int requestType, String accountId, String userId, NIGetPreTripClimztsettingResponseData preTripClimztsettingResponseData) {
		boolean isSave = false;
		try {
			if(comfortDAO != null){
				DBComfortSettingData dbData = getDBComfortSettingData(accountId);
				if (dbData != null && preTripClimztsettingResponseData != null) {
					
					dbData.setAccountId(accountId);
					if(preTripClimztsettingResponseData.getClimatisationDuration() != null){
						dbData.setClimatisationDuration(preTripClimztsettingResponseData.getClimatisationDuration());
					}
					if(preTripClimztsettingResponseData.getClimatisationFollowupTime() != null){
						dbData.setClimatisationFollowupTime(preTripClimztsettingResponseData.getClimatisationFollowupTime());
					}
					if(preTripClimztsettingResponseData.getClimatisationFollowupTimeBattery() != null){
						dbData.setClimatisationFollowupTimeBattery(preTripClimztsettingResponseData.getClimatisationFollowupTimeBattery());
					}
					if(preTripClimztsettingResponseData.isClimatisationWithoutHVPower() != null){
						dbData.setClimatisationWithoutHVPower(preTripClimztsettingResponseData.isClimatisationWithoutHVPower());
					}
					if(preTripClimztsettingResponseData.isWindowHeatingFront() != null){
						dbData.setWindowHeatingFront(preTripClimztsettingResponseData.isWindowHeatingFront());
					}
					if(preTripClimztsettingResponseData.isWindowHeatingRear() != null){
						dbData.setWindowHeatingRear(preTripClimztsettingResponseData.isWindowHeatingRear());
					}
					
					if(requestType == REQUEST_TYPE_START_WINDOW_HEATING){
						dbData.setWindowHeatingRear(EVCommonUtils.booleanToString(true));
						dbData.setWindowHeatingFront(EVCommonUtils.booleanToString(true));
					}else if(requestType == REQUEST_TYPE_STOP_WINDOW_HEATING){
						dbData.setWindowHeatingRear(EVCommonUtils.booleanToString(false));
						dbData.setWindowHeatingFront(EVCommonUtils.booleanToString(false));
					}
					
					if(preTripClimztsettingResponseData.getTargetTemperature() != null){
						dbData.setTargetTemperature(preTripClimztsettingResponseData.getTargetTemperature());
					}
					// The state is written only from job status data. A plain pre-trip setting
					// response stores an empty string here, which replaces any state saved
					// earlier.
					String comfortClimatisationState = "";
					if(preTripClimztsettingResponseData instanceof GetComfortJobStatusResponseData){
						GetComfortJobStatusResponseData jobStatusData = (GetComfortJobStatusResponseData)preTripClimztsettingResponseData;
						if(jobStatusData.getClimatisationState() != null){
							comfortClimatisationState = jobStatusData.getClimatisationState().toString();
						}
					}
					dbData.setComfortClimatisationState(comfortClimatisationState);
				}

				// Called with whatever getDBComfortSettingData returned, even when the overlay
				// above was skipped because the row or the response was null.
				isSave = comfortDAO.saveDBComfortSettingInfo(dbData);
			}
		} catch (Exception e) {
			isSave = false;
			OldLogUtils.eInfo("", e);
		}
		return isSave;
	}

	/**
	 * Passes through to the DAO and returns null when the DAO is unset.
	 * updateClimatisationDetailsData relies on this method to load the details it merges into.
	 */
	@Override
	public NIGetClimatisationDetailsResponseData getClimatisationDetailsData(String accountId) {
		NIGetClimatisationDetailsResponseData climatisationDetailsData = null;
		if(comfortDAO != null){
			climatisationDetailsData = comfortDAO.getClimatisationDetailsData(accountId);
		}
		return climatisationDetailsData;
	}
	/**
	 * Passes through to the DAO and returns null when the DAO is unset.
	 * savePreTripClimztsettingResponseDataToDB uses it as the base row it overlays.
	 */
	@Override
	public DBComfortSettingData getDBComfortSettingData(String accountId) {
		DBComfortSettingData comfortSettingData = null;
		if(comfortDAO != null){
			comfortSettingData = comfortDAO.getDBComfortSettingData(accountId);
		}
		return comfortSettingData;
	}
	
	/**
	 * A row only counts as existing when it is non-null and its primary key value is non-empty, so
	 * a placeholder row with an empty key reads as missing.
	 */
	@Override
	public boolean existClimatisationDetailData(String accountId){
		boolean isExistComfortDetailData = false;
		if(this.comfortDAO != null){
			DBComfortDetailData dbComfortDetailData = this.comfortDAO.getDBComfortDetailData(accountId);
			isExistComfortDetailData = dbComfortDetailData != null && TextUtils.isEmpty(dbComfortDetailData.getPrimaryKeyValue()) == false;
			
		}
		return isExistComfortDetailData;
	}
	
	@Override
	public boolean existClimatisationSettingData(String accountId){
		boolean isExistComfortSettingData = false;
		if(this.comfortDAO != null){
			isExistComfortSettingData = this.comfortDAO.isExistComfortSettingData(accountId);
		}
		return isExistComfortSettingData;
	}
	
	/**
	 * Binds a new listener to the current app user name, the current account id and the given
	 * handler, then hands it to timerManager. Nothing is requested, and no Message is sent, when
	 * timerManager is null.
	 */
	@Override
	public void getRemoteDepartureTime(
			final ITimerManager timerManager,
			final Handler handler,
			NIGetRemoteDepartureTimeRequestData requestData) {
		if(timerManager != null ){
			AppUserManager userManager = AppUserManager.getInstance();
			String userId = ModApp.getAppUserName();
			String accountId = userManager.getCurrAccountId();
			// setMessageHandler runs before timerManager.getRemoteDepartureTime, so the listener
			// already holds the handler when a response arrives.
			RemoteDepartureResponseLisnter remoteDepartureResponseLisnter = new RemoteDepartureResponseLisnter(userId, accountId);
			remoteDepartureResponseLisnter.setMessageHandler(handler);
			timerManager.getRemoteDepartureTime(remoteDepartureResponseLisnter);
		}
	}
	
	/**
	 * Turns each remote departure time outcome into a MESSAGE_TYPE_REQUEST_REMOTE_DEPARTURE_TIME
	 * Message: result 1 with the cast response on success, result 0 with null on failure or
	 * exception.
	 */
	private class RemoteDepartureResponseLisnter extends CommonGetRemoteDepartureTimeResponseListener{
		private Handler timerMessageHandler;
		public RemoteDepartureResponseLisnter(String userId, String accountId) {
			super(userId, accountId);
		}
		/**
		 * The demo flag is read when the response arrives, not when the request was made.
		 */
		@Override
		public void onGetRemoteDepartureTimeResponse(
				NIFalBaseResponseHeader falBaseResponseHeader,
				NIGetRemoteDepartureTimeResponseData responseData, Map<String, Object>ext_data) {
			getRemoteDepartureTimeResponse(
					timerMessageHandler, 
					1,
					(NIGetRemoteDepartureTimeResponse)getFalBaseResponse(), ModApp.getInstance().getDemo());
		}
		@Override
		public void onResponseFail(
				NIFalBaseResponseHeader falBaseResponseHeader,
				Map<String, Object> disposeResultData) {
			getRemoteDepartureTimeResponse(
					timerMessageHandler, 
					0,
					null, ModApp.getInstance().getDemo());
		}
		@Override
		public void onResponseException(
				NIBusinessException businessException) {
			getRemoteDepartureTimeResponse(
					timerMessageHandler, 
					0,
					null, ModApp.getInstance().getDemo());
		}
		public void setMessageHandler(Handler timerMessageHandler) {
			this.timerMessageHandler  = timerMessageHandler;
		}
	}
	
	/**
	 * Every departure time Message uses requestType REQUEST_TYPE_REQUEST_REMOTE_DEPARTURE_TIME,
	 * whatever started the request. The handler is passed straight through, so it must not be
	 * null.
	 */
	private void getRemoteDepartureTimeResponse(
			Handler handler,
			int responseResult,
			NIGetRemoteDepartureTimeResponse getRemoteDepartureTimeResponse, boolean isDemo) {
		int messageType = MESSAGE_TYPE_REQUEST_REMOTE_DEPARTURE_TIME;
		sendResponseMessage(handler, messageType, REQUEST_TYPE_REQUEST_REMOTE_DEPARTURE_TIME, responseResult, getRemoteDepartureTimeResponse, isDemo);
	}

	/**
	 * Sends the caller's job status request. In demo mode the answer comes from the DAO under the
	 * request's own account id, not under a fixed key. Each outcome is deferred through a
	 * MultiInqriueTask before it is judged, and a "1011" answer may lead to this method calling
	 * itself again.
	 */
	@Override
	public void getComfortJobStatus(final Handler handler, final GetComfortJobStatusRequestData requestData, final boolean isDemo) {
		GetComfortJobStatusRequest request = new GetComfortJobStatusRequest();
		request.setData(requestData);
		boolean isDemoMode = ModApp.getInstance().getDemo();
		request.setDemoMode(isDemoMode);
		if(isDemoMode){
			request.setDemoResponseListener(new NIDemoResponseListener() {
				@Override
				public NIBaseResponse getResponse(){
					NIBaseResponse nIReponse = null;
					if(comfortDAO != null){
						nIReponse = comfortDAO.getComfortJobStatusResponse(requestData.getComfortJobAccountId());
					}
					return nIReponse;
				}
			});
		}
		
		CustomFalNetBaseListener<NIFalBaseResponseData> listener = new CustomFalNetBaseListener<NIFalBaseResponseData>(){
			@Override
			public void onPreExecute() {
				
			}
			@Override
			public void onResponseSuccess(NIFalBaseResponseHeader falBaseResponseHeader,
					NIFalBaseResponseData falBaseData, Map<String, Object> disposeResultData) {
				// Success and failure both go to getComfortJobStatusResponse with the listener's
				// response. There the outcome is decided from the response's own codes, not from
				// the responseResult passed in.
				startEVMultiInqriueTask(new MultiInqriueCallback(){
					@Override
					public void onExecute() {
						getComfortJobStatusResponse(requestData, handler, 1,
								(GetComfortJobStatusResponse) getFalBaseResponse(), isDemo);						
					}
				});
			}
			@Override
			public void onResponseFail(NIFalBaseResponseHeader falBaseResponseHeader,
					Map<String, Object> disposeResultData) {
				startEVMultiInqriueTask(new MultiInqriueCallback(){
					@Override
					public void onExecute() {
						// Because the outcome is decided from the response's codes, a failed
						// callback that still carries a "2000" response is judged the same way as
						// a success.
						getComfortJobStatusResponse(requestData, handler, 0, 
								(GetComfortJobStatusResponse) getFalBaseResponse(), isDemo);						
					}
				});
			}
			@Override
			public void onResponseException(NIBusinessException businessException) {
				startEVMultiInqriueTask(new MultiInqriueCallback(){
					@Override
					public void onExecute() {
						// An exception skips evaluation and polling and reports result 0 with no
						// response object.
						sendComfortJobStatusResponse(requestData, handler, 0, null, isDemo);						
					}
				});
			}
		};
		
		NIVWTspService.getInstance().getClimateJobStatus(request, listener);
	}
	
	/**
	 * The request type string comes from requestData and is empty when requestData is null. A null
	 * response gives result 0. A "2000" code is judged against the request type, "1011" keeps
	 * polling or times out, and any other code gives 0 with the response attached.
	 */
	private void getComfortJobStatusResponse(final GetComfortJobStatusRequestData requestData, final Handler handler, int responseResult,
			GetComfortJobStatusResponse getComfortJobStatusResponse, final boolean isDemo) {
		String requestType =(requestData==null?"":requestData.getComfortRequestType());
		
		if(getComfortJobStatusResponse != null){
			String responseCode = getComfortJobStatusResponse.getResponseCode();
			String responseStatusCode = "";
			ClimatsationState resClimatsationState = null;
			GetComfortJobStatusResponseData comfortJobStatusData = getComfortJobStatusResponse.getData();
			if(comfortJobStatusData != null){
				responseStatusCode = comfortJobStatusData.getResponseStatusCode();
				resClimatsationState = comfortJobStatusData.getClimatisationState();
			}
			
			if(!TextUtils.isEmpty(responseStatusCode)){
				responseStatusCode = responseStatusCode.toLowerCase();
			}
			
			// When a status code is present, success needs the status code that belongs to the
			// request type. If the request type matches none of the five known strings, no Message
			// is sent on this path.
			if("2000".equals(responseCode)){
				if(!TextUtils.isEmpty(responseStatusCode)){
					// Comparison ignores case, so "startclimaok" counts as success for startRpc,
					// while "StopClimaOK" for the same request gives result 0.
					if("startRpc".equalsIgnoreCase(requestType)){
						if("StartClimaOK".equalsIgnoreCase(responseStatusCode)){
							sendComfortJobStatusResponse(requestData, handler, 1, getComfortJobStatusResponse, isDemo);							
						}else{
							sendComfortJobStatusResponse(requestData, handler, 0, getComfortJobStatusResponse, isDemo);
						}
					}else if("stopRpc".equalsIgnoreCase(requestType)){
						if("StopClimaOK".equalsIgnoreCase(responseStatusCode)){
							sendComfortJobStatusResponse(requestData, handler, 1, getComfortJobStatusResponse, isDemo);							
						}else{
							sendComfortJobStatusResponse(requestData, handler, 0, getComfortJobStatusResponse, isDemo);
						}
					}else if("startWindowHeating".equalsIgnoreCase(requestType)){
						if("StartWindowHeatingOK".equalsIgnoreCase(responseStatusCode)){
							sendComfortJobStatusResponse(requestData, handler, 1, getComfortJobStatusResponse, isDemo);							
						}else{
							sendComfortJobStatusResponse(requestData, handler, 0, getComfortJobStatusResponse, isDemo);
						}				
					}else if("stopWindowHeating".equalsIgnoreCase(requestType)){
						if("StopWindowHeatingOK".equalsIgnoreCase(responseStatusCode)){
							sendComfortJobStatusResponse(requestData, handler, 1, getComfortJobStatusResponse, isDemo);
						}else{
							sendComfortJobStatusResponse(requestData, handler, 0, getComfortJobStatusResponse, isDemo);
						}
					}else if("setRpc".equalsIgnoreCase(requestType)){
						if("ChangeSettingsOK".equalsIgnoreCase(responseStatusCode)){
							sendComfortJobStatusResponse(requestData, handler, 1, getComfortJobStatusResponse, isDemo);
						}else{
							sendComfortJobStatusResponse(requestData, handler, 0, getComfortJobStatusResponse, isDemo);
						}
					}
				}else{
					// without a status code the result is judged by the reported climatisation state
					if("startRpc".equalsIgnoreCase(requestType)){
						// Any active climate mode counts as a successful start, and only OFF
						// counts as a successful stop. A null state gives result 0 for both.
						if(ClimatsationState.COOLING == resClimatsationState
								|| ClimatsationState.HEATING == resClimatsationState
								|| ClimatsationState.VENTILATION == resClimatsationState){
							sendComfortJobStatusResponse(requestData, handler, 1, getComfortJobStatusResponse, isDemo);							
						}else{
							sendComfortJobStatusResponse(requestData, handler, 0, getComfortJobStatusResponse, isDemo);
						}
					}else if("stopRpc".equalsIgnoreCase(requestType)){
						if(ClimatsationState.OFF == resClimatsationState){
							sendComfortJobStatusResponse(requestData, handler, 1, getComfortJobStatusResponse, isDemo);							
						}else{
							sendComfortJobStatusResponse(requestData, handler, 0, getComfortJobStatusResponse, isDemo);
						}
					}else if("startWindowHeating".equalsIgnoreCase(requestType)){
						// Without a status code, window heating commands and unknown request
						// types, including the empty string, count as success.
						sendComfortJobStatusResponse(requestData, handler, 1, getComfortJobStatusResponse, isDemo);								
					}else if("stopWindowHeating".equalsIgnoreCase(requestType)){
						sendComfortJobStatusResponse(requestData, handler, 1, getComfortJobStatusResponse, isDemo);
					}else{
						sendComfortJobStatusResponse(requestData, handler, 1, getComfortJobStatusResponse, isDemo);
					}					
				}
			}else if("1011".equals(responseCode)){
				// job still pending: poll again every 5 seconds, report a timeout after 3 minutes
				if(System.currentTimeMillis() - requestComfortJobStatusTime > 180000L) {
					sendComfortJobStatusResponse(requestData, handler, 2, null, isDemo);
				} else {
					// A fresh Timer is made for each retry, and the task cancels it when it runs,
					// which lets the timer's thread end after its one task. The retry sends the
					// same requestData and isDemo again and does not reset the start time, so the
					// three-minute limit covers the whole chain.
					final Timer timer = new Timer();
					timer.schedule(
						new TimerTask() {
							@Override
							public void run() {
								timer.cancel();
								getComfortJobStatusRepeat(handler, requestData, isDemo);
							}
						}, 
						5000L);
				}
			}else{
				sendComfortJobStatusResponse(requestData, handler, 0, getComfortJobStatusResponse, isDemo);
			}
		}else{
			sendComfortJobStatusResponse(requestData, handler, 0, null, isDemo);	
		}
	}
	
	/**
	 * Sends a new job status request with the same arguments. The timer task calls it to start
	 * each further polling round.
	 */
	private void getComfortJobStatusRepeat(final Handler handler, final GetComfortJobStatusRequestData requestData, final boolean isDemo) {
		getComfortJobStatus(handler, requestData, isDemo);
	}
	
	/**
	 * Every job status result uses MESSAGE_TYPE_GET_COMFORT_JOB_STATUS. The integer requestType
	 * comes from EVComfortUtils.getComfortRequestType applied to the request's type string, and is
	 * 0 when requestData is null.
	 */
	private void sendComfortJobStatusResponse(
			GetComfortJobStatusRequestData requestData, 
			Handler handler, 
			int responseResult,
			GetComfortJobStatusResponse getComfortJobStatusResponse, boolean isDemo){
		int messageType = MESSAGE_TYPE_GET_COMFORT_JOB_STATUS;
		int requestType = 0;
		if(requestData != null){
			String comfortRequestType = requestData.getComfortRequestType();
			requestType = EVComfortUtils.getComfortRequestType(comfortRequestType);
		}
		sendResponseMessage(handler, messageType, requestType, responseResult, getComfortJobStatusResponse, isDemo);
	}

	/**
	 * Always returns a new settings object. Without a stored pre-trip setting it holds empty
	 * strings for the times, false for the three flags and a null target temperature, so callers
	 * still get a complete object to send.
	 */
	@Override
	public NIClimatisationSettings buildRequestClimatisationSettings(String accountId) {
		ComfortResponseData comfortResponseData = getComfortResponseData(accountId);
		
		String climatisationDuration = "";
		String climatisationFollowupTime = "";
		String climatisationFollowupTimeBattery = "";
		boolean climatisationWithoutHVPower = false;
		boolean windowHeatingFront = false;
		boolean windowHeatingRear = false;
		NITargetTemperature targetTemperature = null;
		if(comfortResponseData != null){
			NIGetPreTripClimztsettingResponseData preTripClimztsettingResponseData = comfortResponseData.getPreTripClimztsettingResponseData();
			if(preTripClimztsettingResponseData != null){
				climatisationDuration = preTripClimztsettingResponseData.getClimatisationDuration();
				climatisationFollowupTime = preTripClimztsettingResponseData.getClimatisationFollowupTime();
				climatisationFollowupTimeBattery = preTripClimztsettingResponseData.getClimatisationFollowupTimeBattery();
				windowHeatingFront = EVCommonUtils.stringToBoolean(preTripClimztsettingResponseData.isWindowHeatingFront());
				windowHeatingRear = EVCommonUtils.stringToBoolean(preTripClimztsettingResponseData.isWindowHeatingRear());
				targetTemperature = preTripClimztsettingResponseData.getTargetTemperature();
				climatisationWithoutHVPower = EVCommonUtils.stringToBoolean(preTripClimztsettingResponseData.isClimatisationWithoutHVPower());
			}
		}
		
		NIClimatisationSettings climatisationSettings = new NIClimatisationSettings();
		climatisationSettings.setClimatisationDuration(climatisationDuration);
		climatisationSettings.setClimatisationFollowupTime(climatisationFollowupTime);
		climatisationSettings.setClimatisationFollowupTimeBattery(climatisationFollowupTimeBattery);
		climatisationSettings.setClimatisationWithoutHVPower(climatisationWithoutHVPower);
		climatisationSettings.setWindowHeatingFront(windowHeatingFront);
		climatisationSettings.setWindowHeatingRear(windowHeatingRear);
		climatisationSettings.setTargetTemperature(targetTemperature);
		return climatisationSettings;
	}

	/**
	 * Writes one job status result to two stores: first the setting row, where the job data's
	 * climatisation state is also saved, then the merged climatisation details. It does nothing
	 * when the response or its data is null.
	 */
	@Override
	public void saveComfortJobStatusResponseData(int requestType, GetComfortJobStatusResponse falResponse, String accountId, String userId) {
		if (falResponse != null) {
			GetComfortJobStatusResponseData resData = falResponse.getData();
			if (resData != null) {
				// GetComfortJobStatusResponseData is passed where a pre-trip setting is expected;
				// the instanceof check inside then stores its climatisation state as well.
				savePreTripClimztsettingResponseDataToDB(requestType,
						accountId, userId, resData);

				updateClimatisationDetailsData(requestType, accountId, userId,
						resData);
			}
		}
	}

	/**
	 * Fetches the timer DAO from EVTimerDaoFactory on every call and converts the stored departure
	 * timers and profiles for the user and account with EVChargingUtils.
	 */
	@Override
	public NIGetRemoteDepartureTimeResponseData getDepartureTimerResponseData(
			String userId, String accountId) {
		timerDao = EVTimerDaoFactory.getTimerDao();
		List<DepartureSQLiteBaseData> departureTimerAndProfileList = timerDao.getDepartureTimerAndProfileList(userId, accountId);
		return EVChargingUtils.toDepartureTimeResponseData(departureTimerAndProfileList);
	}

	/**
	 * Same delivery rules as the five-argument overload, except that "isDemo" in the bundle is
	 * taken from the argument. For example, a response whose data reports a delay time of 2000
	 * arrives about two seconds later, and a null response arrives at once. The handler must not
	 * be null.
	 */
	public void sendResponseMessage(Handler handler,
			int messageWhat, int requestType, int responseResult, NIFalBaseResponse baseResponse, boolean isDemo){
		Message message = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("falResponseResult", responseResult);
		bundle.putInt("requestType", requestType);
		bundle.putBoolean("isDemo", isDemo);
		
		message.what = messageWhat;
		message.setData(bundle);
		message.obj = baseResponse;
		NIFalBaseResponseData data = (baseResponse == null ? null : baseResponse.getData());
		if (data != null) {
			handler.sendMessageDelayed(message, data.getDelayTime());
		}
		else {
			handler.sendMessage(message);
		}
	}

	/**
	 * Returns the polling start time that getComfortJobStatusResponse compares against
	 * System.currentTimeMillis().
	 */
	public long getRequestComfortJobStatusTime() {
		return requestComfortJobStatusTime;
	}

	/**
	 * Must be given a System.currentTimeMillis() value before the first job status request.
	 * Setting it again during polling restarts the three-minute window.
	 */
	@Override
	public void setRequestComfortJobStatusTime(long requestComfortJobStatusTime) {
		this.requestComfortJobStatusTime = requestComfortJobStatusTime;
	}

}
