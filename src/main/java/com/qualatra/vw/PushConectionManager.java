/*
 * Keeps a single push-connection manager that starts the message-link connector, logs in once the
 * connection is up, and turns each incoming push payload into in-app notifications. A received
 * NINotification is checked against the final-version flag. Its server time is then stored per
 * user in SharedPreferences. Nine builder methods copy its typed lists into dataList, keyed by
 * event code, and nine show methods walk those lists, resolve a sender name and icon, and pass
 * qualifying entries to VWBaseActivity.showNotification. setUserIdAndToken must be called before
 * beginPushConection, because the token is read when the connector starts and both values are read
 * when login runs. The context, the display flag and a temporary message list are static and
 * shared through static accessors, and the class can also post system notifications directly under
 * one fixed id.
 */
package com.qualatra.vw;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.qualatra.vw.activity.NotificationActivity;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.activity.service.ServiceMainActivity;
import com.qualatra.vw.bo.friends.Friend;
import com.qualatra.vw.bo.friends.FriendsManager;
import com.qualatra.vw.bo.notification.NotificationMessage;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.vo.NINaviEvent;
import com.qualatra.vw.business.messagelink.NIMessageLinkService;
import com.qualatra.vw.business.messagelink.listener.NILoginResponseListener;
import com.qualatra.vw.business.messagelink.listener.NILogoutResponseListener;
import com.qualatra.vw.business.messagelink.listener.NIReceiveMessageListener;
import com.qualatra.vw.business.messagelink.login.NILoginReqRequest;
import com.qualatra.vw.business.messagelink.login.NILoginReqResponse;
import com.qualatra.vw.business.messagelink.logout.NILogoutReqRequest;
import com.qualatra.vw.business.messagelink.logout.NILogoutRspResponse;
import com.qualatra.vw.business.messagelink.notify.NINotification;
import com.qualatra.vw.business.messagelink.notify.forwardpoi.NIForwardPoiNotification;
import com.qualatra.vw.business.messagelink.notify.handleevent.NIHandleEventNotification;
import com.qualatra.vw.business.messagelink.notify.mmfrequest.NIMmfRequestNotification;
import com.qualatra.vw.business.messagelink.notify.recrivesevent.NIReceivesEventNotification;
import com.qualatra.vw.common.AppInfo;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.core.util.NIBitmapUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Lazily created singleton. Instance state (user id, token, dataList, counters) lives on the one
 * object returned by getInstance, while the Context, the display flag and the temp list are
 * static.
 */
public class PushConectionManager {

	/**
	 * Log tag for notification handling; connection and login steps log under a separate literal
	 * tag instead.
	 */
	public static final String TAG = "Notification";

	/**
	 * SharedPreferences key holding the last server time in epoch milliseconds. saveLoginTime
	 * writes it and getLoginTime reads it.
	 */
	private static final String LAST_SERVER_TIME = "lastServerTime";

	/**
	 * Fixed id for the system notifications posted by send and createNotification, so each post
	 * replaces the previous one rather than adding another.
	 */
	public static final int NOTIFICATION_ID = 1;

	public static final String TYPE_NOTFICATION_REQUEST = "notficationType";

	/**
	 * String event codes. Nine of them serve as dataList keys, one per builder/show pair. The map
	 * holds raw lists, so the element type under each key is fixed only by which builder writes it
	 * and which show method reads it.
	 */
	public static final String EVENTCODE_MMF_REQUEST = "1000";

	public static final String EVENTCODE_MMF_RESPONSE = "1010";

	public static final String EVENTCODE_MMF_REJECT = "1011";

	public static final String EVENTCODE_MMF_ACCEPT = "1012";

	public static final String EVENTCODE_MMF_DELETE_REQUEST = "1020";

	public static final String EVENTCODE_FORWARD_POI = "1030";

	public static final String EVENTCODE_RECEIVE_EVENT = "1040";

	public static final String EVENTCODE_FORWARD_EVENT = "1050";

	public static final String EVENTCODE_ACCEPT_EVENT_BY_CREATOR_DELETE = "1060";
	public static final String EVENTCODE_UPDATING_EVENT = "1092";

	public static final String EVENTCODE_KICKED_BY_CREATOR = "1070";

	public static final String EVENTCODE_ACCEPT_BY_FRIEND = "1080";

	public static final String EVENTCODE_REJECTED_BY_FRIEND = "1090";

	/**
	 * User id sent in login requests. It also names the SharedPreferences file, so the stored
	 * server time is kept per user.
	 */
	private String userVWId;

	private Date lastLoginTime;

	/**
	 * Token passed to the connector at startup, to login and to logout; set through
	 * setUserIdAndToken.
	 */
	private String token;

	/**
	 * Static, so it outlives any instance and is shared by all callers. getInstance overwrites it
	 * with each non-null context, and the show methods cast it to VWBaseActivity.
	 */
	private static Context mContext;

	/**
	 * Singleton instance, created once under the lock in getInstance.
	 */
	private static PushConectionManager self;

	private String appId;

	private String key;

	/**
	 * Obtained once in the constructor from the context current at the first getInstance call.
	 * createNotification uses it, while send looks up its own manager.
	 */
	private NotificationManager notificationManager;

	// received notifications grouped by event code
	private HashMap<String, List> dataList = new HashMap<String, List>();

	/**
	 * Display flag set by hideNotification, showNotification and the setter; only read back
	 * through isShowNotification().
	 */
	private static boolean isShowNotification ;

	/**
	 * Per-category counters. Each builder first sets its counter to the incoming list size, then
	 * to the size of the list stored under its key. When a payload lacks that list, the builder
	 * returns early and the counter keeps the value from the previous payload.
	 */
	private int mmfRequestSize = 0;

	private int mmfResponseSize = 0;

	private int mmfRejectSize = 0;

	private int mmfAcceptSize = 0;

	private int mmfDelRequestSize = 0;
	
	private int forwardPoiSize = 0;
	
	private int receiveEventSize = 0;

	private int acceptEventSize = 0;

	private int rejectEventSize = 0;
	
	/**
	 * Buffer for NotificationMessage objects. It stays null until hideNotification or
	 * setTempNotificationList gives it a list, and addTempNotification drops messages while it is
	 * null.
	 */
	private static ArrayList<NotificationMessage> tempNotificationList;
	
	/**
	 * Turns the flag off and always starts a fresh empty buffer, discarding anything collected
	 * before.
	 */
	public static void hideNotification(){
		isShowNotification =false;
		tempNotificationList = new ArrayList<NotificationMessage>();
	}
	
	/**
	 * Turns the flag on and empties the buffer in place. The list object is kept, so later
	 * addTempNotification calls still succeed.
	 */
	public static void showNotification(){
		isShowNotification =true;
		if(tempNotificationList !=null){
			tempNotificationList.clear();
		}
	}
	
