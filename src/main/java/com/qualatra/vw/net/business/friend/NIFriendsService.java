/*
 * Sends the two friend-list operations, uploading a contact list and fetching one, through one
 * shared instance. Each public method appends a fixed path to the friend-list base URL, pairs the
 * request with the protocol handler for that operation, and passes both, with the caller's
 * listener, to a private helper. The helper builds an asynchronous XML task, adds the request
 * interceptor from NIVWTspService, and submits the task to NIRequestExecutor. Results reach the
 * caller only through the listener, since neither public method returns anything.
 */
package com.qualatra.vw.net.business.friend;

import com.qualatra.vw.net.business.base.bean.NIXmlBaseRequest;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.net.business.base.protocolhandler.NIXmlBaseProtocolHandler;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.base.task.NIXmlAsyncTask;
import com.qualatra.vw.net.business.friend.getfriendslist.bean.NIGetFriendListRequest;
import com.qualatra.vw.net.business.friend.getfriendslist.protocolhandler.NIGetFriendListProtocolHandler;
import com.qualatra.vw.net.business.friend.syncfriends.bean.NISyncFriendsRequest;
import com.qualatra.vw.net.business.friend.syncfriends.protocolhandler.NISyncFriendsProtocolHandler;
import com.qualatra.vw.net.core.base.NIRequestExecutor;

/**
 * 好友相关的服务类。
 * 
 */
public class NIFriendsService {

	private static final NIFriendsService INSTANCE = new NIFriendsService();

	public static NIFriendsService getInstance() {
		return INSTANCE;
	}

	/**
	 * 将好友列表注册到服务器端
	 * 
	 * @param request
	 * @param listener
	 */
	public void syncFriendList(NISyncFriendsRequest request, NIOnResponseListener listener) {
		// This URL is only a prefix: NISyncFriendsProtocolHandler.getUrl later appends the app
		// token and an optional method query.
		request.setUrl(NIBusinessConstant.getFcbFriendsListBaseUrl() + "/synchronizeFriendslist");
		execute(request, listener, new NISyncFriendsProtocolHandler());
	}

	/**
	 * 从服务器获取好友列表
	 * 
	 * @param request
	 * @param listener
	 */
	public void getFriendList(NIGetFriendListRequest request, NIOnResponseListener listener) {
		// NIGetFriendListProtocolHandler.getUrl later appends the apptoken and vwId as two more
		// path segments.
		request.setUrl(NIBusinessConstant.getFcbFriendsListBaseUrl() + "/getFriendslist");
		execute(request, listener, new NIGetFriendListProtocolHandler());
	}

	private void execute(NIXmlBaseRequest request, NIOnResponseListener listener, NIXmlBaseProtocolHandler protocolHandler) {
		NIXmlAsyncTask task = new NIXmlAsyncTask();
		task.setRequest(request);
		task.setListener(listener);
		task.setProtocolHandler(protocolHandler);

		// The interceptor is attached before submission so that it is in place when the task runs.
		task.addAsyncTaskInterceptor(NIVWTspService.getInstance().getRequestInterceptor());

		NIRequestExecutor.execute(task);
	}
}
