/*
 * Connects MenuItemDeveloperSettings to the shared badge menu-item layout. Construction registers
 * the object for view-changed callbacks on its own notifier. The first onFinishInflate inflates
 * the layout and notifies that notifier, which calls onViewChanged. onViewChanged binds the
 * widgets, hooks the click container to onMenuItemClicked and then runs setupViews. build creates
 * the item in code and performs the inflation.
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

public final class MenuItemDeveloperSettings_ extends MenuItemDeveloperSettings implements HasViews,
        OnViewChangedListener {

	/**
	 * Ensures repeated onFinishInflate calls, from build and from XML inflation, never inflate or
	 * bind a second time.
	 */
	private boolean alreadyInflated_ = false;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public MenuItemDeveloperSettings_(Context context) {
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

	public static MenuItemDeveloperSettings build(Context context) {
		MenuItemDeveloperSettings_ instance = new MenuItemDeveloperSettings_(context);
		instance.onFinishInflate();
		return instance;
	}

	private void init_() {
		// Temporarily installs this instance's notifier so registration lands on it; the previous
		// notifier is put back on the next line.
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
		// The null check keeps a layout without the click container from crashing; such an item
		// simply ignores taps.
		if (view_menuBadgeItemClickContainer != null) {
			view_menuBadgeItemClickContainer.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					MenuItemDeveloperSettings_.this.onMenuItemClicked();
				}
			});
		}
		// Must follow the lookups above, since setupViews writes into the bound icon and label
		// views.
		setupViews();
	}
}
