/*
 * Screen that takes a VIN from a text field and, once it is confirmed, asks the enrollment manager
 * to allocate that vehicle, showing a progress overlay until an allocation event arrives on the
 * default EventBus. The fragment is subscribed only between onResume and onPause. A successful
 * allocation either switches the parent EnrollmentMainFragment to page 3 or, for a ToO allocation,
 * shows a warning view; a failure shows a failure view. Both views call back into this class, and
 * its cancel paths clear the manager's state and post a sticky event that pops back to the user's
 * garage.
 */
package de.tellero.carnet.app.account.enrollment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.account.enrollment.events.EnrollmentProcess;
import de.tellero.carnet.app.account.enrollment.ui.VehicleAllocationFailureView;
import de.tellero.carnet.app.account.enrollment.ui.VehicleAllocationFailureView_;
import de.tellero.carnet.app.account.enrollment.ui.VehicleAllocationToOWarnView;
import de.tellero.carnet.app.account.enrollment.ui.VehicleAllocationToOWarnView_;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.toolbar.ToolbarEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnrollmentVinVerificationFragment extends BaseFragment
        implements VehicleAllocationToOWarnView.CallbackHandler, VehicleAllocationFailureView.CallbackHandler {

    public final static String TAG = EnrollmentVinVerificationFragment.class.getSimpleName();

    /**
     * Shared enrollment state holder; the VIN passed to it in startAllocation is the one
     * allocateVehicle later reads.
     */
    VehicleEnrollmentManager enrollmentManager;

    EditText vinEditText;

    FrameLayout dialogContainer;

    FrameLayout progressOverlay;

    /**
     * Starting VIN shown in the text field; set from fragment arguments and overwritten with the
     * edited text when Next is pressed.
     */
    String vin;

    /**
     * Gate for startAllocation: while false, a resume does nothing. If it arrives true through
     * arguments, the first onResume starts allocation without a click.
     */
    boolean vinConfirmed;

    /**
     * Set when either allocation event arrives, so later resumes do not restart allocation;
     * nothing here sets it back to false.
     */
    private boolean allocationAnswered;

    /**
     * Runs after the views are bound, so vinEditText is assigned by then.
     */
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

        // Clears VIN, allocation and status in the manager before leaving, so a later flow does
        // not read them.
        enrollmentManager.cancelEnrollmentProcess();

        // Posted sticky so a subscriber that registers after this call still receives it.
        EventBus.getDefault().postSticky(new Main.PopFragmentAndUserGarageEvent());
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // With vinConfirmed true, a resume starts the allocation until its answer has arrived; an
        // answer posted while paused is missed, so that allocation is asked again.
        if (!allocationAnswered) {
            startAllocation();
        }
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * Makes the container visible and adds a warning view bound to this fragment; its buttons come
     * back as onCancelWarning or onReplaceAccount.
     */
    private void showToOWarnDialog() {

        dialogContainer.setVisibility(View.VISIBLE);

        VehicleAllocationToOWarnView tooWarnDialog = VehicleAllocationToOWarnView_.build(getActivity());
        tooWarnDialog.bind(this);

        dialogContainer.addView(tooWarnDialog);
    }

    /**
     * Same pattern as the warning view; its buttons come back as onConfirmFailure or
     * onClickedPortalLink.
     */
    private void showFailureDialog() {

        dialogContainer.setVisibility(View.VISIBLE);

        VehicleAllocationFailureView failureDialog = VehicleAllocationFailureView_.build(getActivity());
        failureDialog.bind(this);

        dialogContainer.addView(failureDialog);
    }

    private void cancelAllocation() {
        enrollmentManager.cancelEnrollmentProcess();

        EventBus.getDefault().postSticky(new Main.PopFragmentAndUserGarageEvent());
    }

    /**
     * Resets the manager to this VIN first, so no allocation or status from an earlier attempt
     * survives. The result then comes back as an event to the two subscribers below.
     */
    private void startAllocation() {
        if(vinConfirmed == false) {
            return;
        }

        enrollmentManager.startEnrollmentProcessForVin(vin);
        enrollmentManager.allocateVehicle();
        progressOverlay.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on the main thread because it changes views. A non-ToO allocation moves the parent
     * straight to page 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllocationSuccessful(EnrollmentProcess.VehicleAllocationSuccessful e) {
        allocationAnswered = true;
        progressOverlay.setVisibility(View.GONE);
        if (e.getVehicleAllocation().isToO()) {
            showToOWarnDialog();
        } else {
            ((EnrollmentMainFragment) getParentFragment()).showFragment(3);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllocationFailed(EnrollmentProcess.VehicleAllocationFailed e) {
        allocationAnswered = true;
        progressOverlay.setVisibility(View.GONE);
        showFailureDialog();
    }

    /**
     * Reads the field before starting, so the manager gets the edited VIN and not the argument
     * value.
     */
    public void onNext() {
        vinConfirmed = true;
        vin = vinEditText.getText().toString();
        startAllocation();
    }

    public void onBack() {
        ((EnrollmentMainFragment) getParentFragment()).handleBackPress();
    }

    @Override
    public void onConfirmFailure() {
        cancelAllocation();
    }

    /**
     * Opens the CarnetPortalURL string resource with ACTION_VIEW and lets the system choose the
     * app.
     */
    @Override
    public void onClickedPortalLink() {
        String url = getString(R.string.CarnetPortalURL);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    @Override
    public void onCancelWarning() {
        cancelAllocation();
    }

    /**
     * Accepting the warning leads to the same page 3 that a non-ToO success shows directly.
     */
    @Override
    public void onReplaceAccount() {
        ((EnrollmentMainFragment) getParentFragment()).showFragment(3);
    }
}
