/*
 * Concrete MenuItemBoundaryAlert that inflates the shared badge layout into itself and wires it
 * up. The constructor registers this instance as listener on its own notifier. Either build or the
 * framework then calls onFinishInflate, which inflates the layout once and fires that notifier.
 * The notifier in turn calls onViewChanged, which binds the view fields, hooks the click container
 * to onMenuItemClicked and finally runs setupViews.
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

public final class MenuItemBoundaryAlert_
    extends MenuItemBoundaryAlert
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so repeated calls never add a second copy of the layout or
     * rebind the views.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemBoundaryAlert_(Context context) {
        super(context);
        init_();
    }

    public static MenuItemBoundaryAlert build(Context context) {
        MenuItemBoundaryAlert_ instance = new MenuItemBoundaryAlert_(context);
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
        // This instance's notifier is installed only for the registration and the previous one is
        // restored straight after, so this view is registered on its own notifier alone and other
        // views' notifiers stay as they were.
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
            // If the layout has no click container, the item gets no click handling and
            // onMenuItemClicked is never reached from here.
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MenuItemBoundaryAlert_ .this.onMenuItemClicked();
                    }

                }
                );
            }
        }
        setupViews();
    }

}
