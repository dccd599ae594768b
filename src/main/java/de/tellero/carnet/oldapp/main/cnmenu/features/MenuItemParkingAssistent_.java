/*
 * Concrete MenuItemParkingAssistent that inflates old_cn_a_view_menu_item_badge into itself and
 * binds it. Construction registers the view on a private notifier. build then calls
 * onFinishInflate, which inflates once and notifies. onViewChanged assigns labelTV, badgeTV and
 * iconIV, attaches onMenuClicked to the click container and invokes setupViews.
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

public final class MenuItemParkingAssistent_
    extends MenuItemParkingAssistent
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second inflation, which would add a duplicate set of child views.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemParkingAssistent_(Context context) {
        super(context);
        // Registration must happen here, before build's onFinishInflate fires the notifier, or
        // onViewChanged would never run.
        init_();
    }

    public static MenuItemParkingAssistent build(Context context) {
        MenuItemParkingAssistent_ instance = new MenuItemParkingAssistent_(context);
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
        // The static replaceNotifier returns the previously current notifier; it is reinstated
        // right after registering so outside code keeps seeing it.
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
                        // MenuItemParkingAssistent_.this is needed because a plain this would
                        // refer to the anonymous listener.
                        MenuItemParkingAssistent_.this.onMenuClicked();
                    }
                });
            }
        }
        // Called after all bindings so the @AfterViews method can use the assigned fields.
        setupViews();
    }

}
