/*
 * Builds CryptoManager objects bound to a Context and fills in their context and KeyguardManager
 * from that context.
 */
package de.tellero.carnet.app.security;

import android.app.KeyguardManager;
import android.content.Context;

public final class CryptoManager_
	extends CryptoManager
{

	private Context appContext;
	private Object rootFragment;

	private CryptoManager_(Context context) {
		appContext = context;
		init();
	}

	private CryptoManager_(Context context, Object rootFragment) {
		appContext = context;
		this.rootFragment = rootFragment;
		init();
	}

	/**
	 * Each call makes a new instance; none is cached or shared.
	 */
	public static CryptoManager_ getInstance_(Context context) {
		return new CryptoManager_(context);
	}

	public static CryptoManager_ getInstance_(Context context, Object rootFragment) {
		return new CryptoManager_(context, rootFragment);
	}

	private void init() {
		// Reads the current appContext, so rebind() can switch both fields to a new context.
		keyguardManager = ((KeyguardManager) appContext.getSystemService(Context.KEYGUARD_SERVICE));
		context = appContext;
	}

	public void rebind(Context context) {
		appContext = context;
		init();
	}

}
