/*
 * Builds a MenuItemBoundaryAlert from code and wires up its views. build() constructs the
 * instance, whose constructor registers it with its own AndroidAnnotations notifier, and then
 * forces onFinishInflate. That call inflates the shared badge layout into the view once and fires
 * the notifier, which calls onViewChanged. onViewChanged binds labelTV, badgeTV and iconIV, hooks
 * the click container to onMenuItemClicked and ends with setupViews. Registration must come before
 * inflation, or the notifier would fire with no listener.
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

public final class MenuItemBoundaryAlert_
    extends MenuItemBoundaryAlert
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating and notifying twice when onFinishInflate runs again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemBoundaryAlert_(Context context) {
        super(context);
        init_();
    }

    public static MenuItemBoundaryAlert build(Context context) {
        MenuItemBoundaryAlert_ instance = new MenuItemBoundaryAlert_(context);
        // A view created with new gets no onFinishInflate from a layout inflater, so the call is
        // made here.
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
        // Makes the registration below land on this instance's notifier; the previous notifier is
        // then restored so other instances are unaffected.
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
                        MenuItemBoundaryAlert_.this.onMenuItemClicked();
                    }

                });
            }
        }
        setupViews();
    }

}
