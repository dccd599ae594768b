/*
 * Link in a task's interceptor chain: intercept gets the task and its request and returns the
 * response or throws. Calling asyncTask.invoke() inside it passes control on to the next
 * interceptor, or to the real work after the last one.
 */
package com.qualatra.vw.net.business.base.task;

import com.qualatra.vw.net.business.base.bean.NIBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;

public interface NIAsyncTaskInterceptor {
	public NIBaseResponse intercept(NIBaseAsyncTask asyncTask, NIBaseRequest request) throws NIBusinessException;
}
