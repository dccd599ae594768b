package de.tellero.carnet.app.main.menu.debug;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.tellero.carnet.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Concrete view for the vehicle-info entry. build constructs it, and the constructor registers it
 * with its private notifier. build then calls onFinishInflate, which inflates the badge-item
 * layout once and notifies the listener. onViewChanged binds the child views, hooks the
 * container's click to onMenuItemClicked and calls setupViews last. Creating this view without
 * build or XML inflation leaves it empty and unbound.
 */
public final class MenuItemVehicleInfo_
    extends MenuItemVehicleInfo
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation when both build and the framework call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemVehicleInfo_(Context context) {
        super(context);
        init_();
    }

    public static MenuItemVehicleInfo build(Context context) {
        MenuItemVehicleInfo_ instance = new MenuItemVehicleInfo_(context);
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
        // Swaps the current notifier so the static registration targets this instance, then puts
        // the previous one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public void onViewChanged(HasViews hasViews) {
        labelTV = ((TextView) hasViews.internalFindViewById(R.id.labelTV));
        badgeTV = ((TextView) hasViews.internalFindViewById(R.id.badgeTV));
        iconIV = ((ImageView) hasViews.internalFindViewById(R.id.iconIV));
        View view_menuBadgeItemClickContainer = hasViews.internalFindViewById(R.id.menuBadgeItemClickContainer);
        // A missing click container only disables clicks; the view setup still completes.
        if (view_menuBadgeItemClickContainer!= null) {
            view_menuBadgeItemClickContainer.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MenuItemVehicleInfo_.this.onMenuItemClicked();
                }

            });
        }
        setupViews();
    }

}
