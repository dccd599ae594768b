/*
 * Hosts the departure timer screens as child fragments, picking the list or the edit screen by an
 * integer ID. createFragment first has the manager load the current vehicle's aux heating status
 * and only then pushes the list, so the list finds the status already loaded.
 */
package de.tellero.carnet.app.combustion.timer;

import de.tellero.carnet.app.base.ChildContainerFragment;

/**
 * Hosts the fragments of the CombustionDepartureTimer flow and loads the departure timers
 * before showing the list.
 */
public class CombustionDepartureTimerMainFragment extends ChildContainerFragment {
    public static final String TAG = CombustionDepartureTimerMainFragment.class.getSimpleName();

    /**
     * IDs accepted by showFragment; any other value falls to its default branch and nothing is
     * shown.
     */
    public static final int FRAGMENT_DEPARTURE_TIMER_LIST_ID = 0;
    public static final int FRAGMENT_DEPARTURE_TIMER_EDIT_ID = 1;

    CombustionDepartureTimerManager departureTimerManager;

    @Override
    protected void createFragment() {
        departureTimerManager.loadDepartureTimers();
        showFragment(FRAGMENT_DEPARTURE_TIMER_LIST_ID);
    }

    public void showFragment(int selectedFragmentId) {
        switch (selectedFragmentId) {
            case FRAGMENT_DEPARTURE_TIMER_LIST_ID: {
                // Built through the subclass builder so its views and managers get wired, and
                // stacked under the base class tag.
                CombustionDepartureTimerListFragment fragment = CombustionDepartureTimerListFragment_
                        .builder().build();
                addFragmentToStack(fragment, CombustionDepartureTimerListFragment.TAG);
                break;
            }
            case FRAGMENT_DEPARTURE_TIMER_EDIT_ID: {
                CombustionDepartureTimerEditFragment fragment = CombustionDepartureTimerEditFragment_
                        .builder().build();
                addFragmentToStack(fragment, CombustionDepartureTimerEditFragment.TAG);
                break;
            }
            default:
                break;
        }
    }
}
