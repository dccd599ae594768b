/*
 * Sends each event operation to the server by writing a function name into the request header,
 * pairing the request with a matching protocol handler, and passing both with the caller's
 * listener to the private execute method. That method wraps the three in an NIJsonAsyncTask,
 * attaches the request interceptor held by NIVWTspService, and submits the task through
 * NIRequestExecutor. No public method returns a value, so any outcome can reach the caller only
 * through the listener. Callers obtain the single instance from getInstance and must supply a
 * request whose header is already present. The operations fall into commercial, common and PRI
 * groups, told apart by the prefix of their function names.
 */
package com.qualatra.vw.business.event;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.base.service.NIVWTspService;
import com.qualatra.vw.business.base.task.NIJsonAsyncTask;
import com.qualatra.vw.business.event.commercial.add.bean.NIAddCommercialEventRequest;
import com.qualatra.vw.business.event.commercial.add.protocolhandler.NIAddCommercialEventProtocolHandler;
import com.qualatra.vw.business.event.commercial.citylist.bean.NIGetCityListRequest;
import com.qualatra.vw.business.event.commercial.citylist.protocolhandler.NIGetCityListProtocolHandler;
import com.qualatra.vw.business.event.commercial.filteradd.bean.NIAddFilterRequest;
import com.qualatra.vw.business.event.commercial.filteradd.protocolhandler.NIAddFilterProtocolHandler;
import com.qualatra.vw.business.event.commercial.filterdelete.bean.NIDeleteFilterRequest;
import com.qualatra.vw.business.event.commercial.filterdelete.protocolhandler.NIDeleteFilterProtocolHandler;
import com.qualatra.vw.business.event.commercial.filterlist.bean.NIFilterListRequest;
import com.qualatra.vw.business.event.commercial.filterlist.protocolhandler.NIFilterListProtocolHandler;
import com.qualatra.vw.business.event.commercial.filterupdate.bean.NIUpdateFilterRequest;
import com.qualatra.vw.business.event.commercial.filterupdate.protocolhandler.NIUpdateFilterProtocolHandler;
import com.qualatra.vw.business.event.commercial.list.bean.NIComEventListRequest;
import com.qualatra.vw.business.event.commercial.list.protocolhandler.NIComEventListProtocolHandler;
import com.qualatra.vw.business.event.commercial.search.bean.NIEventSearchRequest;
import com.qualatra.vw.business.event.commercial.search.protocolhandler.NIEventSearchProtocolHandler;
import com.qualatra.vw.business.event.commercial.topiclist.bean.NIGetTopicListRequest;
import com.qualatra.vw.business.event.commercial.topiclist.protocolhandler.NIGetTopicListProtocolHandler;
import com.qualatra.vw.business.event.common.acceptinbox.bean.NIAcceptInboxEventRequest;
import com.qualatra.vw.business.event.common.acceptinbox.protocolhandler.NIAcceptInboxEventProtocolHandler;
import com.qualatra.vw.business.event.common.forward.bean.NIForwardEventRequest;
import com.qualatra.vw.business.event.common.forward.protocolhandler.NIForwardEventProtocolHandler;
import com.qualatra.vw.business.event.common.getevent.bean.NIGetEventRequest;
import com.qualatra.vw.business.event.common.getevent.protocolhandler.NIGetEventProtocolHandler;
import com.qualatra.vw.business.event.common.handleevent.bean.NIHandleEventRequest;
import com.qualatra.vw.business.event.common.handleevent.protocolhandler.NIHandleEventProtocolHandler;
import com.qualatra.vw.business.event.common.history.bean.NIGetHistoryEventsRequest;
import com.qualatra.vw.business.event.common.history.protocolhandler.NIGetHistoryEventsProtocolHandler;
import com.qualatra.vw.business.event.common.inboxlist.bean.NIGetInboxEventsRequest;
import com.qualatra.vw.business.event.common.inboxlist.protocolhandler.NIGetInboxEventsProtocolHandler;
import com.qualatra.vw.business.event.common.inboxmarkread.bean.NIInboxMarkReadRequest;
import com.qualatra.vw.business.event.common.inboxmarkread.protocolhandler.NIInboxMardReadProtocolhandler;
import com.qualatra.vw.business.event.common.incoming.bean.NIGetIncomingEventsRequest;
import com.qualatra.vw.business.event.common.incoming.protocolhandler.NIGetIncomingEventsProtocolHandler;
import com.qualatra.vw.business.event.common.markread.bean.NIMarkReadRequest;
import com.qualatra.vw.business.event.common.markread.protocolhandler.NIMardReadProtocolhandler;
import com.qualatra.vw.business.event.common.myevents.bean.NIGetMyEventsRequest;
import com.qualatra.vw.business.event.common.myevents.protocolhandler.NIGetMyEventsProtocolHandler;
import com.qualatra.vw.business.event.common.removeinbox.bean.NIRemoveInboxEventRequest;
import com.qualatra.vw.business.event.common.removeinbox.protocolhandler.NIRemoveInboxEventProtocolHandler;
import com.qualatra.vw.business.event.pri.add.bean.NIAddPriEventRequest;
import com.qualatra.vw.business.event.pri.add.protocolhandler.NIAddPriEventProtocolHandler;
import com.qualatra.vw.business.event.pri.delete.bean.NIDeletePriEventRequest;
import com.qualatra.vw.business.event.pri.delete.protocolhandler.NIDeletePriEventProtocolHandler;
import com.qualatra.vw.business.event.pri.update.bean.NIUpdatePriEventRequest;
import com.qualatra.vw.business.event.pri.update.protocolhandler.NIUpdatePriEventProtocolHandler;
import com.qualatra.vw.core.base.NIRequestExecutor;

