package com.qualatra.socialnetlib.helper;

import android.content.Context;

import com.qualatra.socialnetlib.vo.KaixinPoi;

/**
 * Stands in for sharing a place on Kaixin through its SDK, which the build doesn't have: there is no
 * Kaixin sign-in, so every share is reported as failed.
 */
public final class KaixinSocialHelper {
	private KaixinSocialHelper() {
	}

	public interface KaixinListener {
		void onSuccess();

		void onError(String error);
	}

	public static void addPoi(Context context, KaixinPoi poi, KaixinListener listener) {
		listener.onError("Kaixin sharing is not available");
	}
}
