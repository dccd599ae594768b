/*
 * Lets MenuItemDepartureTimers be created in code with its views bound. Construction registers the
 * instance as the listener on its own notifier, and build() forces onFinishInflate, which inflates
 * the badge layout once and triggers onViewChanged. That callback fills the three view fields from
 * the layout, makes the click container call onMenuClicked, and finally runs setupViews before
 * build() returns.
 */
package de.tellero.carnet.app.main.menu.features;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.tellero.carnet.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuItemDepartureTimers_
    extends MenuItemDepartureTimers
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps a second onFinishInflate from inflating the layout again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemDepartureTimers_(Context context) {
        super(context);
        init_();
    }

    public static MenuItemDepartureTimers build(Context context) {
        MenuItemDepartureTimers_ instance = new MenuItemDepartureTimers_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // View.inflate with this as root attaches the layout's children to this view.
            inflate(getContext(), R.layout.a_view_menu_item_badge, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier returns the previous notifier, which is reinstated after registering so
        // the swap does not carry over to other views.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: findViewById returns null for an unknown id, and a wrong view type fails
        // at the caller's cast.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        labelTV = (TextView) hasViews.internalFindViewById(R.id.labelTV);
        badgeTV = (TextView) hasViews.internalFindViewById(R.id.badgeTV);
        iconIV = (ImageView) hasViews.internalFindViewById(R.id.iconIV);
        {
            View view = hasViews.internalFindViewById(R.id.menuBadgeItemClickContainer);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MenuItemDepartureTimers_.this.onMenuClicked();
                    }

                });
            }
        }
        setupViews();
    }

}
