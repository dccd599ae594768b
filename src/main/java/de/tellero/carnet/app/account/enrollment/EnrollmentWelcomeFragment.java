/*
 * Final enrollment screen. It shows a welcome text chosen by the allocation's verification mode,
 * and on finish it asks the manager to load vehicle metadata for the enrolled VIN. The outcome
 * arrives as sticky LoginProcess events on the default EventBus while the fragment is resumed. A
 * metadata event leads to a vehicle switch; the switch event with trigger ENROLLMENT pops two
 * fragments and posts a sticky login success; a login error cancels enrollment and pops one
 * fragment.
 */
package de.tellero.carnet.app.account.enrollment;

import android.view.View;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.account.login.event.LoginProcess;
import de.tellero.carnet.app.account.login.ui.LoginSplashScreen;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.toolbar.ToolbarEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnrollmentWelcomeFragment extends BaseFragment {

    public final static String TAG = EnrollmentWelcomeFragment.class.getSimpleName();

    VehicleEnrollmentManager enrollmentManager;

    TextView welcomeLabel;

    LoginSplashScreen progressView;

    public void init() {
        // Without an allocation, the label keeps its layout text and progressView is left
        // untouched.
        if(enrollmentManager.getCurrentVehicleAllocation() == null) {
            return;
        }

        switch (enrollmentManager.getCurrentVehicleAllocation().getVerificationMode()) {
            case P_MILAGEENROLLMENT:
                welcomeLabel.setText(getString(R.string.EM_Welcome_Text_Success_2));
                break;
            case P_INITENROLLMENTCODE:
                welcomeLabel.setText(getString(R.string.EM_Welcome_Text_Success));
                break;
            default:
                break;
        }

        // The progress view is put into its connecting state but stays hidden until onFinish shows
        // it.
        progressView.setConnectingState();
        progressView.setVisibility(View.GONE);
    }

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

    @Override
    public boolean handleBackPress() {
        EventBus.getDefault().post(new Main.PopFragmentEvent());
        return true;
    }

    /**
     * Sticky events are removed once handled, so a later registration does not handle them a
     * second time.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginProcess.LoginErrorEvent event) {
        EventBus.getDefault().removeStickyEvent(event);

        enrollmentManager.cancelEnrollmentProcess();
        EventBus.getDefault().post(new Main.PopFragmentEvent());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginProcess.VehicleMetadataLoadedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);

        VehicleMetadata vehicleMetadata = event.getVehicleMetadata();
        // Moves the progress view into its data loading state before the switch is started.
        progressView.setDataLoadingState(vehicleMetadata);

        enrollmentManager.switchVehicle(vehicleMetadata);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginProcess.VehicleSwitchedEvent event) {
        // Switches with any other trigger are left on the bus for other subscribers.
        if(event.getTrigger() == LoginProcess.VehicleSwitchedEvent.Trigger.ENROLLMENT) {
            EventBus.getDefault().removeStickyEvent(event);

            // Posts two pop events, one more than handleBackPress and the error path, then a
            // sticky login success for whoever registers next.
            EventBus.getDefault().post(new Main.PopFragmentEvent());
            EventBus.getDefault().post(new Main.PopFragmentEvent());
            EventBus.getDefault().postSticky(new LoginProcess.LoginSuccessEvent());
        }
    }

    /**
     * finishEnrollmentProcess uses currentVin before clearing it, so the manager's state is gone
     * once this returns; the rest of the flow depends on the events above.
     */
    public void onFinish() {
        progressView.setVisibility(View.VISIBLE);
        enrollmentManager.finishEnrollmentProcess();
    }
}
