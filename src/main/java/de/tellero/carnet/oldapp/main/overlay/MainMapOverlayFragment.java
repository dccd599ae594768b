/*
 * An overlay on the main map that offers home and work favorite shortcuts, a hint and a
 * next-appointment view. On every resume it seeds the favorite manager with the device position
 * and the map camera centre, then relabels the buttons and shows the hint only when neither
 * favorite is defined. Tapping a favorite pops the overlay through EventBus. It then either routes
 * to that favorite or posts an event that shows the edit screen for setting it. The view and
 * manager fields are filled by MainMapOverlayFragment_.
 */
package de.tellero.carnet.oldapp.main.overlay;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.tellero.carnet.oldapp.alerts.geofence.model.MapProperties;
import de.tellero.carnet.oldapp.alerts.geofence.tools.Tools;
import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.favorite.EditFavoriteFragment;
import de.tellero.carnet.oldapp.favorite.FavoriteManager;
import de.tellero.carnet.oldapp.favorite.model.Favorite;
import de.tellero.carnet.oldapp.main.LocationManager;
import de.tellero.carnet.oldapp.main.MainActivity;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.overlay.ui.OverlayButton;
import de.tellero.carnet.oldapp.main.overlay.ui.OverlayNextAppointmentView;
import de.tellero.carnet.oldapp.main.route.RouteManager;
import de.tellero.carnet.oldapp.main.search.model.WrapperGeoModel;

import org.greenrobot.eventbus.EventBus;

public class MainMapOverlayFragment extends BaseFragment {

    public final static String TAG = MainMapOverlayFragment.class.getSimpleName();

    /**
     * These view references are assigned after the view is created and cleared in onDestroyView.
     */
    OverlayButton btnFavoriteHome, btnFavoriteWork;
    TextView tvSetFaveHint;
    OverlayNextAppointmentView nextAppointmentView;

    FavoriteManager favoriteManager;

    RouteManager routeManager;

    LocationManager locationManager;

    @Override
    public void onResume() {
        super.onResume();

        // Runs on each resume, so the labels and the hint are recomputed every time the fragment
        // resumes.
        initFavoriteButtons();
        nextAppointmentView.onResume();
    }

    @Override
    public void onPause() {
        // The appointment view is paused before the fragment's own pause.
        nextAppointmentView.onPause();
        super.onPause();
    }


    void btnOverlayClose() {
        closeOverlay();
    }

    private void initFavoriteButtons() {
        // The manager is seeded with the current positions before any favorite is queried below.
        initFavoriteManagerWithDefaultLocation();

        // The hint is shown only when both favorites are undefined; one defined favorite is enough
        // to hide it.
        if (favoriteManager.getFavorite(Favorite.Type.HOME).isUndefined() && (favoriteManager.getFavorite(Favorite.Type.WORK).isUndefined())) {
            tvSetFaveHint.setVisibility(View.VISIBLE);
        } else {
            tvSetFaveHint.setVisibility(View.GONE);
        }

        btnFavoriteHome.setLabel(favoriteManager.getTitleOrNotSetTitle(Favorite.Type.HOME));

        btnFavoriteWork.setLabel(favoriteManager.getTitleOrNotSetTitle(Favorite.Type.WORK));
    }

    void onFavoriteHomeButtonClick() {
        onFavoriteSelectedWith(Favorite.Type.HOME);
    }

    void onFavoriteWorkButtonClick() {
        onFavoriteSelectedWith(Favorite.Type.WORK);
    }

    private void onFavoriteSelectedWith(Favorite.Type type) {
        Favorite favorite = favoriteManager.getFavorite(type);
        // The favorite is read before the overlay is popped, and the overlay is popped on both
        // branches.
        closeOverlay();

        if (!favorite.isUndefined()) {
            WrapperGeoModel contextModel = favoriteManager.createRouteManagerCall(favorite);
            routeManager.createNewRouteTo(contextModel, Main.InteractionMode.ROUTE_TO_FAVORITE);
        } else {
            // An undefined favorite opens the edit screen preset to the tapped type instead of a
            // route.
            Fragment fragment = favoriteManager.createEditFavoriteFragmentToSetNewFavorite(type);
            EventBus.getDefault().post(new Main.ShowFragmentEvent(fragment, EditFavoriteFragment.TAG));
        }
    }

    private void initFavoriteManagerWithDefaultLocation() {
        // The cast requires the host context to be MainActivity; any other host throws a
        // ClassCastException.
        MapProperties currentMapProperties = ((MainActivity) getContext()).getCurrentMapProperties();
        // The camera centre is converted by Tools.GetGoogleLatLng and passed together with the
        // device position.
        favoriteManager.initWithDefaultLocation(locationManager.getCurrentDevicePosition(), Tools.GetGoogleLatLng(currentMapProperties.getCameraCenter()));
    }

    private void closeOverlay() {
        // Posted on the default bus, so the pop is performed by whichever subscriber handles
        // PopFragmentEvent.
        EventBus.getDefault().post(new Main.PopFragmentEvent());
    }
}
