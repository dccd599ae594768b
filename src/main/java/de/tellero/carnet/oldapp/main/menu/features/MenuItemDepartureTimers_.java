/*
 * Concrete MenuItemDepartureTimers that puts the badge layout into the view and binds it. The
 * constructor registers the view on a notifier owned by this instance. onFinishInflate, called by
 * build or the framework, inflates once and notifies. onViewChanged then assigns labelTV, badgeTV
 * and iconIV, sets a click listener on the container that calls onMenuClicked, and runs setupViews
 * last.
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

public final class MenuItemDepartureTimers_
    extends MenuItemDepartureTimers
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout a second time.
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
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs on every call, outside the guard, so the superclass's own onFinishInflate is never
        // skipped.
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
        // An id missing from the layout leaves the field null; an id on a view of another type
        // makes this cast throw ClassCastException.
        labelTV = (TextView) hasViews.internalFindViewById(R.id.labelTV);
        badgeTV = (TextView) hasViews.internalFindViewById(R.id.badgeTV);
        iconIV = (ImageView) hasViews.internalFindViewById(R.id.iconIV);
        {
            View view = hasViews.internalFindViewById(R.id.menuBadgeItemClickContainer);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MenuItemDepartureTimers_ .this.onMenuClicked();
                    }

                }
                );
            }
        }
        // Must come after the field assignments above, since setupViews works with the bound
        // views.
        setupViews();
    }

}
