/*
 * Container for the speed alert screens: on creation it loads the definitions and shows the list.
 * It maps screen ids to the list or edit fragment, and opens the legal info screen when the
 * disclaimer event arrives. Each screen is pushed with addFragmentToStack, and events are handled
 * only while the container is resumed.
 */
package de.tellero.carnet.oldapp.alerts.speedalert;

import de.tellero.carnet.oldapp.alerts.base.AlertsManager;
import de.tellero.carnet.oldapp.alerts.speedalert.events.SpeedAlertDisclaimerClickedEvent;
import de.tellero.carnet.oldapp.base.ChildContainerFragment;
import de.tellero.carnet.oldapp.legal.LegalInfoFragment;
import de.tellero.carnet.oldapp.legal.LegalInfoFragment_;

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
        // Requests the definitions before the list is added, so the list reads them from the
        // manager when it draws.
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
        // Legal info type 1 is passed as it stands.
        LegalInfoFragment fragment = LegalInfoFragment_.builder().legalInfoType(1).build();
        addFragmentToStack(fragment, LegalInfoFragment.TAG);
    }

    public void showFragment(int fragmentId, boolean isNewDefinition) {
        // An id other than 0 or 1 shows nothing, and isNewDefinition is used only for the edit
        // screen.
        switch (fragmentId) {
            case FRAGMENT_RSA_LIST_ID: {
                SpeedAlertListFragment fragment = SpeedAlertListFragment_.builder().build();
                addFragmentToStack(fragment, SpeedAlertListFragment.TAG);
                break;
            }
            case FRAGMENT_RSA_EDIT_ID: {
                SpeedAlertEditFragment fragment = SpeedAlertEditFragment_.builder().newDefinition(isNewDefinition).build();
                addFragmentToStack(fragment, SpeedAlertEditFragment.TAG);
                break;
            }
        }
    }
}
