/*
 * Builds the route panel view: the constructor fetches the shared managers and registers this
 * object for view-change callbacks, and inflation then binds every child view and starts the
 * panel. build() creates an instance and calls onFinishInflate, which inflates the layout once and
 * fires the notifier. The notifier calls onViewChanged, which looks up each view by id, injects
 * the headline and grip, and finally calls initRouteContent. Dependencies are assigned in the
 * constructor, before any onViewChanged call can use them.
 */
package de.tellero.carnet.app.main.cnsplitview.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.base.ui.UnitSpec_;
import de.tellero.carnet.app.main.CnLocationManager_;
import de.tellero.carnet.app.main.cnroute.RouteManager_;
import de.tellero.carnet.app.main.cnsplitview.content.ui.DistanceViewModelBinding_;
import de.tellero.carnet.app.sync.DataSyncManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RouteContent_
        extends RouteContent
        implements HasViews, OnViewChangedListener {

    /**
     * build() calls onFinishInflate directly, and Android also calls it after XML inflation; this
     * flag keeps the layout from being inflated into this view twice.
     */
    private boolean alreadyInflated_ = false;

    /**
     * One notifier per instance, so only this view's listener is told when its own layout is
     * ready.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RouteContent_(Context context) {
        super(context);
        init_();
    }

    public static RouteContent build(Context context) {
        RouteContent_ instance = new RouteContent_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as root attaches the layout's views as children of this view.
            inflate(getContext(), R.layout.cn_a_view_split_view_route_content, this);
            // Triggers onViewChanged, because init_ registered this object as a listener.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs after the views are bound, so the parent class sees assigned fields.
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the current one so the registration below goes to it; the
        // previous one is restored at the end so other views are not affected.
        OnViewChangedNotifier previousNotifier_ =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        dataSyncManager = DataSyncManager_.getInstance_(getContext());
        routeManager = RouteManager_.getInstance_(getContext());
        locationManager = CnLocationManager_.getInstance_(getContext());
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        distanceBinding = DistanceViewModelBinding_.getInstance_(getContext(), null);
        accountManager = AccountManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: a wrong target type fails with ClassCastException where the
        // caller assigns the result.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Headline and grip are passed to inject as local values; the grip is stored in its field
        // only after inject returns.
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
        // Assigns the collection button declared in RouteContent, which createMoreOptionButtons
        // and the event handler use.
        btnCollection = hasViews.internalFindViewById(R.id.btnCollection);
        inject(headline);
        inject(dragPanelGrip);
        ivDragPanelGrip = dragPanelGrip;
        // Called last so every view field above is set before the panel is initialised.
        initRouteContent();
    }
}
