/*
 * Keeps process-wide state: the application context, the current locale language and a registry of
 * live activities keyed by activity name, maintained through addActivity and removeActivity.
 * Notification, refresh and message-removal events go only to registered activities whose
 * isTopActivy check passes, and a change of locale language finishes every registered activity.
 * onCreate also installs two request interceptors on the shared TSP service. One stamps JSON
 * request headers with a language code, and the other logs each request and response dump and
 * saves the user-vehicle response to a file.
 */
package com.qualatra.vw;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import com.qualatra.common.log.LoggingInfo;
import com.qualatra.common.log.LoggingManager;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.bo.notification.NotificationMessage;
import com.qualatra.vw.business.base.bean.NIBaseRequest;
import com.qualatra.vw.business.base.bean.NIBaseResponse;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonCommonRequestHeader;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.service.NIVWTspService;
import com.qualatra.vw.business.base.task.NIAsyncTaskInterceptor;
import com.qualatra.vw.business.base.task.NIBaseAsyncTask;
import com.qualatra.vw.business.fal.getuservehicle.bean.NIGetUserVehicleRequest;
import com.qualatra.vw.common.CommonUtils;
import de.tellero.carnet.oldapp.utils.OldFileUtils;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

public class VWApplication extends Application {

	/**
	 * Application context, null until onCreate runs; the logging interceptor also uses it to write
	 * the vehicle response file.
	 */
	private static Context context;

	/**
	 * Last seen locale language, compared in onConfigurationChanged to detect a switch.
	 */
	private static String language;

	/**
	 * Keyed by activity name, so registering a second activity with the same name replaces the
	 * first.
	 */
	private static Hashtable<String, VWBaseActivity> activityList = new Hashtable<String, VWBaseActivity>();

	public static boolean isShowingNetworkDialog;

	public static void addActivity(VWBaseActivity activity) {
		// Null activities and empty names are ignored, so such an activity never enters the
		// registry.
		if (activityList != null && activity != null && !CommonUtils.isEmpty(activity.getActivityName())) {
			activityList.put(activity.getActivityName(), activity);
		}
	}

	public static void removeActivity(VWBaseActivity activity) {
		if (activityList != null && activity != null && !CommonUtils.isEmpty(activity.getActivityName())) {
			activityList.remove(activity.getActivityName());
		}
	}

	/**
	 * Finishes every registered activity, then empties the map; an empty map leaves it doing
	 * nothing.
	 */
	public static void clear() {
		if (activityList != null && activityList.size() > 0) {
			Set<String> clsNames = activityList.keySet();
			Iterator<String> iter = clsNames.iterator();
			String clsName = "";
			while (iter.hasNext()) {
				clsName = iter.next();
				if (!CommonUtils.isEmpty(clsName) && activityList.get(clsName) != null) {
					activityList.get(clsName).finish();
				}
			}
			activityList.clear();
		}
	}

	/**
	 * Finishes each registered activity except the one registered under the MainMenuActivity class
	 * name.
	 */
	public static void clearActivitysExceptMain() {
		if (activityList != null && activityList.size() > 0) {
			Set<String> clsNames = activityList.keySet();
			Iterator<String> iter = clsNames.iterator();
			String clsName = "";
			while (iter.hasNext()) {
				clsName = iter.next();
				if (!CommonUtils.isEmpty(clsName) && activityList.get(clsName) != null
						&& !clsName.equals("com.qualatra.vw.MainMenuActivity")) {
					activityList.get(clsName).finish();
				}
			}

			while (iter.hasNext()) {
				clsName = iter.next();
				if (!CommonUtils.isEmpty(clsName) && activityList.get(clsName) != null
						&& !clsName.equals("com.qualatra.vw.MainMenuActivity")) {
					activityList.remove(clsName);
				}
			}

		}

	}

	/**
	 * The message goes to each registered activity whose isTopActivy check passes for its own key;
	 * if none passes, it is dropped.
	 */
	public static void onReceive(NotificationMessage msg) {
		if (activityList != null && activityList.size() > 0) {
			Set<String> clsNames = activityList.keySet();
			Iterator<String> iter = clsNames.iterator();
			String clsName = "";
			VWBaseActivity activity = null;
			while (iter.hasNext()) {
				clsName = iter.next();
				activity = activityList.get(clsName);
				if (activity != null && activity.isTopActivy(clsName)) {
					activity.onReceive(msg);
				}
			}
		}
	}

	/**
	 * Same forwarding rule as onReceive.
	 */
	public static void refreshNotification() {
		if (activityList != null && activityList.size() > 0) {
			Set<String> clsNames = activityList.keySet();
			Iterator<String> iter = clsNames.iterator();
			String clsName = "";
			VWBaseActivity activity = null;
			while (iter.hasNext()) {
				clsName = iter.next();
				activity = activityList.get(clsName);
				if (activity != null && activity.isTopActivy(clsName)) {
					activity.refreshNotification();
				}
			}
		}

	}

