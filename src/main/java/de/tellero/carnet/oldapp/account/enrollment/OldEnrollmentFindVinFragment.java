/*
 * Shows a static screen from its layout, opened from the add-vehicle screen, with a back-arrow
 * toolbar titled for finding the VIN. It posts that toolbar configuration on the event bus when
 * asked and leaves back presses unconsumed.
 */
package de.tellero.carnet.oldapp.account.enrollment;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OptionsMenu;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.fragment_enrollmentfindvin)
@OptionsMenu(R.menu.fragment_enrollment_find_vin)
public class OldEnrollmentFindVinFragment extends BaseFragment {

    public static final String TAG = OldEnrollmentFindVinFragment.class.getSimpleName();

    @Override
    public void updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent event =
                new ToolbarEvent.ConfigureToolbarElementsEvent()
                        .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                        .showTitle(getString(R.string.EM_Nav_FindVIN));
        EventBus.getDefault().post(event);
    }

    @Override
    public boolean handleBackPress() {
        // Returning false leaves the back press to the caller.
        return false;
    }
}
