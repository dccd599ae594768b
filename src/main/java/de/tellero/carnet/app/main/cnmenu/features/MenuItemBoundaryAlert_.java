/*
 * Binds MenuItemBoundaryAlert to the cn_a_view_menu_item_badge layout. The constructor registers
 * this object as a listener on its own notifier. onFinishInflate inflates the layout once and
 * fires that notifier. onViewChanged then looks up the label, badge and icon views, wires the
 * click container to onMenuItemClicked and runs setupViews. Code that creates the item directly
 * goes through build(), because build() forces the inflation step.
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

public final class MenuItemBoundaryAlert_ extends MenuItemBoundaryAlert
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keeps the layout from being inflated twice when onFinishInflate is reached both from build()
     * and from the framework.
     */
    private boolean alreadyInflated_ = false;

    public MenuItemBoundaryAlert_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view made in code is not inflated from XML, so onFinishInflate would never run on its own.
     * Calling it here fills in the child views before the instance is handed out.
     */
    public static MenuItemBoundaryAlert build(Context context) {
        MenuItemBoundaryAlert_ instance = new MenuItemBoundaryAlert_(context);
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
        // replaceNotifier swaps the shared current notifier and returns the old one. Registering
        // between the two swaps ties this listener to onViewChangedNotifier_ alone, and restoring
        // leaves other views' setup untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // result is used, not here.
        return ((T)findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        labelTV = ((TextView) hasViews.internalFindViewById(R.id.labelTV));
        badgeTV = ((TextView) hasViews.internalFindViewById(R.id.badgeTV));
        iconIV = ((ImageView) hasViews.internalFindViewById(R.id.iconIV));
        View view_menuBadgeItemClickContainer = hasViews.internalFindViewById(R.id.menuBadgeItemClickContainer);
        // If the layout lacks the click container, the item shows but never reacts to taps.
        if (view_menuBadgeItemClickContainer!= null) {
            view_menuBadgeItemClickContainer.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    MenuItemBoundaryAlert_.this.onMenuItemClicked();
                }
            });
        }
        // Runs last, so setupViews sees the view fields assigned above.
        setupViews();
    }

}
