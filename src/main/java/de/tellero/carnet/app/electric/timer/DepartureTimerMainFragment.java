/*
 * Hosts the departure-timer screens as child fragments, starting by loading the departure timers
 * through DepartureTimerManager and then pushing the overview. Children are switched by calling
 * showFragment with one of the three ID constants, each call building a new fragment instance and
 * adding it to the child stack under that fragment's TAG.
 */
package de.tellero.carnet.app.electric.timer;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ChildContainerFragment;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.rdt_mainview_fragment)
public class DepartureTimerMainFragment extends ChildContainerFragment {

    public static final String TAG = DepartureTimerMainFragment.class.getSimpleName();

    /**
     * These are the only IDs showFragment acts on; any other value falls into its empty default
     * case and nothing is shown.
     */
    static final int FRAGMENT_RDT_OVERVIEW_ID = 0;
    static final int FRAGMENT_RDT_TIMER_ID    = 1;
    static final int FRAGMENT_RDT_PROFILE_ID  = 2;

    @Bean
    DepartureTimerManager departureTimerManager;

    @Override
    protected void createFragment() {
        // Loading runs before any child exists, so the overview is added only after
        // loadDepartureTimers has been called.
        departureTimerManager.loadDepartureTimers();
        showFragment(FRAGMENT_RDT_OVERVIEW_ID);
    }


    /**
     * Nothing here removes the current child, so a call adds a new fragment on top of whatever the
     * stack already holds, even one of the same kind.
     */
    public void showFragment(int fragmentID){
        switch (fragmentID) {
            case FRAGMENT_RDT_OVERVIEW_ID:
                final DepartureTimerOverviewFragment departureTimerOverviewFragment = DepartureTimerOverviewFragment_.builder().build();
                addFragmentToStack(departureTimerOverviewFragment, DepartureTimerOverviewFragment.TAG);
                break;
            case FRAGMENT_RDT_TIMER_ID:
                final DepartureTimerFragment departureTimerFragment = DepartureTimerFragment_.builder().build();
                addFragmentToStack(departureTimerFragment, DepartureTimerFragment.TAG);
                break;
            case FRAGMENT_RDT_PROFILE_ID:
                final LocationProfileFragment locationProfileFragment = LocationProfileFragment_.builder().build();
                addFragmentToStack(locationProfileFragment, LocationProfileFragment.TAG);
                break;
            default:break;
        }
    }
}
