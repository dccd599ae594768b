/*
 * Keeps one long-lived push connection and logs the user into it once the link is up.
 * startConnection stores the user id and token, then starts the connector. When the connector
 * reports it is established, loginBackEnd sends those stored credentials. logoutBackEnd stops the
 * connector and leaves the stored credentials in place.
 */
package com.brivebex.vzt.library.userManages;

import android.content.Context;
import android.util.Log;

import com.qualatra.common.database.SharedPreferenceManager;
import com.qualatra.vw.net.business.messagelinksy.NISYMessageLinkService;
import com.qualatra.vw.net.business.messagelinksy.bean.NISYPushMessage;
import com.qualatra.vw.net.business.messagelinksy.listener.NISYLoginListener;
import com.qualatra.vw.net.business.messagelinksy.listener.NISYReceiveMessageListener;

public final class LongConnectionManager {

	public static final String SERVER_TIME = "serverTime";

	private NISYMessageLinkService tcpService;
	private String vwTokenId;
	private String clientUserId;
	private SharedPreferenceManager sharedPreferenceManager;

	private LongConnectionManager() {
		tcpService = NISYMessageLinkService.getInstance();
		// Reads the static context, so it depends on getInstance assigning context before the
		// first construction.
		sharedPreferenceManager = new SharedPreferenceManager(context);
	}

	private static LongConnectionManager longConnectionManager;
	private static Context context;
	private static boolean isShowNotification;

	public static LongConnectionManager getInstance(Context context) {
		// Each call replaces the static context, even when the instance already exists; the
		// preference manager keeps the context from the first call.
		LongConnectionManager.context = context;
		if (longConnectionManager == null) {
			longConnectionManager = new LongConnectionManager();
		}
		return longConnectionManager;
	}

	public void startConnection(String clientUserId, String vwTokenId) {
		this.clientUserId = clientUserId;
		this.vwTokenId = vwTokenId;

		tcpService.startConnector(context, new NISYReceiveMessageListener() {

			@Override
			public void onReceiveMessage(NISYPushMessage pushMessage) {

			}

			@Override
			public void onConnectedInstalled() {
				loginBackEnd();
			}
		});
	}

	public void loginBackEnd() {
		if (tcpService != null) {
			// Sends whatever startConnection stored last; before any startConnection, both values
			// are null.
			tcpService.login(clientUserId, vwTokenId,
					new NISYLoginListener() {

						@Override
						public void onSuccess(String jsonString) {

						}

						@Override
						public void onException(String exceptionMessage) {
							Log.e("LongConnectionManager", "Back-end login failed: " + exceptionMessage);
						}
					});
		}

	}

	public void logoutBackEnd() {
		if (tcpService != null) {
			tcpService.stopConnector();

		}
	}

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context mContext) {
		context = mContext;
	}

	public static boolean isShowNotification() {
		return isShowNotification;
	}
}
