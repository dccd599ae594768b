/*
 * Hosts the departure-timer screens as child fragments: createFragment loads the current vehicle's
 * timers into the manager and then shows the list, while showFragment pushes a newly built list or
 * edit fragment onto the stack, chosen by one of the two id constants.
 */
package de.tellero.carnet.oldapp.combustion.timer;

import de.tellero.carnet.oldapp.base.ChildContainerFragment;

import org.androidannotations.annotations.Bean;

public class CombustionDepartureTimerMainFragment extends ChildContainerFragment {

    public static final String TAG = CombustionDepartureTimerMainFragment.class.getSimpleName();
    public static final int FRAGMENT_DEPARTURE_TIMER_LIST_ID = 0;
    public static final int FRAGMENT_DEPARTURE_TIMER_EDIT_ID = 1;
    @Bean CombustionDepartureTimerManager departureTimerManager;

    @Override
    protected void createFragment() {
        // Loading comes first so the manager holds the vehicle's heating status before the list
        // fragment is built and starts reading it.
        departureTimerManager.loadDepartureTimers();
        showFragment(FRAGMENT_DEPARTURE_TIMER_LIST_ID);
    }

    public void showFragment(int fragmentID) {
        // An id other than the two constants does nothing; each valid call builds a new fragment
        // instance rather than reusing one.
        switch (fragmentID) {
            case FRAGMENT_DEPARTURE_TIMER_LIST_ID:
                CombustionDepartureTimerListFragment departureTimerListFragment =
                        CombustionDepartureTimerListFragment_.builder().build();
                addFragmentToStack(departureTimerListFragment,
                        CombustionDepartureTimerListFragment.TAG);
                break;
            case FRAGMENT_DEPARTURE_TIMER_EDIT_ID:
                CombustionDepartureTimerEditFragment departureTimerEditFragment =
                        CombustionDepartureTimerEditFragment_.builder().build();
                addFragmentToStack(departureTimerEditFragment,
                        CombustionDepartureTimerEditFragment.TAG);
                break;
        }
    }
}
