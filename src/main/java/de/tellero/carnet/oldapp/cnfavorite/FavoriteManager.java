/*
 * Keeps the user's home and work favorites in two places at once: a CollectionDb row keyed by the
 * current user's email and the favorite type, and a JSON copy in the app preferences. Saving and
 * deleting change the database first and the preference second. Reading returns the preference
 * copy only while a matching database row still exists, and an empty Favorite otherwise.
 * initWithDefaultLocation must run before an edit fragment for a new favorite is built, because it
 * supplies the start position and the CDP flag. The other public methods turn a favorite into a
 * title, a route request or that fragment.
 */
package de.tellero.carnet.oldapp.cnfavorite;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qualatra.vw.R;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import de.tellero.carnet.collection.CollectionDb;
import de.tellero.carnet.collection.CollectionDb_Table;
import de.tellero.carnet.oldapp.backend.AccountManager_;
import de.tellero.carnet.oldapp.cnfavorite.model.Favorite;
import de.tellero.carnet.oldapp.common.pinyin.PingYinUtil;
import de.tellero.carnet.oldapp.main.cnsearch.model.WrapperGeoModel;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.pref.OldAppPreferences_;
import de.tellero.carnet.oldapp.utils.L;

public class FavoriteManager {

    /**
     * Filled in by FavoriteManager_.init_; used for string resources and to look up the current
     * account.
     */
    Context context;

    /**
     * Filled in by FavoriteManager_.init_; holds the JSON copies under favoriteHome and
     * favoriteWork.
     */
    OldAppPreferences_ preferences;

    /**
     * indicates that default position was retrieved via CDP.
     */
    private boolean isLocationFromCDP = false;
    /**
     * Stays null until initWithDefaultLocation runs; both default favorites take it as their
     * location.
     */
    private LatLng defaultPosition;

    /**
     * Picks the start position for new favorites. A CDP location wins over the user's position. If
     * both are null, a fixed coordinate is used so defaultPosition is never left null. Only the
     * CDP branch sets isLocationFromCDP to true, and every call first resets it to false.
     */
    public void initWithDefaultLocation(LatLng locationFromCDP, LatLng currentUserPosition) {
        isLocationFromCDP = false;
        if (locationFromCDP != null) {
            defaultPosition = locationFromCDP;
            isLocationFromCDP = true;
        } else if (currentUserPosition != null) {
            defaultPosition = currentUserPosition;
        } else {
            defaultPosition = new LatLng(52.0, 13.0);
        }
    }

    /**
     * Returns the stored favorite for HOME or WORK and never returns null. A null type, any other
     * type, or a favorite missing from preferences or the database all give a new empty Favorite.
     */
    public Favorite getFavorite(Favorite.Type type) {

        if (type == null) {
            L.w("arguments must not be null");
            return new Favorite();
        }

        Favorite fav = null;

        switch (type) {
            case HOME:
                fav = getHomeFromPreferences();
                break;
            case WORK:
                fav = getWorkFromPreferences();
                break;
            default:
                L.w("unknown type: %s", type);
                break;
        }

        return fav != null ? fav : new Favorite();
    }

    /**
     * Replaces the user's row for this favorite type. The row matching the current user's email
     * and the type's string form is deleted, then a fresh row is saved, so repeated saves of one
     * type don't pile up rows.
     */
    private void saveData(Favorite favorite) {
        CollectionDb data = SQLite.select().from(CollectionDb.class).where(CollectionDb_Table.user_id.is(
                AccountManager_.getInstance_(context).getCurrentUser().getEmail()),
                CollectionDb_Table.poi_id.is(String.valueOf(favorite.getType()))).querySingle();
        if (data != null) {
            data.delete();
        }
        data = new CollectionDb();
        data.setPoi_id(String.valueOf(favorite.getType()));
        data.setPoi_name(favorite.getName());
        data.setPoi_name_py(PingYinUtil.getPingYin(favorite.getName()));
        data.setUser_id(AccountManager_.getInstance_(context).getCurrentUser().getEmail());
        data.setLatitude(favorite.getLocation().latitude);
        data.setLongitude(favorite.getLocation().longitude);
        data.setAddress(favorite.getAddress());
        // HOME rows get type "3" and every other type gets "4".
        data.setType(favorite.getType() == Favorite.Type.HOME ? "3" : "4");
        data.save();
    }

    /**
     * Removes the row saveData writes for this type and user, and does nothing when there is no
     * such row.
     */
    private void delete(Favorite favorite) {
        CollectionDb data = SQLite.select().from(CollectionDb.class).where(CollectionDb_Table.user_id.is(
                AccountManager_.getInstance_(context).getCurrentUser().getEmail()),
                CollectionDb_Table.poi_id.is(String.valueOf(favorite.getType()))).querySingle();
        if (data != null) {
            data.delete();
        }
    }

    /**
     * Returns false and writes nothing for a null or undefined favorite. Otherwise the database
     * row is written first and then the preference copy. A type other than HOME or WORK still gets
     * its database row but no preference entry, so getFavorite will not return it.
     */
    public boolean setFavorite(final Favorite favorite) {
        if (favorite == null || favorite.isUndefined()) {
            L.w("can not save, arguments must not be null and must have a location");
            return false;
        }

        saveData(favorite);

        switch (favorite.getType()) {
            case HOME:
                saveHomeToPreferences(favorite);
                break;
            case WORK:
                saveWorkToPreferences(favorite);
                break;
            default:
                L.w("unknown type: %s", favorite.getType());
                break;
        }
        return true;
    }

