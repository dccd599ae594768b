/*
 * Looks up Android string resources through the context held by the NIVWTspService singleton,
 * returning the fixed text "No corresponding message" while that context is null; the varargs
 * overload also fills format arguments.
 */
package com.qualatra.vw.net.business.base.exception;

import android.content.Context;

import com.qualatra.vw.net.business.base.service.NIVWTspService;

public final class NIMessageResourceUtil {

	private NIMessageResourceUtil() {

	}

	public static final String getMessage(int id) {

		Context context = NIVWTspService.getInstance().getContext();
		if (context == null) {
			return "No corresponding message";
		}
		return context.getResources().getString(id);
	}

	public static final String getMessage(int id, Object... args) {
		Context context = NIVWTspService.getInstance().getContext();
		if (context == null) {
			return "No corresponding message";
		}
		return context.getResources().getString(id, args);
	}

}
