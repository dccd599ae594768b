/*
 * Makes MenuItemAuxHeating usable by wiring its manager and views. The constructor assigns the
 * heating manager singleton. onFinishInflate inflates the shared menu-item layout once and
 * triggers onViewChanged, which binds the child views, connects taps and draws the first state.
 * Refreshes through updateUI run on the UI thread. Instances come from build(context), which
 * performs the inflation that XML inflation would otherwise start.
 */
package de.tellero.carnet.oldapp.main.menu.actions;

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

public final class MenuItemAuxHeating_ extends MenuItemAuxHeating
        implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice when onFinishInflate is reached from both build
     * and a layout inflater.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemAuxHeating_(Context context) {
        super(context);
        init_();
    }

    public static MenuItemAuxHeating build(Context context) {
        MenuItemAuxHeating_ instance = new MenuItemAuxHeating_(context);
        // Views created in code are not inflated from XML, so this call is what binds the children
        // and sets the tap handlers.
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
        // The static registration attaches to whichever notifier is current, so this instance's
        // notifier is swapped in for it and the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before inflation so that the updateUI at the end of onViewChanged has a manager
        // to read.
        auxHeatingManager = AuxHeatingManager_.getInstance_(getContext());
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
        // The background and the click container both send ordinary taps to onMenuItemClicked. No
        // long-tap handler is set here.
        if (actionButtonBackground != null) {
            actionButtonBackground.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MenuItemAuxHeating_.this.onMenuItemClicked();
                }
            });
        }
        if (view_menuActionItemClickContainer!= null) {
            view_menuActionItemClickContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MenuItemAuxHeating_.this.onMenuItemClicked();
                }
            });
        }
        // The first draw comes after binding, so initWith has views to fill.
        updateUI();
    }

    @Override
    public void updateUI() {
        // Runs the base refresh through the main-thread executor. Using super inside the Runnable
        // calls MenuItemAuxHeating.updateUI rather than this override, so the task does not post
        // itself again.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MenuItemAuxHeating_.super.updateUI();
            }
        }, 0L);
    }

}
