/*
 * Makes a ready-to-use trip statistics menu item. It inflates the cn_ badge layout into itself,
 * binds the label, badge and icon fields, routes taps on the click container to onMenuItemClicked,
 * and finally runs setupViews. The constructor registers the instance only with its own
 * view-change notifier. Inflating, through build or the framework's onFinishInflate call, fires
 * that notifier and so calls onViewChanged. The constructor on its own inflates and binds nothing,
 * which is why code should obtain items through build.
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

public final class MenuItemTripStatistic_
    extends MenuItemTripStatistic
    implements HasViews, OnViewChangedListener
{

    /**
     * This flag keeps the layout from being inflated and bound a second time when onFinishInflate
     * is called again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemTripStatistic_(Context context) {
        super(context);
        init_();
    }

    public static MenuItemTripStatistic build(Context context) {
        MenuItemTripStatistic_ instance = new MenuItemTripStatistic_(context);
        // This inflates right away so the returned item has its views and click handling in place.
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
        // This item's notifier is made current only for the registration, and the previous one is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings({
        "unchecked"
    })
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong type fails only where the result is stored.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        labelTV = ((TextView) hasViews.internalFindViewById(R.id.labelTV));
        badgeTV = ((TextView) hasViews.internalFindViewById(R.id.badgeTV));
        iconIV = ((ImageView) hasViews.internalFindViewById(R.id.iconIV));
        View contextMenuClickView = hasViews.internalFindViewById(R.id.menuBadgeItemClickContainer);
        // Without the click container the item is shown but taps are not handled.
        if (contextMenuClickView != null) {
            contextMenuClickView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MenuItemTripStatistic_.this.onMenuItemClicked();
                }

            });
        }
        // This runs after the fields are assigned, so the icon and label can be filled.
        setupViews();
    }

}
