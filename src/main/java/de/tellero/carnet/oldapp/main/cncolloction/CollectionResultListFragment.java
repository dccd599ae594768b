/*
 * Shows the current user's saved places from CollectionDb as a list, sorted by distance from the
 * device when a position is known, with an edit mode for deleting entries. onResume rebuilds
 * listOfSearchMapGooglePlaceResults from the database and hands it to the adapter. updateView then
 * switches between the list and the empty layout and posts toolbar configurations. Edit and finish
 * clicks on the toolbar arrive over EventBus and swap both the toolbar button and the adapter
 * mode. Tapping an item hands it to a search manager as a one-entry result list and pops this
 * fragment.
 */
package de.tellero.carnet.oldapp.main.cncolloction;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.amap.api.maps.model.LatLng;
import com.qualatra.vw.R;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.main.CnLocationManager;
import de.tellero.carnet.app.main.cnroute.RouteManager;
import de.tellero.carnet.app.main.cnsearch.SearchManager;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.Location;
import de.tellero.carnet.app.main.dialogs.ConfirmLoginDialog;
import de.tellero.carnet.app.utils.ResourceUtils;
import de.tellero.carnet.collection.CollectionDb;
import de.tellero.carnet.collection.CollectionDb_Table;
import de.tellero.carnet.oldapp.backend.AccountManager_;
import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.main.cncolloction.adpter.CollectionResultListAdapter;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnsearch.CnSearchManager;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.CnGooglePlaceGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.CnLocation;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.Geometry;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.MapUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Favourites list built from the local CollectionDb rows of the current user. Every step branches
 * on ModApp.getIs_login(): true uses the oldapp classes (Main, AccountManager_,
 * oldLocationManager, oldapp ToolbarEvent), false uses the de.tellero.carnet.app ones.
 */
@EFragment
public class CollectionResultListFragment extends BaseFragment {


    /**
     * Passed as the fragment tag in both ShowFragmentEvent variants posted by
     * showFavoriteFragment.
     */
    public static final String TAG = CollectionResultListFragment.class.getSimpleName();

    //Injections
    @ViewById
    ListView listView;
    @ViewById
    RelativeLayout relayoutEmpty;

    /**
     * Receives listOfSearchMapGooglePlaceResults on every resume and reports clear clicks by list
     * position while in edit mode.
     */
    @Bean
    CollectionResultListAdapter googleSearchResultListAdapter;
    @Bean
    protected RouteManager routeManager;
    @Bean
    SearchManager searchManager;
    @Bean
    CnLocationManager locationManager;
    /**
     * Used instead of locationManager when getIs_login() is true, for both the availability check
     * and the device position.
     */
    @Bean
    de.tellero.carnet.oldapp.main.CnLocationManager oldLocationManager;
    @Bean
    CnSearchManager cnSearchManager;



    /**
     * Rebuilt from the database on each onResume, then shrunk in place by the delete dialog; its
     * emptiness decides what updateView shows.
     */
    private List<CnGooglePlaceGeoModel> listOfSearchMapGooglePlaceResults;
    /**
     * Makes updateView post the edit-button toolbar once per run of non-empty list states; an
     * empty list sets it back to true so the next non-empty state posts it again.
     */
    private boolean isFirst = true;

    /**
     * Static, so it can only build the toolbar event through the static shutDown and must create
     * the fragment through the generated builder.
     */
    public static void showFavoriteFragment() {

        // Posts the toolbar configuration without an edit button before the fragment is shown;
        // updateView adds the edit button later if the list has entries.
        EventBus.getDefault().post(shutDown());

        if (ModApp.getInstance().getIs_login()) {
            EventBus.getDefault().post(new Main.ShowFragmentEvent(CollectionResultListFragment_.builder().build(), TAG));
        } else {
            EventBus.getDefault().post(new de.tellero.carnet.app.main.cnevents.Main.ShowFragmentEvent(CollectionResultListFragment_.builder().build(), TAG));
        }

    }