public class NIEventService {
	/**
	 * Lazily created single instance. The class has no other fields, so each operation method
	 * depends only on its arguments and on the interceptor fetched from NIVWTspService at
	 * submission time.
	 */
	private static NIEventService instance;

	/**
	 * Private so that getInstance is the only way to get an instance.
	 */
	private NIEventService() {
	}

	public static NIEventService getInstance() {
		// The outer null check lets every call after creation skip the lock. The inner check, made
		// while holding the class lock, stops two threads that both saw null from each building an
		// instance.
		if (instance == null) {
			synchronized (NIEventService.class) {
				if (instance == null) {
					instance = new NIEventService();
				}
			}
		}
		return instance;
	}

	// get commercial topic list
	public void getCommercialTopicList(NIGetTopicListRequest request,
			NIOnResponseListener listener) {
		// Overwrites any function name the header already held. getHeader must return a non-null
		// header, or this line throws NullPointerException before anything is submitted. Every
		// public method below follows the same pattern, so a request object reused for another
		// operation takes on that operation's name.
		request.getHeader().setfName("VW.EVT.COM.TOPIC.GET_LIST");
		// A new handler is built on each call, so no handler instance is shared between two
		// requests in progress. The same holds in every method below.
		NIGetTopicListProtocolHandler protocolHandler = new NIGetTopicListProtocolHandler();
		execute(request, listener, protocolHandler);
	}

	// get city list
	public void getCommercialCityList(NIGetCityListRequest request,
			NIOnResponseListener listener) {
		request.getHeader().setfName("VW.EVT.COM.GET_CITY_LIST");
		NIGetCityListProtocolHandler protocolHandler = new NIGetCityListProtocolHandler();
		execute(request, listener, protocolHandler);
	}

	// add filter

	public void addCommercialFilter(NIAddFilterRequest request,
			NIOnResponseListener listener) {
		request.getHeader().setfName("VW.EVT.COM.FILTER.ADD");
		NIAddFilterProtocolHandler protocolHandler = new NIAddFilterProtocolHandler();
		execute(request, listener, protocolHandler);
	}

	// update filter

	public void updateCommercialFilter(NIUpdateFilterRequest request,
			NIOnResponseListener listener) {
		request.getHeader().setfName("VW.EVT.COM.FILTER.UPDATE");
		NIUpdateFilterProtocolHandler protocolHandler = new NIUpdateFilterProtocolHandler();
		execute(request, listener, protocolHandler);
	}

	// delete filter

	public void deleteCommercialFilter(NIDeleteFilterRequest request,
			NIOnResponseListener listener) {
		request.getHeader().setfName("VW.EVT.COM.FILTER.DELETE");
		NIDeleteFilterProtocolHandler protocolHandler = new NIDeleteFilterProtocolHandler();
		execute(request, listener, protocolHandler);
	}

