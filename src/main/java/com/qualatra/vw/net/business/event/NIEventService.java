/*
 * Singleton entry point for event and notification calls sent as JSON requests. Each public method
 * writes an operation code into the request header's fName. It then passes the request, the
 * caller's listener and a newly built protocol handler to execute. execute wraps the three in an
 * NIJsonAsyncTask, adds the request interceptor taken from NIVWTspService, and submits the task
 * through NIRequestExecutor, so no method returns a result. addPriEvent and updatePriEvent are the
 * only methods that force POST; the rest keep whatever HTTP method the request already has.
 */
package com.qualatra.vw.net.business.event;

import com.qualatra.vw.net.business.base.bean.NIHttpRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.base.task.NIJsonAsyncTask;
import com.qualatra.vw.net.business.event.commercial.add.bean.NIAddCommercialEventRequest;
import com.qualatra.vw.net.business.event.commercial.add.protocolhandler.NIAddCommercialEventProtocolHandler;
import com.qualatra.vw.net.business.event.commercial.citylist.bean.NIGetCityListRequest;
import com.qualatra.vw.net.business.event.commercial.citylist.protocolhandler.NIGetCityListProtocolHandler;
import com.qualatra.vw.net.business.event.commercial.filteradd.bean.NIAddFilterRequest;
import com.qualatra.vw.net.business.event.commercial.filteradd.protocolhandler.NIAddFilterProtocolHandler;
import com.qualatra.vw.net.business.event.commercial.filterdelete.bean.NIDeleteFilterRequest;
import com.qualatra.vw.net.business.event.commercial.filterdelete.protocolhandler.NIDeleteFilterProtocolHandler;
import com.qualatra.vw.net.business.event.commercial.filterlist.bean.NIFilterListRequest;
import com.qualatra.vw.net.business.event.commercial.filterlist.protocolhandler.NIFilterListProtocolHandler;
import com.qualatra.vw.net.business.event.commercial.filterupdate.bean.NIUpdateFilterRequest;
import com.qualatra.vw.net.business.event.commercial.filterupdate.protocolhandler.NIUpdateFilterProtocolHandler;
import com.qualatra.vw.net.business.event.commercial.list.bean.NIComEventListRequest;
import com.qualatra.vw.net.business.event.commercial.list.protocolhandler.NIComEventListProtocolHandler;
import com.qualatra.vw.net.business.event.commercial.search.bean.NIEventSearchRequest;
import com.qualatra.vw.net.business.event.commercial.search.protocolhandler.NIEventSearchProtocolHandler;
import com.qualatra.vw.net.business.event.commercial.topiclist.bean.NIGetTopicListRequest;
import com.qualatra.vw.net.business.event.commercial.topiclist.protocolhandler.NIGetTopicListProtocolHandler;
import com.qualatra.vw.net.business.event.common.acceptinbox.bean.NIAcceptInboxEventRequest;
import com.qualatra.vw.net.business.event.common.acceptinbox.protocolhandler.NIAcceptInboxEventProtocolHandler;
import com.qualatra.vw.net.business.event.common.forward.bean.NIForwardEventRequest;
import com.qualatra.vw.net.business.event.common.forward.protocolhandler.NIForwardEventProtocolHandler;
import com.qualatra.vw.net.business.event.common.getevent.bean.NIGetEventRequest;
import com.qualatra.vw.net.business.event.common.getevent.protocolhandler.NIGetEventProtocolHandler;
import com.qualatra.vw.net.business.event.common.handleevent.bean.NIHandleEventRequest;
import com.qualatra.vw.net.business.event.common.handleevent.protocolhandler.NIHandleEventProtocolHandler;
import com.qualatra.vw.net.business.event.common.history.bean.NIGetHistoryEventsRequest;
import com.qualatra.vw.net.business.event.common.history.protocolhandler.NIGetHistoryEventsProtocolHandler;
import com.qualatra.vw.net.business.event.common.inboxlist.bean.NIGetInboxEventsRequest;
import com.qualatra.vw.net.business.event.common.inboxlist.protocolhandler.NIGetInboxEventsProtocolHandler;
import com.qualatra.vw.net.business.event.common.inboxmarkread.bean.NIInboxMarkReadRequest;
import com.qualatra.vw.net.business.event.common.inboxmarkread.protocolhandler.NIInboxMardReadProtocolhandler;
import com.qualatra.vw.net.business.event.common.incoming.bean.NIGetIncomingEventsRequest;
import com.qualatra.vw.net.business.event.common.incoming.protocolhandler.NIGetIncomingEventsProtocolHandler;
import com.qualatra.vw.net.business.event.common.markread.bean.NIMarkReadRequest;
import com.qualatra.vw.net.business.event.common.markread.protocolhandler.NIMardReadProtocolhandler;
import com.qualatra.vw.net.business.event.common.myevents.bean.NIGetMyEventsRequest;
import com.qualatra.vw.net.business.event.common.myevents.protocolhandler.NIGetMyEventsProtocolHandler;
import com.qualatra.vw.net.business.event.common.removeinbox.bean.NIRemoveInboxEventRequest;
import com.qualatra.vw.net.business.event.common.removeinbox.protocolhandler.NIRemoveInboxEventProtocolHandler;
import com.qualatra.vw.net.business.event.pri.add.bean.NIAddPriEventRequest;
import com.qualatra.vw.net.business.event.pri.add.protocolhandler.NIAddPriEventProtocolHandler;
import com.qualatra.vw.net.business.event.pri.delete.bean.NIDeletePriEventRequest;
import com.qualatra.vw.net.business.event.pri.delete.protocolhandler.NIDeletePriEventProtocolHandler;
import com.qualatra.vw.net.business.event.pri.update.bean.NIUpdatePriEventRequest;
import com.qualatra.vw.net.business.event.pri.update.protocolhandler.NIUpdatePriEventProtocolHandler;
import com.qualatra.vw.net.core.base.NIRequestExecutor;

