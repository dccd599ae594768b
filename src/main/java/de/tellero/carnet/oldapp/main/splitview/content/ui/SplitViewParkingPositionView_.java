/*
 * Wires a SplitViewParkingPositionView to its resources, shared managers and views, and keeps its
 * UI updates on the main thread. The constructor runs init_, which reads the no-data string and
 * fetches the UnitSpec, DataSyncManager and LocationManager instances before any lifecycle
 * callback can use them. build then calls onFinishInflate, which inflates the simple-item layout
 * once and notifies onViewChanged. onViewChanged assigns the three views and calls initView.
 * bindDistance is overridden because location callbacks may come from another thread, and TextView
 * updates must run on the main thread.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.m4b.maps.model.LatLng;
import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.UnitSpec_;
import de.tellero.carnet.oldapp.main.LocationManager_;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplitViewParkingPositionView_ extends SplitViewParkingPositionView implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SplitViewParkingPositionView_(Context context) {
        super(context);
        init_();
    }

    public static SplitViewParkingPositionView build(Context context) {
        SplitViewParkingPositionView_ instance = new SplitViewParkingPositionView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_split_view_simple_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is made current so the registration below reaches it; the previous
        // one is restored at the end of init_.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        noValueString = resources_.getString(R.string.VALUE_NO_DATA);
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        dataSyncManager = DataSyncManager_.getInstance_(getContext());
        // onAttachedToWindow calls addLocationChangedListener on this field, so it has to be set
        // during construction.
        locationManager = LocationManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        simpleItemContainer = hasViews.internalFindViewById(R.id.simpleItemContainer);
        simpleItemName = hasViews.internalFindViewById(R.id.simpleItemName);
        simpleItemInfo = hasViews.internalFindViewById(R.id.simpleItemInfo);
        initView();
    }

    @Override
    void bindDistance(final LatLng from, final LatLng to) {
        // When already on the main thread, the distance is updated at once without posting.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.bindDistance(from, to);
        } else {
            // Otherwise the update is posted to the main thread with an empty id and no delay. The
            // qualified super is needed because a plain super inside the Runnable would refer to
            // Object.
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    SplitViewParkingPositionView_.super.bindDistance(from, to);
                }
            }, 0L);
        }
    }
}
