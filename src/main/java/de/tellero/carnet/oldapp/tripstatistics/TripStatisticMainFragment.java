/*
 * Hosts the trip statistics screens as child fragments. On creation it shows the overview screen,
 * and showFragment maps each of two ids to a newly built child fragment that is pushed onto the
 * stack under its tag.
 */
package de.tellero.carnet.oldapp.tripstatistics;

import de.tellero.carnet.oldapp.base.ChildContainerFragment;

public class TripStatisticMainFragment extends ChildContainerFragment {
	
	public static final String TAG = TripStatisticMainFragment.class.getSimpleName();

	public static final int FRAGMENT_RTS_OVERVIEW_ID = 0;
	public static final int FRAGMENT_RTS_SETTINGS_ID = 1;

	// -----------------------------------------------------------------------
	// Fragment Life Cycle
	// -----------------------------------------------------------------------

	@Override
	protected void createFragment() {
		// The overview is the entry screen, so the settings screen is reached only through a later
		// showFragment call with FRAGMENT_RTS_SETTINGS_ID.
		showFragment(FRAGMENT_RTS_OVERVIEW_ID);
	}

	public void showFragment(int newFragmentID) {
		switch (newFragmentID) {
			case FRAGMENT_RTS_OVERVIEW_ID:
				TripStatisticsOverviewFragment overviewFragment = TripStatisticsOverviewFragment_.builder().build();
				addFragmentToStack(overviewFragment, TripStatisticsOverviewFragment.TAG);
				break;
			case FRAGMENT_RTS_SETTINGS_ID:
				TripStatisticsSettingsFragment settingsFragment = TripStatisticsSettingsFragment_.builder().build();
				addFragmentToStack(settingsFragment, TripStatisticsSettingsFragment.TAG);
				break;
	
			// Any id other than 0 or 1 matches no case, so nothing is built or added.
			default:
				break;
		}
	}
}
