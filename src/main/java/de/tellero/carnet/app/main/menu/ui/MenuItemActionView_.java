/*
 * Builds a MenuItemActionView whose layout is inflated in code and whose fields are bound by a
 * listener. The constructor registers the view as a listener on its own notifier. onFinishInflate
 * inflates the layout once and fires that notifier, and onViewChanged then fills each protected
 * field by id. build runs these steps in order, so views returned by it can take initWith right
 * away.
 */
package de.tellero.carnet.app.main.menu.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuItemActionView_ extends MenuItemActionView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second inflation if onFinishInflate runs again, which would add the
     * layout's children twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemActionView_(Context context) {
        super(context);
        init_();
    }

    /**
     * build calls onFinishInflate itself because the view is not inflated from XML, so nothing
     * else would trigger inflation and field binding.
     */
    public static MenuItemActionView build(Context context) {
        MenuItemActionView_ instance = new MenuItemActionView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root attaches the layout's children directly to this
            // LinearLayout.
            inflate(getContext(), R.layout.a_view_menu_item_action, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener targets the current static notifier, so this one is
        // swapped in, the view registers, and the previous notifier is restored so other objects
        // are not affected.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * hasViews is this view, so the lookups search the children just inflated; a missing id leaves
     * the field null.
     */
    public void onViewChanged(HasViews hasViews) {
        labelTV = ((TextView) hasViews.internalFindViewById(R.id.labelTV));
        actionButtonLabel = ((TextView) hasViews.internalFindViewById(R.id.actionButtonLabel));
        iconIV = ((ImageView) hasViews.internalFindViewById(R.id.iconIV));
        actionButtonProgressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.actionButtonProgressBar));
        horizontalProgressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.horizontalProgressBar));
        actionButtonBackground = ((RelativeLayout) hasViews.internalFindViewById(R.id.actionButtonBackground));
    }

}
