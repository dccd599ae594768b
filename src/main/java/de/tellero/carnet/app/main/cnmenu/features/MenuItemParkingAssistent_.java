/*
 * Ties MenuItemParkingAssistent to the cn_a_view_menu_item_badge layout. The constructor registers
 * this object on a private notifier. The first onFinishInflate inflates the layout and fires that
 * notifier. onViewChanged then finds the label, badge and icon views, hooks the click container to
 * onMenuClicked and runs setupViews. build() is the path for creating a bound instance in code.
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

public final class MenuItemParkingAssistent_ extends MenuItemParkingAssistent
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keeps the layout from being added twice if onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;

    public MenuItemParkingAssistent_(Context context) {
        super(context);
        init_();
    }

    /**
     * The framework only calls onFinishInflate for XML-inflated views, so it is called here to
     * inflate and bind before returning.
     */
    public static MenuItemParkingAssistent build(Context context) {
        MenuItemParkingAssistent_ instance = new MenuItemParkingAssistent_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cn_a_view_menu_item_badge, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installing onViewChangedNotifier_ as the shared notifier just for registration, then
        // restoring the previous one, limits this listener to its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The generic cast is unchecked; a mismatched type fails with ClassCastException at the
        // use site.
        return ((T)findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        labelTV = ((TextView) hasViews.internalFindViewById(R.id.labelTV));
        badgeTV = ((TextView) hasViews.internalFindViewById(R.id.badgeTV));
        iconIV = ((ImageView) hasViews.internalFindViewById(R.id.iconIV));
        View view_menuBadgeItemClickContainer = hasViews.internalFindViewById(R.id.menuBadgeItemClickContainer);
        // If the layout has no click container, no listener is set and the item never responds to
        // taps.
        if (view_menuBadgeItemClickContainer!= null) {
            view_menuBadgeItemClickContainer.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    MenuItemParkingAssistent_.this.onMenuClicked();
                }
            });
        }
        // Last step, so setupViews runs with the view fields already resolved.
        setupViews();
    }

}
