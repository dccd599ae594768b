/*
 * Concrete view for the auxiliary heating item. The constructor injects AuxHeatingManager, then
 * build inflates the shared menu item layout, binds the inherited view fields and sets click
 * handlers on the button background and container before drawing once. No long-click handler is
 * set here. updateUI is overridden to run the base redraw as a UI thread task, so binding and
 * event handlers all redraw through it.
 */
package de.tellero.carnet.app.main.menu.actions;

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
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuItemAuxHeating_ extends MenuItemAuxHeating implements HasViews, OnViewChangedListener {

    /**
     * Set on first inflation, so later onFinishInflate calls do not add the layout a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemAuxHeating_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view built in code never gets onFinishInflate from an inflater, so build calls it; the
     * constructor alone leaves the views unbound.
     */
    public static MenuItemAuxHeating build(Context context) {
        MenuItemAuxHeating_ instance = new MenuItemAuxHeating_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.a_view_menu_item_action, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's own notifier is installed only while registering this listener, then the
        // previous global one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Injected in the constructor, before onViewChanged calls updateUI, which reads this
        // manager.
        auxHeatingManager = AuxHeatingManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T)findViewById(id);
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
        // Both targets call the same click handler; either may be absent from the layout, in which
        // case it is skipped.
        if (actionButtonBackground!= null) {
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
        // Initial draw, which also starts the remaining-time tick if heating is already active
        // with time left.
        updateUI();
    }

    @Override
    public void updateUI() {
        // Runs the base redraw as a UI thread task, so a redraw may be requested from any thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MenuItemAuxHeating_.super.updateUI();
            }
        }
        , 0);
    }
}
