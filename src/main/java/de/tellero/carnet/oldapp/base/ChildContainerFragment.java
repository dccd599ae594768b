/*
 * Hosts a stack of child fragments in this fragment's child FragmentManager. Each child is added
 * under a tag that is also its back-stack entry name, so the top entry's fragment can be found
 * again by that name. Subclasses supply the first child through createFragment, which onCreate
 * calls unless the fragment is being restored with a non-empty stack. Once init has registered the
 * listener, every stack change closes the keyboard and refreshes the toolbar from the top child.
 * Back presses go first to the top child and then pop the stack.
 */
package de.tellero.carnet.oldapp.base;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.utils.AndroidUtils;
import de.tellero.carnet.oldapp.utils.L;

public abstract class ChildContainerFragment extends BaseFragment implements FragmentManager.OnBackStackChangedListener {

    protected LinearLayout fragmentContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On restore the child manager already holds the stack, so the top child is shown again
        // instead of calling createFragment.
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

    /**
     * Until this is called, onBackStackChanged never runs, so navigation does not close the
     * keyboard or refresh the toolbar.
     */
    public void init() {
        getChildFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override
    public void updateToolbar() {
        Fragment fragment = getCurrentVisibleChildFragmentFromBackStack();
        if (fragment != null && fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).updateToolbar();
        }
    }

    @Override
    public boolean handleBackPress() {
        Fragment childFragment = getCurrentVisibleChildFragmentFromBackStack();
        if (childFragment != null && ((BaseFragment) childFragment).handleBackPress()) {
            return true;
        }

        int stackCount = getChildFragmentManager().getBackStackEntryCount();
        if (stackCount > 1) {
            getChildFragmentManager().popBackStack();
            return true;
        } else if (stackCount == 1) {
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

    /**
     * The tag serves as both the fragment tag and the back-stack name, which lets
     * getCurrentVisibleChildFragmentFromBackStack locate the top child. A null fragment or tag is
     * logged and ignored.
     */
    public void addFragmentToStack(Fragment fragment, String tag) {
        if (fragment == null || tag == null) {
            L.w("arguments must not be null");
            return;
        }

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left, R.anim.in_from_left, R.anim.out_to_right);
        // Replace rather than add, so only the newest child sits in the container, and popping
        // restores the previous one.
        transaction.replace(R.id.fragmentContainer, fragment, tag).addToBackStack(tag).commit();
    }

    public void popCurrentChildFragment() {
        getChildFragmentManager().popBackStack();
    }

    /**
     * Flag 0 pops the entries above the one named tag and leaves that entry on top.
     */
    public void popToFragment(String tag) {
        getChildFragmentManager().popBackStack(tag, 0);
    }

    /**
     * Looks up the top entry's name as a fragment tag. Returns null for an empty stack or when no
     * fragment carries that tag.
     */
    protected Fragment getCurrentVisibleChildFragmentFromBackStack() {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager.getBackStackEntryCount() == 0) {
            return null;
        }
        int currentFragmentIndex = fragmentManager.getBackStackEntryCount() - 1;
        String currentFragmentTag = fragmentManager.getBackStackEntryAt(currentFragmentIndex).getName();
        return fragmentManager.findFragmentByTag(currentFragmentTag);
    }

    private boolean hasSavedBundleInstance(Bundle savedInstanceState) {
        return savedInstanceState != null;
    }

    protected void popStackToFragment(String tag) {
        getChildFragmentManager().popBackStack(tag, 0);
    }
}
