/*
 * Sets up SplitViewParkingPositionView for use. The constructor loads the no-data string and looks
 * up UnitSpec, DataSyncManager and CnLocationManager, build inflates the simple-item layout once,
 * and the view-changed callback binds the container, name and info views before initView runs.
 * Every distance update from the parent goes through the overridden bindDistance, which makes sure
 * the text view is touched on the main thread only.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.UnitSpec_;
import de.tellero.carnet.oldapp.main.CnLocationManager_;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplitViewParkingPositionView_
    extends SplitViewParkingPositionView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps inflation to a single pass.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SplitViewParkingPositionView_(Context context) {
        super(context);
        init_();
    }

    public static SplitViewParkingPositionView build(Context context) {
        SplitViewParkingPositionView_ instance = new SplitViewParkingPositionView_(context);
        // Views created in code are not finished by the framework, so build calls onFinishInflate
        // itself to inflate and bind the children.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_cn_a_view_split_view_simple_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        noValueString = resources_.getString(R.string.VALUE_NO_DATA);
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        dataSyncManager = DataSyncManager_.getInstance_(getContext());
        // Must be set before attach, since onAttachedToWindow registers with it.
        locationManager = CnLocationManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Casts to LinearLayout, so the layout's container must be one.
        simpleItemContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.simpleItemContainer));
        simpleItemName = ((TextView) hasViews.internalFindViewById(R.id.simpleItemName));
        simpleItemInfo = ((TextView) hasViews.internalFindViewById(R.id.simpleItemInfo));
        initView();
    }

    @Override
    void bindDistance(final LatLng start,final LatLng end) {
        // Called on the main thread, the text is set at once. From any other thread the update is
        // posted with no delay to the UI thread and runs later, so the caller returns before the
        // text changes.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.bindDistance(start,end);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    SplitViewParkingPositionView_.super.bindDistance(start,end);
                }

            }
            , 0L);
        }
    }

}
