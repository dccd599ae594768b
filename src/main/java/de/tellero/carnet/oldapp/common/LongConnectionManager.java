/*
 * A process-wide singleton that keeps a push connection open through NISYMessageLinkService and
 * turns pushed notification IDs into in-app notifications. startConnection stores the user ID and
 * token and starts the connector. When the connector reports it is connected, loginBackEnd sends
 * those credentials. Each pushed message is split into its notification IDs, and each ID is
 * fetched through NINotiListService. NotificationByIdListener then routes the answer by event code
 * to showMMHNotification or showEventNotification, and each of those posts an InAppNotification.
 * The Context is a static field that every getInstance and setContext call replaces, and the
 * notification methods use whichever context was set last.
 */
package de.tellero.carnet.oldapp.common;

import android.content.Context;
import android.text.TextUtils;

import com.qualatra.common.database.SharedPreferenceManager;
import com.qualatra.common.tool.CommonUtils;
import com.qualatra.vw.R;
import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.net.business.base.vo.NIBaseInfo;
import com.qualatra.vw.net.business.base.vo.NINaviEvent;
import com.qualatra.vw.net.business.messagelinksy.NISYMessageLinkService;
import com.qualatra.vw.net.business.messagelinksy.bean.NISYNotification;
import com.qualatra.vw.net.business.messagelinksy.bean.NISYPushMessage;
import com.qualatra.vw.net.business.messagelinksy.listener.NISYLoginListener;
import com.qualatra.vw.net.business.messagelinksy.listener.NISYReceiveMessageListener;
import com.qualatra.vw.net.business.mmf.aboutlist.bean.NIMMFInfo;
import com.qualatra.vw.net.business.notification.list.NINotiListService;
import com.qualatra.vw.net.business.notification.list.bean.NINotiGetRequest;
import com.qualatra.vw.net.business.notification.list.bean.NINotiGetRequestData;
import com.qualatra.vw.net.business.notification.list.bean.NINotiGetResponse;
import com.qualatra.vw.net.business.notification.list.bean.NINotiGetResponseData;

import de.tellero.carnet.oldapp.mmf.manager.FriendsManager;
import de.tellero.carnet.oldapp.mmf.model.FriendInfo;
import de.tellero.carnet.oldapp.notification.event.InAppNotification;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;
import de.tellero.carnet.oldapp.utils.OldLogUtils;

import java.util.List;

/**
 * @desc 长链接manager
 * 
 */
public final class LongConnectionManager {
	public static final String SERVER_TIME = "serverTime";

	private NISYMessageLinkService tcpService = NISYMessageLinkService.getInstance();
	private static LongConnectionManager longConnectionManager;
	private static Context context;
	private String clientUserId;
	private String vwTokenId;

	private static boolean isShowNotification;

	private LongConnectionManager() {
	}

	public static LongConnectionManager getInstance(Context con) {
		// The context is replaced even when the instance already exists. It is set before
		// construction so that the sharedPreferenceManager initializer sees it on the first call.
		context = con;
		if (longConnectionManager == null) {
			longConnectionManager = new LongConnectionManager();
		}
		return longConnectionManager;
	}

	/**
	 * Built once, when the singleton is constructed, from the context given to the first
	 * getInstance call; later context changes do not reach it.
	 */
	private SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager(
			context);

	/**
	 * start connection
	 */
	public void startConnection(String vw_userId , String vw_TokenId) {
		// The credentials are kept because login happens later, from the onConnectedInstalled
		// callback, and not during this call.
		clientUserId = vw_userId;
		vwTokenId = vw_TokenId;
		tcpService.startConnector(context, new NISYReceiveMessageListener() {

			@Override
			public void onReceiveMessage(NISYPushMessage message) {
				onReceiveBEMessage(message);
			}

			@Override
			public void onConnectedInstalled() {
				OldLogUtils.println("onConnectedInstalled");
				loginBackEnd();
			}
		});
	}

	/**
	 * 发送登录后台命令
	 * 
	 */
	public void loginBackEnd() {
		if (tcpService != null) {
			// Sends the credentials from the last startConnection, which are both null before any
			// such call. Success and failure are only logged.
			tcpService.login(clientUserId, vwTokenId,
					new NISYLoginListener() {
						@Override
						public void onSuccess(String serverTime) {
							OldLogUtils.println("loginBackEnd onSuccess " + serverTime);
						}

						@Override
						public void onException(String errorMessage) {
							OldLogUtils.println("loginBackEnd onException " + errorMessage);
						}
					});
		}
	}

	/**
	 * 登出后台
	 */
	public void logoutBackEnd() {
		if (tcpService != null) {
			// Stopping the connector is the whole logout; the stored user ID and token stay set.
			tcpService.stopConnector();
		}
	}

