/*
 * Supplies one process-wide LogoutRequestHandler on the application Context, assigning the data
 * sync, push and user storage singletons before init fills the injected fields.
 */
package de.tellero.carnet.app.backend;

import android.content.Context;

import de.tellero.carnet.app.push.PushRegistrationManager_;
import de.tellero.carnet.app.state.persistence.UserDAO_;
import de.tellero.carnet.app.sync.DataSyncManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LogoutRequestHandler_
		extends LogoutRequestHandler {

	private Context context_;
	private Object rootFragment_;

	private LogoutRequestHandler_(Context context) {
		context_ = context;
	}

	private LogoutRequestHandler_(Context context, Object rootFragment) {
		context_ = context;
		rootFragment_ = rootFragment;
	}

	/**
	 * Built on the first call only; the view-change notifier is swapped out while it is built.
	 * Later calls return the same instance regardless of the Context passed.
	 */
	public static LogoutRequestHandler_ getInstance_(Context context) {
		if (instance_ == null) {
			OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
			instance_ = new LogoutRequestHandler_(context.getApplicationContext());
			instance_.init_();
			OnViewChangedNotifier.replaceNotifier(previousNotifier);
		}
		return instance_;
	}

	private static LogoutRequestHandler_ instance_;

	private void init_() {
		dataSyncManager = DataSyncManager_.getInstance_(context_);
		pushRegistrationManager = PushRegistrationManager_.getInstance_(context_);
		userDAO = UserDAO_.getInstance_(context_);
		init();
	}

}
