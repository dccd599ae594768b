/*
 * A child container whose createFragment places one MainSettingsFragment on its stack under that
 * fragment's TAG.
 */
package com.brivebex.vzt.library.ui.fra;

import com.brivebex.vzt.library.base.ChildContainerFragment;

public class MainSettingsFragmentManager extends ChildContainerFragment {
    @Override
    protected void createFragment() {
        MainSettingsFragment fragment = new MainSettingsFragment();
        addFragmentToStack(fragment,MainSettingsFragment.TAG);
    }
}
