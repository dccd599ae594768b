/*
 * Code-constructible MenuItemSettings. The constructor hooks the instance onto its own
 * OnViewChangedNotifier, and build() calls onFinishInflate. On the first call, that method
 * inflates the shared badge layout into the view and notifies the listener. onViewChanged binds
 * the three view fields, sets a click listener on the container that calls onMenuItemClicked, and
 * then calls setupViews.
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

public final class MenuItemSettings_
    extends MenuItemSettings
    implements HasViews, OnViewChangedListener
{

    /**
     * Set once; repeat onFinishInflate calls only delegate to super.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemSettings_(Context context) {
        super(context);
        init_();
    }

    public static MenuItemSettings build(Context context) {
        MenuItemSettings_ instance = new MenuItemSettings_(context);
        // Forces the inflation step that would otherwise only follow inflation from XML.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.a_view_menu_item_badge, this);
            // Fires onViewChanged on this instance, which init_ registered with this notifier.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The swap, register and restore sequence ties this listener to this instance's notifier
        // alone.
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
                        // Invokes MenuItemSettings.onMenuItemClicked, which does not check
                        // isClickEventEnabled.
                        MenuItemSettings_.this.onMenuItemClicked();
                    }

                });
            }
        }
        setupViews();
    }

}
