package com.minevo.xchat_android_core.manager;

import android.util.Log;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.minevo.xchat_android_core.DemoCache;
import com.minevo.xchat_android_core.activity.event.ActivityEvent;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.im.custom.bean.CustomAttachment;
import com.minevo.xchat_android_core.im.custom.bean.LevelUpAttachment;
import com.minevo.xchat_android_core.im.custom.bean.LotteryAttachment;
import com.minevo.xchat_android_core.im.custom.bean.LuckyMoneyTipsAttachment;
import com.minevo.xchat_android_core.im.custom.bean.RankChangeAttachment;
import com.minevo.xchat_android_core.level.event.CharmLevelUpEvent;
import com.minevo.xchat_android_core.level.event.LevelUpEvent;
import com.minevo.xchat_android_core.luckymoney.LuckyMoneyInfo;
import com.minevo.xchat_android_core.manager.event.HallInfoChangeEvent;
import com.minevo.xchat_android_core.rank.RankChangeEvent;
import com.minevo.xchat_android_core.web.event.WebViewRefreshEvent;
import com.minevo.xchat_android_library.utils.ParseUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * 处理接受网易云信消息以及未读消息
 *
 */
public class IMMessageManager {
    /**
     * Log tag for this manager.
     */
    private static final String TAG = "IMMessageManager";

    /**
     * 来信消息
     */
    private void registerInComingMessage() {
        // Incoming batches are filtered first, so lucky-money tips involving neither the current
        // user as sender nor as receiver are dropped (and deleted locally) before any event is
        // posted.
        Observer<List<IMMessage>> messageObserver = list -> {
            List<IMMessage> data = filterMessage(list);
            // A null or empty batch, including one emptied by filtering, posts nothing.
            if (data == null || data.size() <= 0) return;
            for (IMMessage message : data) {
                if (message.getMsgType() == MsgTypeEnum.custom) {
                    CustomAttachment attachment = (CustomAttachment) message.getAttachment();
                    // Custom messages without an attachment are skipped rather than dispatched.
                    if (attachment == null) continue;
                    switch (attachment.getFirst()) {
                        case 13:
                            // A first value of 13 is read as a LotteryAttachment; the lottery
                            // event is posted before the web view refresh.
                            LotteryAttachment lotteryAttachment = (LotteryAttachment) message.getAttachment();
                            EventBus.getDefault().post(new ActivityEvent().setLotteryInfo(lotteryAttachment.getLotteryInfo()));
                            EventBus.getDefault().post(new WebViewRefreshEvent());
                            break;
                        case 24:
                            LevelUpAttachment levelUpAttachment = (LevelUpAttachment) message.getAttachment();
                            // Only second values 241 and 242 post an event; any other second value
                            // under 24 is ignored.
                            if (levelUpAttachment.getSecond() == 241) {
                                EventBus.getDefault().post(new LevelUpEvent().setLevelName(levelUpAttachment.levelName).setLevelSeq(ParseUtil.toInt(levelUpAttachment.levelSeq)));
                            } else if (levelUpAttachment.getSecond() == 242) {
                                EventBus.getDefault().post(new CharmLevelUpEvent().setLevelName(levelUpAttachment.levelName));
                            }
                            break;
                        case 55:
                            // Rank notices are dropped entirely unless
                            // DemoCache.noticeRankChanged() returns true.
                            if (DemoCache.noticeRankChanged()) {
                                RankChangeAttachment rankChangeAttachment = (RankChangeAttachment) message.getAttachment();
                                // 552 marks a change of the top spot (topOne true); 553 posts the
                                // same event with topOne false.
                                if (rankChangeAttachment.getSecond() == 552) {
                                    // 榜一变化
                                    EventBus.getDefault().post(new RankChangeEvent().setTopOne(true).setMessage(rankChangeAttachment.getMessage()));
                                } else if (rankChangeAttachment.getSecond() == 553) {
                                    EventBus.getDefault().post(new RankChangeEvent().setTopOne(false).setMessage(rankChangeAttachment.getMessage()));
                                }
                            }
                            break;
                        case 32:
                            // 大厅信息变化
                            EventBus.getDefault().post(new HallInfoChangeEvent());
                            break;
                        default:
                            break;
                    }
                }
            }

        };
        // Passing true registers the observer. Each init call adds another one, so init should run
        // once or every event is posted twice.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, true);
    }

    private void registerRecentContactObserver() {
        Observer<List<RecentContact>> contactObserver = list -> {
            // Null or empty input posts nothing, but a list that filtering empties is still
            // posted.
            if (list == null || list.size() <= 0) return;

            List<RecentContact> data = filterRecentContact(list);

            //发布新消息事件通知
            EventBus.getDefault().post(data);
        };
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(contactObserver, true);
    }

