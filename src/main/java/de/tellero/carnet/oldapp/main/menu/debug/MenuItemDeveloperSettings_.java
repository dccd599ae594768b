/*
 * Concrete "Developer Settings" view built on the badge menu-item layout. Construction runs init_,
 * which ties this view to a private notifier. onFinishInflate then inflates the layout into this
 * view one time only and notifies. The resulting onViewChanged call fills the label, badge and
 * icon fields and hooks the click container to onMenuItemClicked before setupViews applies icon
 * and label. Use build() to get an instance that has already gone through that sequence.
 */
package de.tellero.carnet.oldapp.main.menu.debug;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.vw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuItemDeveloperSettings_
    extends MenuItemDeveloperSettings
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Set on the first onFinishInflate so repeat calls skip inflating and notifying and only reach
     * the superclass.
     */
    private boolean alreadyInflated_ = false;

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
            inflate(getContext(), R.layout.old_a_view_menu_item_badge, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current, hence the temporary swap; putting
        // the previous one back keeps this listener out of any other view's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The unchecked cast means a wrong expected type fails at the caller's cast, not here.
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
                    MenuItemDeveloperSettings_.this.onMenuItemClicked();
                }
            });
        }
        // Called last so the bound fields are set before setupViews uses them.
        setupViews();
    }
}
