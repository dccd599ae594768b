/*
 * Stores one home favorite and one work favorite as JSON strings in app preferences, and builds
 * what other screens need from them: a route request model, a display title, and an edit fragment
 * preloaded with a default favorite. Each read deserializes the stored string with a fresh Gson,
 * and each save or delete goes through the preferences editor. The context and preferences fields
 * are filled in by FavoriteManager_, and every method that reads strings or preferences needs them
 * set. initWithDefaultLocation must run before createEditFavoriteFragmentToSetNewFavorite, or the
 * new favorite gets a null position.
 */
package de.tellero.carnet.app.favorite;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.google.android.m4b.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.favorite.model.Favorite;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.main.search.model.WrapperGeoModel;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.app.utils.L;

public class FavoriteManager {

    Context context;
    private LatLng defaultPosition;
    AppPreferences_ preferences;
    /**
     * Passed into the edit fragment, so it can tell whether the preset position came from the
     * device rather than from the map or the fixed fallback.
     */
    private boolean isLocationFromCDP = false;

    /**
     * The device position wins over the map position, and only the device position sets
     * isLocationFromCDP; every call first resets that flag to false. With neither position known,
     * a fixed coordinate is used.
     */
    public void initWithDefaultLocation(LatLng currentDevicePosition, LatLng currentPositionOnMap) {
        isLocationFromCDP = false;
        if (currentDevicePosition != null) {
            defaultPosition = currentDevicePosition;
            isLocationFromCDP = true;
        } else if (currentPositionOnMap != null) {
            defaultPosition = currentPositionOnMap;
        } else {
            // fixed fallback position when nothing else is known
            defaultPosition = new LatLng(52, 13);
        }
    }

    /**
     * Never returns null for a non-null type: when the stored string deserializes to null, or the
     * type is neither HOME nor WORK (for example UNDEFINED), a blank Favorite is returned instead.
     */
    public Favorite getFavorite(Favorite.Type type) {
        if (type == null) {
            L.w("arguments must not be null");
            return null;
        }

        Favorite returnValue = null;

        switch (type) {
            case HOME:
                returnValue = getHomeFromPreferences();
                break;
            case WORK:
                returnValue = getWorkFromPreferences();
                break;

            default:
                L.w("unknown type: %s", type);
        }

        returnValue = (returnValue != null) ? returnValue : new Favorite();

        return returnValue;
    }

    /**
     * Null and undefined favorites are rejected with false; otherwise the method returns true once
     * the switch has run. The favorite's type picks which preference key gets the JSON, so saving
     * a second HOME overwrites the first.
     */
    public boolean setFavorite(Favorite favorite) {
        if (favorite == null || favorite.isUndefined()) {
            L.w("can not save, arguments must not be null and must have a location");
            return false;
        }

        switch (favorite.getType()) {
            case HOME:
                saveHomeToPreferences(favorite);
                break;
            case WORK:
                saveWorkToPreferences(favorite);
                break;

            default:
                L.w("unknown type: %s", favorite.getType());
        }

        return true;
    }

    /**
     * Only the favorite's type matters here: the key for that type is removed whatever name or
     * location the passed object carries.
     */
    public void deleteFavorite(Favorite favorite) {
        if (favorite == null || favorite.isUndefined()) {
            L.w("can not delete, arguments must not be null and must have a location");
            return;
        }

        switch (favorite.getType()) {
            case HOME:
                deleteHomeFromPreferences();
                break;
            case WORK:
                deleteWorkFromPreferences();
                break;

            default:
                L.w("unknown type: %s", favorite.getType());
        }


    }

