/*
 * A MenuItemVersion that inflates the simple menu item layout into itself, binds labelTV and then
 * calls setupView. Unlike the help entry, it wires no click handler. The constructor registers
 * this object on its own notifier, and build calls onFinishInflate so the label is bound before
 * the instance is returned.
 */
package de.tellero.carnet.oldapp.main.cnmenu.simple;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import de.tellero.carnet.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuItemVersion_ extends MenuItemVersion
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on first inflation, so repeated onFinishInflate calls inflate and bind only once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemVersion_(Context context) {
        super(context);
        init_();
    }

    public static MenuItemVersion build(Context context) {
        final MenuItemVersion_ view = new MenuItemVersion_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cn_a_view_menu_item_simple, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers on this instance's notifier while it is temporarily current, then restores the
        // previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        labelTV = ((TextView) hasViews.internalFindViewById(R.id.labelTV));
        // Called only after labelTV is assigned, so setupView can fill it.
        setupView();
    }

}
