/*
 * Container fragment whose createFragment() builds a MainSettingsFragment through its builder and
 * pushes it onto the stack under its TAG.
 */
package de.tellero.carnet.oldapp.pref;

import de.tellero.carnet.oldapp.base.ChildContainerFragment;

public class MainSettingsFragmentManager extends ChildContainerFragment {
    @Override
    protected void createFragment() {
        MainSettingsFragment settingsFragment = MainSettingsFragment_.builder().build();

        addFragmentToStack(settingsFragment, MainSettingsFragment.TAG);
    }
}
