/*
 * Builds a place panel by inflating its layout into itself and wiring views and shared managers
 * into the fields that GooglePlaceContent reads. The constructor runs init_, which assigns the
 * manager instances and registers this object with its own view-changed notifier. build then calls
 * onFinishInflate, which inflates the layout once and fires that notifier. The notifier in turn
 * calls onViewChanged, which looks up each view by id, hands the headline and grip views to inject
 * and ends with init(). Managers are therefore assigned before any view is bound, and init() runs
 * only after both.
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
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreCollectionButton;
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

public final class GooglePlaceContent_ extends GooglePlaceContent
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first inflation so a second onFinishInflate call, from build or from the
     * framework, does not add the layout's children again.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Holds the listeners registered while init_ runs; firing it is what triggers onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GooglePlaceContent_(Context context) {
        super(context);
        init_();
    }

    /**
     * Returns a fully wired instance, because construction alone assigns the managers but binds no
     * views.
     */
    public static GooglePlaceContent build(Context context) {
        GooglePlaceContent_ instance_ = new GooglePlaceContent_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cn_a_view_split_view_google_place_content, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass hook runs on every call, including calls after the first where nothing is
        // inflated again.
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier installs this object's notifier as the current one and returns the one
        // it replaced, so the registration on the next line goes into onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        locationManager = CnLocationManager_.getInstance_(getContext());
        dataSyncManager = DataSyncManager_.getInstance_(getContext());
        searchManager = SearchManager_.getInstance_(getContext());
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        distanceBinding = DistanceViewModelBinding_.getInstance_(getContext(), null);
        accountManager = AccountManager_.getInstance_(getContext());
        // Restoring the previous notifier keeps views built later from registering with this
        // object's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @SuppressWarnings({
        "uncheck"
        ,
        "unchecked"
    })
    @Override
    public<T extends View>T internalFindViewById(int id) {
        // The cast is unchecked, so a view of the wrong class fails with a ClassCastException only
        // where the result is cast or assigned in onViewChanged.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The headline and grip views stay local and are passed to inject instead of being stored
        // in fields here; a missing id gives null from findViewById for these and for each field
        // below.
        final TextView tvHeadline_ = ((TextView) hasViews.internalFindViewById(R.id.tvHeadline));
        final ImageView ivDragPanelGrip_ = ((ImageView) hasViews.internalFindViewById(R.id.ivDragPanelGrip));
        ivDragPanelIcon = ((ImageView) hasViews.internalFindViewById(R.id.ivDragPanelIcon));
        tvAddress = ((TextView) hasViews.internalFindViewById(R.id.tvAddress));
        googlePlaceRatingOpenView = ((GooglePlaceRatingOpenView) hasViews.internalFindViewById(R.id.googlePlaceRatingOpenView));
        // The layout id rightLayoutContainer fills the field named for the send-to-car button and
        // distance container.
        llContainerForSendToCarButtonAndDistanceTextView = ((LinearLayout) hasViews.internalFindViewById(R.id.rightLayoutContainer));
        sendToCarButtonView = ((SendToCarButtonView) hasViews.internalFindViewById(R.id.sendToCarButtonView));
        tvDistance = ((TextView) hasViews.internalFindViewById(R.id.tvDistance));
        openingTimesView = ((OpeningTimesView) hasViews.internalFindViewById(R.id.openingTimesView));
        moreButtonContainer = ((MoreButtonContainer) hasViews.internalFindViewById(R.id.moreButtonContainer));
        btnNavigateToHere = ((MoreNavigateToHereButton) hasViews.internalFindViewById(R.id.btnNavigateToHere));
        btnRouteToHere = ((MoreRouteToHereButton) hasViews.internalFindViewById(R.id.btnRouteToHere));
        btnOpenWebsite = ((MoreWebsiteButton) hasViews.internalFindViewById(R.id.btnOpenWebsite));
        btnCallGooglePlace = ((MoreCallButton) hasViews.internalFindViewById(R.id.btnCallGooglePlace));
        btnShare = ((MoreShareButton) hasViews.internalFindViewById(R.id.btnShare));
        btnSetAsGeofence = ((MoreSetAsGeoFenceButton) hasViews.internalFindViewById(R.id.btnSetAsGeofence));
        btnCollection = ((MoreCollectionButton) hasViews.internalFindViewById(R.id.btnCollection));
        TextView tvHeadline = tvHeadline_;
        inject(tvHeadline);
        ImageView ivDragPanelGrip = ivDragPanelGrip_;
        inject(ivDragPanelGrip);
        // init() comes last, so it can rely on every view field above and every manager set in
        // init_.
        init();
    }

}
