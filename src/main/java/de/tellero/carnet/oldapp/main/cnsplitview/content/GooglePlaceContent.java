/*
 * Shows one place result in a vertical split-view panel. bind stores the place and fills the
 * headline, address, rating view, opening hours, more-option buttons and distance text.
 * OpeningTimesView and SendToCarButtonView are fed a GooglePlaceGeoModel from the search.model
 * package, so the cnsearch model is copied into it field by field. While attached, the view is
 * registered on the default EventBus and re-evaluates the send-to-car area on metadata changes; on
 * detach it unregisters and disposes the distance binding. updateToolbar and onPanelStateChanged
 * together decide whether the place name appears in the toolbar or in the headline, depending on
 * whether the search manager has context results.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content;

import android.animation.LayoutTransition;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.m4b.maps.model.LatLng;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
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
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.MoreCollectionButton;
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

public class GooglePlaceContent extends AbstractSplitViewContent {

    /**
     * Set by bind and read by updateRightLayoutContent, createMoreOptionButtons and the distance
     * binding, so bind has to run before those use it.
     */
    private CnGooglePlaceGeoModel googlePlace;

    public GooglePlaceContent(Context context) {
        super(context);

        setOrientation(VERTICAL);

        // enable animations
        LayoutTransition layoutTransition = new LayoutTransition();
        // CHANGING is off by default in LayoutTransition. Enabling it also animates children that
        // resize because their content changed, not only children that are added, removed or
        // change visibility.
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        setLayoutTransition(layoutTransition);

        // Width fills the parent while height wraps content, so the panel height follows whichever
        // children are visible.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    CnSearchManager searchManager;

    CnLocationManager locationManager;

    UnitSpec unitSpec;

    DistanceViewModelBinding distanceBinding;

    DataSyncManager dataSyncManager;

    TextView tvAddress;

    TextView tvDistance;

    OpeningTimesView openingTimesView;

    GooglePlaceRatingOpenView googlePlaceRatingOpenView;

    LinearLayout llContainerForSendToCarButtonAndDistanceTextView;

    SendToCarButtonView sendToCarButtonView;

    MoreButtonContainer moreButtonContainer;

    MoreCallButton btnCallGooglePlace;

    MoreNavigateToHereButton btnNavigateToHere;

    MoreRouteToHereButton btnRouteToHere;

    MoreWebsiteButton btnOpenWebsite;

    MoreShareButton btnShare;

    MoreSetAsGeoFenceButton btnSetAsGeofence;

    MoreCollectionButton btnCollection;

    /**
     * Points the distance binding at tvDistance and the current place, the same two steps bind
     * performs at its end.
     */
    void init() {

        distanceBinding.setTextView(tvDistance);
        distanceBinding.setDestination(googlePlace);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registration here is paired with unregister in onDetachedFromWindow, so the view gets
        // DataChangedEvents only while it is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);

        // The distance binding is released after the bus unregisters and before super, since the
        // view is leaving the window.
        distanceBinding.dispose();

        super.onDetachedFromWindow();
    }

    @Override
    public SplitViewContent.Type getType() {
        return SplitViewContent.Type.GOOGLE_PLACE_DETAIL;
    }

    /**
     * Returns true on both paths. With context results, the search manager shows its prev/next
     * toolbar. Otherwise a back-arrow toolbar titled with the place name is posted.
     */
    public boolean updateToolbar() {
        // if google place context results are available => provide prev,next buttons
        if(searchManager.hasGooglePlaceContextResults()) {
            searchManager.showNextPrevButtonToolbar();
        } else {
            // no prev,next buttons
            ToolbarEvent.ConfigureToolbarElementsEvent event = new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showTitle(googlePlace.getName())
                    .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW);
            EventBus.getDefault().post(event);
        }

        return true;
    }

    @Override
    protected void onPanelStateChanged(SlidingUpPanelLayout.PanelState newState) {
        // hide headline if panel is expanded and no context results are available (title is shown in toolbar)
        if(newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            if(!searchManager.hasGooglePlaceContextResults()) {
                setHeadlineVisibility(View.GONE);
            }
        }
    }



    /**
     * MAIN thread mode keeps the view updates on the UI thread. Events without a metadata change
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent dataChangedEvent) {
        if (dataChangedEvent.isMetaDataChanged()) {
            updateRightLayoutContent();
        }
    }

    public void bind(CnGooglePlaceGeoModel googlePlaceContextModelResult, Main.InteractionMode interactionMode) {
        // ui-setup
        this.googlePlace = googlePlaceContextModelResult;

        setHeadlineText(googlePlaceContextModelResult.getName());

        // Uses the formatted address from the parsed address when a components list exists, and
        // the plain address string otherwise.
        tvAddress.setText(googlePlace.getAddressComponents() != null ? googlePlace.getAddress().getFormattedAddress() : googlePlace.getAddressAsString());

        googlePlaceRatingOpenView.bind(googlePlace);

        updateRightLayoutContent();

        // Places without opening hours hide the opening-times view. Otherwise a search.model copy
        // is built, because that is the type OpeningTimesView.bind accepts.
        if (googlePlace.hasOpeningHours()) {
            // Copies the coordinates into the maps LatLng type that the search.model setter takes.
            com.google.android.m4b.maps.model.LatLng TEST = new com.google.android.m4b.maps.model.LatLng(googlePlace.getLatLng().latitude, googlePlace.getLatLng().longitude);

            GooglePlaceGeoModel tempGooglePlaceGeoModel = new GooglePlaceGeoModel();
            tempGooglePlaceGeoModel.setName(googlePlace.getName());
            tempGooglePlaceGeoModel.setAddress(googlePlace.getAddress());
            tempGooglePlaceGeoModel.setDistance(googlePlace.getDistance());
            tempGooglePlaceGeoModel.setLatLng(TEST);

            //Opening_Hours neu anlegen
            if(googlePlace.getOpeningHours()!=null) {
                OpeningHours openingHours = googlePlace.getOpeningHours();
                de.tellero.carnet.oldapp.main.search.model.googleplaces.OpeningHours tempOpeningHours = new de.tellero.carnet.oldapp.main.search.model.googleplaces.OpeningHours();
                // Only open-now and the periods are carried over into the copied opening hours.
                tempOpeningHours.setOpen_now(openingHours.isOpen());

                //PERIODS
                if(openingHours.getPeriods()!=null) {
                    List<Periods> period = new ArrayList<>();
                    List<de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.Periods> periods = openingHours.getPeriods();
                    // Periods are copied in source order. A missing close entry is left unset.
                    for (int i = 0; i < periods.size(); i++) {
                        //Periods neu anlegen
                        Periods periods1 = new Periods();
                        de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.Periods periods2 = periods.get(i);
                        OpenTime openTime = new OpenTime();
                        // Example: two source periods, where the second has no close entry, yield
                        // a two-element list whose second Periods has only its open day and time
                        // set.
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
            // The null check sits in the loop condition, so a null source list yields an empty
            // list rather than null. Three components become three copies with long name, short
            // name and types.
            for (int i = 0; googlePlace.getAddressComponents() != null && i < googlePlace.getAddressComponents().size(); i++) {
                CnAddressComponent tempAddressComponent = googlePlace.getAddressComponents().get(i);
                AddressComponent temp = new AddressComponent();
                temp.setLongName(tempAddressComponent.getLongName());
                temp.setShortName(tempAddressComponent.getShortName());
                temp.setTypes(tempAddressComponent.getTypes());
                templist.add(temp);
            }
            tempGooglePlaceGeoModel.setAddressComponents(templist);

            openingTimesView.bind(tempGooglePlaceGeoModel);
        } else {
            openingTimesView.setVisibility(GONE);
        }

        // Button setup comes before the distance binding, which ends bind exactly as init does.
        createMoreOptionButtons(interactionMode);

        // bind distance to texvtiew
        distanceBinding.setTextView(tvDistance);
        distanceBinding.setDestination(googlePlace);
    }

    /**
     * Three cases, checked in order. With the demo flag set, the send-to-car area is shown only
     * when the current vehicle is accessible. Otherwise it is shown whenever isOcu is true, and
     * hidden in every remaining case. Both showing paths build the same model, including a
     * Geometry with the place's latitude and longitude, which bind's opening-hours copy does not
     * set.
     */
    private void updateRightLayoutContent()
    {
        if(ModApp.getInstance().getDemo())
        {
            if(VehicleUtil.isAccessible(dataSyncManager.getCurrentVehicle())){
                // send to car button
                llContainerForSendToCarButtonAndDistanceTextView.setVisibility(VISIBLE);

                GooglePlaceGeoModel tempGooglePlaceGeoModel = new GooglePlaceGeoModel();
                tempGooglePlaceGeoModel.setName(googlePlace.getName());
                tempGooglePlaceGeoModel.setAddress(googlePlace.getAddress());
                tempGooglePlaceGeoModel.setDistance(googlePlace.getDistance());

                tempGooglePlaceGeoModel.setLatLng(new LatLng(googlePlace.getLatLng().latitude, googlePlace.getLatLng().longitude));

                List<AddressComponent> templist = new ArrayList<>();
                for (int i = 0; googlePlace.getAddressComponents() != null && i < googlePlace.getAddressComponents().size(); i++) {
                    CnAddressComponent tempAddressComponent = googlePlace.getAddressComponents().get(i);
                    AddressComponent temp = new AddressComponent();
                    temp.setLongName(tempAddressComponent.getLongName());
                    temp.setShortName(tempAddressComponent.getShortName());
                    temp.setTypes(tempAddressComponent.getTypes());
                    templist.add(temp);
                }

                Geometry geometry = new Geometry();
                Location location = new Location();
                location.setLat(googlePlace.getLatLng().latitude);
                location.setLng(googlePlace.getLatLng().longitude);
                geometry.setLocation(location);
                tempGooglePlaceGeoModel.setGeometry(geometry);

                tempGooglePlaceGeoModel.setAddressComponents(templist);

                sendToCarButtonView.bind(tempGooglePlaceGeoModel);
            }
            else {
                // Demo mode with an inaccessible vehicle hides the area even when isOcu would be
                // true, because the demo check comes first.
                llContainerForSendToCarButtonAndDistanceTextView.setVisibility(GONE);
            }
        }
        else if(AppUserManager.getInstance().isOcu())
        {
            llContainerForSendToCarButtonAndDistanceTextView.setVisibility(VISIBLE);
            GooglePlaceGeoModel tempGooglePlaceGeoModel = new GooglePlaceGeoModel();
            tempGooglePlaceGeoModel.setName(googlePlace.getName());
            tempGooglePlaceGeoModel.setAddress(googlePlace.getAddress());
            tempGooglePlaceGeoModel.setDistance(googlePlace.getDistance());

            tempGooglePlaceGeoModel.setLatLng(new LatLng(googlePlace.getLatLng().latitude, googlePlace.getLatLng().longitude));

            List<AddressComponent> templist = new ArrayList<>();
            for (int i = 0; googlePlace.getAddressComponents() != null && i < googlePlace.getAddressComponents().size(); i++) {
                CnAddressComponent tempAddressComponent = googlePlace.getAddressComponents().get(i);
                AddressComponent temp = new AddressComponent();
                temp.setLongName(tempAddressComponent.getLongName());
                temp.setShortName(tempAddressComponent.getShortName());
                temp.setTypes(tempAddressComponent.getTypes());
                templist.add(temp);
            }

            Geometry geometry = new Geometry();
            Location location = new Location();
            location.setLat(googlePlace.getLatLng().latitude);
            location.setLng(googlePlace.getLatLng().longitude);
            geometry.setLocation(location);
            tempGooglePlaceGeoModel.setGeometry(geometry);

            tempGooglePlaceGeoModel.setAddressComponents(templist);

            sendToCarButtonView.bind(tempGooglePlaceGeoModel);
        }
        else {
            // hide ui part
            llContainerForSendToCarButtonAndDistanceTextView.setVisibility(GONE);
        }
    }

    /**
     * Website and call buttons are configured and shown only when their value is non-null and
     * non-empty, and are hidden otherwise. Navigate, route, share and geofence buttons are always
     * initialised but their visibility is not changed here.
     */
    private void createMoreOptionButtons(Main.InteractionMode interactionMode) {
        if (googlePlace.getWebsite() != null && !"".equals(googlePlace.getWebsite())) {
            btnOpenWebsite.initMoreWebsiteButton(Uri.parse(googlePlace.getWebsite()));
            btnOpenWebsite.setVisibility(VISIBLE);
        } else {
            btnOpenWebsite.setVisibility(GONE);
        }

        if (googlePlace.getInternational_phone_number() != null && !"".equals(googlePlace.getInternational_phone_number())) {
            btnCallGooglePlace.initMoreCallButtonWith(googlePlace.getInternational_phone_number());
            btnCallGooglePlace.setVisibility(VISIBLE);
        } else {
            btnCallGooglePlace.setVisibility(GONE);
        }

        btnNavigateToHere.useLocationToCreateRouteIntent(googlePlace.getLatLng());

        btnRouteToHere.initRouteToButtonFor(googlePlace, interactionMode);

        // share button with content
        btnShare.initMoreShareButton(googlePlace);

        btnSetAsGeofence.initMoreSetAsGeoFenceButton(googlePlace);
        // The collection button is initialised only when the current account id is non-empty;
        // otherwise its earlier state is left as it was.
        if(!AppUserManager.getInstance().getCurrAccountId().equals("")){
            btnCollection.initCollectionButton(googlePlace);
        }

        // display divider margin on the last more button
        moreButtonContainer.setDividerMarginLeftForLastMoreButton();
    }
}
