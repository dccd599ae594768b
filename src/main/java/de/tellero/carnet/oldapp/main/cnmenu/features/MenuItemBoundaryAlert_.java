/*
 * Concrete MenuItemBoundaryAlert that does what its annotations declare. build creates the view
 * and calls onFinishInflate, which inflates the badge layout and fires this instance's notifier.
 * That leads to onViewChanged, which binds labelTV, badgeTV and iconIV, wires the click container
 * to onMenuItemClicked and finally runs setupViews.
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

public final class MenuItemBoundaryAlert_
    extends MenuItemBoundaryAlert
    implements HasViews, OnViewChangedListener
{

    /**
     * Inflation and binding happen at most once per instance, however often onFinishInflate is
     * called; super.onFinishInflate still runs on every call.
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
            inflate(getContext(), R.layout.old_cn_a_view_menu_item_badge, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Briefly installs this instance's notifier as the current one so the registration lands
        // on it, then restores whatever notifier was current before.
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
            // A layout without the click container leaves the item unclickable instead of failing.
            if (view_menuBadgeItemClickContainer!= null) {
                view_menuBadgeItemClickContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MenuItemBoundaryAlert_.this.onMenuItemClicked();
                    }
                });
            }
        }
        // Runs last so the @AfterViews method sees every field bound above.
        setupViews();
    }

}
