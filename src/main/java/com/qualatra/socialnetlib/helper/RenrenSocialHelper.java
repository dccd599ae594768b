package com.qualatra.socialnetlib.helper;

import android.content.Context;

import com.qualatra.socialnetlib.vo.RenrenPoi;

/**
 * Stands in for sharing a place on Renren through its SDK, which the build doesn't have: there is no
 * Renren sign-in, so every share is reported as failed.
 */
public final class RenrenSocialHelper {
	private RenrenSocialHelper() {
	}

	public interface RenrenListener {
		void onSuccess();

		void onError(String error);
	}

	public static void addPoi(Context context, RenrenPoi poi, RenrenListener listener) {
		listener.onError("Renren sharing is not available");
	}
}
