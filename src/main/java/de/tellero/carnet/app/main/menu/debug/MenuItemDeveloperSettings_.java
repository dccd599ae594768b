/*
 * Concrete view for the developer-settings entry, built in two steps that must run in order. The
 * constructor registers this instance as a listener on a private notifier. build then forces
 * onFinishInflate, which inflates the shared badge-item layout and notifies that listener.
 * onViewChanged looks up the child views, attaches the click handler, and calls setupViews last so
 * the label and icon land on bound views.
 */
package de.tellero.carnet.app.main.menu.debug;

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
     * Set before inflating, so a second onFinishInflate call skips straight to the superclass.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemDeveloperSettings_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calling onFinishInflate here matters because a view created in code receives no framework
     * inflate callback, and without it the children would never be bound.
     */
    public static MenuItemDeveloperSettings build(Context context) {
        MenuItemDeveloperSettings_ instance = new MenuItemDeveloperSettings_(context);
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
        // The static registration goes to whichever notifier is current, hence the temporary swap
        // and the restore afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The cast is unchecked; a mismatched type fails with ClassCastException at the caller.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public void onViewChanged(HasViews hasViews) {
        labelTV = ((TextView) hasViews.internalFindViewById(R.id.labelTV));
        badgeTV = ((TextView) hasViews.internalFindViewById(R.id.badgeTV));
        iconIV = ((ImageView) hasViews.internalFindViewById(R.id.iconIV));
        View view_menuBadgeItemClickContainer = hasViews.internalFindViewById(R.id.menuBadgeItemClickContainer);
        if (view_menuBadgeItemClickContainer!= null) {
            view_menuBadgeItemClickContainer.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MenuItemDeveloperSettings_.this.onMenuItemClicked();
                }

            });
        }
        setupViews();
    }

}
