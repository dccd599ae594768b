/*
 * Shows the detail panel for a single place inside the split view: its name, address, rating,
 * opening times, distance, a send-to-car area and a row of extra action buttons. A subclass fills
 * the view and manager fields and then calls init. bind must then be called with a place before
 * updateToolbar, onPanelStateChanged or a DataChangedEvent reads the stored place. bind converts
 * the place into the older GooglePlaceGeoModel shape expected by OpeningTimesView and
 * SendToCarButtonView, and updateRightLayoutContent repeats that conversion whenever vehicle
 * metadata changes. While attached to a window, the view receives DataChangedEvent through the
 * default EventBus.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content;

import android.animation.LayoutTransition;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.m4b.maps.model.LatLng;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.oldapp.base.ui.OpeningTimesView;
import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.main.CnLocationManager;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnsearch.CnSearchManager;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.CnAddressComponent;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.CnGooglePlaceGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.OpeningHours;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.DistanceViewModelBinding;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.GooglePlaceRatingOpenView;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreCallButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreDealresCollectionButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreNavigateToHereButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreRouteToHereButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreWebsiteButton;
import de.tellero.carnet.oldapp.main.search.model.googleplaces.AddressComponent;
import de.tellero.carnet.oldapp.main.search.model.googleplaces.CloseTime;
import de.tellero.carnet.oldapp.main.search.model.googleplaces.Geometry;
import de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.oldapp.main.search.model.googleplaces.Location;
import de.tellero.carnet.oldapp.main.search.model.googleplaces.OpenTime;
import de.tellero.carnet.oldapp.main.search.model.googleplaces.Periods;
import de.tellero.carnet.oldapp.main.ui.SendToCarButtonView;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.vehicle.VehicleUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("unusued") public class DealresContent extends AbstractSplitViewContent {

  /**
   * View fields stay null until the subclass looks them up in its onViewChanged.
   */
  TextView tvAddress;
  GooglePlaceRatingOpenView googlePlaceRatingOpenView;
  LinearLayout llContainerForSendToCarButtonAndDistanceTextView;
  SendToCarButtonView sendToCarButtonView;
  TextView tvDistance;
  OpeningTimesView openingTimesView;
  MoreButtonContainer moreButtonContainer;

  MoreNavigateToHereButton btnNavigateToHere;
  MoreRouteToHereButton btnRouteToHere;
  MoreWebsiteButton btnOpenWebsite;
  MoreCallButton btnCallGooglePlace;
  MoreShareButton btnShare;
  MoreSetAsGeoFenceButton btnSetAsGeofence;
  MoreDealresCollectionButton btnCollection;
  /**
   * Shared manager instances, assigned by the subclass in its constructor before any view lookup.
   */
  DataSyncManager dataSyncManager;
  CnLocationManager locationManager;
  CnSearchManager searchManager;
  UnitSpec unitSpec;
  DistanceViewModelBinding distanceBinding;
  AccountManager accountManager;

  /**
   * The currently shown place, set only by bind; the methods that read it assume bind has already
   * run.
   */
  private CnGooglePlaceGeoModel googlePlace;

  public DealresContent(Context context) {
    super(context);

    setOrientation(LinearLayout.VERTICAL);

    // Enabling CHANGING animates this container's own size change, for example when the opening
    // times view is hidden.
    LayoutTransition layoutTransition = new LayoutTransition();
    layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
    setLayoutTransition(layoutTransition);

    // WRAP_CONTENT height lets the panel grow and shrink with whichever optional sections are
    // visible.
    setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
  }

  // Called once the views have been injected
  void init() {
    // This runs when the views are injected, before any bind, so the destination is whatever place
    // is stored at that time; bind repeats both calls once a place is known.
    distanceBinding.setTextView(tvDistance);
    distanceBinding.setDestination(googlePlace);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Registration is tied to the window, so events only arrive while the view is attached; a view
    // that is never attached never refreshes the right-hand area.
    EventBus.getDefault().register(this);
  }

  @Override protected void onDetachedFromWindow() {
    // Unregisters before disposing the distance binding so that no event handler runs against a
    // disposed binding.
    EventBus.getDefault().unregister(this);
    distanceBinding.dispose();
    super.onDetachedFromWindow();
  }

  @Override public SplitViewContent.Type getType() {
    return SplitViewContent.Type.DEALRES_DETAIL;
  }

  /**
   * With search context results, the search manager configures the next/previous toolbar;
   * otherwise a title and back arrow are posted. It returns true in both cases.
   */
  @Override public boolean updateToolbar() {
    if (searchManager.hasGooglePlaceContextResults()) {
      searchManager.showNextPrevButtonToolbar();
    } else {
      // Reads googlePlace.getName(), so bind must have run first.
      ToolbarEvent.ConfigureToolbarElementsEvent event = new ToolbarEvent.ConfigureToolbarElementsEvent().showTitle(googlePlace.getName())
          .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW);
      EventBus.getDefault().post(event);
    }
    return true;
  }

  @Override protected void onPanelStateChanged(SlidingUpPanelLayout.PanelState panelState) {
    // The headline hides only when the panel is fully expanded and there are no context results;
    // in that case the toolbar built by updateToolbar shows the place name instead, and every
    // other state shows the headline again.
    if (panelState == SlidingUpPanelLayout.PanelState.EXPANDED && !searchManager.hasGooglePlaceContextResults()) {
      setHeadlineVisibility(View.GONE);
      updateToolbar();
    } else {
      setHeadlineVisibility(View.VISIBLE);
    }
  }

  /**
   * Delivered on the main thread, so the view updates below are allowed; events without a metadata
   * change are ignored.
   */
  @SuppressWarnings("unusued") @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(DataChangedEvent event) {
    if (event.isMetaDataChanged()) {
      updateRightLayoutContent();
    }
  }

  public void bind(CnGooglePlaceGeoModel _googlePlace, Main.InteractionMode interactionMode) {
    // The field is assigned first because updateRightLayoutContent and createMoreOptionButtons
    // below read it rather than the parameter.
    googlePlace = _googlePlace;
    setHeadlineText(googlePlace.getName());
    tvAddress.setText(googlePlace.getAddress().getFormattedAddress());
    googlePlaceRatingOpenView.bind(googlePlace);
    updateRightLayoutContent();
    // A place can report opening hours while getOpeningHours() is still null; in that case the
    // converted model gets no opening_hours at all.
    if (googlePlace.hasOpeningHours()) {

      // Convert to the older model type expected by OpeningTimesView
      GooglePlaceGeoModel tempGooglePlaceGeoModel=new GooglePlaceGeoModel();
      tempGooglePlaceGeoModel.setName(googlePlace.getName());
      tempGooglePlaceGeoModel.setAddress(googlePlace.getAddress());
      tempGooglePlaceGeoModel.setDistance(googlePlace.getDistance());
      // Copies the coordinates into a new LatLng so the converted model does not share the place's
      // object.
      tempGooglePlaceGeoModel.setLatLng(new LatLng(googlePlace.getLatLng().latitude,googlePlace.getLatLng().longitude));

      if(googlePlace.getOpeningHours()!=null){
        OpeningHours openingHours=googlePlace.getOpeningHours();
        de.tellero.carnet.oldapp.main.search.model.googleplaces.OpeningHours tempOpeningHours=new de.tellero.carnet.oldapp.main.search.model.googleplaces.OpeningHours();
        tempOpeningHours.setOpen_now(openingHours.isOpen());
        if(openingHours.getPeriods()!=null){
          List<Periods> period=new ArrayList<>();
          List<de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.Periods> periods=openingHours.getPeriods();
          // Each period must have an open time; a missing close time is left unset.
          for(int i=0;i<periods.size();i++){
            Periods periodItem=new Periods();
            de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.Periods searchPeriod=periods.get(i);
            OpenTime openTime=new OpenTime();
            openTime.setDay(searchPeriod.getOpen().getDay());
            openTime.setTime(searchPeriod.getOpen().getTime());
            periodItem.setOpen(openTime);
            if(searchPeriod.getClose()!=null){
              CloseTime closeTime=new CloseTime();
              closeTime.setDay(searchPeriod.getClose().getDay());
              closeTime.setTime(searchPeriod.getClose().getTime());
              periodItem.setClose(closeTime);
            }
            period.add(periodItem);
          }
          tempOpeningHours.setPeriods(period);
        }
        tempGooglePlaceGeoModel.setOpening_hours(tempOpeningHours);

      }

      List<AddressComponent> templist=new ArrayList<>();
      // The null check sits in the loop condition, so a null component list yields an empty list
      // instead of an exception; the same pattern appears in updateRightLayoutContent.
      for(int i=0;googlePlace.getAddressComponents()!=null&&i<googlePlace.getAddressComponents().size();i++){
        CnAddressComponent tempAddressComponent=googlePlace.getAddressComponents().get(i);
        AddressComponent temp=new AddressComponent();
        temp.setLongName(tempAddressComponent.getLongName());
        temp.setShortName(tempAddressComponent.getShortName());
        temp.setTypes(tempAddressComponent.getTypes());
        templist.add(temp);
      }
      tempGooglePlaceGeoModel.setAddressComponents(templist);

      // The view receives the converted model, not the original place.
      openingTimesView.bind(tempGooglePlaceGeoModel);
    } else {
      // Without opening hours the section is hidden; it is never made visible again here, so a
      // later bind with hours relies on the view's own bind to show it.
      openingTimesView.setVisibility(View.GONE);
    }
    createMoreOptionButtons(interactionMode);
    // Points the distance text at the newly bound place, replacing any destination set earlier in
    // init.
    distanceBinding.setTextView(tvDistance);
    distanceBinding.setDestination(googlePlace);
  }

  private void updateRightLayoutContent() {
    // Whether the send-to-car and distance area is shown depends only on the current vehicle being
    // accessible, and DataChangedEvent re-runs this check.
    if (VehicleUtil.isAccessible(dataSyncManager.getCurrentVehicle())) {
      llContainerForSendToCarButtonAndDistanceTextView.setVisibility(View.VISIBLE);
      // Builds the same converted fields as bind, but also adds a Geometry, which the send-to-car
      // button reads; it does not include opening hours.
      GooglePlaceGeoModel tempGooglePlaceGeoModel=new GooglePlaceGeoModel();
      tempGooglePlaceGeoModel.setName(googlePlace.getName());
      tempGooglePlaceGeoModel.setAddress(googlePlace.getAddress());
      tempGooglePlaceGeoModel.setDistance(googlePlace.getDistance());
      tempGooglePlaceGeoModel.setLatLng(new LatLng(googlePlace.getLatLng().latitude,googlePlace.getLatLng().longitude));

      List<AddressComponent> templist=new ArrayList<>();
      for(int i=0;googlePlace.getAddressComponents()!=null&&i<googlePlace.getAddressComponents().size();i++){

        CnAddressComponent tempAddressComponent=googlePlace.getAddressComponents().get(i);
        AddressComponent temp=new AddressComponent();
        temp.setLongName(tempAddressComponent.getLongName());
        temp.setShortName(tempAddressComponent.getShortName());
        temp.setTypes(tempAddressComponent.getTypes());
        templist.add(temp);
      }

      // The Location takes the same latitude and longitude as the LatLng set above, so both
      // coordinate forms agree.
      Geometry geometry=new Geometry();
      Location location=new Location();
      location.setLat(googlePlace.getLatLng().latitude);
      location.setLng(googlePlace.getLatLng().longitude);
      geometry.setLocation(location);
      tempGooglePlaceGeoModel.setGeometry(geometry);
      tempGooglePlaceGeoModel.setAddressComponents(templist);

      sendToCarButtonView.bind(tempGooglePlaceGeoModel);
    } else {
      // Hiding the container also hides the distance text inside it.
      llContainerForSendToCarButtonAndDistanceTextView.setVisibility(View.GONE);
    }
  }

  private void createMoreOptionButtons(Main.InteractionMode interactionMode) {
    // A null or empty website hides the button.
    if ((googlePlace.getWebsite() != null) && !("".equals(googlePlace.getWebsite()))) {
      String website = googlePlace.getWebsite();
      if (!website.contains("http://") && !website.contains("https://")) {
        website = "http://" + website;
      }
      Uri uri = Uri.parse(website);
      if (uri != null) {
        btnOpenWebsite.initMoreWebsiteButton(uri);
        btnOpenWebsite.setVisibility(View.VISIBLE);
      } else {
        btnOpenWebsite.setVisibility(View.GONE);
      }
    } else {
      btnOpenWebsite.setVisibility(View.GONE);
    }
    // The international number is used as it is; a null or empty number hides the call button.
    String tel = googlePlace.getInternational_phone_number();
    if (tel != null && !"".equals(tel)) {
      btnCallGooglePlace.initMoreCallButtonWith(tel);
      btnCallGooglePlace.setVisibility(View.VISIBLE);
    } else {
      btnCallGooglePlace.setVisibility(View.GONE);
    }

    // Navigate, route, share and geofence are always initialized, with no visibility change here.
    btnNavigateToHere.useLocationToCreateRouteIntent(googlePlace.getLatLng());
    btnRouteToHere.initRouteToButtonFor(googlePlace, interactionMode);
    btnShare.initMoreShareButton(googlePlace);
    btnSetAsGeofence.initMoreSetAsGeoFenceButton(googlePlace);
    // The collection button needs a signed-in user who has an email address; without either, it is
    // hidden.
    if (accountManager.getCurrentUser() != null) {
      if (accountManager.getCurrentUser().getEmail() != null) {
        btnCollection.initCollectionButton(googlePlace);
        btnCollection.setVisibility(View.VISIBLE);
      } else {
        btnCollection.setVisibility(View.GONE);
      }
    } else {
      btnCollection.setVisibility(View.GONE);
    }

    // Runs after every visibility change above so that the container can adjust the divider of
    // whichever button is now last.
    moreButtonContainer.setDividerMarginLeftForLastMoreButton();
  }
}
