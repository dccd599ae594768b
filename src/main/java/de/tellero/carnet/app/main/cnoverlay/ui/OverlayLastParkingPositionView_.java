/*
 * Concrete OverlayLastParkingPositionView wired for inflation from XML. The constructor registers
 * this view with its own notifier and fetches the route, data sync and location manager
 * singletons. The first onFinishInflate inflates the error layout, binds the five child views and
 * runs initOverlayLastParkingPositionView. The managers are set in the constructor before
 * inflation, so they are ready by the time that method reads them.
 */
package de.tellero.carnet.app.main.cnoverlay.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.CnLocationManager_;
import de.tellero.carnet.app.main.cnroute.RouteManager_;
import de.tellero.carnet.app.sync.DataSyncManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OverlayLastParkingPositionView_ extends OverlayLastParkingPositionView implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from inflating twice if onFinishInflate runs both from build and from the
     * framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OverlayLastParkingPositionView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * For code-created instances. It triggers the inflation and view binding that XML inflation
     * would do.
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
            // Fills this view with the error layout and then notifies, so every field is set
            // before initialization reads it.
            inflate(getContext(), R.layout.cn_a_view_map_overlay_error, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The singletons are fetched while this instance's notifier is current, and the previous
        // notifier is restored afterwards so outer views keep their own.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        routeManager = RouteManager_.getInstance_(getContext());
        dataSyncManager = DataSyncManager_.getInstance_(getContext());
        locationManager = CnLocationManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The click container comes from a layout-specific id, while the other four share generic
        // ids. Each must exist in the inflated layout or its field stays null.
        clickContainer = (LinearLayout) hasViews.internalFindViewById(R.id.overlayLastParkingPositionButtonContainer);
        ivIcon = (ImageView) hasViews.internalFindViewById(R.id.ivIcon);
        tvTitle = (TextView) hasViews.internalFindViewById(R.id.tvTitle);
        tvErrorHeadline = (TextView) hasViews.internalFindViewById(R.id.tvErrorHeadline);
        tvErrorText = (TextView) hasViews.internalFindViewById(R.id.tvErrorText);
        // Runs the first state evaluation once all five fields are set.
        initOverlayLastParkingPositionView();
    }
}
