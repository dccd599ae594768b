package de.tellero.carnet.app.pref;

import de.tellero.carnet.app.base.ChildContainerFragment;

/**
 * This is a wrapper Fragment which is responsible to create the main settings screen.
 * It adopts a set of abstract and generic methods from {@link ChildContainerFragment}
 * to manage a fragment stack.
 */
public class MainSettingsFragmentManager extends ChildContainerFragment {

  @Override
  protected void createFragment() {
    // Built through the generated builder so bean injection and view binding happen. The tag
    // identifies the fragment in the stack.
    MainSettingsFragment fragment = MainSettingsFragment_.builder().build();
    addFragmentToStack(fragment, MainSettingsFragment.TAG);
  }
}
