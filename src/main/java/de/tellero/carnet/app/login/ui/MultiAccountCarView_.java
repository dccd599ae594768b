/*
 * Builds a MultiAccountCarView from the a_view_multi_account_paired_car layout with
 * AndroidAnnotations. The constructor registers the view on its own notifier, and the first
 * onFinishInflate inflates the layout and lets onViewChanged look up the container, icon, labels
 * and divider into inherited fields. build calls onFinishInflate itself, so rows created in code
 * are ready for bindVehicle or bindDemoVehicle at once.
 */
package de.tellero.carnet.app.login.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MultiAccountCarView_ extends MultiAccountCarView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MultiAccountCarView_(Context context) {
        super(context);
        init_();
    }

    public static MultiAccountCarView build(Context context) {
        MultiAccountCarView_ instance = new MultiAccountCarView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Later calls skip inflation, so the layout is inflated and the fields are looked up once
        // per instance.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.a_view_multi_account_paired_car, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        carContainer = (LinearLayout) hasViews.internalFindViewById(R.id.llCarContainerr);
        ivCarIcon = (ImageView) hasViews.internalFindViewById(R.id.ivCarIcon);
        tvConnectingTo = (TextView) hasViews.internalFindViewById(R.id.tvConnectingTo);
        tvUserCarName = (TextView) hasViews.internalFindViewById(R.id.tvUserCarName);
        tvVin = (TextView) hasViews.internalFindViewById(R.id.tvVin);
        // The divider is stored as a plain View, so any view type under dividerBottom works here.
        divider = hasViews.internalFindViewById(R.id.dividerBottom);
    }
}
