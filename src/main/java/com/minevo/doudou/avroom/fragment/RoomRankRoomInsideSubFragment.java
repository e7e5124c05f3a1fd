/*
 * Shows one in-room ranking as three pages of RoomRankRoomInsideFragment2, kept in step with three
 * tab labels. BaseFragment's lifecycle gives the order: onInitArguments reads the charm flag,
 * onFindViews binds pager and tabs, onSetListener links them both ways, and initiate builds or
 * reuses the pages. The dismiss listener is passed down to every page, so a page can close the
 * whole rank dialog.
 */
package com.minevo.doudou.avroom.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.minevo.doudou.R;
import com.minevo.doudou.avroom.adapter.RoomRankPagerAdapter;
import com.minevo.doudou.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One list of the in-room ranking (contribution or charm), split into day, week and total pages
 * chosen by the three tabs on top.
 */
public class RoomRankRoomInsideSubFragment extends BaseFragment {

    /**
     * Page order, index for index with tabs[0..2]: 0 day, 1 week, 2 total; each string is handed
     * to its page as the sub type.
     */
    private static final String[] SUB_TYPES = {"day", "week", "total"};

    private boolean isCharm;
    /**
     * Held only in a field; after recreation the parent sets it again through setDismissListener.
     */
    private RoomRankDismissListener dismissListener;
    private ViewPager viewPager;
    private final TextView[] tabs = new TextView[3];

    public static RoomRankRoomInsideSubFragment newInstance(boolean isCharm, RoomRankDismissListener dismissListener) {
        Bundle bundle = new Bundle();
        // Read back in onInitArguments, where a missing key gives false.
        bundle.putBoolean("isCharm", isCharm);
        RoomRankRoomInsideSubFragment fragment = new RoomRankRoomInsideSubFragment();
        fragment.setArguments(bundle);
        fragment.dismissListener = dismissListener;
        return fragment;
    }

    public void setDismissListener(RoomRankDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    protected void onInitArguments(Bundle bundle) {
        super.onInitArguments(bundle);
        // Without arguments isCharm stays false, so the pages show the contribution list.
        if (bundle != null) {
            isCharm = bundle.getBoolean("isCharm", false);
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_room_rank_inside_sub;
    }

    @Override
    public void onFindViews() {
        viewPager = mView.findViewById(R.id.vp_rank_sub);
        tabs[0] = mView.findViewById(R.id.tv_rank_day);
        tabs[1] = mView.findViewById(R.id.tv_rank_week);
        tabs[2] = mView.findViewById(R.id.tv_rank_total);
    }

    @Override
    public void onSetListener() {
        for (int i = 0; i < tabs.length; i++) {
            final int page = i;
            // Jumps without scrolling; the pager still reports onPageSelected, which marks the
            // tab, so taps and swipes share one path.
            tabs[i].setOnClickListener(v -> viewPager.setCurrentItem(page, false));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    @Override
    public void initiate() {
        List<Fragment> fragments = new ArrayList<>();
        // Restored pages are reused after recreation rather than added twice.
        if (getChildFragmentManager().getFragments().size() == 0) {
            for (String subType : SUB_TYPES) {
                fragments.add(RoomRankRoomInsideFragment2.newInstance(isCharm, subType, dismissListener));
            }
        } else {
            // Restored pages are used as the page list, and each gets the listener again because
            // only this fragment's field holds it.
            fragments = getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof RoomRankRoomInsideFragment2) {
                    ((RoomRankRoomInsideFragment2) fragment).setDismissListener(dismissListener);
                }
            }
        }
        viewPager.setAdapter(new RoomRankPagerAdapter(getChildFragmentManager(), fragments));
        // A limit of 3 keeps all three pages alive, so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(SUB_TYPES.length);
        // The pager already stands at 0, so no onPageSelected fires here and the first tab is
        // marked directly.
        viewPager.setCurrentItem(0, false);
        selectTab(0);
    }

    /**
     * Selects exactly the tab at position; a position outside 0..2 leaves all three unselected.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
        }
    }
}
