/*
 * Hosts the speed-alert screens as child fragments. When created, it loads the definitions and
 * shows the list; on request it swaps in the edit screen or the legal info page. The list fragment
 * calls showFragment to open editing, and the disclaimer link's event opens the legal page while
 * this container is resumed.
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

public class CnSpeedAlertMainFragment extends ChildContainerFragment
{
    public final static String TAG = CnSpeedAlertMainFragment.class.getSimpleName();
    public final static int FRAGMENT_RSA_LIST_ID = 0;
    public final static int FRAGMENT_RSA_EDIT_ID = 1;

    AlertsManager alertsManager;

    @Override
    protected void createFragment() {
        // Definitions are loaded before the list fragment is built, so its first updateUI sees
        // current data.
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
        LegalInfoFragment legalInfoFragment = LegalInfoFragment_.builder().legalInfoType(1).build();
        addFragmentToStack(legalInfoFragment, LegalInfoFragment.TAG);
    }

    public void showFragment(int fragmentID, boolean isNewDefinition)
    {
        // IDs other than the two constants are ignored. isNewDefinition is passed only to the edit
        // screen's builder.
        switch(fragmentID)
        {
            case FRAGMENT_RSA_LIST_ID:{
                CnSpeedAlertListFragment speedAlertListFragment = CnSpeedAlertListFragment_.builder().build();
                addFragmentToStack(speedAlertListFragment, CnSpeedAlertListFragment.TAG);
                break;
            }
            case FRAGMENT_RSA_EDIT_ID:{
                CnSpeedAlertEditFragment speedAlertEditFragment = CnSpeedAlertEditFragment_.builder().newDefinition(isNewDefinition).build();
                addFragmentToStack(speedAlertEditFragment, CnSpeedAlertEditFragment.TAG);
                break;
            }
        }
    }
}