public class NIEventService {

	/**
	 * Built by the first getInstance call and then kept; no other code in this class assigns it.
	 */
	private static NIEventService instance;

	/**
	 * Private, so getInstance is the only way to obtain the service.
	 */
	private NIEventService() {
	}

	public static NIEventService getInstance() {
		// The unlocked check skips the lock once the instance exists. The second check, inside the
		// lock, stops two threads that both saw null from each building their own instance.
		if (instance == null) {
			synchronized (NIEventService.class) {
				if (instance == null) {
					instance = new NIEventService();
				}
			}
		}
		return instance;
	}

	/** 获得话题列表 */
	public void getCommercialTopicList(NIGetTopicListRequest request,
			NIOnResponseListener listener) {
		// fName selects the server operation, and the handler on the next line must parse that
		// operation's reply, so the code and the handler have to be changed together.
		request.getHeader().setfName("VW.EVT.COM.TOPIC.GET_LIST");
		// A fresh handler is built on every call, so no parsing state carries over between
		// requests.
		execute(request, listener, new NIGetTopicListProtocolHandler());
	}

	/** 获得城市列表 */
	public void getCommercialCityList(NIGetCityListRequest request,
			NIOnResponseListener listener) {
		request.getHeader().setfName("VW.EVT.COM.GET_CITY_LIST");
		// Same two steps as the topic list: set the header code first, then call execute with the
		// matching handler.
		execute(request, listener, new NIGetCityListProtocolHandler());
	}

	/** 添加商业通知过滤器 */
	public void addCommercialFilter(NIAddFilterRequest request,
			NIOnResponseListener listener) {
		request.getHeader().setfName("VW.EVT.COM.FILTER.ADD");
		// The add, update, delete and list filter calls differ only in their fName suffix and
		// handler class.
		execute(request, listener, new NIAddFilterProtocolHandler());
	}

