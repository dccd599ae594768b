/*
 * Shows a Google place's details in a split-view panel: name, address, rating, opening times,
 * distance, a send-to-car area and a row of extra action buttons. bind stores the place and fills
 * every child. The opening-times and send-to-car views take the search-model GooglePlaceGeoModel
 * from another package, so bind and updateRightLayoutContent copy the place field by field into
 * that type. While attached, the view is registered on the default EventBus and rebuilds the
 * send-to-car area when vehicle metadata changes. On detach it unregisters and disposes the
 * distance binding. The package-private view and manager fields are not assigned here and must be
 * set before bind or init runs.
 */
package de.tellero.carnet.app.main.cnsplitview.content;

import android.animation.LayoutTransition;
import android.content.Context;
import android.net.Uri;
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
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreCollectionButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreNavigateToHereButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreRouteToHereButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.MoreWebsiteButton;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.main.search.model.googleplaces.AddressComponent;
import de.tellero.carnet.app.main.search.model.googleplaces.CloseTime;
import de.tellero.carnet.app.main.search.model.googleplaces.Geometry;
import de.tellero.carnet.app.main.search.model.googleplaces.Location;
import de.tellero.carnet.app.main.search.model.googleplaces.OpenTime;
import de.tellero.carnet.app.main.search.model.googleplaces.Periods;
import de.tellero.carnet.app.main.ui.SendToCarButtonView;
import de.tellero.carnet.app.state.vehicle.operationlist.UserRole;
import de.tellero.carnet.app.sync.DataChangedEvent;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.StringUtils;
import de.tellero.carnet.app.vehicle.VehicleUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GooglePlaceContent extends AbstractSplitViewContent {

    TextView tvAddress;

    TextView tvDistance;

    ImageView ivDragPanelIcon;

    /**
     * Shown or hidden as a whole, depending on whether the current vehicle is accessible.
     */
    LinearLayout llContainerForSendToCarButtonAndDistanceTextView;

    MoreButtonContainer moreButtonContainer;

    OpeningTimesView openingTimesView;

    GooglePlaceRatingOpenView googlePlaceRatingOpenView;

    MoreWebsiteButton btnOpenWebsite;

    MoreCallButton btnCallGooglePlace;

    MoreCollectionButton btnCollection;

    MoreShareButton btnShare;

    MoreRouteToHereButton btnRouteToHere;

    SendToCarButtonView sendToCarButtonView;

    MoreSetAsGeoFenceButton btnSetAsGeofence;

    MoreNavigateToHereButton btnNavigateToHere;

    UnitSpec unitSpec;

    DistanceViewModelBinding distanceBinding;

    CnLocationManager locationManager;

    AccountManager accountManager;

    SearchManager searchManager;

    DataSyncManager dataSyncManager;

    /**
     * Set only by bind. updateToolbar, onEvent, init and the button setup all read it, so bind
     * must come first.
     */
    private GooglePlaceGeoModel googlePlace;

    public GooglePlaceContent(Context context) {
        super(context);

        setOrientation(LinearLayout.VERTICAL);

        LayoutTransition layoutTransition = new LayoutTransition();
        // CHANGING animates size changes of this container's children, such as opening times being
        // hidden.
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        setLayoutTransition(layoutTransition);

        // Full width, height wrapping the content.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Points the distance binding at the address's distance text and the current place; bind
     * repeats both calls, so the distance follows the latest bound place.
     */
    void init() {
        distanceBinding.setTextView(tvDistance);
        distanceBinding.setDestination(googlePlace);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregister in onDetachedFromWindow, so the bus drops its reference to a
        // detached view.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        // The binding is disposed on detach; bind sets its text view and destination again.
        distanceBinding.dispose();

        super.onDetachedFromWindow();
    }

    @Override
    public SplitViewContent.Type getType() {
        return SplitViewContent.Type.GOOGLE_PLACE_DETAIL;
    }

    @Override
    public boolean updateToolbar() {
        // With context results, searchManager shows its next/prev toolbar. Otherwise the toolbar
        // shows the place name with a back arrow. Both branches return true.
        if (searchManager.hasGooglePlaceContextResults()) { //as we have google place context results, use the next-prev buttons to navigate results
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
        // The headline is hidden only when the panel is expanded and there are no context results,
        // because then the toolbar shows the name as its title. Every other state shows the
        // headline again.
        if(panelState == SlidingUpPanelLayout.PanelState.EXPANDED && !searchManager.hasGooglePlaceContextResults()) {
            setHeadlineVisibility(GONE);
            updateToolbar();
        } else {
            setHeadlineVisibility(VISIBLE);
        }
    }

    /**
     * Runs on the main thread because it changes views; only metadata changes rebuild the
     * send-to-car area.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event) {
        if(event.isMetaDataChanged()) {
            updateRightLayoutContent();
        }
    }

    /**
     * Bind this geo model to this view
     * 
     * @param googlePlaceContextModelResult
     *            the geo model to bind
     */
    public void bind(GooglePlaceGeoModel googlePlaceContextModelResult, Main.InteractionMode targetInteractionMode, Main.InteractionMode oldInteractionMode) {
        this.googlePlace = googlePlaceContextModelResult;

        setHeadlineText(googlePlaceContextModelResult.getName());

        // First chooses the collection pin or the plain pin. A previous home or work mode then
        // overrides that choice; the old interaction mode decides this, not the target one.
        if(googlePlace.getType() == GeoModel.GeoModelType.COLLECTION) {
            ivDragPanelIcon.setImageResource(R.drawable.a_icn_pin_list_fav);
        } else {
            ivDragPanelIcon.setImageResource(R.drawable.a_icn_pin_list);
        }


        if (Main.InteractionMode.FAVORITE_HOME_OPINTION == oldInteractionMode) {
            ivDragPanelIcon.setImageResource(R.drawable.a_icn_home);
        } else if (Main.InteractionMode.FAVORITE_WORK_OPINTION == oldInteractionMode) {
            ivDragPanelIcon.setImageResource(R.drawable.a_icn_work);
        }

        String tempAddress = StringUtils.getRemoveSpacesString(googlePlace.getFormatted_address());

        tvAddress.setText(tempAddress);

        googlePlaceRatingOpenView.bind(googlePlace);

        // Builds the send-to-car area and its copy of the place; onEvent repeats this on metadata
        // changes.
        updateRightLayoutContent();


        // OpeningTimesView takes the search-model GooglePlaceGeoModel, so the place is copied into
        // one. In the copy, a null period list leaves periods unset, and each source period needs
        // an open entry; a missing close entry is left unset.
        if (this.googlePlace.hasOpeningHours()) {

            de.tellero.carnet.app.main.search.model.googleplaces.GooglePlaceGeoModel tempGooglePlaceGeoModel = new de.tellero.carnet.app.main.search.model.googleplaces.GooglePlaceGeoModel();
            tempGooglePlaceGeoModel.setName(googlePlace.getName());
            tempGooglePlaceGeoModel.setAddress(googlePlace.getAddress());
            tempGooglePlaceGeoModel.setDistance(googlePlace.getDistance());
            // Builds a new LatLng from the coordinates instead of passing on the source object.
            tempGooglePlaceGeoModel.setLatLng(new LatLng(googlePlace.getLatLng().latitude, googlePlace.getLatLng().longitude));

            // If hasOpeningHours is true but this is null, the copy is bound without opening
            // hours.
            if(googlePlace.getOpeningHours() != null) {
                OpeningHours openingHours = googlePlace.getOpeningHours();

                de.tellero.carnet.app.main.search.model.googleplaces.OpeningHours tempOpeningHours = new de.tellero.carnet.app.main.search.model.googleplaces.OpeningHours();

                tempOpeningHours.setOpen_now(openingHours.isOpen());

                if(openingHours.getPeriods() != null) {
                    List<Periods> periodList = new ArrayList<>();

                    List<de.tellero.carnet.app.main.cnsearch.model.googleplaces.Periods> periods = openingHours.getPeriods();

                    // Keeps the order: for example, three source periods become three target
                    // periods in the same positions.
                    for (int i = 0; i <  periods.size(); i++) {
                        Periods targetPeriods = new Periods();
                        de.tellero.carnet.app.main.cnsearch.model.googleplaces.Periods sourcePeriods = periods.get(i);
                        OpenTime openTime = new OpenTime();
                        openTime.setDay(sourcePeriods.getOpen().getDay());
                        openTime.setTime(sourcePeriods.getOpen().getTime());
                        targetPeriods.setOpen(openTime);

                        if (sourcePeriods.getClose() != null) {
                            CloseTime closeTime = new CloseTime();
                            closeTime.setDay(sourcePeriods.getClose().getDay());
                            closeTime.setTime(sourcePeriods.getClose().getTime());
                            targetPeriods.setClose(closeTime);
                        }

                        periodList.add(targetPeriods);
                    }

                    tempOpeningHours.setPeriods(periodList);
                }

                tempGooglePlaceGeoModel.setOpening_hours(tempOpeningHours);
            }

            List<AddressComponent> templist = new ArrayList<>();

            // The null check is part of the loop condition, so a null component list gives an
            // empty list, not null.
            for (int i = 0; googlePlace.getAddressComponents() != null && i < googlePlace.getAddressComponents().size(); i++) {
                de.tellero.carnet.app.main.cnsearch.model.googleplaces.AddressComponent tempAddressComponent = googlePlace.getAddressComponents().get(i);
                AddressComponent temp = new AddressComponent();
                temp.setLongName(tempAddressComponent.getLongName());
                temp.setShortName(tempAddressComponent.getShortName());
                temp.setTypes(tempAddressComponent.getTypes());
                templist.add(temp);
            }

            tempGooglePlaceGeoModel.setAddressComponents(templist);

            openingTimesView.bind(tempGooglePlaceGeoModel);
        } else {
            // Without opening hours, the view takes no space in the layout.
            openingTimesView.setVisibility(GONE);
        }

        // The buttons are set up after the right-hand content, and the distance binding is pointed
        // at the new place last.
        createMoreOptionButtons(targetInteractionMode);

        distanceBinding.setTextView(tvDistance);
        distanceBinding.setDestination(googlePlace);
    }

    private void updateRightLayoutContent() {
        // A second copy of the place, built for the send-to-car view. Unlike the copy in bind, it
        // carries geometry and no opening hours.
        if (VehicleUtil.isAccessible(dataSyncManager.getCurrentVehicle())) {
            llContainerForSendToCarButtonAndDistanceTextView.setVisibility(VISIBLE);

            de.tellero.carnet.app.main.search.model.googleplaces.GooglePlaceGeoModel tempGooglePlaceGeoModel = new de.tellero.carnet.app.main.search.model.googleplaces.GooglePlaceGeoModel();
            tempGooglePlaceGeoModel.setName(googlePlace.getName());
            tempGooglePlaceGeoModel.setAddress(googlePlace.getAddress());
            tempGooglePlaceGeoModel.setDistance(googlePlace.getDistance());
            tempGooglePlaceGeoModel.setLatLng(new LatLng(googlePlace.getLatLng().latitude, googlePlace.getLatLng().longitude));

            List<AddressComponent> templist = new ArrayList<>();

            // A null or empty component list gives an empty list.
            if (googlePlace.getAddressComponents() != null && !googlePlace.getAddressComponents().isEmpty()) {
                for (int i = 0; i < googlePlace.getAddressComponents().size(); i++) {
                    de.tellero.carnet.app.main.cnsearch.model.googleplaces.AddressComponent tempAddressComponent = googlePlace.getAddressComponents().get(i);
                    AddressComponent temp = new AddressComponent();
                    temp.setLongName(tempAddressComponent.getLongName());
                    temp.setShortName(tempAddressComponent.getShortName());
                    temp.setTypes(tempAddressComponent.getTypes());
                    templist.add(temp);
                }
            }

            // Needs the place's geometry and its location to be non-null.
            Geometry geometry = new Geometry();
            Location location = new Location();
            location.setLat(googlePlace.getGeometry().getLocation().getLat());
            location.setLng(googlePlace.getGeometry().getLocation().getLng());
            geometry.setLocation(location);

            tempGooglePlaceGeoModel.setGeometry(geometry);

            tempGooglePlaceGeoModel.setAddressComponents(templist);

            sendToCarButtonView.bind(tempGooglePlaceGeoModel);
        } else {
            llContainerForSendToCarButtonAndDistanceTextView.setVisibility(GONE);
        }
    }

    private void createMoreOptionButtons(Main.InteractionMode targetInteractionMode) {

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

        // The call button is shown only for a non-null, non-empty international number.
        String tel = googlePlace.getInternational_phone_number();

        if (tel != null && !"".equals(tel)) {
            btnCallGooglePlace.initMoreCallButtonWith(tel);
            btnCallGooglePlace.setVisibility(VISIBLE);
        } else {
            btnCallGooglePlace.setVisibility(GONE);
        }


        // These three buttons are always initialised here; their visibility is not changed.
        btnNavigateToHere.useLocationToCreateRouteIntent(googlePlace.getLatLng());
        btnRouteToHere.initRouteToButtonFor(googlePlace, targetInteractionMode);
        btnShare.initMoreShareButton(googlePlace);

        // Geofence is shown only to a logged-in user whose role on the current vehicle is
        // PRIMARY_USER; every other case hides it.
        if (accountManager.isUserLoggedIn()) {
            if (dataSyncManager.getCurrentVehicle().getMetadata().getOperationList().getRole() == UserRole.PRIMARY_USER) {
                btnSetAsGeofence.setVisibility(VISIBLE);
                btnSetAsGeofence.initMoreSetAsGeoFenceButton(googlePlace);
            } else {
                btnSetAsGeofence.setVisibility(GONE);
            }
        } else {
            btnSetAsGeofence.setVisibility(GONE);
        }

        // The collection button depends only on login state.
        if (accountManager.isUserLoggedIn()) {
            btnCollection.initCollectionButton(googlePlace);
            btnCollection.setVisibility(VISIBLE);
        } else {
            btnCollection.setVisibility(GONE);
        }

        // Runs after every button's visibility in this method has been set.
        moreButtonContainer.setDividerMarginLeftForLastMoreButton();
    }

}
