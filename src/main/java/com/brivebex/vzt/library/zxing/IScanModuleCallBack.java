/*
 * Receives a decoded scan result string along with a Context.
 */
package com.brivebex.vzt.library.zxing;

import android.content.Context;

public interface IScanModuleCallBack {
	void OnReceiveDecodeResult(Context context, String result);
}
