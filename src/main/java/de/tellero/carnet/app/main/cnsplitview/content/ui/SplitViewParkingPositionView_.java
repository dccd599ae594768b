/*
 * Builds the parking-position row from cn_a_view_split_view_simple_item. Construction loads the
 * no-data string and the UnitSpec, DataSyncManager and CnLocationManager instances into the
 * parent's fields. The first onFinishInflate inflates the layout and triggers onViewChanged, which
 * binds the three views and calls initView. The class also overrides bindDistance so that every
 * distance update reaches the views on the main thread, whichever thread the location callback
 * came from.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.UnitSpec_;
import de.tellero.carnet.app.main.CnLocationManager_;
import de.tellero.carnet.app.sync.DataSyncManager_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplitViewParkingPositionView_
    extends SplitViewParkingPositionView
    implements HasViews, OnViewChangedListener
{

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
        // Only the first call inflates and notifies; later calls just reach the parent's
        // onFinishInflate.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cn_a_view_split_view_simple_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        noValueString = resources_.getString(R.string.VALUE_NO_DATA);
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        dataSyncManager = DataSyncManager_.getInstance_(getContext());
        // locationManager must be set here, before the view is attached, because
        // onAttachedToWindow registers with it.
        locationManager = CnLocationManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        simpleItemContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.simpleItemContainer));
        simpleItemName = ((TextView) hasViews.internalFindViewById(R.id.simpleItemName));
        simpleItemInfo = ((TextView) hasViews.internalFindViewById(R.id.simpleItemInfo));
        // Runs after the lookups because initView styles simpleItemName.
        initView();
    }

    @Override
    void bindDistance(final LatLng start, final LatLng end) {
        // On the main thread the update runs at once. From any other thread it is handed to
        // UiThreadExecutor with an empty id and zero delay, so the text views are only touched on
        // the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.bindDistance(start, end);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    SplitViewParkingPositionView_.super.bindDistance(start, end);
                }
            }, 0L);
        }
    }

}
