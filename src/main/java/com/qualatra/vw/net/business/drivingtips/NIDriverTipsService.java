/*
 * Singleton entry point for driving-tips calls. Each public method stamps the request header with
 * a fixed operation name and passes the request to execute together with a new protocol handler of
 * the matching type. execute wraps the request, the caller's listener and the handler in an
 * NIJsonAsyncTask, attaches the shared interceptor from NIVWTspService and submits the task to
 * NIRequestExecutor. getDailyTip builds its own request, while the other methods take one from the
 * caller.
 */
package com.qualatra.vw.net.business.drivingtips;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.base.task.NIJsonAsyncTask;
import com.qualatra.vw.net.business.drivingtips.categorylist.bean.NICategoryListRequest;
import com.qualatra.vw.net.business.drivingtips.categorylist.protocolhandler.NICategoryListProtocolHandler;
import com.qualatra.vw.net.business.drivingtips.get.bean.NIGetTipRequest;
import com.qualatra.vw.net.business.drivingtips.get.protocolhandler.NIGetTipProtocolHandler;
import com.qualatra.vw.net.business.drivingtips.getdailytip.bean.NIGetDailyTipRequest;
import com.qualatra.vw.net.business.drivingtips.getdailytip.protocolhandler.NIGetDailyTipProtocolHandler;
import com.qualatra.vw.net.business.drivingtips.search.bean.NISearchTipsRequest;
import com.qualatra.vw.net.business.drivingtips.search.protocolhandler.NISearchTipsProtocolHandler;
import com.qualatra.vw.net.core.base.NIRequestExecutor;

/**
 * The Class NIDriverTipsService.
 */
public class NIDriverTipsService
{
	
	/** The Constant INSTANCE. */
	private static final NIDriverTipsService INSTANCE = new NIDriverTipsService();
	
	/**
	 * Gets the single instance of NIDriverTipsService.
	 *
	 * @return single instance of NIDriverTipsService
	 */
	public static NIDriverTipsService getInstance()
	{
		return INSTANCE;
	}
	
	/**
	 * 获取每日提示
	 *
	 * @param listener            the listener
	 */
	public void getDailyTip(NIOnResponseListener listener){
		// The daily tip needs no caller input, so only the header name is filled in.
		NIGetDailyTipRequest request = new NIGetDailyTipRequest();
		request.getHeader().setfName("VW.DVT.GET_DAILY_TIP");
		execute(request, listener, new NIGetDailyTipProtocolHandler());		
	}
	
	/**
	 * 获取提示
	 *
	 * @param request the request
	 * @param listener
	 */
	public void get(NIGetTipRequest request,NIOnResponseListener listener){
		// The operation name is written onto the caller's object, so reusing that object for
		// another call overwrites it.
		request.getHeader().setfName("VW.DVT.GET");
		execute(request, listener, new NIGetTipProtocolHandler());	
		
	}
	
	/**
	 * 搜索提示
	 *
	 * @param request the request
	 * @param listener
	 */
	public void searchTip(NISearchTipsRequest request,NIOnResponseListener listener){
		request.getHeader().setfName("VW.DVT.SEARCH");
		execute(request, listener, new NISearchTipsProtocolHandler());	
		
	}
	
	/**
	 * 获取种类
	 *
	 * @param request the request
	 * @param listener
	 */
	public void getCategoryList(NICategoryListRequest request,NIOnResponseListener listener){
		request.getHeader().setfName("VW.DVT.GET_CATEGORY_LIST");
		execute(request, listener, new NICategoryListProtocolHandler());	
	}
	
	/**
	 * Execute.
	 *
	 * @param request the request
	 * @param listener            the listener
	 * @param protocolHandler the protocol handler
	 */
	private void execute(NIJsonBaseRequest request,NIOnResponseListener listener,
			NIJsonBaseProtocolHandler protocolHandler)
	{
		// A new task and a new handler are made for every call, so no parsing state carries over
		// between requests.
		NIJsonAsyncTask task = new NIJsonAsyncTask();
    	task.setRequest(request);
    	task.setListener(listener);
    	task.setProtocolHandler(protocolHandler);
    	
    	// The interceptor is added before the task is submitted, so it is in place when the task
    	// runs.
    	task.addAsyncTaskInterceptor(NIVWTspService.getInstance().getRequestInterceptor());
		
    	// Results reach the listener set on the task rather than being returned from this method.
    	NIRequestExecutor.execute(task);
	}
	

}
