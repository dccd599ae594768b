/*
 * Subclass that connects the trip-statistics menu item to its layout. build creates an instance
 * and calls onFinishInflate, which inflates the badge layout into this view and notifies the
 * listener that init_ registered. onViewChanged then looks up the label, badge and icon views,
 * attaches the click handler to the click container and calls setupViews last, so setupViews runs
 * only once the views are bound.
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

public final class MenuItemTripStatistic_
        extends MenuItemTripStatistic
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemTripStatistic_(Context context) {
        super(context);
        init_();
    }

    public static MenuItemTripStatistic build(Context context) {
        MenuItemTripStatistic_ instance = new MenuItemTripStatistic_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second onFinishInflate call, for example from XML inflation after
        // build, from inflating the layout twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.a_view_menu_item_badge, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping in this instance's notifier makes registerOnViewChangedListener attach to it.
        // The previous notifier is then restored, so other objects keep their own.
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
        labelTV = (TextView) hasViews.internalFindViewById(R.id.labelTV);
        badgeTV = (TextView) hasViews.internalFindViewById(R.id.badgeTV);
        iconIV = (ImageView) hasViews.internalFindViewById(R.id.iconIV);
        View menuBadgeItemClickContainer = hasViews.internalFindViewById(R.id.menuBadgeItemClickContainer);
        // If the layout has no click container, no handler is set and onMenuItemClicked is never
        // reached.
        if (menuBadgeItemClickContainer != null) {
            menuBadgeItemClickContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    MenuItemTripStatistic_.this.onMenuItemClicked();
                }
            });
        }
        setupViews();
    }

}
