/*
 * Runs a charging-station search from a keyword and map position through the
 * ChargeStationRepository singleton, using filter values stored in SharedPreferencesHelper under
 * the FilterActivity keys. searchChargePoi may first reset those values through isClearFilter. It
 * then reads them back into an EventBusChargFilterBean and passes that bean's string form to the
 * repository, choosing a POI or name search from the Config checks on the keyword.
 */
package de.tellero.carnet.app.main.cnsplitview;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.brivebex.vzt.library.base.Config;
import com.brivebex.vzt.library.charging.ChargeStationRepository;
import com.brivebex.vzt.library.charging.FilterActivity;
import com.brivebex.vzt.library.ui.event.EventBusChargFilterBean;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;

import de.tellero.carnet.app.main.cnsearch.SearchManager_;

public class ChargingUtils {
    private ChargingUtils() {
    }

    /**
     * 搜索充电点
     */
    public static void searchChargePoi(Context context, String keyword, LatLng latLng, boolean isSearchClearFilter) {
        ChargeStationRepository mStationRepository = ChargeStationRepository.getInstance(context);
        // When true, the pile type is neither written nor reset here, so the repository keeps
        // whatever pile type it already held.
        boolean isSearchByLocation = Config.isEqualChargeText(keyword);
        // Runs before the position check, so stored filters are cleared even when no search
        // follows.
        isClearFilter(context,isSearchClearFilter);
        // A null position, or one with latitude or longitude exactly 0, skips the search; for
        // example (0, 116.4) does nothing beyond the optional clear.
        if (latLng != null && latLng.latitude != 0 && latLng.longitude != 0) {
            SearchManager_.getInstance_(context).setCurrentSearchTerm(keyword);
            EventBusChargFilterBean tempBean = new EventBusChargFilterBean();
            // Read after the optional clear, so a cleared search sends 0 and three false flags;
            // the pile choice is not in the bean but goes through setPileType.
            tempBean.setChargMethod((int) SharedPreferencesHelper.getInstance().getSharedPreference(FilterActivity.chargMethod, 0));
            tempBean.setStation((boolean) SharedPreferencesHelper.getInstance().getSharedPreference(FilterActivity.isChargStationStr, false));
            tempBean.setParkFree((boolean) SharedPreferencesHelper.getInstance().getSharedPreference(FilterActivity.isChargParkStr, false));
            tempBean.setFullTime((boolean) SharedPreferencesHelper.getInstance().getSharedPreference(FilterActivity.isChargFullTimeStr, false));
            String stationField = tempBean.toString();
            if (isSearchByLocation) {
                mStationRepository.searchStationsByPOI(latLng, stationField);
            } else {
                // The pile number is stored in preferences and also passed to the repository as a
                // string, so both agree: Tgood text gives 1, Teld text gives 2.
                if (Config.isTgoodText(keyword)) {
                    SharedPreferencesHelper.getInstance().put(FilterActivity.chargPile, 1);
                    mStationRepository.setPileType(String.valueOf(1));
                    mStationRepository.searchStationsByPOI(latLng, stationField);
                } else if (Config.isTeldText(keyword)) {
                    SharedPreferencesHelper.getInstance().put(FilterActivity.chargPile, 2);
                    mStationRepository.setPileType(String.valueOf(2));
                    mStationRepository.searchStationsByPOI(latLng, stationField);
                } else {
                    SharedPreferencesHelper.getInstance().put(FilterActivity.chargPile, 0);
                    mStationRepository.setPileType(null);
                    mStationRepository.searchStationsByName(latLng, stationField, keyword);
                }
            }
        }
    }

    /**
     * 是否清除filter数据
     */
    public static void isClearFilter(Context context, boolean isSearchClearFilter) {
        // False leaves every stored value and the repository pile type unchanged.
        if (isSearchClearFilter) {
            SharedPreferencesHelper.getInstance().put(FilterActivity.chargMethod, 0);
            SharedPreferencesHelper.getInstance().put(FilterActivity.chargPile, 0);
            SharedPreferencesHelper.getInstance().put(FilterActivity.isChargStationStr, false);
            SharedPreferencesHelper.getInstance().put(FilterActivity.isChargParkStr, false);
            SharedPreferencesHelper.getInstance().put(FilterActivity.isChargFullTimeStr, false);
            ChargeStationRepository.getInstance(context).setPileType(null);
        }
    }
}
