package com.minevo.doudou.home.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.netease.nim.uikit.business.chatroom.viewholder.ChatRoomViewHolderHelper;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.minevo.doudou.R;
import com.minevo.doudou.avroom.activity.AVRoomActivity;
import com.minevo.doudou.room.badge.DotDrawable;
import com.minevo.doudou.home.adapter.BannerPagerAdapter;
import com.minevo.doudou.home.adapter.HomeHallAdapter;
import com.minevo.doudou.radiodating.RadioDatingActivity;
import com.minevo.doudou.radiodating.TopBroadDataWrapper;
import com.minevo.doudou.room.adapter.RoomRecommendAdapter;
import com.minevo.doudou.ui.im.ImRouterHandler;
import com.minevo.doudou.ui.widget.Banner;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.xchat_android_core.UserUtils;
import com.minevo.xchat_android_core.dating.DatingModel;
import com.minevo.xchat_android_core.dating.bean.BroadCastMessage;
import com.minevo.xchat_android_core.find.FindInfo;
import com.minevo.xchat_android_core.home.bean.BannerInfo;
import com.minevo.xchat_android_core.public_chat_hall.bean.HomeHallMsgInfo;
import com.minevo.xchat_android_core.public_chat_hall.bean.PublicChatHallMessage;
import com.minevo.xchat_android_core.public_chat_hall.event.PublicChatHallMsgDeleteEvent;
import com.minevo.xchat_android_core.public_chat_hall.event.PublicChatHallMsgIncomingEvent;
import com.minevo.xchat_android_core.statistic.StatUtil;
import com.minevo.xchat_android_library.utils.CollectionUtils;
import com.minevo.xchat_android_library.utils.LogHelper;
import com.minevo.xchat_android_library.utils.LogUtil;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Header for the find page: banner, recommended rooms, a self-rotating hall message strip, a top
 * broadcast header and up to three rank images.
 */
