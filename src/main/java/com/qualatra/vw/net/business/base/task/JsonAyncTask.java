/*
 * Concrete task whose execute always returns null, so invoke yields no response and run makes no
 * listener call.
 */
package com.qualatra.vw.net.business.base.task;

import com.qualatra.vw.net.business.base.bean.NIBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIBaseResponse;

public class JsonAyncTask extends NIBaseAsyncTask {

	@Override
	public NIBaseResponse execute(NIBaseRequest request) {
		return null;
	}

}
