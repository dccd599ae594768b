/*
 * A LinearLayout screen that shows the signed-in user's email and a list of their vehicles, and
 * starts a vehicle switch when one is tapped. A subclass must assign the view and collaborator
 * fields before bind or a tap runs. bind chooses which VIN to pass to the adapter, either the one
 * saved in private preferences or the connected vehicle's VIN. A tap on a non-guest vehicle saves
 * its VIN, swaps the list for the splash screen and posts toolbar and back-button events on the
 * default EventBus. It then asks AccountManager to switch, and the next bind reads the saved VIN.
 */
package de.tellero.carnet.app.account.login.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.account.login.event.BackButtonDisableEvent;
import de.tellero.carnet.app.account.login.event.LoginProcess;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.demo.Demonstrator;
import de.tellero.carnet.app.demo.Demonstrator_;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.state.model.User;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.Lz;
import de.tellero.carnet.app.vehiclegarage.VehicleGarageAdapter;

import org.greenrobot.eventbus.EventBus;

public class VehicleGarageView extends LinearLayout {


    /**
     * Package-private so the subclass can assign them after inflation; they are null until then.
     */
    LinearLayout vehicleSelectionLayout;
    LinearLayout llConnectedCarContainer;

    ImageView ivConnectedCar;

    TextView tvUserName;
    TextView tvConnectedCarName;

    LoginSplashScreen loginSplashScreen;

    ListView listOfUserVehicles;

    VehicleGarageAdapter adapter;

    DataSyncManager dataSyncManager;


    Demonstrator demonstrator;

    AccountManager accountManager;

    /**
     * Passed to adapter.initWith on every bind; its default is false.
     */
    boolean isDemoMode;

    /**
     * Private preferences file "lastVehicle"; under the same key it holds the VIN of the last
     * vehicle tapped in the list.
     */
    SharedPreferences sp;

    public VehicleGarageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sp = context.getSharedPreferences("lastVehicle", Context.MODE_PRIVATE);
    }

    public void bind(final User user) {
        // user must not be null.
        tvUserName.setText(user.getEmail());
        final Vehicle vehicle = dataSyncManager.getCurrentVehicle();
        String currentConnectedVehicleVin = null;
        // Hidden on every bind.
        llConnectedCarContainer.setVisibility(GONE);
        // Stays null unless the current vehicle has metadata and is connected.
        if (vehicle != null && vehicle.getMetadata() != null && vehicle.getMetadata().isConnected()) {
            currentConnectedVehicleVin = vehicle.getMetadata().getVin();
        }
        listOfUserVehicles.setAdapter(adapter);
        String lastVehicleVin = sp.getString("lastVehicle", "");
        // equals(null) is false, so with no connected vehicle a saved VIN wins. Examples: saved
        // "A", connected "A" gives "A"; saved "", connected "B" gives "B"; saved "A", connected
        // "B" gives "A"; saved "", nothing connected gives null.
        if (lastVehicleVin.equals(currentConnectedVehicleVin) || TextUtils.isEmpty(lastVehicleVin)) {
            adapter.initWith(user, currentConnectedVehicleVin
                    , isDemoMode);
        } else {
            adapter.initWith(user, lastVehicleVin
                    , isDemoMode);
        }

    }

    private void showCurrentConnectedCarView(final Vehicle vehicle) {
        final VehicleMetadata metadata = vehicle.getMetadata();
        llConnectedCarContainer.setVisibility(VISIBLE);
        ivConnectedCar.setImageResource(metadata.getLargeCarImage(getContext()));
        tvConnectedCarName.setText(metadata.getAlias(getContext()));
    }

    public void listOfUserVehiclesItemClicked(int position) {
        final VehicleMetadata vehicleMetadata = adapter.getItem(position);

        // Guest entries are ignored: nothing is saved and no switch starts.
        if (vehicleMetadata.isGuestUser()) {
            return;
        }
        final SharedPreferences.Editor editor = sp.edit();
        editor.putString("lastVehicle", vehicleMetadata.getVin());
        // commit writes synchronously, so the next bind already sees this VIN; the boolean it
        // returns is not checked.
        editor.commit();
        // The splash screen is shown before the switch request is sent.
        showSplashScreen(vehicleMetadata);
        switchVehicle(vehicleMetadata);
    }

    protected void showSplashScreen(VehicleMetadata vehicleMetadata) {
        vehicleSelectionLayout.setVisibility(GONE);
        loginSplashScreen.setVisibility(VISIBLE);
        loginSplashScreen.setDataLoadingState(vehicleMetadata);
        EventBus.getDefault().post(new Main.deleteAddCarEvent());
        ToolbarEvent.ConfigureToolbarElementsEvent toolbarEvent;
        // Reads demo state from the Demonstrator singleton through the application context, not
        // from the isDemoMode field.
        if (Demonstrator_.getInstance_(Lz.getApp()).isInDemoMode()) {
            toolbarEvent = new ToolbarEvent
                    .ConfigureToolbarElementsEvent().showTitle(getContext().getString(R.string.Login_Tab_2)).showProgress();
        } else {
            toolbarEvent = new ToolbarEvent
                    .ConfigureToolbarElementsEvent().showTitle(getContext().getString(R.string.Login_BTN_Topbar_Logout)).showProgress();
        }
        EventBus.getDefault().post(toolbarEvent);
        // Posted with true while the splash screen is showing.
        EventBus.getDefault().post(new BackButtonDisableEvent(true));
    }


    protected void switchVehicle(VehicleMetadata vehicleMetadata) {
        // GARAGE records that this switch was started from the garage list.
        accountManager.switchVehicle(vehicleMetadata, LoginProcess.VehicleSwitchedEvent.Trigger.GARAGE);
        // After the switch request, the toolbar gets a back arrow, the logout title and a progress
        // indicator.
        ToolbarEvent.ConfigureToolbarElementsEvent toolbarEvent = new ToolbarEvent
                .ConfigureToolbarElementsEvent().showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW).showTitle(getContext().getString(R.string.Login_BTN_Topbar_Logout)).showProgress();
        EventBus.getDefault().post(toolbarEvent);
    }


}
