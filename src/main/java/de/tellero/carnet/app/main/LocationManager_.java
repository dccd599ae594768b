/*
 * Provides one shared LocationManager per process, created lazily on the application context;
 * init_ injects the DataSyncManager and context, and the view-change notifier is cleared during
 * construction and then restored.
 */
package de.tellero.carnet.app.main;

import android.content.Context;

import de.tellero.carnet.app.sync.DataSyncManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LocationManager_ extends LocationManager {


	private Context context_;
	private Object rootFragment_;

	private static LocationManager_ instance_;

	private LocationManager_(Context context) {
		context_ = context;
	}

	private LocationManager_(Context context, Object rootFragment) {
		context_ = context;
		rootFragment_ = rootFragment;
	}

	/**
	 * Later calls ignore their context argument and return the first instance.
	 */
	public static LocationManager_ getInstance_(Context context) {
		if (instance_ == null) {
			OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
			instance_ = new LocationManager_(context.getApplicationContext());
			instance_.init_();
			OnViewChangedNotifier.replaceNotifier(previousNotifier);
		}
		return instance_;
	}

	/**
	 * Fills the fields that start() and the context-model getters read.
	 */
	private void init_() {
		dataSyncManager = DataSyncManager_.getInstance_(context_);
		context = context_;
	}

}
