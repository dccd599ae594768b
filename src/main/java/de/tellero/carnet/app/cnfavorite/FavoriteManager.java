/*
 * Keeps the user's home and work favorites in two stores at once: a DBFlow CollectionDb row keyed
 * by the current user's email and the type, and a JSON copy in the app preferences. setFavorite
 * and deleteFavorite change the database row first and then the matching preference entry. Reads
 * parse the preference JSON and return it only if a matching row exists for the current user,
 * otherwise an empty Favorite. It also builds route models and the edit fragment for a new
 * favorite from a default position, so initWithDefaultLocation must run before such a fragment is
 * created; FavoriteManager_ supplies context and preferences.
 */
package de.tellero.carnet.app.cnfavorite;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.cnfavorite.model.Favorite;
import de.tellero.carnet.app.main.cnsearch.model.WrapperGeoModel;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.collection.CollectionDb;
import de.tellero.carnet.collection.CollectionDb_Table;
import de.tellero.carnet.oldapp.common.pinyin.PingYinUtil;

public class FavoriteManager {

    /**
     * Filled by FavoriteManager_; used for strings, the account lookup and nothing else here.
     */
    Context context;
    AppPreferences_ preferences;

    /**
     * Position given to new default favorites; null until initWithDefaultLocation runs.
     */
    private LatLng defaultPosition;
    /**
     * Forwarded unchanged as the edit fragment's isFavoriteLocationFromCDP argument.
     */
    private boolean isLocationFromCDP = false;

    /**
     * Takes the first non-null of the device position and the map position, else the fixed pair
     * below; for example (null, mapPos) yields mapPos.
     */
    public void initWithDefaultLocation(LatLng currentDevicePosition, LatLng currentPositionOnMap) {
        if (currentDevicePosition != null) {
            defaultPosition = currentDevicePosition;
        } else {
            if (currentPositionOnMap != null) {
                defaultPosition = currentPositionOnMap;
            } else {
                defaultPosition = new LatLng(52.0, 13.0);
            }
        }
    }

    /**
     * Never returns null: a null type, a type other than HOME or WORK, or nothing stored all give
     * an empty Favorite, so callers test isUndefined() instead.
     */
    public Favorite getFavorite(Favorite.Type type) {

        if (type == null) {
            L.w("arguments must not be null"); //参数不能为空
            return new Favorite();
        }

        Favorite result = null;
        switch (type) {
            case HOME:
                result = getHomeFromPreferences(); //从配置里面取收藏的家
                break;
            case WORK:
                result = getWorkFromPreferences();
                break;
            default:
                L.w("unknown type: %s", type); //位置类型
                break;
        }

        return (result != null ? result : new Favorite());
    }

