/*
 * Supplies the dependencies and views that FavoriteContent and its route content rely on. The
 * constructor pulls shared DataSyncManager, RouteManager, LocationManager, UnitSpec,
 * DistanceViewModelBinding and FavoriteManager instances and registers for view-change notice.
 * onFinishInflate inflates the favourite layout once and fires the notifier. onViewChanged then
 * assigns each route view and button field before calling initRouteContent. build combines
 * construction and inflation.
 */
package de.tellero.carnet.oldapp.main.splitview.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.UnitSpec_;
import de.tellero.carnet.oldapp.favorite.FavoriteManager_;
import de.tellero.carnet.oldapp.main.LocationManager_;
import de.tellero.carnet.oldapp.main.route.RouteManager_;
import de.tellero.carnet.oldapp.main.splitview.content.ui.CompassView;
import de.tellero.carnet.oldapp.main.splitview.content.ui.DistanceViewModelBinding_;
import de.tellero.carnet.oldapp.main.splitview.content.ui.TimeToDestinationTextView;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.GeoCoderTextView;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreCallButton;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreEditFavoriteButton;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreNavigateToHereButton;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreWebsiteButton;
import de.tellero.carnet.oldapp.main.ui.SendToCarButtonView;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FavoriteContent_ extends FavoriteContent
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so that a repeated call, from build and then from the
     * framework, neither inflates the layout again nor re-runs view binding and initRouteContent.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * init_ must precede inflation so that the managers, including the favourite manager used by
     * getFavorite, exist before onViewChanged triggers initRouteContent.
     */
    public FavoriteContent_(Context context) {
        super(context);
        init_();
    }

    /**
     * Hands back a fully inflated instance typed as the base class; only the constructor would
     * leave all view fields null.
     */
    public static FavoriteContent build(Context context) {
        FavoriteContent_ instance = new FavoriteContent_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_split_view_favorite_content, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to this instance's own notifier while it is swapped in; the previous
        // static notifier is put back immediately afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        dataSyncManager = DataSyncManager_.getInstance_(getContext());
        routeManager = RouteManager_.getInstance_(getContext());
        locationManager = LocationManager_.getInstance_(getContext());
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        distanceBinding = DistanceViewModelBinding_.getInstance_(getContext(), null);
        favoriteManager = FavoriteManager_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    /**
     * Called once, from notifyViewChanged after the first inflation, with this instance as the
     * view source.
     */
    public void onViewChanged(HasViews hasViews) {
        TextView baseTvHeadline = ((TextView) hasViews.internalFindViewById(R.id.tvHeadline));
        ImageView baseIvDragPanelGrip = ((ImageView) hasViews.internalFindViewById(R.id.ivDragPanelGrip));
        ivRouteOriginIcon = ((ImageView) hasViews.internalFindViewById(R.id.ivRouteOriginIcon));
        ivRouteDestinationIcon = ((ImageView) hasViews.internalFindViewById(R.id.ivRouteDestinationIcon));
        ivRouteDirectionIcon = ((ImageView) hasViews.internalFindViewById(R.id.ivRouteDirectionIcon));
        tvRouteOriginName = ((TextView) hasViews.internalFindViewById(R.id.tvRouteOriginName));
        tvRouteDestinationName = ((TextView) hasViews.internalFindViewById(R.id.tvRouteDestinationName));
        tvRouteDestinationAddress = ((GeoCoderTextView) hasViews.internalFindViewById(R.id.tvRouteDestinationAddress));
        tvRouteOriginAddress = ((GeoCoderTextView) hasViews.internalFindViewById(R.id.tvRouteOriginAddress));
        rightLayoutContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.rightLayoutContainer));
        sendToCarButtonView = ((SendToCarButtonView) hasViews.internalFindViewById(R.id.sendToCarButtonView));
        compassView = ((CompassView) hasViews.internalFindViewById(R.id.compassView));
        tvDistance = ((TextView) hasViews.internalFindViewById(R.id.tvDistance));
        timeToDestinationTextView = ((TimeToDestinationTextView) hasViews.internalFindViewById(R.id.timeToDestinationTextView));
        moreButtonContainer = ((MoreButtonContainer) hasViews.internalFindViewById(R.id.moreButtonContainer));
        // The website and call buttons are bound for the inherited fields even though
        // FavoriteContent's createMoreOptionButtons does not set them up.
        btnOpenWebsite = ((MoreWebsiteButton) hasViews.internalFindViewById(R.id.btnOpenWebsite));
        btnCallGooglePlace = ((MoreCallButton) hasViews.internalFindViewById(R.id.btnCallGooglePlace));
        btnNavigateToHere = ((MoreNavigateToHereButton) hasViews.internalFindViewById(R.id.btnNavigateToHere));
        btnShare = ((MoreShareButton) hasViews.internalFindViewById(R.id.btnShare));
        btnSetAsGeofence = ((MoreSetAsGeoFenceButton) hasViews.internalFindViewById(R.id.btnSetAsGeofence));
        btnEditFavorite = ((MoreEditFavoriteButton) hasViews.internalFindViewById(R.id.btnEditFavorite));
        TextView tvHeadline = baseTvHeadline;
        inject(tvHeadline);
        ImageView ivDragPanelGrip = baseIvDragPanelGrip;
        inject(ivDragPanelGrip);
        // Unlike the other split-view contents here, the grip view is also kept in a field in
        // addition to being passed to inject.
        this.ivDragPanelGrip = baseIvDragPanelGrip;
        // Stays last so that initRouteContent runs only after every view field has been assigned
        // and both inject calls have been made.
        initRouteContent();
    }

}
