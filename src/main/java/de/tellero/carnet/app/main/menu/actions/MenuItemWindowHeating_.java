/*
 * Wires MenuItemWindowHeating to the shared action-item layout and the manager singleton.
 * Construction injects the manager, and build then inflates the layout once, which triggers
 * onViewChanged. That callback binds the views, routes both clickable areas to onMenuItemClicked
 * and draws the first state. Every updateUI call, including those from bus events, is moved onto
 * the UI thread.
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
 * UI implementation of window heating action in main menu
 */
public final class MenuItemWindowHeating_
        extends MenuItemWindowHeating
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Set on the first onFinishInflate call, so repeated calls skip inflation and notification.
     */
    private boolean alreadyInflated_ = false;

    public MenuItemWindowHeating_(Context context) {
        super(context);
        init_();
    }

    /**
     * Factory that also inflates and binds; the plain constructor only injects the manager.
     */
    public static MenuItemWindowHeating build(Context context) {
        MenuItemWindowHeating_ instance = new MenuItemWindowHeating_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.a_view_menu_item_action, this);
            // Triggers onViewChanged below through the notifier that init_ registered this view
            // with.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The temporary swap ties this view's listener registration to its own notifier. The
        // previous notifier is put back afterwards, so other components keep theirs.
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

        // The button background and the click container share one handler; the null checks allow a
        // layout that lacks either view.
        if (actionButtonBackground != null) {
            actionButtonBackground.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    MenuItemWindowHeating_.this.onMenuItemClicked();
                }
            });
        }
        if (view_menuActionItemClickContainer != null) {
            view_menuActionItemClickContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    MenuItemWindowHeating_.this.onMenuItemClicked();
                }
            });
        }
        // Draws the first state from current climater data right after the views are bound.
        updateUI();
    }

    @Override
    public void updateUI() {
        // Runs the inherited update on the UI thread without delay, whichever thread called it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MenuItemWindowHeating_.super.updateUI();
            }
        }, 0L);
    }
}