    /**
     * Returns false and writes nothing for null or undefined input; otherwise writes the row, then
     * the preference, and returns true even for a type other than HOME or WORK, where only the row
     * is written.
     */
    public boolean setFavorite(Favorite favorite) {

        if ((favorite == null) || (favorite.isUndefined())) { //是否没有定义好类型
            L.w("can not save, arguments must not be null and must have a location"); //位置不能为空
            return false;
        }

        // The row is written before the preference, so an exception in the database layer leaves
        // the preference untouched.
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

    private void saveData(Favorite favorite) {
        L.e("saveData===" + favorite.getType());
        // Replace semantics: the key is the user's email plus String.valueOf of the type, and
        // querySingle yields at most one existing row, which is deleted before the new one is
        // inserted.
        CollectionDb beanGetByType = SQLite.select() //先查出该类型的记录，如果有则删除
                .from(CollectionDb.class)
                .where(CollectionDb_Table.user_id.is(AccountManager_.getInstance_(context).getCurrentUser().getEmail()))
                .and(CollectionDb_Table.poi_id.is(String.valueOf(favorite.getType())))
                .querySingle();

        if (beanGetByType != null) {
            beanGetByType.delete();
        }

        CollectionDb collectionDb = new CollectionDb();
        collectionDb.setUser_id(AccountManager_.getInstance_(context).getCurrentUser().getEmail());
        collectionDb.setPoi_id(String.valueOf(favorite.getType()));
        collectionDb.setPoi_name(favorite.getName());
        collectionDb.setPoi_name_py(PingYinUtil.getPingYin(favorite.getName()));
        // getLocation() must be non-null here, otherwise the call throws before anything is saved.
        collectionDb.setLatitude(favorite.getLocation().latitude);
        collectionDb.setLongitude(favorite.getLocation().longitude);
        collectionDb.setAddress(favorite.getAddress());
        // Any type other than HOME is stored with code "4".
        collectionDb.setType(favorite.getType() == Favorite.Type.HOME ? "3" : "4");

        collectionDb.save(); //存储
    }

    /**
     * Removes the row matched by the same email and type key that saveData uses; no matching row
     * means nothing happens.
     */
    private void delete(Favorite favorite) {
        L.e("delete===" + favorite.getType());
        CollectionDb beanGetByType = SQLite.select() //查询该类型的记录
                .from(CollectionDb.class)
                .where(CollectionDb_Table.user_id.is(AccountManager_.getInstance_(context).getCurrentUser().getEmail()))
                .and(CollectionDb_Table.poi_id.is(String.valueOf(favorite.getType())))
                .querySingle();
        if (beanGetByType != null) {
            beanGetByType.delete(); //直接删除
        }
    }

    /**
     * Same guard as setFavorite; for null or undefined input only a warning is logged and neither
     * store is touched.
     */
    public void deleteFavorite(Favorite favorite) {
        if ((favorite == null) || (favorite.isUndefined())) {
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
     * Returns null for null or UNDEFINED; for HOME or WORK with nothing stored it returns the
     * matching "set favorite" label, otherwise the stored name.
     */
    public String getTitleOrNotSetTitle(Favorite.Type type) { //获取位置的标题，或者自定义没有选择的标题

        if ((type == null) || (type == Favorite.Type.UNDEFINED)) {
            L.w("arguments must not be null and not of type undefined"); //不能为空，不能有未定义的类型
            return null;
        }

        Favorite favorite = getFavorite(type);

        switch (type){
            case HOME:
                if(favorite.isUndefined()) return context.getString(R.string.Map_Overlay_Label_SetFav1);
                break;
            case WORK:
                if(favorite.isUndefined()) return context.getString(R.string.Map_Overlay_Label_SetFav2);
                break;
        }

        return favorite.getName();
    }

    /**
     * Any type other than HOME, including UNDEFINED, maps to FAVORITE_WORK.
     */
    public WrapperGeoModel createRouteManagerCall(Favorite favorite) { //创建路由

        if(favorite == null) {
            L.w("arguments must not be null"); //参数不能为空
            return null;
        }
        GeoModel.GeoModelType type;
        if (favorite.getType() == Favorite.Type.HOME) {
            type = GeoModel.GeoModelType.FAVORITE_HOME;
        } else {
            type = GeoModel.GeoModelType.FAVORITE_WORK;
        }

        return new WrapperGeoModel(type, favorite.getName(), favorite.getLocation());
    }

    /**
     * Returns null for a null type; any type other than HOME builds the default work favorite.
     */
    public Fragment createEditFavoriteFragmentToSetNewFavorite(Favorite.Type type) { //创建用于设置新收藏的编辑页面

        if (type == null)
        {
            L.w("arguments must not be null"); //参数不能为空
            return null;
        }

        Favorite favoriteArg;
        if (type == Favorite.Type.HOME) {
            favoriteArg = getDefaultHomeFavorite(); //获取默认的家、工作收藏
        } else {
            favoriteArg = getDefaultWorkFavorite();
        }


        // defaultPosition must have been set via initWithDefaultLocation, or the favorite passed
        // to the fragment carries a null location.
        return EditFavoriteFragment_.builder()
                .favorite(favoriteArg)
                .isFavoriteLocationFromCDP(isLocationFromCDP)
                .build(); //创建一个新的编辑位置页面
    }

    private Favorite getDefaultHomeFavorite() { //获取默认的家的收藏
        // The HOME default takes the RouteToFav2 label and the WORK default the RouteToFav1 label
        // as its initial name.
        String name = context.getString(R.string.Map_Overlay_Label_RouteToFav2);
        return new Favorite(Favorite.Type.HOME, name, defaultPosition);
    }

    private Favorite getDefaultWorkFavorite() { //获取默认的工作收藏
        String name = context.getString(R.string.Map_Overlay_Label_RouteToFav1);
        return new Favorite(Favorite.Type.WORK, name, defaultPosition);
    }

    /**
     * The preference copy is returned only when the current user has a row of the same type, so
     * JSON saved while another email was signed in reads as empty; null JSON makes Gson return
     * null, which also gives an empty Favorite.
     */
    private Favorite getFavorite(String json) { //获取收藏的
        Favorite favorite = getGsonInstance().fromJson(json, Favorite.class); //从Json解析收藏的数据
        if (favorite == null) return new Favorite();
        CollectionDb beanGetByType = SQLite.select() //DB的方式查询出来的
                .from(CollectionDb.class)
                .where(CollectionDb_Table.user_id.is(AccountManager_.getInstance_(context).getCurrentUser().getEmail()))
                .and(CollectionDb_Table.poi_id.is(String.valueOf(favorite.getType())))
                .querySingle();
        // For example, HOME JSON present but no HOME row for the current email returns an empty
        // Favorite.
        return beanGetByType == null ? new Favorite() : favorite;
    }

    private Favorite getHomeFromPreferences() {
        return getFavorite(preferences.favoriteHome().get());
    }

    private Favorite getWorkFromPreferences() {
        return getFavorite(preferences.favoriteWork().get());
    }

    private void saveHomeToPreferences(Favorite favorite) {
        // The whole Favorite is serialised with default Gson settings, matching the parser used in
        // getFavorite(String).
        String json = getGsonInstance().toJson(favorite);
        // apply updates the in-memory preference at once and writes it to disk in the background.
        preferences.edit().favoriteHome().put(json).apply(); //把家的信息存到配置里
    }

    private void saveWorkToPreferences(Favorite favorite) {
        String json = getGsonInstance().toJson(favorite);
        preferences.edit().favoriteWork().put(json).apply();
    }

    private void deleteHomeFromPreferences() {
        // Removing the key makes the next read pass null JSON to getFavorite(String), which then
        // returns an empty Favorite.
        preferences.edit().favoriteHome().remove().apply();
        L.v("home favorite deleted");
    }

    private void deleteWorkFromPreferences() {
        preferences.edit().favoriteWork().remove().apply();
        L.v("work favorite deleted");
    }

    /**
     * A fresh Gson with default settings is built on every call.
     */
    private Gson getGsonInstance() {
        return new GsonBuilder().create();
    }
}
