/*
 * Hosts two PrizeRecordListFragment pages, sorted by "time" and by "worth", for one record type,
 * under a tab strip and a ViewPager. The order of fragments must match tabTitles, since the pager
 * adapter and the strip both index by position. Two listeners keep strip and pager in step:
 * picking a tab moves the pager, and swiping the pager selects the tab.
 */
package com.minevo.doudou.avroom.goldbox;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseBindingFragment;
import com.minevo.doudou.databinding.FragmentBoxPrizeRecordBinding;
import com.minevo.doudou.ui.TabPagerAdapter;
import com.minevo.xchat_android_library.presenter.CreatePresenter;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(R.layout.fragment_box_prize_record)
public class PrizeRecordTabFragment extends BaseBindingFragment<FragmentBoxPrizeRecordBinding> {

    public static PrizeRecordTabFragment newInstance() {
        // Record type 1 is the default; PrizeRecordViewModel sends every value other than 2 to the
        // box records.
        return newInstanceOfType(1);
    }

    public static PrizeRecordTabFragment newInstanceOfType(int recordType) {
        Bundle bundle = new Bundle();
        PrizeRecordTabFragment fragment = new PrizeRecordTabFragment();
        bundle.putInt("recordType", recordType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initiate() {
        // Read without a default, so a missing argument yields 0, which the record view model also
        // treats as box records.
        int recordType = getArguments().getInt("recordType");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(PrizeRecordListFragment.newInstance("time", recordType));
        fragments.add(PrizeRecordListFragment.newInstance("worth", recordType));

        String[] tabTitles = new String[]{
                ResourceUtils.getString(R.string.avroom_goldbox_boxprizerecordfragment_01),
                ResourceUtils.getString(R.string.avroom_goldbox_boxprizerecordfragment_02)};

        mBinding.setClick(this);
        mBinding.tabLayout.setTabData(tabTitles);
        // getChildFragmentManager keeps the page fragments owned by this fragment rather than the
        // activity.
        mBinding.viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragments, tabTitles));
        mBinding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            // Reselecting the current tab does nothing.
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                mBinding.viewPager.setCurrentItem(position);
            }
        });
        mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mBinding.tabLayout.setCurrentTab(position);
            }
        });

    }
}
