/*
 * Lazily creates one application-wide AuxHeatingManager, assigns its dataSyncManager and context,
 * and then runs init() for injection. It also moves the public startHeating and stopHeating onto
 * background tasks. The watch variants are not overridden: they call the private methods directly
 * and run synchronously on the caller's thread.
 */
package de.tellero.carnet.oldapp.combustion;

import android.content.Context;

import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AuxHeatingManager_ extends AuxHeatingManager {
	private Context context_;
	private Object rootFragment_;

	private AuxHeatingManager_(Context context) {
		context_ = context;
	}

	private AuxHeatingManager_(Context context, Object rootFragment) {
		context_ = context;
		rootFragment_ = rootFragment;
	}

	@SuppressWarnings("unused")
	public static AuxHeatingManager_ getInstance_(Context context) {
		if (instance_ == null) {
			// The active view notifier is set to null while the instance is built and restored
			// afterwards, so construction is not tied to the notifier in use at that moment.
			OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
			// Keeps the application context rather than the caller's context, because the instance
			// lives as long as the process.
			instance_ = new AuxHeatingManager_(context.getApplicationContext());
			instance_.init_();
			OnViewChangedNotifier.replaceNotifier(previousNotifier);
		}
		return instance_;
	}

	private static AuxHeatingManager_ instance_;

	@SuppressWarnings("unused")
	private void init_() {
		// dataSyncManager and context are assigned before init(), so both are set before injection
		// completes.
		dataSyncManager = DataSyncManager_.getInstance_(context_);
		context = context_;
		init();
	}

	@Override
	public void startHeating(final String spin) {
		// Returns immediately. Any exception from the superclass call is handed to the thread's
		// default uncaught exception handler instead of reaching the caller.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					AuxHeatingManager_.super.startHeating(spin);
				} catch (Throwable e) {
					{
						Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
								Thread.currentThread(), e);
					}
				}
			}
		});
	}

	@Override
	public void stopHeating() {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					AuxHeatingManager_.super.stopHeating();
				} catch (Throwable e) {
					{
						Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
								Thread.currentThread(), e);
					}
				}
			}
		});
	}

}
