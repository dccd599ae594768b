/*
 * Keeps the map's two optional pins, a position the user dropped and a Google place loaded after a
 * point-of-interest tap, and announces changes through EventBus so listeners can select or show
 * them. A POI tap either reselects the already loaded place or starts a background lookup. That
 * lookup's result comes back through mHandler into updateReloadedGooglePlace, which stores it and
 * posts either a select event or a loading-error mode change. Each ChangeInteractionModeEvent
 * delivered to this object clears both pins.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.map;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.model.LatLng;
import com.google.android.m4b.maps.model.PointOfInterest;
import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.dagger.Injector;
import de.tellero.carnet.oldapp.deeplink.events.DeeplinkEvents;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnevents.MapData;
import de.tellero.carnet.oldapp.main.cnsearch.model.WrapperGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.CnGooglePlaceGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.service.GooglePlacesService;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The {@link CnMapDataManager} represents the 'model' layer of the map view,
 * The calling manager just has to look, if this layer contains some kind of data,
 * and then add this data to the mapview
 */
@EBean
public class CnMapDataManager {


    /**
     * Background task id used by reloadGooglePlace, so the lookup runs under a known id.
     */
    private static final String LOADING_GOOGLE_PLACE_FROM_POI = "LOADING_GOOGLE_PLACE_FROM_POI";

    @Inject
    GooglePlacesService googlePlacesService;
    private LatLng userDroppedMarkerPosition;
    private CnGooglePlaceGeoModel reloadedGooglePlace;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object;
     * messages with what 4 must carry a CnGooglePlaceGeoModel, or null, in obj, and every other
     * code is ignored.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    CnMapDataManager.this.updateReloadedGooglePlace((CnGooglePlaceGeoModel) msg.obj);

                    break;

                default:
            }
        }
    };

    @AfterInject
    void initialize() {
        Injector.INSTANCE.getBackendComponent().inject(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.ChangeInteractionModeEvent event) {
        // Wipes both pins on every mode change, including the loading-error mode that
        // updateReloadedGooglePlace posts when a lookup returns null.
        clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeeplinkEvents.ShareUserDroppedResultEvent event) {
        this.addUserDroppedPin(new LatLng(event.getPosition().latitude, event.getPosition().longitude));
    }


    public void addUserDroppedPin(LatLng position) {
        // Replaces any earlier dropped pin; only one is kept.
        this.userDroppedMarkerPosition = position;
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
     * Returns null when no pin has been dropped, so callers must check the result or call
     * hasDroppedPin first.
     */
    public WrapperGeoModel getUserDroppedPinContextModel(Context context) {
        if (hasDroppedPin()) {
            String title = context.getResources().getString(R.string.Splitview_Title_DroppedPIN);
            return new WrapperGeoModel(GeoModel.GeoModelType.USER_DROPPED_PIN, title, userDroppedMarkerPosition);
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

    public CnGooglePlaceGeoModel getReloadedGooglePlace() {
        return reloadedGooglePlace;
    }

    public void loadGooglePlaceOnPOIClick(PointOfInterest poi) {
        // Matching place ids reuse the stored place and only reselect it; otherwise listeners are
        // told a load has started before the lookup is scheduled.
        boolean googlePlaceAlreadyLoaded = this.reloadedGooglePlace != null && this.reloadedGooglePlace.getPlace_id().equals(poi.placeId);

        if (googlePlaceAlreadyLoaded) {
            EventBus.getDefault().post(new MapData.SelectReloadedGooglePlaceEvent());
        } else {
            EventBus.getDefault().post(new MapData.ReloadingGooglePlaceEvent());
            this.reloadGooglePlace(poi);
        }
    }

    @Background(id = LOADING_GOOGLE_PLACE_FROM_POI)
    public void reloadGooglePlace(PointOfInterest poi) {
        // The service is handed mHandler to deliver its result; nothing is returned here.
        googlePlacesService.getGooglePlaceById(poi.placeId, mHandler);
    }

    @UiThread
    public void updateReloadedGooglePlace(CnGooglePlaceGeoModel googlePlace) {
        this.reloadedGooglePlace = googlePlace;
        // A null result counts as a failed lookup and switches the interaction mode to the search
        // loading error.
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
        return userDroppedMarkerPosition != null;
    }

    public boolean hasReloadedGooglePlace() {
        return reloadedGooglePlace != null;
    }

    /**
     * True when at least one of the two pins is present.
     */
    public boolean hasPins() {
        return hasDroppedPin() || hasReloadedGooglePlace();
    }

}
