/*
 * Hosts the speed alert screens as child fragments. createFragment asks AlertsManager to load the
 * speed alert definitions and then pushes the list fragment. While the fragment is resumed it is
 * registered on the default EventBus. A disclaimer click event pushes a legal info fragment with
 * type 1 onto the stack. showFragment maps an id to either the list or the edit fragment.
 */
package de.tellero.carnet.oldapp.alerts.speedalert;

import de.tellero.carnet.oldapp.alerts.base.AlertsManager;
import de.tellero.carnet.oldapp.alerts.speedalert.events.SpeedAlertDisclaimerClickedEvent;
import de.tellero.carnet.oldapp.base.ChildContainerFragment;
import de.tellero.carnet.oldapp.legal.LegalInfoFragment;
import de.tellero.carnet.oldapp.legal.LegalInfoFragment_;

import org.androidannotations.annotations.Bean;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CnSpeedAlertMainFragment extends ChildContainerFragment {

    public static final String TAG = CnSpeedAlertMainFragment.class.getSimpleName();

    // Fragment IDs
    public static final int FRAGMENT_RSA_LIST_ID = 0;
    public static final int FRAGMENT_RSA_EDIT_ID = 1;

    @Bean
    AlertsManager alertsManager;


    @Override
    protected void createFragment() {

        // The definitions are requested before the list fragment is added.
        alertsManager.loadSpeedAlertDefinitions();

        showFragment(FRAGMENT_RSA_LIST_ID, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // register for events
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {

        // unregister from events
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final SpeedAlertDisclaimerClickedEvent event) {
        LegalInfoFragment legalInfoFragment = LegalInfoFragment_.builder().legalInfoType(1).build();
        addFragmentToStack(legalInfoFragment, LegalInfoFragment.TAG);
    }

    //region generic methods

    public void showFragment(int nextFragmentId, final boolean isNewDefinition) {

        // Replace the Fragment container view by the correct Fragment
        switch (nextFragmentId) {
            case FRAGMENT_RSA_LIST_ID:
                CnSpeedAlertListFragment fragment = CnSpeedAlertListFragment_.builder().build();
                addFragmentToStack(fragment, CnSpeedAlertListFragment.TAG);
                break;
            case FRAGMENT_RSA_EDIT_ID:
                CnSpeedAlertEditFragment editFragment = CnSpeedAlertEditFragment_.builder().newDefinition(isNewDefinition).build();
                addFragmentToStack(editFragment, CnSpeedAlertEditFragment.TAG);
                break;
            default:
                break;
        }
    }


    //endregion generic methods

}
