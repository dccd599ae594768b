/*
 * Sends driver-challenge requests through one shared instance. Each public method writes a fixed
 * function name into the request header, then passes the request, the caller's listener and a new
 * protocol handler for that operation to execute. execute wraps the three in an NIJsonAsyncTask,
 * adds the request interceptor from NIVWTspService and hands the task to NIRequestExecutor. The
 * class keeps no fields beyond the instance, and every method returns void, so the caller gets
 * results only through the listener it passes in.
 */
package com.qualatra.vw.business.drivercha;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.base.service.NIVWTspService;
import com.qualatra.vw.business.base.task.NIJsonAsyncTask;
import com.qualatra.vw.business.drivercha.aboutme.bean.NIAboutDriverChaRequest;
import com.qualatra.vw.business.drivercha.aboutme.protocolhandler.NIAboutDriverChaProtocolHandler;
import com.qualatra.vw.business.drivercha.add.bean.NIAddDriverChaRequest;
import com.qualatra.vw.business.drivercha.add.protocolhandler.NIAddDriverChaProtocolHandler;
import com.qualatra.vw.business.drivercha.delete.bean.NIDeleteDriverChaRequest;
import com.qualatra.vw.business.drivercha.delete.protocolhandler.NIDeleteDriverChaProtocolHandler;
import com.qualatra.vw.business.drivercha.forward.bean.NIForwardDriverChaRequest;
import com.qualatra.vw.business.drivercha.forward.protocolhandler.NIForwardDriverChaProtocolHandler;
import com.qualatra.vw.business.drivercha.fromme.bean.NIFromDriverChaRequest;
import com.qualatra.vw.business.drivercha.fromme.protocolhandler.NIFromDriverChaProtocolHandler;
import com.qualatra.vw.business.drivercha.get.bean.NIGetDriverChaRequest;
import com.qualatra.vw.business.drivercha.get.protocolhandler.NIGetDriverChaProtocolHandler;
import com.qualatra.vw.business.drivercha.handle.bean.NIHandleDriverChaRequest;
import com.qualatra.vw.business.drivercha.handle.protocolhandler.NIHandleDriverChaProtocolHandler;
import com.qualatra.vw.business.drivercha.removemem.bean.NIRemoveMemDriverChaRequest;
import com.qualatra.vw.business.drivercha.removemem.protocolhandler.NIRemoveMemDriverChaProtocolHandler;
import com.qualatra.vw.business.drivercha.tome.bean.NIToDriverChaRequest;
import com.qualatra.vw.business.drivercha.tome.protocolhandler.NIToDriverChaProtocolHandler;
import com.qualatra.vw.business.drivercha.update.bean.NIUpdateDriverChaRequest;
import com.qualatra.vw.business.drivercha.update.protocolhandler.NIUpdateDriverChaProtocolHandler;
import com.qualatra.vw.core.base.NIRequestExecutor;

public class NIDriverChallengeService {
	
	/**
	 * Created eagerly when the class loads; since the service holds no state of its own, one
	 * instance can serve every caller.
	 */
	private static final NIDriverChallengeService instance=new NIDriverChallengeService();
	
	public static NIDriverChallengeService getInstance()
	{return instance;}
	
	

	/**
	 * Every public method follows the same two steps: set the header name, then execute. The name
	 * must be set first because the task receives the request object itself, not a copy made here.
	 */
	public void add(NIAddDriverChaRequest request, NIOnResponseListener listener)
	{
		// A null request or a null header throws NullPointerException here, before any task is
		// created or queued.
		request.getHeader().setfName("VW.DVC.ADD");
		execute(request, listener, new NIAddDriverChaProtocolHandler());
	}

	public void update(NIUpdateDriverChaRequest request,NIOnResponseListener listener)
	{
		request.getHeader().setfName("VW.DVC.UPDATE");
		execute(request, listener, new NIUpdateDriverChaProtocolHandler());
	}

	public void get(NIGetDriverChaRequest request,NIOnResponseListener listener)
	{
		request.getHeader().setfName("VW.DVC.GET");
		execute(request, listener, new NIGetDriverChaProtocolHandler());
	}

	public void delete(NIDeleteDriverChaRequest request,NIOnResponseListener listener)
	{
		request.getHeader().setfName("VW.DVC.DELETE");
		execute(request, listener, new NIDeleteDriverChaProtocolHandler());
	}

	public void handle(NIHandleDriverChaRequest request, NIOnResponseListener listener)
	{
		request.getHeader().setfName("VW.DVC.HANDLE");
		execute(request, listener, new NIHandleDriverChaProtocolHandler());
	}

	public void forward(NIForwardDriverChaRequest request,NIOnResponseListener listener)
	{
		request.getHeader().setfName("VW.DVC.FORWARD");
		execute(request, listener, new NIForwardDriverChaProtocolHandler());
	}
	
	public void removeMember(NIRemoveMemDriverChaRequest request,NIOnResponseListener listener)
	{
		request.getHeader().setfName("VW.DVC.REMOVE_MEMBER");
		execute(request, listener, new NIRemoveMemDriverChaProtocolHandler());
	}

	/**
	 * The three list methods differ only in the name suffix (FROM_ME, TO_ME, ABOUT_ME) and in the
	 * handler that builds and parses the JSON.
	 */
	public void frmoMeList(NIFromDriverChaRequest request,NIOnResponseListener listener)
	{
		request.getHeader().setfName("VW.DVC.GET_LIST.FROM_ME");
		execute(request, listener, new NIFromDriverChaProtocolHandler());
	}

	public void toMeList(NIToDriverChaRequest request,NIOnResponseListener listener)
	{
		request.getHeader().setfName("VW.DVC.GET_LIST.TO_ME");
		execute(request, listener, new NIToDriverChaProtocolHandler());
	}

	public void aboutMeList(NIAboutDriverChaRequest request, NIOnResponseListener listener)
	{
		request.getHeader().setfName("VW.DVC.GET_LIST.ABOUT_ME");
		execute(request, listener, new NIAboutDriverChaProtocolHandler());
	}

	/**
	 * A new task is built for each call, so calls that overlap share nothing except the
	 * interceptor and the executor.
	 */
	private void execute(NIJsonBaseRequest request,NIOnResponseListener listener,NIJsonBaseProtocolHandler protocolHandler)
	{
		NIJsonAsyncTask task = new NIJsonAsyncTask();
		task.setRequest(request);
		task.setListener(listener);
		task.setProtocolHandler(protocolHandler);
		// Each task gets the interceptor that the TSP service currently returns, so every
		// driver-challenge call is intercepted the same way as the service's other requests.
		task.addAsyncTaskInterceptor(NIVWTspService.getInstance().getRequestInterceptor());
		NIRequestExecutor.execute(task);
	}
}
