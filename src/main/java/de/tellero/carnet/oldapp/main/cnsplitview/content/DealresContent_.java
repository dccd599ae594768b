/*
 * Extends DealresContent by supplying its managers and child views and then calling its init. The
 * constructor runs init_, which temporarily makes this instance's OnViewChangedNotifier the active
 * one, registers the view on it, fetches the shared managers and restores the previous notifier.
 * onFinishInflate inflates the layout once, and the notifier then calls onViewChanged.
 * onViewChanged looks up each child view by id, passes the headline and grip to inject, and calls
 * init. Callers should create the view through build and then call bind.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.oldapp.base.ui.OpeningTimesView;
import de.tellero.carnet.oldapp.base.ui.UnitSpec_;
import de.tellero.carnet.oldapp.main.CnLocationManager_;
import de.tellero.carnet.oldapp.main.cnsearch.CnSearchManager_;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.DistanceViewModelBinding_;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.GooglePlaceRatingOpenView;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreCallButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreDealresCollectionButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreNavigateToHereButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreRouteToHereButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreWebsiteButton;
import de.tellero.carnet.oldapp.main.ui.SendToCarButtonView;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DealresContent_ extends DealresContent
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so that build and a later framework call do not inflate the
     * layout twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DealresContent_(Context context) {
        super(context);
        init_();
    }

    /**
     * Returns a view whose children are already found and whose init has run; the caller still has
     * to call bind before the place-dependent methods are used.
     */
    public static DealresContent build(Context context) {
        DealresContent_ instance = new DealresContent_(context);
        // Calling this here is what inflates the layout, because the constructor only fetches
        // managers.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Only the first pass inflates and notifies; super.onFinishInflate runs on every call.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_cn_a_view_split_view_dealres_content, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registering while this notifier is active attaches the listener to this instance only;
        // the previous notifier is put back at the end.
        OnViewChangedNotifier onViewChangedNotifierPrevious_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        locationManager = CnLocationManager_.getInstance_(getContext());
        dataSyncManager = DataSyncManager_.getInstance_(getContext());
        searchManager = CnSearchManager_.getInstance_(getContext());
        // Both UnitSpec and the distance binding are obtained with a null second argument.
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        distanceBinding = DistanceViewModelBinding_.getInstance_(getContext(), null);
        // Fetched in the constructor, so createMoreOptionButtons can check the current user as
        // soon as bind runs.
        accountManager = AccountManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifierPrevious_);
    }

    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        TextView _headline = ((TextView) hasViews.internalFindViewById(R.id.tvHeadline));
        ImageView _ivDragPanelGrip = ((ImageView) hasViews.internalFindViewById(R.id.ivDragPanelGrip));
        // Looked up as a plain TextView, which is the type DealresContent declares for this field.
        tvAddress = ((TextView) hasViews.internalFindViewById(R.id.tvAddress));
        googlePlaceRatingOpenView = ((GooglePlaceRatingOpenView) hasViews.internalFindViewById(R.id.googlePlaceRatingOpenView));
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
        btnCollection = ((MoreDealresCollectionButton) hasViews.internalFindViewById(R.id.btnCollection));
        TextView headline = _headline;
        // The headline and grip are passed on to inject rather than kept in fields of this class.
        inject(headline);
        ImageView ivDragPanelGrip = _ivDragPanelGrip;
        inject(ivDragPanelGrip);
        // Runs after every field has been assigned, so init can hand tvDistance to the distance
        // binding.
        init();
    }

}
