/*
 * Container that loads the departure timers and shows the overview first. showFragment maps each
 * of three ids to a freshly built child fragment and pushes it onto the stack under that
 * fragment's tag.
 */
package de.tellero.carnet.oldapp.electric.timer;

import de.tellero.carnet.oldapp.base.ChildContainerFragment;

import org.androidannotations.annotations.Bean;

public class OldDepartureTimerMainFragment extends ChildContainerFragment {

  public static final String TAG = OldDepartureTimerMainFragment.class.getSimpleName();

  /**
   * The ids accepted by showFragment; any other value is ignored.
   */
  static final int FRAGMENT_RDT_OVERVIEW_ID = 0;
  static final int FRAGMENT_RDT_TIMER_ID = 1;
  static final int FRAGMENT_RDT_PROFILE_ID = 2;

  @Bean
  DepartureTimerManager departureTimerManager;

  @Override
  protected void createFragment() {
    // The timer load is started before the overview is pushed.
    departureTimerManager.loadDepartureTimers();
    showFragment(FRAGMENT_RDT_OVERVIEW_ID);
  }

  public void showFragment(int fragmentId) {

    switch (fragmentId) {
      case FRAGMENT_RDT_OVERVIEW_ID:
        DepartureTimerOverviewFragment rdtOverviewFragment = DepartureTimerOverviewFragment_.builder().build();
        addFragmentToStack(rdtOverviewFragment, DepartureTimerOverviewFragment.TAG);
        break;
      case FRAGMENT_RDT_TIMER_ID:
        DepartureTimerFragment departureTimerFragment = DepartureTimerFragment_
          .builder()
          .build();
        addFragmentToStack(departureTimerFragment, DepartureTimerFragment.TAG);
        break;
      case FRAGMENT_RDT_PROFILE_ID:
        LocationProfileFragment profileFragment = LocationProfileFragment_.builder().build();
        addFragmentToStack(profileFragment, LocationProfileFragment.TAG);
        break;
      // An unknown id adds no fragment and raises no error.
      default:
        break;
    }

  }

}
