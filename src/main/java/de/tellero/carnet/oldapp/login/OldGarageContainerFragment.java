/*
 * Container fragment whose first child is the garage fragment, built without arguments and stacked
 * under that fragment's tag.
 */
package de.tellero.carnet.oldapp.login;

import de.tellero.carnet.oldapp.base.ChildContainerFragment;

public class OldGarageContainerFragment extends ChildContainerFragment {
    public static final String TAG = OldGarageContainerFragment.class.getSimpleName();


    @Override
    protected void createFragment() {
        addFragmentToStack(MultiAccountGarageFragment_.builder().build(), MultiAccountGarageFragment.TAG);
    }
}
