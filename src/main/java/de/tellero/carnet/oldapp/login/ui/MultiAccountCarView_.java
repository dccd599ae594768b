/*
 * Concrete subclass that inflates the paired-car row layout into the car view and assigns its
 * widget fields by id. Construction registers the view with its own notifier. build then calls
 * onFinishInflate, which inflates once and notifies, and that triggers onViewChanged.
 */
package de.tellero.carnet.oldapp.login.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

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

    /**
     * Only a Context constructor exists, so this view can only be created in code through build,
     * which binds the fields before returning.
     */
    public static MultiAccountCarView build(Context context) {
        MultiAccountCarView_ instance = new MultiAccountCarView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_multi_account_paired_car, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier only while registering, then restores the previous
        // one.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast assumes the layout's view with that id has the matching type; divider needs no
        // cast because internalFindViewById is generic.
        carContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.llCarContainerr));
        ivCarIcon = ((ImageView) hasViews.internalFindViewById(R.id.ivCarIcon));
        tvConnectingTo = ((TextView) hasViews.internalFindViewById(R.id.tvConnectingTo));
        tvUserCarName = ((TextView) hasViews.internalFindViewById(R.id.tvUserCarName));
        tvVin = ((TextView) hasViews.internalFindViewById(R.id.tvVin));
        divider = hasViews.internalFindViewById(R.id.dividerBottom);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

}
