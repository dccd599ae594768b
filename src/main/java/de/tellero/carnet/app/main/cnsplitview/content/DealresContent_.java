/*
 * Supplies DealresContent with its manager instances and child views. The constructor runs init_,
 * which makes this instance's notifier the current one while registering as its listener, fetches
 * each manager through its getInstance_ factory, and restores the previous notifier. build then
 * calls onFinishInflate, which inflates the dealer layout once and fires the notifier.
 * onViewChanged looks up every child view by id into the superclass fields, injects the headline
 * and drag grip, and calls init, so bind may only be called on an instance that build returned.
 */
package de.tellero.carnet.app.main.cnsplitview.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.base.ui.OpeningTimesView;
import de.tellero.carnet.app.base.ui.UnitSpec_;
import de.tellero.carnet.app.main.CnLocationManager_;
import de.tellero.carnet.app.main.cnsearch.SearchManager_;
import de.tellero.carnet.app.main.cnsplitview.content.ui.DistanceViewModelBinding_;
import de.tellero.carnet.app.main.cnsplitview.content.ui.GooglePlaceRatingOpenView;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreCallButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreDealresCollectionButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreNavigateToHereButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreRouteToHereButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreWebsiteButton;
import de.tellero.carnet.app.main.ui.SendToCarButtonView;
import de.tellero.carnet.app.sync.DataSyncManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DealresContent_ extends DealresContent implements HasViews, OnViewChangedListener {

    /**
     * Keeps inflation and view lookup to a single run, even if onFinishInflate is called again by
     * build and by a LayoutInflater.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public DealresContent_(Context context) {
        super(context);
        init_();
    }

    /**
     * Use this instead of the constructor, since only onFinishInflate inflates the layout and
     * assigns the view fields that bind depends on.
     */
    public static DealresContent build(Context context) {
        DealresContent_ instance = new DealresContent_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cn_a_view_split_view_dealres_content, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier swap has to happen before the registration so that this instance listens to
        // its own notifier, and the restore keeps any enclosing notifier current afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        locationManager = CnLocationManager_.getInstance_(getContext());
        dataSyncManager = DataSyncManager_.getInstance_(getContext());
        searchManager = SearchManager_.getInstance_(getContext());
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        distanceBinding = DistanceViewModelBinding_.getInstance_(getContext(), null);
        accountManager = AccountManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The headline and grip stay local and are handed to inject, while the remaining views go
        // straight into fields of DealresContent.
        TextView view_tvHeadline = (TextView) hasViews.internalFindViewById(R.id.tvHeadline);
        ImageView view_ivDragPanelGrip = (ImageView) hasViews.internalFindViewById(R.id.ivDragPanelGrip);
        ivDragPanelIcon = (ImageView) hasViews.internalFindViewById(R.id.ivDragPanelIcon);
        tvAddress = (TextView) hasViews.internalFindViewById(R.id.tvAddress);
        googlePlaceRatingOpenView = (GooglePlaceRatingOpenView) hasViews.internalFindViewById(R.id.googlePlaceRatingOpenView);
        llContainerForSendToCarButtonAndDistanceTextView = (LinearLayout) hasViews.internalFindViewById(R.id.rightLayoutContainer);
        sendToCarButtonView = (SendToCarButtonView) hasViews.internalFindViewById(R.id.sendToCarButtonView);
        tvDistance = (TextView) hasViews.internalFindViewById(R.id.tvDistance);
        openingTimesView = (OpeningTimesView) hasViews.internalFindViewById(R.id.openingTimesView);
        moreButtonContainer = (MoreButtonContainer) hasViews.internalFindViewById(R.id.moreButtonContainer);
        btnNavigateToHere = (MoreNavigateToHereButton) hasViews.internalFindViewById(R.id.btnNavigateToHere);
        btnRouteToHere = (MoreRouteToHereButton) hasViews.internalFindViewById(R.id.btnRouteToHere);
        btnOpenWebsite = (MoreWebsiteButton) hasViews.internalFindViewById(R.id.btnOpenWebsite);
        btnCallGooglePlace = (MoreCallButton) hasViews.internalFindViewById(R.id.btnCallGooglePlace);
        btnShare = (MoreShareButton) hasViews.internalFindViewById(R.id.btnShare);
        btnSetAsGeofence = (MoreSetAsGeoFenceButton) hasViews.internalFindViewById(R.id.btnSetAsGeofence);
        btnCollection = (MoreDealresCollectionButton) hasViews.internalFindViewById(R.id.btnCollection);
        inject(view_tvHeadline);
        inject(view_ivDragPanelGrip);
        // init runs after tvDistance is assigned, because it passes that view to the distance
        // binding.
        init();
    }
}