    /**
     * Registration happens last and is undone in onPause, so each resume and pause pair registers
     * exactly once; EventBus throws if the same subscriber is registered twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateToolbar();
        initListWithResults();
        EventBus.getDefault().register(this);
    }

    /**
     * Builds the list on each call, so rows deleted or added elsewhere show up on the next resume.
     */
    private void initListWithResults() {

        listView.setAdapter(googleSearchResultListAdapter);

        List<CollectionDb> collectionDbs ;
        if (ModApp.getInstance().getIs_login()){
             // Filters rows by the current user's email in user_id, so each account sees only its
             // own saved places.
             collectionDbs = SQLite.select().from(CollectionDb.class).where(CollectionDb_Table.user_id.is(AccountManager_.getInstance_(getContext()).getCurrentUser().getEmail())).queryList();

        }else{
             collectionDbs = SQLite.select().from(CollectionDb.class).where(CollectionDb_Table.user_id.is(de.tellero.carnet.app.backend.AccountManager_.getInstance_(getContext()).getCurrentUser().getEmail())).queryList();

        }

        List<CnGooglePlaceGeoModel> listData = new ArrayList<>();

        // Each database row becomes one CnGooglePlaceGeoModel, keeping the row order until the
        // sort below.
        for (int i = 0; i < collectionDbs.size(); i++){

            CollectionDb dbData = collectionDbs.get(i);

            CnGooglePlaceGeoModel data = new CnGooglePlaceGeoModel();

            data.setFormatted_address(dbData.getAddress());
            data.setId(dbData.getPoi_id());
            data.setName(dbData.getPoi_name());

            Geometry geometry = new Geometry();

            CnLocation location = new CnLocation(dbData.getLatitude(),dbData.getLongitude());

            geometry.setLocation(location);

            data.setGeometry(geometry);

            // The row's type string is stored in place_id, and listViewItemClicked later reads it
            // back through poiTypeToType and poiTypeTo.
            data.setPlace_id(dbData.getType());

            listData.add(data);

        }

        listOfSearchMapGooglePlaceResults = listData;

        // Without a known device position no distances are set and no sort happens, and the list
        // goes to the adapter through the two-argument call with false.
        if (ModApp.getInstance().getIs_login() ? oldLocationManager.hasCurrentLocation() : locationManager.hasCurrentLocation()) {

            // Holds the current device position, which is the reference point for every distance
            // below.
            LatLng lastParkingPositionLatLng ;

            if (ModApp.getInstance().getIs_login()){
                lastParkingPositionLatLng = oldLocationManager.getCurrentDevicePosition();
            }else{
                lastParkingPositionLatLng = locationManager.getCurrentDevicePosition();
            }


            // Converts both points to the m4b LatLng type that MapUtils expects and stores the
            // result in kilometres on each model.
            for (CnGooglePlaceGeoModel geoModel : listOfSearchMapGooglePlaceResults) {
                double distance = MapUtils.getDistanceBetweenTwoPointsInKilometer(new com.google.android.m4b.maps.model.LatLng(
                        geoModel.getLatLng().latitude, geoModel.getLatLng().longitude), new com.google.android.m4b.maps.model.LatLng(lastParkingPositionLatLng.latitude, lastParkingPositionLatLng.longitude));

                geoModel.setDistance(distance);
            }

            // Sorting relies on the natural ordering of CnGooglePlaceGeoModel and is done in
            // place, so later positions from the adapter refer to the sorted order.
            Collections.sort(listOfSearchMapGooglePlaceResults);
            googleSearchResultListAdapter.initWithSearchMapResultList(listOfSearchMapGooglePlaceResults);

        } else {

            googleSearchResultListAdapter.initWithSearchMapResultList(listOfSearchMapGooglePlaceResults, false);

        }

        // Runs after the adapter has data, so the list and empty views and the toolbar match the
        // freshly loaded list.
        updateView();
    }


    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    private void updateView() {
        // An empty list hides the list view, shows relayoutEmpty and posts the toolbar without an
        // edit button, since there is nothing to edit.
        if (listOfSearchMapGooglePlaceResults.isEmpty()) {
            isFirst = Boolean.TRUE;
            listView.setVisibility(View.GONE);
            relayoutEmpty.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(shutDown());
        } else {
            if (isFirst) {
                isFirst = !isFirst;
                EventBus.getDefault().post(toEdit());
            }
            // Swaps the views back only when the list was hidden, as happens after an earlier
            // empty state.
            if (listView.getVisibility() == View.GONE) {
                listView.setVisibility(View.VISIBLE);
                relayoutEmpty.setVisibility(View.GONE);
            }
        }
    }


