/*
 * Displays the enrollment code held by VehicleEnrollmentManager and refreshes the enrollment
 * status when the user asks. The update button's enabled state doubles as the in-flight flag.
 * startUpdate(true) disables it and asks the manager to fetch, and the EnrollmentStatusUpdate
 * event enables it again. A status of ENROLLMENTCOMPLETE then switches the parent to the welcome
 * screen. The bus subscription lasts only from onResume to onPause.
 */
package de.tellero.carnet.app.account.enrollment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.account.enrollment.events.EnrollmentProcess;
import de.tellero.carnet.app.account.enrollment.model.VehicleEnrollmentStatus;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.toolbar.ToolbarEvent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the enrollment code and lets the user refresh the enrollment status.
 * The welcome screen is shown once the status changes to "ENROLLMENTCOMPLETE".
 */

@EFragment(R.layout.fragment_enrollment_code_verification)
public class EnrollmentCodeVerificationFragment extends BaseFragment {

	public static final String TAG = EnrollmentCodeVerificationFragment.class.getSimpleName();

	@ViewById
	TextView codeTextView;

	@ViewById
	Button updateStatusButton;

	@Bean
	VehicleEnrollmentManager enrollmentManager;

	@AfterViews
	public void init() {
		// Assumes the manager already holds a current status; a null status would throw here.
		codeTextView.setText(enrollmentManager.getCurrentEnrollmentStatus().getEnrollmentCode());
	}

	@Override
	public void updateToolbar() {
		ToolbarEvent.ConfigureToolbarElementsEvent toolbarEvent = new ToolbarEvent.ConfigureToolbarElementsEvent()
				.showTitle(getString(R.string.EM_Nav_CodeVerfication));
		EventBus.getDefault().post(toolbarEvent);
	}

	@Override
	public void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
		// A disabled button means a fetch was started before the pause, and its reply may have
		// been posted while unsubscribed, so the fetch is started again.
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
		EventBus.getDefault().post(new Main.PopFragmentEvent());
		return true;
	}

	/**
	 * When on is true, this disables the button, starts the fetch and adds toolbar progress. When
	 * it is false, it only enables the button. Both cases post a toolbar configuration with the
	 * title, and for false that configuration has no progress.
	 */
	private void startUpdate(boolean on) {
		ToolbarEvent.ConfigureToolbarElementsEvent toolbarEvent = new ToolbarEvent.ConfigureToolbarElementsEvent();
		if (on) {
			updateStatusButton.setEnabled(false);
			enrollmentManager.fetchEnrollmentStatus();
			toolbarEvent.showProgress();
		} else {
			updateStatusButton.setEnabled(true);
		}
		toolbarEvent.showTitle(getString(R.string.EM_Nav_CodeVerfication));
		EventBus.getDefault().post(toolbarEvent);
	}

	/**
	 * Any status reply ends the update, whatever the status. Only ENROLLMENTCOMPLETE moves on to
	 * the welcome screen; any other status leaves the user here to try again.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUpdateStatus(EnrollmentProcess.EnrollmentStatusUpdate event) {
		startUpdate(false);
		if (event.getEnrollmentStatus().getEnrollmentStatus() == VehicleEnrollmentStatus.EnrollmentStatus.ENROLLMENTCOMPLETE) {
			((EnrollmentMainFragment) getParentFragment()).showFragment(EnrollmentMainFragment.FRAGMENT_CODE_WELCOME_ID);
		}
	}

	/**
	 * Click handler that shares its name with the bus handler but takes a View, so the two are
	 * separate overloads.
	 */
	@Click
	public void onUpdateStatus(View view) {
		startUpdate(true);
	}

	@Click
	public void onCancel() {
		((EnrollmentMainFragment) getParentFragment()).handleBackPress();
	}
}
