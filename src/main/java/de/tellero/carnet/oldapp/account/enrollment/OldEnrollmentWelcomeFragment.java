/*
 * Shows the welcome text that matches the allocation's verification mode, then drives the
 * hand-over once enrollment finishes. onFinish shows the progress view and has the manager request
 * metadata for the enrolled VIN. The sticky login events that follow are handled while the
 * fragment is resumed. A metadata event switches the vehicle, an enrollment-triggered switch event
 * pops two screens and restarts login, and a login error cancels the process and leaves.
 */
package de.tellero.carnet.oldapp.account.enrollment;

import android.view.View;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.account.login.event.AccountLoginProcess;
import de.tellero.carnet.oldapp.account.login.ui.LoginSplashScreen;
import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OldEnrollmentWelcomeFragment extends BaseFragment {

    public static final String TAG = OldEnrollmentWelcomeFragment.class.getSimpleName();

    TextView welcomeLabel;

    LoginSplashScreen progressView;

    @Bean
    VehicleEnrollmentManager enrollmentManager;

    @Override
    public void updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent event = new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showTitle(getString(R.string.EM_Nav_Welcome));
        EventBus.getDefault().post(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @AfterViews
    public void init() {
        // Without a stored allocation, for example after the process was cleared, the label and
        // the progress view keep their layout state.
        if (enrollmentManager.getCurrentVehicleAllocation() == null) {
            return;
        }

        // Only the two listed modes change the label; any other mode keeps the layout's text.
        switch (enrollmentManager.getCurrentVehicleAllocation().getVerificationMode()) {
            case P_MILAGEENROLLMENT:
                welcomeLabel.setText(getString(R.string.EM_Welcome_Text_Success_2));
                break;
            case P_INITENROLLMENTCODE:
                welcomeLabel.setText(getString(R.string.EM_Welcome_Text_Success));
                break;
        }


        progressView.setConnectingState();
        progressView.setVisibility(View.GONE);
    }

    @Override
    public boolean handleBackPress() {
        // Back pops this screen and reports the press as handled.
        EventBus.getDefault().post(new Main.PopFragmentEvent());
        return true;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(AccountLoginProcess.LoginErrorEvent event) {
        // Removing each sticky event once it is handled keeps it from being delivered again when a
        // subscriber registers later.
        EventBus.getDefault().removeStickyEvent(event);

        // clean up enrollment manager and leave this page
        enrollmentManager.cancelEnrollmentProcess();
        EventBus.getDefault().post(new Main.PopFragmentEvent());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(AccountLoginProcess.VehicleMetadataLoadedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        VehicleMetadata vehicleMetadata = event.getVehicleMetadata();
        progressView.setDataLoadingState(vehicleMetadata);
        // The switch is tagged with the ENROLLMENT trigger, the only trigger the handler below
        // acts on.
        enrollmentManager.switchVehicle(vehicleMetadata);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(AccountLoginProcess.VehicleSwitchedEvent event) {
        // Switch events from other triggers stay sticky for other subscribers. The two pops remove
        // this screen and the one before it, and the sticky LoginSuccessEvent is posted last so
        // the login flow runs again.
        if (event.getTrigger() == AccountLoginProcess.VehicleSwitchedEvent.Trigger.ENROLLMENT) {
            EventBus.getDefault().removeStickyEvent(event);

            // remove this fragment
            EventBus.getDefault().post(new Main.PopFragmentEvent());

            // remove the previous fragment
            EventBus.getDefault().post(new Main.PopFragmentEvent());

            // start login process again
            EventBus.getDefault().postSticky(new AccountLoginProcess.LoginSuccessEvent());
        }
    }

    public void onFinish() {
        // Progress is shown first because finishEnrollmentProcess clears the manager's state right
        // after requesting the metadata.
        progressView.setVisibility(View.VISIBLE);
        enrollmentManager.finishEnrollmentProcess();
    }

}
