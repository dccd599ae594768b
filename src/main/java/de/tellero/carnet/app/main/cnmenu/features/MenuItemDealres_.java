/*
 * Wires MenuItemDealres to the a_view_menu_item_badge layout. The constructor registers this
 * object with a private notifier. The first onFinishInflate inflates the layout and fires that
 * notifier. onViewChanged resolves labelTV, badgeTV and iconIV, connects the click container to
 * onMenuItemClicked and runs setupViews. build() creates an instance from code and forces that
 * sequence.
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

public final class MenuItemDealres_ extends MenuItemDealres
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Ensures inflation happens once, even if onFinishInflate is called from build() and again by
     * the framework.
     */
    private boolean alreadyInflated_ = false;

    public MenuItemDealres_(Context context) {
        super(context);
        init_();
    }

    /**
     * Code-created views skip XML inflation, so onFinishInflate is called by hand to populate and
     * bind the children before returning.
     */
    public static MenuItemDealres build(Context context) {
        MenuItemDealres_ instance = new MenuItemDealres_(context);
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
        // The previous shared notifier is saved and restored around registration, which binds this
        // listener only to onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked generic cast; a wrong target type throws ClassCastException where the result
        // is used.
        return ((T)findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        labelTV = ((TextView) hasViews.internalFindViewById(R.id.labelTV));
        badgeTV = ((TextView) hasViews.internalFindViewById(R.id.badgeTV));
        iconIV = ((ImageView) hasViews.internalFindViewById(R.id.iconIV));
        View view_menuBadgeItemClickContainer = hasViews.internalFindViewById(R.id.menuBadgeItemClickContainer);
        // A layout without the click container yields an item that ignores taps.
        if (view_menuBadgeItemClickContainer!= null) {
            view_menuBadgeItemClickContainer.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    MenuItemDealres_.this.onMenuItemClicked();
                }
            });
        }
        // Placed after the field assignments so that setupViews works with the resolved views.
        setupViews();
    }

}
