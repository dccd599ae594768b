/*
 * Subclass of MenuItemAuxHeating built on AndroidAnnotations that assigns AuxHeatingManager,
 * inflates the shared action-item layout once and binds the inherited view fields. onViewChanged
 * wires taps on the button background and on the click container to onMenuItemClicked, with no
 * long-tap handler, then draws the first state. updateUI is overridden so that every redraw,
 * including those from the superclass event handler, runs through UiThreadExecutor.
 */
package de.tellero.carnet.app.main.cnmenu.actions;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.combustion.AuxHeatingManager_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class MenuItemAuxHeating_
    extends MenuItemAuxHeating
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on first inflation so that build and a framework call to onFinishInflate do not inflate
     * the layout twice.
     */
    private boolean alreadyInflated_ = false;

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public MenuItemAuxHeating_(Context context) {
        super(context);
        init_();
    }

    public static MenuItemAuxHeating build(Context context) {
        MenuItemAuxHeating_ instance = new MenuItemAuxHeating_(context);
        // Views built in code get no framework onFinishInflate, so build calls it to inflate and
        // bind.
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
        // Swaps in this view's notifier so registering the listener targets it, then restores the
        // previous notifier.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned after the superclass constructor returns, so the manager is still null while
        // that constructor runs.
        auxHeatingManager = AuxHeatingManager_.getInstance_(getContext());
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
        // These fields belong to MenuItemActionView; an id absent from the layout leaves its field
        // null, which the listener setup below checks.
        labelTV = ((TextView) hasViews.internalFindViewById(R.id.labelTV));
        actionButtonLabel = ((TextView) hasViews.internalFindViewById(R.id.actionButtonLabel));
        iconIV = ((ImageView) hasViews.internalFindViewById(R.id.iconIV));
        actionButtonProgressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.actionButtonProgressBar));
        horizontalProgressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.horizontalProgressBar));
        actionButtonBackground = ((RelativeLayout) hasViews.internalFindViewById(R.id.actionButtonBackground));
        View menuActionItemClickContainer = hasViews.internalFindViewById(R.id.menuActionItemClickContainer);
        if (actionButtonBackground!= null) {
            actionButtonBackground.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MenuItemAuxHeating_.this.onMenuItemClicked();
                }

            }
            );
        }
        if (menuActionItemClickContainer!= null) {
            menuActionItemClickContainer.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MenuItemAuxHeating_.this.onMenuItemClicked();
                }

            }
            );
        }
        // The first draw runs only once the views exist.
        updateUI();
    }

    @Override
    public void updateUI() {
        // Runs the superclass updateUI as a zero-delay task through UiThreadExecutor, so its timer
        // cancel and restart and its view updates happen on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MenuItemAuxHeating_.super.updateUI();
            }

        }
        , 0);
    }

}
