/*
 * Makes a ready-to-use speed alert menu item that inflates the cn_ badge layout into itself and
 * binds the label, badge and icon fields. It routes taps on the click container to
 * onMenuItemClicked and then runs setupViews. The constructor only registers the instance with its
 * own view-change notifier. Inflation, through build or the framework's onFinishInflate call,
 * fires that notifier, which calls onViewChanged exactly once. Use build when creating the item in
 * code.
 */
package de.tellero.carnet.app.main.cnmenu.features;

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
     * This is true after the first inflation, which keeps repeated onFinishInflate calls from
     * adding the layout again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemSpeedAlert_(Context context) {
        super(context);
        init_();
    }

    public static MenuItemSpeedAlert build(Context context) {
        MenuItemSpeedAlert_ instance = new MenuItemSpeedAlert_(context);
        // This triggers inflation and view binding before the item is handed out.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cn_a_view_menu_item_badge, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This temporarily makes this item's notifier the current one so the registration lands
        // there, then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings({
        "unchecked"
    })
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so the caller's assignment decides whether the type fits.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        labelTV = ((TextView) hasViews.internalFindViewById(R.id.labelTV));
        badgeTV = ((TextView) hasViews.internalFindViewById(R.id.badgeTV));
        iconIV = ((ImageView) hasViews.internalFindViewById(R.id.iconIV));
        View contextMenuClickView = hasViews.internalFindViewById(R.id.menuBadgeItemClickContainer);
        // A layout without the click container yields an item that ignores taps.
        if (contextMenuClickView != null) {
            contextMenuClickView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MenuItemSpeedAlert_.this.onMenuItemClicked();
                }

            });
        }
        // Binding comes first, so setupViews sees the assigned icon and label fields.
        setupViews();
    }

}
