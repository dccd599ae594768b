/*
 * Builds the route detail panel as a view: each constructor call takes the shared managers and
 * bindings, and the first onFinishInflate call inflates the route layout into the view itself.
 * After inflating, the view's own notifier calls onViewChanged, which looks up every child view
 * into the inherited fields and then runs initRouteContent. The notifier swap in init_ makes sure
 * only this view's listeners are told when its layout is ready. Code that creates the view itself
 * should use build, which runs the inflation step right away.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.UnitSpec_;
import de.tellero.carnet.oldapp.main.CnLocationManager_;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager_;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.CompassView;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.DistanceViewModelBinding_;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.TimeToDestinationTextView;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.GeoCoderTextView;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreCallButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreNavigateToHereButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreWebsiteButton;
import de.tellero.carnet.oldapp.main.ui.SendToCarButtonView;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RouteContent_
        extends RouteContent
        implements HasViews, OnViewChangedListener {

    /**
     * Owned by this view alone; listeners that register while init_ runs are attached here and are
     * notified once the route layout has been inflated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Set on the first onFinishInflate so the layout is added only once, even when build's
     * explicit call is later followed by another onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    public RouteContent_(Context context) {
        super(context);
        init_();
    }

    /**
     * Views created in code are never finished by a layout inflater, so build calls
     * onFinishInflate itself and returns an instance whose child views and fields are already set
     * up.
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
            // Passing this as the root attaches the layout's children directly under this view.
            inflate(getContext(), R.layout.old_cn_a_view_split_view_route_content, this);
            // Runs onViewChanged at once, so every view field is assigned before
            // super.onFinishInflate below.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier the current one while dependencies are fetched, so anything
        // registering now hears this view's layout event; the previous notifier is put back at the
        // end so an enclosing host keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Managers and bindings are fetched from their getInstance_ factories with this view's
        // context; the fields must be set before onViewChanged reaches initRouteContent.
        dataSyncManager = DataSyncManager_.getInstance_(getContext());
        routeManager = CnRouteManager_.getInstance_(getContext());
        locationManager = CnLocationManager_.getInstance_(getContext());
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        distanceBinding = DistanceViewModelBinding_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's type; a wrong type shows up as a ClassCastException at
        // the caller's assignment, and an unknown id yields null.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The headline and grip are held in locals first because they are handed to inject rather
        // than only stored.
        TextView headlineView = (TextView) hasViews.internalFindViewById(R.id.tvHeadline);
        ImageView dragPanelGripView = (ImageView) hasViews.internalFindViewById(R.id.ivDragPanelGrip);
        ivRouteOriginIcon = (ImageView) hasViews.internalFindViewById(R.id.ivRouteOriginIcon);
        ivRouteDestinationIcon = (ImageView) hasViews.internalFindViewById(R.id.ivRouteDestinationIcon);
        ivRouteDirectionIcon = (ImageView) hasViews.internalFindViewById(R.id.ivRouteDirectionIcon);
        tvRouteOriginName = (TextView) hasViews.internalFindViewById(R.id.tvRouteOriginName);
        tvRouteDestinationName = (TextView) hasViews.internalFindViewById(R.id.tvRouteDestinationName);
        tvRouteDestinationAddress = (GeoCoderTextView) hasViews.internalFindViewById(R.id.tvRouteDestinationAddress);
        tvRouteOriginAddress = (GeoCoderTextView) hasViews.internalFindViewById(R.id.tvRouteOriginAddress);
        rightLayoutContainer = (LinearLayout) hasViews.internalFindViewById(R.id.rightLayoutContainer);
        sendToCarButtonView = (SendToCarButtonView) hasViews.internalFindViewById(R.id.sendToCarButtonView);
        compassView = (CompassView) hasViews.internalFindViewById(R.id.compassView);
        tvDistance = (TextView) hasViews.internalFindViewById(R.id.tvDistance);
        timeToDestinationTextView = (TimeToDestinationTextView) hasViews.internalFindViewById(R.id.timeToDestinationTextView);
        moreButtonContainer = (MoreButtonContainer) hasViews.internalFindViewById(R.id.moreButtonContainer);
        btnOpenWebsite = (MoreWebsiteButton) hasViews.internalFindViewById(R.id.btnOpenWebsite);
        btnCallGooglePlace = (MoreCallButton) hasViews.internalFindViewById(R.id.btnCallGooglePlace);
        btnNavigateToHere = (MoreNavigateToHereButton) hasViews.internalFindViewById(R.id.btnNavigateToHere);
        btnShare = (MoreShareButton) hasViews.internalFindViewById(R.id.btnShare);
        btnSetAsGeofence = (MoreSetAsGeoFenceButton) hasViews.internalFindViewById(R.id.btnSetAsGeofence);
        TextView headline = headlineView;
        inject(headline);
        ImageView dragPanelGrip = dragPanelGripView;
        inject(dragPanelGrip);
        // The grip is stored in its field after inject has seen it; the headline is never stored
        // in a field.
        ivDragPanelGrip = dragPanelGripView;
        // Runs last, so it can rely on every view field and every injected dependency being set.
        initRouteContent();
    }

}