    /**
     * Filters the given list in place and returns the same instance, or null for null input. The
     * list must support Iterator.remove.
     */
    public static List<IMMessage> filterMessage(final List<IMMessage> list) {
        if (list != null) {
            Iterator<IMMessage> iterator = list.iterator();
            while (iterator.hasNext()) {
                IMMessage message = iterator.next();
                if (message.getMsgType() == MsgTypeEnum.custom) {
                    CustomAttachment attachment = (CustomAttachment) message.getAttachment();
                    if (attachment == null) {
                        continue;
                    }
                    int second = attachment.getSecond();
                    // Only first 21 with second 212 (lucky-money tips) is checked; every other
                    // message is kept.
                    if (attachment.getFirst() == 21
                            && second == 212) {
                        LuckyMoneyTipsAttachment luckyMoneyTipsAttachment = (LuckyMoneyTipsAttachment) message.getAttachment();
                        LuckyMoneyInfo luckyMoneyInfo = luckyMoneyTipsAttachment.getLuckyMoneyInfo();
                        // Uids are compared by their String.valueOf text, so the receiver and
                        // sender uid types need not match the current uid's type.
                        String myUid = String.valueOf(AuthModel.get().getCurrentUid());
                        if (!Objects.equals(myUid, String.valueOf(luckyMoneyInfo.getReceiveUid())) &&
                                !Objects.equals(myUid, String.valueOf(luckyMoneyInfo.getSenderUid()))) {
                            // The message is deleted from local chat history as well as from the
                            // list, so it does not reappear later.
                            NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                            iterator.remove();
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Only team sessions whose last message is custom are checked; the last message is looked up
     * by its uuid.
     */
    public static List<RecentContact> filterRecentContact(final List<RecentContact> list) {
        if (list != null) {
            Iterator<RecentContact> iterator = list.iterator();
            while (iterator.hasNext()) {
                RecentContact recentContact = iterator.next();
                if ((recentContact.getSessionType() == SessionTypeEnum.Team) && recentContact.getMsgType() == MsgTypeEnum.custom) {
                    List<String> uuids = new ArrayList<>();
                    uuids.add(recentContact.getRecentMessageId());
                    // This blocking lookup runs on the calling thread.
                    List<IMMessage> lastMessageList = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
                    if (lastMessageList != null && lastMessageList.size() > 0) {
                        for (IMMessage message : lastMessageList) {
                            if (message.getMsgType() == MsgTypeEnum.custom) {
                                CustomAttachment attachment = (CustomAttachment) message.getAttachment();
                                int second = attachment.getSecond();
                                if (attachment.getFirst() == 21
                                        && second == 212) {
                                    LuckyMoneyTipsAttachment luckyMoneyTipsAttachment = (LuckyMoneyTipsAttachment) message.getAttachment();
                                    LuckyMoneyInfo luckyMoneyInfo = luckyMoneyTipsAttachment.getLuckyMoneyInfo();
                                    String myUid = String.valueOf(AuthModel.get().getCurrentUid());
                                    if (!Objects.equals(myUid, String.valueOf(luckyMoneyInfo.getReceiveUid())) &&
                                            !Objects.equals(myUid, String.valueOf(luckyMoneyInfo.getSenderUid()))) {
                                        // The message itself is kept. Only that team's unread
                                        // count is cleared and the contact is dropped from this
                                        // list.
                                        NIMClient.getService(MsgService.class).clearUnreadCount(recentContact.getContactId(), SessionTypeEnum.Team);
                                        iterator.remove();
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }

        return list;
    }

    /**
     * 初始化方法，设置监听事件
     */
    public void init() {
        Log.e(TAG, "IMMessageManager: init");
        registerInComingMessage();
        registerRecentContactObserver();
    }

    /**
     * 查询全部消息的未读数
     */
    public int queryUnreadMsg() {
        // The count covers all sessions.
        return NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }

    public void deleteRecentContact(String uid){
        // This removes only the P2P session with this uid.
        NIMClient.getService(MsgService.class).deleteRecentContact2(uid, SessionTypeEnum.P2P);
    }

    /*********************************** 单例 ****************************************/

    public static IMMessageManager get() {
        // The holder class creates the instance lazily on first get(), and class loading makes
        // this thread-safe.
        return Helper.INSTANCE;
    }

    private static final class Helper {
        private static final IMMessageManager INSTANCE = new IMMessageManager();
    }

    private IMMessageManager() {
    }
}
