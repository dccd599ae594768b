/*
 * Attaches MenuItemCombustionDepartureTimer to the cn_a_view_menu_item_badge layout. Construction
 * registers this object with a private notifier. The first onFinishInflate inflates the layout and
 * fires that notifier. onViewChanged then resolves labelTV, badgeTV and iconIV, hooks the click
 * container to onMenuClicked and calls setupViews. build() is the way to get a ready instance from
 * code.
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

public final class MenuItemCombustionDepartureTimer_ extends MenuItemCombustionDepartureTimer
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Set on the first onFinishInflate, so a second call skips inflation but still reaches
     * super.onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    public MenuItemCombustionDepartureTimer_(Context context) {
        super(context);
        init_();
    }

    /**
     * Constructing the view alone leaves it empty. Calling onFinishInflate here inflates the
     * layout and binds the child views before returning.
     */
    public static MenuItemCombustionDepartureTimer build(Context context) {
        MenuItemCombustionDepartureTimer_ instance = new MenuItemCombustionDepartureTimer_(context);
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
        // The shared notifier is swapped in only for the registration and then put back, so this
        // listener attaches to onViewChangedNotifier_ and to no other view's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a mismatched type surfaces as ClassCastException at the caller.
        return ((T)findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        labelTV = ((TextView) hasViews.internalFindViewById(R.id.labelTV));
        badgeTV = ((TextView) hasViews.internalFindViewById(R.id.badgeTV));
        iconIV = ((ImageView) hasViews.internalFindViewById(R.id.iconIV));
        View view_menuBadgeItemClickContainer = hasViews.internalFindViewById(R.id.menuBadgeItemClickContainer);
        // Without the click container in the layout, no click handler is set and onMenuClicked is
        // never reached.
        if (view_menuBadgeItemClickContainer!= null) {
            view_menuBadgeItemClickContainer.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    MenuItemCombustionDepartureTimer_.this.onMenuClicked();
                }
            });
        }
        // Called after the lookups, so the view fields are already in place.
        setupViews();
    }

}