	/** 更新商业通知过滤器 */
	public void updateCommercialFilter(NIUpdateFilterRequest request,
			NIOnResponseListener listener) {
		request.getHeader().setfName("VW.EVT.COM.FILTER.UPDATE");
		execute(request, listener, new NIUpdateFilterProtocolHandler());
	}

	/** 删除商业通知过滤器 */
	public void deleteCommercialFilter(NIDeleteFilterRequest request,
			NIOnResponseListener listener) {
		request.getHeader().setfName("VW.EVT.COM.FILTER.DELETE");
		execute(request, listener, new NIDeleteFilterProtocolHandler());
	}

	/** 获得商业通知过滤器列表 */
	public void getCommercialFilterList(NIFilterListRequest request,
			NIOnResponseListener listener) {
		request.getHeader().setfName("VW.EVT.COM.FILTER.GET_LIST");
		execute(request, listener, new NIFilterListProtocolHandler());
	}

	/** 添加商业通知 */
	public void addCommercialEvent(NIAddCommercialEventRequest request,
			NIOnResponseListener listener) {
		request.getHeader().setfName("VW.EVT.COM.ADD");
		// Unlike addPriEvent, this add keeps the request's existing HTTP method.
		execute(request, listener, new NIAddCommercialEventProtocolHandler());
	}

	/** 获得商业通知列表 */
	public void getCommercialEventList(NIComEventListRequest request,
			NIOnResponseListener listener) {
		request.getHeader().setfName("VW.EVT.COM.GET_LIST");
		execute(request, listener, new NIComEventListProtocolHandler());
	}

	/** 搜索商业通知 */
	public void searchCommercialEvents(NIEventSearchRequest request,
			NIOnResponseListener listener) {
		request.getHeader().setfName("VW.EVT.COM.SEARCH");
		// The search criteria travel in the request object untouched; this method only stamps the
		// operation code on it.
		execute(request, listener, new NIEventSearchProtocolHandler());
	}

	/** 添加个人通知 */
	public void addPriEvent(NIAddPriEventRequest request, NIOnResponseListener listener)
	{
		request.getHeader().setfName("VW.EVT.PRI.ADD");
		// POST is forced before execute so the task carries it; the private delete below does not
		// do this.
		request.setMethod(NIHttpRequest.METHOD_POST);
		execute(request, listener, new NIAddPriEventProtocolHandler());
	}


	/** 更新个人通知 */
	public void updatePriEvent(NIUpdatePriEventRequest request, NIOnResponseListener listener)
	{
		request.getHeader().setfName("VW.EVT.PRI.UPDATE");
		request.setMethod(NIHttpRequest.METHOD_POST);
		// Same POST override as addPriEvent, applied before the request is handed to the task.
		execute(request, listener, new NIUpdatePriEventProtocolHandler());
	}


	/** 删除个人通知 */
	public void deletePriEvent(NIDeletePriEventRequest request, NIOnResponseListener listener)
	{
		request.getHeader().setfName("VW.EVT.PRI.DELETE");
		// No method override here, so the delete goes out with whatever method the request object
		// was built with.
		execute(request, listener, new NIDeletePriEventProtocolHandler());
	}

	/**通知单个查询*/
	public void getEvent(NIGetEventRequest request , NIOnResponseListener listener) {

		// The code is written into the caller's own request object, so reusing that object for
		// another call here overwrites it.
		request.getHeader().setfName("VW.EVT.GET");

		execute(request, listener,new NIGetEventProtocolHandler());
	}

	/**单个通知分享*/
	public void forwardEvent(NIForwardEventRequest request , NIOnResponseListener listener) {
		request.getHeader().setfName("VW.EVT.FORWARD_FRIEND");

		// The handler is built inline like the others; nothing in this method checks the request
		// before it is submitted.
		execute(request, listener,new NIForwardEventProtocolHandler());
	}

