/*
 * UserDAO_ gives a single shared UserDAO. getInstance_ builds it once, using the application
 * context, and clears OnViewChangedNotifier during construction and init_, then puts the previous
 * notifier back.
 */
package de.tellero.carnet.app.state.persistence;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserDAO_
		extends UserDAO
{

	private Context context_;
	private Object rootFragment_;

	/**
	 * Shared by every caller of getInstance_ once it has been created.
	 */
	private static UserDAO_ instance_;

	private UserDAO_(Context context)
	{
		context_ = context;
	}

	private UserDAO_(Context context, Object rootFragment)
	{
		context_ = context;
		rootFragment_ = rootFragment;
	}

	public static UserDAO_ getInstance_(Context context)
	{
		if (instance_ == null)
		{
			OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
			// Keeping the application context rather than the one passed in means the singleton
			// holds no Activity.
			instance_ = new UserDAO_(context.getApplicationContext());
			instance_.init_();
			OnViewChangedNotifier.replaceNotifier(previousNotifier);
		}
		return instance_;
	}

	/**
	 * Empty, so initialization does nothing beyond the constructor.
	 */
	private void init_() {}
}
