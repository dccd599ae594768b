/*
 * Concrete form of MenuItemDeveloperSettings that builds its content from the
 * cn_a_view_menu_item_badge layout. Construction only registers the instance on its own
 * OnViewChangedNotifier. The views appear when onFinishInflate runs: it inflates the layout and
 * fires the notifier, so onViewChanged binds labelTV, badgeTV and iconIV, routes clicks on
 * menuBadgeItemClickContainer to onMenuItemClicked and calls setupViews. build() performs both
 * steps and returns a ready item.
 */
package de.tellero.carnet.app.main.cnmenu.debug;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.tellero.carnet.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuItemDeveloperSettings_
    extends MenuItemDeveloperSettings
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance has its own notifier: init_ registers this view on it, and onFinishInflate
     * fires it.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemDeveloperSettings_(Context context) {
        super(context);
        init_();
    }

    public static MenuItemDeveloperSettings build(Context context) {
        MenuItemDeveloperSettings_ instance = new MenuItemDeveloperSettings_(context);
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
        // replaceNotifier returns the notifier it displaces, and restoring it two lines later
        // keeps the static current notifier as it was before this constructor ran.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        labelTV = ((TextView) hasViews.internalFindViewById(R.id.labelTV));
        badgeTV = ((TextView) hasViews.internalFindViewById(R.id.badgeTV));
        iconIV = ((ImageView) hasViews.internalFindViewById(R.id.iconIV));
        View view_menuBadgeItemClickContainer = hasViews.internalFindViewById(R.id.menuBadgeItemClickContainer);
        if (view_menuBadgeItemClickContainer!= null) {
            view_menuBadgeItemClickContainer.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    onMenuItemClicked();
                }

            }
            );
        }
        setupViews();
    }

}
