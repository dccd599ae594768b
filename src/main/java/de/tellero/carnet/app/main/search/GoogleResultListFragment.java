/*
 * Shows the Google place results held by the search manager in a list and lets the user pick one.
 * On each resume it sets the toolbar to a back arrow titled with the current search term, then
 * fills the list. When a device position is known, each result gets its distance in kilometres to
 * that position and the list is sorted before it goes to the adapter. Clicking an item stores it
 * as the selected model and pops this fragment off the back stack.
 */
package de.tellero.carnet.app.main.search;

import android.widget.ListView;

import com.google.android.m4b.maps.model.LatLng;

import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.main.LocationManager;
import de.tellero.carnet.app.main.search.adapter.GoogleSearchResultListAdapter;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.main.search.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.MapUtils;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoogleResultListFragment extends BaseFragment {

    public static final String TAG = GoogleResultListFragment.class.getSimpleName();
    ListView listView;

    GoogleSearchResultListAdapter googleSearchResultListAdapter;

    SearchManager searchManager;

    LocationManager locationManager;

    /**
     * The selection is stored before the back stack is popped, so it is already set in the search
     * manager when the fragment below resumes.
     */
    public void listViewItemClicked(GooglePlaceGeoModel searchMapGooglePlaceResult) {
        searchManager.setSelectedGeoModel(searchMapGooglePlaceResult);
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateToolbar();

        initListWithResults();
    }

    /**
     * The list comes from the search manager on every resume, so results that changed while this
     * fragment was paused are shown again.
     */
    private void initListWithResults() {
        List<GooglePlaceGeoModel> listOfSearchMapGooglePlaceResults = searchManager.getGooglePlaceContextResultList();

        boolean distanceFromCurrentLocationCanBeCalculated = locationManager.hasCurrentLocation();
        if (distanceFromCurrentLocationCanBeCalculated) {
            LatLng lastParkingPositionLatLng = locationManager.getCurrentDevicePosition();
            for (GeoModel geoModel : listOfSearchMapGooglePlaceResults) {
                // The distance runs from each result to the device position, in kilometres, and is
                // written into the result model itself.
                double distance = MapUtils.getDistanceBetweenTwoPointsInKilometer(geoModel.getLatLng(), lastParkingPositionLatLng);
                geoModel.setDistance(distance);
            }

            // Sorting comes after every distance is set, because the items are ordered by their
            // own compareTo. The list returned by the search manager is reordered in place.
            Collections.sort(listOfSearchMapGooglePlaceResults);

            googleSearchResultListAdapter.initWithSearchMapResultList(listOfSearchMapGooglePlaceResults);
        } else {
            // Without a device position no distance is set and nothing is sorted. The adapter gets
            // false as its second argument, and the results keep the manager's order.
            googleSearchResultListAdapter.initWithSearchMapResultList(listOfSearchMapGooglePlaceResults, false);
        }

        listView.setAdapter(googleSearchResultListAdapter);
    }

    @Override
    public void updateToolbar() {
        String currentGoogleSearchTerm = searchManager.getCurrentSearchTerm();
        EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                .showTitle(currentGoogleSearchTerm));
    }

}
