/*
 * Handles the VIN step of enrollment. The VIN argument fills the text field. Next, or a
 * pre-confirmed argument, starts allocation through the shared VehicleEnrollmentManager, and the
 * answer arrives as an EventBus event while the fragment is resumed. A plain success moves the
 * parent OldEnrollmentMainFragment to page 3. A ToO allocation first shows a warning overlay, and
 * a failure shows a failure overlay whose choices either cancel the process or open the portal.
 */
package de.tellero.carnet.oldapp.account.enrollment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.account.enrollment.events.EnrollmentProcess;
import de.tellero.carnet.oldapp.account.enrollment.ui.VehicleAllocationFailureView;
import de.tellero.carnet.oldapp.account.enrollment.ui.VehicleAllocationFailureView_;
import de.tellero.carnet.oldapp.account.enrollment.ui.VehicleAllocationToOWarnView;
import de.tellero.carnet.oldapp.account.enrollment.ui.VehicleAllocationToOWarnView_;
import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OldEnrollmentVinVerificationFragment extends BaseFragment implements VehicleAllocationToOWarnView.CallbackHandler, VehicleAllocationFailureView.CallbackHandler {

    public static final String TAG = OldEnrollmentVinVerificationFragment.class.getSimpleName();

    @ViewById(R.id.etVin)
    EditText vinEditText;

    @ViewById(R.id.containerContent)
    FrameLayout dialogContainer;

    @ViewById(R.id.containerProgress)
    FrameLayout progressOverlay;

    @Bean
    VehicleEnrollmentManager enrollmentManager;

    /**
     * Filled from the fragment argument and shown in the field by init; onNext replaces it with
     * the typed text, and startAllocation hands it to the manager.
     */
    @FragmentArg
    String vin;

    /**
     * Gate for startAllocation: while false, resumes do nothing and the screen waits for Next.
     */
    @FragmentArg
    boolean vinConfirmed;

    /**
     * Set by either result handler and written nowhere else, so after the first answer later
     * resumes no longer start an allocation.
     */
    private boolean allocationAnswered;

    @AfterViews
    public void init() {
        vinEditText.setText(vin);
    }

    @Override
    public void updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent event = new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                .showTitle(getString(R.string.EM_Nav_VINVerification));
        EventBus.getDefault().post(event);
    }

    @Override
    public boolean handleBackPress() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Results are posted from the manager's background task; registering only between resume
        // and pause means the handlers run on the main thread while the views exist.
        EventBus.getDefault().register(this);
        // Allocation starts on a resume once vinConfirmed is set, until its answer has arrived. A
        // fragment created with vinConfirmed true therefore allocates at once, without the user
        // pressing Next; an answer posted while paused is missed, so that allocation is asked again.
        if (!allocationAnswered) {
            startAllocation();
        }
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    private void showToOWarnDialog() {
        // The container is made visible before the dialog view is added on top of whatever it
        // already holds; the view reports back through the CallbackHandler methods below.
        dialogContainer.setVisibility(View.VISIBLE);
        VehicleAllocationToOWarnView tooWarnDialog = VehicleAllocationToOWarnView_.build(getActivity());
        tooWarnDialog.bind(this);
        dialogContainer.addView(tooWarnDialog);
    }

    private void showFailureDialog() {
        dialogContainer.setVisibility(View.VISIBLE);
        VehicleAllocationFailureView failureDialog = VehicleAllocationFailureView_.build(getActivity());
        failureDialog.bind(this);
        dialogContainer.addView(failureDialog);
    }

    private void cancelAllocation() {
        // Clears the manager's VIN, allocation and status, then asks the main screen to pop this
        // fragment.
        enrollmentManager.cancelEnrollmentProcess();
        EventBus.getDefault().post(new Main.PopFragmentEvent());
    }

    private void startAllocation() {
        if (!vinConfirmed) {
            return;
        }

        // Order matters: startEnrollmentProcessForVin clears old state and stores the VIN
        // synchronously, so the background allocateVehicle reads this VIN; the overlay stays up
        // until one of the two result handlers hides it.
        enrollmentManager.startEnrollmentProcessForVin(vin);
        enrollmentManager.allocateVehicle();
        progressOverlay.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllocationSuccessful(EnrollmentProcess.VehicleAllocationSuccessful e) {
        allocationAnswered = true;
        progressOverlay.setVisibility(View.GONE);
        // A ToO allocation waits behind the warning overlay, which reaches page 3 only through
        // onReplaceAccount or cancels through onCancelWarning; any other allocation goes straight
        // to page 3 of the parent.
        if (e.getVehicleAllocation().isToO()) {
            showToOWarnDialog();
        } else {
            ((OldEnrollmentMainFragment) getParentFragment()).showFragment(3);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllocationFailed(EnrollmentProcess.VehicleAllocationFailed e) {
        allocationAnswered = true;
        progressOverlay.setVisibility(View.GONE);
        showFailureDialog();
    }

    @Click(R.id.btnNext)
    public void onNext() {
        // The flag stays true for this instance, so a later resume repeats an unanswered allocation.
        vinConfirmed = true;
        // The typed text overrides the argument, so an edited VIN is the one that gets allocated.
        vin = vinEditText.getText().toString();
        startAllocation();
    }

    /**
     * Delegates back navigation to the parent; the cast throws ClassCastException if this fragment
     * is hosted in another parent.
     */
    @Click(R.id.btnBack)
    public void onBack() {
        ((OldEnrollmentMainFragment) getParentFragment()).handleBackPress();
    }

    @Override
    public void onConfirmFailure() {
        cancelAllocation();
    }

    @Override
    public void onClickedPortalLink() {
        // Opens the portal address from a string resource with ACTION_VIEW; startActivity throws
        // ActivityNotFoundException if no app can handle the link.
        String url = getString(R.string.CarnetPortalURL);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    @Override
    public void onCancelWarning() {
        cancelAllocation();
    }

    @Override
    public void onReplaceAccount() {
        ((OldEnrollmentMainFragment) getParentFragment()).showFragment(3);
    }

}
