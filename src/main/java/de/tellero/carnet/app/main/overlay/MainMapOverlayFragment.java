/*
 * Map overlay fragment offering Home and Work favourite shortcuts, a close action and an
 * upcoming-appointment view. On each resume it refreshes both button labels and shows a hint when
 * neither favourite is set. Tapping a favourite closes the overlay through an EventBus pop event,
 * then either routes to it through RouteManager or posts an event that opens the favourite editor
 * for that type. Views, click handlers and managers are assigned by its subclass before these
 * methods run.
 */
package de.tellero.carnet.app.main.overlay;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.favorite.EditFavoriteFragment;
import de.tellero.carnet.app.favorite.FavoriteManager;
import de.tellero.carnet.app.favorite.model.Favorite;
import de.tellero.carnet.app.main.LocationManager;
import de.tellero.carnet.app.main.events.Main;
import de.tellero.carnet.app.main.overlay.ui.OverlayButton;
import de.tellero.carnet.app.main.overlay.ui.OverlayNextAppointmentView;
import de.tellero.carnet.app.main.route.RouteManager;
import de.tellero.carnet.app.main.search.model.WrapperGeoModel;

import org.greenrobot.eventbus.EventBus;

public class MainMapOverlayFragment extends BaseFragment {
    public static final String TAG = MainMapOverlayFragment.class.getSimpleName();

    /**
     * These fields are filled by the subclass once the view exists and are cleared again when the
     * view is destroyed.
     */
    OverlayButton btnFavoriteHome;
    OverlayButton btnFavoriteWork;
    TextView tvSetFaveHint;

    OverlayNextAppointmentView nextAppointmentView;

    FavoriteManager favoriteManager;
    RouteManager routeManager;
    LocationManager locationManager;

    @Override
    public void onResume() {
        super.onResume();

        // Refreshing on every resume makes the labels reflect a favourite saved in the editor
        // after the user returns.
        initFavoriteButtons();
        nextAppointmentView.onResume();
    }

    @Override
    public void onPause() {
        // The appointment view is paused before the fragment itself, mirroring onResume where it
        // resumes after super.
        nextAppointmentView.onPause();
        super.onPause();
    }

    void btnOverlayClose() {
        closeOverlay();
    }

    private void initFavoriteButtons() {
        initFavoriteManagerWithDefaultLocation();

        // The hint shows only when both HOME and WORK are undefined; one defined favourite hides
        // it.
        if (favoriteManager.getFavorite(Favorite.Type.HOME).isUndefined()
                && favoriteManager.getFavorite(Favorite.Type.WORK).isUndefined()) {
            tvSetFaveHint.setVisibility(View.VISIBLE);
        } else {
            tvSetFaveHint.setVisibility(View.GONE);
        }

        btnFavoriteHome.setLabel(favoriteManager.getTitleOrNotSetTitle(Favorite.Type.HOME));
        btnFavoriteWork.setLabel(favoriteManager.getTitleOrNotSetTitle(Favorite.Type.WORK));
    }

    private void initFavoriteManagerWithDefaultLocation() {

    }


    void onFavoriteHomeButtonClick() {
        onFavoriteSelectedWith(Favorite.Type.HOME);
    }

    void onFavoriteWorkButtonClick() {
        onFavoriteSelectedWith(Favorite.Type.WORK);
    }

    private void onFavoriteSelectedWith(Favorite.Type type) {
        // The favourite is read before the overlay is popped, so the choice does not depend on the
        // fragment still being attached.
        Favorite favorite = favoriteManager.getFavorite(type);
        closeOverlay();

        // A defined favourite starts a route in ROUTE_TO_FAVORITE mode; an undefined one opens the
        // editor preset to this type, tagged so it can be found later.
        if (!favorite.isUndefined()) {
            WrapperGeoModel contextModel = favoriteManager.createRouteManagerCall(favorite);
            routeManager.createNewRouteTo(contextModel, Main.InteractionMode.ROUTE_TO_FAVORITE);
        } else {
            Fragment fragment = favoriteManager.createEditFavoriteFragmentToSetNewFavorite(type);
            EventBus.getDefault().post(new Main.ShowFragmentEvent(fragment, EditFavoriteFragment.TAG));
        }
    }

    private void closeOverlay() {
        EventBus.getDefault().post(new Main.PopFragmentEvent());
    }

}
