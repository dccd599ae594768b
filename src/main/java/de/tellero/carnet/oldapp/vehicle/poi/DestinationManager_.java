/*
 * Keeps one shared DestinationManager and runs its send and history-load calls on background
 * tasks. getInstance_ builds the instance on first use from the application context, sets
 * dataSyncManager and context, then runs the parent's init(). The three overrides return at once
 * and call the parent method inside a BackgroundExecutor task. Because the parent calls
 * loadDestinationsHistory() itself after a direct send, that reload is queued as a further task.
 */
package de.tellero.carnet.oldapp.vehicle.poi;

import android.content.Context;

import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;
import de.tellero.carnet.oldapp.vehicle.poi.model.Destination;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DestinationManager_ extends DestinationManager {
	private Context context_;
	private Object rootFragment_;

	private static DestinationManager_ instance_;

	private DestinationManager_(Context context) {
		context_ = context;
	}

	private DestinationManager_(Context context, Object rootFragment) {
		context_ = context;
		rootFragment_ = rootFragment;
	}

	/**
	 * Builds the instance only when none exists yet and returns that same object afterwards. The
	 * current OnViewChangedNotifier is set aside while the instance is built and restored after.
	 */
	public static DestinationManager_ getInstance_(Context context) {
		if (instance_ == null) {
			OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
					.replaceNotifier(null);
			instance_ = new DestinationManager_(context.getApplicationContext());
			instance_.init_();
			OnViewChangedNotifier.replaceNotifier(previousNotifier);
		}
		return instance_;
	}

	/**
	 * Order matters: dataSyncManager and context are set before init(), which then sets the event
	 * bus and requests injection.
	 */
	private void init_() {
		dataSyncManager = DataSyncManager_.getInstance_(context_);
		context = context_;
		init();
	}

	/**
	 * Queues the parent call with zero delay and returns at once. Any Throwable is handed to the
	 * default uncaught-exception handler instead of escaping the task.
	 */
	public void sendContextModelAsDestination(final GeoModel geoModel) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			public void execute() {
				try {
					DestinationManager_.super.sendContextModelAsDestination(geoModel);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	public void sendDestination(final Destination destination) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			public void execute() {
				try {
					DestinationManager_.super.sendDestination(destination);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	public void loadDestinationsHistory() {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			public void execute() {
				try {
					DestinationManager_.super.loadDestinationsHistory();
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

}
