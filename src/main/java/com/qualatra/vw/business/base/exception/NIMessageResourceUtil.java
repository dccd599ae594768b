package com.qualatra.vw.business.base.exception;

import android.content.Context;

import com.qualatra.vw.business.base.service.NIVWTspService;

/**
 * Get the message according to the resource id
 * 
 */
public class NIMessageResourceUtil 
{
	/**
	 * Get the message which is assigned by the resource id
	 * 
	 * @param resId
	 *            the resource id
	 * @return the message
	 */
	public static String getMessage(int resId)
	{
		// Without a context from NIVWTspService, a fixed English fallback is returned instead of
		// the resource text.
		Context context = NIVWTspService.getInstance().getContext();
		return context == null ? "No corresponding message"
				: context.getResources().getString(resId);
	}

	/**
	 * Get the message which is assigned by the resource id
	 * 
	 * @param resId
	 *            the resource id
	 * @param arguments
	 * That help to replace the %1$s %2$s in the string
	 * @return the message
	 */
	public static String getMessage(int resId, Object... arguments)
	{
		// The arguments fill the format specifiers of the resource string, so %1$s takes
		// arguments[0] and %2$s takes arguments[1].
		Context context = NIVWTspService.getInstance().getContext();
		return context == null ? "No corresponding message"
				: context.getResources().getString(resId, arguments);
	}
}
