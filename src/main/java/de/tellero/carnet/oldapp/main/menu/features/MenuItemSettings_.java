/*
 * Concrete MenuItemSettings that inflates the badge layout into itself and wires it up. The
 * constructor registers the view as a listener on its own notifier. onFinishInflate inflates once
 * and notifies. onViewChanged binds the label, badge and icon views, connects the container's
 * clicks to onMenuItemClicked and ends with setupViews.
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

public final class MenuItemSettings_
    extends MenuItemSettings
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a repeated onFinishInflate from inflating the layout a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemSettings_(Context context) {
        super(context);
        init_();
    }

    public static MenuItemSettings build(Context context) {
        MenuItemSettings_ instance = new MenuItemSettings_(context);
        // Called by hand because a view created in code gets no onFinishInflate from an inflater.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_menu_item_badge, this);
            // Calls onViewChanged on the listener registered in init_, which is this instance.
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
            // The click listener is attached only when the container exists in the layout.
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MenuItemSettings_ .this.onMenuItemClicked();
                    }

                }
                );
            }
        }
        setupViews();
    }

}
