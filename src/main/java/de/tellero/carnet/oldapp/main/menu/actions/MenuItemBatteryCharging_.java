/*
 * Builds the battery-charging tile. Its constructor supplies the ElectricVehicleManager, and it
 * inflates the shared action layout once. It binds the base view fields and routes both click
 * targets to onMenuItemClicked. Every updateUI call is sent to the UI thread. The constructor
 * registers this object with its own OnViewChangedNotifier; inflation fires that notifier, which
 * calls onViewChanged and so draws the first state.
 */
package de.tellero.carnet.oldapp.main.menu.actions;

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

public final class MenuItemBatteryCharging_
    extends MenuItemBatteryCharging
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes inflation and view binding happen once, even when build() and the framework both call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemBatteryCharging_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate right away, so the returned tile already has its layout, bound views
     * and first state.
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
            inflate(getContext(), R.layout.old_a_view_menu_item_action, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped in only while this instance registers, then the earlier
        // one is restored for its own listeners.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        electricVehicleManager = ElectricVehicleManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong type only fails, with ClassCastException, where the caller
        // assigns the result.
        return ((T)findViewById(id));
    }

    public void onViewChanged(HasViews hasViews) {
        labelTV = ((TextView) hasViews.internalFindViewById(R.id.labelTV));
        actionButtonLabel = ((TextView) hasViews.internalFindViewById(R.id.actionButtonLabel));
        iconIV = ((ImageView) hasViews.internalFindViewById(R.id.iconIV));
        actionButtonProgressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.actionButtonProgressBar));
        horizontalProgressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.horizontalProgressBar));
        actionButtonBackground = ((RelativeLayout) hasViews.internalFindViewById(R.id.actionButtonBackground));
        View view_menuActionItemClickContainer = hasViews.internalFindViewById(R.id.menuActionItemClickContainer);
        // The null checks let the layout leave out either click target without a crash.
        if (actionButtonBackground!= null) {
            actionButtonBackground.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    MenuItemBatteryCharging_.this.onMenuItemClicked();
                }

            }
            );
        }
        if (view_menuActionItemClickContainer!= null) {
            view_menuActionItemClickContainer.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    MenuItemBatteryCharging_.this.onMenuItemClicked();
                }

            }
            );
        }
        // Draws the initial tile as soon as the views are bound.
        updateUI();
    }

    @Override
    public void updateUI() {
        // Base-class callers such as the refresh runnable and onEvent also reach this override, so
        // the base logic always runs through UiThreadExecutor on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                MenuItemBatteryCharging_.super.updateUI();
            }

        }
        , 0);
    }

}
