/*
 * Concrete MenuItemDealres that inflates old_a_view_menu_item_badge, the layout named in its
 * @EViewGroup, and binds it. After onFinishInflate inflates the layout, the notifier it fires
 * calls onViewChanged. That method fills labelTV, badgeTV and iconIV, routes taps on the click
 * container to onMenuItemClicked and runs setupViews.
 */
package de.tellero.carnet.oldapp.main.cnmenu.features;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.vw.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuItemDealres_
    extends MenuItemDealres
    implements HasViews, OnViewChangedListener
{

    /**
     * Set before inflating, so a second onFinishInflate call skips straight to the superclass
     * call.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemDealres_(Context context) {
        super(context);
        init_();
    }

    public static MenuItemDealres build(Context context) {
        MenuItemDealres_ instance = new MenuItemDealres_(context);
        // Inflation is triggered here because a view made with new never receives the framework's
        // onFinishInflate call.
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
        // Reached on every call, inflated or not, so the superclass's own finishing work always
        // runs.
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier returns the notifier it displaces; keeping it lets the last line restore
        // it after registering on this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        labelTV = ((TextView) hasViews.internalFindViewById(R.id.labelTV));
        badgeTV = ((TextView) hasViews.internalFindViewById(R.id.badgeTV));
        iconIV = ((ImageView) hasViews.internalFindViewById(R.id.iconIV));
        View view_menuBadgeItemClickContainer = hasViews.internalFindViewById(R.id.menuBadgeItemClickContainer);
        {
            if (view_menuBadgeItemClickContainer!= null) {
                view_menuBadgeItemClickContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MenuItemDealres_.this.onMenuItemClicked();
                    }
                });
            }
        }
        setupViews();
    }

}
