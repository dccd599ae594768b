/*
 * Demo variant of VehicleGarageView. init switches to demo mode, binds the demonstrator's demo
 * user and hides the user thumbnail, so demonstrator and ivUserThumbnail must be set first. A
 * vehicle tap through connectToCar and a sticky loginDemoEvent run the same steps: enter demo
 * mode, take the demo user's vehicle at the given position, load its complete metadata, log the
 * demo user in with that VIN, show the splash screen, then switch to the vehicle with the LOGIN
 * trigger. Failures are caught and logged in both paths.
 */
package de.tellero.carnet.app.account.login.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.account.login.event.LoginProcess;
import de.tellero.carnet.app.demo.Demonstrator;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.state.UserVehicles;
import de.tellero.carnet.app.state.model.User;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.utils.L;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VehicleGarageDemoView extends VehicleGarageView {


    /**
     * Compared with ModApp's field of the same name to decide whether a tap should connect.
     */
    private static String MODE_OPEN_TYPE = "mode_open_type";
    Demonstrator demonstrator;

    ImageView ivUserThumbnail;

    public VehicleGarageDemoView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void init() {
        isDemoMode = true;
        super.bind(demonstrator.getDemoUser());
        ivUserThumbnail.setVisibility(INVISIBLE);
    }

    @Override
    public void listOfUserVehiclesItemClicked(int position) {

        // A tap connects only if the app's open type is empty, differs from "mode_open_type", or
        // the open position is -1. For example, with type "mode_open_type" and position 3 the tap
        // does nothing.
        if (TextUtils.isEmpty(ModApp.getInstance().MODE_OPEN_TYPE) ||
                !MODE_OPEN_TYPE.equals(ModApp.getInstance().MODE_OPEN_TYPE) ||
                ModApp.getInstance().MODE_OPEN_POSITION == -1)

        {
            // Posted sticky before connecting so subscribers that register later still receive it;
            // connectToCar removes it again if connecting throws.
            EventBus.getDefault().postSticky(new LoginProcess.LoginSuccessEvent());
            EventBus.getDefault().post(new Main.SpecialContentEvent(Main.SpecialContent.CURRENT_DEVICE_POSITION));
            connectToCar(position);
        }
    }

    public void connectToCar(int mPosition) {
        try {
            int position = mPosition;
            L.v("connect to car #" + position);
            // get all needed data

            demonstrator.enterDemoMode();

            User demoUser = demonstrator.getDemoUser();

            // prepare model and vin for carnet login
            UserVehicles userVehicles = demoUser.getUserVehicles();
            // A position outside the vehicle list throws here and is handled by the catch below.
            VehicleMetadata demoVehicleMetaData = userVehicles.getVehicles().get(position);

            L.v("- initially: " + demoVehicleMetaData.getCarportData().getModelCode() + "/" + demoVehicleMetaData.getVin());

            // The later steps use this loaded metadata, not the list entry.
            VehicleMetadata realDemoVehicleMetaData = demonstrator.loadCompleteVehicleMetaData(demoVehicleMetaData);

            L.v("- after loading: " + realDemoVehicleMetaData.getCarportData().getModelCode() + "/" + realDemoVehicleMetaData.getVin());

            // Login with the VIN comes first, then the splash screen, then the vehicle switch.
            accountManager.loginDemoUser(demoUser, realDemoVehicleMetaData.getVin());

            showSplashScreen(realDemoVehicleMetaData);

            accountManager.switchVehicle(realDemoVehicleMetaData, LoginProcess.VehicleSwitchedEvent.Trigger.LOGIN);
        } catch (Exception e) {
            L.e(e);
            // Removing the sticky success event keeps later subscribers from receiving a login
            // that failed.
            EventBus.getDefault().removeStickyEvent(LoginProcess.LoginSuccessEvent.class);
        }
    }

    /**
     * Sticky, so an event posted before this view registered is still delivered, on the main
     * thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginProcess.loginDemoEvent event) {
        // Removed before handling, so the event is processed once and not delivered again to later
        // registrations.
        EventBus.getDefault().removeStickyEvent(event);
        int position = event.getPosition();
        try {
            L.v("connect to car #" + position);
            // get all needed data

            demonstrator.enterDemoMode();

            User demoUser = demonstrator.getDemoUser();

            // prepare model and vin for carnet login
            UserVehicles userVehicles = demoUser.getUserVehicles();
            VehicleMetadata demoVehicleMetaData = userVehicles.getVehicles().get(position);

            L.v("- initially: " + demoVehicleMetaData.getCarportData().getModelCode() + "/" + demoVehicleMetaData.getVin());

            VehicleMetadata realDemoVehicleMetaData = demonstrator.loadCompleteVehicleMetaData(demoVehicleMetaData);

            L.v("- after loading: " + realDemoVehicleMetaData.getCarportData().getModelCode() + "/" + realDemoVehicleMetaData.getVin());

            accountManager.loginDemoUser(demoUser, realDemoVehicleMetaData.getVin());

            showSplashScreen(realDemoVehicleMetaData);

            accountManager.switchVehicle(realDemoVehicleMetaData, LoginProcess.VehicleSwitchedEvent.Trigger.LOGIN);
        } catch (Exception e) {
            // This path only logs: it posts no LoginSuccessEvent and removes none.
            L.e(e);
        }
    }
}
