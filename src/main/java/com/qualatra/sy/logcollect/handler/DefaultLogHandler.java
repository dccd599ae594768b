/*
 * Uploads every saved log file as one batch and deletes the files once the server confirms. handle
 * reads all file contents from the configured log directory and wraps each in a JSON object with
 * project, device, OS and app version details. It posts the array to the configured upload URL and
 * clears the directory only when the reply's errcode is "0". On any failure the files stay for a
 * later attempt.
 */
package com.qualatra.sy.logcollect.handler;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.qualatra.sy.logcollect.LogCollector;
import com.qualatra.sy.logcollect.net.HttpManager;
import com.qualatra.sy.logcollect.utils.ExternalStorageUtils;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefaultLogHandler implements LogHandler {
	private static final String TAG = "DefaultLogHandler";

	@Override
	public void handle(Context context) {
		String[] logContents = ExternalStorageUtils.getFileContentList(LogCollector.getLogDirPath());
		// Null means external storage is unmounted or the directory does not exist, and nothing is
		// posted then.
		if (logContents != null && uploadLogToServerPatch(context, logContents)) {
			ExternalStorageUtils.clearFileDir(LogCollector.getLogDirPath());
		}
	}

	/**
	 * 批量上传Log数据到服务器。
	 * 
	 * @param context
	 * @param logContents
	 *            待上传的Log内容。
	 * @return　log成功上传到服务器，返回true，否则返回false。
	 */
	private boolean uploadLogToServerPatch(Context context, String... logContents) {
		JSONArray jsonArr = new JSONArray();
		for (String logContent : logContents) {
			JSONObject jsonObject = createSingleLogContent(context, logContent);
			if (jsonObject != null) {
				jsonArr.put(jsonObject);
			}
		}

		// Stays false unless a non-empty reply parses as JSON with errcode "0". I/O and parse
		// errors are logged and also leave it false.
		boolean result = false;
		try {
			String request = jsonArr.toString();
			Log.d(TAG, "log request:" + request);
			String response = HttpManager.executeHttpPost(LogCollector.getUploadUrl(),jsonArr.toString());

			if (response != null && !response.isEmpty()) {
				Log.d(TAG, "log response:" + response);

				JSONObject jsonObj = new JSONObject(response);
				// optString gives an empty string when the key is missing, so a reply without
				// errcode counts as a failure.
				String respCode = jsonObj.optString("errcode");
				if ("0".equals(respCode)) {
					result = true;
				}
			}
		} catch (IOException e) {
			Log.w(TAG, e);
		} catch (JSONException e) {
			Log.w(TAG, e);
		}

		return result;
	}

	/**
	 * 构建单条Log的描述数据。
	 * 
	 * @param context
	 * @param logContent
	 *            log数据的内容。
	 * @return 单条Log的描述数据。
	 */
	private JSONObject createSingleLogContent(Context context, String logContent) {
		// The object is created before the first put, so a JSONException returns the partly filled
		// object rather than null.
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject();
			jsonObj.put("projectName", getProjectName());
			jsonObj.put("deviceType", getDeviceType());
			jsonObj.put("oSType", getOsType());
			jsonObj.put("oSVersion", getOsVersion());
			jsonObj.put("appVersion", getAppVersion(context));
			jsonObj.put("logContent", logContent);
			jsonObj.put("logType", getLogType());
		} catch (JSONException e) {
			Log.w(TAG, e);
		}
		return jsonObj;
	}

	/**
	 * 获取当前项目的名称.
	 * 
	 * @return 当前项目的名称。
	 */
	private String getProjectName() {
		return LogCollector.getProjectName();
	}

	/**
	 * 获取手机的设备类型.
	 * 
	 * @return 手机的设备类型。
	 */
	private String getDeviceType() {
		// Brand and model are joined by a single space.
		return Build.BRAND + " " + Build.MODEL;
	}

	/**
	 * 获取手机的操作系统类型.
	 * 
	 * @return 手机的操作系统类型。
	 */
	private String getOsType() {
		return "1";
	}

	/**
	 * 获取手机的操作系统版本.
	 * 
	 * @return 手机的操作系统版本。
	 */
	private String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 返回当前程序版本
	 * 
	 */
	public String getAppVersion(Context context) {
		String appVerName = null;
		PackageManager pm = context.getPackageManager();
		PackageInfo pi;
		try {
			pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				// A package with no versionName reports the text "null". If the package lookup
				// throws, the method returns a real null instead.
				appVerName = pi.versionName == null ? "null" : pi.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			// skip
		}
		return appVerName;
	}

	/**
	 * 获取log类型
	 * 
	 * @return Log类型。
	 */
	public String getLogType() {
		return "4";
	}
}