	/**
	 * Appends only while a buffer exists; with a null buffer the message is ignored without error.
	 */
	public static void addTempNotification(NotificationMessage message){
		if(tempNotificationList!=null){
			tempNotificationList.add(message);
		}
	}

	private static void init() {
		self = new PushConectionManager();
	}

	/**
	 * Synchronized so two threads cannot both see self as null and build two instances. Every
	 * non-null argument replaces the static context, even when the instance already exists; a null
	 * argument keeps the old one. The first call must supply a non-null context, because the
	 * constructor asks that context for the notification service.
	 */
	public static synchronized PushConectionManager getInstance(Context inContext) {
		if(inContext!=null){
			mContext = inContext;
		}
		if (self == null) {
			init();
		}
		return self;
	}

	/**
	 * Initialized when the instance is created, before the constructor body runs. Connector, login
	 * and logout all go through this one service object.
	 */
	private NIMessageLinkService tcpService = NIMessageLinkService
			.getInstance();

	/**
	 * Must run before beginPushConection: the token is captured when the connector starts, and
	 * login later reads both values. Only whether a token is set is logged, not its value.
	 */
	public void setUserIdAndToken(String inUserId, String inToken) {
		userVWId = inUserId;
		token = inToken;
		CommonUtils.println("tcpService userId " + userVWId);
		CommonUtils.println("tcpService token set: " + (token != null));
	}

