/*
 * Wraps MenuItemBatteryCharging so it can be built from code with its views and manager in place.
 * The constructor's init_ registers this instance for view callbacks and takes the shared
 * ElectricVehicleManager instance; build() forces onFinishInflate, which inflates the shared
 * action layout once and triggers onViewChanged. onViewChanged binds the parent's view fields,
 * sends taps on either click area to onMenuItemClicked and refreshes the tile. updateUI is
 * overridden so every refresh, including the parent's own countdown and event calls, reaches the
 * parent through the UI-thread executor.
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

public final class MenuItemBatteryCharging_
    extends MenuItemBatteryCharging
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated again when onFinishInflate runs a second time after
     * build().
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemBatteryCharging_(Context context) {
        super(context);
        init_();
    }

    public static MenuItemBatteryCharging build(Context context) {
        MenuItemBatteryCharging_ instance = new MenuItemBatteryCharging_(context);
        // Needed because no XML inflation happens for an instance made in code.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_cn_a_view_menu_item_action, this);
            // This notification is what calls onViewChanged on this instance.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's inflation hook runs on every call, even when inflation is skipped.
        super.onFinishInflate();
    }

    private void init_() {
        // The temporary swap puts this listener on this view's notifier only, and the previous
        // global notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Must be set here, before inflation, because onViewChanged's updateUI reads the charger
        // through it.
        electricVehicleManager = ElectricVehicleManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast left to the caller; a mismatched type fails at the caller's assignment,
        // and an absent id returns null.
        return ((T)(findViewById(id)));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        labelTV = ((TextView) hasViews.internalFindViewById(R.id.labelTV));
        actionButtonLabel = ((TextView) hasViews.internalFindViewById(R.id.actionButtonLabel));
        iconIV = ((ImageView) hasViews.internalFindViewById(R.id.iconIV));
        actionButtonProgressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.actionButtonProgressBar));
        horizontalProgressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.horizontalProgressBar));
        actionButtonBackground = ((RelativeLayout) hasViews.internalFindViewById(R.id.actionButtonBackground));
        View view_menuActionItemClickContainer = hasViews.internalFindViewById(R.id.menuActionItemClickContainer);
        // Only the two click targets are null-checked; the other fields simply stay null if their
        // ids are missing.
        if (actionButtonBackground!= null) {
            actionButtonBackground.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MenuItemBatteryCharging_ .this.onMenuItemClicked();
                }

            });
        }
        if (view_menuActionItemClickContainer!= null) {
            view_menuActionItemClickContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MenuItemBatteryCharging_ .this.onMenuItemClicked();
                }

            });
        }
        // Initial refresh once all view fields are bound.
        updateUI();
    }

    @Override
    public void updateUI() {
        // Because the parent calls updateUI from its event handler and timer too, those calls also
        // pass through this executor, with an empty id and zero delay.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // Explicit super call; plain updateUI would come back to this override.
                MenuItemBatteryCharging_.super.updateUI();
            }
        }, 0L);
    }

}
