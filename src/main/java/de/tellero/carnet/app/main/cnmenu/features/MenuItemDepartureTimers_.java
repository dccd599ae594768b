/*
 * Connects MenuItemDepartureTimers to the a_view_menu_item_badge layout. The constructor registers
 * this object on a private notifier. The first onFinishInflate inflates the layout and fires that
 * notifier. onViewChanged then looks up the label, badge and icon views, routes clicks on the
 * container to onMenuClicked and runs setupViews. build() is how code obtains a fully bound
 * instance.
 */
package de.tellero.carnet.app.main.cnmenu.features;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.tellero.carnet.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuItemDepartureTimers_ extends MenuItemDepartureTimers
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Guards the inflation step so that repeated onFinishInflate calls add the layout only once.
     */
    private boolean alreadyInflated_ = false;

    public MenuItemDepartureTimers_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view built in code never gets onFinishInflate from the framework, so it is invoked here
     * before the instance is returned.
     */
    public static MenuItemDepartureTimers build(Context context) {
        MenuItemDepartureTimers_ instance = new MenuItemDepartureTimers_(context);
        instance.onFinishInflate();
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
        // Temporarily making onViewChangedNotifier_ the shared notifier scopes the registration to
        // this view. Restoring the previous one keeps other views' registrations where they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // No type check is done here; a wrong T shows up as ClassCastException at the caller.
        return ((T)findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        labelTV = ((TextView) hasViews.internalFindViewById(R.id.labelTV));
        badgeTV = ((TextView) hasViews.internalFindViewById(R.id.badgeTV));
        iconIV = ((ImageView) hasViews.internalFindViewById(R.id.iconIV));
        View view_menuBadgeItemClickContainer = hasViews.internalFindViewById(R.id.menuBadgeItemClickContainer);
        // If the click container is absent, the item renders but onMenuClicked is never called.
        if (view_menuBadgeItemClickContainer!= null) {
            view_menuBadgeItemClickContainer.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    MenuItemDepartureTimers_.this.onMenuClicked();
                }
            });
        }
        // Comes after the lookups, so setupViews sees the bound view fields.
        setupViews();
    }

}
