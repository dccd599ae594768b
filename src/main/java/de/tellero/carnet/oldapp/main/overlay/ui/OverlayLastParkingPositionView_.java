/*
 * Binds OverlayLastParkingPositionView to its layout and its dependencies at runtime. The
 * constructor registers the view on its own OnViewChangedNotifier and fetches the RouteManager,
 * DataSyncManager and LocationManager instances. onFinishInflate inflates
 * old_a_view_map_overlay_error once and fires the notifier. onViewChanged then assigns the five
 * view fields and runs initOverlayLastParkingPositionView.
 */
package de.tellero.carnet.oldapp.main.overlay.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.main.LocationManager_;
import de.tellero.carnet.oldapp.main.route.RouteManager_;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OverlayLastParkingPositionView_
    extends OverlayLastParkingPositionView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation when both build() and the framework call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OverlayLastParkingPositionView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Calls onFinishInflate directly so that code-built instances get their layout and initial
     * state.
     */
    public static OverlayLastParkingPositionView build(Context context, AttributeSet attrs) {
        OverlayLastParkingPositionView_ instance = new OverlayLastParkingPositionView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_map_overlay_error, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The managers are set in the constructor, before inflation, because the init call
        // triggered from onViewChanged already needs dataSyncManager and locationManager.
        routeManager = RouteManager_.getInstance_(getContext());
        dataSyncManager = DataSyncManager_.getInstance_(getContext());
        locationManager = LocationManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The container uses the layout's overlayLastParkingPositionButtonContainer id rather than
        // a generic clickContainer id.
        clickContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.overlayLastParkingPositionButtonContainer));
        ivIcon = ((ImageView) hasViews.internalFindViewById(R.id.ivIcon));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        tvErrorHeadline = ((TextView) hasViews.internalFindViewById(R.id.tvErrorHeadline));
        tvErrorText = ((TextView) hasViews.internalFindViewById(R.id.tvErrorText));
        // Runs last, once every view field used by the init path is assigned.
        initOverlayLastParkingPositionView();
    }

}
