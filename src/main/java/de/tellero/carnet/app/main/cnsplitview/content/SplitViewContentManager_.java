/*
 * Creates SplitViewContentManager instances and wires them to their context and views. Each
 * getInstance_ call builds a new object. init_ then registers it for view changes and fetches the
 * search, route, map data, location and calendar managers. When the views become available,
 * onViewChanged looks up the scroll view and container and runs the layout setup, which shows the
 * initial content.
 */
package de.tellero.carnet.app.main.cnsplitview.content;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.app.main.CnLocationManager_;
import de.tellero.carnet.app.main.cnroute.RouteManager_;
import de.tellero.carnet.app.main.cnsearch.SearchManager_;
import de.tellero.carnet.app.main.cnsplitview.map.MapDataManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplitViewContentManager_
		extends SplitViewContentManager
		implements OnViewChangedListener
{
	private Context context_;
	private Object rootFragment_;

	private SplitViewContentManager_(Context context) {
		context_ = context;
		init_();
	}

	private SplitViewContentManager_(Context context, Object rootFragment) {
		context_ = context;
		rootFragment_ = rootFragment;
		init_();
	}

	public static SplitViewContentManager_ getInstance_(Context context) {
		return new SplitViewContentManager_(context);
	}

	@SuppressWarnings("unused")
	public static SplitViewContentManager_ getInstance_(Context context, Object rootFragment) {
		return new SplitViewContentManager_(context, rootFragment);
	}

	/**
	 * The activity field is filled only when the context is an Activity; for any other context
	 * only a warning is logged.
	 */
	private void init_() {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		searchManager = SearchManager_.getInstance_(context_);
		routeManager = RouteManager_.getInstance_(context_);
		mapDataManager = MapDataManager_.getInstance_(context_);
		locationManager = CnLocationManager_.getInstance_(context_);
		calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(context_);
		if (context_ instanceof Activity) {
			activity = ((Activity) context_);
		} else {
			Log.w("SplitViewContentManager", ("Due to Context class " + context_.getClass().getSimpleName()) + ", the @RootContext Activity won't be populated");
		}
	}

	/**
	 * Replaces the context, then reruns init_, which fetches every manager again and registers
	 * once more.
	 */
	@SuppressWarnings("unused")
	public void rebind(Context context) {
		context_ = context;
		init_();
	}

	/**
	 * Both views are assigned before initSplitViewContentManager, which sizes the container and
	 * adds the first content.
	 */
	@Override
	public void onViewChanged(HasViews hasViews) {
		splitViewScrollView = ((ScrollView) hasViews.internalFindViewById(R.id.splitViewScrollView));
		splitViewContentContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.splitViewContentContainer));
		initSplitViewContentManager();
	}

}
