/*
 * Hosts a stack of child fragments in R.id.fragmentContainer, using each fragment's tag as its
 * back-stack entry name. That lets the top child be found by looking up the last entry's name as a
 * tag. Back presses, toolbar updates and back-stack changes are forwarded to that top child.
 * init() must be called to register the back-stack listener, which closes the keyboard and
 * refreshes the toolbar after each change.
 */
package de.tellero.carnet.app.base;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.L;

public abstract class ChildContainerFragment extends BaseFragment implements FragmentManager.OnBackStackChangedListener {

	protected LinearLayout fragmentContainer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// On recreation the fragment manager has already restored the children, so the top one is
		// only shown again and createFragment is not run a second time.
		if (hasSavedBundleInstance(savedInstanceState) && getCurrentVisibleChildFragmentFromBackStack() != null) {
			FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

			transaction.show(getCurrentVisibleChildFragmentFromBackStack());
			transaction.commit();

			L.d("Returning with savedInstanceState. ChildContainerFragment resurface fragment from backstack");
		} else {
			createFragment();
		}
	}

	protected abstract void createFragment();

	public void init() {
		getChildFragmentManager().addOnBackStackChangedListener(this);
	}

	@Override
	public void updateToolbar() {
		Fragment fragment = getCurrentVisibleChildFragmentFromBackStack();
		if (fragment != null) {
			if (fragment instanceof BaseFragment) {
				((BaseFragment) fragment).updateToolbar();
			}
		}
	}

	@Override
	public boolean handleBackPress() {
		Fragment currentVisibleChildFragmentFromBackStack = getCurrentVisibleChildFragmentFromBackStack();
		if (currentVisibleChildFragmentFromBackStack != null) {
			// The top child gets the first chance to consume the press; the unchecked cast expects
			// it to be a BaseFragment.
			if (((BaseFragment) currentVisibleChildFragmentFromBackStack).handleBackPress()) {
				return true;
			}
		}

		int backStackEntryCount = getChildFragmentManager().getBackStackEntryCount();
		// With two or more entries, one is popped and the press is consumed.
		if (backStackEntryCount > 1) {
			getChildFragmentManager().popBackStack();
			return true;
		}
		// The last entry is popped synchronously, and false is returned so the caller still
		// handles the back press.
		if (backStackEntryCount == 1) {
			getChildFragmentManager().popBackStackImmediate();
		}
		return false;
	}

	@Override
	public void onBackStackChanged() {
		AndroidUtils.closeKeyboard(getContext(), fragmentContainer);
		Fragment fragment = getCurrentVisibleChildFragmentFromBackStack();
		if (fragment instanceof BaseFragment) {
			((BaseFragment) fragment).updateToolbar();
		}
	}

	public void addFragmentToStack(Fragment fragment, String tag) {
		// A null tag would leave the entry without a name, so
		// getCurrentVisibleChildFragmentFromBackStack could not find it.
		if (fragment == null || tag == null) {
			L.w("arguments must not be null");
			return;
		}

		FragmentManager fragmentManager = getChildFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		// Add Animation here
		fragmentTransaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left, R.anim.in_from_left, R.anim.out_to_right);

		// Add the new fragment
		fragmentTransaction.replace(R.id.fragmentContainer, fragment, tag).addToBackStack(tag).commit();
	}

	/**
	 * Uses add rather than replace, so the previous child stays attached underneath the new one.
	 */
	public void addFragmentToStackNoAnimation(Fragment fragment, String tag) {
		if (fragment == null || tag == null) {
			L.w("arguments must not be null");
			return;
		}
		FragmentManager fragmentManager = getChildFragmentManager();
		fragmentManager.beginTransaction().add(R.id.fragmentContainer, fragment, tag).addToBackStack(tag).commit();
	}

	public void popCurrentChildFragment() {
		getChildFragmentManager().popBackStack();
	}

	/**
	 * Flag 0 pops every entry above the named one but keeps it; for a stack A, B, C, calling it
	 * with "A" leaves only A.
	 */
	protected void popStackToFragment(String tag) {
		getChildFragmentManager().popBackStack(tag, 0);
	}

	public void popToFragment(String tag) {
		getChildFragmentManager().popBackStack(tag, 0);
	}

	protected Fragment getCurrentVisibleChildFragmentFromBackStack() {
		FragmentManager childFragmentManager = getChildFragmentManager();
		if (childFragmentManager.getBackStackEntryCount() == 0) {
			return null;
		}
		// With three entries the index is 2; that entry's name is the tag given in
		// addFragmentToStack, so the lookup by tag returns the top child.
		int currentFragmentIndex = childFragmentManager.getBackStackEntryCount() - 1;
		final String currentFragmentTag = childFragmentManager.getBackStackEntryAt(currentFragmentIndex).getName();
		return childFragmentManager.findFragmentByTag(currentFragmentTag);
	}

	private boolean hasSavedBundleInstance(Bundle savedInstanceState) {
		return savedInstanceState != null;
	}
}
