/*
 * Concrete MenuItemMessageCenter that turns its annotations into code. Each instance is registered
 * with its own notifier on construction. build forces onFinishInflate, which inflates
 * old_cn_a_view_menu_item_badge once and fires the notifier. onViewChanged then binds labelTV,
 * badgeTV and iconIV, routes taps on the click container to onMenuClicked and calls setupViews.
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

public final class MenuItemMessageCenter_
    extends MenuItemMessageCenter
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    /**
     * Holds only this view as listener, so notifying it never binds another view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemMessageCenter_(Context context) {
        super(context);
        init_();
    }

    public static MenuItemMessageCenter build(Context context) {
        // Returns a view whose children are already inflated and bound, ready to be added to a
        // parent.
        MenuItemMessageCenter_ instance = new MenuItemMessageCenter_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_cn_a_view_menu_item_badge, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged look up children through the HasViews interface; the generic cast is
        // unchecked.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        labelTV = ((TextView) hasViews.internalFindViewById(R.id.labelTV));
        badgeTV = ((TextView) hasViews.internalFindViewById(R.id.badgeTV));
        iconIV = ((ImageView) hasViews.internalFindViewById(R.id.iconIV));
        View view_menuBadgeItemClickContainer = hasViews.internalFindViewById(R.id.menuBadgeItemClickContainer);
        {
            // Skips listener wiring when the layout has no click container, so a missing id leaves
            // the item inert rather than crashing.
            if (view_menuBadgeItemClickContainer!= null) {
                view_menuBadgeItemClickContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MenuItemMessageCenter_.this.onMenuClicked();
                    }
                });
            }
        }
        setupViews();
    }

}
