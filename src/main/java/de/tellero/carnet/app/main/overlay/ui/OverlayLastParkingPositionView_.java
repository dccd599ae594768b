/*
 * Subclass that supplies the managers and views OverlayLastParkingPositionView needs. The
 * constructor registers this view with its own view-change notifier and fetches the route,
 * data-sync and location manager instances. Later, onFinishInflate inflates the error-overlay
 * layout once, and that notification leads onViewChanged to bind the five views and run the first
 * initOverlayLastParkingPositionView. The managers have to be set in the constructor, because that
 * first init already calls dataSyncManager and locationManager.
 */
package de.tellero.carnet.app.main.overlay.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.LocationManager_;
import de.tellero.carnet.app.main.route.RouteManager_;
import de.tellero.carnet.app.sync.DataSyncManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OverlayLastParkingPositionView_ extends OverlayLastParkingPositionView
		implements HasViews, OnViewChangedListener {

	/**
	 * Prevents a second inflation when build and the framework both call onFinishInflate.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public OverlayLastParkingPositionView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public static OverlayLastParkingPositionView build(Context context, AttributeSet attrs) {
		OverlayLastParkingPositionView_ instance = new OverlayLastParkingPositionView_(context, attrs);
		// Instances created in code have no framework inflation pass, so onFinishInflate is called
		// here to inflate and bind them.
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.a_view_map_overlay_error, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// These assignments happen while this view's notifier is installed, and before any
		// inflation, so the managers exist before onViewChanged runs.
		routeManager = RouteManager_.getInstance_(getContext());
        dataSyncManager = DataSyncManager_.getInstance_(getContext());
        locationManager = LocationManager_.getInstance_(getContext());
		OnViewChangedNotifier.replaceNotifier(previousNotifier_);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// The click container has its own id in this layout, unlike the one used by OverlayButton.
		clickContainer = hasViews.internalFindViewById(R.id.overlayLastParkingPositionButtonContainer);
		ivIcon = hasViews.internalFindViewById(R.id.ivIcon);
		tvTitle = hasViews.internalFindViewById(R.id.tvTitle);
		tvErrorHeadline = hasViews.internalFindViewById(R.id.tvErrorHeadline);
		tvErrorText = hasViews.internalFindViewById(R.id.tvErrorText);
		// Runs only after all five fields are set, because the init code writes to each of them.
		initOverlayLastParkingPositionView();
	}

}
