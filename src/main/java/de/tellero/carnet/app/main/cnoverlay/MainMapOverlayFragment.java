/*
 * Shows a map overlay with Home and Work favorite shortcuts, a hint and a next-appointment view.
 * On each resume it seeds the favorite manager with the device position and the map camera center.
 * It then labels both buttons and shows the hint only when neither favorite is defined. Clicking a
 * favorite closes the overlay and either opens the edit fragment for an unset favorite or asks the
 * route manager for a route, then posts a search-view update. In demo mode it shows an explanatory
 * dialog instead. MainMapOverlayFragment_ assigns the views and managers before onResume runs.
 */
package de.tellero.carnet.app.main.cnoverlay;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.amap.api.maps.model.LatLng;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.geofence.model.MapProperties;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.cnfavorite.EditFavoriteFragment;
import de.tellero.carnet.app.cnfavorite.FavoriteManager;
import de.tellero.carnet.app.cnfavorite.model.Favorite;
import de.tellero.carnet.app.demo.Demonstrator_;
import de.tellero.carnet.app.main.CnLocationManager;
import de.tellero.carnet.app.main.CnMainActivity;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnoverlay.ui.OverlayButton;
import de.tellero.carnet.app.main.cnoverlay.ui.OverlayNextAppointmentView;
import de.tellero.carnet.app.main.cnroute.RouteManager;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.sync.DataSyncManager_;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("ConstantConditions")
public class MainMapOverlayFragment extends BaseFragment {

    public static final String TAG = MainMapOverlayFragment.class.getSimpleName();

    OverlayButton btnFavoriteHome;

    OverlayButton btnFavoriteWork;

    TextView tvSetFaveHint;

    OverlayNextAppointmentView nextAppointmentView;

    CnLocationManager locationManager;

    FavoriteManager favoriteManager;

    RouteManager routeManager;

    // -----------------------------------------------------------------------------------
    // # UI Events
    // -----------------------------------------------------------------------------------

    void btnOverlayClose() {

        // Closes the overlay by popping the top entry of the activity's fragment back stack.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onResume() {

        super.onResume();

        // This runs on every resume, so the labels and hint show favorites edited while the
        // overlay was hidden.
        this.initFavoriteButtons();

        nextAppointmentView.onResume();
    }

    @Override
    public void onPause() {
        // The appointment view pauses before super.onPause, the mirror of onResume, where it
        // resumes after super.onResume.
        nextAppointmentView.onPause();

        super.onPause();
    }

    private void initFavoriteButtons() {

        initFavoriteManagerWithDefaultLocation();
        // The hint appears only when both HOME and WORK are undefined; one defined favorite is
        // enough to hide it.
        if (
                favoriteManager.getFavorite(Favorite.Type.HOME).isUndefined() &&
                favoriteManager.getFavorite(Favorite.Type.WORK).isUndefined() ) {

            tvSetFaveHint.setVisibility( View.VISIBLE );
        } else {

            tvSetFaveHint.setVisibility( View.GONE );
        }

        btnFavoriteHome.setLabel(favoriteManager.getTitleOrNotSetTitle(Favorite.Type.HOME));
        btnFavoriteWork.setLabel(favoriteManager.getTitleOrNotSetTitle(Favorite.Type.WORK));
    }

    void onFavoriteHomeButtonClick() {

        if ( Demonstrator_.getInstance_(getContext()).isInDemoMode() ) {
            btnOverlayClose();

            // The demo message depends on the current vehicle's VIN: any VIN other than the
            // literal below selects the _vzt text.
            String vin = DataSyncManager_.getInstance_(getContext()).getCurrentVehicle().getMetadata().getVin();
            boolean isVzt = !"fuel_touareg".equals(vin);

            new ConfirmDialog.Builder(getContext())
                    .setTitle(R.string.MSG_Short_DemoMode)
                    .setMessage(isVzt ? R.string.MSG_Long_DemoMode_vzt : R.string.MSG_Long_DemoMode)
                    .show();
            // Returning here skips routing and the search-view update, so demo mode leaves the
            // search input unchanged.
            return;
        }

        onFavoriteSelectedWith(Favorite.Type.HOME);

        // This is posted even when the helper only opened the edit fragment, because that return
        // ends the helper, not this method.
        EventBus.getDefault().post(new Main.UpdateSearchViewInputEvent());
    }

    void onFavoriteWorkButtonClick() {

        if ( Demonstrator_.getInstance_(getContext()).isInDemoMode() ) {
            btnOverlayClose();

            String vin = DataSyncManager_.getInstance_(getContext()).getCurrentVehicle().getMetadata().getVin();
            boolean isVzt = !"fuel_touareg".equals(vin);

            new ConfirmDialog.Builder(getContext())
                    .setTitle(R.string.MSG_Short_DemoMode)
                    .setMessage(isVzt ? R.string.MSG_Long_DemoMode_vzt : R.string.MSG_Long_DemoMode)
                    .show();
            return;
        }

        onFavoriteSelectedWith(Favorite.Type.WORK);

        EventBus.getDefault().post(new Main.UpdateSearchViewInputEvent());
    }


    // -----------------------------------------------------------------------------------
    // Helper
    // -----------------------------------------------------------------------------------

    private void onFavoriteSelectedWith(Favorite.Type type) {
        // The overlay closes first in both branches, so the edit fragment or the route appears
        // without it.
        btnOverlayClose();
        Favorite favorite = favoriteManager.getFavorite(type);
        // A missing or undefined favorite leads to the edit screen instead of a route.
        if ( favorite == null || favorite.isUndefined()) {
            Fragment fragment = favoriteManager.createEditFavoriteFragmentToSetNewFavorite(type);
            EventBus.getDefault().post(new Main.ShowFragmentEvent(fragment, EditFavoriteFragment.TAG) );
            return;
        }
        // create GooglePlaceGeoModel Instance
        GooglePlaceGeoModel destination = GooglePlaceGeoModel.favoriteToGooglePlaceGeoModel(favorite);
        routeManager.createNewRouteTo(destination, Main.InteractionMode.ROUTE_TO_FAVORITE);
    }

    private void initFavoriteManagerWithDefaultLocation() {

        // The hosting context must be a CnMainActivity; any other host throws ClassCastException
        // here.
        MapProperties mapProps = ((CnMainActivity) getContext()).getCurrentMapProperties();

        // The camera center is copied into a new LatLng from its latitude and longitude.
        favoriteManager.initWithDefaultLocation(
                locationManager.getCurrentDevicePosition(),
                new LatLng(mapProps.getCameraCenter().latitude, mapProps.getCameraCenter().longitude)
        );
    }
}
