/*
 * Builds the route panel on top of RouteContent through the AndroidAnnotations view API.
 * Construction fills the manager fields and registers this object with a notifier owned by the
 * instance. The first onFinishInflate inflates the route layout and fires that notifier, and
 * onViewChanged then stores the child views and calls initRouteContent. Code that creates the view
 * should use build, because Android calls onFinishInflate itself only for views inflated from XML.
 */
package de.tellero.carnet.oldapp.main.splitview.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.UnitSpec_;
import de.tellero.carnet.oldapp.main.LocationManager_;
import de.tellero.carnet.oldapp.main.route.RouteManager_;
import de.tellero.carnet.oldapp.main.splitview.content.ui.DistanceViewModelBinding_;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RouteContent_ extends RouteContent implements HasViews, OnViewChangedListener {

    /**
     * Prevents a repeat inflation: only the first onFinishInflate inflates the layout and notifies
     * the listener.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Private to this view; it is current during init_ only, and it is fired once the layout has
     * been inflated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RouteContent_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calling onFinishInflate here means the returned view already has its layout, its fields
     * bound and initRouteContent run.
     */
    public static RouteContent build(Context context) {
        RouteContent_ instance = new RouteContent_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_split_view_route_content, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass hook runs on every call, not just the first.
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps this notifier in so the registration below attaches to it, and the previous
        // notifier is put back at the end of init_.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The managers come from each getInstance_ with this view's context and are set before any
        // view lookups.
        dataSyncManager = DataSyncManager_.getInstance_(getContext());
        routeManager = RouteManager_.getInstance_(getContext());
        locationManager = LocationManager_.getInstance_(getContext());
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        distanceBinding = DistanceViewModelBinding_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // T is inferred from the receiving variable, so a wrong id or type shows up as a
        // ClassCastException at the assignment.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // headline is passed only to inject. dragPanelGrip is also kept in the ivDragPanelGrip
        // field after inject.
        TextView headline = hasViews.internalFindViewById(R.id.tvHeadline);
        ImageView dragPanelGrip = hasViews.internalFindViewById(R.id.ivDragPanelGrip);
        ivRouteOriginIcon = hasViews.internalFindViewById(R.id.ivRouteOriginIcon);
        ivRouteDestinationIcon = hasViews.internalFindViewById(R.id.ivRouteDestinationIcon);
        ivRouteDirectionIcon = hasViews.internalFindViewById(R.id.ivRouteDirectionIcon);
        tvRouteOriginName = hasViews.internalFindViewById(R.id.tvRouteOriginName);
        tvRouteDestinationName = hasViews.internalFindViewById(R.id.tvRouteDestinationName);
        tvRouteDestinationAddress = hasViews.internalFindViewById(R.id.tvRouteDestinationAddress);
        tvRouteOriginAddress = hasViews.internalFindViewById(R.id.tvRouteOriginAddress);
        rightLayoutContainer = hasViews.internalFindViewById(R.id.rightLayoutContainer);
        sendToCarButtonView = hasViews.internalFindViewById(R.id.sendToCarButtonView);
        compassView = hasViews.internalFindViewById(R.id.compassView);
        tvDistance = hasViews.internalFindViewById(R.id.tvDistance);
        timeToDestinationTextView = hasViews.internalFindViewById(R.id.timeToDestinationTextView);
        moreButtonContainer = hasViews.internalFindViewById(R.id.moreButtonContainer);
        btnOpenWebsite = hasViews.internalFindViewById(R.id.btnOpenWebsite);
        btnCallGooglePlace = hasViews.internalFindViewById(R.id.btnCallGooglePlace);
        btnNavigateToHere = hasViews.internalFindViewById(R.id.btnNavigateToHere);
        btnShare = hasViews.internalFindViewById(R.id.btnShare);
        btnSetAsGeofence = hasViews.internalFindViewById(R.id.btnSetAsGeofence);
        // initRouteContent runs last, after every view field and ivDragPanelGrip are set.
        inject(headline);
        inject(dragPanelGrip);
        ivDragPanelGrip = dragPanelGrip;
        initRouteContent();
    }

}
