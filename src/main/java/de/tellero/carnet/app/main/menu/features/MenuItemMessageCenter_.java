/*
 * Makes MenuItemMessageCenter usable from code. build() creates the instance and calls
 * onFinishInflate itself. The first such call inflates the shared badge layout into the view and
 * fires the per-instance notifier registered in the constructor, which invokes onViewChanged.
 * There the label, badge and icon views are bound, the click container is wired to onMenuClicked,
 * and setupViews is called.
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

public final class MenuItemMessageCenter_
    extends MenuItemMessageCenter
    implements HasViews, OnViewChangedListener
{

    /**
     * Only the first onFinishInflate call inflates and notifies; the flag is never reset.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemMessageCenter_(Context context) {
        super(context);
        init_();
    }

    public static MenuItemMessageCenter build(Context context) {
        MenuItemMessageCenter_ instance = new MenuItemMessageCenter_(context);
        // Needed because a view made with new does not pass through a layout inflater, which would
        // otherwise call onFinishInflate.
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
        // Registers against this instance's notifier, then restores whatever notifier was current
        // before.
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
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MenuItemMessageCenter_.this.onMenuClicked();
                    }

                });
            }
        }
        // Called after the fields and the click listener are set, so it runs with the views in
        // place.
        setupViews();
    }

}
