/*
 * The upload service calls this on its worker thread to process saved logs.
 */
package com.qualatra.sy.logcollect.handler;

import android.content.Context;

public interface LogHandler {
	public void handle(Context context);
}
