/*
 * Serves a fixed list of ready-made fragments to a view pager: position n returns the list's nth
 * entry, and the page count is the list size.
 */
package de.tellero.carnet.oldapp.tutorial.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import de.tellero.carnet.oldapp.base.BaseFragment;

import java.util.List;

/**
 * One tutorial page fragment per pager position, in list order.
 */
public class TutorialViewPagerAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment> pages;

    public TutorialViewPagerAdapter(List<BaseFragment> pages, FragmentManager fragmentManager) {
        // Only the visible page reaches the resumed state; the others stop at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The list is kept, not copied, so later changes to it show up in getItem and getCount.
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
