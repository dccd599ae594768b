/*
 * Builds the favorite content view on top of FavoriteContent. The constructor runs init_, which
 * fetches the manager singletons into inherited fields and registers the view with its own
 * notifier. onFinishInflate inflates the favorite layout once and fires that notifier. The
 * notifier then calls onViewChanged, which looks up the child views into inherited fields, hands
 * the headline and grip views to inject, and finally calls initRouteContent. build offers the same
 * sequence for views created in code.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.UnitSpec_;
import de.tellero.carnet.oldapp.cnfavorite.FavoriteManager_;
import de.tellero.carnet.oldapp.main.CnLocationManager_;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager_;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.CompassView;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.DistanceViewModelBinding_;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.TimeToDestinationTextView;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.GeoCoderTextView;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreCallButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreEditFavoriteButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreNavigateToHereButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreWebsiteButton;
import de.tellero.carnet.oldapp.main.ui.SendToCarButtonView;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FavoriteContent_ extends FavoriteContent implements HasViews, OnViewChangedListener {
    /**
     * Guards inflation so the layout is inflated and listeners are notified only on the first
     * onFinishInflate call. Later calls, such as the framework calling it after build already did,
     * only forward to super.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FavoriteContent_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calling onFinishInflate directly makes inflation and view lookup happen right away, so the
     * returned view already has its child fields bound.
     */
    public static FavoriteContent build(Context context) {
        FavoriteContent_ instance_ = new FavoriteContent_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as root attaches the inflated children to this view, so the
            // findViewById lookups in onViewChanged find them.
            inflate(getContext(), R.layout.old_cn_a_view_split_view_favorite_content, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily installs this instance's notifier so registerOnViewChangedListener attaches
        // this view to it. The previous notifier is put back at the end so other views being built
        // keep their own.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        dataSyncManager = DataSyncManager_.getInstance_(getContext());
        routeManager = CnRouteManager_.getInstance_(getContext());
        locationManager = CnLocationManager_.getInstance_(getContext());
        unitSpec = UnitSpec_.getInstance_(getContext(), null);
        distanceBinding = DistanceViewModelBinding_.getInstance_(getContext(), null);
        favoriteManager = FavoriteManager_.getInstance_(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    /**
     * Unchecked cast: the caller's target type must match the real view class, or the assignment
     * fails with ClassCastException.
     */
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public void onViewChanged(HasViews hasViews) {
        TextView view_tvHeadline = (TextView) hasViews.internalFindViewById(R.id.tvHeadline);
        ImageView view_ivDragPanelGrip = (ImageView) hasViews.internalFindViewById(R.id.ivDragPanelGrip);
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
        btnEditFavorite = (MoreEditFavoriteButton) hasViews.internalFindViewById(R.id.btnEditFavorite);
        // The headline and grip views are passed to inject before ivDragPanelGrip is stored.
        TextView view_headline = view_tvHeadline;
        inject(view_headline);
        ImageView view_drag_panel_grip = view_ivDragPanelGrip;
        inject(view_drag_panel_grip);
        ivDragPanelGrip = view_ivDragPanelGrip;
        // Runs last so that every view field assigned above is set before route content is
        // initialised.
        initRouteContent();
    }
}
