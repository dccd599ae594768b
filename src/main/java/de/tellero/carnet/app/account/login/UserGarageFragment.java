/*
 * Shows the vehicles of the current login run and lets the user pick one. onResume reads
 * loginManager's vehicle list and shows either the list or the empty-state views. It then drops
 * repeated VINs and gives the result to the adapter. selectVehicle sends guest or inactive
 * vehicles into enrollment. For other vehicles it stores the VIN in preferences, shows progress
 * and, after a second, finishes the login. The resulting sticky VehicleSwitchedEvent with the
 * LOGIN trigger closes this screen and posts LoginSuccessEvent. Back cancels the login and returns
 * to the login screen.
 */
package de.tellero.carnet.app.account.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.account.enrollment.EnrollmentMainFragment;
import de.tellero.carnet.app.account.enrollment.EnrollmentMainFragment_;
import de.tellero.carnet.app.account.enrollment.VehicleEnrollmentManager;
import de.tellero.carnet.app.account.login.event.LoginProcess;
import de.tellero.carnet.app.account.login.ui.LoginSplashScreen;
import de.tellero.carnet.app.account.model.StageSelector;
import de.tellero.carnet.app.backend.events.LogoutEvent;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnevents.MapEvents;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.vehiclegarage.VehicleGarageAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserGarageFragment extends BaseFragment{
    public static final String TAG = UserGarageFragment.class.getSimpleName();

    @Bean
    LoginManager loginManager;
    @Bean
    VehicleEnrollmentManager enrollmentManager;
    @Bean
    VehicleGarageAdapter vehicleGarageAdapter;

    @ViewById
    ListView vehicleListView;

    @ViewById
    LinearLayout NoVehiclLinearLayout;

    @ViewById
    TextView NoVehiclTextView;

    @ViewById
    ImageView NoVehiclImageView;

    @ViewById
    TextView userEmail;

    @ViewById
    LinearLayout btnAddNewVehicle;

    @Bean
    StageSelector stageSelector;

    @ViewById(R.id.progressView)
    LoginSplashScreen progressView;
    /**
     * Assigned in onResume; selectVehicle writes through it, so it must not run before the first
     * onResume.
     */
    SharedPreferences sp;

    @AfterViews
    void setupViews(){
        vehicleListView.setAdapter(vehicleGarageAdapter);
    }

    @Override
    public void updateToolbar() {
        EventBus.getDefault().post(new ToolbarEvent
            .ConfigureToolbarElementsEvent()
            .showTitle(getString(R.string.Login_Title_CarSelection))
            .showLogoutButton());
    }

    @Override
    public boolean handleBackPress() {
        // Clears the login state, logging out if a user is logged in, before returning to login;
        // true consumes the back press.
        loginManager.cancelLoginProcess();
        EventBus.getDefault().postSticky(new Main.PopUserGarageToLoginEvent());
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.e("---", "UserGarageFragment");
        // App-private preferences file; selectVehicle writes the last chosen VIN under a key of
        // the same name.
        sp = getContext().getSharedPreferences("lastVehicle", Context.MODE_PRIVATE);

        
        EventBus.getDefault().register(this);

        // Never null thanks to getUserVehicles. Visibility is chosen from the raw size before
        // duplicates are dropped, which gives the same answer because deduplication always keeps
        // the first vehicle.
        List<VehicleMetadata> userVehicles = loginManager.getUserVehicles();
        List<VehicleMetadata> realuserVehicles = new ArrayList<VehicleMetadata>();
        NoVehiclTextView.setMovementMethod(LinkMovementMethod.getInstance());

        if (userVehicles.size() > 0) {
            NoVehiclTextView.setVisibility(View.GONE);
            NoVehiclImageView.setVisibility(View.GONE);
            NoVehiclLinearLayout.setVisibility(View.GONE);
            vehicleListView.setVisibility(View.VISIBLE);
        } else {
            NoVehiclTextView.setVisibility(View.VISIBLE);
            NoVehiclImageView.setVisibility(View.VISIBLE);
            NoVehiclLinearLayout.setVisibility(View.VISIBLE);
            vehicleListView.setVisibility(View.GONE);
        }

        // drop vehicles whose VIN is already listed
        for (int i = 0; i < userVehicles.size(); i++) {
            // The first vehicle is kept unconditionally; each later one is kept only if its VIN
            // equals no VIN already kept, so order is preserved and the first occurrence wins.
            // Example: VINs A, B, A, C give A, B, C. getVin() is called with equals on every later
            // vehicle, so those VINs must not be null.
            VehicleMetadata tempVehicleMetadata = userVehicles.get(i);
            if (i != 0) {
                Boolean is_exist = false;

                for (int j = 0; j < realuserVehicles.size(); j++) {
                    if (tempVehicleMetadata.getVin().equals(realuserVehicles.get(j).getVin())) {
                        is_exist = true;
                        break;
                    }
                }
                if (!is_exist){
                    realuserVehicles.add(tempVehicleMetadata);
                }
            } else {
                realuserVehicles.add(tempVehicleMetadata);
            }
        }

        // todo: find simpler way to compare
        List<String> vins = new ArrayList<>();
        for (VehicleMetadata vehicle : realuserVehicles) {
            vins.add(vehicle.getVin());
        }

        // The VIN is taken only when the current vehicle and its metadata exist and the metadata
        // reports connected; otherwise it stays null.
        Vehicle vehicle = dataSyncManager.getCurrentVehicle();
        String currentConnectedVehicleVin = null;
        if (vehicle != null && vehicle.getMetadata() != null && vehicle.getMetadata().isConnected()){
            currentConnectedVehicleVin = vehicle.getMetadata().getVin();
        }
        if (vins.contains(currentConnectedVehicleVin)) {
            userEmail.setText(loginManager.getCurrentUser().getEmail());
        } else {
            userEmail.setText(loginManager.getCurrentUser().getEmail());
        }
        // The adapter receives the deduplicated list, not the one held by loginManager.
        vehicleGarageAdapter.updateUserVehicles(realuserVehicles);


    }

    @Override
    public void onPause() {
        
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    void selectVehicle(final VehicleMetadata vehicleMetadata) {
        // Guest or inactive vehicles go to enrollment with start type 1, while the edit and add
        // paths use start type 2; the login is not finished on this path.
        if (vehicleMetadata.isGuestUser() || vehicleMetadata.isActiveVehicle() == false) {
            L.d("Start enrollment process for vehicle with vin: %s", vehicleMetadata.getVin());
            enrollmentManager.startEnrollmentProcessForVin(vehicleMetadata.getVin());
            EnrollmentMainFragment enrollmentMainFragment = EnrollmentMainFragment_.builder().startType(1).build();
            EventBus.getDefault().post(new Main.ShowFragmentEvent(enrollmentMainFragment, EnrollmentMainFragment.TAG));
            EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent().showProgress().showTitle(getString(R.string.app_label)));
        } else {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("lastVehicle", vehicleMetadata.getVin());
            // commit writes synchronously before the progress view is shown; its result is not
            // checked.
            editor.commit();
            progressView.setVisibility(View.VISIBLE);
            progressView.setDataLoadingState(vehicleMetadata);

            // A Handler made without a looper argument uses the calling thread's looper and runs
            // the task 1000 ms later. finishLoginProcess is called last, after the map and toolbar
            // events are posted.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new MapEvents.ClearSearchEvent());
                    EventBus.getDefault().post(new Main.SpecialContentEvent(Main.SpecialContent.CURRENT_DEVICE_POSITION));
                    EventBus.getDefault().post(new ToolbarEvent
                            .ConfigureToolbarElementsEvent()
                            .showProgress()
                            .showTitle(getString(R.string.app_label)));
                    loginManager.finishLoginProcess(vehicleMetadata);
                }
            }, 1000);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginProcess.VehicleSwitchedEvent event) {
        L.v("Handle event %s", event.getClass().getSimpleName());
        // Sticky, so an event posted while this fragment was unregistered is delivered on
        // registration. Only LOGIN-triggered events are handled and removed; other triggers are
        // left sticky. LoginSuccessEvent is sticky so later subscribers still see it.
        if(event.getTrigger() == LoginProcess.VehicleSwitchedEvent.Trigger.LOGIN) {
            EventBus.getDefault().removeStickyEvent(event);
            EventBus.getDefault().post(new Main.PopFragmentEvent());
            EventBus.getDefault().postSticky(new LoginProcess.LoginSuccessEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToolbarEvent.EditButtonClickEvent editButtonClickEvent) {
        EnrollmentMainFragment enrollmentMainFragment = EnrollmentMainFragment_.builder().startType(2).build();
        EventBus.getDefault().post(new Main.ShowFragmentEvent(enrollmentMainFragment, EnrollmentMainFragment.TAG));
    }

    /**
     * No thread mode is given, so this runs on the posting thread.
     */
    @Subscribe
    public void onEvent(ToolbarEvent.LogoutButtonClickEvent event){
        EventBus.getDefault().postSticky(new LogoutEvent(true));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.deleteAddCarEvent deleteAddCarEvent) {
        // Hides the add button; nothing in this fragment shows it again.
        btnAddNewVehicle.setVisibility(View.GONE);
    }

    @Click(R.id.btnAddNewVehicle)
    void addNewVehicle(){
        EnrollmentMainFragment enrollmentMainFragment = EnrollmentMainFragment_.builder().startType(2).build();
        EventBus.getDefault().post(new Main.ShowFragmentEvent(enrollmentMainFragment, EnrollmentMainFragment.TAG));
    }
}
