package com.qualatra.socialnetlib.helper;

import android.content.Context;

/**
 * Stands in for sharing a place on Douban through its SDK, which the build doesn't have: there is no
 * Douban sign-in, so every share is reported as failed.
 */
public final class DoubanSocialHelper {
	private DoubanSocialHelper() {
	}

	public interface DoubanListener {
		void onSuccess();

		void onError(String error);
	}

	public static void addPoi(Context context, String longitude, String latitude, DoubanListener listener) {
		listener.onError("Douban sharing is not available");
	}
}
