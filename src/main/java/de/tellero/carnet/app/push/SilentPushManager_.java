/*
 * Builds SilentPushManager objects with their lifecycle and data-sync managers and runs
 * triggerServiceUpdate on BackgroundExecutor. Each getInstance_ call returns a new object; rebind
 * swaps the context and fetches both managers again.
 */
package de.tellero.carnet.app.push;

import android.content.Context;

import de.tellero.carnet.app.base.AppLifecycleManager_;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.sync.DataSyncManager_;

import org.androidannotations.api.BackgroundExecutor;

public final class SilentPushManager_ extends SilentPushManager {

	private Context context_;

	private Object rootFragment_;

	private SilentPushManager_(Context context) {
		context_ = context;
		init_();
	}

	private SilentPushManager_(Context context, Object rootFragment) {
		context_ = context;
		rootFragment_ = rootFragment;
		init_();
	}

	public static SilentPushManager_ getInstance_(Context context) {
		return new SilentPushManager_(context);
	}

	public static SilentPushManager_ getInstance_(Context context,
			Object rootFragment) {
		return new SilentPushManager_(context, rootFragment);
	}

	private void init_() {
		appLifecycleManager = AppLifecycleManager_.getInstance_(context_);
		dataSyncManager = DataSyncManager_.getInstance_(context_);
	}

	public void rebind(Context context) {
		context_ = context;
		init_();
	}

	@Override
	void triggerServiceUpdate(final Vehicle currentVehicle,
			final SilentPushMessage.SilentPushType pushType) {
		// Only the per-service sync leaves the caller's thread; handleMessage, including
		// forceServiceUpdate, still runs where it was called. Throwables go to the default
		// uncaught-exception handler.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

			@Override
			public void execute() {
				try {
					SilentPushManager_.super.triggerServiceUpdate(
							currentVehicle, pushType);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler()
							.uncaughtException(Thread.currentThread(), e);
				}
			}

		});
	}

}
