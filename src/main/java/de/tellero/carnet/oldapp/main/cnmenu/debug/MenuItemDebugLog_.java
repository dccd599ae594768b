/*
 * Links MenuItemDebugLog to the badge menu-item layout. The constructor registers this object as a
 * view-changed listener. The first onFinishInflate inflates the layout and notifies, which drives
 * onViewChanged. onViewChanged binds the label, badge and icon, wires the click container to
 * onMenuItemClicked and finally calls setupViews. Use build when creating the item in code,
 * because it triggers the inflation step.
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

public final class MenuItemDebugLog_ extends MenuItemDebugLog implements HasViews, OnViewChangedListener {

	/**
	 * Keeps the inflate-and-notify step to a single run, even when both build and the framework
	 * call onFinishInflate.
	 */
	private boolean alreadyInflated_ = false;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public MenuItemDebugLog_(Context context) {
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

	public static MenuItemDebugLog build(Context context) {
		MenuItemDebugLog_ instance = new MenuItemDebugLog_(context);
		instance.onFinishInflate();
		return instance;
	}

	private void init_() {
		// The notifier is replaced only for the registration call and restored straight away, so
		// the listener attaches to this instance's notifier alone.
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
		// If the layout lacks the click container, the item shows but gets no click handling.
		if (view_menuBadgeItemClickContainer != null) {
			view_menuBadgeItemClickContainer.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					MenuItemDebugLog_.this.onMenuItemClicked();
				}
			});
		}
		// Called last, because setupViews fills labelTV and iconIV, which must already be bound.
		setupViews();
	}
}
