/*
 * Wires a FavoriteContent view to its shared managers and to the child views of its layout, using
 * AndroidAnnotations' HasViews and OnViewChangedNotifier. The constructor runs init_, which
 * registers this instance as a listener on its own notifier and fetches the singleton managers.
 * build then calls onFinishInflate, which inflates the layout once and fires the notifier. That
 * calls back onViewChanged, which looks up each child view into the inherited fields and finally
 * runs initRouteContent. init_ must run before inflation, or onViewChanged would never be called.
 */
package de.tellero.carnet.app.main.cnsplitview.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.UnitSpec_;
import de.tellero.carnet.app.main.CnLocationManager_;
import de.tellero.carnet.app.main.cnroute.RouteManager_;
import de.tellero.carnet.app.main.cnsplitview.content.ui.CompassView;
import de.tellero.carnet.app.main.cnsplitview.content.ui.DistanceViewModelBinding_;
import de.tellero.carnet.app.main.cnsplitview.content.ui.TimeToDestinationTextView;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.GeoCoderTextView;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreCallButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreCollectionButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreEditFavoriteButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreNavigateToHereButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreWebsiteButton;
import de.tellero.carnet.app.main.ui.SendToCarButtonView;
import de.tellero.carnet.app.sync.DataSyncManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FavoriteContent_
  extends FavoriteContent
  implements HasViews, OnViewChangedListener
{

  /**
   * Guards against inflating twice: build calls onFinishInflate itself, and the framework may call
   * it again; any later call skips inflation but still reaches super.
   */
  private boolean alreadyInflated_ = false;
  /**
   * Per-instance notifier; only listeners registered while it is the current notifier in init_ are
   * attached to it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public FavoriteContent_(Context context) {
    super(context);
    init_();
  }

  /**
   * A view created in code is not inflated by the framework, so onFinishInflate is called here;
   * without it the children would not exist and the view fields would stay null.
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
      inflate(getContext(), R.layout.cn_a_view_split_view_favorite_content, this);
      // Fires onViewChanged on this instance, the listener registered in init_.
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // replaceNotifier makes this instance's notifier the static current one and returns the
    // previous one, so the registration below lands on onViewChangedNotifier_; restoring the
    // previous one afterwards keeps other views' registrations separate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    dataSyncManager = DataSyncManager_.getInstance_(getContext());
    routeManager = RouteManager_.getInstance_(getContext());
    locationManager = CnLocationManager_.getInstance_(getContext());
    unitSpec = UnitSpec_.getInstance_(getContext(), null);
    distanceBinding = DistanceViewModelBinding_.getInstance_(getContext(), null);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Lets onViewChanged find children through the HasViews argument, which is this view.
    return findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each cast must match the view class in the layout or a ClassCastException is thrown; an id
    // missing from the layout gives null.
    TextView headline = ((TextView) hasViews.internalFindViewById(R.id.tvHeadline));
    ImageView dragPanelGrip = ((ImageView) hasViews.internalFindViewById(R.id.ivDragPanelGrip));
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
    btnOpenWebsite = ((MoreWebsiteButton) hasViews.internalFindViewById(R.id.btnOpenWebsite));
    btnCallGooglePlace = ((MoreCallButton) hasViews.internalFindViewById(R.id.btnCallGooglePlace));
    btnNavigateToHere = ((MoreNavigateToHereButton) hasViews.internalFindViewById(R.id.btnNavigateToHere));
    btnShare = ((MoreShareButton) hasViews.internalFindViewById(R.id.btnShare));
    btnSetAsGeofence = ((MoreSetAsGeoFenceButton) hasViews.internalFindViewById(R.id.btnSetAsGeofence));
    btnEditFavorite = ((MoreEditFavoriteButton) hasViews.internalFindViewById(R.id.btnEditFavorite));
    btnCollection = ((MoreCollectionButton) hasViews.internalFindViewById(R.id.btnCollection));
    // headline and dragPanelGrip are only locals, so they are passed to inject before the grip is
    // also kept in its field.
    inject(headline);
    inject(dragPanelGrip);
    ivDragPanelGrip = dragPanelGrip;
    // Runs last, after every view field above has been assigned.
    initRouteContent();
  }

}
