/*
 * Child container whose initial stack holds a single MultiAccountGarageFragment, pushed under that
 * fragment's TAG.
 */
package de.tellero.carnet.app.login;

import de.tellero.carnet.app.base.ChildContainerFragment;

public class GarageContainerFragment extends ChildContainerFragment {
	public static final String TAG = GarageContainerFragment.class.getSimpleName();

	@Override
	protected void createFragment() {
		addFragmentToStack(MultiAccountGarageFragment_.builder().build(), MultiAccountGarageFragment.TAG);
	}
}
