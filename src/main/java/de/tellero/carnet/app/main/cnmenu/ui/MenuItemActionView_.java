/*
 * Binds MenuItemActionView to its layout through the AndroidAnnotations view-change notifier. The
 * constructor registers the view as a listener on its own notifier. onFinishInflate inflates
 * cn_a_view_menu_item_action into the view once and notifies, which runs onViewChanged to look up
 * the six child views into the inherited fields. Instances from build are ready to use; otherwise
 * the fields stay null until onFinishInflate runs.
 */
package de.tellero.carnet.app.main.cnmenu.ui;

import android.content.Context;
import android.view.View;

import de.tellero.carnet.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuItemActionView_ extends MenuItemActionView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemActionView_(Context context) {
        super(context);
        init_();
    }

    public static MenuItemActionView build(Context context) {
        MenuItemActionView_ instance = new MenuItemActionView_(context);
        // Inflates and binds the child views right away, so initWith can be called on the returned
        // instance.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Stops a second inflation when the framework calls onFinishInflate again after build
        // already did.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cn_a_view_menu_item_action, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier only long enough to register the listener, then restores
        // whichever notifier was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        labelTV = hasViews.internalFindViewById(R.id.labelTV);
        actionButtonLabel = hasViews.internalFindViewById(R.id.actionButtonLabel);
        iconIV = hasViews.internalFindViewById(R.id.iconIV);
        actionButtonProgressBar = hasViews.internalFindViewById(R.id.actionButtonProgressBar);
        horizontalProgressBar = hasViews.internalFindViewById(R.id.horizontalProgressBar);
        actionButtonBackground = hasViews.internalFindViewById(R.id.actionButtonBackground);
    }

}
