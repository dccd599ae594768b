/*
 * Concrete MenuItemParkingAssistent that inflates the badge layout and binds its views. The
 * constructor registers the view on a notifier of its own. onFinishInflate, called from build or
 * by the framework, inflates the layout once and fires the notifier. onViewChanged then sets
 * labelTV, badgeTV and iconIV, routes container clicks to the superclass's onMenuClicked and
 * finally calls setupViews.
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

public final class MenuItemParkingAssistent_
    extends MenuItemParkingAssistent
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes a second onFinishInflate skip inflation and binding.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemParkingAssistent_(Context context) {
        super(context);
        init_();
    }

    /**
     * Builds the view in code and calls onFinishInflate directly, since no layout inflater will do
     * so for a view created this way.
     */
    public static MenuItemParkingAssistent build(Context context) {
        MenuItemParkingAssistent_ instance = new MenuItemParkingAssistent_(context);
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
        // Registration happens while this instance's notifier is the current one, and the previous
        // notifier is put back right after.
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
            // With no container in the layout, no click listener is attached.
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MenuItemParkingAssistent_ .this.onMenuClicked();
                    }

                }
                );
            }
        }
        setupViews();
    }

}
