/*
 * Concrete view for the log entry. build constructs the instance, and the constructor registers it
 * with its own notifier. build then calls onFinishInflate, which inflates the badge-item layout
 * into this view and fires that notifier. The resulting onViewChanged binds the label, badge and
 * icon views, wires the click to onMenuItemClicked, and only then calls setupViews, so the icon
 * and label are set on views that are already bound.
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

public final class MenuItemDebugLog_
    extends MenuItemDebugLog
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps inflation to once per instance, since build calls onFinishInflate directly and the
     * framework calls it again when the view comes from XML.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemDebugLog_(Context context) {
        super(context);
        init_();
    }

    public static MenuItemDebugLog build(Context context) {
        MenuItemDebugLog_ instance = new MenuItemDebugLog_(context);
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

    /**
     * Swaps in this instance's notifier so the static register call attaches the listener to it,
     * then restores the previous notifier so other registrations are left alone.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public void onViewChanged(HasViews hasViews) {
        labelTV = ((TextView) hasViews.internalFindViewById(R.id.labelTV));
        badgeTV = ((TextView) hasViews.internalFindViewById(R.id.badgeTV));
        iconIV = ((ImageView) hasViews.internalFindViewById(R.id.iconIV));
        View view_menuBadgeItemClickContainer = hasViews.internalFindViewById(R.id.menuBadgeItemClickContainer);
        // A layout without the click container leaves the item unclickable instead of throwing.
        if (view_menuBadgeItemClickContainer!= null) {
            view_menuBadgeItemClickContainer.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MenuItemDebugLog_.this.onMenuItemClicked();
                }

            });
        }
        setupViews();
    }

}
