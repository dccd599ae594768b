/*
 * Concrete MenuItemCombustionDepartureTimer that does the view binding its annotations declare.
 * The constructor registers the instance as listener on a private notifier. build then calls
 * onFinishInflate, which inflates old_cn_a_view_menu_item_badge into this view and fires that
 * notifier. onViewChanged then looks up the child views, hooks the click container to
 * onMenuClicked and calls setupViews.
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

public final class MenuItemCombustionDepartureTimer_
    extends MenuItemCombustionDepartureTimer
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    /**
     * Private to this instance, so firing it reaches only this view's onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemCombustionDepartureTimer_(Context context) {
        super(context);
        init_();
    }

    public static MenuItemCombustionDepartureTimer build(Context context) {
        MenuItemCombustionDepartureTimer_ instance = new MenuItemCombustionDepartureTimer_(context);
        // A view created with new gets no framework onFinishInflate call, so build makes the call
        // itself to trigger inflation and binding.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as root attaches the layout's views as children of this view.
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
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the result is assigned.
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
                        MenuItemCombustionDepartureTimer_.this.onMenuClicked();
                    }
                });
            }
        }
        setupViews();
    }

}
