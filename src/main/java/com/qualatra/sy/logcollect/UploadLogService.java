/*
 * Runs the log upload off the main thread. startActionUploadLog sends an intent tagged with a
 * private action. IntentService then calls onHandleIntent on its worker thread, which passes
 * matching intents to the log handler for the actual work.
 */
package com.qualatra.sy.logcollect;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.qualatra.sy.logcollect.handler.DefaultLogHandler;
import com.qualatra.sy.logcollect.handler.LogHandler;

public class UploadLogService extends IntentService {
	private static final String ACTION_UPLOAD_LOG = "com.qualatra.vw.common.logtoserver.action.UPLOAD_LOG";
	private LogHandler logHandler = new DefaultLogHandler();

	public UploadLogService() {
		super("UploadLogService");
	}

	public static void startActionUploadLog(Context context) {
		Intent intent = new Intent(context, UploadLogService.class);
		intent.setAction(ACTION_UPLOAD_LOG);
		context.startService(intent);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Null intents and other actions are ignored, so only intents built by
		// startActionUploadLog trigger an upload.
		if (intent != null) {
			final String action = intent.getAction();
			if (ACTION_UPLOAD_LOG.equals(action)) {
				handleActionUploadLog();
			}
		}
	}

	private void handleActionUploadLog() {
		logHandler.handle(this);
	}
}
