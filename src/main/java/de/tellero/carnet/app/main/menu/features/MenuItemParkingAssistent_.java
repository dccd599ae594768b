/*
 * Subclass of MenuItemParkingAssistent that can be built in code and binds its views. The
 * constructor registers it with a private notifier, and build() forces onFinishInflate, whose
 * first call inflates a_view_menu_item_badge into the view and notifies. onViewChanged then
 * assigns labelTV, badgeTV and iconIV, routes clicks on menuBadgeItemClickContainer to the
 * parent's onMenuClicked, and calls setupViews.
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

public final class MenuItemParkingAssistent_
    extends MenuItemParkingAssistent
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes inflation and notification a one-time step for each instance.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemParkingAssistent_(Context context) {
        super(context);
        init_();
    }

    public static MenuItemParkingAssistent build(Context context) {
        MenuItemParkingAssistent_ instance = new MenuItemParkingAssistent_(context);
        instance.onFinishInflate();
        // Returned typed as the parent class, with its layout already inflated.
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.a_view_menu_item_badge, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs while this instance's notifier is current, so the listener is bound to that
        // notifier and not to another view's.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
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
                // A missing click container leaves the item without a click listener.
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MenuItemParkingAssistent_.this.onMenuClicked();
                    }

                });
            }
        }
        setupViews();
    }

}
