/*
 * Static screen that only sets a back-arrow toolbar titled for finding the VIN; everything else
 * comes from its layout.
 */
package de.tellero.carnet.app.account.enrollment;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.toolbar.ToolbarEvent;

import org.androidannotations.annotations.EFragment;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.fragment_enrollment_find_car)
public class EnrollmentFindVinFragment extends BaseFragment {

	public static final String TAG = EnrollmentFindVinFragment.class.getSimpleName();

	@Override
	public void updateToolbar() {
		ToolbarEvent.ConfigureToolbarElementsEvent toolbarEvent = new ToolbarEvent.ConfigureToolbarElementsEvent()
				.showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
				.showTitle(getString(R.string.EM_Nav_FindVIN));
		EventBus.getDefault().post(toolbarEvent);
	}

	@Override
	public boolean handleBackPress() {
		// Returns false instead of posting a pop event.
		return false;
	}

}
