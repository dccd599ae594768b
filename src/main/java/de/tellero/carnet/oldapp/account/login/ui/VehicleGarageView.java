/*
 * Screen listing a user's vehicles, with optional details of the connected car and a splash screen
 * shown during a vehicle switch. The bind methods show the user name and fill the adapter. When
 * demo mode is on, the connected VIN is passed only if the current vehicle's metadata says it is
 * connected; otherwise the VIN from AppUserManager is always passed. Tapping a non-guest vehicle
 * shows the splash screen, stores the VIN in AppUserManager, asks AccountManager to switch, and
 * posts toolbar events through EventBus. The view fields and managers must be assigned by a
 * subclass before any method runs.
 */
package de.tellero.carnet.oldapp.account.login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.account.login.event.AccountLoginProcess;
import de.tellero.carnet.oldapp.account.login.event.BackButtonDisableEvent;
import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.demo.DemoUser;
import de.tellero.carnet.oldapp.demo.Demonstrator;
import de.tellero.carnet.oldapp.state.model.User;
import de.tellero.carnet.oldapp.state.vehicle.Vehicle;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.OldVehicleMapping;
import de.tellero.carnet.oldapp.vehiclegarage.VehicleGarageAdapter;

import org.greenrobot.eventbus.EventBus;

public class VehicleGarageView extends LinearLayout {

	LinearLayout vehicleSelectionLayout;
	LinearLayout llConnectedCarContainer;
	ImageView ivConnectedCar;
	TextView tvUserName;
	TextView tvConnectedCarName;

	AccountManager accountManager;

	/**
	 * Covers vehicleSelectionLayout while a switch is in progress.
	 */
	LoginSplashScreen loginSplashScreen;
	
   ListView listOfUserVehicles;
	    
    VehicleGarageAdapter adapter;

    DataSyncManager dataSyncManager;
    
    Demonstrator demonstrator;
	
	public VehicleGarageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void bind(User user){
	    // ModApp's demo flag chooses the branch. A vehicle that is missing, has no metadata or is
	    // not connected leaves the VIN null.
	    if (ModApp.getInstance().getDemo()){
	        tvUserName.setText(user.getEmail());
	        Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();
	        String currentConnectedVehicleVin = null;
	        llConnectedCarContainer.setVisibility(View.GONE);
	        if ((currentVehicle != null) && (currentVehicle.getMetadata() != null) &&
	                (currentVehicle.getMetadata().isConnected())) {
	        	
	            currentConnectedVehicleVin = AppUserManager.getInstance().getCurrCarVin();
	        }
	        // The adapter is attached before initWith fills it.
	        listOfUserVehicles.setAdapter(adapter);
	        adapter.initWith(user, currentConnectedVehicleVin);
	    }else {
	        tvUserName.setText(ModApp.getAppUserName());
	        String currentConnectedVehicleVin = AppUserManager.getInstance().getCurrCarVin();
	        listOfUserVehicles.setAdapter(adapter);
	        adapter.initWith(user, currentConnectedVehicleVin);
	    }
    }
	
	private void showCurrentConnectedCarView(Vehicle currentVehicle) {
        // The demo branch needs currentVehicle and its metadata to be non-null. The other branch
        // hides the container but still sets the image and name from AppUserManager.
        if (ModApp.getInstance().getDemo()){
            VehicleMetadata metadata = currentVehicle.getMetadata();
            llConnectedCarContainer.setVisibility(View.VISIBLE);
            ivConnectedCar.setImageResource(metadata.getLargeCarImage(getContext()));
            tvConnectedCarName.setText(metadata.getAlias(getContext()));
        }else {
            VehicleMetadata metadata = currentVehicle.getMetadata();
            llConnectedCarContainer.setVisibility(View.GONE);
            String model = AppUserManager.getInstance().getCurrCarModel();
            String carType = AppUserManager.getInstance().getDeviceType();
            int carImage = OldVehicleMapping.getLightOffVehicleImageResId(model, carType);
            ivConnectedCar.setImageResource(carImage);
            tvConnectedCarName.setText(AppUserManager.getInstance().getCurrentCarName());
        }
    }
	   
    public void listOfUserVehiclesItemClicked(int position) {
        // Tapping a guest-user vehicle does nothing.
        VehicleMetadata item = adapter.getItem(position);
        if (item.isGuestUser()) {
            return;
        }
        // The splash screen and toolbar progress are shown before the switch is requested.
        showSplashScreen(item);
        switchVehicle(item);
    }

    protected void showSplashScreen(VehicleMetadata item) {
        // Swaps the selection list for the splash screen, shows a title and progress in the
        // toolbar, and posts BackButtonDisableEvent(true) to disable back.
        loginSplashScreen.setDataLoadingState(item);
        vehicleSelectionLayout.setVisibility(View.GONE);
        loginSplashScreen.setVisibility(View.VISIBLE);
        ToolbarEvent.ConfigureToolbarElementsEvent configureToolbarElementsEvent = new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showTitle(getContext().getString(R.string.Login_BTN_Topbar_Logout))
                .showProgress();
        EventBus.getDefault().post(configureToolbarElementsEvent);
        EventBus.getDefault().post(new BackButtonDisableEvent(true));
    }

    protected void switchVehicle(VehicleMetadata selectedItem) {
        // The VIN is stored before AccountManager starts the switch with the GARAGE trigger. The
        // toolbar is then reconfigured to show a back arrow in addition to the title and progress.
        AppUserManager.getInstance().setCurrCarVin(selectedItem.getVin());
        accountManager.switchVehicle(selectedItem, AccountLoginProcess.VehicleSwitchedEvent.Trigger.GARAGE);
        ToolbarEvent.ConfigureToolbarElementsEvent configureToolbarElementsEvent = new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                .showTitle(getContext().getString(R.string.Login_BTN_Topbar_Logout))
                .showProgress();
        EventBus.getDefault().post(configureToolbarElementsEvent);
    }

    /**
     * Same flow as bind(User), but the caller chooses the branch through demo instead of ModApp's
     * flag. Only the demo branch passes the flag on to the three-argument initWith.
     */
    public void bind(DemoUser user,boolean demo) {
        if (demo){
            tvUserName.setText(user.getEmail());
            Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();
            String currentConnectedVehicleVin = null;
            llConnectedCarContainer.setVisibility(View.GONE);
            if ((currentVehicle != null) && (currentVehicle.getMetadata() != null) &&
                    (currentVehicle.getMetadata().isConnected())) {
                currentConnectedVehicleVin = AppUserManager.getInstance().getCurrCarVin();
            }
            listOfUserVehicles.setAdapter(adapter);
            adapter.initWith(user, currentConnectedVehicleVin,demo);
        }else {
            tvUserName.setText(ModApp.getAppUserName());
            String currentConnectedVehicleVin = AppUserManager.getInstance().getCurrCarVin();
            listOfUserVehicles.setAdapter(adapter);
            adapter.initWith(user, currentConnectedVehicleVin);
        }

    }
	
}
