/*
 * Shows the place results held by the search manager as a list, and on each resume sets the
 * toolbar to a back arrow titled with the current search term. When the device position is known,
 * each result gets its distance to that position in kilometres, and the list is sorted before it
 * reaches the adapter. Otherwise the adapter gets the list as it is, plus a false flag. Tapping an
 * item stores it as the selected model in the search manager and pops the back stack.
 */
package de.tellero.carnet.oldapp.main.search;

import android.widget.ListView;

import com.google.android.m4b.maps.model.LatLng;

import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.main.LocationManager;
import de.tellero.carnet.oldapp.main.search.adapter.GoogleSearchResultListAdapter;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.MapUtils;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@org.androidannotations.annotations.EFragment
public class GoogleResultListFragment extends BaseFragment {

   @org.androidannotations.annotations.ViewById
   ListView listView;

   @org.androidannotations.annotations.Bean
   GoogleSearchResultListAdapter googleSearchResultListAdapter;

   @org.androidannotations.annotations.Bean
   SearchManager searchManager;

   @org.androidannotations.annotations.Bean
   LocationManager locationManager;

    public static final String TAG = GoogleResultListFragment.class.getSimpleName();

   @org.androidannotations.annotations.ItemClick
   public void listViewItemClicked(GooglePlaceGeoModel searchMapGooglePlaceResult)
   {
      // The selection is handed to the search manager before leaving, because this fragment is
      // taken off the back stack on the next line.
      searchManager.setSelectedGeoModel(searchMapGooglePlaceResult);
      getActivity().getSupportFragmentManager().popBackStack();
   }

   @Override public void onResume()
   {
      super.onResume();
      updateToolbar();
      // The list is rebuilt on every resume, so distances and order match the position and results
      // at that moment.
      initListWithResults();
   }

   private void initListWithResults()
   {
      List<GooglePlaceGeoModel> listOfSearchMapGooglePlaceResults =
         searchManager.getGooglePlaceContextResultList();

      if (locationManager.hasCurrentLocation())
      {
          LatLng lastParkingPositionLatLng = locationManager.getCurrentDevicePosition();
         for (GeoModel geoModel : listOfSearchMapGooglePlaceResults)
         {
            // The distance is written into each result object, so both the sort below and the
            // adapter see it.
            double distance = MapUtils.getDistanceBetweenTwoPointsInKilometer(geoModel.getLatLng(), lastParkingPositionLatLng);
            geoModel.setDistance(distance);
         }
         // Sorts the list in place using the models' own natural ordering.
         Collections.sort(listOfSearchMapGooglePlaceResults);
         googleSearchResultListAdapter.initWithSearchMapResultList(listOfSearchMapGooglePlaceResults);
      }
      else
      {
         // Without a position no distances are set and the list is not sorted; what the false flag
         // changes is decided inside the adapter.
         googleSearchResultListAdapter.initWithSearchMapResultList(listOfSearchMapGooglePlaceResults, false);
      }

      listView.setAdapter(googleSearchResultListAdapter);
   }

   @Override
   public void updateToolbar()
   {
      String currentGoogleSearchTerm = searchManager.getCurrentSearchTerm();
      EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
         .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
         .showTitle(currentGoogleSearchTerm));
   }


}
