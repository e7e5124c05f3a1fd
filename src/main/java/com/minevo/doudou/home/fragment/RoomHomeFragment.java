/*
 * Hosts the room home page: a header fed by find data and hot-room banners, a tab indicator and a
 * ViewPager of room list fragments, all inside a pull-to-refresh layout. initiate loads the
 * header, then builds the tabs from a fixed check-version list or from the server tab list. On an
 * error or empty data it falls back to defaults. setupTabs turns each TabInfo into a fragment and
 * a title and binds indicator and pager, so taps and swipes stay in step. Refresh reloads the
 * header and the visible tab, and the hidden state is passed on to the visible tab and the
 * header's scrolling.
 */
package com.minevo.doudou.home.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minevo.doudou.R;
import com.minevo.doudou.avroom.activity.AVRoomActivity;
import com.minevo.doudou.base.BaseMvpFragment;
import com.minevo.doudou.base.LazyLoadFragment;
import com.minevo.doudou.room.adapter.BlueTitleAdapter;
import com.minevo.doudou.room.adapter.PagerFragmentAdapter;
import com.minevo.doudou.room.adapter.PlainTitleAdapter;
import com.minevo.doudou.room.presenter.RoomPresenter;
import com.minevo.doudou.room.view.RoomHotFragment;
import com.minevo.doudou.room.view.RoomTabFragmentFactory;
import com.minevo.doudou.room.view.RoomView;
import com.minevo.doudou.ui.search.SearchActivity;
import com.minevo.doudou.ui.widget.magicindicator.MagicIndicator;
import com.minevo.doudou.ui.widget.magicindicator.MagicIndicatorHelper;
import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.minevo.xchat_android_core.find.FindModel;
import com.minevo.xchat_android_core.home.HomeModel;
import com.minevo.xchat_android_core.home.bean.TabInfo;
import com.minevo.xchat_android_core.statistic.StatUtil;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_library.base.mvp.CreatePresenter;
import com.minevo.xchat_android_library.utils.config.BasicConfig;
import com.minevo.xchat_android_library.utils.CollectionUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间Fragment
 */
