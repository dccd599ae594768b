/*
 * Subclass of MoreRouteToHereButton that fills its location, account, route and demonstrator
 * fields from singletons at construction and inflates the route-to-here layout. init_ registers
 * this view with a private notifier. The first onFinishInflate inflates the layout and fires that
 * notifier, which makes onViewChanged look up dividerBottom. build() runs onFinishInflate directly
 * for instances made in code, so fields and views are ready before initRouteToButtonFor is called.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.AccountManager_;
import de.tellero.carnet.oldapp.demo.Demonstrator_;
import de.tellero.carnet.oldapp.main.CnLocationManager_;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager_;
import de.tellero.carnet.oldapp.main.ui.DividerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MoreRouteToHereButton_ extends MoreRouteToHereButton implements HasViews, OnViewChangedListener
{

	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public MoreRouteToHereButton_(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init_();
	}

	public static MoreRouteToHereButton build(Context context, AttributeSet attrs)
	{
		MoreRouteToHereButton_ instance = new MoreRouteToHereButton_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate()
	{
		// Only the first call inflates and notifies; every call still reaches super.
		if (!alreadyInflated_)
		{
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.old_cn_a_view_more_button_route_to_here, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_()
	{
		// The previous global notifier is saved and restored, so registration only affects this
		// view's notifier.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		locationManager = CnLocationManager_.getInstance_(getContext());
		accountManager = AccountManager_.getInstance_(getContext());
		routeManager = CnRouteManager_.getInstance_(getContext());
		demonstrator = Demonstrator_.getInstance_(getContext());
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends View> T internalFindViewById(int id)
	{
		return (T) findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews hasViews)
	{
		// Called by the notifier after inflation, so dividerBottom stays null until
		// onFinishInflate has run.
		dividerBottom = (DividerView) hasViews.internalFindViewById(R.id.dividerBottom);
	}

}
