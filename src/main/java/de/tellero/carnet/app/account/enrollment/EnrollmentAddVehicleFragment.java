/*
 * Shows the add-vehicle step of enrollment. It sets a toolbar with a back arrow and a title, and
 * lets the user jump to the find-VIN screen through the parent EnrollmentMainFragment. On Next it
 * opens an external portal page with an implicit view intent, choosing the portal base from
 * ModApp's approval and live flags.
 */
package de.tellero.carnet.app.account.enrollment;

import android.content.Intent;
import android.net.Uri;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.toolbar.ToolbarEvent;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.fragment_enrollment_add_vehicle)
public class EnrollmentAddVehicleFragment extends BaseFragment {

	public static final String TAG = EnrollmentAddVehicleFragment.class.getSimpleName();
	/**
	 * Portal base addresses. onNext puts one of them in front of a path that has no leading slash,
	 * so each base must end with a slash.
	 */
	public static final String CWPLIVE = "https://new.portal.example/";
	public static final String CWP = "https://qa-new.portal.example/";
	public static final String CWPTest = "https://test-new.portal.example/";
	@Override
	public void updateToolbar() {
		ToolbarEvent.ConfigureToolbarElementsEvent toolbarEvent = new ToolbarEvent.ConfigureToolbarElementsEvent()
				.showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
				.showTitle(getString(R.string.EM_Nav_AddVehicle));
		EventBus.getDefault().post(toolbarEvent);
	}

	@Override
	public boolean handleBackPress() {
		EventBus.getDefault().post(new Main.PopFragmentEvent());
		return true;
	}

	/**
	 * Assumes the parent is an EnrollmentMainFragment; any other parent makes this cast throw
	 * ClassCastException.
	 */
	@Click
	void onFindVin() {
		((EnrollmentMainFragment) getParentFragment()).showFragment(EnrollmentMainFragment.FRAGMENT_FIND_VIN_ID);
	}

	@Click
	public void onNext() {
		// Builds the URL by inserting the base at index 0, in front of the fixed path. The
		// approval flag wins: when it is true, CWP is used whatever is_mbbLive says. Otherwise
		// is_mbbLive true gives CWPLIVE and false gives CWPTest.
		StringBuffer portal = new StringBuffer("portal/zh_CN/");
		if(ModApp.getInstance().getIs_Approval()){
			portal.insert(0,CWP);
		} else {
			if(ModApp.getInstance().is_mbbLive){
				portal.insert(0,CWPLIVE);
			} else {
				portal.insert(0,CWPTest);
			}
		}
		Intent i = new Intent();
		i.setAction(Intent.ACTION_VIEW);
		i.setData(Uri.parse(portal.toString()));
		// The system picks the activity for ACTION_VIEW. If no installed activity can handle the
		// URI, startActivity throws ActivityNotFoundException.
		startActivity(i);
	}

	@Click
	public void onCancel() {
		((EnrollmentMainFragment) getParentFragment()).handleBackPress();
	}
}