	// get filter list

	public void getCommercialFilterList(NIFilterListRequest request,
			NIOnResponseListener listener) {
		request.getHeader().setfName("VW.EVT.COM.FILTER.GET_LIST");
		NIFilterListProtocolHandler protocolHandler = new NIFilterListProtocolHandler();
		execute(request, listener, protocolHandler);
	}

	// add commercial event

	public void addCommercialEvent(NIAddCommercialEventRequest request,
			NIOnResponseListener listener) {
		request.getHeader().setfName("VW.EVT.COM.ADD");
		NIAddCommercialEventProtocolHandler protocolHandler = new NIAddCommercialEventProtocolHandler();
		execute(request, listener, protocolHandler);
	}

	// get commercial event list

	public void getCommercialEventList(NIComEventListRequest request,
			NIOnResponseListener listener) {
		// Listing and searching commercial events use separate request types, handlers and
		// function names. A search request cannot be passed here, and a list request cannot be
		// passed to searchCommercialEvents.
		request.getHeader().setfName("VW.EVT.COM.GET_LIST");
		NIComEventListProtocolHandler protocolHandler = new NIComEventListProtocolHandler();
		execute(request, listener, protocolHandler);
	}

	// search commercial event list

	public void searchCommercialEvents(NIEventSearchRequest request,
			NIOnResponseListener listener) {
		request.getHeader().setfName("VW.EVT.COM.SEARCH");
		NIEventSearchProtocolHandler protocolHandler = new NIEventSearchProtocolHandler();
		execute(request, listener, protocolHandler);
	}

	// add PRI event

	public void addPriEvent(NIAddPriEventRequest request,
			NIOnResponseListener listener) {
		request.getHeader().setfName("VW.EVT.PRI.ADD");
		// Add and update of PRI events are the only operations in this class that call setMethod,
		// each with 1, before the request is submitted. Delete and every other operation leave the
		// method value as the caller or the base request class set it.
		request.setMethod(1);
		NIAddPriEventProtocolHandler protocolHandler = new NIAddPriEventProtocolHandler();
		execute(request, listener, protocolHandler);
	}

	// update PRI event

	public void updatePriEvent(NIUpdatePriEventRequest request,
			NIOnResponseListener listener) {
		request.getHeader().setfName("VW.EVT.PRI.UPDATE");
		request.setMethod(1);
		NIUpdatePriEventProtocolHandler protocolHandler = new NIUpdatePriEventProtocolHandler();
		execute(request, listener, protocolHandler);
	}

	// delete PRI event

	public void deletePriEvent(NIDeletePriEventRequest request,
			NIOnResponseListener listener) {
		request.getHeader().setfName("VW.EVT.PRI.DELETE");
		NIDeletePriEventProtocolHandler protocolHandler = new NIDeletePriEventProtocolHandler();
		execute(request, listener, protocolHandler);
	}

	// get Event

	public void getEvent(NIGetEventRequest request,
			NIOnResponseListener listener) {
		request.getHeader().setfName("VW.EVT.GET");
		NIGetEventProtocolHandler protocolHandler = new NIGetEventProtocolHandler();
		execute(request, listener, protocolHandler);
	}
	// forward event

	public void forwardEvent(NIForwardEventRequest request,
			NIOnResponseListener listener) {
		// The function name here ends in FORWARD_FRIEND. It does not follow the Java method name,
		// so matching names cannot be relied on when searching for an operation's function string.
		request.getHeader().setfName("VW.EVT.FORWARD_FRIEND");
		NIForwardEventProtocolHandler protocolHandler = new NIForwardEventProtocolHandler();
		execute(request, listener, protocolHandler);
	}

	// get inbox events

	public void getInboxEvents(NIGetInboxEventsRequest request,
			NIOnResponseListener listener) {
		request.getHeader().setfName("VW.EVT.GET_INBOX_LIST");
		NIGetInboxEventsProtocolHandler protocolHandler = new NIGetInboxEventsProtocolHandler();
		execute(request, listener, protocolHandler);
	}

	// handle events

