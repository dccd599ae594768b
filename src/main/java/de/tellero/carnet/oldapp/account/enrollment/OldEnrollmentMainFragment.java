/*
 * Hosts the enrollment screens as child fragments and picks the first one from the startType
 * argument. Child screens call showFragment or showVinVerificationFragment on this parent to move
 * forward. Each call pushes a new child onto the stack kept by ChildContainerFragment. The
 * add-vehicle step is the exception: it opens an external web page and pushes nothing.
 */
package de.tellero.carnet.oldapp.account.enrollment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ChildContainerFragment;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;

/**
 * Container fragment for the enrollment process.
 * Containing fragments are:
 * 0: add vehicle (opens a web page)
 * 1: FindVinFragment
 * 2: EnterVinFragment
 * 3: ContractFragment
 * 4: CodeVerificationFragment
 * 5: WelcomeFragment
 * 6: AgbFragment
 */
@EFragment(R.layout.enrollmentmain_fragment)
public class OldEnrollmentMainFragment extends ChildContainerFragment implements FragmentManager.OnBackStackChangedListener {

    public static final String TAG = OldEnrollmentMainFragment.class.getSimpleName();

    // fragment ids
    public static final int FRAGMENT_ADD_VEHICLE_ID = 0;
    /**
     * Ids accepted by showFragment; any other value makes it do nothing.
     */
    public static final int FRAGMENT_FIND_VIN_ID = 1;
    public static final int FRAGMENT_ENTER_VIN_ID = 2;
    public static final int FRAGMENT_CONTRACT_ID = 3;
    public static final int FRAGMENT_CODE_VERIFICATION_ID = 4;
    public static final int FRAGMENT_CODE_WELCOME_ID = 5;
    public static final int FRAGMENT_AGB_ID = 6;

    // types of entry
    public static final int START_WITH_VEHICLE_ALLOCATION = 1;
    /**
     * Values for the startType argument; the field starts as START_WITH_ADD_VEHICLE.
     */
    public static final int START_WITH_ADD_VEHICLE = 2;

    @Bean
    VehicleEnrollmentManager enrollmentManager;

    @FragmentArg("startType")
    int startType = START_WITH_ADD_VEHICLE;

    //////////////////////////////////////////////////////////////////////////
    // lifecycle callbacks
    //////////////////////////////////////////////////////////////////////////

    @Override
    protected void createFragment() {
    }

    /**
     * On first creation, the first screen is chosen from startType; any other value shows nothing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After a restore the fragment manager recreates the child stack itself, so pushing the
        // first screen again would duplicate it.
        if (savedInstanceState != null) {
            return;
        }
        if (startType == START_WITH_ADD_VEHICLE) {
            showFragment(FRAGMENT_ADD_VEHICLE_ID);
        } else if (startType == START_WITH_VEHICLE_ALLOCATION) {
            // Example: START_WITH_VEHICLE_ALLOCATION opens verification for the VIN the manager
            // already holds, marked as confirmed, and skips VIN entry.
            showVinVerificationFragment(enrollmentManager.getCurrentVin(), true);
        }
    }


    //////////////////////////////////////////////////////////////////////////
    // fragment creation
    //////////////////////////////////////////////////////////////////////////

    /**
     * Show the fragment specified by fragmentId.
     */
    public void showFragment(int fragmentId) {

        // Each case builds a fresh instance through its builder, so showing the same id twice
        // stacks two instances.
        switch(fragmentId) {
            case FRAGMENT_ADD_VEHICLE_ID:
            {
                // adding a vehicle is done on a web page
                Uri uri = Uri.parse("https://vehicle-import.example/enroll");
                Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent2);
            }
            break;

            case FRAGMENT_FIND_VIN_ID:
                OldEnrollmentFindVinFragment findVinFragment = OldEnrollmentFindVinFragment_.builder().build();
                // The class TAG becomes the stack entry's tag, so each screen type always uses the
                // same tag.
                addFragmentToStack(findVinFragment, OldEnrollmentFindVinFragment.TAG);
                break;
            case FRAGMENT_ENTER_VIN_ID:
                OldEnrollmentEnterVinFragment enrollenterVinFragment = OldEnrollmentEnterVinFragment_.builder().build();
                addFragmentToStack(enrollenterVinFragment, OldEnrollmentEnterVinFragment.TAG);
                break;
            case FRAGMENT_CONTRACT_ID:
                OldEnrollmentContractFragment contractFragment = OldEnrollmentContractFragment_.builder().build();
                addFragmentToStack(contractFragment, OldEnrollmentContractFragment.TAG);
                break;
            case FRAGMENT_CODE_VERIFICATION_ID:
                OldEnrollmentCodeVerificationFragment codeVerificationFragment = OldEnrollmentCodeVerificationFragment_.builder().build();
                addFragmentToStack(codeVerificationFragment, OldEnrollmentCodeVerificationFragment.TAG);
                break;
            case FRAGMENT_CODE_WELCOME_ID:
                OldEnrollmentWelcomeFragment welcomeFragment = OldEnrollmentWelcomeFragment_.builder().build();
                addFragmentToStack(welcomeFragment, OldEnrollmentWelcomeFragment.TAG);
                break;
            case FRAGMENT_AGB_ID:
                OldEnrollmentAgbFragment agbFragment = OldEnrollmentAgbFragment_.builder().build();
                addFragmentToStack(agbFragment, OldEnrollmentAgbFragment.TAG);
                break;
        }
    }

    /**
     * Show the vin verification fragments.
     * This one just is a small wrapper to save the arguments.
     */
    public void showVinVerificationFragment(String vin, boolean isKnown) {

        // isKnown becomes the vinConfirmed argument. It is true when the flow starts from an
        // existing allocation and false when the user typed the VIN on the enter-VIN screen.
        OldEnrollmentVinVerificationFragment allocationFragment =
                OldEnrollmentVinVerificationFragment_.builder().vin(vin).vinConfirmed(isKnown).build();
        addFragmentToStack(allocationFragment, OldEnrollmentVinVerificationFragment.TAG);
    }
}
