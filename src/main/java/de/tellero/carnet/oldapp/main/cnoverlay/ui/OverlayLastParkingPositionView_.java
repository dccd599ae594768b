/*
 * Subclass that inflates the parking-position overlay layout into itself, supplies the route,
 * data-sync and location managers, and binds the five views. The managers are assigned in the
 * constructor, before onFinishInflate fires the notifier. This order matters because onViewChanged
 * ends by calling initOverlayLastParkingPositionView, which reads dataSyncManager and may read
 * locationManager.
 */
package de.tellero.carnet.oldapp.main.cnoverlay.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.main.CnLocationManager_;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager_;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OverlayLastParkingPositionView_
    extends OverlayLastParkingPositionView
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the layout is inflated and the views bound only on the first onFinishInflate call.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OverlayLastParkingPositionView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Views created with new are not run through an inflater, so build calls onFinishInflate
     * itself to inflate and bind them.
     */
    public static OverlayLastParkingPositionView build(Context context, AttributeSet attrs) {
        OverlayLastParkingPositionView_ instance = new OverlayLastParkingPositionView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_cn_a_view_map_overlay_error, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This notifier is current only while registering; the previous one is then restored, so
        // the registration belongs to this instance alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        routeManager = CnRouteManager_.getInstance_(getContext());
        dataSyncManager = DataSyncManager_.getInstance_(getContext());
        locationManager = CnLocationManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public void onViewChanged(HasViews hasViews) {
        clickContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.overlayLastParkingPositionButtonContainer));
        ivIcon = ((ImageView) hasViews.internalFindViewById(R.id.ivIcon));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        tvErrorHeadline = ((TextView) hasViews.internalFindViewById(R.id.tvErrorHeadline));
        tvErrorText = ((TextView) hasViews.internalFindViewById(R.id.tvErrorText));
        // Initialisation happens here, at inflation, before the view is attached and starts
        // receiving DataChangedEvents.
        initOverlayLastParkingPositionView();
    }

}