	public void handleEvent(NIHandleEventRequest request,
			NIOnResponseListener listener) {
		request.getHeader().setfName("VW.EVT.HANDLE_EVENT");
		NIHandleEventProtocolHandler protocolHandler = new NIHandleEventProtocolHandler();
		execute(request, listener, protocolHandler);
	}

	// accept Event from inbox

	public void acceptEventFromInbox(NIAcceptInboxEventRequest request,
			NIOnResponseListener listener) {
		request.getHeader().setfName("VW.EVT.ACCEPT_FROM_INBOX");
		NIAcceptInboxEventProtocolHandler protocolHandler = new NIAcceptInboxEventProtocolHandler();
		execute(request, listener, protocolHandler);
	}

	// remove event from inbox

	public void removeEventFromInbox(NIRemoveInboxEventRequest request,
			NIOnResponseListener listener) {
		request.getHeader().setfName("VW.EVT.REMOVE_FROM_INBOX");
		NIRemoveInboxEventProtocolHandler protocolHandler = new NIRemoveInboxEventProtocolHandler();
		execute(request, listener, protocolHandler);
	}

	// get my events

	public void getMyEvents(NIGetMyEventsRequest request,
			NIOnResponseListener listener) {
		request.getHeader().setfName("VW.EVT.GET_MY_EVENTS");
		NIGetMyEventsProtocolHandler protocolHandler = new NIGetMyEventsProtocolHandler();
		execute(request, listener, protocolHandler);
	}

	// get incoming events

	public void getIncomingEvents(NIGetIncomingEventsRequest request,
			NIOnResponseListener listener) {
		request.getHeader().setfName("VW.EVT.GET_INCOMING_EVENTS");
		NIGetIncomingEventsProtocolHandler protocolHandler = new NIGetIncomingEventsProtocolHandler();
		execute(request, listener, protocolHandler);
	}

	// get history events

	public void getHistoryEvents(NIGetHistoryEventsRequest request,
			NIOnResponseListener listener) {
		request.getHeader().setfName("VW.EVT.GET_HISTORY_EVENTS");
		NIGetHistoryEventsProtocolHandler protocolHandler = new NIGetHistoryEventsProtocolHandler();
		execute(request, listener, protocolHandler);
	}

	/**
	 * Marks inbox entries read under the INBOX.MARK_READ function, with its own request and
	 * handler types. readEvent below uses the separate MARK_READ function and its own types, so
	 * the two methods cannot be swapped for each other.
	 */
	public void readEventInbox(NIInboxMarkReadRequest request,
			NIOnResponseListener listener) {
		request.getHeader().setfName("VW.EVT.INBOX.MARK_READ");
		NIInboxMardReadProtocolhandler protocolHandler = new NIInboxMardReadProtocolhandler();
		execute(request, listener, protocolHandler);
	}
	
	// vw.evt.mark_read
	
	public void readEvent(NIMarkReadRequest request,
			NIOnResponseListener listener) {
		request.getHeader().setfName("VW.EVT.MARK_READ");
		NIMardReadProtocolhandler protocolHandler = new NIMardReadProtocolhandler();
		execute(request, listener, protocolHandler);
	}

	/**
	 * Shared submission path for every public method. It does not read or change the header, so
	 * the function name must already be set when it is called. Any operation added to this class
	 * needs its own setfName call before reaching here.
	 */
	private void execute(NIJsonBaseRequest request,
			NIOnResponseListener listener,
			NIJsonBaseProtocolHandler protocolHandler) {
		// A new task is made for each call. The request, listener, handler and interceptor are all
		// attached before the task is handed to NIRequestExecutor, so the task is fully configured
		// when it is submitted.
		NIJsonAsyncTask task = new NIJsonAsyncTask();
		task.setRequest(request);
		task.setListener(listener);
		task.setProtocolHandler(protocolHandler);
		// The interceptor is fetched from the NIVWTspService singleton on each call rather than
		// stored here. Whatever interceptor that service holds at submission time is the one
		// attached to this task.
		task.addAsyncTaskInterceptor(NIVWTspService.getInstance()
				.getRequestInterceptor());
		// Hands the task off and returns nothing. Neither this method nor its callers give a
		// result, so success or failure can only reach the caller through the listener set above.
		NIRequestExecutor.execute(task);
	}

}
