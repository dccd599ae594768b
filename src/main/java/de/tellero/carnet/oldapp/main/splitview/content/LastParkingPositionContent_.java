/*
 * Builds the last-parking-position panel on top of LastParkingPositionContent through the
 * AndroidAnnotations view API. The constructor fills the manager fields and registers this object
 * with its own notifier. The first onFinishInflate inflates the layout and fires that notifier,
 * which calls onViewChanged to store the child views and then run initLastParkingPositionContent.
 * Views created in code should come from build, which calls onFinishInflate itself so the layout
 * exists before the caller uses the view.
 */
package de.tellero.carnet.oldapp.main.splitview.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.AccountManager_;
import de.tellero.carnet.oldapp.base.ui.UnitSpec_;
import de.tellero.carnet.oldapp.main.LocationManager_;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.route.RouteManager_;
import de.tellero.carnet.oldapp.main.splitview.content.ui.DistanceViewModelBinding_;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LastParkingPositionContent_ extends LastParkingPositionContent implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so the layout is inflated and bound once, even if
     * onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Owned by this instance; init_ makes it current only while registering, and onFinishInflate
     * fires it after inflating.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LastParkingPositionContent_(Context context, Main.InteractionMode interactionMode) {
        super(context, interactionMode);
        init_();
    }

    /**
     * Android calls onFinishInflate only for views inflated from XML, so it is called here to
     * inflate and bind the layout before the instance is returned.
     */
    public static LastParkingPositionContent build(Context context, Main.InteractionMode interactionMode) {
        LastParkingPositionContent_ instance = new LastParkingPositionContent_(context, interactionMode);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_split_view_last_parking_position_content, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs on every call, and on the first call it runs after the
        // child views are bound.
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier returns the notifier that was current. Making this one current lets
        // registerOnViewChangedListener attach to it, and the last line restores the previous
        // notifier.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The manager fields are filled in the constructor, before any layout exists, from each
        // one's getInstance_ with this view's context.
        locationManager = LocationManager_.getInstance_(getContext());
        dataSyncManager = DataSyncManager_.getInstance_(getContext());
        accountManager = AccountManager_.getInstance_(getContext());
        routeManager = RouteManager_.getInstance_(getContext());
        distanceBinding = DistanceViewModelBinding_.getInstance_(getContext(), null);
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: T comes from the caller's target type, so an id that points to another
        // view class fails with ClassCastException at the assignment.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // headline and dragPanelGrip are only kept locally to pass to inject. Every other view
        // found below goes into a field.
        TextView headline = hasViews.internalFindViewById(R.id.tvHeadline);
        ImageView dragPanelGrip = hasViews.internalFindViewById(R.id.ivDragPanelGrip);
        tvAddress = hasViews.internalFindViewById(R.id.tvAddress);
        tvErrorTextPart1 = hasViews.internalFindViewById(R.id.tvErrorTextPart1);
        tvErrorTextPart2 = hasViews.internalFindViewById(R.id.tvErrorTextPart2);
        llContainerForSendToCarButtonAndDistanceTextView = hasViews
                .internalFindViewById(R.id.rightLayoutContainer);
        compassView = hasViews.internalFindViewById(R.id.compassView);
        tvDistance = hasViews.internalFindViewById(R.id.tvDistance);
        llAdditionalContent = hasViews.internalFindViewById(R.id.llAdditionalContent);
        moreButtonContainer = hasViews.internalFindViewById(R.id.moreButtonContainer);
        navigateToHereButton = hasViews.internalFindViewById(R.id.btnNavigateToHere);
        btnRouteToHere = hasViews.internalFindViewById(R.id.btnRouteToHere);
        btnShare = hasViews.internalFindViewById(R.id.btnShare);
        btnSetAsGeofence = hasViews.internalFindViewById(R.id.btnSetAsGeofence);
        // All fields are assigned before initLastParkingPositionContent is called, so that method
        // can use them.
        inject(headline);
        inject(dragPanelGrip);
        initLastParkingPositionContent();
    }

}
