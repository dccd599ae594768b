/*
 * Wires MenuItemBatteryCharging to its layout and its manager. The constructor injects the
 * manager, and onFinishInflate inflates the shared action-item layout once and triggers view
 * binding. onViewChanged then binds the views, attaches click handlers and renders the first
 * state. updateUI is routed to the UI thread, so callers on any thread end up rendering there.
 */
package de.tellero.carnet.app.main.menu.actions;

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

/**
 * UI implementation of battery charging action in main menu
 */
public final class MenuItemBatteryCharging_
        extends MenuItemBatteryCharging
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keeps the layout inflated at most once, however often onFinishInflate is called.
     */
    private boolean alreadyInflated_ = false;

    public MenuItemBatteryCharging_(Context context) {
        super(context);
        init_();
    }

    /**
     * Use this factory rather than the bare constructor, because it also inflates the layout and
     * binds the views.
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
            inflate(getContext(), R.layout.a_view_menu_item_action, this);
            // Calls onViewChanged on this instance, which registered itself as the listener in
            // init_.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier so that the listener registration below attaches to it. It
        // then injects the manager singleton and restores the previous notifier for other
        // components.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        electricVehicleManager = ElectricVehicleManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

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

        // Both the button background and the wider click container lead to the same click handler;
        // either view may be missing from the layout, hence the null checks.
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
        // Renders the initial state right after binding, before any data event arrives.
        updateUI();
    }

    @Override
    public void updateUI() {
        // Posts the inherited update to the UI thread with no delay, so event handlers and binding
        // code can call it from any thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MenuItemBatteryCharging_.super.updateUI();
            }
        }, 0L);
    }
}
