/*
 * Feeds a ViewPager from a replaceable list of BaseFragment pages. setFragments removes the
 * current fragments before swapping the list, and getItemPosition marks every page as gone.
 * Together these make notifyDataSetChanged rebuild all pages from the new list.
 */
package com.garvinex.inspector.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.inspector.common.base.BaseFragment;

import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    List<BaseFragment> fragmentList;
    /**
     * Kept here because setFragments needs the manager to remove the old pages.
     */
    FragmentManager fm;

    public ViewPagerAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
        this.fm = fm;
    }

    @Override
    public BaseFragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    /**
     * Every item counts as moved, so after setFragments the pager drops its old pages and asks
     * getItem for the new ones.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void setFragments(List<BaseFragment> fragments) {
        if (this.fragmentList != null) {
            FragmentTransaction ft = fm.beginTransaction();
            for (BaseFragment f : this.fragmentList) {
                ft.remove(f);
            }
            ft.commit();
            // Runs the removal at once, before notifyDataSetChanged. FragmentPagerAdapter reuses a
            // fragment it finds under its page tag, so a still-attached old fragment would be
            // shown instead of a call to getItem.
            fm.executePendingTransactions();
        }
        this.fragmentList = fragments;
        notifyDataSetChanged();
    }
}
