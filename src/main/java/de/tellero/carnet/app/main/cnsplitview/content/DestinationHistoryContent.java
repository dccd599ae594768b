/*
 * Shows the detail panel for a destination that was sent before: its name as headline and toolbar
 * title, its address, distance and send time, a send-to-car button and a row of more-option
 * buttons. bind stores the model in destinationGeoModel, which updateToolbar and
 * createMoreOptionButtons read afterwards, so bind has to run before either of them. The
 * send-to-car area appears only when the current vehicle is accessible, and the geofence button
 * appears only for a logged-in primary user. The distance binding is disposed when the view leaves
 * the window.
 */
package de.tellero.carnet.app.main.cnsplitview.content;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.base.ui.UnitSpec;
import de.tellero.carnet.app.main.CnLocationManager;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsearch.model.poi.DestinationGeoModel;
import de.tellero.carnet.app.main.cnsplitview.content.ui.DistanceViewModelBinding;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreNavigateToHereButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreRouteToHereButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.app.main.ui.SendToCarButtonView;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.state.vehicle.operationlist.UserRole;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.vehicle.VehicleUtil;

import java.text.DateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class DestinationHistoryContent extends AbstractSplitViewContent {
  LinearLayout llContainerForSendToCarButtonAndDistanceTextView;
  SendToCarButtonView sendToCarButtonView;
  TextView tvAddress;
  TextView tvDistance;
  TextView tvDestinationSent;
  MoreButtonContainer moreButtonContainer;
  MoreNavigateToHereButton btnWalkToHere;
  MoreRouteToHereButton btnRouteToHere;
  MoreShareButton btnShare;
  MoreSetAsGeoFenceButton btnSetAsGeofence;

  DistanceViewModelBinding distanceBinding;
  DataSyncManager dataSyncManager;
  CnLocationManager locationManager;
  AccountManager accountManager;
  UnitSpec unitSpec;

  /**
   * Stays null until bind sets it, and updateToolbar dereferences it without a check.
   */
  private GeoModel destinationGeoModel;

  public DestinationHistoryContent(Context context) {
    super(context);
    // Stacks children vertically, full width and only as tall as its content.
    this.setOrientation(LinearLayout.VERTICAL);
    this.setLayoutParams(new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
  }

  @Override
  protected void onDetachedFromWindow() {
    // Released when the panel leaves the window, before the superclass's own detach handling.
    distanceBinding.dispose();
    super.onDetachedFromWindow();
  }

  @Override
  public SplitViewContent.Type getType() {
    return SplitViewContent.Type.USER_DROPPED_PIN_DETAIL;
  }

  @Override
  public boolean updateToolbar() {
    ToolbarEvent.ConfigureToolbarElementsEvent event = new ToolbarEvent.ConfigureToolbarElementsEvent()
        .showTitle(destinationGeoModel.getName())
        .showArrowBackButton(
            ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW);
    EventBus.getDefault().post(event);
    return true;
  }

  public void bind(DestinationGeoModel destinationContextModel,
                   Main.InteractionMode currentInteractionMode) {
    destinationGeoModel = destinationContextModel;
    distanceBinding.setDestination(destinationContextModel);

    Log.e("address","888");

    setHeadlineText(destinationContextModel.getName());

    tvAddress.setText(destinationContextModel.getAddressAsString());

    Vehicle vehicle = dataSyncManager.getCurrentVehicle();
    // When the vehicle is not accessible the container is hidden and the send-to-car button is not
    // bound at all.
    if (VehicleUtil.isAccessible(vehicle)) {
      llContainerForSendToCarButtonAndDistanceTextView.setVisibility(View.VISIBLE);
      // The button gets a copy in the search.model.poi type, built from the destination record and
      // then filled field by field with name, address, distance and position.
      de.tellero.carnet.app.main.search.model.poi.DestinationGeoModel tempDestinationGeoModel = new de.tellero.carnet.app.main.search.model.poi.DestinationGeoModel(destinationContextModel.getDestination());
      tempDestinationGeoModel.setName(destinationContextModel.getName());
      tempDestinationGeoModel.setAddress(destinationContextModel.getAddress());
      tempDestinationGeoModel.setDistance(destinationContextModel.getDistance());

      // The position is rebuilt as a maps LatLng from the source's latitude and longitude values.
      tempDestinationGeoModel.setLatLng(new com.google.android.m4b.maps.model.LatLng((destinationContextModel.getLatLng().latitude), (destinationContextModel.getLatLng().longitude)));
      // The copy carries no marker: a marker is made only by the map that shows it.

      sendToCarButtonView.bind(tempDestinationGeoModel);
    } else {
      llContainerForSendToCarButtonAndDistanceTextView.setVisibility(View.GONE);
    }

    // The binding gets its target text view only here, and the destination is handed to it once
    // more afterwards.
    distanceBinding.setTextView(tvDistance);
    distanceBinding.setDestination(destinationGeoModel);

    bindDestinationSentTextView(destinationContextModel);
    createMoreOptionButtons(currentInteractionMode);
  }

  /**
   * Formats the destination record's last-change time twice, as a medium date and a short time in
   * the default locale, and passes them in that order as the two arguments of the sent-destination
   * string.
   */
  private void bindDestinationSentTextView(DestinationGeoModel destinationContextModel) {
    DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
    DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

    Date lastChange = destinationContextModel.getDestination().getLastChange();
    tvDestinationSent.setText(getContext().getString(R.string.Splitview_Text_SentDestination,
        dateFormat.format(lastChange),
        timeFormat.format(lastChange)));
  }

  private void createMoreOptionButtons(Main.InteractionMode currentInteractionMode) {
    btnWalkToHere.useLocationToCreateRouteIntent(destinationGeoModel.getLatLng());
    btnRouteToHere.initRouteToButtonFor(destinationGeoModel,  currentInteractionMode);
    btnShare.initMoreShareButton(destinationGeoModel);
    // Each branch sets the geofence button's visibility explicitly, so the result never depends on
    // what an earlier bind left; only a logged-in user whose role on the current vehicle is
    // PRIMARY_USER sees it and has it initialised.
    if (accountManager.isUserLoggedIn()) {
      if (dataSyncManager.getCurrentVehicle().getMetadata().getOperationList().getRole() == UserRole.PRIMARY_USER) {
        btnSetAsGeofence.setVisibility(VISIBLE);
        btnSetAsGeofence.initMoreSetAsGeoFenceButton(destinationGeoModel);
      } else {
        btnSetAsGeofence.setVisibility(GONE);
      }
    } else {
      btnSetAsGeofence.setVisibility(GONE);
    }
    // Called only after the geofence button's visibility has been settled.
    moreButtonContainer.setDividerMarginLeftForLastMoreButton();
  }
}
