/*
 * A map overlay with home and work favorite buttons, a hint and the next-appointment view. Every
 * resume seeds the favorite manager with the device position and the map camera center, then
 * refreshes the button labels and the hint. A favorite tap in demo mode closes the overlay and
 * shows an info dialog. Otherwise the overlay closes and either a route starts to a defined
 * favorite or an edit fragment for an undefined one is shown via EventBus. The view and manager
 * fields are filled in by MainMapOverlayFragment_ before these callbacks run.
 */
package de.tellero.carnet.oldapp.main.cnoverlay;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.amap.api.maps.model.LatLng;
import com.qualatra.vw.R;

import de.tellero.carnet.app.demo.Demonstrator_;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.sync.DataSyncManager_;
import de.tellero.carnet.oldapp.alerts.geofence.model.MapProperties;
import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.cnfavorite.EditFavoriteFragment;
import de.tellero.carnet.oldapp.cnfavorite.FavoriteManager;
import de.tellero.carnet.oldapp.cnfavorite.model.Favorite;
import de.tellero.carnet.oldapp.main.CnLocationManager;
import de.tellero.carnet.oldapp.main.OldCnMainActivity;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnoverlay.ui.OverlayButton;
import de.tellero.carnet.oldapp.main.cnoverlay.ui.OverlayNextAppointmentView;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager;
import de.tellero.carnet.oldapp.main.cnsearch.model.WrapperGeoModel;

import org.greenrobot.eventbus.EventBus;

/**
 * Overlay with the home and work favorite buttons and the next appointment.
 */
public class MainMapOverlayFragment extends BaseFragment {

    public static final String TAG = MainMapOverlayFragment.class.getSimpleName();
    FavoriteManager favoriteManager;
    CnRouteManager routeManager;
    OverlayButton btnFavoriteHome, btnFavoriteWork;
    TextView tvSetFaveHint;
    OverlayNextAppointmentView nextAppointmentView;
    CnLocationManager locationManager;

    /**
     * Wired to both the close button and the overlay's outer click container, so tapping either
     * one pops the overlay.
     */
    void btnOverlayClose() {
        closeOverlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("====", "=onResumeOLD===");
        // Runs on every resume, so the labels and the hint always reflect the favorites as they
        // are at that moment.
        initFavoriteButtons();
        nextAppointmentView.onResume();
    }

    @Override
    public void onPause() {
        nextAppointmentView.onPause();
        super.onPause();
    }

    private void initFavoriteButtons() {
        initFavoriteManagerWithDefaultLocation();

        // The hint appears only when neither favorite is defined; defining either one hides it.
        if (favoriteManager.getFavorite(Favorite.Type.HOME).isUndefined() && favoriteManager.getFavorite(Favorite.Type.WORK).isUndefined()) {
            tvSetFaveHint.setVisibility(View.VISIBLE);
        } else {
            tvSetFaveHint.setVisibility(View.GONE);
        }

        btnFavoriteHome.setLabel(favoriteManager.getTitleOrNotSetTitle(Favorite.Type.HOME));
        btnFavoriteWork.setLabel(favoriteManager.getTitleOrNotSetTitle(Favorite.Type.WORK));
    }

    void onFavoriteHomeButtonClick() {
		// In demo mode the overlay is closed before the dialog opens, and no route or edit screen
		// follows. The VIN "fuel_touareg" selects MSG_Long_DemoMode. Any other VIN, including
		// null, selects the vzt message.
		if (Demonstrator_.getInstance_(getContext()).isInDemoMode()) {
			btnOverlayClose();
            String vin = DataSyncManager_.getInstance_(getContext()).getCurrentVehicle().getMetadata().getVin();
			boolean isVzt = !"fuel_touareg".equals(vin);
			new ConfirmDialog.Builder(getContext())
					.setTitle(R.string.MSG_Short_DemoMode)
					.setMessage(isVzt ? R.string.MSG_Long_DemoMode_vzt : R.string.MSG_Long_DemoMode)
					.show();
			return;
        }
        onFavoriteSelectedWith(Favorite.Type.HOME);
    }

    void onFavoriteWorkButtonClick() {
		if (Demonstrator_.getInstance_(getContext()).isInDemoMode()) {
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
    }

    private void onFavoriteSelectedWith(Favorite.Type favoriteType) {
        Favorite favorite = favoriteManager.getFavorite(favoriteType);
        // Both branches pop the overlay first, so it is gone before a route is calculated or the
        // edit fragment is shown.
        closeOverlay();
        if (!favorite.isUndefined()) {
            WrapperGeoModel contextModel = favoriteManager.createRouteManagerCall(favorite);
            routeManager.createNewRouteTo(contextModel, Main.InteractionMode.ROUTE_TO_FAVORITE);
        } else {
            // An undefined favorite opens an editor for that type instead of a route; MainActivity
            // listeners show the fragment under EditFavoriteFragment.TAG.
            Fragment fragment = favoriteManager.createEditFavoriteFragmentToSetNewFavorite(favoriteType);
            EventBus.getDefault().post(new Main.ShowFragmentEvent(fragment, EditFavoriteFragment.TAG));
        }

    }

    /**
     * Initializes favoriteManager with the current device position and the map camera center as default location.
     */
    private void initFavoriteManagerWithDefaultLocation() {
        // The host context must be an OldCnMainActivity; any other host throws a
        // ClassCastException here.
        MapProperties currentMapProperties = ((OldCnMainActivity) getContext()).getCurrentMapProperties();
        favoriteManager.initWithDefaultLocation(locationManager.getCurrentDevicePosition(), new LatLng(currentMapProperties.getCameraCenter().latitude, currentMapProperties.getCameraCenter().longitude));
    }

    private void closeOverlay() {
	    // Closing is done by posting an event; the overlay disappears only if a subscriber handles
	    // PopFragmentEvent.
	    EventBus.getDefault().post(new Main.PopFragmentEvent());
    }

}
