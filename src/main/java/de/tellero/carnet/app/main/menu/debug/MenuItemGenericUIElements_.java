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
 * Concrete view for the UI-elements entry. build creates the instance, whose constructor registers
 * it as a listener on its own notifier, and then calls onFinishInflate. That call inflates the
 * badge-item layout into this view and fires the notifier. onViewChanged fills in the inherited
 * label, badge and icon fields, routes clicks on the container to onMenuItemClicked, and finally
 * runs setupViews.
 */
public final class MenuItemGenericUIElements_
    extends MenuItemGenericUIElements
    implements HasViews, OnViewChangedListener
{

    /**
     * Because of this flag, repeated onFinishInflate calls inflate and bind only once, while the
     * superclass hook still runs every time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemGenericUIElements_(Context context) {
        super(context);
        init_();
    }

    public static MenuItemGenericUIElements build(Context context) {
        MenuItemGenericUIElements_ instance = new MenuItemGenericUIElements_(context);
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
        // The notifier current before the swap is restored, so registering here does not disturb
        // any notifier another view is using.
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
        // If the layout lacks the click container, the click wiring is skipped but setupViews
        // still runs.
        if (view_menuBadgeItemClickContainer!= null) {
            view_menuBadgeItemClickContainer.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MenuItemGenericUIElements_.this.onMenuItemClicked();
                }

            });
        }
        // Runs after the fields above are assigned; called earlier, initIconAndLabel would see
        // unbound views.
        setupViews();
    }

}
