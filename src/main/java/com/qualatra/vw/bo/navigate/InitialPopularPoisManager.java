/*
 * Lazily created process-wide singleton that keeps the most recent non-null Context passed to
 * getInstance.
 */
package com.qualatra.vw.bo.navigate;

import android.content.Context;

public class InitialPopularPoisManager 
{
	/**
	 * 当前类的实例
	 */
	private static InitialPopularPoisManager mThisManager = null;

	private Context mContext;

	private InitialPopularPoisManager()
	{

	}

	/**
	 * Synchronized so concurrent first calls create a single instance; a null context keeps the
	 * earlier one.
	 */
	public static synchronized InitialPopularPoisManager getInstance( Context context )
	{
		if ( mThisManager == null )
		{
			mThisManager = new InitialPopularPoisManager();
		}

		if ( context != null )
		{
			mThisManager.mContext = context;
		}

		return mThisManager;
	}

}