	/**
	 * Private, so instances come only from getInstance. It reads the static mContext, which
	 * getInstance has already set.
	 */
	private PushConectionManager() {
		notificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Swaps in a new empty dataList, so a map obtained earlier from getDataList no longer reflects
	 * new payloads. It then starts the connector with the current token. Incoming payloads go to
	 * onReceiveEventNotification, and login is sent only from the connected callback, so the login
	 * request follows the link coming up.
	 */
	public void beginPushConection() {
		Log.d("ConnectionManager", "beginPushConection ");
		dataList = new HashMap<String, List>();
		tcpService.startConnector(mContext, token,new NIReceiveMessageListener(){

			@Override
			public void onReceiveMessage(NINotification notification) {
				onReceiveEventNotification(notification);
			}

			@Override
			public void onConnectedInstalled() {
				login();
			}

		});
	}
	
	/**
	 * All builders share one pattern. They return on a null payload or a null list; otherwise they
	 * store the list under their event code, or append it to a non-null list already stored there.
	 * Because onReceiveEventNotification empties dataList first, the key is normally absent and
	 * the incoming list object itself is stored. Example: 3 requests arrive with the key absent,
	 * so the list is put and mmfRequestSize ends at 3; had 2 already been stored, addAll would
	 * make it 5.
	 */
	private void buildMMFRequestData(NINotification eventNotification){
		if (eventNotification == null) {
			return;
		}
		List<NIMmfRequestNotification> mmfReqNotificationList = eventNotification
				.getMmfRequestNotificationList();
		if (mmfReqNotificationList == null) {
			return;
		}
		mmfRequestSize = mmfReqNotificationList.size();
		Log.d(TAG, " buildMMFRequestData start mmfRequestSize--->>>>>>>>>>>>"
				+ mmfRequestSize);
		// A key mapped to null is left as it is: nothing is stored and the counter keeps the
		// incoming size.
		if (dataList != null && dataList.size() > 0) {
			if (dataList.containsKey(EVENTCODE_MMF_REQUEST)) {
				List<NIMmfRequestNotification> list = dataList
						.get(EVENTCODE_MMF_REQUEST);
				if (list != null) {
					list.addAll(mmfReqNotificationList);
					dataList.put(EVENTCODE_MMF_REQUEST, list);
				}
			} else {
				dataList.put(EVENTCODE_MMF_REQUEST, mmfReqNotificationList);
			}
		} else {
			if (dataList != null) {
				dataList.put(EVENTCODE_MMF_REQUEST, mmfReqNotificationList);
			}
		}
		// Re-reads the stored list so the counter includes any appended entries, not just this
		// payload's.
		if (dataList != null && dataList.size() > 0
				&& dataList.containsKey(EVENTCODE_MMF_REQUEST)
				&& dataList.get(EVENTCODE_MMF_REQUEST) != null) {
			mmfRequestSize = dataList.get(EVENTCODE_MMF_REQUEST).size();
		}
		Log.d(TAG, " buildMMFRequestData end mmfRequestSize--->>>>>>>>>>>>"
				+ mmfRequestSize);
	}

	/**
	 * Same pattern as buildMMFRequestData, for the response list under EVENTCODE_MMF_RESPONSE;
	 * these entries reuse the request notification type.
	 */
	private void buildMMFResponseData(NINotification eventNotification){
		if (eventNotification == null) {
			return;
		}
		List<NIMmfRequestNotification> mmfResponseList = eventNotification
				.getMmfResponseNotificationList();
		if (mmfResponseList == null) {
			return;
		}
		mmfResponseSize = mmfResponseList.size();
		Log.d(TAG, " buildMMFResponseData start mmfResponseSize--->>>>>>>>>>>>"
				+ mmfResponseSize);
		if (dataList != null && dataList.size() > 0) {
			if (dataList.containsKey(EVENTCODE_MMF_RESPONSE)) {
				List<NIMmfRequestNotification> list = dataList
						.get(EVENTCODE_MMF_RESPONSE);
				if (list != null) {
					list.addAll(mmfResponseList);
					dataList.put(EVENTCODE_MMF_RESPONSE, list);
				}
			} else {
				dataList.put(EVENTCODE_MMF_RESPONSE, mmfResponseList);
			}
		} else {
			if (dataList != null) {
				dataList.put(EVENTCODE_MMF_RESPONSE, mmfResponseList);
			}
		}
		if (dataList != null && dataList.size() > 0
				&& dataList.containsKey(EVENTCODE_MMF_RESPONSE)
				&& dataList.get(EVENTCODE_MMF_RESPONSE) != null) {
			mmfResponseSize = dataList.get(EVENTCODE_MMF_RESPONSE).size();
		}
		Log.d(TAG, " buildMMFResponseData end mmfResponseSize--->>>>>>>>>>>>"
				+ mmfResponseSize);
	}

	/**
	 * Stores the reject list under EVENTCODE_MMF_REJECT and updates mmfRejectSize by the shared
	 * pattern.
	 */
	private void buildMMFRejectData(NINotification eventNotification){
		if (eventNotification == null) {
			return;
		}
		List<NIMmfRequestNotification> mmfRejectList = eventNotification
				.getMmfRejectNotificationList();
		if (mmfRejectList == null) {
			return;
		}
		mmfRejectSize = mmfRejectList.size();
		Log.d(TAG, " buildMMFResponseData start reject 1011--->>>>>>>>>>>>"
				+ mmfRejectSize);
		if (dataList != null && dataList.size() > 0) {
			if (dataList.containsKey(EVENTCODE_MMF_REJECT)) {
				List<NIMmfRequestNotification> list = dataList
						.get(EVENTCODE_MMF_REJECT);
				if (list != null) {
					list.addAll(mmfRejectList);
					dataList.put(EVENTCODE_MMF_REJECT, list);
				}
			} else {
				dataList.put(EVENTCODE_MMF_REJECT, mmfRejectList);
			}
		} else {
			if (dataList != null) {
				dataList.put(EVENTCODE_MMF_REJECT, mmfRejectList);
			}
		}
		if (dataList != null && dataList.size() > 0
				&& dataList.containsKey(EVENTCODE_MMF_REJECT)
				&& dataList.get(EVENTCODE_MMF_REJECT) != null) {
			mmfRejectSize = dataList.get(EVENTCODE_MMF_REJECT).size();
		}
		Log.d(TAG, " buildMMFResponseData end reject 1011--->>>>>>>>>>>>"
				+ mmfRejectSize);
	}

	/**
	 * Stores the accept list under EVENTCODE_MMF_ACCEPT and updates mmfAcceptSize the same way.
	 */
	private void buildMMFAcceptData(NINotification eventNotification){
		if (eventNotification == null) {
			return;
		}
		List<NIMmfRequestNotification> mmfAcceptList = eventNotification
				.getMmfAcceptNotificationList();
		if (mmfAcceptList == null) {
			return;
		}
		mmfAcceptSize = mmfAcceptList.size();
		Log.d(TAG, " buildMMFResponseData start reject 1012--->>>>>>>>>>>>"
				+ mmfAcceptSize);
		if (dataList != null && dataList.size() > 0) {
			if (dataList.containsKey(EVENTCODE_MMF_ACCEPT)) {
				List<NIMmfRequestNotification> list = dataList
						.get(EVENTCODE_MMF_ACCEPT);
				if (list != null) {
					list.addAll(mmfAcceptList);
					dataList.put(EVENTCODE_MMF_ACCEPT, list);
				}
			} else {
				dataList.put(EVENTCODE_MMF_ACCEPT, mmfAcceptList);
			}
		} else {
			if (dataList != null) {
				dataList.put(EVENTCODE_MMF_ACCEPT, mmfAcceptList);
			}
		}
		if (dataList != null && dataList.size() > 0
				&& dataList.containsKey(EVENTCODE_MMF_ACCEPT)
				&& dataList.get(EVENTCODE_MMF_ACCEPT) != null) {
			mmfAcceptSize = dataList.get(EVENTCODE_MMF_ACCEPT).size();
		}
		Log.d(TAG, " buildMMFResponseData end reject 1012--->>>>>>>>>>>>"
				+ mmfAcceptSize);
	}

	/**
	 * Stores the delete list under EVENTCODE_MMF_DELETE_REQUEST. Unlike most builders, it logs
	 * nothing.
	 */
	private void buildMMFDelRequestData(NINotification eventNotification){
		if (eventNotification == null) {
			return;
		}
		List<NIMmfRequestNotification> mmfDelNotificationList = eventNotification
				.getMmfDeleteNotificationList();
		if (mmfDelNotificationList == null) {
			return;
		}
		mmfDelRequestSize = mmfDelNotificationList.size();
		if (dataList != null && dataList.size() > 0) {
			if (dataList.containsKey(EVENTCODE_MMF_DELETE_REQUEST)) {
				List<NIMmfRequestNotification> list = dataList
						.get(EVENTCODE_MMF_DELETE_REQUEST);
				if (list != null) {
					list.addAll(mmfDelNotificationList);
					dataList.put(EVENTCODE_MMF_DELETE_REQUEST, list);
				}
			} else {
				dataList.put(EVENTCODE_MMF_DELETE_REQUEST,
						mmfDelNotificationList);
			}
		} else {
			if (dataList != null) {
				dataList.put(EVENTCODE_MMF_DELETE_REQUEST,
						mmfDelNotificationList);
			}
		}
		if (dataList != null && dataList != null
				&& dataList.containsKey(EVENTCODE_MMF_DELETE_REQUEST)
				&& dataList.get(EVENTCODE_MMF_DELETE_REQUEST) != null) {
			mmfDelRequestSize = dataList.get(EVENTCODE_MMF_DELETE_REQUEST)
					.size();
		}	
	}
	/**
	 * Stores forwarded POI notifications under EVENTCODE_FORWARD_POI. The list holds
	 * NIForwardPoiNotification objects, which showForwardPoiMessage reads back.
	 */
	private void buildForwardPoiData(NINotification eventNotification){
		if (eventNotification == null) {
			return;
		}
		List<NIForwardPoiNotification> forwordPoiList = eventNotification.getForwardPoiNotificationList();
		if (forwordPoiList == null) {
			return;
		}
		forwardPoiSize = forwordPoiList.size();
		if (dataList != null && dataList.size() > 0) {
			if (dataList.containsKey(EVENTCODE_FORWARD_POI)) {
				List<NIForwardPoiNotification> list = dataList
						.get(EVENTCODE_FORWARD_POI);
				if (list != null) {
					list.addAll(forwordPoiList);
					dataList.put(EVENTCODE_FORWARD_POI, list);
				}
			} else {
				dataList.put(EVENTCODE_FORWARD_POI,forwordPoiList);
			}
		} else {
			if (dataList != null) {
				dataList.put(EVENTCODE_FORWARD_POI,forwordPoiList);
			}
		}
		if (dataList != null && dataList != null
				&& dataList.containsKey(EVENTCODE_FORWARD_POI)
				&& dataList.get(EVENTCODE_FORWARD_POI) != null) {
			forwardPoiSize = dataList.get(EVENTCODE_FORWARD_POI).size();
		}	
	}
	/**
	 * Stores received event invitations under EVENTCODE_RECEIVE_EVENT. Entries are filtered by
	 * event type only later, in showReceiveEventMessage, so receiveEventSize counts all of them.
	 */
	private void buildReceiveEventData(NINotification eventNotification){
		if (eventNotification == null) {
			return;
		}
		List<NIReceivesEventNotification> receiveEventList = eventNotification.getReceivesEventInvitationNotificationList();
		if (receiveEventList == null) {
			return;
		}
		receiveEventSize = receiveEventList.size();
		Log.d(TAG, " buildReceiveEventData start receiveEventSize--->>>>>>>>>>>>"
				+ receiveEventSize);
		if (dataList != null && dataList.size() > 0) {
			if (dataList.containsKey(EVENTCODE_RECEIVE_EVENT)) {
				List<NIReceivesEventNotification> list = dataList
						.get(EVENTCODE_RECEIVE_EVENT);
				if (list != null) {
					list.addAll(receiveEventList);
					dataList.put(EVENTCODE_RECEIVE_EVENT, list);
				}
			} else {
				dataList.put(EVENTCODE_RECEIVE_EVENT, receiveEventList);
			}
		} else {
			if (dataList != null) {
				dataList.put(EVENTCODE_RECEIVE_EVENT, receiveEventList);
			}
		}
		if (dataList != null && dataList.size() > 0
				&& dataList.containsKey(EVENTCODE_RECEIVE_EVENT)
				&& dataList.get(EVENTCODE_RECEIVE_EVENT) != null) {
			receiveEventSize = dataList.get(EVENTCODE_RECEIVE_EVENT).size();
		}
		Log.d(TAG, " buildReceiveEventData end receiveEventSize--->>>>>>>>>>>>"
				+ receiveEventSize);
	}

	/**
	 * The accepted-created-event list goes under EVENTCODE_ACCEPT_BY_FRIEND, the key
	 * showAcceptEventMessage reads.
	 */
	private void buildAcceptEventData(NINotification eventNotification){
		if (eventNotification == null) {
			return;
		}
		List<NIHandleEventNotification> acceptEventList = eventNotification.getAcceptedCreatedEventNotificationList();
		if (acceptEventList == null) {
			return;
		}
		acceptEventSize = acceptEventList.size();
		Log.d(TAG, " buildAcceptEventData start acceptEventSize--->>>>>>>>>>>>"
				+ acceptEventSize);
		if (dataList != null && dataList.size() > 0) {
			if (dataList.containsKey(EVENTCODE_ACCEPT_BY_FRIEND)) {
				List<NIHandleEventNotification> list = dataList
						.get(EVENTCODE_ACCEPT_BY_FRIEND);
				if (list != null) {
					list.addAll(acceptEventList);
					dataList.put(EVENTCODE_ACCEPT_BY_FRIEND, list);
				}
			} else {
				dataList.put(EVENTCODE_ACCEPT_BY_FRIEND, acceptEventList);
			}
		} else {
			if (dataList != null) {
				dataList.put(EVENTCODE_ACCEPT_BY_FRIEND, acceptEventList);
			}
		}
		if (dataList != null && dataList.size() > 0
				&& dataList.containsKey(EVENTCODE_ACCEPT_BY_FRIEND)
				&& dataList.get(EVENTCODE_ACCEPT_BY_FRIEND) != null) {
			acceptEventSize = dataList.get(EVENTCODE_ACCEPT_BY_FRIEND).size();
		}
		Log.d(TAG, " buildAcceptEventData end acceptEventSize--->>>>>>>>>>>>"
				+ acceptEventSize);
	}

	/**
	 * The rejected-created-event list goes under EVENTCODE_REJECTED_BY_FRIEND, the key
	 * showRejectEventMessage reads.
	 */
	private void buildRejectEventData(NINotification eventNotification){
		if (eventNotification == null) {
			return;
		}
		List<NIHandleEventNotification> rejectEventList = eventNotification.getRejectedCreatedEventNotificationList();
		if (rejectEventList == null) {
			return;
		}
		rejectEventSize = rejectEventList.size();
		Log.d(TAG, " buildRejectEventData start rejectEventSize--->>>>>>>>>>>>"
				+ rejectEventSize);
		if (dataList != null && dataList.size() > 0) {
			if (dataList.containsKey(EVENTCODE_REJECTED_BY_FRIEND)) {
				List<NIHandleEventNotification> list = dataList.get(EVENTCODE_REJECTED_BY_FRIEND);
				if (list != null) {
					list.addAll(rejectEventList);
					dataList.put(EVENTCODE_REJECTED_BY_FRIEND, list);
				}
			} else {
				dataList.put(EVENTCODE_REJECTED_BY_FRIEND, rejectEventList);
			}
		} else {
			if (dataList != null) {
				dataList.put(EVENTCODE_REJECTED_BY_FRIEND, rejectEventList);
			}
		}
		if (dataList != null && dataList.size() > 0
				&& dataList.containsKey(EVENTCODE_REJECTED_BY_FRIEND)
				&& dataList.get(EVENTCODE_REJECTED_BY_FRIEND) != null) {
			rejectEventSize = dataList.get(EVENTCODE_REJECTED_BY_FRIEND).size();
		}
		Log.d(TAG, " buildRejectEventData end rejectEventSize--->>>>>>>>>>>>"
				+ rejectEventSize);
	}
	

	/**
	 * Entry point for every pushed payload. Nothing is stored or shown unless the build is final,
	 * and a null payload is ignored. Order matters: dataList is emptied so the previous payload's
	 * entries are not shown again, FriendsManager gets the context before any name or photo
	 * lookup, and all builders run before any show method reads the map.
	 */
	private void onReceiveEventNotification(NINotification eventNotification) {
		// 判断当前发布版本是否是最终版本，true为最终版本，假为测试版本
		boolean isVersionFinal = AppInfo.isVersionFinal();
		if(!isVersionFinal){
			return;
		}
		if (eventNotification == null) {
			return;
		}
		Log.d(TAG, " onReceiveEventNotification --->>>>>>>>>>>>");
		// 推送消息时更新login时间
		saveLoginTime(eventNotification.getServerTime());
		if (dataList != null && dataList.size() > 0) {
			dataList.clear();
		}
		// Runs on every payload, so FriendsManager works with whatever context is current at that
		// moment, which getInstance or setmContext may have replaced.
		FriendsManager.getInstance().setContext(mContext);

		buildMMFRequestData(eventNotification);
		buildMMFResponseData(eventNotification);
		buildMMFRejectData(eventNotification);
		buildMMFAcceptData(eventNotification);
		buildMMFDelRequestData(eventNotification);
		buildForwardPoiData(eventNotification);
		buildReceiveEventData(eventNotification);
		buildAcceptEventData(eventNotification);
		buildRejectEventData(eventNotification);

		// Show methods run in the same category order as the builders, so MMF requests are raised
		// first and rejected events last.
		showMMFRequestMessage();
		showMMFResponseMessage();
		showMMFRejectMessage();
		showMMFAcceptMessage();
		showMMFDelRequestMessage();
		showForwardPoiMessage();
		showReceiveEventMessage();
		showAcceptEventMessage();
		showRejectEventMessage();

	}

	/**
	 * The sender name for each non-null request is resolved in three steps: the friend-list name
	 * for requestUserId, then the request's own user name, then the default name string. The icon
	 * is that friend's photo when the friend is known. Type 3 and category 1 are passed with a
	 * fresh MMF_ id. An entry without event data still reaches the display call, with empty
	 * content and no icon.
	 */
	private void showMMFRequestMessage() {
		if (dataList != null && dataList.size() > 0
				&& dataList.containsKey(EVENTCODE_MMF_REQUEST)) {
			List<NIMmfRequestNotification> mmfReqList = dataList
					.get(EVENTCODE_MMF_REQUEST);
			if (mmfReqList != null && mmfReqList.size() > 0) {
				for (int i = 0; i < mmfReqList.size(); i++) {
					NIMmfRequestNotification mmfReq = mmfReqList.get(i);
					if (mmfReq != null) {
						String friendName = "";
						int type = 3;
						String content = "";
						Bitmap icon = null;
						String mmfType = null;
						if (mmfReq.getEventData() != null) {
							mmfType = mmfReq.getEventData().getType();
							String requestUserId = mmfReq.getEventData()
									.getRequestUserId();
							Friend friend = FriendsManager.getInstance()
									.getFriendById(requestUserId);
							friendName = FriendsManager.getInstance()
									.getFriendName(requestUserId);
							if (friend != null) {
								icon = friend.getPhoto();
							}

							Log.d(TAG, " i: " + i
									+ " a showMMFRequestMessage friendName: "
									+ friendName + " requestUserId:"
									+ requestUserId);
							if (TextUtils.isEmpty(friendName)) {
								friendName = mmfReq.getEventData()
										.getRequestUserName();
							}

							Log.d(TAG, " i: " + i
									+ " b showMMFRequestMessage friendName: "
									+ friendName);

							if (TextUtils.isEmpty(friendName)) {
								friendName = mContext.getResources().getString(
										R.string.app_friend_default_name);
							}

							Log.d(TAG, " i: " + i
									+ " c showMMFRequestMessage friendName: "
									+ friendName);

							// mmfType selects the message: "0" and "1" pick two different strings,
							// both formatted with the friend name. Any other value leaves content
							// empty, and the notification is still shown.
							if ("0".equals(mmfType)) {
								content = mContext
										.getResources()
										.getString(
												R.string.notification_content_1000_mmh_info,
												friendName);
							} else if ("1".equals(mmfType)) {
								content = mContext
										.getResources()
										.getString(
												R.string.notification_content_1000_mmf_info,
												friendName);
							}
						}
						Intent intent = new Intent();
						String mmfId = CommonUtils.getUUID("MMF_");
						Log.d(TAG, " i: " + i + " showMMFRequestMessage ");
						// Shown only when the context is a VWBaseActivity; otherwise the entry is
						// skipped without error. The title formats the overall notification string
						// with the MMF label.
						if (mContext != null
								&& mContext instanceof VWBaseActivity) {
							String mmf = mContext.getResources().getString(
									R.string.txt_cnt_main_79);

							String title = mContext
									.getResources()
									.getString(
											R.string.txt_slideinnotification_overall_1334,
											mmf);
							((VWBaseActivity) mContext).showNotification(mmfId,
									type, title, content, 1, icon, intent);
						}
					}
				}
			}
		}
	}

	/**
	 * Response entries raise a notification only when responseState is "1" or "2". Any other state
	 * leaves type at -1, which the guard below uses to skip the entry. The sender id is read
	 * through getRequestUserId.
	 */
	private void showMMFResponseMessage() {
		if (dataList != null && dataList.size() > 0 && mContext != null
				&& dataList.containsKey(EVENTCODE_MMF_RESPONSE)) {
			List<NIMmfRequestNotification> mmfResList = dataList
					.get(EVENTCODE_MMF_RESPONSE);
			if (mmfResList != null && mmfResList.size() > 0) {
				for (int i = 0; i < mmfResList.size(); i++) {
					NIMmfRequestNotification mmfRes = mmfResList.get(i);
					if (mmfRes != null && mmfRes.getEventData() != null) {
						String mmfType = mmfRes.getEventData().getType();
						String responseUserId = mmfRes.getEventData()
								.getRequestUserId();
						String responseState = mmfRes.getEventData()
								.getResponseState();
						int type = -1;
						String content = "";
						Friend friend = FriendsManager.getInstance()
								.getFriendById(responseUserId);
						Bitmap icon = null;
						if (friend != null) {
							icon = friend.getPhoto();
						}
						String receiverName = FriendsManager.getInstance()
								.getFriendName(responseUserId);

						if (TextUtils.isEmpty(receiverName)) {
							receiverName = mmfRes.getEventData()
									.getReceiveUserName();
						}

						if (TextUtils.isEmpty(receiverName)) {
							receiverName = mContext.getResources().getString(
									R.string.app_friend_default_name);
						}

						if ("0".equals(mmfType)) {

						} else if ("1".equals(mmfType)) {

						}
						// response state "1" = accepted, "2" = rejected
						if ("1".equals(responseState)) {
							// Same type and content as showMMFAcceptMessage, so a response with
							// state "1" looks identical to an accept entry.
							type = 4;

							content = mContext
									.getResources()
									.getString(R.string.notification_content_1012_info);
						} else if ("2".equals(responseState)) {
							// Same type 5 and content string as showMMFRejectMessage.
							type = 5;
							content = mContext
									.getResources()
									.getString(R.string.notification_content_1011_info);
						}
						Intent intent = new Intent();
						String mmfId = CommonUtils.getUUID("MMF_");
						Log.d(TAG, " i: " + i + " showMMFResponseMessage ");
						if (mContext != null
								&& mContext instanceof VWBaseActivity
								&& type != -1) {
							String mmf = mContext.getResources().getString(
									R.string.txt_cnt_main_79);

							String title = mContext
									.getResources()
									.getString(
											R.string.txt_slideinnotification_overall_1334,
											mmf);
							((VWBaseActivity) mContext).showNotification(mmfId,
									type, title, content, 1, icon, intent);
						}
					}
				}
			}
		}
	}

	/**
	 * Every non-null reject entry with event data gets type 5 and the fixed 1011 content string,
	 * with no name formatted into it. The icon still comes from the friend's photo when the friend
	 * is known.
	 */
	private void showMMFRejectMessage() {
		if (dataList != null && dataList.size() > 0 && mContext != null
				&& dataList.containsKey(EVENTCODE_MMF_REJECT)) {
			List<NIMmfRequestNotification> mmfResList = dataList
					.get(EVENTCODE_MMF_REJECT);
			if (mmfResList != null && mmfResList.size() > 0) {
				for (int i = 0; i < mmfResList.size(); i++) {
					NIMmfRequestNotification mmfRes = mmfResList.get(i);
					if (mmfRes != null && mmfRes.getEventData() != null) {
						String responseUserId = mmfRes.getEventData()
								.getRequestUserId();
						Friend friend = FriendsManager.getInstance()
								.getFriendById(responseUserId);
						Bitmap icon = null;
						if (friend != null) {
							icon = friend.getPhoto();
						}
						String receiverName = FriendsManager.getInstance()
								.getFriendName(responseUserId);

						if (TextUtils.isEmpty(receiverName)) {
							receiverName = mmfRes.getEventData()
									.getReceiveUserName();
						}

						if (TextUtils.isEmpty(receiverName)) {
							receiverName = mContext.getResources().getString(
									R.string.app_friend_default_name);
						}
						int type = 5;

						String content = mContext.getResources().getString(
								R.string.notification_content_1011_info);
						Intent intent = new Intent();
						String mmfId = CommonUtils.getUUID("MMF_");
						Log.d(TAG, " i: " + i + " showMMFResponseMessage ");
						if (mContext != null
								&& mContext instanceof VWBaseActivity
								&& type != -1) {
							String mmf = mContext.getResources().getString(
									R.string.txt_cnt_main_79);
							String title = mContext
									.getResources()
									.getString(
											R.string.txt_slideinnotification_overall_1334,
											mmf);
							((VWBaseActivity) mContext).showNotification(mmfId,
									type, title, content, 1, icon, intent);

						}
					}
				}
			}
		}
	}

	/**
	 * Counterpart of showMMFRejectMessage for EVENTCODE_MMF_ACCEPT, using type 4 and the fixed
	 * 1012 content string.
	 */
	private void showMMFAcceptMessage() {
		if (dataList != null && dataList.size() > 0 && mContext != null
				&& dataList.containsKey(EVENTCODE_MMF_ACCEPT)) {
			List<NIMmfRequestNotification> mmfResList = dataList
					.get(EVENTCODE_MMF_ACCEPT);
			if (mmfResList != null && mmfResList.size() > 0) {
				for (int i = 0; i < mmfResList.size(); i++) {
					NIMmfRequestNotification mmfRes = mmfResList.get(i);
					if (mmfRes != null && mmfRes.getEventData() != null) {
						String responseUserId = mmfRes.getEventData()
								.getRequestUserId();
						Friend friend = FriendsManager.getInstance()
								.getFriendById(responseUserId);
						Bitmap icon = null;
						if (friend != null) {
							icon = friend.getPhoto();
						}
						String receiverName = FriendsManager.getInstance()
								.getFriendName(responseUserId);

						if (TextUtils.isEmpty(receiverName)) {
							receiverName = mmfRes.getEventData()
									.getReceiveUserName();
						}

						if (TextUtils.isEmpty(receiverName)) {
							receiverName = mContext.getResources().getString(
									R.string.app_friend_default_name);
						}
						int type = 4;

						String content = mContext.getResources().getString(
								R.string.notification_content_1012_info);
						Intent intent = new Intent();
						String mmfId = CommonUtils.getUUID("MMF_");
						Log.d(TAG, " i: " + i + " showMMFAcceptMessage ");
						if (mContext != null
								&& mContext instanceof VWBaseActivity
								&& type != -1) {
							String mmf = mContext.getResources().getString(
									R.string.txt_cnt_main_79);
							String title = mContext
									.getResources()
									.getString(
											R.string.txt_slideinnotification_overall_1334,
											mmf);
							((VWBaseActivity) mContext).showNotification(mmfId,
									type, title, content, 1, icon, intent);
						}
					}
				}
			}
		}
	}

	/**
	 * Delete notices use type 6. The name fallback uses the request user name from the event data,
	 * and mmfType "0" or "1" chooses between two formatted strings; any other value leaves content
	 * empty.
	 */
	private void showMMFDelRequestMessage() {
		if (dataList != null && dataList.size() > 0 && mContext != null
				&& dataList.containsKey(EVENTCODE_MMF_DELETE_REQUEST)) {
			List<NIMmfRequestNotification> mmfResList = dataList
					.get(EVENTCODE_MMF_DELETE_REQUEST);
			if (mmfResList != null && mmfResList.size() > 0) {
				for (int i = 0; i < mmfResList.size(); i++) {
					NIMmfRequestNotification mmfRes = mmfResList.get(i);
					if (mmfRes != null && mmfRes.getEventData() != null) {
						String mmfType = mmfRes.getEventData().getType();
						String responseUserId = mmfRes.getEventData()
								.getRequestUserId();

						String content = "";
						Friend friend = FriendsManager.getInstance()
								.getFriendById(responseUserId);
						Bitmap icon = null;
						if (friend != null) {
							icon = friend.getPhoto();
						}
						String requestUserName = FriendsManager.getInstance()
								.getFriendName(responseUserId);
						if (TextUtils.isEmpty(requestUserName)) {
							requestUserName = mmfRes.getEventData()
									.getRequestUserName();
						}
						if (TextUtils.isEmpty(requestUserName)) {
							requestUserName = mContext.getResources()
									.getString(R.string.app_friend_default_name);
						}

						int type = 6;

						if ("0".equals(mmfType)) {
							content = mContext
									.getResources()
									.getString(
											R.string.notification_content_1020_mmh_info,
											requestUserName);
						} else if ("1".equals(mmfType)) {
							content = mContext
									.getResources()
									.getString(
											R.string.notification_content_1020_mmf_info,
											requestUserName);
						}
						Intent intent = new Intent();
						String mmfId = CommonUtils.getUUID("MMF_");
						Log.d(TAG, " i: " + i
								+ " showMMFResponseMessage mmfType: " + mmfType);
						if (mContext != null
								&& mContext instanceof VWBaseActivity) {
							String mmf = mContext.getResources().getString(
									R.string.txt_cnt_main_79);
							String title = mContext
									.getResources()
									.getString(
											R.string.txt_slideinnotification_overall_1334,
											mmf);
							((VWBaseActivity) mContext).showNotification(mmfId,
									type, title, content, 1, icon, intent);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Forwarded POIs use type 7 and category 3, with a ForwardPoi_ id and a title that takes no
	 * format argument. The name comes from getFriendName, but the icon comes from getDBFriendById,
	 * a different FriendsManager lookup from the one the MMF methods use. There is no instanceof
	 * check before the cast, so this path relies on mContext being a VWBaseActivity; any other
	 * Context type throws ClassCastException.
	 */
	private void showForwardPoiMessage(){
		if (dataList != null && dataList.size() > 0 && mContext != null
				&& dataList.containsKey(EVENTCODE_FORWARD_POI)) {
			List<NIForwardPoiNotification> eventNotiList = dataList
					.get(EVENTCODE_FORWARD_POI);
			if (eventNotiList != null && eventNotiList.size() > 0) {
				int size = eventNotiList.size();
				for (int i = 0; i < size; i++) {
					NIForwardPoiNotification poiNoti = eventNotiList.get(i);
					if (poiNoti != null && poiNoti.getEventData() != null) {
						String shareUserId = poiNoti.getEventData()
								.getShareUserId();
						
						String shareUserName = FriendsManager.getInstance()
								.getFriendName(shareUserId);
						if (TextUtils.isEmpty(shareUserName)) {
							shareUserName = poiNoti.getEventData()
									.getShareUserName();
						}
						if (TextUtils.isEmpty(shareUserName)) {
							shareUserName = mContext.getResources().getString(
									R.string.app_friend_default_name);
						}
						
						Bitmap icon = null;
						Friend friend  = FriendsManager.getInstance().getDBFriendById(shareUserId);
						if(friend!=null){
							icon  = friend.getPhoto();
						}
						
						String content = mContext.getResources().getString(
								R.string.notification_content_1030_info,
								shareUserName);
						Intent intent = new Intent();
						String fId = CommonUtils.getUUID("ForwardPoi_");
						int type = 7;
						String title = mContext.getResources().getString(
								R.string.notification_forward_poi_info);
						((VWBaseActivity) mContext).showNotification(fId, type,
								title, content, 3, icon, intent);
					}
				}
			}
		}
	}
	
	/**
	 * Invitations need non-null event data and a non-null event. The icon is decoded from the
	 * event's Base64 image rather than taken from a friend photo. The name falls back from the
	 * friend list, to the request user name, to the default string. Type 3, category 2 and an
	 * EVENT_ id are used, with the same unchecked cast as showForwardPoiMessage.
	 */
	private void showReceiveEventMessage() {
		if (dataList != null && dataList.size() > 0 && mContext != null
				&& dataList.containsKey(EVENTCODE_RECEIVE_EVENT)) {
			List<NIReceivesEventNotification> eventNotiList = dataList
					.get(EVENTCODE_RECEIVE_EVENT);
			if (eventNotiList != null && eventNotiList.size() > 0) {
				for (int i = 0; i < eventNotiList.size(); i++) {
					NIReceivesEventNotification eventNoti = eventNotiList
							.get(i);
					if (eventNoti != null && eventNoti.getEventData() != null
							&& eventNoti.getEventData().getEvnet() != null) {
						NINaviEvent event = eventNoti.getEventData().getEvnet();
						String eventType = event.getEventType();
						// only event type "2" produces a notification
						if ("2".equals(eventType)) {
							String eventInfo = mContext.getResources()
									.getString(R.string.txt_cnt_main_78);
							String mmfId = CommonUtils.getUUID("EVENT_");
							int type = 3;

							String title = mContext
									.getResources()
									.getString(
											R.string.txt_slideinnotification_overall_1334,
											eventInfo);
							MainMenuActivity.getAppUserName();

							// creatorUserId is only logged; the displayed name comes from
							// requestUserId.
							String creatorUserId = event.getCreator();

							Bitmap icon = null;
							String image = event.getEventImg();
							if (image != null) {
								icon = NIBitmapUtils.base64ToImage(image);
							}
			
							String requestUserId = eventNoti.getEventData()
									.getRequestUserId();
			
							String friendName = FriendsManager.getInstance()
									.getFriendName(requestUserId);
							if (TextUtils.isEmpty(friendName)) {
								friendName = eventNoti.getEventData()
										.getRequestUserName();
							}
							if (TextUtils.isEmpty(friendName)) {
								friendName = mContext.getResources().getString(
										R.string.app_friend_default_name);
							}
							Log.d(TAG, " i: " + i
									+ " showReceiveEventMessage "
									+ "creatorUserId " + creatorUserId
									+ " requestUserId:" + requestUserId);
							String content = mContext
									.getResources()
									.getString(
											R.string.notification_content_1040_info,
											friendName);
							Intent intent = new Intent();
							((VWBaseActivity) mContext).showNotification(mmfId,
									type, title, content, 2, icon, intent);
						}
					}
				}

			}
		}
	}

	/**
	 * Accepted events take the name from the friend id in the event data, falling back to the
	 * event data's own friend name and then to the default string. Each uses type 4, category 2,
	 * the event image as icon and the 1080 content string.
	 */
	private void showAcceptEventMessage() {
		if (mContext != null && dataList != null && dataList.size() > 0
				&& dataList.containsKey(EVENTCODE_ACCEPT_BY_FRIEND)) {
			List<NIHandleEventNotification> acceptEventList = dataList
					.get(EVENTCODE_ACCEPT_BY_FRIEND);
			if (acceptEventList != null && acceptEventList.size() > 0) {
				for (int i = 0; i < acceptEventList.size(); i++) {
					NIHandleEventNotification acceptEvent = acceptEventList
							.get(i);
					if (acceptEvent != null
							&& acceptEvent.getEventData() != null
							&& acceptEvent.getEventData().getEvnet() != null) {
						String eventInfo = mContext.getResources().getString(
								R.string.txt_cnt_main_78);
						String mmfId = CommonUtils.getUUID("EVENT_");
						int type = 4;

						String title = mContext
								.getResources()
								.getString(
										R.string.txt_slideinnotification_overall_1334,
										eventInfo);

						String friendId = acceptEvent.getEventData()
								.getFriendId();
			
						Bitmap icon = null;
						String image = acceptEvent.getEventData().getEvnet()
								.getEventImg();
						if (image != null) {
							icon = NIBitmapUtils.base64ToImage(image);
						}

						String friendName = FriendsManager.getInstance()
								.getFriendName(friendId);
						if (TextUtils.isEmpty(friendName)) {
							friendName = acceptEvent.getEventData()
									.getFriendName();
						}
						if (TextUtils.isEmpty(friendName)) {
							friendName = mContext.getResources().getString(
									R.string.app_friend_default_name);
						}
						Log.d(TAG, " i: " + i + " showAcceptEventMessage ");
						String content = mContext
								.getResources()
								.getString(
										R.string.notification_content_1080_info,
										friendName);
						Intent intent = new Intent();
						((VWBaseActivity) mContext).showNotification(mmfId,
								type, title, content, 2, icon, intent);
					}
				}
			}
		}
	}

	/**
	 * Same flow as showAcceptEventMessage, with type 5 and the 1090 content string. The friend
	 * name is looked up before the image is decoded, which does not change the result.
	 */
	private void showRejectEventMessage() {
		if (mContext != null && dataList != null && dataList.size() > 0
				&& dataList.containsKey(EVENTCODE_REJECTED_BY_FRIEND)) {
			List<NIHandleEventNotification> rejectEventList = dataList
					.get(EVENTCODE_REJECTED_BY_FRIEND);
			if (rejectEventList != null && rejectEventList.size() > 0) {
				for (int i = 0; i < rejectEventList.size(); i++) {
					NIHandleEventNotification rejectEvent = rejectEventList
							.get(i);
					if (rejectEvent != null
							&& rejectEvent.getEventData() != null
							&& rejectEvent.getEventData().getEvnet() != null) {
						String eventInfo = mContext.getResources().getString(
								R.string.txt_cnt_main_78);
						String mmfId = CommonUtils.getUUID("EVENT_");
						int type = 5;

						String title = mContext
								.getResources()
								.getString(
										R.string.txt_slideinnotification_overall_1334,
										eventInfo);

						String friendId = rejectEvent.getEventData()
								.getFriendId();
						String friendname = FriendsManager.getInstance()
								.getFriendName(friendId);
						Bitmap icon = null;
						String image = rejectEvent.getEventData().getEvnet()
								.getEventImg();
						if (image != null) {
							icon = NIBitmapUtils.base64ToImage(image);
						}

						if (TextUtils.isEmpty(friendname)) {
							friendname = rejectEvent.getEventData()
									.getFriendName();
						}
						if (TextUtils.isEmpty(friendname)) {
							friendname = mContext.getResources().getString(
									R.string.app_friend_default_name);
						}
						Log.d(TAG, " i: " + i + " showRejectEventMessage "
								+ "friendId " + friendId);
						String content = mContext
								.getResources()
								.getString(
										R.string.notification_content_1090_info,
										friendname);
						Intent intent = new Intent();
						((VWBaseActivity) mContext).showNotification(mmfId,
								type, title, content, 2, icon, intent);
					}
				}
			}
		}
	}

	/**
	 * Called only from the connector's connected callback. lastLoginTime comes from getLoginTime:
	 * the server time stored from the last received payload, or the current time if none was
	 * stored. Both listeners are empty, so success and failure leave no trace here.
	 */
	private void login() {
		NILoginReqRequest request = new NILoginReqRequest();
		request.setUserId(userVWId);
		request.setVwTokenId(token);
		Log.d("ConnectionManager", "login userVWId: " + userVWId);
		request.setLastLoginTime(getLoginTime());
		tcpService.login(request, new NILoginResponseListener() {

			@Override
			public void onSuccess(NILoginReqResponse response) {
			}

			@Override
			public void onException(NIBusinessException be) {
			}
		});
	}

	/**
	 * Sends only the token, and the response listeners ignore the outcome. No local state, such as
	 * the stored server time, is cleared.
	 */
	public void logoutPushConection() {
		NILogoutReqRequest logoutReq = new NILogoutReqRequest();
		logoutReq.setTk(token);
		tcpService.logout(logoutReq, new NILogoutResponseListener() {

			@Override
			public void onSuccess(NILogoutRspResponse response) {
			}

			@Override
			public void onException(NIBusinessException be) {
			}
		});
	}

	/**
	 * Posts a system notification with the launcher icon, using the legacy Notification
	 * constructor and setLatestEventInfo. Tapping it opens MainMenuActivity. Using NOTIFICATION_ID
	 * replaces any notification this class posted before.
	 */
	public void send(String msg) {
		NotificationManager nm = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = new Notification(R.drawable.ic_launcher, "通知",
				System.currentTimeMillis());
		Intent intent = new Intent(mContext, MainMenuActivity.class);
		// Request code 0 and flags 0 mean the system hands back an equivalent earlier
		// PendingIntent as it is, instead of creating a new one.
		PendingIntent pi = PendingIntent.getActivity(mContext, 0, intent, 0);
		n.setLatestEventInfo(mContext, "title", msg, pi);
		n.defaults = Notification.DEFAULT_SOUND;

		nm.notify(NOTIFICATION_ID, n);
	}

	/**
	 * Cancels the current NOTIFICATION_ID notification before posting, so at most one notification
	 * under that id is visible; tapping it opens NotificationActivity. Nothing happens when the
	 * static context is null.
	 */
	public void createNotification(String title, String content) {
		if (mContext != null) {
			notificationManager.cancel(NOTIFICATION_ID);

			Notification n = new Notification(
					R.drawable.app_notification_icon,
					"Car-Net",
					System.currentTimeMillis());

			Intent intent = new Intent(mContext,
					NotificationActivity.class);
			PendingIntent pi = PendingIntent.getActivity(mContext, 0, intent,
					0);
			n.setLatestEventInfo(mContext, title, content, pi);
			n.defaults = Notification.DEFAULT_SOUND;
			if (notificationManager != null) {
				notificationManager.notify(NOTIFICATION_ID, n);
			}
		}
	}

	/**
	 * Returns a three-activity stack in launch order. If passed to Context.startActivities, the
	 * first intent, built by makeRestartActivityTask, clears the task and becomes its root;
	 * ServiceMainActivity sits above it and NotificationActivity ends on top.
	 */
	public Intent[] getIntents(Context context) {
		Intent[] intents = {
				Intent.makeRestartActivityTask(new ComponentName(context,
						MainMenuActivity.class)),
				new Intent(context, ServiceMainActivity.class),
				new Intent(context, NotificationActivity.class) };
		return intents;
	}

	/**
	 * Called for each payload that passes the final-build check, with the payload's server time; a
	 * null time or context stores nothing. commit writes synchronously, so the value is saved
	 * before the builders run.
	 */
	private void saveLoginTime(Date inDate) {
		if (mContext != null && inDate != null) {
			SharedPreferences sharedPrefrences = mContext
					.getSharedPreferences(userVWId, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPrefrences.edit();
			Log.d("ConnectionManager", "saveLoginTime: " + inDate.getTime());
			editor.putLong(LAST_SERVER_TIME, inDate.getTime());
			editor.commit();
		}

	}

	/**
	 * Falls back to the current time both when nothing is stored for this user and when there is
	 * no context, so login always has a time to send. Example: a stored value of 1000 becomes a
	 * Date 1000 ms after the epoch.
	 */
	private Date getLoginTime() {
		if (mContext != null) {
			SharedPreferences sharedPrefrences = mContext
					.getSharedPreferences(userVWId, Context.MODE_PRIVATE);
			long lastLoginTimeLong = sharedPrefrences.getLong(LAST_SERVER_TIME,
					System.currentTimeMillis());

			try {
				Log.d("ConnectionManager", "getLoginTime: " + lastLoginTimeLong);
				Date date = new Date();
				date.setTime(lastLoginTimeLong);
				return date;
			} catch (Exception e) {
				CommonUtils.println("====PushConnection error Time error:"
						+ lastLoginTimeLong);
				e.printStackTrace();
			}
		}
		return new Date(System.currentTimeMillis());
	}

	/**
	 * Static accessor to the shared context that getInstance or setmContext last stored.
	 */
	public static Context getmContext() {
		return mContext;
	}

	/**
	 * Replaces the shared context directly, null included. Unlike getInstance, a null here clears
	 * it, after which createNotification does nothing and saveLoginTime stores nothing.
	 */
	public static void setmContext(Context mContext) {
		PushConectionManager.mContext = mContext;
	}

	/**
	 * Returns the live map, not a copy. Its lists are the ones stored from the last payload, and
	 * the next payload clears it.
	 */
	public HashMap<String, List> getDataList() {
		return dataList;
	}

	/**
	 * Empties the map in place, so a reference obtained from getDataList sees the change;
	 * beginPushConection instead replaces the map.
	 */
	public void clearDataList() {
		if (dataList != null) {
			dataList.clear();
		}
	}

	public static boolean isShowNotification() {
		return isShowNotification;
	}

	/**
	 * Sets the flag without touching the buffer, unlike hideNotification and showNotification.
	 */
	public static void setShowNotification(boolean isShowNotification) {
		PushConectionManager.isShowNotification = isShowNotification;
	}

	public static ArrayList<NotificationMessage> getTempNotificationList() {
		return tempNotificationList;
	}

	/**
	 * Replaces the buffer. Passing null makes addTempNotification drop messages until
	 * hideNotification runs.
	 */
	public static void setTempNotificationList(
			ArrayList<NotificationMessage> tempNotificationList) {
		PushConectionManager.tempNotificationList = tempNotificationList;
	}

}