@CreatePresenter(RoomPresenter.class)
public class RoomHomeFragment extends BaseMvpFragment<RoomView, RoomPresenter> implements RoomView,
        PlainTitleAdapter.OnTabClickListener, View.OnClickListener, BlueTitleAdapter.OnTabClickListener {

    /**
     * These fields are filled by ButterKnife in onFindViews and cleared in onDestroyView.
     */
    @BindView(R.id.magic_indicator_bottom)
    MagicIndicator mIndicator;
    @BindView(R.id.tv_toolbar_room_pager_search)
    TextView searchIcon;
    @BindView(R.id.tv_toolbar_room_pager_home)
    TextView homeIcon;
    @BindView(R.id.vp_room)
    ViewPager mViewPager;
    @BindView(R.id.view_find_header)
    FindHeaderView findHeaderView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private Unbinder unbinder;

    /**
     * Null until setupTabs runs, so the refresh and hidden-state handlers check it first.
     */
    private PagerFragmentAdapter roomPagerAdapter;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_room_home;
    }

    @Override
    public void onFindViews() {
        unbinder = ButterKnife.bind(this, mView);
    }

    @Override
    public void initiate() {
        loadHeaderData();

        // In check mode the fixed tab list is used and no extra leading tab is added.
        if (BasicConfig.INSTANCE.isCheck()) {
            setupTabs(TabInfo.getTabCheckVersion());
        } else {
            // On error the default tab list is set up from doOnError; the empty error consumer
            // means the error is handled rather than rethrown.
            HomeModel.get().getMainTabData().compose(bindToLifecycle())
                    .doOnError(throwable -> setupTabs(TabInfo.getMsTabDefaultList()))
                    .subscribe(tabInfos -> setupTabs(tabInfos), throwable -> { });
        }
    }

    @Override
    public void onSetListener() {
        searchIcon.setOnClickListener(this);
        homeIcon.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            loadHeaderData();

            // Only the tab on screen reloads, and only if it is a LazyLoadFragment; other tabs
            // keep their data.
            if(roomPagerAdapter!=null && roomPagerAdapter.getFragment(mViewPager.getCurrentItem()) instanceof LazyLoadFragment){
                ((LazyLoadFragment)roomPagerAdapter.getFragment(mViewPager.getCurrentItem())).loadData();
            }
        });
    }

    private void setupTabs(List<TabInfo> tabInfos) {
        // Null or empty input falls back to the default list.
        if (CollectionUtils.isEmpty(tabInfos)) {
            tabInfos = TabInfo.getMsTabDefaultList();
        }

        if (!BasicConfig.INSTANCE.isCheck()) {
            // Outside check mode a tab with id -1 is put first and every other tab shifts by one,
            // e.g. a server list of 3 gives 4 tabs with the new one at position 0. The list passed
            // in is changed in place.
            tabInfos.add(0, new TabInfo(-1, ResourceUtils.getString(R.string.home_fragment_roomhomefragment_01)));
        }

        List<Fragment> fragments = new ArrayList<>();
        for (TabInfo tab : tabInfos) {
            // The tab whose name equals this string resource gets a RoomHotFragment; every other
            // tab, including the -1 tab, gets a fragment from the factory by its id.
            if (ResourceUtils.getString(R.string.home_fragment_roomhomefragment_02).equals(tab.getName())) {
                fragments.add(new RoomHotFragment());
            } else {
                fragments.add(RoomTabFragmentFactory.newInstance(tab.getId()));
            }
        }

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Titles come from the same list in the same order, so title i matches fragment i.
        PlainTitleAdapter adapter = new PlainTitleAdapter(getTabNames(tabInfos));
        adapter.setClickListener(this);
        commonNavigator.setTitleMargin(8);
        commonNavigator.setAdapter(adapter);
        mIndicator.setNavigator(commonNavigator);

        roomPagerAdapter = new PagerFragmentAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(roomPagerAdapter);
        // The limit equals the tab count, so the pager keeps every tab fragment alive once it has
        // been created.
        mViewPager.setOffscreenPageLimit(fragments.size());
        MagicIndicatorHelper.bind(mIndicator, mViewPager);
    }

    private List<String> getTabNames(List<TabInfo> tabInfos) {
        List<String> titles = new ArrayList<>();
        for (TabInfo tabInfo : tabInfos) {
            titles.add(tabInfo.getName());
        }
        return titles;
    }

    @Override
    public void showLoading(String msg) {
        getDialogManager().showProgressDialog(getActivity(), msg);
    }

    @Override
    public void hideLoading() {
        getDialogManager().dismissDialog();
    }

    @Override
    public void onTabClick(int position) {
        // Title taps move the pager; swipes update the indicator through
        // MagicIndicatorHelper.bind.
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void enterRoom(long uid) {
        AVRoomActivity.start(getActivity(), uid);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_toolbar_room_pager_search) {
            StatUtil.onEvent("home_search",ResourceUtils.getString(R.string.home_fragment_roomhomefragment_05));
            SearchActivity.start(mContext);
        } else if (id == R.id.tv_toolbar_room_pager_home) {
            StatUtil.onEvent("home_myroom",ResourceUtils.getString(R.string.home_fragment_roomhomefragment_06));
            enterMyRoom();
        }
    }

    /**
     * 查找自己的房间
     */
    private void enterMyRoom() {
        // Without a cached login user nothing happens; otherwise a progress dialog shows and the
        // presenter is asked to enter the current room.
        if (UserModel.get().getCacheLoginUserInfo() != null) {
            showLoading(ResourceUtils.getString(R.string.home_fragment_roomhomefragment_09));
            getMvpPresenter().enterCurrentRoom();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound fields, and setting unbinder to null stops a second unbind,
        // which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The visible tab's user-visible hint follows this fragment's hidden state.
        if (roomPagerAdapter != null  && mViewPager != null) {
            roomPagerAdapter.getFragment(mViewPager.getCurrentItem()).setUserVisibleHint(!hidden);
        }

        if (hidden) {
            // Header scrolling stops while hidden and starts again from 0 when shown.
            findHeaderView.stopScrolling();
        } else {
            findHeaderView.startScrolling(0L);
        }
    }

    private void loadHeaderData() {
        // Only the find-data request ends the refresh animation, on success or on error; the
        // banner request does not.
        FindModel.get().loadFindData().compose(bindToLifecycle())
                .doFinally(() -> refreshLayout.finishRefresh())
                .subscribe(findInfo -> findHeaderView.bindFindInfo(findInfo)
                        , throwable -> toast(throwable.getMessage()));

        // A banner error clears the banner by passing null.
        HomeModel.get().getHotRoomBanner().compose(bindToLifecycle())
                .subscribe(bannerInfos -> findHeaderView.setBannerInfo(bannerInfos),
                        throwable -> findHeaderView.setBannerInfo(null));
    }
}
