/*
 * Subclass of MoreSetAsGeoFenceButton that supplies its data-sync and account managers from
 * singletons during construction and inflates the set-as-geofence layout. The parent's constructor
 * runs before init_, so those two fields are still null inside the parent's initUI. Inflation
 * happens on the first onFinishInflate, which then notifies onViewChanged to bind dividerBottom;
 * build() triggers that step for views made in code.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.AccountManager_;
import de.tellero.carnet.oldapp.main.ui.DividerView;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MoreSetAsGeoFenceButton_ extends MoreSetAsGeoFenceButton implements HasViews, OnViewChangedListener
{

	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public MoreSetAsGeoFenceButton_(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init_();
	}

	public static MoreSetAsGeoFenceButton build(Context context, AttributeSet attrs)
	{
		MoreSetAsGeoFenceButton_ instance = new MoreSetAsGeoFenceButton_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate()
	{
		// Later calls skip inflation, so the layout is not added a second time.
		if (!alreadyInflated_)
		{
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.old_cn_a_view_more_button_set_as_geo_fence, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_()
	{
		// Swapping the static notifier around registration ties this listener to this view's
		// notifier only.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		dataSyncManager = DataSyncManager_.getInstance_(getContext());
		accountManager = AccountManager_.getInstance_(getContext());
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
