/*
 * Sends the common navigation requests (city lookup, images, profile, agenda list, trip
 * calculation) through one shared instance. Each request method stamps a function name into the
 * request header, then hands the request to execute with the protocol handler for that call.
 * execute wraps everything in a JSON task, attaches the TSP request interceptor and passes the
 * task to the request executor. Vehicle images take a separate path: a GET URL is built from the
 * arguments and run as a download task.
 */
package com.qualatra.vw.business.common;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.listener.NIOnDownloadListener;
import com.qualatra.vw.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.base.service.NIVWTspService;
import com.qualatra.vw.business.base.task.NIDownloadTask;
import com.qualatra.vw.business.base.task.NIJsonAsyncTask;
import com.qualatra.vw.business.common.agendalist.bean.NIGetAgendaListRequest;
import com.qualatra.vw.business.common.agendalist.protocolhandler.NIGetAgendaListProtocolHandler;
import com.qualatra.vw.business.common.calculate.bean.NICalculateTripRequest;
import com.qualatra.vw.business.common.calculate.protocolhandler.NICalculateTripProtocolHandler;
import com.qualatra.vw.business.common.getcitybyip.bean.NIGetCityByIPRequest;
import com.qualatra.vw.business.common.getcitybyip.protocolhandler.NIGetCityByIPProtocolHandler;
import com.qualatra.vw.business.common.getimg.bean.NIGetImgRequest;
import com.qualatra.vw.business.common.getimg.protocolhandler.NIGetImgProtocolHandler;
import com.qualatra.vw.business.common.getprofile.bean.NIGetProfileRequest;
import com.qualatra.vw.business.common.getprofile.protocolhandler.NIGetProfileProtocolHandler;
import com.qualatra.vw.core.base.NIRequestExecutor;

public class NINaviCommonService {

	/**
	 * Created eagerly when the class loads; the service keeps no fields, so all callers share this
	 * instance without sharing request data.
	 */
	private static final NINaviCommonService instance = new NINaviCommonService();
	
	public static NINaviCommonService getInstance(){
		return instance;
	}
	
	/**
	 * Despite the method name, this sends the by-IP city function with an IP request; like every
	 * request method here, it needs a non-null header and overwrites any function name already
	 * set, so reusing one request object for two methods leaves only the last name.
	 */
	public void getCityById(NIGetCityByIPRequest request, NIOnResponseListener onResponseListener){
		request.getHeader().setfName("VW.COMM.GET_CITY_BY_IP");
        execute(request, onResponseListener, new NIGetCityByIPProtocolHandler());
	}
	
	public void getImage(NIGetImgRequest request, NIOnResponseListener onResponseListener){
		request.getHeader().setfName("VW.COMM.GET_IMG_BY_IDS");
        execute(request, onResponseListener, new NIGetImgProtocolHandler());
	}
	
	public void getProfile(NIGetProfileRequest request, NIOnResponseListener onResponseListener){
		request.getHeader().setfName("VW.NOTIFICATION.GET_PROFILE");
        execute(request, onResponseListener, new NIGetProfileProtocolHandler());
	}
	
	public void getAgendalist(NIGetAgendaListRequest request, NIOnResponseListener onResponseListener){
		request.getHeader().setfName("VW.COMM.GET_AGENDA_LIST");
        execute(request, onResponseListener, new NIGetAgendaListProtocolHandler());
	}

	public void calculateTrip(NICalculateTripRequest request, NIOnResponseListener onResponseListener){
		request.getHeader().setfName("VW.COMM.CALCULATE_TRIP");
        execute(request, onResponseListener, new NICalculateTripProtocolHandler());
	}
	/**
	 * Builds base URL plus "/getVehicleImg?" and appends each argument; for example tk "a1", vType
	 * "car", ter "t", res "r" gives "?tk=a1&vType=car&ter=t&res=r". A null or empty tk is left
	 * out, so the query then begins with "&vType=", and a null vType, ter or res is written as the
	 * text "null". Unlike execute, no interceptor is added to this task.
	 */
	public void downloadVehicleImages(String tk, String vType, String ter, String res, NIOnDownloadListener listener){
		  NIDownloadTask task = new NIDownloadTask();
		  	StringBuffer sb = new StringBuffer();
	        sb.append(NIBusinessConstant.getNavinofBeBaseUrl() + "/getVehicleImg");
	        sb.append("?");
	        if(tk != null && !"".equals(tk)){
	        sb.append("tk="+tk);}
	        sb.append("&vType="+ vType);
	        sb.append("&ter="+ ter);
	        sb.append("&res="+ res);
	        task.setUrl(sb.toString());
	        task.setListener(listener);
	       NIRequestExecutor.execute(task);
	}
	
	/**
	 * A new task and the handler passed in are made per call, so calls share nothing but the
	 * interceptor; every public method returns void, so results can reach the caller only through
	 * the listener.
	 */
	private void execute(NIJsonBaseRequest request, NIOnResponseListener listener, NIJsonBaseProtocolHandler protocolHandler){
        NIJsonAsyncTask task = new NIJsonAsyncTask();
        task.setRequest(request);
        task.setListener(listener);
        task.setProtocolHandler(protocolHandler);
        task.addAsyncTaskInterceptor(NIVWTspService.getInstance().getRequestInterceptor());
        NIRequestExecutor.execute(task);
    }
}
