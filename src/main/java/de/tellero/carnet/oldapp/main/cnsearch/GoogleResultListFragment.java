/*
 * Shows the manager's search results as a list and lets the user pick one. On every resume it sets
 * the toolbar title from the current search term and rebuilds the list. With a known device
 * position, each result gets a distance in kilometers from the device and the list is sorted
 * before it goes to the adapter. Without one, the adapter gets the unsorted list and a false flag.
 * Picking an item makes it the manager's selection and pops this fragment off the back stack.
 */
package de.tellero.carnet.oldapp.main.cnsearch;

import android.util.Log;
import android.widget.ListView;

import com.amap.api.maps.model.LatLng;

import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.main.CnLocationManager;
import de.tellero.carnet.oldapp.main.cnsearch.adapter.GoogleSearchResultListAdapter;
import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.CnGooglePlaceGeoModel;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.MapUtils;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoogleResultListFragment extends BaseFragment {

    public final static String TAG = GoogleResultListFragment.class.getSimpleName();

    public GoogleResultListFragment() {
        // keep empty
    }


    /**
     * These fields must be set before onResume, which uses all of them.
     */
    CnLocationManager locationManager;

    CnSearchManager searchManager;

    ListView listView;

    GoogleSearchResultListAdapter googleSearchResultListAdapter;


    public void listViewItemClicked(CnGooglePlaceGeoModel searchMapGooglePlaceResult) {
        Log.e("test","地啊你就");
        // Posts NewResultSelectedEvent through the manager before leaving the list.
        searchManager.setSelectedGeoModel(searchMapGooglePlaceResult);
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateToolbar();
        initListWithResults();
    }

    private void initListWithResults() {
        // This is the manager's own list, so recomputing distances and sorting here also changes
        // its next/previous order and overwrites the meter distances the manager stored.
        List<CnGooglePlaceGeoModel> listOfSearchMapGooglePlaceResults = searchManager.getGooglePlaceContextResultList();
        if (locationManager.hasCurrentLocation()) {
            LatLng lastParkingPositionLatLng = locationManager.getCurrentDevicePosition();

            for (CnGeoModel geoModel : listOfSearchMapGooglePlaceResults) {

                double distance = MapUtils.getDistanceBetweenTwoPointsInKilometer(new com.google.android.m4b.maps.model.LatLng(geoModel.getLatLng().latitude,
                                geoModel.getLatLng().longitude),
                        new com.google.android.m4b.maps.model.LatLng(lastParkingPositionLatLng.latitude,
                                lastParkingPositionLatLng.longitude));
                geoModel.setDistance(distance);
            }

            Collections.sort(listOfSearchMapGooglePlaceResults);

            googleSearchResultListAdapter.initWithSearchMapResultList(listOfSearchMapGooglePlaceResults);
        } else {
            googleSearchResultListAdapter.initWithSearchMapResultList(listOfSearchMapGooglePlaceResults, false);
        }

        listView.setAdapter(googleSearchResultListAdapter);
    }

    @Override
    public void updateToolbar() {


        String currentGoogleSearchTerm = searchManager.getCurrentSearchTerm();

        // One specific combined search term is shown as a shorter fixed title; every other term is
        // shown as is.
        if(currentGoogleSearchTerm.equals("进口星辰销售|进口星辰维修")){
            currentGoogleSearchTerm="星辰";
        }
        EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent().showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW).showTitle(currentGoogleSearchTerm));
    }


}