    //Listview item clicked
    public void listViewItemClicked(CnGooglePlaceGeoModel searchMapGooglePlaceResult) {


        // Logged in: the original model is handed on with its type forced to GOOGLE_PLACE,
        // whatever type the row had.
        if (ModApp.getInstance().getIs_login()){

            searchMapGooglePlaceResult.setType(GeoModel.GeoModelType.GOOGLE_PLACE);

            List<CnGooglePlaceGeoModel> mList = new ArrayList<>();
            mList.add(searchMapGooglePlaceResult);

            cnSearchManager.setListOfSearchResults(mList, searchMapGooglePlaceResult.getName());

            EventBus.getDefault().post(new Main.PopFragmentEvent());

        }else{
            // Otherwise the model is copied field by field into the app-package
            // GooglePlaceGeoModel, because that SearchManager takes a different model class.
            GooglePlaceGeoModel model = new GooglePlaceGeoModel();
            de.tellero.carnet.app.main.cnsearch.model.googleplaces.Geometry geometry = new de.tellero.carnet.app.main.cnsearch.model.googleplaces.Geometry();
            geometry.setLocation(new Location(searchMapGooglePlaceResult.getGeometry().getLocation().getLat(),searchMapGooglePlaceResult.getGeometry().getLocation().getLng()));
            model.setGeometry(geometry);
            model.setId(searchMapGooglePlaceResult.getId());
            model.setName(searchMapGooglePlaceResult.getName());
            model.setType(poiTypeToType(searchMapGooglePlaceResult.getPlace_id()));
            model.setDistance(searchMapGooglePlaceResult.getDistance());
            model.setFormatted_address(searchMapGooglePlaceResult.getFormatted_address());

            List<GooglePlaceGeoModel> mList = new ArrayList<>();
            mList.add(model);

            // The row type picks both the model type and the interaction mode. For example, "3"
            // gives FAVORITE_HOME and FAVORITE_HOME_OPINTION, while "7" gives COLLECTION and
            // DEALRES_OPINTION.
            searchManager.setListOfSearchResults(mList,model.getName(),0,1,poiTypeTo(searchMapGooglePlaceResult.getPlace_id()));

            EventBus.getDefault().post(new de.tellero.carnet.app.main.cnevents.Main.PopFragmentEvent());
        }

    }

    /**
     * Values other than "3", "4" and "9" keep the GOOGLE_PLACE default. Switching on a null String
     * throws NullPointerException, and the same holds for the two mappers below.
     */
    private GeoModel.GeoModelType geoModelType(String poiType) {

        GeoModel.GeoModelType modelType = GeoModel.GeoModelType.GOOGLE_PLACE;

        switch (poiType) {
            case "3":
                modelType = GeoModel.GeoModelType.FAVORITE_HOME;
                break;
            case "4":
                modelType = GeoModel.GeoModelType.FAVORITE_WORK;
                break;
            case "9":
                modelType = GeoModel.GeoModelType.DEALRE_COLLECTION;
                break;
        }

        return modelType;
    }

    /**
     * Only "3" and "4" change the result, because both "9" and every other value yield
     * DEALRES_OPINTION.
     */
    private de.tellero.carnet.app.main.cnevents.Main.InteractionMode poiTypeTo(String poiType) {

        de.tellero.carnet.app.main.cnevents.Main.InteractionMode modelType = de.tellero.carnet.app.main.cnevents.Main.InteractionMode.DEALRES_OPINTION;

        switch (poiType) {
            case "3":
                modelType = de.tellero.carnet.app.main.cnevents.Main.InteractionMode.FAVORITE_HOME_OPINTION;
                break;
            case "4":
                modelType = de.tellero.carnet.app.main.cnevents.Main.InteractionMode.FAVORITE_WORK_OPINTION;
                break;
            case "9":
                modelType = de.tellero.carnet.app.main.cnevents.Main.InteractionMode.DEALRES_OPINTION;
                break;
        }

        return modelType;
    }

    /**
     * The default branch always overwrites the initial value, so GOOGLE_PLACE is never returned
     * and any unlisted type maps to COLLECTION.
     */
    private de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType poiTypeToType(String poiType) {

        de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType modelType = de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.GOOGLE_PLACE;

        switch (poiType) {
            case "3":
                modelType = de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.FAVORITE_HOME;
                break;
            case "4":
                modelType = de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.FAVORITE_WORK;
                break;
            case "9":
                modelType = de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.DEALRE_COLLECTION;
                break;
            default:
                modelType = de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.COLLECTION;
                break;
        }

        return modelType;
    }

    /**
     * Static so that showFavoriteFragment can call it. It gives the back arrow and title with
     * neither edit nor finish button, for the opening and empty states.
     */
    private static Object shutDown() {

        Object object;

        if (ModApp.getInstance().getIs_login()){
            object = new de.tellero.carnet.oldapp.toolbar.ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showArrowBackButton(de.tellero.carnet.oldapp.toolbar.ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW_SEARCH)
                    .showTitle(ResourceUtils.getString(R.string.Fav_TopBar_Title));
        }else{
            object = new de.tellero.carnet.app.toolbar.ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showArrowBackButton(de.tellero.carnet.app.toolbar.ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW_SEARCH)
                    .showTitle(ResourceUtils.getString(R.string.Fav_TopBar_Title));

        }

        return object;
    }

