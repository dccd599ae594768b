/*
 * Serves a fixed list of fragments to a ViewPager: page n is the fragment at index n and the count
 * is the list size. The list is held as given, so later changes to it change what the pager sees.
 */
package de.tellero.carnet.app.tutorial.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import de.tellero.carnet.app.base.BaseFragment;

import java.util.List;

/**
 * One tutorial page fragment per pager page, in list order.
 */
public class TutorialViewPagerAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment> fragments;

    public TutorialViewPagerAdapter(List<BaseFragment> fragments, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
