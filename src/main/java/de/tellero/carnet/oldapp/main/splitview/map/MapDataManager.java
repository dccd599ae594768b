/*
 * Holds the split-view map's two kinds of pins, a position the user dropped and a Google place
 * fetched for a tapped point of interest, and announces selections over the default EventBus.
 * Entry points set or fetch a pin and then post a selection event; listeners read the state back
 * through the getters and has-checks. A tapped place is looked up through the injected
 * GooglePlacesService, so initialize must run before loadGooglePlaceOnPOIClick or
 * reloadGooglePlace. clear drops both pins together.
 */
package de.tellero.carnet.oldapp.main.splitview.map;

import android.content.Context;

import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.PointOfInterest;
import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.dagger.Injector;
import de.tellero.carnet.oldapp.deeplink.events.DeeplinkEvents;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.events.MapData;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.search.model.WrapperGeoModel;
import de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.oldapp.main.search.service.GooglePlacesService;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapDataManager {

    /**
     * Filled by the Dagger backend component in initialize and null until then.
     */
    @Inject
    GooglePlacesService googlePlacesService;

    /**
     * Same text as the background task id that MapDataManager_ uses when reloading a place.
     */
    private static final String LOADING_GOOGLE_PLACE_FROM_POI = "LOADING_GOOGLE_PLACE_FROM_POI";

    private LatLng userDroppedMarkerPosition;

    private GooglePlaceGeoModel reloadedGooglePlace;

    void initialize() {
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    /**
     * Any interaction mode change wipes both pins, whatever mode the event carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.ChangeInteractionModeEvent event) {
        this.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeeplinkEvents.ShareUserDroppedResultEvent event) {
        this.addUserDroppedPin(event.getPosition());
    }

    public void addUserDroppedPin(LatLng latLng) {
        // The position is stored before posting, so subscribers that read
        // getUserDroppedMarkerPosition see the new value.
        this.userDroppedMarkerPosition = latLng;
        EventBus.getDefault().post(new MapData.SelectUserDroppedEvent());
    }

    public void clear() {
        this.userDroppedMarkerPosition = null;
        this.reloadedGooglePlace = null;
    }

    public void selectUserDroppedPin() {
        EventBus.getDefault().post(new MapData.SelectUserDroppedEvent());
    }

    /**
     * Returns null when no pin was dropped; otherwise it wraps the stored position with the
     * localized dropped-pin title.
     */
    public WrapperGeoModel getUserDroppedPinContextModel(Context context) {
        if (this.hasDroppedPin()) {
            final String title = context.getResources().getString(R.string.Splitview_Title_DroppedPIN);
            return new WrapperGeoModel(GeoModel.GeoModelType.USER_DROPPED_PIN, title, this.userDroppedMarkerPosition);
        }
        return null;
    }

    public LatLng getUserDroppedMarkerPosition() {
        return this.userDroppedMarkerPosition;
    }

    public LatLng getReloadedGooglePlacePosition() {
        return this.reloadedGooglePlace == null
                ? null
                : this.reloadedGooglePlace.getLatLng();
    }

    public GooglePlaceGeoModel getReloadedGooglePlace() {
        return this.reloadedGooglePlace;
    }

    /**
     * Avoids a second lookup when the tapped POI is the place already held: the same place id only
     * triggers a new selection event, while a different one sends ReloadingGooglePlaceEvent first
     * and then starts the lookup.
     */
    public void loadGooglePlaceOnPOIClick(final PointOfInterest pointOfInterest) {
        final boolean googlePlaceAlreadyLoaded = this.reloadedGooglePlace != null
                && this.reloadedGooglePlace.getPlace_id().equals(pointOfInterest.placeId);

        if (googlePlaceAlreadyLoaded) {
            EventBus.getDefault().post(new MapData.SelectReloadedGooglePlaceEvent());
        } else {
            EventBus.getDefault().post(new MapData.ReloadingGooglePlaceEvent());
            this.reloadGooglePlace(pointOfInterest);
        }
    }

    /**
     * Runs the lookup on the calling thread and passes the result, possibly null, to
     * updateReloadedGooglePlace; because that call is virtual, a subclass override decides which
     * thread it runs on.
     */
    public void reloadGooglePlace(PointOfInterest pointOfInterest) {
        final GooglePlaceGeoModel googlePlaceGeoModel = this.googlePlacesService.getGooglePlaceById(pointOfInterest.placeId);
        this.updateReloadedGooglePlace(googlePlaceGeoModel);
    }

    /**
     * A null result replaces any earlier place, so hasReloadedGooglePlace turns false, and it
     * switches the interaction mode to SEARCH_LOADING_ERROR instead of selecting.
     */
    public void updateReloadedGooglePlace(final GooglePlaceGeoModel googlePlaceGeoModel) {
        this.reloadedGooglePlace = googlePlaceGeoModel;
        if (this.reloadedGooglePlace == null) {
            EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.SEARCH_LOADING_ERROR));
        } else {
            EventBus.getDefault().post(new MapData.SelectReloadedGooglePlaceEvent());
        }
    }

    public void selectReloadedGooglePlace() {
        EventBus.getDefault().post(new MapData.SelectReloadedGooglePlaceEvent());
    }

    public boolean hasDroppedPin() {
        return this.userDroppedMarkerPosition != null;
    }

    public boolean hasReloadedGooglePlace() {
        return this.reloadedGooglePlace != null;
    }

    /**
     * True when either kind of pin is present.
     */
    public boolean hasPins(){
        return this.hasDroppedPin() || this.hasReloadedGooglePlace();
    }
}
