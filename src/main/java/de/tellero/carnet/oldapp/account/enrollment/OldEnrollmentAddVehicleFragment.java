package de.tellero.carnet.oldapp.account.enrollment;

import com.qualatra.vw.R;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OptionsMenu;
import org.greenrobot.eventbus.EventBus;

/**
 * Entry screen of the enrollment flow. Its buttons call into the enclosing
 * OldEnrollmentMainFragment, so it must only be hosted as a child of that fragment.
 */
@EFragment(R.layout.fragment_enrollmentaddvehicle)
@OptionsMenu(R.menu.fragment_enrollment_add_vehicle)
public class OldEnrollmentAddVehicleFragment extends BaseFragment {

    public static final String TAG = OldEnrollmentAddVehicleFragment.class.getSimpleName();

    /**
     * Sets up the toolbar for this screen with a back arrow and the add-vehicle title.
     */
    @Override
    public void updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent event =
                new ToolbarEvent.ConfigureToolbarElementsEvent()
                        .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                        .showTitle(getString(R.string.EM_Nav_AddVehicle));
        EventBus.getDefault().post(event);
    }

    @Override
    public boolean handleBackPress() {
        // tell the main fragment to pop the top of the stack
        EventBus.getDefault().post(new Main.PopFragmentEvent());
        // Returning true marks the back press as consumed; the actual pop is left to the main
        // fragment through the event.
        return true;
    }

    /**
     * Handler for click action on "Find VIN" button.
     */
    @Click(R.id.findVin)
    void onFindVin() {
        // notify the main enrollment fragment
        ((OldEnrollmentMainFragment)getParentFragment()).showFragment(
                OldEnrollmentMainFragment.FRAGMENT_FIND_VIN_ID);
    }

    /**
     * Handler for click action on "Next" button.
     */
    @Click(R.id.next)
    public void onNext() {
        // hand the click handling to the parent fragment (which mostly is the enrollment main fragment)
        ((OldEnrollmentMainFragment)getParentFragment()).showFragment(
                OldEnrollmentMainFragment.FRAGMENT_ENTER_VIN_ID);
    }

    /**
     * Handler for click action on "Cancel" button.
     */
    @Click(R.id.cancel)
    public void onCancel() {
        // Cancel clears the login-view flag and the stored username on the app instance before
        // leaving the flow.
        ModApp.getInstance().is_showLoginview = false;
        ModApp.getInstance().username = "";

        // hand the click handling to the parent fragment (which mostly is the enrollment main fragment)
        ((OldEnrollmentMainFragment)getParentFragment()).handleBackPress();
    }
}
