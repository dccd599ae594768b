/*
 * Singleton entry point for driving-tip calls. Each public method stamps the request header with a
 * function name and pairs it with the matching protocol handler. It then passes both to execute,
 * which wraps them with the listener in an NIJsonAsyncTask and submits it through
 * NIRequestExecutor. Results reach callers only through the listener. getDailyTip creates its own
 * request, while the other methods take caller-built requests and overwrite any fName already in
 * their header.
 */
package com.qualatra.vw.business.drivingtips;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.base.service.NIVWTspService;
import com.qualatra.vw.business.base.task.NIJsonAsyncTask;
import com.qualatra.vw.business.drivingtips.categorylist.bean.NICategoryListRequest;
import com.qualatra.vw.business.drivingtips.categorylist.protocolhandler.NICategoryListProtocolHandler;
import com.qualatra.vw.business.drivingtips.get.bean.NIGetTipRequest;
import com.qualatra.vw.business.drivingtips.get.protocolhandler.NIGetTipProtocolHandler;
import com.qualatra.vw.business.drivingtips.getdailytip.bean.NIGetDailyTipRequest;
import com.qualatra.vw.business.drivingtips.getdailytip.protocolhandler.NIGetDailyTipProtocolHandler;
import com.qualatra.vw.business.drivingtips.search.bean.NISearchTipsRequest;
import com.qualatra.vw.business.drivingtips.search.protocolhandler.NISearchTipsProtocolHandler;
import com.qualatra.vw.core.base.NIRequestExecutor;

public class NIDriverTipsService {
	/**
	 * Created once when the class loads, so getInstance needs no locking.
	 */
	private static final NIDriverTipsService instance = new NIDriverTipsService();

	public static NIDriverTipsService getInstance() {
		return instance;
	}

	public void getDailyTip(NIOnResponseListener listener) {
		NIGetDailyTipRequest request = new NIGetDailyTipRequest();
		// The function name and the handler are paired; changing one without the other would parse
		// the reply with the wrong handler.
		request.getHeader().setfName("VW.DVT.GET_DAILY_TIP");

		execute(request, listener, new NIGetDailyTipProtocolHandler());
	}

	public void get(NIGetTipRequest request, NIOnResponseListener listener) {
		request.getHeader().setfName("VW.DVT.GET");

		execute(request, listener, new NIGetTipProtocolHandler());

	}

	public void searchTip(NISearchTipsRequest request,
			NIOnResponseListener listener) {
		request.getHeader().setfName("VW.DVT.SEARCH");

		execute(request, listener, new NISearchTipsProtocolHandler());
	}

	public void getCategoryList(NICategoryListRequest request,
			NIOnResponseListener listener) {
		request.getHeader().setfName("VW.DVT.GET_CATEGORY_LIST");

		execute(request, listener, new NICategoryListProtocolHandler());
	}

	/**
	 * A fresh task and a fresh handler are built for every call, so concurrent requests share no
	 * parsing state.
	 */
	private void execute(NIJsonBaseRequest request,
			NIOnResponseListener listener,
			NIJsonBaseProtocolHandler protocolHandler) {
		NIJsonAsyncTask task = new NIJsonAsyncTask();
		task.setRequest(request);
		task.setListener(listener);
		task.setProtocolHandler(protocolHandler);
		// The interceptor is fetched from NIVWTspService on each call and attached before
		// submission, so it applies to this request.
		task.addAsyncTaskInterceptor(NIVWTspService.getInstance()
				.getRequestInterceptor());

		NIRequestExecutor.execute(task);
	}
}
