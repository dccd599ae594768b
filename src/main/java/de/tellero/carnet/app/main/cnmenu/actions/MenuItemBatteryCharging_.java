/*
 * Connects MenuItemBatteryCharging to its layout and manager. The constructor injects the
 * ElectricVehicleManager_ instance. build, or onFinishInflate called by the framework, inflates
 * cn_a_view_menu_item_action once. The resulting view-changed notification binds the row's views,
 * attaches the click handlers and draws the first state. updateUI is overridden, so every call,
 * including the tick's fallback and event handling, goes through UiThreadExecutor to the parent's
 * logic.
 */
package de.tellero.carnet.app.main.cnmenu.actions;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.electric.ElectricVehicleManager_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuItemBatteryCharging_ extends MenuItemBatteryCharging implements HasViews, OnViewChangedListener {

    /**
     * Keeps inflation to once when both build and the framework call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemBatteryCharging_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view created in code is never inflated from XML, so the framework would not call
     * onFinishInflate; it is called here to inflate and bind.
     */
    public static MenuItemBatteryCharging build(Context context) {
        MenuItemBatteryCharging_ instance = new MenuItemBatteryCharging_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cn_a_view_menu_item_action, this);
            // Binding happens only after the children exist; onViewChanged fills the fields and
            // then calls updateUI.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current while registering, then restores the previous one
        // so other views under construction keep theirs.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must be set in the constructor, before the first updateUI that inflation triggers.
        this.electricVehicleManager = ElectricVehicleManager_.getInstance_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @SuppressWarnings("unchecked")
    @Override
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
        // The button background and the whole click container lead to the same handler; a view
        // missing from the layout is skipped.
        if (actionButtonBackground != null) {
            actionButtonBackground.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    MenuItemBatteryCharging_.this.onMenuItemClicked();
                }
            });
        }
        if (view_menuActionItemClickContainer != null) {
            view_menuActionItemClickContainer.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    MenuItemBatteryCharging_.this.onMenuItemClicked();
                }
            });
        }
        // First draw, once the views and the manager are both in place.
        updateUI();
    }

    @Override
    public void updateUI() {
        // Hands the parent's updateUI to the UI-thread executor with zero delay, so callers on
        // other threads still redraw on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MenuItemBatteryCharging_.super.updateUI();
            }
        }, 0L);
    }
}
