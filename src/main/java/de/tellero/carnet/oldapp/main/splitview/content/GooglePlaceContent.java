/*
 * Shows the detail panel for one place search result in the split view. bind() fills the headline,
 * address, rating, opening hours and option buttons from a GooglePlaceGeoModel, and passes the
 * same model to the distance binding and the send-to-car button. The view listens on the default
 * EventBus only while attached to a window, and metadata changes re-check whether the send-to-car
 * row is shown. Toolbar and panel behaviour depend on whether SearchManager holds context results
 * to page through. The managers and child views left unassigned here are set by
 * GooglePlaceContent_ before bind() is used.
 */
package de.tellero.carnet.oldapp.main.splitview.content;

import android.animation.LayoutTransition;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.oldapp.base.ui.OpeningTimesView;
import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.main.LocationManager;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.search.SearchManager;
import de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.oldapp.main.splitview.content.ui.DistanceViewModelBinding;
import de.tellero.carnet.oldapp.main.splitview.content.ui.GooglePlaceRatingOpenView;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreButtonContainer;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreCallButton;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreNavigateToHereButton;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreRouteToHereButton;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreSetAsGeoFenceButton;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreShareButton;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.MoreWebsiteButton;
import de.tellero.carnet.oldapp.main.ui.SendToCarButtonView;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.vehicle.VehicleUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GooglePlaceContent extends AbstractSplitViewContent {

    /**
     * Supplies the current vehicle, whose accessibility decides whether the send-to-car row is
     * shown.
     */
    DataSyncManager dataSyncManager;

    UnitSpec unitSpec;
    LocationManager locationManager;
    /**
     * Reports whether there are context results to page through, which switches both toolbar and
     * panel behaviour.
     */
    SearchManager searchManager;

    TextView tvAddress;

    GooglePlaceRatingOpenView googlePlaceRatingOpenView;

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

    DistanceViewModelBinding distanceBinding;

    /**
     * Row shown or hidden as one unit by updateRightLayoutContent(), depending on vehicle access.
     */
    LinearLayout llContainerForSendToCarButtonAndDistanceTextView;

    /**
     * Set by bind() and then read by updateToolbar(), the event handler and the button setup, so
     * those assume bind() has already run.
     */
    private GooglePlaceGeoModel googlePlace;

    public GooglePlaceContent(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        // CHANGING is not on by default in LayoutTransition, so it is enabled here to animate
        // siblings whose bounds move when a child is hidden or resized.
        LayoutTransition lt = new LayoutTransition();
        lt.enableTransitionType(LayoutTransition.CHANGING);
        setLayoutTransition(lt);

        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    /**
     * Runs once the child views are assigned and connects the distance binding to tvDistance;
     * bind() later repeats both calls with the real place.
     */
    void init() {
        distanceBinding.setTextView(tvDistance);
        distanceBinding.setDestination(googlePlace);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregister in onDetachedFromWindow, so only an attached view receives
        // DataChangedEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        // Releases the distance binding that init() and bind() set up.
        distanceBinding.dispose();
        super.onDetachedFromWindow();
    }

    @Override
    public Type getType() {
        return Type.GOOGLE_PLACE_DETAIL;
    }

    /**
     * With context results, SearchManager sets up a toolbar for stepping through them; otherwise a
     * toolbar with the place name and a back arrow is posted. The method returns true in both
     * cases.
     */
    @Override
    public boolean updateToolbar() {
        if (searchManager.hasGooglePlaceContextResults()) {
            searchManager.showNextPrevButtonToolbar();
        } else {
            ToolbarEvent.ConfigureToolbarElementsEvent toolbarEvent = new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showTitle(googlePlace.getName())
                    .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW);
            EventBus.getDefault().post(toolbarEvent);
        }
        return true;
    }


    @Override
    protected void onPanelStateChanged(SlidingUpPanelLayout.PanelState panelState) {
        // Only a single place, with no context results, loses its headline when the panel is fully
        // expanded; no other state here makes the headline visible again.
        if (panelState == SlidingUpPanelLayout.PanelState.EXPANDED && !searchManager.hasGooglePlaceContextResults()) {
            setHeadlineVisibility(View.GONE);
        }
    }

    /**
     * Delivered on the main thread because the handler changes view visibility; only metadata
     * changes trigger the re-check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event) {
        if (event.isMetaDataChanged()){
            updateRightLayoutContent();
        }
    }

    /**
     * The model is stored first because updateRightLayoutContent() and createMoreOptionButtons()
     * read the field, not the parameter; the child views must already exist, as build() ensures.
     */
    public void bind(GooglePlaceGeoModel googlePlaceContextModelResult, Main.InteractionMode currentInteractionMode) {
        this.googlePlace = googlePlaceContextModelResult;

        setHeadlineText(googlePlaceContextModelResult.getName());
        tvAddress.setText(googlePlace.getAddress().getFormattedAddress());
        googlePlaceRatingOpenView.bind(googlePlace);

        updateRightLayoutContent();

        // Without opening hours the whole opening-times view is removed from the layout, not just
        // left empty.
        if (googlePlace.hasOpeningHours()) {
            openingTimesView.bind(googlePlace);
        } else {
            openingTimesView.setVisibility(View.GONE);
        }

        createMoreOptionButtons(currentInteractionMode);

        distanceBinding.setTextView(tvDistance);
        distanceBinding.setDestination(googlePlace);
    }

    private void updateRightLayoutContent() {
        // Hidden vehicles get no send-to-car binding at all; the button is bound to the current
        // place only in the visible case.
        if (VehicleUtil.isAccessible(dataSyncManager.getCurrentVehicle())) {
            llContainerForSendToCarButtonAndDistanceTextView.setVisibility(View.VISIBLE);
            sendToCarButtonView.bind(googlePlace);
        } else {
            llContainerForSendToCarButtonAndDistanceTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Website and call buttons are set up and shown only when the place has that data; navigate,
     * route, share and geofence are set up for every place. The divider margin is adjusted last,
     * after the visibilities have been set.
     */
    private void createMoreOptionButtons(Main.InteractionMode currentInteractionModeParam) {
        if (googlePlace.getWebsite() != null) {
            btnOpenWebsite.initMoreWebsiteButton(Uri.parse(googlePlace.getWebsite()));
            btnOpenWebsite.setVisibility(View.VISIBLE);
        }

        if (googlePlace.getInternational_phone_number() != null) {
            btnCallGooglePlace.initMoreCallButtonWith(googlePlace.getInternational_phone_number());
            btnCallGooglePlace.setVisibility(View.VISIBLE);
        }

        btnNavigateToHere.useLocationToCreateRouteIntent(googlePlace.getLatLng());
        btnRouteToHere.initRouteToButtonFor(googlePlace, currentInteractionModeParam);
        btnShare.initMoreShareButton(googlePlace);
        btnSetAsGeofence.initMoreSetAsGeoFenceButton(googlePlace);

        moreButtonContainer.setDividerMarginLeftForLastMoreButton();
    }
}