    /**
     * Same as shutDown plus an edit button. It is posted when a non-empty list first appears and
     * when edit mode is left.
     */
    private Object toEdit() {

        Object object;

        if (ModApp.getInstance().getIs_login()) {
             object = new de.tellero.carnet.oldapp.toolbar.ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showArrowBackButton(de.tellero.carnet.oldapp.toolbar.ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW_SEARCH)
                    .showTitle(ResourceUtils.getString(R.string.Fav_TopBar_Title))
                    .showEditButton();
        }else{

             object = new de.tellero.carnet.app.toolbar.ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showArrowBackButton(de.tellero.carnet.app.toolbar.ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW_SEARCH)
                    .showTitle(ResourceUtils.getString(R.string.Fav_TopBar_Title))
                    .showEditButton();
        }

        return object;
    }

    /**
     * Same configuration with a finish button instead. It is posted when edit mode is entered, so
     * the user can leave it.
     */
    private Object toFinish() {

        Object object;

        if (ModApp.getInstance().getIs_login()) {
            object = new de.tellero.carnet.oldapp.toolbar.ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showArrowBackButton(de.tellero.carnet.oldapp.toolbar.ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW_SEARCH)
                    .showTitle(ResourceUtils.getString(R.string.Fav_TopBar_Title))
                    .showFinishButton();
        }else{

            object = new de.tellero.carnet.app.toolbar.ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showArrowBackButton(de.tellero.carnet.app.toolbar.ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW_SEARCH)
                    .showTitle(ResourceUtils.getString(R.string.Fav_TopBar_Title))
                    .showFinishButton();
        }

        return object;
    }

    /**
     * After a delete, resets the interaction mode to INITIAL on the matching event bus variant.
     */
    private void clearPoi() {
        if (ModApp.getInstance().getIs_login()){
            EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.INITIAL));
        }else{
            EventBus.getDefault().post(new de.tellero.carnet.app.main.cnevents.Main.ChangeInteractionModeEvent(de.tellero.carnet.app.main.cnevents.Main.InteractionMode.INITIAL));
        }
    }

    /**
     * position is the adapter's index and is used directly into listOfSearchMapGooglePlaceResults,
     * both to look up the poi id and to remove the item.
     */
    private void showDialog(final int position) {
        new ConfirmLoginDialog.Builder(getContext())
                .setTitle(R.string.Fav_Popup_Title_Remove)
                .setMessage(R.string.Fav_Popup_Desc_Remove)
                .setConfirmButtonText(R.string.Overall_BTN_Delete)
                .setCancelButtonText(R.string.Overall_BTN_Cancel)
                .setConfirmAction(new Runnable() {
                    @Override
                    public void run() {

                        CollectionDb collectionDb ;

                        if (ModApp.getInstance().getIs_login()){

                            // Matches on both poi_id and the current user's email, so only this
                            // account's copy of the place is picked.
                            collectionDb = SQLite.select().from(CollectionDb.class).where(CollectionDb_Table.poi_id.is(listOfSearchMapGooglePlaceResults.get(position).getId()),CollectionDb_Table.user_id.is(AccountManager_.getInstance_(getContext()).getCurrentUser().getEmail())).querySingle();

                        }else{

                            collectionDb = SQLite.select().from(CollectionDb.class).where(CollectionDb_Table.poi_id.is(listOfSearchMapGooglePlaceResults.get(position).getId()),CollectionDb_Table.user_id.is(de.tellero.carnet.app.backend.AccountManager_.getInstance_(getContext()).getCurrentUser().getEmail())).querySingle();

                        }


                       collectionDb.delete();
                        clearPoi();
                       // The row is deleted before the in-memory item is removed. updateView then
                       // switches to the empty layout when the last item is gone.
                       listOfSearchMapGooglePlaceResults.remove(position);
                       googleSearchResultListAdapter.notifyDataSetChanged();
                       updateView();
                    }
                })
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
            public void onEvent(de.tellero.carnet.app.toolbar.ToolbarEvent.EditButtonClickEvent event){
        EventBus.getDefault().post(toFinish());
        // Turns on the adapter's edit mode and routes each clear click to the confirm dialog for
        // that position.
        googleSearchResultListAdapter.updateView(Boolean.TRUE, new CollectionResultListAdapter.OnClearButtonListener() {
            @Override
            public void onClearButtonListener(int position) {
                showDialog(position);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToolbarEvent.EditButtonClickEvent event) {
        EventBus.getDefault().post(toFinish());
        googleSearchResultListAdapter.updateView(Boolean.TRUE, new CollectionResultListAdapter.OnClearButtonListener() {
            @Override
            public void onClearButtonListener(int position) {
                showDialog(position);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(de.tellero.carnet.app.toolbar.ToolbarEvent.FinishButtonClickEvent event) {
        EventBus.getDefault().post(toEdit());
        googleSearchResultListAdapter.updateView(Boolean.FALSE, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToolbarEvent.FinishButtonClickEvent event) {
        EventBus.getDefault().post(toEdit());
        googleSearchResultListAdapter.updateView(Boolean.FALSE, null);
    }

}
