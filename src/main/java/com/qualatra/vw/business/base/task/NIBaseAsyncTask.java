/*
 * Runs a request through a chain of interceptors and then through the subclass's execute, and
 * reports the outcome to an optional listener. run starts a fresh iterator over the interceptor
 * list and calls invoke. invoke hands the request to the next interceptor, passing this task so
 * that the interceptor can call invoke again to continue. Once the chain is used up, invoke calls
 * execute and copies the request's extra map onto the response. A business exception goes to the
 * listener's onException instead of onSuccess.
 */
package com.qualatra.vw.business.base.task;

import com.qualatra.vw.business.base.bean.NIBaseRequest;
import com.qualatra.vw.business.base.bean.NIBaseResponse;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.listener.NIOnResponseListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class NIBaseAsyncTask implements Runnable {
	private NIOnResponseListener listener;
	private NIBaseRequest request;
	/**
	 * Stays null until run, so invoke called before any run skips every interceptor and goes
	 * straight to execute.
	 */
	private Iterator<NIAsyncTaskInterceptor> iterator = null;
	private List<NIAsyncTaskInterceptor> asyncTaskInterceptorList = new ArrayList<NIAsyncTaskInterceptor>();

	@Override
	public void run() {
		// 开始对请求进行处理
		try {
			iterator = asyncTaskInterceptorList.iterator();
			NIBaseResponse response = invoke();
			if (listener != null) {
				// 在成功的情况下回调
				listener.onSuccess(response);
			}
		} catch (NIBusinessException e) {
			// 通知有异常发生
			if (listener != null) {
				e.setExtraMap(request.getExtraMap());
				listener.onException(e);
			}
		}
	}

	public NIBaseResponse invoke() throws NIBusinessException {
		NIBaseResponse response = null;
		// If an interceptor returns without calling invoke, the chain stops there and execute is
		// never reached for this run.
		if (iterator != null && iterator.hasNext()) {
			response = iterator.next().intercept(this, request);
		} else {
			response = execute(request);
			response.setExtraMap(request.getExtraMap());
		}
		return response;
	}

	abstract public NIBaseResponse execute(NIBaseRequest request) throws NIBusinessException;

	public NIBaseRequest getRequest() {
		return request;
	}

	public void setRequest(NIBaseRequest request) {
		this.request = request;
	}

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