    /**
     * Returns a fixed "set favorite" label from resources when the stored favorite is undefined,
     * and the stored name otherwise. getFavorite cannot return null here because type was already
     * checked.
     */
    public String getTitleOrNotSetTitle(Favorite.Type type) {
        if (type == null || type == Favorite.Type.UNDEFINED) {
            L.w("arguments must not be null and not of type undefined");
            return null;
        }

        Favorite favorite = getFavorite(type);

        switch (type) {
            case HOME:
                if (favorite.isUndefined()) {
                    return context.getString(R.string.Map_Overlay_Label_SetFav1);
                }
                break;

            case WORK:
                if (favorite.isUndefined()) {
                    return context.getString(R.string.Map_Overlay_Label_SetFav2);
                }
                break;
        }

        return favorite.getName();
    }

    /**
     * returns an object or null
     */

    public WrapperGeoModel createRouteManagerCall(Favorite favorite) {
        if (favorite == null) {
            L.w("arguments must not be null");
            return null;
        }

        // Any type other than HOME, UNDEFINED included, maps to FAVORITE_WORK.
        GeoModel.GeoModelType type;

        if (favorite.getType() == Favorite.Type.HOME) {
            type = GeoModel.GeoModelType.FAVORITE_HOME;
        } else {
            type = GeoModel.GeoModelType.FAVORITE_WORK;
        }

        WrapperGeoModel contextModel = new WrapperGeoModel(type, favorite.getName(), favorite.getLocation());

        return contextModel;
    }

    /**
     * The new favorite is not read from preferences. It gets a type-specific default name from
     * resources and the position chosen by initWithDefaultLocation. WORK is used for every type
     * except HOME.
     */
    public Fragment createEditFavoriteFragmentToSetNewFavorite(Favorite.Type type) {
        if (type == null) {
            L.w("arguments must not be null");
            return null;
        }

        Favorite favorite;
        if (type == Favorite.Type.HOME) {
            favorite = getDefaultHomeFavorite();
        } else {
            favorite = getDefaultWorkFavorite();
        }

        EditFavoriteFragment fragment = EditFavoriteFragment_.builder()
                                                             .favorite(favorite)
                                                             .isFavoriteLocationFromCDP(isLocationFromCDP)
                                                             .build();
        return fragment;
    }

    private Favorite getDefaultHomeFavorite() {
        String name = context.getString(R.string.Map_Overlay_Label_RouteToFav2);
        return new Favorite(Favorite.Type.HOME, name, defaultPosition);
    }

    private Favorite getDefaultWorkFavorite() {
        String name = context.getString(R.string.Map_Overlay_Label_RouteToFav1);
        return new Favorite(Favorite.Type.WORK, name, defaultPosition);
    }

    /**
     * Each call re-reads the preference, so a favorite saved through another FavoriteManager
     * instance is seen on the next read.
     */
    private Favorite getHomeFromPreferences() {
        String asJson = preferences.favoriteHome().get();
        return getGsonInstance().fromJson(asJson, Favorite.class);
    }

    private Favorite getWorkFromPreferences() {
        String asJson = preferences.favoriteWork().get();
        return getGsonInstance().fromJson(asJson, Favorite.class);
    }

    /**
     * Serializes every field Gson sees on the Favorite, so getFavorite later returns whatever this
     * JSON round-trips to.
     */
    private void saveHomeToPreferences(Favorite favorite) {
        String asJson = getGsonInstance().toJson(favorite);
        preferences.edit().favoriteHome().put(asJson).apply();
    }

    private void saveWorkToPreferences(Favorite favorite) {
        String asJson = getGsonInstance().toJson(favorite);
        preferences.edit().favoriteWork().put(asJson).apply();
    }

    private void deleteHomeFromPreferences() {
        preferences.edit().favoriteHome().remove().apply();
        L.v("home favorite deleted");
    }

    private void deleteWorkFromPreferences() {
        preferences.edit().favoriteWork().remove().apply();
        L.v("work favorite deleted");
    }

    /**
     * A default Gson is built on every call rather than cached; it has no options, so all calls
     * serialize the same way.
     */
    private Gson getGsonInstance() {
        return new GsonBuilder().create();
    }
}