    /**
     * Uses the same guard and order as setFavorite: the database row is removed first, then the
     * matching preference entry.
     */
    public void deleteFavorite(final Favorite favorite) {
        if (favorite == null || favorite.isUndefined()) {
            L.w("can not delete, arguments must not be null and must have a location");
            return;
        }

        delete(favorite);

        switch (favorite.getType()) {
            case HOME:
                deleteHomeFromPreferences();
                break;
            case WORK:
                deleteWorkFromPreferences();
                break;
            default:
                L.w("unknown type: %s", favorite.getType());
                break;
        }
    }

    /**
     * Returns null for a null or UNDEFINED type. For HOME or WORK with nothing stored it returns
     * the matching prompt string. Otherwise it returns the stored favorite's name, which for any
     * other type comes from an empty Favorite.
     */
    public String getTitleOrNotSetTitle(Favorite.Type type) {
        if (type == null || type == Favorite.Type.UNDEFINED) {
            L.w("arguments must not be null and not of type undefined");
            return null;
        }

        Favorite fav = getFavorite(type);

        switch (type) {
            case HOME:
                if (fav.isUndefined()) {
                    return context.getString(R.string.Map_Overlay_Label_SetFav1);
                }
                break;
            case WORK:
                if (fav.isUndefined()) {
                    return context.getString(R.string.Map_Overlay_Label_SetFav2);
                }
                break;
        }
        return fav.getName();
    }

    /**
     * Any type that is not HOME, including UNDEFINED, is routed as FAVORITE_WORK.
     */
    public WrapperGeoModel createRouteManagerCall(Favorite favorite) {
        if (favorite == null) {
            L.w("arguments must not be null");
            return null;
        }

        GeoModel.GeoModelType geoModelType;
        if (favorite.getType() == Favorite.Type.HOME) {
            geoModelType = GeoModel.GeoModelType.FAVORITE_HOME;
        } else {
            geoModelType = GeoModel.GeoModelType.FAVORITE_WORK;
        }
        return new WrapperGeoModel(geoModelType, favorite.getName(), favorite.getLocation());
    }

    /**
     * Builds the edit screen for a brand-new favorite placed at defaultPosition and passes on
     * whether that position came from CDP. Any non-null type other than HOME gets the work
     * default.
     */
    public Fragment createEditFavoriteFragmentToSetNewFavorite(Favorite.Type type) {
        if (type == null) {
            L.w("arguments must not be null");
            return null;
        }

        Favorite favoriteToSet;
        if (type == Favorite.Type.HOME) {
            favoriteToSet = getDefaultHomeFavorite();
        } else {
            favoriteToSet = getDefaultWorkFavorite();
        }

        EditFavoriteFragment fragment = EditFavoriteFragment_.builder().favorite(favoriteToSet)
                .isFavoriteLocationFromCDP(isLocationFromCDP).build();

        return fragment;
    }

    private Favorite getDefaultHomeFavorite() {
        String title = context.getString(R.string.Map_Overlay_Label_RouteToFav2);
        return new Favorite(Favorite.Type.HOME, title, defaultPosition);
    }

    private Favorite getDefaultWorkFavorite() {
        String title = context.getString(R.string.Map_Overlay_Label_RouteToFav1);
        return new Favorite(Favorite.Type.WORK, title, defaultPosition);
    }


    /**
     * Parses a preference value, then checks the database. The parsed favorite is returned only if
     * the current user still has a row for its type. Gson gives null when the preference holds no
     * JSON, and that case also ends in an empty Favorite.
     */
    private Favorite getFavorite(String json) {
        Favorite fav = getGsonInstance().fromJson(json, Favorite.class);
        if (fav == null)
            return new Favorite();

        CollectionDb data = SQLite.select().from(CollectionDb.class).where(CollectionDb_Table.user_id.is(
                AccountManager_.getInstance_(context).getCurrentUser().getEmail()),
                CollectionDb_Table.poi_id.is(String.valueOf(fav.getType()))).querySingle();
        if (data == null) {
            return new Favorite();
        }

        return fav;
    }

    private Favorite getHomeFromPreferences() {
        return getFavorite(preferences.favoriteHome().get());
    }

    private Favorite getWorkFromPreferences() {
        return getFavorite(preferences.favoriteWork().get());
    }

    private void saveHomeToPreferences(final Favorite favoriteToSet) {
        String json = getGsonInstance().toJson(favoriteToSet);
        preferences.edit().favoriteHome().put(json).apply();
    }

    private void saveWorkToPreferences(final Favorite favoriteToSet) {
        String json = getGsonInstance().toJson(favoriteToSet);
        preferences.edit().favoriteWork().put(json).apply();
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
     * Builds a new Gson with default settings on every call. Saving and parsing both go through
     * it, so the stored JSON and the parser stay in step.
     */
    private Gson getGsonInstance() {
        GsonBuilder builder = new GsonBuilder();
        return builder.create();
    }

}
