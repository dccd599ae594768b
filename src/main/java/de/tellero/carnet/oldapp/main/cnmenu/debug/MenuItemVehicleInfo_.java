/*
 * Binds MenuItemVehicleInfo to the badge menu-item layout. The constructor registers this object
 * as a listener on its own notifier. The first onFinishInflate inflates the layout and notifies,
 * which calls onViewChanged. onViewChanged looks up the label, badge and icon views, forwards
 * container taps to onMenuItemClicked and then calls setupViews. build constructs the item in code
 * and runs the inflation step.
 */
package de.tellero.carnet.oldapp.main.cnmenu.debug;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.vw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuItemVehicleInfo_ extends MenuItemVehicleInfo implements HasViews, OnViewChangedListener {

	/**
	 * Stops a second onFinishInflate, from build and then from the framework, from inflating the
	 * layout again.
	 */
	private boolean alreadyInflated_ = false;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public MenuItemVehicleInfo_(Context context) {
		super(context);
		init_();
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.old_cn_a_view_menu_item_badge, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	public static MenuItemVehicleInfo build(Context context) {
		MenuItemVehicleInfo_ instance = new MenuItemVehicleInfo_(context);
		instance.onFinishInflate();
		return instance;
	}

	private void init_() {
		// Registration goes to this instance's notifier only because it is installed for that one
		// call; the notifier that was active before is restored right after.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		labelTV = (TextView) hasViews.internalFindViewById(R.id.labelTV);
		badgeTV = (TextView) hasViews.internalFindViewById(R.id.badgeTV);
		iconIV = (ImageView) hasViews.internalFindViewById(R.id.iconIV);
		View view_menuBadgeItemClickContainer = hasViews.internalFindViewById(R.id.menuBadgeItemClickContainer);
		// A layout without the click container leaves the item without a click listener instead of
		// failing.
		if (view_menuBadgeItemClickContainer != null) {
			view_menuBadgeItemClickContainer.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					MenuItemVehicleInfo_.this.onMenuItemClicked();
				}
			});
		}
		// Runs after the lookups so the icon and label it sets are already bound.
		setupViews();
	}
}
