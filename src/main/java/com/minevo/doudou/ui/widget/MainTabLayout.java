/*
 * Tab bar holding home, message, me and community tabs, addressed by the indexes 1, 0, 4 and 6.
 * selectTab notifies the listener, then sets every tab's selected state from the index. Clicks and
 * the community tab's single tap route into selectTab, while a double tap posts ScrollToTopEvent.
 * The view also listens on the default EventBus, so a HomeStub event hides the red point and
 * stores that it was seen.
 */
package com.minevo.doudou.ui.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.minevo.doudou.R;
import com.minevo.doudou.community.ScrollToTopEvent;
import com.minevo.doudou.home.extra.HomeStub;
import com.minevo.xchat_android_core.DemoCache;
import com.minevo.xchat_android_core.statistic.StatUtil;
import com.minevo.xchat_android_library.listener.DoubleClickTouchListener;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainTabLayout extends LinearLayout implements View.OnClickListener {


    public interface OnTabSelectedListener {
        void onTabSelected(int tabIndex);
    }


    private OnTabSelectedListener tabListener;
    private MainTab homeTab;
    private MainTab meTab;
    private MainRedPointTab msgTab;
    private MainTab communityTab;
    private View redPoint;
    /**
     * -1 matches no tab, so the first selectTab call always applies the states.
     */
    private int currentTab = -1;

    public MainTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Registered here and, if not already registered, again on attach; detaching unregisters,
        // so a re-attached view subscribes again.
        EventBus.getDefault().register(this);
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.main_tab_layout, this);
        communityTab = (MainTab) findViewById(R.id.main_community_tab);
        homeTab = (MainTab) findViewById(R.id.main_home_tab);
        msgTab = (MainRedPointTab) findViewById(R.id.main_msg_tab);
        meTab = (MainTab) findViewById(R.id.main_me_tab);
        redPoint = findViewById(R.id.red_point);

        // Shown only while the stored invite-reward status is false; setRedPoint stores true, so
        // later instances start hidden.
        if (!DemoCache.readInviteRewardStatus()) {
            redPoint.setVisibility(View.VISIBLE);
        }

        // The community tab gets no click listener; its taps go through the touch listener set
        // below.
        homeTab.setOnClickListener(this);
        msgTab.setOnClickListener(this);
        meTab.setOnClickListener(this);
        // Posted to the UI queue, so a listener set right after construction still receives the
        // initial selection of home, index 1.
        post(() -> selectTab(1));

        communityTab.setOnTouchListener(new DoubleClickTouchListener() {
            @Override
            protected void onDoubleClick() {
                EventBus.getDefault().post(new ScrollToTopEvent());
                StatUtil.onEvent("dongtaipage_top",ResourceUtils.getString(R.string.ui_widget_maintablayout_01));
            }

            @Override
            protected void onSingleClick() {
                selectTab(6);
            }
        });
    }

    public void selectTab(int tabIndex) {
        // Runs before the same-tab check, so tapping the current tab notifies again without
        // changing the tab states.
        if (tabListener != null)
            tabListener.onTabSelected(tabIndex);

        if (currentTab == tabIndex) {
            return;
        }

        // Each tab is selected only when the index equals its own; an index such as 2 deselects
        // all of them.
        homeTab.updateSelectedState(tabIndex == 1);
        msgTab.setTabSelected(tabIndex == 0);
        meTab.updateSelectedState(tabIndex == 4);
        communityTab.updateSelectedState(tabIndex == 6);
        currentTab = tabIndex;
    }

    public int getMsgNum() {
        return msgTab.getNumber();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_home_tab:
                selectTab(1);
                break;
            case R.id.main_msg_tab:
                selectTab(0);
                break;
            case R.id.main_me_tab:
                selectTab(4);
                break;
            case R.id.main_community_tab:
                selectTab(6);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    public void setMsgNum(int msgNum) {
        msgTab.setNumber(msgNum);
    }

    public void setOnTabClickListener(OnTabSelectedListener listener) {
        this.tabListener = listener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRedPoint(HomeStub hungerStub) {
        redPoint.setVisibility(View.GONE);
        DemoCache.saveInviteRewardStatus(true);
    }
}
