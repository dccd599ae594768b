/*
 * Supplies the dependencies and views that DestinationHistoryContent relies on. The constructor
 * pulls shared DataSyncManager, LocationManager, AccountManager, UnitSpec and
 * DistanceViewModelBinding instances and registers for view-change notice. onFinishInflate
 * inflates the destination-history layout once and fires the notifier, and onViewChanged then
 * assigns every view field that the parent's bind reads. build performs construction and inflation
 * in one step, so bind may be called on the result right away.
 */
package de.tellero.carnet.oldapp.main.splitview.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.AccountManager_;
import de.tellero.carnet.oldapp.base.ui.UnitSpec_;
import de.tellero.carnet.oldapp.main.LocationManager_;
import de.tellero.carnet.oldapp.main.splitview.content.ui.DistanceViewModelBinding_;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreNavigateToHereButton;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreRouteToHereButton;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.oldapp.main.ui.SendToCarButtonView;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DestinationHistoryContent_ extends DestinationHistoryContent
    implements HasViews, OnViewChangedListener
{

    /**
     * onFinishInflate can be reached from build and again by the framework; this flag ensures the
     * layout is added and the views bound only on the first call.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * init_ runs inside the constructor, before any inflation, so all managers and the distance
     * binding are set by the time onViewChanged or bind runs.
     */
    public DestinationHistoryContent_(Context context) {
        super(context);
        init_();
    }

    /**
     * Returns the base type but an already inflated instance; using only the constructor leaves
     * every view field null until onFinishInflate is called.
     */
    public static DestinationHistoryContent build(Context context) {
        DestinationHistoryContent_ instance = new DestinationHistoryContent_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_split_view_destination_history_content, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier for the registration, then restores the previous
        // static notifier so other views' registrations are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        dataSyncManager = DataSyncManager_.getInstance_(getContext());
        locationManager = LocationManager_.getInstance_(getContext());
        accountManager = AccountManager_.getInstance_(getContext());
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        distanceBinding = DistanceViewModelBinding_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The cast to T is unchecked; asking for a view as the wrong type fails with
     * ClassCastException where the result is used.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    public void onViewChanged(HasViews hasViews) {
        TextView baseTvHeadline = ((TextView) hasViews.internalFindViewById(R.id.tvHeadline));
        ImageView baseIvDragPanelGrip = ((ImageView) hasViews.internalFindViewById(R.id.ivDragPanelGrip));
        tvAddress = ((TextView) hasViews.internalFindViewById(R.id.tvAddress));
        // The field named for the send-to-car and distance container is bound to the view with id
        // rightLayoutContainer.
        llContainerForSendToCarButtonAndDistanceTextView = ((LinearLayout) hasViews.internalFindViewById(R.id.rightLayoutContainer));
        sendToCarButtonView = ((SendToCarButtonView) hasViews.internalFindViewById(R.id.sendToCarButtonView));
        tvDistance = ((TextView) hasViews.internalFindViewById(R.id.tvDistance));
        tvDestinationSent = ((TextView) hasViews.internalFindViewById(R.id.tvDestinationSent));
        moreButtonContainer = ((MoreButtonContainer) hasViews.internalFindViewById(R.id.moreButtonContainer));
        btnWalkToHere = ((MoreNavigateToHereButton) hasViews.internalFindViewById(R.id.btnNavigateToHere));
        btnRouteToHere = ((MoreRouteToHereButton) hasViews.internalFindViewById(R.id.btnRouteToHere));
        btnShare = ((MoreShareButton) hasViews.internalFindViewById(R.id.btnShare));
        btnSetAsGeofence = ((MoreSetAsGeoFenceButton) hasViews.internalFindViewById(R.id.btnSetAsGeofence));
        TextView tvHeadline = baseTvHeadline;
        inject(tvHeadline);
        ImageView ivDragPanelGrip = baseIvDragPanelGrip;
        inject(ivDragPanelGrip);
    }

}
