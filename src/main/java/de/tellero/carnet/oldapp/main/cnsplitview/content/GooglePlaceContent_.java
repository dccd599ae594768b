/*
 * Builds the split-view panel for a Google place and connects its child views to fields the
 * superclass uses. The constructor fetches the shared managers while this instance's own notifier
 * is installed, and build() then calls onFinishInflate, which inflates the layout once and fires
 * that notifier. The notifier calls onViewChanged, which looks up each child by id, hands the
 * headline and drag grip to inject, and finally calls the superclass init(). The calls must run in
 * that order (construct, inflate, notify, init), because init() depends on every field assigned
 * before it.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.OpeningTimesView;
import de.tellero.carnet.oldapp.base.ui.UnitSpec_;
import de.tellero.carnet.oldapp.main.CnLocationManager_;
import de.tellero.carnet.oldapp.main.cnsearch.CnSearchManager_;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.DistanceViewModelBinding_;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.GooglePlaceRatingOpenView;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreCallButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreCollectionButton;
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

public final class GooglePlaceContent_ extends GooglePlaceContent
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice when onFinishInflate runs both from build() and from the
     * framework after inflating from XML.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier; because init_ registers this view on it, notifyViewChanged reaches
     * only this instance's onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GooglePlaceContent_(Context context) {
        super(context);
        init_();
    }

    /**
     * Factory for creating the view in code: no XML inflater will call onFinishInflate, so it is
     * called here to inflate the children and fill the fields before the instance is returned.
     */
    public static GooglePlaceContent build(Context context) {
        GooglePlaceContent_ instance = new GooglePlaceContent_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // On a second call the layout is not inflated again, so children are not duplicated and
        // init() does not run twice; super.onFinishInflate still runs every time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_cn_a_view_split_view_google_place_content, this);
            // Must follow inflate, otherwise the id lookups in onViewChanged would find no
            // children.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier swaps the static current notifier and registerOnViewChangedListener adds
        // to whichever one is current, so this swap ties the registration to this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        locationManager = CnLocationManager_.getInstance_(getContext());
        dataSyncManager = DataSyncManager_.getInstance_(getContext());
        searchManager = CnSearchManager_.getInstance_(getContext());
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        distanceBinding = DistanceViewModelBinding_.getInstance_(getContext(), null);
        // Restores the notifier that was current before, so an enclosing view that is being built
        // at the same time keeps its own registrations.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the result takes whatever view type the caller expects, and a wrong id
        // or type fails at the caller's explicit cast.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The headline and grip are kept only in locals and are passed to inject, not stored as
        // fields here.
        TextView view_tvHeadline = (TextView) hasViews.internalFindViewById(R.id.tvHeadline);
        ImageView view_ivDragPanelGrip = (ImageView) hasViews.internalFindViewById(R.id.ivDragPanelGrip);
        tvAddress = (TextView) hasViews.internalFindViewById(R.id.tvAddress);
        googlePlaceRatingOpenView = (GooglePlaceRatingOpenView) hasViews.internalFindViewById(R.id.googlePlaceRatingOpenView);
        // The field name differs from its layout id, rightLayoutContainer.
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
        btnCollection = (MoreCollectionButton) hasViews.internalFindViewById(R.id.btnCollection);
        TextView headline = view_tvHeadline;
        inject(headline);
        ImageView dragPanelGrip = view_ivDragPanelGrip;
        inject(dragPanelGrip);
        // Runs last so that every view field above is set before the superclass starts using them.
        init();
    }

}
