/*
 * Lists the user's vehicles after login and handles the choice of one. onResume builds
 * VehicleMetadata entries from AppUserManager's account list, drops repeated VINs and hands the
 * list to the adapter. A guest-user vehicle starts the enrollment flow. Any other vehicle shows
 * the progress view, finishes login through LoginManager and records the current car on the
 * activity's AppUserManager. The event bus is registered only between onResume and onPause. While
 * registered, a sticky VehicleSwitchedEvent with the LOGIN trigger pops this fragment and posts a
 * sticky LoginSuccessEvent.
 */
package de.tellero.carnet.oldapp.account.login;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qualatra.vw.R;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.oldapp.account.enrollment.OldEnrollmentMainFragment;
import de.tellero.carnet.oldapp.account.enrollment.OldEnrollmentMainFragment_;
import de.tellero.carnet.oldapp.account.enrollment.VehicleEnrollmentManager;
import de.tellero.carnet.oldapp.account.login.event.AccountLoginProcess;
import de.tellero.carnet.oldapp.account.login.ui.LoginSplashScreen;
import de.tellero.carnet.oldapp.backend.events.LogoutEvent;
import de.tellero.carnet.oldapp.base.BaseActivity;
import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.vehiclegarage.VehicleGarageAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserGarageFragment extends BaseFragment {

    static final String TAG = UserGarageFragment.class.getSimpleName();

    VehicleGarageAdapter vehicleGarageAdapter;

    LoginManager loginManager;

    VehicleEnrollmentManager enrollmentManager;

    LoginSplashScreen progressView;

    ListView vehicleListView;

    TextView userEmail;

    /**
     * The adapter is attached here with whatever it holds; onResume fills it with the vehicle list
     * afterwards.
     */
    void setupViews() {
        vehicleListView.setAdapter(vehicleGarageAdapter);
        userEmail.setText(ModApp.getAppUserName());
    }

    @Override
    public void updateToolbar() {
        EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showTitle(getString(R.string.old_app_label))
                .showLogoutButton());
    }

    @Override
    public boolean handleBackPress() {
        // Cancels the pending login and shows the parent container's login screen; the parent must
        // be an OldLoginContainerFragment for the cast to succeed, and returning true marks the
        // back press as handled.
        loginManager.cancelLoginProcess();
        ((OldLoginContainerFragment) getParentFragment()).showLogin();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because the VehicleSwitchedEvent subscriber is sticky, registering here also delivers
        // the last such event posted before this fragment resumed.
        EventBus.getDefault().register(this);

        final List<NIAccount> accountList = AppUserManager.getInstance().getAccountList();
        // In demo mode with a non-empty list the adapter is left unchanged; a null or empty list
        // in demo mode still falls through and sets an empty list.
        if (null != accountList && !accountList.isEmpty() && ModApp.getInstance().getDemo()) {
            return;
        }

        List<VehicleMetadata> userVehicles = new ArrayList<VehicleMetadata>();
        // A null list skips the loop, so the adapter receives an empty list. The vehicle-details
        // model is used as the model code on both the vehicle model and the carport data.
        for (int i = 0; accountList != null && i < accountList.size(); i++) {
            String carName = accountList.get(i).getVehicleDetails().getModel();
            String carVin = accountList.get(i).getAccountInfo().getVin();

            VehicleMetadata vehicleMetadata = new VehicleMetadata();
            vehicleMetadata.setVin(carVin);
            vehicleMetadata.getVehicleModel().setModelCode(carName);
            vehicleMetadata.getCarportData().setModelCode(carName);
            userVehicles.add(vehicleMetadata);
        }

        // Drop vehicles whose VIN is already listed
        List<VehicleMetadata> realuserVehicles = new ArrayList<VehicleMetadata>();
        // Keeps the first vehicle for each VIN in list order with a nested scan; e.g. VINs A, B, A
        // become A, B.
        for (int i = 0; i < userVehicles.size(); i++) {
            VehicleMetadata tempVehicleMetadata = userVehicles.get(i);

            // The first vehicle is added unconditionally, which matches the scan result since the
            // kept list is still empty then.
            if (0 != i) {
                Boolean is_exist = false;
                for (int j = 0; j < realuserVehicles.size(); j++) {
                    if(tempVehicleMetadata.getVin().equals(realuserVehicles.get(j).getVin()))
                    {
                        is_exist = true;
                        break;
                    }
                }

                if(!is_exist)
                {
                    realuserVehicles.add(tempVehicleMetadata);
                }
            } else {
                realuserVehicles.add(tempVehicleMetadata);
            }
        }

        vehicleGarageAdapter.updateUserVehicles(realuserVehicles);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    void selectVehicle(VehicleMetadata vehicleMetadata) {
        // Guest-user vehicles go to enrollment for their VIN instead of finishing login; the
        // progress view is not shown on this path.
        if(vehicleMetadata.isGuestUser()){
            // Start Enrollment process for this vehicle
            L.d("Start enrollment process for vehicle with vin: %s", vehicleMetadata.getVin());
            enrollmentManager.startEnrollmentProcessForVin(vehicleMetadata.getVin());
            OldEnrollmentMainFragment oldEnrollmentMainFragment = OldEnrollmentMainFragment_.builder()
                                                            .startType(1)
                                                            .build();

            EventBus.getDefault().post(new Main.ShowFragmentEvent(oldEnrollmentMainFragment, OldEnrollmentMainFragment.TAG));
        }
        else{
            // The progress view is shown before finishLoginProcess; the stored car name is the
            // carport model code that onResume copied from the account's model.
            progressView.setDataLoadingState(vehicleMetadata);
            progressView.setVisibility(View.VISIBLE);

            loginManager.finishLoginProcess(vehicleMetadata);
            ((BaseActivity) getActivity()).getAppUserManager().setCurrCarVin(vehicleMetadata.getVin());
            ((BaseActivity) getActivity()).getAppUserManager().setCurrCarName(vehicleMetadata.getCarportData().getModelCode());
        }
    }

    /**
     * Runs on the main thread. Only the LOGIN trigger is handled; removing the sticky event keeps
     * it from being redelivered when the fragment registers again, while other triggers leave it
     * in place.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(AccountLoginProcess.VehicleSwitchedEvent event) {
        L.v("Handle event %s", event.getClass().getSimpleName());
        if(event.getTrigger() == AccountLoginProcess.VehicleSwitchedEvent.Trigger.LOGIN){
            EventBus.getDefault().removeStickyEvent(event);
            EventBus.getDefault().post(new Main.PopFragmentEvent());
            EventBus.getDefault().postSticky(new AccountLoginProcess.LoginSuccessEvent());
        }
    }

    /**
     * Posts a sticky LogoutEvent so subscribers registered later still receive it, and turns off
     * old-app autologin in preferences.
     */
    @Subscribe
    public void onEvent(ToolbarEvent.LogoutButtonClickEvent event) {
        EventBus.getDefault().postSticky(new LogoutEvent(true));
        preferences.edit().autologinoldapp().put(false).apply();
    }

    void addNewVehicle() {
        // Opens the portal in whatever app handles ACTION_VIEW for this URI; startActivity throws
        // ActivityNotFoundException if none is installed.
        Uri uri = Uri.parse("http://vehicle-portal.example/");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it);
    }

    /**
     * Must be set before a logout click, since the logout handler writes through it.
     */
    protected
    AppPreferences_ preferences;
}
