/*
 * Entry point for friend-list calls. Each public method sets the request URL from the FCB friends
 * base URL plus an operation path and pairs the request with its protocol handler. It then passes
 * both to execute, which runs them as an asynchronous XML task. Results reach the caller only
 * through the NIOnResponseListener.
 */
package com.qualatra.vw.business.friend;

import com.qualatra.vw.business.base.bean.NIXmlBaseRequest;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.business.base.protocolhandler.NIXmlBaseProtocolHandler;
import com.qualatra.vw.business.base.service.NIVWTspService;
import com.qualatra.vw.business.base.task.NIXmlAsyncTask;
import com.qualatra.vw.business.friend.getfriendslist.bean.NIGetFriendListRequest;
import com.qualatra.vw.business.friend.getfriendslist.protocolhandler.NIGetFriendListProtocolHandler;
import com.qualatra.vw.business.friend.syncfriends.bean.NISyncFriendsRequest;
import com.qualatra.vw.business.friend.syncfriends.protocolhandler.NISyncFriendsProtocolHandler;
import com.qualatra.vw.core.base.NIRequestExecutor;

/**
 * @Description 同步好友业务
 */
public class NIFriendsService
{
    /**
     * Created eagerly; the class has no other fields, so the single instance can be shared by all
     * callers.
     */
    private static final NIFriendsService instance = new NIFriendsService();

    public static NIFriendsService getInstance()
    {
        return instance;
    }

    /**
     * 远程同步合作伙伴
     * 
     * @param synchronizeFriendslistRequest
     * @param responseListener
     */
    public void syncFriendList(NISyncFriendsRequest synchronizeFriendslistRequest, NIOnResponseListener responseListener)
    {
        // setUrl overwrites any URL already set on the caller's request object.
        synchronizeFriendslistRequest.setUrl(NIBusinessConstant.getFcbFriendsListBaseUrl() + "/synchronizeFriendslist");

        execute(synchronizeFriendslistRequest, responseListener, new NISyncFriendsProtocolHandler());
    }

    /**
     * 获得好有列表
     * 
     * @param getFriendListRequest
     * @param responseListener
     */
    public void getFriendList(NIGetFriendListRequest getFriendListRequest, NIOnResponseListener responseListener)
    {
        // The handler's getUrl later appends apptoken and vwId, so base "B" gives
        // "B/getFriendslist/<apptoken>/<vwId>".
        getFriendListRequest.setUrl(NIBusinessConstant.getFcbFriendsListBaseUrl() + "/getFriendslist");

        execute(getFriendListRequest, responseListener, new NIGetFriendListProtocolHandler());
    }

    /**
     * 业务执行
     * 
     * @param request
     * @param responseListener
     * @param xmlProtocolHandler
     */
    private void execute(NIXmlBaseRequest request, NIOnResponseListener responseListener, NIXmlBaseProtocolHandler xmlProtocolHandler)
    {
        // Each call gets its own task object. The TSP service's request interceptor is attached
        // before NIRequestExecutor.execute starts the task.
        NIXmlAsyncTask xmlAsyncTask = new NIXmlAsyncTask();
        xmlAsyncTask.setRequest(request);
        xmlAsyncTask.setListener(responseListener);
        xmlAsyncTask.setProtocolHandler(xmlProtocolHandler);
        xmlAsyncTask.addAsyncTaskInterceptor(NIVWTspService.getInstance().getRequestInterceptor());

        NIRequestExecutor.execute(xmlAsyncTask);
    }
}
