package com.qualatra.socialnetlib.helper;

import android.content.Context;

/**
 * Stands in for sharing a place on Tencent through its SDK, which the build doesn't have: there is no
 * Tencent sign-in, so every share is reported as failed.
 */
public final class TencentSocialHelper {
	private TencentSocialHelper() {
	}

	public interface TencentListener {
		void onSuccess();

		void onError(String error);
	}

	public static void addPoi(Context context, String longitude, String latitude, TencentListener listener) {
		listener.onError("Tencent sharing is not available");
	}
}
