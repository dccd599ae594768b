/*
 * Supplies one process-wide LoginRequestHandler bound to the application Context. It assigns the
 * non-injected collaborators from their own getInstance_ singletons, then calls init for the
 * injected ones.
 */
package de.tellero.carnet.app.backend;

import android.content.Context;

import de.tellero.carnet.app.demo.Demonstrator_;
import de.tellero.carnet.app.push.PushRegistrationManager_;
import de.tellero.carnet.app.security.CryptoManager_;
import de.tellero.carnet.app.state.persistence.UserDAO_;
import de.tellero.carnet.app.sync.DataSyncManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginRequestHandler_
		extends LoginRequestHandler {

	private Context context_;
	private Object rootFragment_;

	private LoginRequestHandler_(Context context) {
		context_ = context;
	}

	private LoginRequestHandler_(Context context, Object rootFragment) {
		context_ = context;
		rootFragment_ = rootFragment;
	}

	/**
	 * Built on the first call only; later calls return the same instance whatever Context is
	 * passed. The view-change notifier is detached while the instance is built and restored
	 * afterwards.
	 */
	public static LoginRequestHandler_ getInstance_(Context context) {
		if (instance_ == null) {
			OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
			instance_ = new LoginRequestHandler_(context.getApplicationContext());
			instance_.init_();
			OnViewChangedNotifier.replaceNotifier(previousNotifier);
		}
		return instance_;
	}

	private static LoginRequestHandler_ instance_;

	private void init_() {
		dataSyncManager = DataSyncManager_.getInstance_(context_);
		// rootFragment_ is null here, because getInstance_ uses the one-argument constructor.
		cryptoManager = CryptoManager_.getInstance_(context_, rootFragment_);
		pushRegistrationManager = PushRegistrationManager_.getInstance_(context_);
		userDAO = UserDAO_.getInstance_(context_);
		demonstrator = Demonstrator_.getInstance_(context_);
		context = context_;
		init();
	}

}
