/*
 * Adds inflation and bean wiring to MoreSetAsGeoFenceButton. The constructor assigns the data-sync
 * and account manager instances. onFinishInflate inflates the set-as-geofence layout once, then
 * notifies this view's own notifier so onViewChanged binds the bottom divider. build creates the
 * view in code and runs onFinishInflate itself.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.sync.DataSyncManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MoreSetAsGeoFenceButton_
    extends MoreSetAsGeoFenceButton
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so a second call, as after build, skips inflation and
     * binding.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MoreSetAsGeoFenceButton_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static MoreSetAsGeoFenceButton build(Context context, AttributeSet attrs) {
        MoreSetAsGeoFenceButton_ instance = (new MoreSetAsGeoFenceButton_(context, attrs));
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cn_a_view_more_button_set_as_geo_fence, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to this view's notifier only while it is installed; the previous
        // notifier is restored once the fields are set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        dataSyncManager = DataSyncManager_.getInstance_(getContext());
        accountManager = AccountManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, and an id that is absent from the layout yields null.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        dividerBottom = hasViews.internalFindViewById(R.id.dividerBottom);
    }

}
