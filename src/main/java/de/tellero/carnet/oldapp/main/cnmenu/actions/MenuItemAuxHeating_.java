/*
 * Wraps MenuItemAuxHeating so it can be created from code as a ready menu action tile. The
 * constructor runs init_, which registers this view for view-change callbacks and fills in
 * auxHeatingManager; build() then forces onFinishInflate, which inflates the shared action layout
 * once and fires onViewChanged. onViewChanged binds the child views the parent uses, routes clicks
 * from both tappable areas to onMenuItemClicked, and draws the first state. Every updateUI call,
 * including that first one, is handed to the UI-thread executor before the parent's logic runs.
 */
package de.tellero.carnet.oldapp.main.cnmenu.actions;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.combustion.AuxHeatingManager_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuItemAuxHeating_
    extends MenuItemAuxHeating
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating twice, because build() calls onFinishInflate itself and the
     * framework may call it again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemAuxHeating_(Context context) {
        super(context);
        init_();
    }

    public static MenuItemAuxHeating build(Context context) {
        MenuItemAuxHeating_ instance = new MenuItemAuxHeating_(context);
        // Code-built views get no inflation callback, so build() triggers it here to have the
        // children bound before the instance is returned.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_cn_a_view_menu_item_action, this);
            // Fires onViewChanged on this instance, because init_ registered it with this
            // notifier.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's own notifier only long enough to register the listener, then
        // restores the previous one so registrations made elsewhere stay on their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set before inflation because onViewChanged ends in updateUI, which relies on the
        // parent's manager field.
        auxHeatingManager = AuxHeatingManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a caller expecting the wrong view type gets a ClassCastException at its
        // own assignment, and an id missing from the layout yields null.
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
        // Both the button background and the wider click container lead to the same handler; each
        // is wired only if the layout has it.
        if (actionButtonBackground!= null) {
            actionButtonBackground.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MenuItemAuxHeating_ .this.onMenuItemClicked();
                }

            });
        }
        if (view_menuActionItemClickContainer!= null) {
            view_menuActionItemClickContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MenuItemAuxHeating_ .this.onMenuItemClicked();
                }

            });
        }
        // Draws the initial state as soon as the views exist.
        updateUI();
    }

    @Override
    public void updateUI() {
        // Hands the parent's update to the UI-thread executor with an empty id and no delay, so
        // callers on any thread end up touching views on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // Calls the parent explicitly; calling updateUI here would re-enter this override
                // and post again without end.
                MenuItemAuxHeating_.super.updateUI();
            }
        }, 0L);
    }

}
