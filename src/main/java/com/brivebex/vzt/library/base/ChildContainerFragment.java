/*
 * Base fragment that hosts child fragments in a LinearLayout container and manages them through
 * the child fragment manager's back stack. Setup is lazy: onCreateView marks the view prepared,
 * and lazyLoad finds the container and registers the back stack listener once the inherited
 * prepared and visible flags allow it. onCreate either shows the top child again after a state
 * restore or asks the subclass for its first child through createFragment. Each push uses its tag
 * as both the fragment tag and the back stack name, and the top fragment is looked up by that
 * entry name.
 */
package com.brivebex.vzt.library.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.util.AndroidUtils;

/**
 * 如果Fragment容器里面还存在Fragment的话，
 * 请继承这个，使其有能力管理多个子Fragment
 */

public abstract class ChildContainerFragment extends MainFragment implements FragmentManager.OnBackStackChangedListener {
    View mainLayout;
    protected LinearLayout fragmentContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mainLayout = inflater.inflate(R.layout.vzt_a_fragment_empty_container, null);
        isPrepared = true;
        lazyLoad();
        return mainLayout;
    }

    @Override
    protected void lazyLoad() {
        // Returns early until the view exists and the fragment is visible, and after the first
        // full run, so the listener is registered at most once.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        mHasLoadedOnce = true;
        InitView();

    }

    private void InitView() {
        fragmentContainer = (LinearLayout) mainLayout.findViewById(R.id.fragmentContainer);
        getChildFragmentManager().addOnBackStackChangedListener(this);
    }

    abstract protected void createFragment();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a restore the fragment manager brings the child fragments back, so only the top one
        // is shown. Otherwise, or when the back stack is empty, createFragment supplies the first
        // child.
        if (hasSavedBundleInstance(savedInstanceState)
                && getCurrentVisibleChildFragmentFromBackStack() != null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.show(getCurrentVisibleChildFragmentFromBackStack());
            ft.commit();
        } else {
            createFragment();
        }

    }


    @Override
    public void onBackStackChanged() {
        // Every back stack change hides the soft keyboard over the container.
        AndroidUtils.closeKeyboard(getContext(), fragmentContainer);
        Fragment fragment = getCurrentVisibleChildFragmentFromBackStack();
        if (fragment instanceof BaseFragment) {
        }
    }

    public void addFragmentToStack(Fragment fragment, String tag) {
        // A null fragment or tag does nothing. replace removes the current container content, and
        // popping the entry brings it back with the reverse animations.
        if (fragment != null && tag != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left,
                    R.anim.in_from_left, R.anim.out_to_right);
            transaction.replace(R.id.fragmentContainer, fragment, tag).addToBackStack(tag).commit();
        }


    }

    public void addFragmentToStackNoAnimation(Fragment fragment, String tag) {
        if (fragment != null && tag != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // add keeps earlier fragments in the container beneath the new one.
            transaction.add(R.id.fragmentContainer, fragment, tag).addToBackStack(tag).commit();
        }
    }

    public void popCurrentChildFragment() {
        getChildFragmentManager().popBackStack();
    }

    public void popToFragment(String tag) {
        // Flag 0 pops every entry above the one named tag and keeps that entry; an unknown tag
        // pops nothing.
        getChildFragmentManager().popBackStack(tag, 0);
    }

    /**
     * 获取返回stack顶部的fragment
     */
    protected Fragment getCurrentVisibleChildFragmentFromBackStack() {
        FragmentManager fragmentManager = getChildFragmentManager();
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        if (backStackEntryCount == 0) {
            return null;
        }
        // The last entry is the top: with entries A then B, index 1 names B, and the fragment
        // tagged B is returned.
        int currentFragmentIndex = backStackEntryCount - 1;
        String currentFragmentTag = fragmentManager
                .getBackStackEntryAt(currentFragmentIndex).getName();
        return fragmentManager.findFragmentByTag(currentFragmentTag);
    }

    /**
     * 判断是否保存了Fragment
     */
    private boolean hasSavedBundleInstance(Bundle savedInstanceState) {
        return savedInstanceState != null;
    }

    /**
     * 回退到某个fragment
     */
    protected void popStackToFragment(String fragmentTag) {
        getChildFragmentManager().popBackStack(fragmentTag, 0);
    }
}
