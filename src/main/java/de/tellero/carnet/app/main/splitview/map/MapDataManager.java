/*
 * Holds the map's two selectable pins, a position the user dropped and a place fetched by id after
 * a point-of-interest tap, and announces selections over the default EventBus. A tap compares the
 * tapped place id with the held place, then either reselects it or starts a background fetch whose
 * result is delivered on the UI thread. The loadingPointOfInterest field, guarded by the object's
 * lock, decides which fetch result may still be applied.
 */
package de.tellero.carnet.app.main.splitview.map;

import android.content.Context;

import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.PointOfInterest;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.dagger.Injector;
import de.tellero.carnet.app.deeplink.events.DeeplinkEvents;
import de.tellero.carnet.app.main.events.Main;
import de.tellero.carnet.app.main.events.MapData;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.main.search.model.WrapperGeoModel;
import de.tellero.carnet.app.main.search.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.main.search.service.GooglePlacesService;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Singleton scope gives one shared instance, so every caller sees the same pin state.
 */
@EBean(scope = EBean.Scope.Singleton)
public class MapDataManager {

    /**
     * Tags both the background fetch and its UI-thread delivery, so trackLoading can cancel a
     * queued delivery by this id.
     */
    private static final String LOADING_GOOGLE_PLACE_FROM_POI = "LOADING_GOOGLE_PLACE_FROM_POI";

    private LatLng userDroppedMarkerPosition;
    private GooglePlaceGeoModel reloadedGooglePlace;
    /**
     * The tap whose fetch result is still wanted; null means no result may be applied.
     * reloadGooglePlace compares it by reference, not by place id.
     */
    private PointOfInterest loadingPointOfInterest;

    @Inject
    GooglePlacesService googlePlacesService;

    /**
     * Runs after the bean is built; googlePlacesService stays null until this has run, so
     * reloadGooglePlace depends on it.
     */
    @AfterInject
    void initialize() {
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    /**
     * Any change of interaction mode drops both pins and abandons a pending fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.ChangeInteractionModeEvent event) {
        clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeeplinkEvents.ShareUserDroppedResultEvent event) {
        addUserDroppedPin(event.getPosition());
    }

    /**
     * Stores the position before posting, so a subscriber that reads getUserDroppedMarkerPosition
     * sees the new value.
     */
    public void addUserDroppedPin(LatLng position) {
        userDroppedMarkerPosition = position;
        EventBus.getDefault().post(new MapData.SelectUserDroppedEvent());
    }

    /**
     * trackLoading(null) makes a running fetch fail its identity check and cancels a queued UI
     * delivery, so a cleared manager does not get a place back afterwards.
     */
    public void clear() {
        trackLoading(null);
        userDroppedMarkerPosition = null;
        reloadedGooglePlace = null;
    }

    public void selectUserDroppedPin() {
        EventBus.getDefault().post(new MapData.SelectUserDroppedEvent());
    }

    /**
     * Returns null when no pin has been dropped; otherwise wraps the position with the localized
     * dropped-pin title.
     */
    public WrapperGeoModel getUserDroppedPinContextModel(Context context) {
        if (hasDroppedPin()) {
            String droppedPinName = context.getResources().getString(R.string.Splitview_Title_DroppedPIN);
            return new WrapperGeoModel(GeoModel.GeoModelType.USER_DROPPED_PIN, droppedPinName, userDroppedMarkerPosition);
        }

        return null;
    }

    public LatLng getUserDroppedMarkerPosition() {
        return userDroppedMarkerPosition;
    }

    public LatLng getReloadedGooglePlacePosition() {
        if (reloadedGooglePlace == null) {
            return null;
        }
        return reloadedGooglePlace.getLatLng();
    }

    public GooglePlaceGeoModel getReloadedGooglePlace() {
        return reloadedGooglePlace;
    }

    /**
     * Example: place A is held and B is loading; tapping A again finds A loaded, tracks null,
     * reselects A, and B's later result is discarded. Tapping a place not held posts
     * ReloadingGooglePlaceEvent before the fetch starts.
     */
    public void loadGooglePlaceOnPOIClick(PointOfInterest pointOfInterest) {
        boolean alreadyLoaded = reloadedGooglePlace != null && reloadedGooglePlace.getPlace_id().equals(pointOfInterest.placeId);
        trackLoading(alreadyLoaded ? null : pointOfInterest);

        if (alreadyLoaded) {
            EventBus.getDefault().post(new MapData.SelectReloadedGooglePlaceEvent());
        } else {
            EventBus.getDefault().post(new MapData.ReloadingGooglePlaceEvent());
            reloadGooglePlace(pointOfInterest);
        }
    }

    /**
     * The service call sits outside the lock, so a slow request does not block trackLoading on the
     * UI thread.
     */
    @Background(id = LOADING_GOOGLE_PLACE_FROM_POI)
    public void reloadGooglePlace(PointOfInterest pointOfInterest) {
        GooglePlaceGeoModel googlePlaceGeoModel = googlePlacesService.getGooglePlaceById(pointOfInterest.placeId);
        // The check and the hand-off share the lock with trackLoading: a newer tap either makes
        // this check fail or runs after the delivery is queued, where its cancelAll removes it.
        synchronized (this) {
            if (pointOfInterest != loadingPointOfInterest) {
                return;
            }
            updateReloadedGooglePlace(googlePlaceGeoModel);
        }
    }

    /**
     * Cancels only queued UI-thread deliveries with the shared id; a fetch already running
     * continues, and the identity check in reloadGooglePlace drops its result.
     */
    private synchronized void trackLoading(PointOfInterest pointOfInterest) {
        loadingPointOfInterest = pointOfInterest;
        UiThreadExecutor.cancelAll(LOADING_GOOGLE_PLACE_FROM_POI);
    }

    /**
     * A null result clears the held place and switches the interaction mode to
     * SEARCH_LOADING_ERROR; if this object is subscribed, that event reaches onEvent and clears
     * the state again.
     */
    @UiThread(id = LOADING_GOOGLE_PLACE_FROM_POI)
    public void updateReloadedGooglePlace(GooglePlaceGeoModel googlePlaceGeoModel) {
        reloadedGooglePlace = googlePlaceGeoModel;

        if (reloadedGooglePlace == null) {
            EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.SEARCH_LOADING_ERROR));
        } else {
            EventBus.getDefault().post(new MapData.SelectReloadedGooglePlaceEvent());
        }
    }

    public void selectReloadedGooglePlace() {
        EventBus.getDefault().post(new MapData.SelectReloadedGooglePlaceEvent());
    }

    public boolean hasDroppedPin() {
        return userDroppedMarkerPosition != null;
    }

    public boolean hasReloadedGooglePlace() {
        return reloadedGooglePlace != null;
    }

    public boolean hasPins() {
        return hasDroppedPin() || hasReloadedGooglePlace();
    }

}
