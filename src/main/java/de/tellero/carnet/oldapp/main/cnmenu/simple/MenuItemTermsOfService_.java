/*
 * Builds the terms-of-service menu entry, in the same order the other entries here use. The
 * constructor registers with a private notifier, and the first onFinishInflate inflates the shared
 * simple-item layout into this view and fires the notifier. onViewChanged then binds the label,
 * wires container clicks to onMenuItemClicked and calls setupViews.
 */
package de.tellero.carnet.oldapp.main.cnmenu.simple;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import com.qualatra.vw.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Wires MenuItemTermsOfService as its annotations asked: layout, views and managers.
 */
public final class MenuItemTermsOfService_ extends MenuItemTermsOfService implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemTermsOfService_(Context context) {
        super(context);
        init_();
    }

    public static MenuItemTermsOfService build(Context context) {
        MenuItemTermsOfService_ instance = new MenuItemTermsOfService_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Later calls skip inflation and go straight to the superclass, so the children are never
        // added twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cn_a_view_menu_item_simple, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Restoring the previous notifier keeps the swap local to this one registration.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches this view's own children; it is a plain findViewById with an unchecked cast.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        labelTV = ((TextView) hasViews.internalFindViewById(R.id.labelTV));
        {
            // A missing container leaves the entry without a click handler instead of failing.
            View view = hasViews.internalFindViewById(R.id.menuBadgeItemClickContainer);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MenuItemTermsOfService_.this.onMenuItemClicked();
                    }
                });
            }
        }
        setupViews();
    }
}
