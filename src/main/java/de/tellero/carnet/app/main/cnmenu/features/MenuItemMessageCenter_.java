/*
 * Binds MenuItemMessageCenter to the cn_a_view_menu_item_badge layout. The constructor registers
 * this object on a private notifier. The first onFinishInflate inflates the layout and fires that
 * notifier. onViewChanged resolves labelTV, badgeTV and iconIV, attaches onMenuClicked to the
 * click container and calls setupViews. build() gives code a ready instance by forcing inflation.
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

public final class MenuItemMessageCenter_ extends MenuItemMessageCenter
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Becomes true on the first onFinishInflate, so later calls skip inflation and only call the
     * superclass method.
     */
    private boolean alreadyInflated_ = false;

    public MenuItemMessageCenter_(Context context) {
        super(context);
        init_();
    }

    /**
     * Since no XML inflation happens for a view created in code, onFinishInflate is called
     * directly so the children exist before returning.
     */
    public static MenuItemMessageCenter build(Context context) {
        MenuItemMessageCenter_ instance = new MenuItemMessageCenter_(context);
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
        // The swap and restore of the shared notifier make registerOnViewChangedListener attach
        // this listener to onViewChangedNotifier_ only.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; requesting the wrong view type throws ClassCastException in the calling
        // code.
        return ((T)findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        labelTV = ((TextView) hasViews.internalFindViewById(R.id.labelTV));
        badgeTV = ((TextView) hasViews.internalFindViewById(R.id.badgeTV));
        iconIV = ((ImageView) hasViews.internalFindViewById(R.id.iconIV));
        View view_menuBadgeItemClickContainer = hasViews.internalFindViewById(R.id.menuBadgeItemClickContainer);
        // With no click container in the layout, taps on the item have no effect.
        if (view_menuBadgeItemClickContainer!= null) {
            view_menuBadgeItemClickContainer.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    MenuItemMessageCenter_.this.onMenuClicked();
                }
            });
        }
        // Runs once the fields are set, so setupViews has the views to work with.
        setupViews();
    }

}
