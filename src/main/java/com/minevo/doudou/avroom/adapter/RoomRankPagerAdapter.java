package com.minevo.doudou.avroom.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.minevo.doudou.room.adapter.PagerFragmentAdapter;

import java.util.List;

/**
 * Pages of the rank dialog and of its in-room page: one page per fragment.
 */
public class RoomRankPagerAdapter extends PagerFragmentAdapter {

    public RoomRankPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