	//刷新消息列表
	public static void removeMessage(String uuid, int groupType) {
		// Same forwarding rule as onReceive, passing the uuid and group type through.
		if (activityList != null && activityList.size() > 0) {
			Set<String> clsNames = activityList.keySet();
			Iterator<String> iter = clsNames.iterator();
			String clsName = "";
			VWBaseActivity activity = null;
			while (iter.hasNext()) {
				clsName = iter.next();
				activity = activityList.get(clsName);
				if (activity != null && activity.isTopActivy(clsName)) {
					activity.removeMessage(uuid, groupType);
				}
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		CommonUtils.println("VWApplication onConfigurationChanged ");
		// Example: language stored as en, new locale zh: the value is updated and all activities
		// are finished; a change that keeps the language leaves them open.
		if (newConfig.locale != null && !newConfig.locale.getLanguage().equals(language)) {
			language = newConfig.locale.getLanguage();
			clear();
		}
	}

	private void initLanguage() {
		Resources resources = getBaseContext().getResources();
		Configuration config = resources.getConfiguration();
		// Run from onCreate so the first comparison has a stored language.
		language = config.locale.getLanguage();
	}

	public static String getLanguage() {
		return language;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		initLanguage();
		CommonUtils.println("VWApplication onCreate--->>>>");
		NIVWTspService.getInstance().setContext(getApplicationContext());
		// Sets the i18 header field of every JSON request to zh_CN before invoking the task; other
		// request types pass through unchanged.
		NIVWTspService.getInstance().addRequestInterceptor(new NIAsyncTaskInterceptor() {

			@Override
			public NIBaseResponse intercept(NIBaseAsyncTask invocationTask, NIBaseRequest request) throws NIBusinessException {
				try {
					if (request instanceof NIJsonBaseRequest) {
						NIJsonCommonRequestHeader h = ((NIJsonBaseRequest) request).getHeader();
						String langString = "zh_CN";
						CommonUtils.println("##getCurrentLanguageI18  "+langString);
						h.setI18(langString);
					}
					return invocationTask.invoke();
				} catch (NIBusinessException be) {
					throw be;
				}
			}
		});

		NIVWTspService.getInstance().addRequestInterceptor(new NIAsyncTaskInterceptor() {

			@Override
			public NIBaseResponse intercept(NIBaseAsyncTask invocationTask, NIBaseRequest request) throws NIBusinessException {
				NIBaseResponse response;
				try {
					// The task runs first, so the response text is available for the log record
					// built below.
					response = invocationTask.invoke();
					LoggingInfo info = getLoggingInfo();
					info.setFunctionName("intercept");
					StringBuilder content = new StringBuilder();
					content.append("FAL Content \n");
					// Null request or response strings are written as empty text, so the record
					// never holds null.
					content.append("RequestDump:").append(request.getRequestStr()==null?"":request.getRequestStr()).append("\n");
					content.append("ResponseDump:").append(request.getResponseStr()==null?"":request.getResponseStr());
					// Console output happens only when DEBUG is true, and this BuildConfig sets it
					// false.
					if (BuildConfig.DEBUG) {
						System.out.println("content--->>>>>>>>>>> "+content.toString());
					}
					info.setContent(content.toString());
					LoggingManager.saveLoggingInfo(info);
					// For the user-vehicle request the raw response text is also written to a file
					// through OldFileUtils, using the static context.
					if (request instanceof NIGetUserVehicleRequest) {
						String responseContent=request.getResponseStr();
						OldFileUtils.writeFiles(VWApplication.context, responseContent);
					}
					return response;
				} catch (NIBusinessException be) {
					// On a business error an error record with the same dumps is saved, then the
					// exception is rethrown so callers still see the failure.
					LoggingInfo info = getLoggingError();
					info.setFunctionName("intercept");
					StringBuilder content = new StringBuilder();
					content.append("FAL Exception \n");
					content.append("RequestDump:").append(request.getRequestStr()==null?"":request.getRequestStr());
					content.append("ResponseDump:").append(request.getResponseStr()==null?"":request.getResponseStr());
					if (BuildConfig.DEBUG) {
						Log.d("---------request:", request.getRequestStr()==null?"null":request.getRequestStr());
						Log.d("---------response:", request.getResponseStr()==null?"null":request.getResponseStr());
					}
					info.setContent(content.toString());
					LoggingManager.saveLoggingInfo(info);
					throw be;
				}
			}
		});
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		CommonUtils.println("VWApplication onLowMemory--->>>>");
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		CommonUtils.println("VWApplication onTerminate--->>>>");
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
	}

	/**
	 * Returns null if called before onCreate.
	 */
	public static Context getContext() {
		return context;
	}

	/**
	 * Each call builds a fresh info/event record under module KSOAP_FAL and class FALManager; the
	 * interceptor fills in the function name and content.
	 */
	public LoggingInfo getLoggingInfo() {
		LoggingInfo info = new LoggingInfo();
		info.setType("info");
		info.setContentType("event");
		info.setModuleName("KSOAP_FAL");
		info.setClassName("FALManager");
		return info;
	}

	/**
	 * Error counterpart of getLoggingInfo: same module and class, with type and content type both
	 * set to error.
	 */
	public LoggingInfo getLoggingError() {
		LoggingInfo error = new LoggingInfo();
		error.setType("error");
		error.setContentType("error");
		error.setModuleName("KSOAP_FAL");
		error.setClassName("FALManager");
		return error;
	}

}
