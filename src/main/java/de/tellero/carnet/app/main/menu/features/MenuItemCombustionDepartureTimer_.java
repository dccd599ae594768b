/*
 * Lets MenuItemCombustionDepartureTimer be built in code. The constructor ties the instance to a
 * private OnViewChangedNotifier, and build() then calls onFinishInflate. Only on the first call
 * does that method inflate a_view_menu_item_badge into this view and notify. The notification
 * makes onViewChanged look up the label, badge and icon views, route clicks on the click container
 * to onMenuClicked, and call setupViews last.
 */
package de.tellero.carnet.app.main.menu.features;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.tellero.carnet.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuItemCombustionDepartureTimer_
    extends MenuItemCombustionDepartureTimer
    implements HasViews, OnViewChangedListener
{

    /**
     * True after the first onFinishInflate; later calls only reach super.onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemCombustionDepartureTimer_(Context context) {
        super(context);
        init_();
    }

    public static MenuItemCombustionDepartureTimer build(Context context) {
        MenuItemCombustionDepartureTimer_ instance = new MenuItemCombustionDepartureTimer_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.a_view_menu_item_badge, this);
            // Must follow the inflate call, since onViewChanged looks up the child views by id.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped for this one just long enough to register, then
        // put back.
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
        labelTV = (TextView) hasViews.internalFindViewById(R.id.labelTV);
        badgeTV = (TextView) hasViews.internalFindViewById(R.id.badgeTV);
        iconIV = (ImageView) hasViews.internalFindViewById(R.id.iconIV);
        {
            View view = hasViews.internalFindViewById(R.id.menuBadgeItemClickContainer);
            // If the layout has no click container, no listener is attached and clicks never reach
            // onMenuClicked.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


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
