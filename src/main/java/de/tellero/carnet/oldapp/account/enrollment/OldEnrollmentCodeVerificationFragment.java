/*
 * Displays the enrollment code from the enrollment manager and polls the enrollment status until
 * it reports completion, then asks the parent enrollment container to show the welcome screen. A
 * status request starts from the update button or on resume, and its answer arrives as an
 * EnrollmentStatusUpdate event on the main thread. The disabled update button doubles as the flag
 * that a request is in flight, tying request and answer together. Events are only received between
 * onResume and onPause.
 */
package de.tellero.carnet.oldapp.account.enrollment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.account.enrollment.events.EnrollmentProcess;
import de.tellero.carnet.oldapp.account.enrollment.model.VehicleEnrollmentStatus;
import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.fragment_enrollmentcodeverification)
@OptionsMenu(R.menu.fragment_enrollment_code_verification)
public class OldEnrollmentCodeVerificationFragment extends BaseFragment {

    public static final String TAG = OldEnrollmentCodeVerificationFragment.class.getSimpleName();

    @ViewById
    TextView codeTextView;
    @ViewById
    Button updateStatusButton;
    @Bean
    VehicleEnrollmentManager enrollmentManager;

    @AfterViews
    public void init() {
        // Reads the code from the manager's current status, so that status must be non-null by the
        // time the views are bound.
        codeTextView.setText(enrollmentManager.getCurrentEnrollmentStatus().getEnrollmentCode());
    }

    @Override
    public void updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent event =
                new ToolbarEvent.ConfigureToolbarElementsEvent()
                        .showTitle(getString(R.string.EM_Nav_CodeVerfication));
        EventBus.getDefault().post(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // A disabled button means a request was started earlier and its answer may have arrived
        // while the fragment was unregistered, so a fresh request is sent.
        if (!updateStatusButton.isEnabled()) {
            startUpdate(true);
        }
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public boolean handleBackPress() {
        // tell the main fragment to pop the top of the stack
        EventBus.getDefault().post(new Main.PopFragmentEvent());
        return true;
    }

    /**
     * true disables the button, asks the manager for the status and shows toolbar progress; false
     * re-enables the button and posts a toolbar without progress. The title is set in both cases
     * because each call posts a whole new toolbar configuration.
     */
    private void startUpdate(boolean start) {
        ToolbarEvent.ConfigureToolbarElementsEvent event =
                new ToolbarEvent.ConfigureToolbarElementsEvent();
        if (start) {
            updateStatusButton.setEnabled(false);
            enrollmentManager.fetchEnrollmentStatus();
            event.showProgress();
        } else {
            updateStatusButton.setEnabled(true);
        }
        event.showTitle(getString(R.string.EM_Nav_CodeVerfication));
        EventBus.getDefault().post(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateStatus(EnrollmentProcess.EnrollmentStatusUpdate event) {
        // Any status answer ends the pending request, even when enrollment is not complete yet, so
        // the user can poll again.
        startUpdate(false);

        VehicleEnrollmentStatus status = event.getEnrollmentStatus();
        if (status.getEnrollmentStatus() == VehicleEnrollmentStatus.EnrollmentStatus.ENROLLMENTCOMPLETE) {
            ((OldEnrollmentMainFragment) getParentFragment())
                    .showFragment(OldEnrollmentMainFragment.FRAGMENT_CODE_WELCOME_ID);
        }
    }

    @Click(R.id.updateStatusButton)
    public void onUpdateStatus(View view) {
        startUpdate(true);
    }

    @Click(R.id.cancel)
    public void onCancel() {
        // hand the click handling to the parent fragment (which mostly is the enrollment main fragment)
        ((OldEnrollmentMainFragment) getParentFragment()).handleBackPress();
    }

}
