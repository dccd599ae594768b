/*
 * Shows a dealer's details in the sliding split view: name, address, rating, opening times,
 * distance, a send-to-car area and a row of more-option buttons. bind fills every view from a
 * GooglePlaceGeoModel, copying opening hours and address components into the search-package model
 * that OpeningTimesView takes, and decides which buttons appear from login state and vehicle role.
 * While attached to a window it listens on the default EventBus and refreshes the send-to-car area
 * when vehicle metadata changes. The toolbar and headline depend on whether the search manager
 * holds context results: with results the next/previous toolbar is used, otherwise the expanded
 * panel shows the place name in the toolbar. bind must run before updateToolbar or
 * createMoreOptionButtons, since they dereference googlePlace.
 */
package de.tellero.carnet.app.main.cnsplitview.content;

import android.animation.LayoutTransition;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.m4b.maps.model.LatLng;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.base.ui.OpeningTimesView;
import de.tellero.carnet.app.base.ui.UnitSpec;
import de.tellero.carnet.app.main.CnLocationManager;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnsearch.SearchManager;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.OpeningHours;
import de.tellero.carnet.app.main.cnsplitview.content.ui.DistanceViewModelBinding;
import de.tellero.carnet.app.main.cnsplitview.content.ui.GooglePlaceRatingOpenView;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreCallButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreDealresCollectionButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreNavigateToHereButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreRouteToHereButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreWebsiteButton;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.main.search.model.googleplaces.AddressComponent;
import de.tellero.carnet.app.main.search.model.googleplaces.CloseTime;
import de.tellero.carnet.app.main.search.model.googleplaces.OpenTime;
import de.tellero.carnet.app.main.search.model.googleplaces.Periods;
import de.tellero.carnet.app.main.ui.SendToCarButtonView;
import de.tellero.carnet.app.state.vehicle.operationlist.UserRole;
import de.tellero.carnet.app.sync.DataChangedEvent;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.vehicle.VehicleUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Split view content showing the details of a dealer.
 */
public class DealresContent extends AbstractSplitViewContent {

    /**
     * Lays children out vertically at full width and content height; the CHANGING transition
     * animates the size changes that follow when children are shown or hidden.
     */
    public DealresContent(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        LayoutTransition transition = new LayoutTransition();
        transition.enableTransitionType(LayoutTransition.CHANGING);
        this.setLayoutTransition(transition);
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * These managers and the views below are assigned by DealresContent_: managers right after
     * this constructor, views once the layout is inflated, so none may be used in the constructor.
     */
    CnLocationManager locationManager;

    DataSyncManager dataSyncManager;

    SearchManager searchManager;

    UnitSpec unitSpec;

    DistanceViewModelBinding distanceBinding;

    ImageView ivDragPanelIcon;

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

    AccountManager accountManager;

    /**
     * Set only by bind and null until then; init runs during build, before bind can be called, so
     * it first hands the distance binding a null destination, and bind sets the real one later.
     */
    private GooglePlaceGeoModel googlePlace;

    void init() {
        distanceBinding.setTextView(tvDistance);
        distanceBinding.setDestination(googlePlace);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with the unregister on detach, so onEvent is delivered only while
        // the view is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        // The distance binding is released on detach; the next bind call sets its text view and
        // destination again.
        distanceBinding.dispose();
        super.onDetachedFromWindow();
    }

    @Override
    public Type getType() {
        return Type.DEALRES_DETAIL;
    }

    @Override
    public boolean updateToolbar() {
        // With context results the search manager shows the next/previous toolbar; otherwise a
        // toolbar event with the place name and a back arrow is posted. Always returns true.
        if (searchManager.hasGooglePlaceContextResults()) {
            searchManager.showNextPrevButtonToolbar();
        } else {
            ToolbarEvent.ConfigureToolbarElementsEvent event = new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showTitle(googlePlace.getName())
                    .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW);
            EventBus.getDefault().post(event);
        }
        return true;
    }

    @Override
    protected void onPanelStateChanged(SlidingUpPanelLayout.PanelState panelState) {
        // The headline is hidden only when the panel is expanded and no context results exist,
        // because the toolbar then shows the place name instead; any other state, for example
        // collapsed, keeps the headline visible.
        if (panelState == SlidingUpPanelLayout.PanelState.EXPANDED && !searchManager.hasGooglePlaceContextResults()) {
            setHeadlineVisibility(View.GONE);
            updateToolbar();
        } else {
            setHeadlineVisibility(View.VISIBLE);
        }
    }

