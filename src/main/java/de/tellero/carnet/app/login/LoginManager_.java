/*
 * Lazily created singleton of LoginManager bound to the application context, whose account manager
 * and demonstrator come from their own singletons. The view-change notifier is cleared while the
 * instance is built and restored afterwards.
 */
package de.tellero.carnet.app.login;

import android.content.Context;

import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.demo.Demonstrator_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginManager_ extends LoginManager {
	private Context context_;
	private Object rootFragment_;
	private static LoginManager_ instance_;

	private LoginManager_(Context context) {
		context_ = context;
	}

	private LoginManager_(Context context, Object rootFragment) {
		context_ = context;
		rootFragment_ = rootFragment;
	}

	public static LoginManager_ getInstance_(Context context) {
		// Built only on the first call; contexts passed later are ignored.
		if (instance_ == null) {
			OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
			// The application context keeps the long-lived singleton from holding an activity.
			instance_ = new LoginManager_(context.getApplicationContext());
			instance_.init_();
			OnViewChangedNotifier.replaceNotifier(previousNotifier);
		}
		return instance_;
	}

	private void init_() {
		accountManager = AccountManager_.getInstance_(context_);
		demonstrator = Demonstrator_.getInstance_(context_);
	}
}
