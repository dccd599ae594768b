/*
 * Builds the window-heating menu item and connects it to its layout. The constructor fetches the
 * ElectricVehicleManager_ instance and registers this object for view callbacks. The first
 * onFinishInflate inflates the action-item layout and fires the view-changed notification.
 * onViewChanged then binds the child views, attaches click handlers and calls updateUI. That
 * override hands the superclass's update to UiThreadExecutor. Code that creates the item directly
 * should use build, because build calls onFinishInflate itself.
 */
package de.tellero.carnet.oldapp.main.cnmenu.actions;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.electric.ElectricVehicleManager_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuItemWindowHeating_ extends MenuItemWindowHeating implements HasViews, OnViewChangedListener {

	/**
	 * Set on the first onFinishInflate so the layout is inflated and bound at most once, whether
	 * the call comes from build or from the framework after XML inflation.
	 */
	private boolean alreadyInflated_ = false;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public MenuItemWindowHeating_(Context context) {
		super(context);
		init_();
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.old_cn_a_view_menu_item_action, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	public static MenuItemWindowHeating build(Context context) {
		MenuItemWindowHeating_ instance = new MenuItemWindowHeating_(context);
		instance.onFinishInflate();
		return instance;
	}

	private void init_() {
		// Swaps in this instance's notifier so that registerOnViewChangedListener attaches to it,
		// then restores the previous notifier afterwards so whatever was installed before is back
		// in place.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Assigned in the constructor, so the manager is already set when onViewChanged later
		// calls updateUI.
		electricVehicleManager = ElectricVehicleManager_.getInstance_(getContext());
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
		actionButtonLabel = (TextView) hasViews.internalFindViewById(R.id.actionButtonLabel);
		iconIV = (ImageView) hasViews.internalFindViewById(R.id.iconIV);
		actionButtonProgressBar = (ProgressBar) hasViews.internalFindViewById(R.id.actionButtonProgressBar);
		horizontalProgressBar = (ProgressBar) hasViews.internalFindViewById(R.id.horizontalProgressBar);
		actionButtonBackground = (RelativeLayout) hasViews.internalFindViewById(R.id.actionButtonBackground);
		View view_menuActionItemClickContainer = hasViews.internalFindViewById(R.id.menuActionItemClickContainer);
		// A missing view is skipped rather than dereferenced; when both views exist, a tap on
		// either one reaches the same onMenuItemClicked.
		if (actionButtonBackground != null) {
			actionButtonBackground.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					MenuItemWindowHeating_.this.onMenuItemClicked();
				}
			});
		}
		if (view_menuActionItemClickContainer != null) {
			view_menuActionItemClickContainer.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					MenuItemWindowHeating_.this.onMenuItemClicked();
				}
			});
		}
		// Runs only after every field above is bound, so the update sees the found views.
		updateUI();
	}

	@Override
	public void updateUI() {
		// Sends super.updateUI through UiThreadExecutor with a zero delay and an empty id, so the
		// refresh is done on the UI thread whichever thread calls updateUI.
		UiThreadExecutor.runTask("", new Runnable() {

			@Override
			public void run() {
				MenuItemWindowHeating_.super.updateUI();
			}
		}, 0L);
	}
}
