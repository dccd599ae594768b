/*
 * Lets code step in before a task's execute runs, getting the task and its request and returning
 * the response to use.
 */
package com.qualatra.vw.business.base.task;

import com.qualatra.vw.business.base.bean.NIBaseRequest;
import com.qualatra.vw.business.base.bean.NIBaseResponse;
import com.qualatra.vw.business.base.exception.NIBusinessException;

public interface NIAsyncTaskInterceptor {
	public NIBaseResponse intercept(NIBaseAsyncTask task, NIBaseRequest request) throws NIBusinessException;
}
