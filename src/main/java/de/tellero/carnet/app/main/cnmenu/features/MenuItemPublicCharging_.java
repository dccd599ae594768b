/*
 * Makes a ready-to-use public charging menu item that inflates the shared badge layout into
 * itself. It binds the label, badge and icon fields, sends taps on the click container to
 * onMenuItemClicked, and then runs setupViews. The constructor only registers the instance with
 * its own view-change notifier. Inflating, either through build or when the framework calls
 * onFinishInflate, fires that notifier, which calls onViewChanged. Code that creates the item
 * directly should use build, because the constructor alone inflates nothing.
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

public final class MenuItemPublicCharging_
    extends MenuItemPublicCharging
    implements HasViews, OnViewChangedListener
{

    /**
     * This is set on the first onFinishInflate, so the layout is inflated and the views are bound
     * only once even if the method runs again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemPublicCharging_(Context context) {
        super(context);
        init_();
    }

    public static MenuItemPublicCharging build(Context context) {
        MenuItemPublicCharging_ instance = new MenuItemPublicCharging_(context);
        // This inflates and binds at once, so the returned item already has its views, click
        // listener, icon and label.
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
        // This swaps in this instance's notifier just long enough to register it as the listener,
        // then restores whichever notifier was current. Other views under construction keep their
        // own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings({
        "unchecked"
    })
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong view type only fails where the result is assigned.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        labelTV = ((TextView) hasViews.internalFindViewById(R.id.labelTV));
        badgeTV = ((TextView) hasViews.internalFindViewById(R.id.badgeTV));
        iconIV = ((ImageView) hasViews.internalFindViewById(R.id.iconIV));
        View contextMenuClickView = hasViews.internalFindViewById(R.id.menuBadgeItemClickContainer);
        // If the layout has no click container, the item still binds and sets up its views but
        // ignores taps.
        if (contextMenuClickView != null) {
            contextMenuClickView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MenuItemPublicCharging_.this.onMenuItemClicked();
                }

            });
        }
        // This runs last, so the label and icon fields are already assigned when setupViews uses
        // the shared icon-and-label setup.
        setupViews();
    }

}
