/*
 * Prepares MoreSetAsGeoFenceButton through the AndroidAnnotations runtime. Construction assigns
 * dataSyncManager and accountManager from their shared instances, and the first onFinishInflate
 * inflates the set-as-geofence layout and binds dividerBottom. Both fields are set before the
 * constructor returns, which the parent's init method depends on.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.AccountManager_;
import de.tellero.carnet.oldapp.main.ui.DividerView;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MoreSetAsGeoFenceButton_
        extends MoreSetAsGeoFenceButton
        implements HasViews, OnViewChangedListener {

    /**
     * Guards the inflation so that calls from both build and the framework add the layout only
     * once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MoreSetAsGeoFenceButton_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Inflates and binds right away for instances created in code, where the framework does not
     * call onFinishInflate.
     */
    public static MoreSetAsGeoFenceButton build(Context context, AttributeSet attrs) {
        MoreSetAsGeoFenceButton_ instance = new MoreSetAsGeoFenceButton_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_more_button_set_as_geo_fence, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to this instance's notifier only while it is current. Restoring the
        // previous notifier afterwards leaves other views under construction unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        dataSyncManager = DataSyncManager_.getInstance_(getContext());
        accountManager = AccountManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Null if the layout has no view with this id.
        dividerBottom = (DividerView) hasViews.internalFindViewById(R.id.dividerBottom);
    }
}
