/*
 * Subclass of MoreNavigateToHereButton that injects the route and location manager singletons and
 * inflates the navigate-to-here layout into itself. The constructor runs init_, which registers
 * this view on its own notifier. The first onFinishInflate then inflates the layout and fires that
 * notifier, so onViewChanged binds dividerBottom. build() calls onFinishInflate itself for
 * instances created in code.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.main.CnLocationManager_;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager_;
import de.tellero.carnet.oldapp.main.ui.DividerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MoreNavigateToHereButton_ extends MoreNavigateToHereButton implements HasViews, OnViewChangedListener
{

	/**
	 * Set on the first onFinishInflate, so later calls skip inflation and notification and only
	 * reach super.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public MoreNavigateToHereButton_(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init_();
	}

	public static MoreNavigateToHereButton build(Context context, AttributeSet attrs)
	{
		MoreNavigateToHereButton_ instance = new MoreNavigateToHereButton_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate()
	{
		if (!alreadyInflated_)
		{
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.old_cn_a_view_more_button_navigate_to_here, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_()
	{
		// The static notifier is swapped in only while this view registers, then restored, so
		// other views under construction keep their own.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		routeManager = CnRouteManager_.getInstance_(getContext());
		locationManager = CnLocationManager_.getInstance_(getContext());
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
		dividerBottom = (DividerView) hasViews.internalFindViewById(R.id.dividerBottom);
	}

}
