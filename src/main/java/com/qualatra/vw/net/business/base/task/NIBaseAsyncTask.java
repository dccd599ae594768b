/*
 * Runnable that sends a request through an ordered chain of interceptors and then produces a
 * response, either from a demo listener or from the subclass's execute, and reports the result to
 * a listener. run builds a fresh iterator over the interceptor list and calls invoke. Each invoke
 * call takes one interceptor from that shared iterator, so an interceptor that calls invoke moves
 * control down the chain. The request must be set before run, and interceptors added before it.
 */
package com.qualatra.vw.net.business.base.task;

import com.qualatra.vw.net.business.base.bean.NIBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.listener.NIDemoResponseListener;
import com.qualatra.vw.net.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class NIBaseAsyncTask implements Runnable {
	private static final String TAG = NIBaseAsyncTask.class.getSimpleName();
	
	private NIBaseRequest request;
	
	private NIOnResponseListener listener;

	private Iterator<NIAsyncTaskInterceptor> iterator = null;
	
	private List<NIAsyncTaskInterceptor> asyncTaskInterceptorList = new ArrayList<NIAsyncTaskInterceptor>();
	
	@Override
	public void run() {
		try {
			// The iterator is rebuilt on every run, so the full chain is walked again each time
			// the task runs.
			iterator = asyncTaskInterceptorList.iterator();
			NIBaseResponse response = invoke();
			// A null response, for example from a demo listener that returns none, produces no
			// callback at all.
			if ((listener != null) && (response != null)) {
				listener.onSuccess(response);
			}
		} 
		catch (NIBusinessException e) {
			if(listener != null){
				// The request's extra map is attached to the exception so the listener can match
				// the failure to its request.
				e.setExtraMap(request.getExtraMap());
				listener.onException(e);
			}
			else{
				NILog.w(TAG, e);
			}
		}
	}
	
	public NIBaseResponse invoke() throws NIBusinessException {
		if (iterator != null && iterator.hasNext()) {
			return iterator.next().intercept(this,request);
		}
		
		NIBaseResponse response = null;
		// Demo mode skips execute entirely. The response comes from the request's demo listener
		// and is given the request through setResponse.
		if(request.isDemoMode()){
			NIDemoResponseListener demoResponseListener = request.getDemoResponseListener();
			if(demoResponseListener != null){
				response = demoResponseListener.getResponse();
				
			}
			if(response!= null){
				response.setResponse(request);
				response.setExtraMap(request.getExtraMap());
			}
		}
		else{
			response = execute(request);
			if(response != null){
				response.setExtraMap(request.getExtraMap());
			}
		}

		return response;
	}

	public NIBaseRequest getRequest() {
		return request;
	}

	public void setRequest(NIBaseRequest request) {
		this.request = request;
	}

	/**
	 * Subclasses perform the actual call. invoke attaches the request's extra map to any non-null
	 * result.
	 */
	public abstract NIBaseResponse execute(NIBaseRequest request) throws NIBusinessException;
	
	public NIOnResponseListener getListener() {
		return listener;
	}

	public void setListener(NIOnResponseListener listener) {
		this.listener = listener;
	}


	public void addAsyncTaskInterceptor(NIAsyncTaskInterceptor asyncTaskInterceptor) {
		asyncTaskInterceptorList.add(asyncTaskInterceptor);
	}

	public void addAsyncTaskInterceptor(List<NIAsyncTaskInterceptor> asyncTaskInterceptors) {
		asyncTaskInterceptorList.addAll(asyncTaskInterceptors);
	}
}
