/*
 * Creates the last-parking-position panel: it passes the interaction mode to the superclass,
 * fetches the shared managers into the inherited fields, and inflates the layout once. The
 * per-instance notifier then fills the view fields by id. onViewChanged ends by calling
 * initLastParkingPositionContent, so the content is built as soon as build() returns, before the
 * view is attached and starts receiving events.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.AccountManager_;
import de.tellero.carnet.oldapp.base.ui.UnitSpec_;
import de.tellero.carnet.oldapp.main.CnLocationManager_;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager_;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.CompassView;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.DistanceViewModelBinding_;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.GeoCoderTextView;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreNavigateToHereButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreRouteToHereButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LastParkingPositionContent_ extends LastParkingPositionContent
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so that a framework call after build() does not inflate the
     * layout again or rebuild the content twice.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Notifier private to this instance; init_ registers this view on it and onFinishInflate fires
     * it after inflating.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LastParkingPositionContent_(Context context,
                                       Main.InteractionMode currentInteractionMode) {
        super(context, currentInteractionMode);
        init_();
    }

    /**
     * Code-side factory; calling onFinishInflate here inflates the layout and populates the panel
     * before it is returned.
     */
    public static LastParkingPositionContent build(Context context,
                                                   Main.InteractionMode currentInteractionMode) {
        LastParkingPositionContent_ instance = new LastParkingPositionContent_(
                context, currentInteractionMode);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates into this view itself, so the children become direct descendants that
            // findViewById can reach.
            inflate(getContext(),
                    R.layout.old_cn_a_view_split_view_last_parking_position_content,
                    this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The listener registers on whichever notifier is current, so this instance's notifier is
        // swapped in first and the previous one is restored at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fills the inherited manager fields with shared instances keyed by the context; this must
        // happen before onViewChanged runs the init that uses them.
        locationManager = CnLocationManager_.getInstance_(getContext());
        dataSyncManager = DataSyncManager_.getInstance_(getContext());
        accountManager = AccountManager_.getInstance_(getContext());
        routeManager = CnRouteManager_.getInstance_(getContext());
        distanceBinding = DistanceViewModelBinding_.getInstance_(getContext(),
                null);
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        TextView view_tvHeadline = (TextView) hasViews.internalFindViewById(R.id.tvHeadline);
        ImageView view_ivDragPanelGrip = (ImageView) hasViews.internalFindViewById(R.id.ivDragPanelGrip);
        // tvAddress is cast to GeoCoderTextView because the base class asks it to resolve
        // addresses.
        tvAddress = (GeoCoderTextView) hasViews.internalFindViewById(R.id.tvAddress);
        tvErrorTextPart1 = (TextView) hasViews.internalFindViewById(R.id.tvErrorTextPart1);
        tvErrorTextPart2 = (TextView) hasViews.internalFindViewById(R.id.tvErrorTextPart2);
        // The field name differs from its layout id, rightLayoutContainer.
        llContainerForSendToCarButtonAndDistanceTextView = (LinearLayout) hasViews.internalFindViewById(R.id.rightLayoutContainer);
        compassView = (CompassView) hasViews.internalFindViewById(R.id.compassView);
        tvDistance = (TextView) hasViews.internalFindViewById(R.id.tvDistance);
        llAdditionalContent = (LinearLayout) hasViews.internalFindViewById(R.id.llAdditionalContent);
        moreButtonContainer = (MoreButtonContainer) hasViews.internalFindViewById(R.id.moreButtonContainer);
        // Field navigateToHereButton is bound to the id btnNavigateToHere.
        navigateToHereButton = (MoreNavigateToHereButton) hasViews.internalFindViewById(R.id.btnNavigateToHere);
        btnRouteToHere = (MoreRouteToHereButton) hasViews.internalFindViewById(R.id.btnRouteToHere);
        btnShare = (MoreShareButton) hasViews.internalFindViewById(R.id.btnShare);
        btnSetAsGeofence = (MoreSetAsGeoFenceButton) hasViews.internalFindViewById(R.id.btnSetAsGeofence);
        // The headline and drag grip are passed to inject rather than stored in fields of this
        // class.
        TextView headline = view_tvHeadline;
        inject(headline);
        ImageView dragPanelGrip = view_ivDragPanelGrip;
        inject(dragPanelGrip);
        // Must come last: it reads every view field assigned above.
        initLastParkingPositionContent();
    }

}
