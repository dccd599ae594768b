/*
 * Concrete MenuItemDepartureTimers. build constructs it, and its constructor registers it with a
 * private notifier. build then calls onFinishInflate to inflate old_a_view_menu_item_badge and
 * fire that notifier. The resulting onViewChanged call binds the text and image views, connects
 * the click container to onMenuClicked and runs setupViews last.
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

public final class MenuItemDepartureTimers_
    extends MenuItemDepartureTimers
    implements HasViews, OnViewChangedListener
{

    /**
     * False until the first onFinishInflate; afterwards, repeated calls neither re-inflate nor
     * rebind.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemDepartureTimers_(Context context) {
        super(context);
        init_();
    }

    public static MenuItemDepartureTimers build(Context context) {
        MenuItemDepartureTimers_ instance = new MenuItemDepartureTimers_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_menu_item_badge, this);
            // Binding has to follow inflation, because the child views looked up in onViewChanged
            // exist only after this point.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The swap-register-restore sequence attaches this listener to its own notifier and leaves
        // the previously current notifier in place for whatever code installed it.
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
            // Null when the layout lacks the container; then no listener is set and taps are
            // ignored.
            if (view_menuBadgeItemClickContainer!= null) {
                view_menuBadgeItemClickContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MenuItemDepartureTimers_.this.onMenuClicked();
                    }
                });
            }
        }
        setupViews();
    }

}
