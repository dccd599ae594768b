/*
 * Broadcast receiver that routes on the intent action. Three actions refresh the charging-station
 * search state in SearchManager_ and then return. Every other action, including an unknown or null
 * one, sets shared login state on the ModApp singleton and the static ModApp.LoginType, then
 * starts CnMainActivity_ in a new task. Charging results are read from the ChargeStationRepository
 * singleton and converted into GooglePlaceGeoModel objects, so the repository must be filled
 * before the broadcast arrives.
 */
package de.tellero.carnet.app.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivebex.vzt.library.charging.ChargeStationRepository;
import com.brivebex.vzt.library.charging.bean.StationInfoBean;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.demo.Demonstrator_;
import de.tellero.carnet.app.main.CnMainActivity_;
import de.tellero.carnet.app.main.cnsearch.SearchManager_;
import de.tellero.carnet.app.main.cnsearch.model.ChargingPoiModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.Geometry;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.Location;

import java.util.ArrayList;
import java.util.List;

public class OpenMBBReciver extends BroadcastReceiver {
    private static String NEW_ACCOUNT_ACCOUNT_ACTION = "de.tellero.carnet.app.reciver.OpenMBBReciver.NEW_ACCOUNT";
    private static String HISTORY_ACCOUNT_ACCOUNT_ACTION = "de.tellero.carnet.app.reciver.OpenMBBReciver.HISTORY_ACCOUNT";
    private static String DEMO_ACCOUNT_ACTION = "de.tellero.carnet.app.reciver.OpenMBBReciver.DEMO";


    private static String OPEN_SPLASH_ACTION = "de.tellero.carnet.app.reciver.OpenMBBReciver.SPLASH";

    public static String CHARGING_RESULT = "de.tellero.carnet.app.reciver.OpenMBBReciver.Charging";

    public static String CHARGING_SELECT_RESULT = "de.tellero.carnet.app.reciver.OpenMBBReciver.Charging.Select";

    public static String OPEN_SCAN_CHARGING_ACTION = "de.tellero.carnet.app.reciver.openmbbreciver.open.scan.charging";



    /**
     * Extra key that carries the account name for the history-account action.
     */
    private static String USER_NAME = "user_name";

    public static String MODE_OPEN_TYPE = "mode_open_type";

    /**
     * Extra key for the demo position. When the key is absent, the value read is -1.
     */
    private static String MODE_OPEN_POSITION = "mode_open_position";

    /**
     * Rebuilds the search results from every station currently in the repository and passes them
     * to SearchManager_ with the current search term, the constant true and the given index. An
     * empty repository still calls the same setter, with an empty list.
     */
    private void changeData(Context context, int index) {
        ChargeStationRepository mStationRepository = ChargeStationRepository.getInstance();

        if (!mStationRepository.mStationInfoBean.isEmpty()) {
            List<GooglePlaceGeoModel> list = new ArrayList<>();
            for (StationInfoBean mStationInfoBean : mStationRepository.mStationInfoBean) {
                // ChargingPoiModel supplies the derived coordinates, name, type and distance. The
                // raw bean is kept on the geo model as well, and its maId and address fill the id
                // and the formatted address.
                ChargingPoiModel chargingPOM = new ChargingPoiModel(mStationInfoBean);
                GooglePlaceGeoModel geoModel = new GooglePlaceGeoModel();
                Geometry geometry = new Geometry();
                geometry.setLocation(new Location(chargingPOM.getLatLng().latitude, chargingPOM.getLatLng().longitude));
                geoModel.setGeometry(geometry);
                geoModel.setName(chargingPOM.getName());
                geoModel.setType(chargingPOM.getType());
                geoModel.setDistance(chargingPOM.getDistance());
                geoModel.setStationInfoBean(mStationInfoBean);
                geoModel.setId(mStationInfoBean.maId);
                geoModel.setFormatted_address(mStationInfoBean.address);
                list.add(geoModel);
            }
            SearchManager_.getInstance_(context).setListOfSearchGeoResults(list, SearchManager_.getInstance_(context).getCurrentSearchTerm(), true, index);
        } else {
            SearchManager_.getInstance_(context).setListOfSearchGeoResults(new ArrayList<GooglePlaceGeoModel>(), SearchManager_.getInstance_(context).getCurrentSearchTerm(), true, index);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The three search-related actions return early so that no activity is launched for them.
        if (OPEN_SCAN_CHARGING_ACTION.equals(intent.getAction())){
            SearchManager_.getInstance_(context).setOpenScanAgain();
            return;
        } else if (CHARGING_RESULT.equals(intent.getAction())) {
            changeData(context, 0);
            return;

        }else if (CHARGING_SELECT_RESULT.equals(intent.getAction()))
        {
            // If the sender leaves out "index", the value 0 is used, which behaves the same as
            // CHARGING_RESULT.
            int index = intent.getIntExtra("index", 0);
            changeData(context, index);
            return;
        }
        // Reached for any action not handled above. An unrecognised action still launches the
        // activity, but without the LOGIN_KEY extra.
        Intent intentMbb = new Intent(context, CnMainActivity_.class);
        if (NEW_ACCOUNT_ACCOUNT_ACTION.equals(intent.getAction())) {
            ModApp.getInstance().is_AddAccount = true;
            intentMbb.putExtra("LOGIN_KEY", true);
        }
        else if (HISTORY_ACCOUNT_ACCOUNT_ACTION.equals(intent.getAction())) {
            String account = intent.getStringExtra(USER_NAME);
            ModApp.getInstance().username = account;
            ModApp.getInstance().is_AddAccount = false;
            intentMbb.putExtra("LOGIN_KEY", true);
        }else if (DEMO_ACCOUNT_ACTION.equals(intent.getAction())) {
            // A missing position extra gives -1, and that value is stored unchanged in ModApp.
            int type = intent.getIntExtra(MODE_OPEN_POSITION, -1);
            ModApp.getInstance().is_AddAccount = false;
            ModApp.getInstance().MODE_OPEN_TYPE = MODE_OPEN_TYPE;
            ModApp.getInstance().MODE_OPEN_POSITION = type;
            ModApp.getInstance().is_showLoginview = true;
            Demonstrator_.getInstance_(context).enterDemoMode();
            intentMbb.putExtra("LOGIN_KEY", true);
        }
        // Set on every launch path, whichever account branch ran.
        ModApp.LoginType =3;
        // NEW_TASK is needed because a receiver's context is not an Activity. CLEAR_TOP removes
        // any activities above an existing CnMainActivity_ in the task.
        intentMbb.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intentMbb);
    }



}