	/**
	 * 接收后台信息
	 * 
	 * @param message
	 */
	private void onReceiveBEMessage(NISYPushMessage message) {
		if (message == null) {
			return;
		}
		// Only the ID of each pushed notification is used here. The full content is fetched by a
		// separate request for each non-null entry.
		List<NISYNotification> notiList = message.getNotificationList();
		if (null == notiList || notiList.isEmpty()) {
			return;
		}
		int size = notiList.size();
		OldLogUtils.println( "onReceiveMessage size " + size);
		for (int i = 0; i < size; i++) {
			NISYNotification notification = notiList.get(i);

			if (null == notification)
				continue;
			String id = notification.getNotificationId();

			// The requests run one per ID, and each gets its own listener, so several answers can
			// arrive independently.
			requestNotificationById(id);
		}
	}

	/**
	 * 根绝消息id 获取详细消息
	 * 
	 * @param id
	 */
	private void requestNotificationById(String id) {

		NINotiGetRequestData requestData = new NINotiGetRequestData();
		requestData.setNotficationId(id);

		NINotiGetRequest request = new NINotiGetRequest();
		request.setData(requestData);

		NINotiListService.getInstance().requestNotificationById(request,
				new NotificationByIdListener(this));
	}

	/**
	 * A static nested class with an explicit reference to the manager. On success it routes the
	 * payload by event code, and it ignores both onPreExecute and onException.
	 */
	private static class NotificationByIdListener implements
			NIOnResponseListener {

		private LongConnectionManager lcManager;

		public NotificationByIdListener(LongConnectionManager lcManager) {
			this.lcManager = lcManager;

		}

		@Override
		public void onPreExecute() {
		}

		@Override
		public void onSuccess(NIBaseResponse response) {
			// Relies on the service answering this request with an NINotiGetResponse; any other
			// type would throw ClassCastException here.
			NINotiGetResponse getResponse = (NINotiGetResponse) response;
			NINotiGetResponseData data = getResponse.getData();
			if (null != data) {
				String eventCode = data.getEventCode();
				NIBaseInfo info = data.getEventData();

				// Code "1000" with an NIMMFInfo payload and code "1093" with an NINaviEvent
				// payload each post a notification. Any other code, or a payload of the wrong
				// type, is dropped silently.
				if ("1000".equals(eventCode)) {
					if (info instanceof NIMMFInfo) {
						NIMMFInfo mmfInfo = (NIMMFInfo) info;
						lcManager.showMMHNotification(mmfInfo);
					}
				} else if("1093".equals(eventCode)){
					//event
					if (info instanceof NINaviEvent){
						NINaviEvent naviEventInfo = (NINaviEvent)info;
						lcManager.showEventNotification(naviEventInfo);
					}
				}

			}

		}

		@Override
		public void onException(NIBusinessException exception) {
		}
	}

	/**
	 * 显示MMH 通知
	 * 
	 * @param mmfInfo
	 */
	private void showMMHNotification(NIMMFInfo mmfInfo) {
		OldLogUtils.println("event showMMHNotification ");
		// mmfInfo is non-null when the listener calls this method, because instanceof fails on
		// null, and the getTitle call further down depends on that.
		Context con = context;
		if (null != con) {

			String testUserId = OldCommonUtils.getUUID();

			FriendInfo friend = null;
			String reqUserId = "";
			if (null != mmfInfo) {
				reqUserId = mmfInfo.getRequestUserId();
				// Looks up the requesting user among the friends, whose name then becomes the
				// headline.
				friend = FriendsManager.getInstance(context).getFriendById(reqUserId);
				String mmfId = mmfInfo.getMmfId();
			}

			String contactName = "";
			if (null != friend) {
				android.graphics.Bitmap photo = friend.getPhoto();

				contactName = friend.getFriendName();
			}

			String title = mmfInfo.getTitle();

			// If no friend matched or the friend's name is empty, a fixed string resource is used
			// as the headline instead.
			if (TextUtils.isEmpty(contactName)) {
				contactName = context.getResources().getString(
						R.string.txt_cnt_meetme_11);
			}

			// The contact name fills the headline, and the event title fills the message text.
			InAppNotification.create(R.string.old_notice_text, R.string.old_notice_text)
		            .addHeadlineParameter(contactName)
		            .addMessageParameter(title)
		            .post();

		}
	}

	/**
	 * 显示event信息
	 * 
	 * @param naviEvent
	 */
	private void showEventNotification(NINaviEvent naviEvent) {
		if (context != null) {

			String testUserId = CommonUtils.getUUID();

			// This resource title is only the fallback for a null naviEvent, and the listener
			// always passes a non-null one.
			String title = context.getResources().getString(R.string.notification_title_info, 1);
			if (null != naviEvent) {
				title = naviEvent.getName();
			}

			InAppNotification.create(R.string.old_notice_text)
		            .addHeadlineParameter(title)
		            .post();

		}
	}

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context con) {
		// Changes the context used by later notifications, but not the one held by
		// sharedPreferenceManager.
		context = con;
	}

	public static boolean isShowNotification() {
		return isShowNotification;
	}
}