public class FindHeaderView extends LinearLayout {
    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.fl_chat)
    FrameLayout flChat;

    @BindView(R.id.fl_recommend_room)
    FrameLayout flRecommendRoom;

    @BindView(R.id.rv_recommend_room)
    RecyclerView rvRecommendRoom;

    @BindView(R.id.rv_hall_msg_list)
    RecyclerView rvHallMsgList;

    @BindView(R.id.iv_rank_1)
    ImageView ivRank1;
    @BindView(R.id.iv_rank_2)
    ImageView ivRank2;
    @BindView(R.id.iv_rank_3)
    ImageView ivRank3;

    @BindView(R.id.fl_rank_title)
    FrameLayout flRankTitle;
    @BindView(R.id.ll_rank_image)
    LinearLayout llRankImage;

    private final List<ImageView> rankImages = new ArrayList<>();

    private RoomRecommendAdapter recommendAdapter;
    private BannerPagerAdapter bannerAdapter;
    private HomeHallAdapter hallAdapter;
    private Context context;

    long scrollIntervalMs = 2000L;
    private Handler handler;
    private boolean scrolling;

    // Moves the last message to the front so the list appears to scroll.
    Runnable scrollRunnable = new Runnable() {
        // Re-posts itself on every run, so rotation goes on until stopScrolling clears the
        // handler. With zero or one message nothing moves, but the timer still runs.
        @Override
        public void run() {
            final List<HomeHallMsgInfo> data = hallAdapter.getData();
            if (data != null && data.size() > 1) {
                HomeHallMsgInfo info = data.get(data.size() - 1);
                hallAdapter.remove(data.size() - 1);
                hallAdapter.addData(0, info);
                rvHallMsgList.scrollToPosition(0);
            }
            handler.postDelayed(this, scrollIntervalMs);
        }
    };


    private final Runnable removeHeaderRunnable = new Runnable() {
        @Override
        public void run() {
            hallAdapter.removeAllHeaderView();
        }
    };

    public FindHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void reportMoreClick() {
        StatUtil.onEvent("home_find_TJroom_moreicon", ResourceUtils.getString(R.string.home_fragment_findheaderview_02));
    }

    public FindHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        EventBus.getDefault().register(this);
        // Inflate before binding so the bound views exist.
        LayoutInflater.from(context).inflate(R.layout.layout_find_header, this);
        ButterKnife.bind(this);
        banner.setHintView(new DotDrawable(context, Color.WHITE, 0x4dffffff));
        banner.setHintPadding(0, 0, ScreenUtil.dip2px(25.0F), ScreenUtil.dip2px(10.0F));
        bannerAdapter = new BannerPagerAdapter(context);
        banner.setAdapter(bannerAdapter);
        banner.setPlayDelay(3000);
        banner.setAnimationDurtion(500);

        recommendAdapter = new RoomRecommendAdapter();
        rvRecommendRoom.setLayoutManager(new GridLayoutManager(context, 3));
        rvRecommendRoom.setAdapter(recommendAdapter);
        rvRecommendRoom.setNestedScrollingEnabled(false);
        flRecommendRoom.setOnClickListener(v -> reportMoreClick());

        initHallMsgList();
        subscribeTopMessage();

        // The list order matches entry index in setBannerInfo: index 0 goes to ivRank1.
        rankImages.addAll(Arrays.asList(ivRank1, ivRank2, ivRank3));
    }

    private void initHallMsgList() {
        hallAdapter = new HomeHallAdapter();
        rvHallMsgList.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
                // Rotation pauses while a finger is down or moving and resumes 4000 ms later than
                // usual after release or cancel. Returning super keeps item clicks working.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        stopScrolling();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        stopScrolling();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        startScrolling(4000);
                        break;
                    case MotionEvent.ACTION_UP:
                        startScrolling(4000);
                        break;
                    default:
                        break;
                }
                return super.onInterceptTouchEvent(rv, event);
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeHallMsgInfo info = hallAdapter.getItem(position);
                LogHelper.log("onItemClick.position==" + position);
                LogHelper.log(String.valueOf(info));
                if (info == null) {
                    return;
                }

                // Only messages carrying a hall id open a room; the sender account is parsed as a
                // long as well.
                if (!TextUtils.isEmpty(info.getHallId())) {
                    AVRoomActivity.startWithWorkAuthor(context, Long.parseLong(info.getHallId()), 4, info.getNick(), Long.parseLong(info.getFromAccount()));
                }
            }

            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        rvHallMsgList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        rvHallMsgList.setFocusable(false);
        rvHallMsgList.setAdapter(hallAdapter);
        startScrolling(0);

    }


    private void trimHallMessages() {
        List<HomeHallMsgInfo> data = hallAdapter.getData();
        // Caps the list at 30 entries. New messages go in at index 0, so trimming from the end
        // drops the oldest ones.
        while (data.size() > 30) {
            hallAdapter.remove(data.size() - 1);
        }
    }

    @SuppressLint("CheckResult")
    private void subscribeTopMessage() {
        DatingModel.get().getTopMessage()
                .subscribe(this::showTopBroadcast,
                        throwable -> hallAdapter.removeAllHeaderView());
    }

    private void showTopBroadcast(BroadCastMessage broadCastMessage) {
        // Removes any pending removal first, so a newer broadcast stays for its full time instead
        // of being cut short by an older one.
        rvHallMsgList.removeCallbacks(removeHeaderRunnable);
        // second is in seconds: second = 5 removes the header after 5000 ms.
        rvHallMsgList.postDelayed(removeHeaderRunnable, broadCastMessage.second * 1000);
        hallAdapter.setHeaderView(new BroadcastView(context, broadCastMessage), 0, 0);
    }

    private HomeHallMsgInfo buildHallMsgInfo(ChatRoomMessage message) {
        HomeHallMsgInfo info = new HomeHallMsgInfo();
        final HomeHallMsgInfo firstMessage = hallAdapter.getItem(0);
        // The new message is inserted at index 0, so it takes the colour opposite to the current
        // first item and colours keep alternating. An empty list starts with 2.
        if (firstMessage != null) {
            info.setThemeColor(firstMessage.getThemeColor() == 2 ? 1 : 2);
        } else {
            info.setThemeColor(2);
        }
        info.setFromAccount(message.getFromAccount());
        info.setSendTime(message.getTime());
        info.setItemType(1);
        info.setNick(ChatRoomViewHolderHelper.getNameText(message));

        // The sender's avatar from the message extension is preferred. Without an extension, only
        // the user's own messages get an avatar, taken from the local user info.
        if (message.getChatRoomMessageExtension() != null) {
            info.setSenderAvatar(message.getChatRoomMessageExtension().getSenderAvatar());
        } else {
            if (message.getFromAccount().equals(String.valueOf(UserUtils.getUserUid())) && UserUtils.getUserInfo() != null) {
                //设置自己的头像
                info.setSenderAvatar(UserUtils.getUserInfo().getAvatar());
            }
        }

        info.setContent(message.getContent());

        //auxiliary data
        Map<String, Object> map = message.getRemoteExtension();
        // The remote extension is keyed by sender account; each entry holds that sender's extra
        // fields.
        if (map != null) {
            fillExtraInfo(info, (Map<String, Object>) map.get(message.getFromAccount()));
        }
        return info;
    }

    /**
     * A null extension leaves every extra field unset.
     */
    private void fillExtraInfo(HomeHallMsgInfo info, Map<String, Object> extension) {
        if (extension != null) {
            info.setUserLevelUrl((String) extension.get("experUrl"));
            info.setUserCharmLevelUrl((String) extension.get("charmUrl"));
            // gender, hallId and onlineNumber may arrive as Integer or String. Any other type
            // leaves the field unset.
            if (extension.get("gender") instanceof Integer) {
                info.setGender((Integer) extension.get("gender"));
            } else if (extension.get("gender") instanceof String) {
                info.setGender(Integer.valueOf((String) extension.get("gender")));
            }
            if (extension.get("hallId") instanceof Integer) {
                info.setHallId("" + extension.get("hallId"));
            } else if (extension.get("hallId") instanceof String) {
                info.setHallId((String) extension.get("hallId"));
            }
            if (extension.get("onlineNumber") instanceof Integer) {
                info.setOnLineNum("" + extension.get("onlineNumber"));
            } else if (extension.get("onlineNumber") instanceof String) {
                info.setOnLineNum((String) extension.get("onlineNumber"));
            }
            info.setRoomTag((String) extension.get("roomTag"));
        }
    }

    private List<HomeHallMsgInfo> convertPublicMessages(List<PublicChatHallMessage> records) {
        List<HomeHallMsgInfo> infos = new ArrayList<>();
        for (int i = 0; i < records.size(); i++) {
            PublicChatHallMessage publicChatHallMessage = records.get(i);
            HomeHallMsgInfo info = new HomeHallMsgInfo();
            // Colours alternate from 2 at index 0, the same start buildHallMsgInfo uses for an
            // empty list.
            info.setThemeColor(i % 2 == 0 ? 2 : 1);
            info.setFromAccount(String.valueOf(publicChatHallMessage.getFromAccount()));
            info.setSendTime(publicChatHallMessage.getMsgTimestamp());
            info.setItemType(1);
            info.setSenderAvatar(publicChatHallMessage.getFromAvator());
            info.setNick(publicChatHallMessage.getFromNick());
            info.setContent(publicChatHallMessage.getAttach());
            //auxiliary data
            Map<String, Object> map = JSON.parseObject(publicChatHallMessage.getExt());
            if (map != null) {
                fillExtraInfo(info, (Map<String, Object>) map.get(String.valueOf(publicChatHallMessage.getFromAccount())));
            }
            infos.add(info);
        }

        return infos;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleTopBroadcastData(TopBroadDataWrapper topBroadDataWrapper) {
        // Each TopBroadDataWrapper event fetches the top message again.
        subscribeTopMessage();
    }

    public void bindFindInfo(FindInfo data) {
        // An empty recommendation list hides both the list and its frame.
        if (CollectionUtils.isEmpty(data.getRecommendRooms())) {
            rvRecommendRoom.setVisibility(GONE);
            flRecommendRoom.setVisibility(GONE);
        } else {
            rvRecommendRoom.setVisibility(VISIBLE);
            flRecommendRoom.setVisibility(VISIBLE);
            recommendAdapter.setNewData(data.getRecommendRooms());
        }

        // Empty chat records leave the current hall list as it is rather than clearing it.
        if (!CollectionUtils.isEmpty(data.getChatroomMsgRecords())) {
            List<HomeHallMsgInfo> infos = convertPublicMessages(data.getChatroomMsgRecords());
            hallAdapter.setNewData(infos);
        }

        bannerAdapter.setData(data.getAdvList());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Balances the register call made in initView.
        EventBus.getDefault().unregister(this);
        stopScrolling();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublicChatHallMsgDeleteEvent(PublicChatHallMsgDeleteEvent event) {
        // Removes only the first message matching both sender and send time.
        if (CollectionUtils.isEmpty(hallAdapter.getData())) {
            return;
        }

        for (int i = 0; i < hallAdapter.getData().size(); i++) {
            HomeHallMsgInfo info = hallAdapter.getData().get(i);
            if (info.getFromAccount().equals(event.getDeleteMsgAttachment().getSendUid()) && info.getSendTime() == event.getDeleteMsgAttachment().getSendTime()) {
                hallAdapter.remove(i);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublicChatHallMsgIncomingEvent(PublicChatHallMsgIncomingEvent event) {
        LogUtil.print("onPublicChatHallMsgIncomingEvent");
        HomeHallMsgInfo info = buildHallMsgInfo(event.getChatRoomMessage());
        // Inserted at the front, then trimmed to the 30-entry cap.
        hallAdapter.addData(0, info);
        trimHallMessages();
    }

    @OnClick({
            R.id.fl_chat
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_chat:
                StatUtil.onEvent("home_find_radiodatingpage", ResourceUtils.getString(R.string.home_fragment_findheaderview_04));
                RadioDatingActivity.Companion.start(context);
                break;
        }
    }


    /**
     * The scrolling flag keeps the runnable from being queued twice. The first rotation waits
     * scrollIntervalMs plus delayMs: startScrolling(4000) gives 2000 + 4000 = 6000 ms, then one
     * rotation every 2000 ms.
     */
    public void startScrolling(long delayMs) {
        // The handler is created lazily on the main looper, so stopScrolling before any start does
        // nothing.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        if (!scrolling) {
            handler.postDelayed(scrollRunnable, scrollIntervalMs + delayMs);
            scrolling = true;
        }
    }

    public void stopScrolling() {
        if (handler == null) {
            return;
        }
        if (scrolling) {
            // This clears every message on this handler. Only scrollRunnable is posted to it, and
            // the broadcast removal is posted on the RecyclerView, so it is not cancelled here.
            handler.removeCallbacksAndMessages(null);
            scrolling = false;
        }
    }

    public void setBannerInfo(List<BannerInfo> infos) {
        // Rank images show only for 1 to 3 entries, one per rank view. Null, empty or more than
        // three entries hide the whole section.
        if (!CollectionUtils.isEmpty(infos) && infos.size() <= 3) {
            flRankTitle.setVisibility(View.VISIBLE);
            llRankImage.setVisibility(View.VISIBLE);
            for (int i = 0; i < infos.size(); ++i) {
                final BannerInfo info = infos.get(i);
                ImageView imageView = rankImages.get(i);
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(context, info.getBannerPic(), imageView);
                imageView.setOnClickListener(v -> ImRouterHandler.routeImMessage(context, info.getSkipType(), info.getSkipUri()));
            }
            // Hides rank views beyond the entries given, so an earlier longer list leaves no stale
            // images.
            for (int i = infos.size(); i < rankImages.size(); ++i) {
                rankImages.get(i).setVisibility(View.GONE);
            }
        } else {
            flRankTitle.setVisibility(View.GONE);
            llRankImage.setVisibility(View.GONE);
        }
    }
}
