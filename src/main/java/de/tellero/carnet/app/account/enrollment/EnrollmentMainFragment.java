/*
 * Hosts the enrollment screens as children and pushes them onto its stack by integer id. Child
 * screens call back through getParentFragment casts to showFragment, showVinVerificationFragment
 * or handleBackPress, so these ids and methods are the navigation contract between them. On first
 * creation it pushes the start screen chosen by startType. On re-creation it pushes nothing, so
 * the restored stack is not duplicated.
 */
package de.tellero.carnet.app.account.enrollment;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ChildContainerFragment;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

/**
 * All fragments belonging to the enrollment process will be collected here.
 * <p/>
 * Depending on startType the process starts with the add vehicle screen or with the
 * verification of the current vin.
 */
@EFragment(R.layout.fragment_child_container)
public class EnrollmentMainFragment extends ChildContainerFragment implements FragmentManager.OnBackStackChangedListener {

	/**
	 * Screen ids for showFragment. An id outside this set matches no case, pushes nothing and only
	 * logs.
	 */
	public static final int FRAGMENT_ADD_VEHICLE_ID = 0;
	public static final int FRAGMENT_FIND_VIN_ID = 1;
	public static final int FRAGMENT_ENTER_VIN_ID = 2;
	public static final int FRAGMENT_CONTRACT_ID = 3;
	public static final int FRAGMENT_CODE_VERIFICATION_ID = 4;
	public static final int FRAGMENT_CODE_WELCOME_ID = 5;
	public static final int FRAGMENT_AGB_ID = 6;
	/**
	 * Values for startType that pick the first screen in onCreate.
	 */
	public static final int START_WITH_VEHICLE_ALLOCATION = 1;
	public static final int START_WITH_ADD_VEHICLE = 2;
	public static final String TAG = EnrollmentMainFragment.class.getSimpleName();

	/**
	 * Read once in onCreate; the add-vehicle start is used unless this is changed before that.
	 */
	int startType = START_WITH_ADD_VEHICLE;//for default we start with add vehicle

	@Bean
	VehicleEnrollmentManager enrollmentManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With saved state the fragment manager restores the child stack, so pushing a start
		// screen here would add a second copy.
		if (savedInstanceState != null) {
			return;
		}
		if (startType == START_WITH_ADD_VEHICLE) {
			showFragment(FRAGMENT_ADD_VEHICLE_ID);
		} else if (startType == START_WITH_VEHICLE_ALLOCATION) {
			// The allocation start verifies the VIN the manager already holds and marks it as
			// preselected.
			showVinVerificationFragment(enrollmentManager.getCurrentVin(), true);
		}
		Log.e("AddCarEvent", "EnrollmentMainFragment onCreate ok");
	}

	@Override
	protected void createFragment() {
	}

	public void showFragment(int fragmentId) {
		// Each case builds a new instance through its generated builder and pushes it under that
		// class's TAG, so showing the same id twice stacks two instances.
		switch (fragmentId) {
			case FRAGMENT_ADD_VEHICLE_ID: {
				EnrollmentAddVehicleFragment addVehicleFragment = EnrollmentAddVehicleFragment_.builder().build();
				addFragmentToStack(addVehicleFragment, EnrollmentAddVehicleFragment.TAG);
				break;
			}
			case FRAGMENT_FIND_VIN_ID: {
				EnrollmentFindVinFragment vinInfoFragment = EnrollmentFindVinFragment_.builder().build();
				addFragmentToStack(vinInfoFragment, EnrollmentFindVinFragment.TAG);
				break;
			}
			case FRAGMENT_ENTER_VIN_ID: {
				EnrollmentEnterVinFragment enterVinFragment = EnrollmentEnterVinFragment_.builder().build();
				addFragmentToStack(enterVinFragment, EnrollmentEnterVinFragment.TAG);
				break;
			}
			case FRAGMENT_CONTRACT_ID: {
				EnrollmentContractFragment codeContractFragment = EnrollmentContractFragment_.builder().build();
				addFragmentToStack(codeContractFragment, EnrollmentContractFragment.TAG);
				break;
			}
			case FRAGMENT_CODE_VERIFICATION_ID: {
				EnrollmentCodeVerificationFragment codeVerificationFragment = EnrollmentCodeVerificationFragment_.builder().build();
				addFragmentToStack(codeVerificationFragment, EnrollmentCodeVerificationFragment.TAG);
				break;
			}
			case FRAGMENT_CODE_WELCOME_ID: {
				EnrollmentWelcomeFragment welcomeFragment = EnrollmentWelcomeFragment_.builder().build();
				addFragmentToStack(welcomeFragment, EnrollmentWelcomeFragment.TAG);
				break;
			}
			case FRAGMENT_AGB_ID:
				EnrollmentAgbFragment agbFragment = EnrollmentAgbFragment_.builder().build();
				addFragmentToStack(agbFragment, EnrollmentAgbFragment.TAG);
				break;
		}
		Log.e("AddCarEvent", "showFragment ok");
	}

	/**
	 * Passes the VIN and the preselected flag through the generated builder as vin and
	 * vinConfirmed. onCreate calls this with true, and the enter-VIN screen calls it with false.
	 */
	public void showVinVerificationFragment(String vin, boolean preselectedVin) {
		EnrollmentVinVerificationFragment allocationFragment =
				EnrollmentVinVerificationFragment_.builder()
						.vin(vin)
						.vinConfirmed(preselectedVin)
						.build();
		addFragmentToStack(allocationFragment, EnrollmentVinVerificationFragment.TAG);
	}
}
