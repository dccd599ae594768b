/*
 * Stores the collector's settings in a static map and starts collection. install records the
 * project name, log directory and upload URL, then initializes the crash handler. upload starts
 * the background upload service. The getters return null until install has run.
 */
package com.qualatra.sy.logcollect;

import android.content.Context;

import com.qualatra.sy.logcollect.capture.CrashHandler;

import java.util.HashMap;
import java.util.Map;

public class LogCollector {
	private final static Map<String, String> GLOBAL_PARAM = new HashMap<String, String>();

	private LogCollector() {
	}

	public final static void install(Context context, String projectName, String uploadUrl) {
		// The default directory wraps the name in slashes, so "demo" gives "/demo/" and a file
		// name can be appended directly.
		install(context, projectName, "/" + projectName + "/", uploadUrl);
	}

	public final static void install(Context context, String projectName, String logDirPath, String uploadUrl) {
		GLOBAL_PARAM.put("projectName", projectName);
		GLOBAL_PARAM.put("logDirPath", logDirPath);
		GLOBAL_PARAM.put("uploadUrl", uploadUrl);
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(context);
	}

	public final static void upload(Context context) {
		UploadLogService.startActionUploadLog(context);
	}

	public final static String getProjectName() {
		return GLOBAL_PARAM.get("projectName");
	}

	public final static String getLogDirPath() {
		return GLOBAL_PARAM.get("logDirPath");
	}

	public final static String getUploadUrl() {
		return GLOBAL_PARAM.get("uploadUrl");
	}

}
