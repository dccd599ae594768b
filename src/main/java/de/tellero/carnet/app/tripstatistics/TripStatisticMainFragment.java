/*
 * Holds the trip statistics screens as child fragments. Creating it pushes the overview screen,
 * and showFragment pushes the screen chosen by id onto the same stack.
 */
package de.tellero.carnet.app.tripstatistics;

import de.tellero.carnet.app.base.ChildContainerFragment;

public class TripStatisticMainFragment extends ChildContainerFragment {

    public static final String TAG = TripStatisticMainFragment.class.getSimpleName();

    public static final int FRAGMENT_RTS_OVERVIEW_ID = 0;
    public static final int FRAGMENT_RTS_SETTINGS_ID = 1;

    @Override
    protected void createFragment(){
        showFragment(FRAGMENT_RTS_OVERVIEW_ID);
    }

    /**
     * Each call builds a new fragment and adds it under that fragment's TAG. An id other than the
     * two constants matches no case and adds nothing.
     */
    public void showFragment(int fragmentId){
        switch (fragmentId){
            case FRAGMENT_RTS_OVERVIEW_ID:
                TripStatisticsOverviewFragment tripStatisticsOverviewFragment = TripStatisticsOverviewFragment_.builder().build();
                addFragmentToStack(tripStatisticsOverviewFragment, TripStatisticsOverviewFragment.TAG);
                break;
            case FRAGMENT_RTS_SETTINGS_ID:
                TripStatisticsSettingsFragment tripStatisticsSettingsFragment = TripStatisticsSettingsFragment_.builder().build();
                addFragmentToStack(tripStatisticsSettingsFragment, TripStatisticsSettingsFragment.TAG);
                break;
        }
    }

}
