/*
 * Feeds a ViewPager from two parallel lists: the fragment at each index is the page, and the
 * string at the same index is that page's tab title.
 */
package com.jaldevik.bookkeeping.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {



    /**
     * Its size sets the page count, and the list is kept by reference. titles needs at least as
     * many entries, or getPageTitle throws for the missing positions.
     */
    private List<Fragment> fragments;

    private List<String> titles;//标题集合

    public MainPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {//重写该方法，返回的是每个页面的标题
        return titles.get(position);
    }
}
