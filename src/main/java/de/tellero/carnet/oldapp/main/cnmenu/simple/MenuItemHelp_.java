/*
 * A MenuItemHelp that inflates the simple menu item layout into itself, binds labelTV, wires a
 * click handler on the click container and then calls setupViews. The constructor registers this
 * object on its own OnViewChangedNotifier. build then calls onFinishInflate, which inflates and
 * notifies, so onViewChanged has run and the views are wired before the instance is returned.
 */
package de.tellero.carnet.oldapp.main.cnmenu.simple;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import de.tellero.carnet.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuItemHelp_ extends MenuItemHelp
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on first inflation, so calling onFinishInflate more than once inflates and binds the
     * layout only once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemHelp_(Context context) {
        super(context);
        init_();
    }

    public static MenuItemHelp build(Context context) {
        final MenuItemHelp_ view = new MenuItemHelp_(context);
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
        // This view's notifier is current only while registering, so the listener lands on this
        // instance's notifier; the previously current one is then put back.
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
        {
            View view = hasViews.internalFindViewById(R.id.menuBadgeItemClickContainer);
            // The click handler is attached only if the layout has the container; otherwise clicks
            // stay unwired and no error is raised.
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MenuItemHelp_.this.onMenuItemClicked();
                    }

                });
            }
        }
        // Runs after labelTV is bound, so setupViews can write into it.
        setupViews();
    }

}
