/*
 * Concrete MenuItemSpeedAlert built from code. build() constructs the instance, which has already
 * registered itself with its own notifier, and forces onFinishInflate. The first call inflates the
 * badge layout and notifies, so onViewChanged binds labelTV, badgeTV and iconIV, links the click
 * container to onMenuItemClicked, and calls setupViews. Later onFinishInflate calls only reach the
 * superclass.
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

public final class MenuItemSpeedAlert_
    extends MenuItemSpeedAlert
    implements HasViews, OnViewChangedListener
{

    /**
     * One-way flag that makes the inflate-and-notify block run at most once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemSpeedAlert_(Context context) {
        super(context);
        // Registration happens here, before any inflation, so the later notification has a
        // listener to call.
        init_();
    }

    public static MenuItemSpeedAlert build(Context context) {
        MenuItemSpeedAlert_ instance = new MenuItemSpeedAlert_(context);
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
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Restores the notifier that was current before, leaving the static state as it was found.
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
            // Null-checked, so a layout without this id just leaves the item unclickable.
            View view = hasViews.internalFindViewById(R.id.menuBadgeItemClickContainer);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MenuItemSpeedAlert_.this.onMenuItemClicked();
                    }

                });
            }
        }
        setupViews();
    }

}
