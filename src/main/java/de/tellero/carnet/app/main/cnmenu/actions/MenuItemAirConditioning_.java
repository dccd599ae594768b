/*
 * Subclass of MenuItemAirConditioning built on AndroidAnnotations that supplies its collaborators,
 * inflates the shared action-item layout and binds its views. The constructor assigns the managers
 * through init_. Either build or the framework's onFinishInflate then inflates the layout once and
 * triggers onViewChanged, which binds the fields, wires taps and long taps, and draws the first
 * state. updateUI is overridden so that every redraw, including those the superclass event
 * handlers request, runs through UiThreadExecutor.
 */
package de.tellero.carnet.app.main.cnmenu.actions;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.UnitSpec_;
import de.tellero.carnet.app.electric.ElectricVehicleManager_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class MenuItemAirConditioning_
    extends MenuItemAirConditioning
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice when both build and the framework call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public MenuItemAirConditioning_(Context context) {
        super(context);
        init_();
    }

    public static MenuItemAirConditioning build(Context context) {
        MenuItemAirConditioning_ instance = new MenuItemAirConditioning_(context);
        // Views created in code never get onFinishInflate from the framework, so build calls it to
        // inflate and bind.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cn_a_view_menu_item_action, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The view's own notifier is installed only while init_ runs, so the listener registration
        // lands on it; the previous notifier is then restored.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The managers are assigned here, after the superclass constructor has finished, so they
        // are still null while that constructor runs.
        electricVehicleManager = ElectricVehicleManager_.getInstance_(getContext());
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Assigns view fields inherited from MenuItemActionView; a view missing from the layout
        // leaves its field null, which the listener setup below checks.
        labelTV = ((TextView) hasViews.internalFindViewById(R.id.labelTV));
        actionButtonLabel = ((TextView) hasViews.internalFindViewById(R.id.actionButtonLabel));
        iconIV = ((ImageView) hasViews.internalFindViewById(R.id.iconIV));
        actionButtonProgressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.actionButtonProgressBar));
        horizontalProgressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.horizontalProgressBar));
        actionButtonBackground = ((RelativeLayout) hasViews.internalFindViewById(R.id.actionButtonBackground));
        View menuActionItemClickContainer = hasViews.internalFindViewById(R.id.menuActionItemClickContainer);
        // Both the button background and the wider container start or stop on a tap; only the
        // container also handles long taps.
        if (actionButtonBackground!= null) {
            actionButtonBackground.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MenuItemAirConditioning_.this.onMenuItemClicked();
                }

            }
            );
        }
        if (menuActionItemClickContainer!= null) {
            menuActionItemClickContainer.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MenuItemAirConditioning_.this.onMenuItemClicked();
                }

            }
            );
            menuActionItemClickContainer.setOnLongClickListener(new View.OnLongClickListener() {


                @Override
                public boolean onLongClick(View view) {
                    MenuItemAirConditioning_.this.onMenuItemLongClicked();
                    // Returning true consumes the long tap, so no ordinary click follows it.
                    return true;
                }

            }
            );
        }
        // The first draw happens only once the views are bound, since updateUI writes into them.
        updateUI();
    }

    @Override
    public void updateUI() {
        // Posts the superclass redraw with zero delay through UiThreadExecutor, so callers on any
        // thread end up updating the views on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MenuItemAirConditioning_.super.updateUI();
            }

        }
        , 0);
    }

}
