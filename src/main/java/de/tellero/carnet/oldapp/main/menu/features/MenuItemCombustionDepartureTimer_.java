/*
 * Concrete MenuItemCombustionDepartureTimer that inflates the badge layout and connects it to the
 * superclass. The constructor registers the view as a listener. The first onFinishInflate inflates
 * the layout and fires the notifier. The resulting onViewChanged call fills labelTV, badgeTV and
 * iconIV, routes clicks on the container to onMenuClicked, and ends with setupViews so the fields
 * are already assigned when icon and label are set.
 */
package de.tellero.carnet.oldapp.main.menu.features;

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

    /**
     * Keeps inflation and view binding to a single run however often onFinishInflate is called.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemCombustionDepartureTimer_(Context context) {
        super(context);
        init_();
    }

    public static MenuItemCombustionDepartureTimer build(Context context) {
        MenuItemCombustionDepartureTimer_ instance = new MenuItemCombustionDepartureTimer_(context);
        // Called here by hand because a view created in code gets no onFinishInflate from a layout
        // inflater; without it the item would stay empty and unbound.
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
            // A missing container is skipped rather than failing, which leaves the item without
            // click handling.
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MenuItemCombustionDepartureTimer_ .this.onMenuClicked();
                    }

                }
                );
            }
        }
        setupViews();
    }

}