	/**获取通知inbox*/
	public void getInboxEvents(NIGetInboxEventsRequest request , NIOnResponseListener listener) {
		request.getHeader().setfName("VW.EVT.GET_INBOX_LIST");

		execute(request, listener,new NIGetInboxEventsProtocolHandler());
	}

	/**通知处理*/
	public void handleEvent(NIHandleEventRequest request , NIOnResponseListener listener) {
		request.getHeader().setfName("VW.EVT.HANDLE_EVENT");

		// Handling an event has its own code and handler; accepting from and removing from the
		// inbox are separate operations below, not variants of this one.
		execute(request, listener,new NIHandleEventProtocolHandler());
	}

	/**Inbox中接受通知*/
	public void acceptEventFromInbox(NIAcceptInboxEventRequest request , NIOnResponseListener listener) {
		request.getHeader().setfName("VW.EVT.ACCEPT_FROM_INBOX");

		execute(request, listener,new NIAcceptInboxEventProtocolHandler());
	}

	/**Inbox中拒绝通知*/
	public void removeEventFromInbox(NIRemoveInboxEventRequest request , NIOnResponseListener listener) {
		request.getHeader().setfName("VW.EVT.REMOVE_FROM_INBOX");

		// Accept and remove both act on the inbox but differ only in their fName and handler
		// class.
		execute(request, listener,new NIRemoveInboxEventProtocolHandler());
	}

	/**获取我的通知*/
	public void getMyEvents(NIGetMyEventsRequest request , NIOnResponseListener listener) {
		request.getHeader().setfName("VW.EVT.GET_MY_EVENTS");

		execute(request, listener,new NIGetMyEventsProtocolHandler());
	}

	/**获取车辆对应账户车队内的回复信息*/
	public void getIncomingEvents(NIGetIncomingEventsRequest request , NIOnResponseListener listener) {
		request.getHeader().setfName("VW.EVT.GET_INCOMING_EVENTS");

		execute(request, listener,new NIGetIncomingEventsProtocolHandler());
	}

	/**获取历史通知*/
	public void getHistoryEvents(NIGetHistoryEventsRequest request , NIOnResponseListener listener) {
		request.getHeader().setfName("VW.EVT.GET_HISTORY_EVENTS");

		// The history, my-events and incoming queries follow the same two steps and add no
		// parameters of their own.
		execute(request, listener,new NIGetHistoryEventsProtocolHandler());
	}

	/**
	 * Inbox counterpart of readEvent: the two differ only in the header code and in the handler
	 * class that parses the reply.
	 */
	public void readEventInbox(NIInboxMarkReadRequest request , NIOnResponseListener listener)
	{
		request.getHeader().setfName("VW.EVT.INBOX.MARK_READ");

		execute(request, listener,new NIInboxMardReadProtocolhandler());
	}

	/**
	 * Like every method here, it returns nothing, so the caller learns the outcome through the
	 * listener it passed in.
	 */
	public void readEvent(NIMarkReadRequest request , NIOnResponseListener listener)
	{
		request.getHeader().setfName("VW.EVT.MARK_READ");

		execute(request, listener,new NIMardReadProtocolhandler());
	}

	/**
	 * One new task per call ties the request, listener and handler together; the task is not kept,
	 * so the service holds no per-request state.
	 */
	private void execute(NIJsonBaseRequest request, NIOnResponseListener listener,
			NIJsonBaseProtocolHandler protocolHandler) {
		NIJsonAsyncTask task = new NIJsonAsyncTask();
		task.setRequest(request);
		task.setListener(listener);
		task.setProtocolHandler(protocolHandler);
		// The interceptor is read from the NIVWTspService singleton on every call rather than
		// stored here, so whichever interceptor it holds at that moment is attached.
		task.addAsyncTaskInterceptor(NIVWTspService.getInstance()
				.getRequestInterceptor());
		// Submission is the last step, after the request, listener, handler and interceptor are
		// all set on the task.
		NIRequestExecutor.execute(task);
	}

}