    /**
     * Delivered on the main thread because the handler changes view visibility and bindings.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent dataChangedEvent) {
        if (dataChangedEvent.isMetaDataChanged()) {
            // Only metadata changes matter here, since vehicle accessibility decides whether the
            // send-to-car area is shown.
            updateRightLayoutContent();
        }
    }

    /**
     * Stores the place first, because every step below and later calls such as updateToolbar read
     * it from the field.
     */
    public void bind(GooglePlaceGeoModel googlePlaceContextModelResult, Main.InteractionMode currentContext) {
        this.googlePlace = googlePlaceContextModelResult;

        // Places of type DEALRE_COLLECTION get the favourite pin icon, all others the plain pin.
        if (googlePlaceContextModelResult.getType() == GeoModel.GeoModelType.DEALRE_COLLECTION) {
            ivDragPanelIcon.setImageResource(R.drawable.a_icn_pin_list_fav);
        } else {
            ivDragPanelIcon.setImageResource(R.drawable.a_icn_pin_list);
        }
        setHeadlineText(googlePlace.getName());
        Log.e("address","3333");
        tvAddress.setText(googlePlace.getFormatted_address());

        googlePlaceRatingOpenView.bind(googlePlace);
        updateRightLayoutContent();
        // OpeningTimesView expects the search model, so copy the place data over
        if(googlePlace.hasOpeningHours()){
            // Name, address, distance and position are copied one by one; getLatLng must not be
            // null here, because its latitude and longitude are read to build a new LatLng.
            de.tellero.carnet.app.main.search.model.googleplaces.GooglePlaceGeoModel tempGooglePlaceGeoModel = new de.tellero.carnet.app.main.search.model.googleplaces.GooglePlaceGeoModel();
            tempGooglePlaceGeoModel.setName(googlePlace.getName());
            tempGooglePlaceGeoModel.setAddress(googlePlace.getAddress());
            tempGooglePlaceGeoModel.setDistance(googlePlace.getDistance());
            tempGooglePlaceGeoModel.setLatLng(new LatLng(googlePlace.getLatLng().latitude, googlePlace.getLatLng().longitude));
            // The result of getOpeningHours is null-checked even after hasOpeningHours returned
            // true, and if it is null the copy goes ahead without opening hours.
            if (googlePlace.getOpeningHours() !=null){
                OpeningHours openingHours = googlePlace.getOpeningHours();
                de.tellero.carnet.app.main.search.model.googleplaces.OpeningHours tempOpeningHours = new de.tellero.carnet.app.main.search.model.googleplaces.OpeningHours();
                // Only the open-now flag and the periods are carried over to the copied opening
                // hours.
                tempOpeningHours.setOpen_now(openingHours.isOpen());
                if (openingHours.getPeriods() !=null){
                    List<Periods> period = new ArrayList<>();
                    List<de.tellero.carnet.app.main.cnsearch.model.googleplaces.Periods> periods = openingHours.getPeriods();
                    // Each period needs an open time, since getOpen is read without a check; a
                    // period without a close time keeps its close field unset. Two source periods,
                    // for example, give a list of two copies in the same order.
                    for (int iper = 0; iper< periods.size(); iper++){
                        Periods periods1 = new Periods();
                        de.tellero.carnet.app.main.cnsearch.model.googleplaces.Periods periods2 = periods.get(iper);
                        OpenTime openTime = new OpenTime();
                        openTime.setDay(periods2.getOpen().getDay());
                        openTime.setTime(periods2.getOpen().getTime());
                        periods1.setOpen(openTime);
                        if (periods2.getClose() != null) {
                            CloseTime closeTime = new CloseTime();
                            closeTime.setDay(periods2.getClose().getDay());
                            closeTime.setTime(periods2.getClose().getTime());
                            periods1.setClose(closeTime);
                        }
                        period.add(periods1);
                    }
                    tempOpeningHours.setPeriods(period);
                }
                tempGooglePlaceGeoModel.setOpening_hours(tempOpeningHours);
            }
            List<AddressComponent> templist = new ArrayList<>();
            // The null check is part of the loop condition, so a place with no address components
            // yields an empty list rather than null.
            for (int i1=0; googlePlace.getAddressComponents() != null && i1<googlePlace.getAddressComponents().size(); i1++){
                de.tellero.carnet.app.main.cnsearch.model.googleplaces.AddressComponent tempAddressComponent = googlePlace.getAddressComponents().get(i1);
                AddressComponent temp = new AddressComponent();
                temp.setLongName(tempAddressComponent.getLongName());
                temp.setShortName(tempAddressComponent.getShortName());
                temp.setTypes(tempAddressComponent.getTypes());
                templist.add(temp);
            }
            tempGooglePlaceGeoModel.setAddressComponents(templist);
            openingTimesView.bind(tempGooglePlaceGeoModel);
        }else {
            // The opening-times block is hidden when the place reports no opening hours.
            openingTimesView.setVisibility(View.GONE);
        }


        // The buttons are set up after the rest of the content; the distance binding is pointed at
        // this place's tvDistance and destination at the end.
        createMoreOptionButtons(currentContext);
        distanceBinding.setTextView(tvDistance);
        distanceBinding.setDestination(googlePlace);

    }

