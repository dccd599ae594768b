/*
 * Concrete MenuItemMessageCenter that inflates the badge layout and binds it. The constructor
 * registers the view as listener on its own notifier. The first onFinishInflate inflates the
 * layout and fires the notifier. That triggers onViewChanged, which fills the three view fields,
 * hooks the container's clicks to onMenuClicked and runs setupViews.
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

public final class MenuItemMessageCenter_
    extends MenuItemMessageCenter
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the layout is inflated and the views bound only once per instance.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemMessageCenter_(Context context) {
        super(context);
        init_();
    }

    public static MenuItemMessageCenter build(Context context) {
        MenuItemMessageCenter_ instance = new MenuItemMessageCenter_(context);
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
        // The swap limits the registration to this instance's notifier; restoring the previous
        // notifier leaves any other view's registration untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the requested type is not checked here, so a mismatch only fails where
        // the result is assigned to a typed variable.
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
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MenuItemMessageCenter_ .this.onMenuClicked();
                    }

                }
                );
            }
        }
        setupViews();
    }

}
