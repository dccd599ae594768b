/*
 * Builds the last-parking-position panel by inflating its layout into itself and filling the
 * fields that LastParkingPositionContent relies on. The constructor passes the interaction mode to
 * the superclass, then init_ assigns the shared managers and registers this object with its own
 * view-changed notifier. build calls onFinishInflate, which inflates the layout once and fires the
 * notifier. That calls onViewChanged, which binds each view by id, passes the headline and grip
 * views to inject and finally runs initLastParkingPositionContent. The content is thus populated
 * only after every manager and view field is set.
 */
package de.tellero.carnet.app.main.cnsplitview.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.base.ui.UnitSpec_;
import de.tellero.carnet.app.main.CnLocationManager_;
import de.tellero.carnet.app.main.cnevents.Main.InteractionMode;
import de.tellero.carnet.app.main.cnroute.RouteManager_;
import de.tellero.carnet.app.main.cnsplitview.content.ui.CompassView;
import de.tellero.carnet.app.main.cnsplitview.content.ui.DistanceViewModelBinding_;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.GeoCoderTextView;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreNavigateToHereButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreRouteToHereButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.app.sync.DataSyncManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LastParkingPositionContent_ extends LastParkingPositionContent
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on first inflation so a repeated onFinishInflate, from build or from the framework, does
     * not add the children twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LastParkingPositionContent_(Context context, InteractionMode interactionMode) {
        super(context, interactionMode);
        init_();
    }

    /**
     * Construction alone leaves the views unbound, so build runs onFinishInflate to bind them and
     * populate the content before returning.
     */
    public static LastParkingPositionContent build(Context context, InteractionMode interactionMode) {
        LastParkingPositionContent_ instance_ = new LastParkingPositionContent_(context, interactionMode);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cn_a_view_split_view_last_parking_position_content, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this object's notifier as the current one while registering, then restores the
        // previous notifier so later views do not attach to it.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        locationManager = CnLocationManager_.getInstance_(getContext());
        dataSyncManager = DataSyncManager_.getInstance_(getContext());
        accountManager = AccountManager_.getInstance_(getContext());
        routeManager = RouteManager_.getInstance_(getContext());
        distanceBinding = DistanceViewModelBinding_.getInstance_(getContext(), null);
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @SuppressWarnings({
        "uncheck"
        ,
        "unchecked"
    })
    @Override
    public<T extends View>T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong class surfaces as a ClassCastException at the cast
        // in onViewChanged.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The headline and grip views are kept local and handed to inject instead of being stored;
        // an id absent from the layout leaves the matching field null.
        final TextView tvHeadline_ = ((TextView) hasViews.internalFindViewById(R.id.tvHeadline));
        final ImageView ivDragPanelGrip_ = ((ImageView) hasViews.internalFindViewById(R.id.ivDragPanelGrip));
        ivDragPanelIcon = ((ImageView) hasViews.internalFindViewById(R.id.ivDragPanelIcon));
        tvAddress = ((GeoCoderTextView) hasViews.internalFindViewById(R.id.tvAddress));
        tvErrorTextPart1 = ((TextView) hasViews.internalFindViewById(R.id.tvErrorTextPart1));
        tvErrorTextPart2 = ((TextView) hasViews.internalFindViewById(R.id.tvErrorTextPart2));
        // The layout id rightLayoutContainer fills the field named for the send-to-car button and
        // distance container.
        llContainerForSendToCarButtonAndDistanceTextView = ((LinearLayout) hasViews.internalFindViewById(R.id.rightLayoutContainer));
        compassView = ((CompassView) hasViews.internalFindViewById(R.id.compassView));
        tvDistance = ((TextView) hasViews.internalFindViewById(R.id.tvDistance));
        llAdditionalContent = ((LinearLayout) hasViews.internalFindViewById(R.id.llAdditionalContent));
        moreButtonContainer = ((MoreButtonContainer) hasViews.internalFindViewById(R.id.moreButtonContainer));
        // The layout id btnNavigateToHere fills the field named navigateToHereButton.
        navigateToHereButton = ((MoreNavigateToHereButton) hasViews.internalFindViewById(R.id.btnNavigateToHere));
        btnRouteToHere = ((MoreRouteToHereButton) hasViews.internalFindViewById(R.id.btnRouteToHere));
        btnShare = ((MoreShareButton) hasViews.internalFindViewById(R.id.btnShare));
        btnSetAsGeofence = ((MoreSetAsGeoFenceButton) hasViews.internalFindViewById(R.id.btnSetAsGeofence));
        TextView tvHeadline = tvHeadline_;
        inject(tvHeadline);
        ImageView ivDragPanelGrip = ivDragPanelGrip_;
        inject(ivDragPanelGrip);
        // Runs last, because it reads every view field bound above and every manager assigned in
        // init_.
        initLastParkingPositionContent();
    }

}
