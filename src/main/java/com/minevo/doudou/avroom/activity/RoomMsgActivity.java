/*
 * A bottom sheet of message tabs: a ViewPager with four list fragments driven by a tab strip of
 * four titles. onCreate sizes the window to the screen height minus 30dp, pins it to the bottom
 * and binds the views. init then builds the tabs and pager and subscribes to chat room events. The
 * sheet closes on events whose code is 2 or on a tap on the root view.
 */
package com.minevo.doudou.avroom.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.minevo.doudou.R;
import com.minevo.doudou.ui.TabPagerAdapter;
import com.minevo.doudou.base.BaseActivity;
import com.minevo.doudou.decoration.view.shop.CarTabAdapter;
import com.minevo.doudou.home.fragment.AttentionListFragment;
import com.minevo.doudou.ui.im.friend.FriendListFragment;
import com.minevo.doudou.ui.im.recent.RecentListFragment;
import com.minevo.doudou.ui.relation.RelationListFragment;
import com.minevo.doudou.ui.widget.magicindicator.MagicIndicator;
import com.minevo.doudou.ui.widget.magicindicator.MagicIndicatorHelper;
import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.minevo.xchat_android_core.home.bean.TabInfo;
import com.minevo.xchat_android_core.manager.IMNetEaseManager;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> 房间内消息 </p>
 */
public class RoomMsgActivity extends BaseActivity implements CarTabAdapter.OnTabClickListener {

    @BindView(R.id.view_indicator)
    MagicIndicator viewIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * The four titles are in the same order as createFragments, so tab i shows fragment i.
     */
    private String[] titles = new String[]{ResourceUtils.getString(R.string.avroom_activity_roommsgactivity_01),
            ResourceUtils.getString(R.string.avroom_activity_roommsgactivity_02),
            ResourceUtils.getString(R.string.avroom_activity_roommsgactivity_03),
            ResourceUtils.getString(R.string.avroom_activity_roommsgactivity_04)};
    /**
     * Passed as the second argument to three of the four list fragments.
     */
    private int maxCount = 5;

    private List<Fragment> createFragments() {
        List<Fragment> mFragments = new ArrayList<>();
        // Only the first fragment is created with true; the other three get false plus maxCount.
        mFragments.add(RecentListFragment.newInstance(true));
        mFragments.add(FriendListFragment.newInstance(false, maxCount));
        mFragments.add(AttentionListFragment.newInstance(false, maxCount));
        mFragments.add(RelationListFragment.newInstance(false, maxCount));
        return mFragments;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RoomMsgActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onTabClick(int position) {
        // Tab clicks move the pager, and the indicator is bound to the pager below so it follows
        // page swipes.
        viewpager.setCurrentItem(position);
    }

    /**
     * 初始化标签
     */
    @SuppressLint("CheckResult")
    public void init() {
        // Each TabInfo takes its index as its id, so a clicked tab position maps straight to a
        // pager page.
        List<TabInfo> tabInfos = new ArrayList<TabInfo>(2);
        for (int i = 0; i < titles.length; i++) {
            tabInfos.add(new TabInfo(i, titles[i]));
        }

        // Keeps three pages alive on each side of the current one, so with four pages none are
        // destroyed while swiping.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), createFragments(), titles));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs across the strip's width instead of scrolling them.
        commonNavigator.setAdjustMode(true);

        CarTabAdapter commonNavigatorAdapter = new CarTabAdapter(this, tabInfos, 3);
        commonNavigatorAdapter.setListener(this);
        commonNavigator.setAdapter(commonNavigatorAdapter);
        viewIndicator.setNavigator(commonNavigator);
        // Binds the indicator to the pager so each one follows the other's scroll and selection.
        MagicIndicatorHelper.bind(viewIndicator, viewpager);

        // 房间退出事件时关闭页面
        IMNetEaseManager.get().getChatRoomEventObservable()
                .compose(bindToLifecycle())
                .filter(event -> event.getEvent() == 2)
                .subscribe(event -> {
                    // bindToLifecycle ends this subscription with the activity, so finish is not
                    // called on a dead screen.
                    finish();
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature request must come before setContentView, so it is placed right after
        // super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        if (window != null) {
            //状态栏透明
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                // Drops the translucent status flag and lets the window draw the system bar
                // backgrounds itself.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            // Height is the screen height minus 30dp, so a strip of the screen above stays
            // visible.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ScreenUtil.screenHeight - ScreenUtil.dip2px(30));
            window.setGravity(Gravity.BOTTOM);
        }
        setContentView(R.layout.activity_room_message);
        // Binding must come before init, which uses viewIndicator and viewpager at once.
        ButterKnife.bind(this);
        init();
    }

    @Override
    public boolean blackStatusBar() {
        // Returns false, opting this screen out of the dark status bar.
        return false;
    }

    @OnClick(R.id.root_view)
    public void onViewClicked() {
        finish();
    }
}
