/*
 * Container that hosts the speed alert list and edit screens as child fragments. createFragment
 * loads the definitions into AlertsManager before pushing the list, and showFragment maps id 0 to
 * a new list fragment and id 1 to an edit fragment; any other id does nothing. While resumed, it
 * answers disclaimer clicks by pushing a legal info screen.
 */
package de.tellero.carnet.app.alerts.speedalert;

import de.tellero.carnet.app.alerts.base.AlertsManager;
import de.tellero.carnet.app.alerts.speedalert.events.SpeedAlertDisclaimerClickedEvent;
import de.tellero.carnet.app.base.ChildContainerFragment;
import de.tellero.carnet.app.legal.LegalInfoFragment;
import de.tellero.carnet.app.legal.LegalInfoFragment_;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpeedAlertMainFragment extends ChildContainerFragment {

	public static final String TAG = SpeedAlertMainFragment.class.getSimpleName();

	public static final int FRAGMENT_RSA_LIST_ID = 0;
	public static final int FRAGMENT_RSA_EDIT_ID = 1;

	AlertsManager alertsManager;

	@Override
	protected void createFragment() {
		alertsManager.loadSpeedAlertDefinitions();
		showFragment(FRAGMENT_RSA_LIST_ID, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
	}

	@Override
	public void onPause() {
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(SpeedAlertDisclaimerClickedEvent event) {
		LegalInfoFragment legalInfoFragment = LegalInfoFragment_.builder()
				.legalInfoType(1).build();
		addFragmentToStack(legalInfoFragment,  LegalInfoFragment.TAG);
	}

	/**
	 * Switches between views in this fragment
	 * @param fragmentId id/number of the fragment
	 * @param isNewDefinition if true, creates a definition in edit mode, otherwise shows existing definition in edit mode
	 */
	public void showFragment(int fragmentId, boolean isNewDefinition) {
		// Each call builds a fresh child and pushes it onto the stack; nothing here removes the
		// previous one.
		switch (fragmentId) {
			case FRAGMENT_RSA_LIST_ID:
				openListFragment();
				break;
			case FRAGMENT_RSA_EDIT_ID:
				openEditFragment(isNewDefinition);
				break;
			default:
				break;
		}
	}

	private void openListFragment() {
		SpeedAlertListFragment fragment = SpeedAlertListFragment_.builder().build();
		addFragmentToStack(fragment, SpeedAlertListFragment.TAG);
	}

	private void openEditFragment(boolean isNewDefinition) {
		// The isNewDefinition flag travels to the edit fragment as a builder argument.
		SpeedAlertEditFragment fragment = SpeedAlertEditFragment_.builder().newDefinition(isNewDefinition).build();
		addFragmentToStack(fragment, SpeedAlertEditFragment.TAG);
	}

}
