/*
 * Shows the in-room ranking as two pages, switched by a radio group or by swiping, under the same
 * three tab labels as the half-hour ranking. The radio group and the ViewPager keep each other in
 * step: checking a button moves the pager, and selecting a page checks the matching button. Views
 * are bound in onFindViews and released in onDestroyView. Dismiss requests from the two sub-pages
 * come back through onDismiss and are passed on to the listener set with setDismissListener.
 */
package com.minevo.doudou.avroom.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.minevo.doudou.R;
import com.minevo.doudou.avroom.adapter.RoomRankPagerAdapter;
import com.minevo.doudou.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间内榜单
 *
 */
public class RoomRankRoomInsideFragment extends BaseFragment implements View.OnClickListener,
        RoomRankDismissListener {

    @BindView(R.id.tv_room_rank_half_hour_tab)
    TextView mHalfHourTab;
    @BindView(R.id.tv_room_rank_week_star_tab)
    TextView mWeekStarTab;
    @BindView(R.id.tv_room_rank_in_room_tab)
    TextView mInsideRoomTab;
    @BindView(R.id.rg_room_rank_inside_room)
    RadioGroup mRadioGroup;
    @BindView(R.id.rb_room_rank_contribution)
    RadioButton mRadioButtonContribution;
    @BindView(R.id.rb_room_rank_charm)
    RadioButton mRadioButtonCharm;
    @BindView(R.id.vp_room_rank)
    ViewPager mViewPager;
    /**
     * Kept from onFindViews so that onDestroyView can release the bindings.
     */
    private Unbinder unbinder;
    private RoomRankTabListener tabListener;
    private RoomRankDismissListener dismissListener;

    private void notifyTabChanged(int tagPosition) {
        if (tabListener != null) {
            tabListener.onTabSelected(tagPosition);
        }
    }

    public void setTabListener(RoomRankTabListener tabListener) {
        this.tabListener = tabListener;
    }

    public void setDismissListener(RoomRankDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void initiate() {
        // Contribution is page 0 and charm is page 1; the pager moves without animation.
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            int checkRadioButtonID = group.getCheckedRadioButtonId();
            if (checkRadioButtonID == R.id.rb_room_rank_contribution) {
                mViewPager.setCurrentItem(0, false);

            } else if (checkRadioButtonID == R.id.rb_room_rank_charm) {
                mViewPager.setCurrentItem(1, false);

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Both buttons are set so the group matches a page reached by swiping.
                if (position == 0) {
                    mRadioButtonContribution.setChecked(true);
                    mRadioButtonCharm.setChecked(false);

                } else if (position == 1) {
                    mRadioButtonContribution.setChecked(false);
                    mRadioButtonCharm.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int prePosition) {

            }
        });

        List<Fragment> fragments = new ArrayList<>();
        // A fresh fragment creates the two pages, the first with false and the second with true.
        // If the child manager already holds fragments, as after the fragment is recreated, those
        // are reused instead of adding a new pair. Each reused sub-page gets this fragment as its
        // dismiss listener again.
        if (getChildFragmentManager().getFragments() == null
                || getChildFragmentManager().getFragments().size() == 0) {
            fragments.add(RoomRankRoomInsideSubFragment.newInstance(false, this));
            fragments.add(RoomRankRoomInsideSubFragment.newInstance(true, this));
        } else {
            fragments = getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof RoomRankRoomInsideSubFragment) {
                    ((RoomRankRoomInsideSubFragment) fragment).setDismissListener(this);
                }
            }
        }
        mViewPager.setAdapter(new RoomRankPagerAdapter(getChildFragmentManager(), fragments));
        // A limit of 2 keeps both pages alive while switching between them.
        mViewPager.setOffscreenPageLimit(2);
        // Starts on the contribution page.
        mViewPager.setCurrentItem(0, false);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_room_rank_inside_room;
    }

    @Override
    public void onFindViews() {
        unbinder = ButterKnife.bind(this, mView);
    }

    @Override
    public void onSetListener() {
        mHalfHourTab.setOnClickListener(this);
        mWeekStarTab.setOnClickListener(this);
        mInsideRoomTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Uses the same tab indexes as the half-hour fragment.
        if (viewId == R.id.tv_room_rank_half_hour_tab) {
            notifyTabChanged(0);

        } else if (viewId == R.id.tv_room_rank_week_star_tab) {
            notifyTabChanged(1);

        } else if (viewId == R.id.tv_room_rank_in_room_tab) {
            notifyTabChanged(2);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bindings are released after super; the unbinder throws if unbind runs twice.
        unbinder.unbind();
    }

    @Override
    public void onDismiss() {
        // Passes a sub-page's dismiss request upward; nothing happens if no listener is set.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
