/*
 * Makes a ready-to-use settings menu item. It inflates a_view_menu_item_badge, not the cn_ layout
 * the other items use, binds the label, badge and icon fields, and routes taps on the click
 * container to onMenuItemClicked before running setupViews. The constructor registers the instance
 * with its own view-change notifier. Inflating, through build or the framework's onFinishInflate
 * call, fires that notifier, which calls onViewChanged. The constructor alone leaves the item
 * empty.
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

public final class MenuItemSettings_
    extends MenuItemSettings
    implements HasViews, OnViewChangedListener
{

    /**
     * This flag guards against inflating the layout and binding twice when onFinishInflate is
     * called again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemSettings_(Context context) {
        super(context);
        init_();
    }

    public static MenuItemSettings build(Context context) {
        MenuItemSettings_ instance = new MenuItemSettings_(context);
        // This inflates immediately, since items created in code never get the framework's
        // inflation callback.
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
        // The static current notifier is replaced only for the registration and then put back, so
        // this listener ends up only in this item's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings({
        "unchecked"
    })
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a type mismatch surfaces at the assignment, not here.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        labelTV = ((TextView) hasViews.internalFindViewById(R.id.labelTV));
        badgeTV = ((TextView) hasViews.internalFindViewById(R.id.badgeTV));
        iconIV = ((ImageView) hasViews.internalFindViewById(R.id.iconIV));
        View contextMenuClickView = hasViews.internalFindViewById(R.id.menuBadgeItemClickContainer);
        // With no click container in the layout, taps are simply not handled.
        if (contextMenuClickView != null) {
            contextMenuClickView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MenuItemSettings_.this.onMenuItemClicked();
                }

            });
        }
        // This is called after the fields are bound, so setupViews can fill the icon and label.
        setupViews();
    }

}
