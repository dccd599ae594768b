/*
 * Gives subclasses a Context from Lz.getApp(), throwing IllegalArgumentException when that call
 * returns null.
 */
package de.tellero.carnet.app.utils;

import android.content.Context;

public abstract class UtilsBase {	
	protected static Context getContext() {
		Context context = Lz.getApp();
		if (context == null) {
			throw new IllegalArgumentException("context 不能为空");
		}
		return context;
	}
}
