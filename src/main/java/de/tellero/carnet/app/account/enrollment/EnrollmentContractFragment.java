/*
 * Confirms the enrollment contract for the manager's current vehicle allocation, by mileage or by
 * code. The mode is read from the allocation's verification mode on every check. Each resume
 * rebuilds the article list and the mileage field. In code mode, when enrollment is already past
 * UNENROLLED, it skips the form and confirms with the code at once. Results arrive over EventBus
 * while the screen is resumed: success sends the parent to the welcome screen in mileage mode or
 * to code verification in code mode, and failure hides the progress overlay.
 */
package de.tellero.carnet.app.account.enrollment;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.account.enrollment.events.EnrollmentProcess;
import de.tellero.carnet.app.account.enrollment.model.EnrollmentArticle;
import de.tellero.carnet.app.account.enrollment.model.VehicleAllocation;
import de.tellero.carnet.app.account.enrollment.model.VehicleEnrollmentStatus;
import de.tellero.carnet.app.account.enrollment.ui.CheckableAgbTextView;
import de.tellero.carnet.app.account.enrollment.ui.EnrollmentArticleItemView;
import de.tellero.carnet.app.account.enrollment.ui.EnrollmentArticleItemView_;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.app.base.ui.Textfield;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.AndroidUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * "fragment_enrollment_contract" is used for both code verification and mileage verification.
 * <p/>
 * Code verification: the contract is confirmed with the enrollment code.
 * <p/>
 * Mileage verification: the user enters the current mileage of the car and confirms the
 * contract with it.
 * <p/>
 * Via verificationMode you can distinguish between mileage verification and code verification.
 */
@EFragment(R.layout.fragment_enrollment_contract)
public class EnrollmentContractFragment extends BaseFragment {

	public static final String TAG = EnrollmentContractFragment.class.getSimpleName();

	@ViewById
	LinearLayout mileageInputContainer;

	@ViewById
	CheckableAgbTextView agbCheckableText;

	@ViewById
	LinearLayout articleListContainer;

	@ViewById
	Button confirmButton;

	@ViewById
	Textfield mileageEditText;

	@ViewById
	FrameLayout progressOverlay;

	@Bean
	VehicleEnrollmentManager enrollmentManager;

