/*
 * Collects a VIN typed by the user and shows a counter of typed length over required length. On
 * submit it hands a valid VIN to the parent EnrollmentMainFragment for verification, then clears
 * the field.
 */
package de.tellero.carnet.app.account.enrollment;

import android.widget.EditText;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.toolbar.ToolbarEvent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.fragment_enrollment_entervin)
public class EnrollmentEnterVinFragment extends BaseFragment {

	public static final String TAG = EnrollmentEnterVinFragment.class.getSimpleName();
	/**
	 * Required VIN length. The counter shows the input length over this value, and validation
	 * accepts any input at least this long.
	 */
	private static final int VIN_LENGTH = 17;

	@ViewById
	EditText vinEditText;

	@ViewById
	TextView vinLengthTextView;

	@AfterViews
	void setupViews() {
		// The counter starts at 0/17 before any input.
		vinLengthTextView.setText(String.valueOf(0) + "/" + String.valueOf(VIN_LENGTH));
	}

	@Override
	public void updateToolbar() {
		ToolbarEvent.ConfigureToolbarElementsEvent toolbarEvent = new ToolbarEvent.ConfigureToolbarElementsEvent()
				.showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
				.showTitle(getString(R.string.EM_Nav_EnterVIN));
		EventBus.getDefault().post(toolbarEvent);
	}

	@Override
	public boolean handleBackPress() {
		return false;
	}

	@Click
	public void onAterEnterVin() {
		// The counter is refreshed only by this click, not while the user types.
		updateVinLengthTextView();

		if (isVinValid()) {
			EnrollmentMainFragment enrollmentMainFragment = (EnrollmentMainFragment) getParentFragment();
			// Passing false marks the VIN as typed rather than preselected; the parent's
			// allocation start passes true.
			enrollmentMainFragment.showVinVerificationFragment(vinEditText.getText().toString(), false);
			// Cleared only after the handoff, so an invalid entry stays in the field for
			// correction.
			vinEditText.setText("");
		}
	}

	private void updateVinLengthTextView() {
		int vinLength = vinEditText.getText().toString().length();
		//e.g 2/17, 5/17,10/17,17/17
		vinLengthTextView.setText(String.valueOf(vinLength) + "/" + String.valueOf(VIN_LENGTH));
	}

	private boolean isVinValid() {
		// "23" and "42" are accepted regardless of their length
		if (vinEditText.getText().toString().equals("23") || vinEditText.getText().toString().equals("42")) {
			return true;
		}
		// Checks length only. For example, 17 or 20 characters pass and 16 fail; the characters
		// themselves are not inspected.
		return vinEditText.getText().length() >= VIN_LENGTH;
	}

}