    /**
     * Shows the send-to-car and distance container only when the current vehicle counts as
     * accessible, and then rebinds the send-to-car button to a fresh conversion of the place on
     * every call.
     */
    private void updateRightLayoutContent() {

        if (VehicleUtil.isAccessible(dataSyncManager.getCurrentVehicle())) {
            llContainerForSendToCarButtonAndDistanceTextView.setVisibility(VISIBLE);
            sendToCarButtonView.bind(GooglePlaceGeoModel.toGooglePlaceGeoModel(googlePlace));
        } else {
            llContainerForSendToCarButtonAndDistanceTextView.setVisibility(GONE);
        }
    }

    private void createMoreOptionButtons(Main.InteractionMode currentContext) {

        // A null or empty website hides the button.
        if (googlePlace.getWebsite() != null && !"".equals(googlePlace.getWebsite())) {
            String website = googlePlace.getWebsite();
            if (!website.contains("http://") && !website.contains("https://")) {
                website = "http://" + website;
            }
            Uri uri = Uri.parse(website);
            if (uri != null) {
                btnOpenWebsite.initMoreWebsiteButton(uri);
                btnOpenWebsite.setVisibility(VISIBLE);
            } else {
                btnOpenWebsite.setVisibility(GONE);
            }
        } else {
            btnOpenWebsite.setVisibility(GONE);
        }

        // A null or empty international phone number hides the call button.
        String tel = googlePlace.getInternational_phone_number();
        if (tel != null && !"".equals(tel)) {
            btnCallGooglePlace.initMoreCallButtonWith(tel);
            btnCallGooglePlace.setVisibility(VISIBLE);
        } else {
            btnCallGooglePlace.setVisibility(GONE);
        }

        // Navigate, route and share are always initialised, and their visibility is never changed
        // here.
        btnNavigateToHere.useLocationToCreateRouteIntent(googlePlace.getLatLng());

        btnRouteToHere.initRouteToButtonFor(googlePlace, currentContext);

        btnShare.initMoreShareButton(googlePlace);

        // The geofence button needs a logged-in user whose role on the current vehicle is
        // PRIMARY_USER; in that case the current vehicle and its metadata are read without null
        // checks.
        if (accountManager.isUserLoggedIn()) {
            if (dataSyncManager.getCurrentVehicle().getMetadata().getOperationList().getRole() == UserRole.PRIMARY_USER) {
                btnSetAsGeofence.setVisibility(VISIBLE);
                btnSetAsGeofence.initMoreSetAsGeoFenceButton(googlePlace, true);
            } else {
                btnSetAsGeofence.setVisibility(GONE);
            }
        } else {
            btnSetAsGeofence.setVisibility(GONE);
        }

        // The collection button only requires a logged-in user, whatever the vehicle role.
        if (accountManager.isUserLoggedIn()) {
            btnCollection.initCollectionButton(googlePlace);
            btnCollection.setVisibility(VISIBLE);
        } else {
            btnCollection.setVisibility(GONE);
        }

        // Runs last, after every button's visibility above has been decided.
        moreButtonContainer.setDividerMarginLeftForLastMoreButton();
    }
}