	@AfterViews
	public void init() {
		// Starts disabled; only updateConfirmButtonState enables it, driven by the listeners set
		// up below.
		confirmButton.setEnabled(false);
		// Tapping the terms text opens the terms screen rather than toggling the check.
		agbCheckableText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAgb();
			}
		});
		agbCheckableText.setCheckedStateChangeListener(new CheckedStateChangeListener() {
			// stateChangeAllowed answers false to every request, so a tap never flips the check
			// directly. stateChanged still recomputes the confirm button whenever the view reports
			// a change.
			@Override
			public boolean stateChangeAllowed(View checkableView, boolean newState) {
				return false;
			}

			@Override
			public void stateChanged(View checkableView, boolean newState) {
				updateConfirmButtonState();
			}
		});
		// The Done action hides the keyboard and drops focus. Every text change re-evaluates the
		// button, so clearing the field disables it again in mileage mode.
		mileageEditText.setTextfieldListener(new Textfield.TextfieldListener() {
			@Override
			public void onTextfieldAction(Textfield textField, int actionId, @Nullable KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					AndroidUtils.closeKeyboard(getContext(), textField);
					textField.clearFocus();
				}
			}

			@Override
			public void textChanged(Textfield textField, String currentInput) {
				updateConfirmButtonState();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
		// Runs after registering, so a confirmation event caused by updateUI's immediate code
		// confirmation can reach this fragment.
		updateUI();
	}

	@Override
	public void onPause() {
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	@Override
	public void updateToolbar() {
		ToolbarEvent.ConfigureToolbarElementsEvent toolbarEvent = new ToolbarEvent.ConfigureToolbarElementsEvent()
				.showTitle(getString(R.string.EM_Nav_CarNet));
		EventBus.getDefault().post(toolbarEvent);
	}

	private void updateUI() {
		// Removes the views added on an earlier resume so the articles are not listed twice.
		articleListContainer.removeAllViews();

		// In case of mileage verification,the contract has to be confirmed by an input of the
		// current mileage of the car.
		if (isMileageVerification()) {
			mileageInputContainer.setVisibility(View.VISIBLE);
		} else {
			mileageInputContainer.setVisibility(View.GONE);
		}

		VehicleEnrollmentStatus vehicleEnrollmentStatus = enrollmentManager.getCurrentEnrollmentStatus();
		// In code mode, a null status or UNENROLLED falls through to the article list. Mileage
		// mode always shows the form.
		if (!isMileageVerification() && vehicleEnrollmentStatus != null &&
				vehicleEnrollmentStatus.getEnrollmentStatus() != VehicleEnrollmentStatus.EnrollmentStatus.UNENROLLED) {
			// Enrollment has already started: confirm with the code right away.
			ToolbarEvent.ConfigureToolbarElementsEvent toolbarEvent = new ToolbarEvent.ConfigureToolbarElementsEvent()
					.showTitle(getString(R.string.EM_Nav_CarNet))
					.showProgress();
			EventBus.getDefault().post(toolbarEvent);
			// Progress is shown in the toolbar here rather than with progressOverlay, and the form
			// is not built.
			enrollmentManager.confirmEnrollmentUsingCode();
		} else {
			updateArticleList();
		}
	}

	// Shows the articles of the allocated vehicle (vehicleAllocation).
	private void updateArticleList() {
		// With no allocation, the list stays empty after the clear in updateUI.
		VehicleAllocation allocatedVehicle = enrollmentManager.getCurrentVehicleAllocation();

		if (allocatedVehicle == null) {
			return;
		}

		// Builds one generated item view per article, in the order getArticles returns them.
		for (EnrollmentArticle article : allocatedVehicle.getArticles()) {
			EnrollmentArticleItemView enrollmentArticleItemView = EnrollmentArticleItemView_.build(getContext());
			enrollmentArticleItemView.bind(article);
			articleListContainer.addView(enrollmentArticleItemView);
		}
	}

	private void updateConfirmButtonState() {
		// Example: terms checked with an empty mileage gives false in mileage mode and true in
		// code mode. Terms unchecked always gives false.
		boolean enableConfirmButton = agbCheckableText.isChecked();

		if (isMileageVerification() && mileageEditText.getTextInput().isEmpty()) {
			enableConfirmButton = false;
		}
		confirmButton.setEnabled(enableConfirmButton);
	}

	private void showAgb() {
		((EnrollmentMainFragment) getParentFragment()).showFragment(EnrollmentMainFragment.FRAGMENT_AGB_ID);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onConfirmationSuccessful(EnrollmentProcess.ConfirmationSuccessful event) {
		// The route depends on the mode: mileage confirmation ends at welcome, while code
		// confirmation still needs the code verification step.
		if (isMileageVerification()) {
			((EnrollmentMainFragment) getParentFragment()).showFragment(EnrollmentMainFragment.FRAGMENT_CODE_WELCOME_ID);
		} else {
			((EnrollmentMainFragment) getParentFragment()).showFragment(EnrollmentMainFragment.FRAGMENT_CODE_VERIFICATION_ID);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onConfirmationFailed(EnrollmentProcess.ConfirmationFailed event) {
		// Only hides the overlay. The button and the input keep their state, so the user can
		// confirm again.
		progressOverlay.setVisibility(View.GONE);
	}

	@Click
	public void onAgb() {
		showAgb();
	}

	@Click
	public void onConfirm() {
		// Show the progress overlay while confirmation is running
		progressOverlay.setVisibility(View.VISIBLE);

		// The mileage text goes to the manager unparsed, exactly as typed.
		if (isMileageVerification()) {
			enrollmentManager.confirmEnrollmentUsingMileageValue(mileageEditText.getTextInput());
		} else {
			enrollmentManager.confirmEnrollmentUsingCode();
		}
	}

	@Click
	public void onCancel() {
		((EnrollmentMainFragment) getParentFragment()).handleBackPress();
	}

	@Override
	public boolean handleBackPress() {
		// Pops this screen through the event bus and returns true.
		EventBus.getDefault().post(new Main.PopFragmentEvent());
		return true;
	}

	// Returns true in case of enrollment via confirming mileage verification.
	// Returns false in case of enrollment via confirming code verification.
	private boolean isMileageVerification() {
		// Returns false when the manager holds no current allocation.
		VehicleAllocation vehicleAllocation = enrollmentManager.getCurrentVehicleAllocation();
		return vehicleAllocation != null
				&& vehicleAllocation.getVerificationMode() == VehicleAllocation.VerificationMode.P_MILAGEENROLLMENT;
	}
}
