/*
 * Holds the two map selections of the split view and announces changes over the default EventBus.
 * One is a user-dropped pin position; the other is a Google place reloaded from a tapped point of
 * interest. A point-of-interest tap either reselects the stored place, or posts a reloading event
 * and fetches the place in the background. The result arrives through the Handler, which passes it
 * to updateReloadedGooglePlace. That method stores it and posts either a selection event or an
 * error-mode event. Changing the interaction mode clears both selections, and the has-methods let
 * callers check what is stored.
 */
package de.tellero.carnet.app.main.cnsplitview.map;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.model.LatLng;
import com.google.android.m4b.maps.model.PointOfInterest;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.dagger.Injector;
import de.tellero.carnet.app.deeplink.events.DeeplinkEvents;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnevents.MapData;
import de.tellero.carnet.app.main.cnsearch.model.WrapperGeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.main.cnsearch.service.GooglePlacesService;
import de.tellero.carnet.app.main.search.model.GeoModel;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EBean
public class MapDataManager {

    private static final String LOADING_GOOGLE_PLACE_FROM_POI = "LOADING_GOOGLE_PLACE_FROM_POI";

    private LatLng userDroppedMarkerPosition;

    private GooglePlaceGeoModel reloadedGooglePlace;

    @Bean
    AccountManager accountManager;

    @Inject
    GooglePlacesService googlePlacesService;

    /**
     * Because it is built without a looper argument, the Handler runs on the looper of the thread
     * that constructs the manager. It is handed to googlePlacesService. Only messages whose what
     * is 4 are handled, and their obj is cast to the loaded place.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Google place loaded successfully
                case 4:
                    GooglePlaceGeoModel goolePlace = (GooglePlaceGeoModel) msg.obj;
                    updateReloadedGooglePlace(goolePlace);

                    break;
            }
        }
    };


    @AfterInject
    void initialize(){
        // googlePlacesService stays null until this runs, so reloadGooglePlace depends on this
        // injection having happened first.
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.ChangeInteractionModeEvent event) {
        // Any interaction mode change drops both selections, provided this object is registered on
        // the bus. That includes the error mode posted by updateReloadedGooglePlace.
        clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeeplinkEvents.ShareUserDroppedResultEvent event) {
        // Copies the event's coordinates into the LatLng type this class stores.
        addUserDroppedPin(new LatLng(event.getPosition().latitude, event.getPosition().longitude));
    }


    // User dropped stuff
    /**
     * Adds a user dropped pin and post new MapData.SelectUserDroppedEvent
     *
     * @param latLng the location for the dropped pin
     */
    public void addUserDroppedPin(LatLng latLng) {
        userDroppedMarkerPosition = latLng;
        EventBus.getDefault().post(new MapData.SelectUserDroppedEvent());
    }

    public void clear() {
        userDroppedMarkerPosition = null;
        reloadedGooglePlace = null;
    }

    public void selectUserDroppedPin() {
        EventBus.getDefault().post(new MapData.SelectUserDroppedEvent());
    }

    /**
     * Generates a GeoModel of type USER_DROPPED_PIN from stored userDroppedMarkerPosition
     *
     * @return a GeoModel of type USER_DROPPED_PIN
     */
    public WrapperGeoModel getUserDroppedPinContextModel(Context context) {
        // Stays null when no pin is dropped, so callers must handle a null result.
        WrapperGeoModel model = null;
        if (hasDroppedPin()) {
            String name = context.getResources().getString(R.string.Splitview_Title_DroppedPIN);
            model = new WrapperGeoModel(GeoModel.GeoModelType.USER_DROPPED_PIN, name, userDroppedMarkerPosition);
        }

        return model;
    }

    public LatLng getUserDroppedMarkerPosition() {
        return userDroppedMarkerPosition;
    }

    // Google Place Stuff


    public LatLng getReloadedGooglePlacePosition() {
        return reloadedGooglePlace == null ? null : reloadedGooglePlace.getLatLng();
    }

    public GooglePlaceGeoModel getReloadedGooglePlace() {
        return reloadedGooglePlace;
    }

    public void loadGooglePlaceOnPOIClick(PointOfInterest pointOfInterest) {
        //Check if the google place is already selected or not
        boolean googlePlaceAlreadyLoaded =  reloadedGooglePlace != null && reloadedGooglePlace.getPlace_id().equals(pointOfInterest.placeId);

        //Check if GooglePlace is already reloaded - load process not necessary
        if (googlePlaceAlreadyLoaded) {
            EventBus.getDefault().post(new MapData.SelectReloadedGooglePlaceEvent());
        } else {
            //Post reloading event in Splitview
            EventBus.getDefault().post(new MapData.ReloadingGooglePlaceEvent());
            // The reloading event is posted before the request starts, so the split view can show
            // loading before any result. The request itself runs off the calling thread.
            reloadGooglePlace(pointOfInterest);
        }
    }

    @Background(id = LOADING_GOOGLE_PLACE_FROM_POI)
    public void reloadGooglePlace(PointOfInterest pointOfInterest) {
        // The result is delivered later through mHandler; nothing is returned here.
        googlePlacesService.getGooglePlaceById(accountManager, pointOfInterest.placeId, mHandler);
    }

    @UiThread
    public void updateReloadedGooglePlace(GooglePlaceGeoModel googlePlace) {
        reloadedGooglePlace = googlePlace;
        // A null place from the Handler's message object clears the stored place and switches to
        // the search error mode.
        if (reloadedGooglePlace == null) {
            //Switch to search mode if google place reload failed
            EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.SEARCH_LOADING_ERROR));
        } else {
            //Post splitview update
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
        // True when either the dropped pin or the reloaded place is stored.
        return hasDroppedPin() || hasReloadedGooglePlace();
    }
}
