/*
 * Hosts the bills pages in a view pager and reports exactly one page. getItem returns a cached
 * fragment if the list holds one at that position, and otherwise builds a BillsFragment for page
 * 0.
 */
package com.minevo.doudou.bills.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.minevo.doudou.base.BaseFragment;
import com.minevo.doudou.module.fragment.BillsFragment;

import java.util.ArrayList;
import java.util.List;

public class BillsPagerAdapter extends FragmentPagerAdapter {
    /**
     * Created empty on first getItem call; nothing in this class adds to it, so lookups here find
     * no cached fragment.
     */
    private List<BaseFragment> fragments;

    public BillsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        int size = fragments.size();
        BaseFragment fragment = null;
        // Guards the list lookup: an empty list or a position past its end leaves fragment null.
        if (size > 0 && size > position) {
            fragment = fragments.get(position);
        }
        // Only page 0 has a fallback; any other uncached position returns null.
        if (position == 0 && fragment == null) {
            fragment = new BillsFragment();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 1;
    }


}
