/*
 * Subclass that supplies dependencies and view bindings to MenuItemAirConditioning. The
 * constructor runs init_, which assigns electricVehicleManager and unitSpec and registers this
 * object on its own OnViewChangedNotifier. onFinishInflate inflates the shared menu-item layout
 * once and fires that notifier, so onViewChanged binds the view fields, attaches the tap and
 * long-tap listeners and does the first updateUI. The override of updateUI sends every refresh to
 * the UI thread.
 */
package de.tellero.carnet.oldapp.main.cnmenu.actions;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.UnitSpec_;
import de.tellero.carnet.oldapp.electric.ElectricVehicleManager_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuItemAirConditioning_
extends MenuItemAirConditioning
implements HasViews, OnViewChangedListener
{
	/**
	 * Guards against inflating the layout twice, since build calls onFinishInflate directly and
	 * inflation from XML can call it as well.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public MenuItemAirConditioning_(Context context) {
		super(context);
		init_();
	}

	/**
	 * Entry point for creating the tile in code; no XML inflation happens here, so onFinishInflate
	 * is called by hand to inflate and bind the views.
	 */
	public static MenuItemAirConditioning build(Context context) {
		MenuItemAirConditioning_ instance = new MenuItemAirConditioning_(context);
		instance.onFinishInflate();
		return instance;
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

	private void init_() {
		// The static notifier is swapped so the registration below lands on this instance's
		// notifier. The previous one is restored afterwards so other views being built keep their
		// own.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		electricVehicleManager = ElectricVehicleManager_.getInstance_(getContext());
		unitSpec = UnitSpec_.getInstance_(getContext(), null);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return findViewById(id);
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
		// The background and the click container both send taps to onMenuItemClicked, while only
		// the container takes long taps.
		if (actionButtonBackground!= null) {
			actionButtonBackground.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					MenuItemAirConditioning_.this.onMenuItemClicked();
				}
			});
		}
		if (view_menuActionItemClickContainer!= null) {
			view_menuActionItemClickContainer.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					MenuItemAirConditioning_.this.onMenuItemClicked();
				}
			});
		}
		if (view_menuActionItemClickContainer!= null) {
			view_menuActionItemClickContainer.setOnLongClickListener(new View.OnLongClickListener() {


				@Override
				public boolean onLongClick(View view) {
					MenuItemAirConditioning_.this.onMenuItemLongClicked();
					// Returning true consumes the long tap, so no ordinary tap also fires
					// afterwards.
					return true;
				}
			});
		}
		// Runs only after the view fields are bound, because the parent's updateUI writes to them
		// through initWith.
		updateUI();
	}

	@Override
	public void updateUI() {
		// Every refresh goes through UiThreadExecutor with a delay of 0, so callers on any thread
		// end up running the parent's updateUI on the UI thread.
		UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				MenuItemAirConditioning_.super.updateUI();
			}
		}, 0);
	}
}
