/*
 * Builds a ready-to-use DestinationHistoryContent. While this object is registered on its own
 * view-change notifier, the constructor fetches the DataSyncManager, CnLocationManager,
 * AccountManager, UnitSpec and DistanceViewModelBinding instances. build then inflates the
 * destination-history layout, which calls onViewChanged to look up each view field declared in
 * DestinationHistoryContent. The helpers exist before inflation, but the views exist only after
 * onFinishInflate, so bind needs an instance from build.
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
import de.tellero.carnet.app.main.cnsplitview.content.ui.DistanceViewModelBinding_;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreNavigateToHereButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreRouteToHereButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.app.main.ui.SendToCarButtonView;
import de.tellero.carnet.app.sync.DataSyncManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DestinationHistoryContent_ extends DestinationHistoryContent implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Set on the first onFinishInflate so the layout is inflated and the views are looked up only
     * once.
     */
    private boolean alreadyInflated_ = false;

    public DestinationHistoryContent_(Context context) {
        super(context);
        init_();
    }

    public static DestinationHistoryContent build(Context context) {
        DestinationHistoryContent_ instance = new DestinationHistoryContent_(context);
        // Inflates immediately; an instance made with the plain constructor has null view fields
        // until onFinishInflate runs.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cn_a_view_split_view_destination_history_content, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the registration below attaches to it, then
        // restores the previous one once the fields are filled.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        dataSyncManager = DataSyncManager_.getInstance_(getContext());
        locationManager = CnLocationManager_.getInstance_(getContext());
        accountManager = AccountManager_.getInstance_(getContext());
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        // distanceBinding is obtained here and not from the layout, so onDetachedFromWindow can
        // dispose it even if bind never ran.
        distanceBinding = DistanceViewModelBinding_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvAddress = (TextView) hasViews.internalFindViewById(R.id.tvAddress);
        // Some fields use ids that differ from their names: the send-to-car container is
        // rightLayoutContainer, and btnWalkToHere is btnNavigateToHere.
        llContainerForSendToCarButtonAndDistanceTextView = (LinearLayout) hasViews.internalFindViewById(R.id.rightLayoutContainer);
        sendToCarButtonView = (SendToCarButtonView) hasViews.internalFindViewById(R.id.sendToCarButtonView);
        tvDistance = (TextView) hasViews.internalFindViewById(R.id.tvDistance);
        tvDestinationSent = (TextView) hasViews.internalFindViewById(R.id.tvDestinationSent);
        moreButtonContainer = (MoreButtonContainer) hasViews.internalFindViewById(R.id.moreButtonContainer);
        btnWalkToHere = (MoreNavigateToHereButton) hasViews.internalFindViewById(R.id.btnNavigateToHere);
        btnRouteToHere = (MoreRouteToHereButton) hasViews.internalFindViewById(R.id.btnRouteToHere);
        btnShare = (MoreShareButton) hasViews.internalFindViewById(R.id.btnShare);
        btnSetAsGeofence = (MoreSetAsGeoFenceButton) hasViews.internalFindViewById(R.id.btnSetAsGeofence);
        TextView tvHeadline = (TextView) hasViews.internalFindViewById(R.id.tvHeadline);
        ImageView ivDragPanelGrip = (ImageView) hasViews.internalFindViewById(R.id.ivDragPanelGrip);
        // Headline and grip views are passed to the inherited inject and not stored here.
        inject(tvHeadline);
        inject(ivDragPanelGrip);
    }
}
