/*
 * A MenuItemPrivacyPolicy1 view that adds the simple menu-item layout to itself. During
 * construction the view registers as listener on its own notifier. A single inflate in
 * onFinishInflate fires that notifier, and onViewChanged responds in three steps: it looks up
 * labelTV, hooks container taps to onMenuItemClicked, and calls setupViews. build combines
 * construction and onFinishInflate, so the item comes back ready to show.
 */
package de.tellero.carnet.app.main.cnmenu.simple;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.cnmenu.ui.MenuItemSimpleView;
import java.util.HashMap;
import java.util.Map;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import android.widget.*;

public final class MenuItemPrivacyPolicy1_ extends MenuItemPrivacyPolicy1 implements HasViews, OnViewChangedListener {

    /**
     * Makes inflation one-shot: a repeated onFinishInflate only calls the superclass hook.
     */
    private boolean alreadyInflated_ = false;
    /**
     * A per-instance notifier with this view as its sole listener, fired once after the layout is
     * added.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemPrivacyPolicy1_(Context context) {
        super(context);
        init_();
    }

    /**
     * Because onFinishInflate is invoked here, the returned item already has its label and click
     * handling bound.
     */
    public static MenuItemPrivacyPolicy1 build(Context context) {
        MenuItemPrivacyPolicy1_ instance = new MenuItemPrivacyPolicy1_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cn_a_view_menu_item_simple, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Reached on every call, after the first-time inflation if there was one.
        super.onFinishInflate();
    }

    private void init_() {
        // The static registration targets the current notifier. Making the private notifier
        // current briefly, then restoring the old one, ties this listener to this view only.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        labelTV = ((TextView) hasViews.internalFindViewById(R.id.labelTV));
        {
            // Skipped when the layout has no such container. The label still binds, but taps do
            // nothing.
            View view = hasViews.internalFindViewById(R.id.menuBadgeItemClickContainer);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MenuItemPrivacyPolicy1_.this.onMenuItemClicked();
                    }
                });
            }
        }
        // Last step, so setupViews runs with labelTV present.
        setupViews();
    }

}
