/*
 * Makes MenuItemAirConditioning usable by wiring its dependencies and views. The constructor
 * assigns the manager and unit singletons. onFinishInflate inflates the shared menu-item layout
 * once and fires a view-changed notice, and onViewChanged binds the child views, sets the tap
 * handlers and draws the first state. Refreshes through updateUI are sent to the UI thread.
 * Instances are made with build(context), which runs the inflation step that XML inflation would
 * otherwise trigger.
 */
package de.tellero.carnet.oldapp.main.menu.actions;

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

public final class MenuItemAirConditioning_ extends MenuItemAirConditioning
        implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being added twice when onFinishInflate runs both from build and again
     * from a layout inflater.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Collects the listener registered in init_; notifyViewChanged then calls onViewChanged on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemAirConditioning_(Context context) {
        super(context);
        init_();
    }

    public static MenuItemAirConditioning build(Context context) {
        MenuItemAirConditioning_ instance = new MenuItemAirConditioning_(context);
        // A view built in code is never inflated from XML, so without this call the child views
        // would stay unbound and no handlers would be set.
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
        // registerOnViewChangedListener is static and attaches to the current notifier. Swapping
        // this instance's notifier in first binds the listener here, and restoring the previous
        // one leaves any surrounding build untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both dependencies are assigned here, before inflation, so that the updateUI call at the
        // end of onViewChanged finds them set.
        electricVehicleManager = ElectricVehicleManager_.getInstance_(getContext());
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These fields belong to MenuItemActionView. An id missing from the layout leaves its
        // field null.
        labelTV = (TextView) hasViews.internalFindViewById(R.id.labelTV);
        actionButtonLabel = (TextView) hasViews.internalFindViewById(R.id.actionButtonLabel);
        iconIV = (ImageView) hasViews.internalFindViewById(R.id.iconIV);
        actionButtonProgressBar = (ProgressBar) hasViews.internalFindViewById(R.id.actionButtonProgressBar);
        horizontalProgressBar = (ProgressBar) hasViews.internalFindViewById(R.id.horizontalProgressBar);
        actionButtonBackground = (RelativeLayout) hasViews.internalFindViewById(R.id.actionButtonBackground);
        View view_menuActionItemClickContainer = hasViews.internalFindViewById(R.id.menuActionItemClickContainer);
        // The background and the click container both send taps to onMenuItemClicked. Only the
        // container handles long taps.
        if (actionButtonBackground != null) {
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
            view_menuActionItemClickContainer.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View view) {
                    MenuItemAirConditioning_.this.onMenuItemLongClicked();
                    // Returning true consumes the long tap, so no ordinary click follows it.
                    return true;
                }
            });
        }
        // The first draw happens only after binding, so initWith has views to fill.
        updateUI();
    }

    @Override
    public void updateUI() {
        // Runs the base refresh through the main-thread executor with no delay. Calling super
        // inside the Runnable reaches MenuItemAirConditioning.updateUI rather than this override,
        // so the task does not post itself again.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MenuItemAirConditioning_.super.updateUI();
            }
        }, 0L);
    }

}
