/*
 * Bridges the NIM SDK's chat-room and one-to-one messaging to the app's voice-room state. A lazily
 * created singleton registers its SDK observers in the constructor. Incoming room messages are
 * filtered to the current room, then dispatched by notification type or by the custom attachment's
 * first and second codes. The results land in AvRoomDataManager's mic-queue, member and room data,
 * in audio-engine role and mute changes, in numeric RoomEvent codes posted on a shared
 * PublishProcessor, and in chat lines pushed to a PublishSubject for the public screen. Outgoing
 * helpers wrap SDK callbacks in RxJava Singles and attach the sender's nick, avatar and profile
 * extension before sending. The user's own mic slot is cached across connection drops, and slots
 * can be resynced from the server queue on demand.
 */
package com.minevo.xchat_android_core.manager;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import app.common.config.Constants;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomPartClearAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.util.Entry;
import com.netease.nimlib.sdk.util.api.RequestResult;
import com.netease.nimlib.sdk.ResponseCode;
import com.orhanobut.logger.Logger;
import com.minevo.xchat_android_core.R;
import com.minevo.xchat_android_core.UserUtils;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.bean.RoomMicInfo;
import com.minevo.xchat_android_core.bean.RoomQueueInfo;
import com.minevo.xchat_android_core.bean.attachmsg.RoomQueueMsgAttachment;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.decoration.car.bean.CarInfo;
import com.minevo.xchat_android_core.exception.ErrorThrowable;
import com.minevo.xchat_android_core.gift.GiftModel;
import com.minevo.xchat_android_core.im.AntiSpamEvent;
import com.minevo.xchat_android_core.im.MessageListPanelHelper;
import com.minevo.xchat_android_core.im.custom.bean.CarAttachment;
import com.minevo.xchat_android_core.im.custom.bean.CustomAttachment;
import com.minevo.xchat_android_core.im.custom.bean.DatingAttachment;
import com.minevo.xchat_android_core.im.custom.bean.DatingPublishAttachment;
import com.minevo.xchat_android_core.im.custom.bean.InAppSharingRoomAttachment;
import com.minevo.xchat_android_core.im.custom.bean.LuckyMoneyAttachment;
import com.minevo.xchat_android_core.im.custom.bean.LuckyMoneyTipsAttachment;
import com.minevo.xchat_android_core.im.custom.bean.MagicAllMicAttachment;
import com.minevo.xchat_android_core.im.custom.bean.MagicAttachment;
import com.minevo.xchat_android_core.im.custom.bean.MonsterAttackAttachment;
import com.minevo.xchat_android_core.im.custom.bean.MonsterAwardAttachment;
import com.minevo.xchat_android_core.im.custom.bean.MonsterHuntingResultAttachment;
import com.minevo.xchat_android_core.im.custom.bean.MonsterStatusAttachment;
import com.minevo.xchat_android_core.im.custom.bean.PKProgressAttachment;
import com.minevo.xchat_android_core.im.custom.bean.PKResultAttachment;
import com.minevo.xchat_android_core.im.custom.bean.PKStartAttachment;
import com.minevo.xchat_android_core.im.custom.bean.QueueMicAttachment;
import com.minevo.xchat_android_core.im.custom.bean.RoomBoxGiftAttachment;
import com.minevo.xchat_android_core.im.custom.bean.RoomBoxPrizeAttachment;
import com.minevo.xchat_android_core.im.custom.bean.RoomGiftValueAttachment;
import com.minevo.xchat_android_core.im.custom.bean.RoomInfoAttachment;
import com.minevo.xchat_android_core.im.custom.bean.RoomTurntableAttachment;
import com.minevo.xchat_android_core.im.custom.bean.TwistEggsAttachment;
import com.minevo.xchat_android_core.luckymoney.LuckyMoneyInfo;
import com.minevo.xchat_android_core.magic.MagicModel;
import com.minevo.xchat_android_core.manager.event.FirstChargeEvent;
import com.minevo.xchat_android_core.monsterhunting.bean.MonsterEvent;
import com.minevo.xchat_android_core.monsterhunting.bean.MonsterProtocol;
import com.minevo.xchat_android_core.msg.sys.ErbanSysMsgInfo;
import com.minevo.xchat_android_core.pay.PayModel;
import com.minevo.xchat_android_core.pay.bean.FirstChargeRewardInfo;
import com.minevo.xchat_android_core.pay.bean.WalletInfo;
import com.minevo.xchat_android_core.pay.event.UpdateWalletInfoEvent;
import com.minevo.xchat_android_core.public_chat_hall.manager.PublicChatHallDataManager;
import com.minevo.xchat_android_core.room.auction.bean.AuctionInfo;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.room.exception.AntiSpamHitException;
import com.minevo.xchat_android_core.room.face.DynamicFaceModel;
import com.minevo.xchat_android_core.room.giftvalue.helper.GiftValueMrg;
import com.minevo.xchat_android_core.room.model.AvRoomModel;
import com.minevo.xchat_android_core.room.queue.bean.MicMemberInfo;
import com.minevo.xchat_android_core.share.bean.InAppSharingRoomInfo;
import com.minevo.xchat_android_core.share.bean.SessionType;
import com.minevo.xchat_android_core.statistic.StatisticManager;
import com.minevo.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_core.utils.AntiSpamUtil;
import com.minevo.xchat_android_core.utils.ExtensionUtils;
import com.minevo.xchat_android_core.utils.SharedPreferenceUtils;
import com.minevo.xchat_android_library.net.rxnet.callback.ResultCallback;
import com.minevo.xchat_android_library.utils.CollectionUtils;
import com.minevo.xchat_android_library.utils.LogUtil;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.ToastUtils;
import com.minevo.xchat_android_library.utils.config.BasicConfig;
import com.minevo.xchat_android_library.utils.LogHelper;

import org.greenrobot.eventbus.EventBus;


import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.processors.PublishProcessor;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.functions.BiConsumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Keeps little state of its own: the lazily created streams, the dating replay chain and the
 * reconnect mic cache. Room data lives in AvRoomDataManager, which most methods here read and
 * change directly; only upMicroQueue is synchronized.
 */
public final class IMNetEaseManager {

    private static final String TAG = "IMNetEaseManager";
    /**
     * Resolved from string resources once, when the class is first loaded, so the resource helper
     * must be usable before anything touches this class.
     */
    public static final String ROOM_INTRO_TAG = ResourceUtils.getString(R.string.xchat_android_core_manager_imneteasemanager_01);
    public static final String ROOM_ENTER_DAY = "current_day_room_id";

    /**
     * Shared Gson that decodes queue entries into MicMemberInfo in upMicroQueue and
     * requestUpdateMicInfo; other methods create their own Gson instances.
     */
    private Gson gson = new Gson();
    /**
     * Created lazily in getChatRoomEventObservable. Every notice* method posts a RoomEvent
     * carrying a numeric event code here, so subscribers switch on that code and on which payload
     * field is set.
     */
    private PublishProcessor<RoomEvent> roomProcessor;
    private PublishProcessor<RelationShipEvent> relationShipProcessor;
    /**
     * Receives public-screen chat lines from addMessages; consumers read it through
     * getChatRoomMsgFlowable.
     */
    private PublishSubject<ChatRoomMessage> msgProcessor;
    private PublishProcessor<MonsterEvent> monsterEventPublishProcessor;
    /**
     * Handle for the timed chain of dating result messages started by a 50/502 message. It is
     * disposed before a new chain starts and in release, so two chains never run side by side.
     */
    private Disposable datingDisposable;

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE on the first get() call, so the
     * constructor, and with it every SDK observer registration, runs exactly once.
     */
    private static final class Helper {
        private static final IMNetEaseManager INSTANCE = new IMNetEaseManager();
    }

    public static IMNetEaseManager get() {
        return Helper.INSTANCE;
    }

    /**
     * Each observer is registered with the register flag set to true and is never unregistered.
     * The singleton lives as long as the process, so these listeners stay active even when no room
     * is joined.
     */
    private IMNetEaseManager() {
        registerInComingRoomMessage();
        registerKickoutEvent();
        registerOnlineStatusChange();
        registerServerMessage();
        observeCustomNotification();
    }

    /**
     * 注册监听服务器消息
     */
    private void registerServerMessage() {
        // Ordinary IM messages pass through IMMessageManager.filterMessage first. For the
        // remaining messages, a MonsterAwardAttachment with routerType 7 or 8 resets the
        // IS_CHECK_MY_DECORATION preference to false. Nothing else in the batch is acted on here.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(new Observer<List<IMMessage>>() {
            @Override
            public void onEvent(List<IMMessage> iMessages) {
                List<IMMessage> messages = IMMessageManager.filterMessage(iMessages);
                for (IMMessage message : messages) {
                    MsgAttachment msgAttachment = message.getAttachment();
                    if (msgAttachment instanceof MonsterAwardAttachment) {
                        int routerType = ((MonsterAwardAttachment) msgAttachment).routerType;
                        if (routerType == 7 || routerType == 8)
                            SharedPreferenceUtils.put("IS_CHECK_MY_DECORATION", false);
                    }
                }
            }
        }, true);
    }

    private void observeCustomNotification() {
        // A custom notification carries a JSON body whose int field first selects the action.
        // Value 5 updates the wallet, 45 refreshes the logged-in user, and 58 with second 581 ends
        // the first-charge state. Any other positive value is logged and otherwise ignored.
        NIMClient.getService(MsgServiceObserve.class)
                .observeCustomNotification(new Observer<CustomNotification>() {
                    @Override
                    public void onEvent(CustomNotification customNotification) {
                        String content = customNotification.getContent();
                        JSONObject jsonObject = JSON.parseObject(content);
                        // A null parse result ends handling. A body without a first field yields 0
                        // from getIntValue and is dropped by the next check.
                        if (jsonObject == null) {
                            return;
                        }
                        LogHelper.d(TAG, "observeCustomNotification:" + jsonObject.toJSONString());
                        int first = jsonObject.getIntValue("first");
                        if (first <= 0) {
                            return;
                        }
                        if (first == 5) {
                            // Gson returns null when the data string is absent, so a notification
                            // without data stops here. Otherwise the wallet is stored in PayModel,
                            // posted as RoomEvent 37 for room screens, and announced on EventBus.
                            WalletInfo walletInfo =
                                    new Gson().fromJson(jsonObject.getString("data"), WalletInfo.class);
                            if (walletInfo == null) {
                                return;
                            }

                            PayModel.get().setWalletInfo(walletInfo);
                            get().getChatRoomEventObservable()
                                    .onNext(new RoomEvent().setEvent(37)
                                            .setWalletInfo(walletInfo));

                            EventBus.getDefault().post(new UpdateWalletInfoEvent());
                        } else if (first == 45) {
                            // The returned stream is subscribed without handlers, only to trigger
                            // the refresh of the cached user.
                            UserModel.get()
                                    .updateCurrentUserInfo()
                                    .subscribe();
                        } else if (first == 58) {
                            int second = jsonObject.getIntValue("second");
                            if (second == 581) {
                                //清除用户首冲状态信息
                                UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
                                if (userInfo != null) {
                                    userInfo.setFirstCharge(false);
                                }

                                FirstChargeRewardInfo rewardInfo;
                                rewardInfo = new Gson().fromJson(
                                        jsonObject.getString("data"),
                                        FirstChargeRewardInfo.class);

                                EventBus.getDefault().post(new FirstChargeEvent(1, rewardInfo));
                            }
                        }
                    }
                }, true);
    }

    /**
     * 注册聊天室消息监听
     */
    private void registerInComingRoomMessage() {
        // Empty batches are dropped before dealChatMessage, so the batch-level gift and face
        // hand-off never receives an empty list.
        Observer<List<ChatRoomMessage>> incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {
            @Override
            public void onEvent(List<ChatRoomMessage> messages) {
                if (CollectionUtils.isEmpty(messages)) return;
                dealChatMessage(messages);
            }
        };
        NIMChatRoomSDK.getChatRoomServiceObserve().observeReceiveMessage(incomingChatRoomMsg, true);
    }

    /**
     * Walks one SDK batch in order. Notifications change the mic queue, room info, members or
     * admins. Tip and text messages go straight to the public screen. Custom messages are routed
     * by their first and second codes. Gift messages (first 3, 12 or 53, or 26/266) and face
     * messages (first 9) are collected into one shared list and handed off once, after the loop.
     */
    private void dealChatMessage(List<ChatRoomMessage> messages) {
        //这个标志是为了可以通知主界面 播放礼物效果
        boolean hasGift = false;
        boolean hasFace = false;
        MsgAttachment msgAttachment;

        //下面方法其实逻辑类似 都是把数据统一放在一个列表中，循环结束再做处理
        ArrayList<ChatRoomMessage> attachments = new ArrayList<>();

        for (ChatRoomMessage message : messages) {
            // Messages from the public hall or from another room are filtered here; for another
            // room, the check also exits that chat room.
            if (filterAnotherChatRoom(message)) return;
            if (message.getMsgType() == MsgTypeEnum.notification) {
                // Notification messages carry a NotificationAttachment. A null attachment skips
                // only this message.
                NotificationAttachment notificationAttachment = (NotificationAttachment) message.getAttachment();

                if (notificationAttachment == null) continue;

                LogUtil.d("NotificationType=" + notificationAttachment.getType().name());
                if (notificationAttachment.getType() == NotificationType.ChatRoomQueueChange) {
                    chatRoomQueueChangeNotice(message);
                } else if (notificationAttachment.getType() == NotificationType.ChatRoomQueueBatchChange) {
                    chatRoomQueueBatchChange(message);
                } else if (notificationAttachment.getType() == NotificationType.ChatRoomInfoUpdated) {
                    chatRoomInfoUpdate(message);
                } else if (notificationAttachment.getType() == NotificationType.ChatRoomMemberIn) {
                    // For an entering member, the room-intro tip is pushed first, so it appears
                    // before that member's entry line from chatRoomMemberIn. Only the first target
                    // account is used.
                    sendDescMessage(message);
                    chatRoomMemberIn(((ChatRoomNotificationAttachment) notificationAttachment).getTargets().get(0), message);

                } else if (notificationAttachment.getType() == NotificationType.ChatRoomMemberExit) {
                    // Exit, admin and blacklist notifications act on the first target only; a
                    // notification that names several accounts updates just the first one.
                    chatRoomMemberExit(((ChatRoomNotificationAttachment) notificationAttachment).getTargets().get(0));
                } else if (notificationAttachment.getType() == NotificationType.ChatRoomManagerAdd) {
                    addManagerMember(((ChatRoomNotificationAttachment) notificationAttachment).getTargets().get(0));
                } else if (notificationAttachment.getType() == NotificationType.ChatRoomManagerRemove) {
                    removeManagerMember(((ChatRoomNotificationAttachment) notificationAttachment).getTargets().get(0));
                } else if (notificationAttachment.getType() == NotificationType.ChatRoomMemberBlackAdd) {
                    noticeChatMemberBlackAdd(((ChatRoomNotificationAttachment) notificationAttachment).getTargets().get(0));
                } else if (notificationAttachment.getType() == NotificationType.ChatRoomMyRoomRoleUpdated) {

                    //ChatRoomMyRoomRoleUpdated
                    ChatRoomMessageExtension extension = message.getChatRoomMessageExtension();
                    // Role-update data comes from the attachment when it is a queue-change
                    // attachment, and otherwise from the sender's extension. With neither, nothing
                    // changes and no event is posted. Found data is merged for the sender's
                    // account, and RoomEvent 32 asks listeners to refresh mic members.
                    Map<String, Object> mapExtension = null;
                    if (notificationAttachment instanceof ChatRoomQueueChangeAttachment) {
                        mapExtension = ((ChatRoomQueueChangeAttachment) notificationAttachment).getExtension();
                    }
                    if (mapExtension == null && extension != null) {
                        mapExtension = extension.getSenderExtension();
                    }
                    if (mapExtension != null) {
                        AvRoomDataManager.get().updateQueueChatRoomMemberExtension(message.getFromAccount(), mapExtension);
                        noticeQueueMemberInfoUpdate();
                    }
                }


            } else if (message.getMsgType() == MsgTypeEnum.tip) {
                // Tip messages have no codes to inspect. They go to the public screen subject to
                // the closed-screen check in addMessages.
                addMessages(message);
            } else if (message.getMsgType() == MsgTypeEnum.custom) {
                msgAttachment = message.getAttachment();
                if (msgAttachment == null) {
                    continue;
                }

                // A custom message is expected to carry a CustomAttachment subclass. The later
                // casts rely on the first and second codes matching the attachment class; a
                // mismatch throws ClassCastException.
                CustomAttachment customAttachment = (CustomAttachment) message.getAttachment();

                // These first codes are shown on the public screen before the switch acts on them,
                // and the switch adds no second copy for them. For example, first 3 is displayed
                // here and then also collected as a gift below.
                if (customAttachment.getFirst() == 1
                        || customAttachment.getFirst() == 3
                        || customAttachment.getFirst() == 2
                        || customAttachment.getFirst() == 16
                        || customAttachment.getFirst() == 53
                        || customAttachment.getFirst() == 18
                        || customAttachment.getFirst() == 44
                        || customAttachment.getFirst() == 17
                ) {
                    addMessages(message);
                }

                Logger.d(ResourceUtils.getString(R.string.xchat_android_core_manager_imneteasemanager_09) + new Gson().toJson(customAttachment));
                // second is read once for every case. In this switch each second code begins with
                // its first code, for example 8 with 81 and 26 with 2616.
                int second = customAttachment.getSecond();
                switch (customAttachment.getFirst()) {
                    // Gift messages set hasGift and join the shared list. GiftModel receives them
                    // after the loop only when no face message appeared in the same batch.
                    case 3:
                    case 12:
                    case 53:
                        //用来判断是否可以通知主界面播放礼物特效
                        hasGift = true;
                        attachments.add(message);
                        break;

                    case 9://视频表情礼物
                        hasFace = true;
                        attachments.add(message);
                        break;

                    // Invites (81) and kicks (82) are addressed by uid string, and the current
                    // user acts only when that uid equals its own uid as a string. A kick looks up
                    // the user's present mic position before posting RoomEvent 4. The kick line is
                    // shown to everyone unless checkNoNeedMsg drops it for an empty target nick.
                    case 8: {
                        RoomQueueMsgAttachment queueMsgAttachment = (RoomQueueMsgAttachment) msgAttachment;
                        long currentUid = AuthModel.get().getCurrentUid();
                        if (second == 81) {
                            if (Objects.equals(queueMsgAttachment.uid, String.valueOf(currentUid))) {
                                noticeInviteUpMic(queueMsgAttachment.micPosition, queueMsgAttachment.uid);
                            }
                        } else if (second == 82) {
                            if (Objects.equals(queueMsgAttachment.uid, String.valueOf(currentUid))) {
                                noticeKickDownMic(AvRoomDataManager.get().getMicPosition(currentUid));
                            }
                            addMessages(message);
                        }
                        break;
                    }

                    // A car entry with second 159 becomes RoomEvent 33; it is not placed on the
                    // public screen here.
                    case 15: {
                        //座驾
                        CarAttachment carAttachment = (CarAttachment) msgAttachment;
                        if (second == 159) {
                            noticeCarMemberIn(carAttachment);
                        }
                        break;
                    }

                    // Any magic message first starts a fire-and-forget load of the local magic
                    // list. Single-target magic (161) then becomes RoomEvent 39 and all-mic magic
                    // (162) becomes RoomEvent 40.
                    case 16:
                        MagicModel.get().getLocalMagicList().subscribe();
                        if (second == 161) {
                            noticeReceivedSingleMagic((MagicAttachment) msgAttachment);
                        } else if (second == 162) {
                            noticeReceivedAllMicMagic((MagicAllMicAttachment) msgAttachment);
                        }
                        break;

                    case 17:
                        //打怪
                        switch (second) {
                            case 171:
                            case 172: {
                                MonsterStatusAttachment mStatusAttachment = (MonsterStatusAttachment) msgAttachment;
                                Log.e("IMNetEaseManager", "dealChatMessage: " + mStatusAttachment);
                                noticeReceivedMonsterStatus(mStatusAttachment);
                                break;
                            }
                            case 173: {
                                MonsterHuntingResultAttachment monsterHuntingResultAttachment = (MonsterHuntingResultAttachment) msgAttachment;
                                Log.e("IMNetEaseManager", "dealChatMessage: " + monsterHuntingResultAttachment);
                                noticeReceivedMonsterResult(monsterHuntingResultAttachment);
                                break;
                            }
                            case 174:
                                //攻击怪物
                                noticeReceivedMonsterHuntingAttack((MonsterAttackAttachment) msgAttachment);
                                break;
                            default:
                                break;
                        }
                        // 继续执行下面的打怪奖励判断
                    case 19://打怪奖励
                        // Award messages (191) become RoomEvent 41, the same code used for monster
                        // attacks, so subscribers tell them apart by which payload is set.
                        if (second == 191) {
                            MonsterAwardAttachment attachment = (MonsterAwardAttachment) msgAttachment;
                            noticeReceivedMonsterAward(attachment);
                        }
                        break;

                    // Kick-from-room (181) and blacklist (182) both post RoomEvent 40 with the
                    // queue attachment. The chat line itself was already passed to addMessages by
                    // the first-code check above.
                    case 18:
                        if (second == 181) {
                            noticeReceivedKickRoom((RoomQueueMsgAttachment) msgAttachment);
                        } else if (second == 182) {
                            noticeReceivedAddBlack((RoomQueueMsgAttachment) msgAttachment);
                        }
                        break;

                    // For room-setting messages, 202 is shown only when the current room's audio
                    // quality is 2. For 201, a local tip is added when gift effects are off.
                    // Everything else becomes RoomEvent 3 with the attachment, including 202 in a
                    // room of another quality or with no current room, and 203 from
                    // closeOpenScreen.
                    case 20:
                        if (second == 202
                                && AvRoomDataManager.get().mCurrentRoomInfo != null
                                && AvRoomDataManager.get().mCurrentRoomInfo.getAudioQuality() == 2) {
                            //音乐房音质
                            addMessages(message);
                        } else if (second == 201) {
                            // 是否使用礼物特效
                            if (!AvRoomDataManager.get().mIsNeedGiftEffect) {
                                // The tip is built locally and only displayed; it is never sent
                                // through the SDK.
                                ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder
                                        .createTipMessage(ResourceUtils.getString(R.string.xchat_android_core_manager_imneteasemanager_010));
                                chatRoomMessage.setContent(ResourceUtils.getString(R.string.xchat_android_core_manager_imneteasemanager_011));
                                addMessages(chatRoomMessage);
                            }
                        } else {
                            noticeUpdateRoomInfo(((CustomAttachment) msgAttachment));
                        }
                        break;

                    // Codes 252, 253 and 254 are shown and also posted as events. Code 251 is
                    // posted without a chat line. Both 251 and 254 map to RoomEvent 45.
                    case 25:
                        if (second == 251) {
                            noticeRoomEvent(message, 45);
                        } else if (second == 252) {
                            addMessages(message);
                            noticeRoomEvent(message, 46);
                        } else if (second == 253) {
                            addMessages(message);
                            noticeRoomEvent(message, 48);
                        } else if (second == 254) {
                            addMessages(message);
                            noticeRoomEvent(message, 45);
                        }
                        break;

                    // Box prize (261) is shown, and box gift (265) posted as RoomEvent 50, only
                    // when the attachment uid equals the current uid. Codes 262 and 263 are only
                    // shown. Code 264 is shown and posted as 49. Code 266 is shown and also queued
                    // as a gift for the post-loop hand-off. Codes 2616 to 2621 are posted first
                    // and then shown.
                    case 26:
                        switch (second) {
                            case 261:
                                if (AuthModel.get().getCurrentUid() ==
                                        ((RoomBoxPrizeAttachment) message.getAttachment()).getUid()) {
                                    addMessages(message);
                                }
                                break;
                            case 262:
                            case 263:
                                addMessages(message);
                                break;
                            case 264:
                                addMessages(message);
                                noticeRoomEvent(message, 49);
                                break;
                            case 265:
                                if (AuthModel.get().getCurrentUid() ==
                                        ((RoomBoxGiftAttachment) message.getAttachment()).getUid()) {
                                    noticeRoomEvent(message, 50);
                                }
                                break;
                            case 266:
                                addMessages(message);
                                attachments.add(message);
                                hasGift = true;
                                break;
                            case 2616:
                                noticeRoomEvent(message, 52);
                                addMessages(message);
                                break;
                            case 2617:
                                noticeRoomEvent(message, 54);
                                addMessages(message);
                                break;
                            case 2618:
                                noticeRoomEvent(message, 53);
                                addMessages(message);
                                break;
                            case 2619:
                                noticeRoomEvent(message, 55);
                                addMessages(message);
                                break;
                            case 2620:
                                noticeRoomEvent(message, 57);
                                addMessages(message);
                                break;
                            case 2621:
                                noticeRoomEvent(message, 56);
                                addMessages(message);
                                break;
                            default:
                                break;
                        }
                        break;

                    // Queue-mic users are kept in AvRoomDataManager.queueMicUsers: 301 appends the
                    // attachment's user and 302 removes it. No event is posted for either.
                    case 30: {//麦序列
                        QueueMicAttachment queueAttachment = (QueueMicAttachment) msgAttachment;
                        if (second == 301) {//入麦
                            AvRoomDataManager.get().queueMicUsers.add(queueAttachment.getUserVo());
                        } else if (second == 302) {//出麦
                            AvRoomDataManager.get().queueMicUsers.remove(queueAttachment.getUserVo());
                        }
                        break;
                    }

                    // The room's gift values are updated through GiftValueMrg only when the
                    // attachment type matches and carries a non-null value.
                    case 42://礼物value变化消息
                        if (second == 421 && message.getAttachment() instanceof RoomGiftValueAttachment) {
                            RoomGiftValueAttachment valueAttachment = (RoomGiftValueAttachment) message.getAttachment();
                            if (valueAttachment.getRoomGiftValue() != null)
                                GiftValueMrg.get().updateRoomGiftValue(valueAttachment.getRoomGiftValue(), true);
                        }
                        break;

                    // Seconds 461 and 462 post RoomEvent 63; 465 is only shown.
                    case 46:
                        if (second == 461 || second == 462) {
                            noticeRoomEvent(message, 63);
                        } else if (second == 465) {
                            addMessages(message);
                        }
                        break;

                    case 50:
                        // A 501 line is shown only to the user whose uid it names. Entries 503 and
                        // 504 arriving from the server are shown directly.
                        if (second == 501) {
                            DatingAttachment datingAttachment = (DatingAttachment) message.getAttachment();
                            if (datingAttachment.getDatingNotifyInfo().getUid() == UserUtils.getUserUid()) {
                                addMessages(message);
                            }
                        } else if (second == 502) {
                            DatingPublishAttachment datingPublishAttachment = (DatingPublishAttachment) message.getAttachment();
                            // Any chain still running from an earlier 502 is disposed, so its
                            // remaining entries never interleave with the new batch.
                            if (datingDisposable != null) {
                                datingDisposable.dispose();
                            }
                            // Each entry of a 502 batch is replayed as a local 503 or 504 message,
                            // which is shown and posted as RoomEvent 64. concatMap waits for each
                            // entry's timer before emitting the next. With a heart, the wait is
                            // svgaSecond * 1000 + 1000 ms; for example, 3 seconds gives 4000 ms.
                            // Without a heart, the wait is Constants.DEFAULT_DELAY if a user was
                            // selected, otherwise 0.
                            datingDisposable = Observable.fromIterable(datingPublishAttachment.getDatingNotifyInfos())
                                    .concatMap(datingNotifyInfo -> {

                                        DatingAttachment datingAttachmentTemp =
                                                new DatingAttachment(datingNotifyInfo.getHasHeart() ?
                                                        504 : 503);
                                        datingAttachmentTemp.setDatingNotifyInfo(datingNotifyInfo);
                                        // The replayed message is built locally for the current
                                        // room id and never sent; it only feeds the screen and the
                                        // event stream.
                                        ChatRoomMessage mChatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(AvRoomDataManager.get().getRoomId()), datingAttachmentTemp);
                                        addMessages(mChatRoomMessage);
                                        noticeRoomEvent(mChatRoomMessage, 64);
                                        return Observable.timer(datingNotifyInfo.getHasHeart() ?
                                                        (datingNotifyInfo.getSvgaSecond() * 1000 + 1000) :
                                                        (datingNotifyInfo.getHasSelectUser() ?
                                                                Constants.DEFAULT_DELAY : 0),
                                                TimeUnit.MILLISECONDS);
                                    }).subscribe(aLong -> {
                                    }, Throwable::printStackTrace);
                        } else if (second == 503 || second == 504) {
                            addMessages(message);
                        }
                        break;

                    // First code 51 is always passed to addMessages; first code 52 only raises
                    // RoomEvent 65.
                    case 51:
                        addMessages(message);
                        break;

                    case 52:
                        noticeRoomEvent(message, 65);
                        break;

                    case 54:
                        // A 541 line is shown only when the RoomTurntableAttachment uid equals the
                        // current uid. Codes 542 to 544 are shown to everyone.
                        if (second == 541) {
                            if (AuthModel.get().getCurrentUid() == ((RoomTurntableAttachment) message.getAttachment()).getUid()) {
                                addMessages(message);
                            }
                        } else if (second == 542 || second == 543 || second == 544) {
                            addMessages(message);
                        }
                        break;

                    case 56://pk
                        // Start (561), result (562) and progress (563) post RoomEvents 66, 68 and
                        // 67 with their attachments. The result is also shown, and 564 posts
                        // RoomEvent 69 with the whole message.
                        if (second == 561) {
                            noticePKStartEvent((PKStartAttachment) msgAttachment);
                        } else if (second == 562) {
                            noticePKResultEvent((PKResultAttachment) msgAttachment);
                            addMessages(message);
                        } else if (second == 563) {
                            noticePKProgressEvent((PKProgressAttachment) msgAttachment);
                        } else if (second == 564) {
                            noticeRoomEvent(message, 69);
                        }
                        break;

                    case 57:
                        // A 571 line is shown only when the TwistEggsAttachment uid equals the
                        // current uid. Codes 572 and 573 are shown to everyone, and 574 is shown
                        // and posted as RoomEvent 71.
                        if (second == 571) {
                            if (AuthModel.get().getCurrentUid() ==
                                    ((TwistEggsAttachment) message.getAttachment()).getUid()) {
                                addMessages(message);
                            }
                        } else if (second == 572 || second == 573) {
                            addMessages(message);
                        } else if (second == 574) {
                            addMessages(message);
                            noticeRoomEvent(message, 71);
                        }
                        break;

                    default:
                        break;
                }
            } else if (message.getMsgType() == MsgTypeEnum.text) {
                addMessages(message);
            }
        }
        // Faces take precedence over gifts. A batch containing both sends the whole collected
        // list, gift messages included, to DynamicFaceModel, and GiftModel receives nothing.
        if (hasFace) {
            DynamicFaceModel.get().onReceiveChatRoomMessages(attachments);
        } else if (hasGift) {
            GiftModel.get().onReceiveChatRoomMessages(attachments);
        }
    }

    /**
     * Member overload, called after the fetch in removeManagerMember(String). A null member is
     * ignored, and removal goes by account.
     */
    private void removeManagerMember(ChatRoomMember member) {
        if (member == null) return;
        String account = member.getAccount();
        AvRoomDataManager.get().removeManagerMember(account);
    }

    /**
     * Hands the fetched member to AvRoomDataManager's admin records.
     */
    private void addManagerMember(ChatRoomMember member) {
        AvRoomDataManager.get().addAdminMember(member);
    }

    /**
     * Admin-add notifications carry only an account, so the full member is fetched first; a
     * successful fetch also updates admin records inside fetchRoomMembersByIds. If the member is
     * the room owner, the cached owner record is replaced too. RoomEvent 11 is then posted with
     * the account.
     */
    @SuppressLint("CheckResult")
    private void addManagerMember(String account) {

        List<String> list = new ArrayList<>(1);
        list.add(account);
        fetchRoomMembersByIds(list).subscribe((chatRoomMembers, throwable) -> {
            if (CollectionUtils.isEmpty(chatRoomMembers)) return;
            ChatRoomMember member = chatRoomMembers.get(0);
            addManagerMember(member);
            if (AvRoomDataManager.get().isOwner(member.getAccount())) {
                AvRoomDataManager.get().mOwnerMember = member;
            }
            noticeManagerChange(true, account);
        });
    }

    /**
     * Mirrors the add path. An empty account is ignored. Otherwise the member is fetched, the
     * owner record is refreshed if this is the owner, the admin entry is removed by account, and
     * RoomEvent 12 is posted.
     */
    @SuppressLint("CheckResult")
    private void removeManagerMember(String account) {
        if (TextUtils.isEmpty(account)) return;
        List<String> list = new ArrayList<>(1);
        list.add(account);
        fetchRoomMembersByIds(list)
                .subscribe((chatRoomMembers, throwable) -> {
                    if (CollectionUtils.isEmpty(chatRoomMembers)) return;

                    ChatRoomMember member = chatRoomMembers.get(0);
                    if (AvRoomDataManager.get().isOwner(member.getAccount())) {
                        AvRoomDataManager.get().mOwnerMember = member;
                    }
                    removeManagerMember(member);
                    noticeManagerChange(false, account);
                });
    }

    /**
     * Both overloads post a RoomEvent with the given code; this one attaches the whole message and
     * the next one attaches only the custom attachment.
     */
    private void noticeRoomEvent(ChatRoomMessage message, int event) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(event).setChatRoomMessage(message));
    }

    private void noticeRoomEvent(CustomAttachment attachment, int event) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(event).setCustomAttachment(attachment));
    }

    /**
     * Builds a ChatRoomMember for the newcomer. Nick and avatar come from the SDK message
     * extension, the first target nick from the notification overrides the nick when present, and
     * the account is the target passed in.
     */
    @SuppressLint("CheckResult")
    private void chatRoomMemberIn(final String account, ChatRoomMessage message) {
        ChatRoomMessageExtension extension = message.getChatRoomMessageExtension();
        Map<String, Object> mapExtension = null;
        ChatRoomMember chatRoomMember = new ChatRoomMember();
        if (extension != null) {
            chatRoomMember.setNick(extension.getSenderNick());
            chatRoomMember.setAvatar(extension.getSenderAvatar());
            mapExtension = extension.getSenderExtension();
        }
        NotificationAttachment notificationAttachment = (NotificationAttachment) message.getAttachment();
        List<String> targetNicks = ((ChatRoomNotificationAttachment) notificationAttachment).getTargetNicks();
        if (targetNicks != null && targetNicks.size() > 0) {
            String nick = ((ChatRoomNotificationAttachment) notificationAttachment).getTargetNicks().get(0);
            chatRoomMember.setNick(nick);
        }
        chatRoomMember.setAccount(account);

        // The sender extension is keyed by account. This account's entry supplies fromType (an
        // Integer, default 0), an avatar override, and workAuthor and workAuthorId (default
        // empty). fromType and the two work fields are written into the message's remote
        // extension, which is created if absent, so the entry line can be rendered with them.
        if (mapExtension != null) {
            Object obj1 = mapExtension.get(chatRoomMember.getAccount());
            if (obj1 != null && obj1 instanceof Map) {
                Map<String, Object> mapfromType = (Map<String, Object>) obj1;
                int fromType = 0;
                if (mapfromType.containsKey("fromType")) {
                    fromType = (int) mapfromType.get("fromType");
                }
                if (mapfromType.containsKey("avatar")) {
                    chatRoomMember.setAvatar((String) mapfromType.get("avatar"));
                }

                String workAuthor = "";
                if (mapfromType.containsKey("workAuthor")) {
                    workAuthor = (String) mapfromType.get("workAuthor");
                }
                String workAuthorId = "";
                if (mapfromType.containsKey("workAuthorId")) {
                    workAuthorId = (String) mapfromType.get("workAuthorId");
                }
                Map<String, Object> remoteExtension = message.getRemoteExtension();
                if (remoteExtension == null) {
                    remoteExtension = new HashMap<>();
                }
                remoteExtension.put("fromType", fromType);
                remoteExtension.put("workAuthor", workAuthor);
                remoteExtension.put("workAuthorId", workAuthorId);

                message.setRemoteExtension(remoteExtension);
            }
        }

        // The member is appended to the room's full member list. The entry line is then delivered
        // immediately as RoomEvent 3 rather than through the chat subject.
        AvRoomDataManager.get().mRoomAllMemberList.add(chatRoomMember);

        addMessagesImmediately(message);
    }

    private void chatRoomMemberExit(final String account) {
        // RoomEvent 23 is posted even when no room is current; only the member-list update needs a
        // room. Just the first member with a matching account is removed.
        noticeRoomMemberChange(false, account);
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return;
        }
        ListIterator<ChatRoomMember> it = AvRoomDataManager.get().mRoomAllMemberList.listIterator();
        while (it.hasNext()) {
            ChatRoomMember member = it.next();
            if (Objects.equals(member.getAccount(), account)) {
                it.remove();
                break;
            }
        }
    }

    /**
     * Handles a queue OFFER, where data is the JSON MicMemberInfo placed at the mic position given
     * by key. Empty data only switches the audio role to 2. key must parse as an int, otherwise
     * NumberFormatException is thrown, and an unknown position is ignored. synchronized stops
     * concurrent upMicroQueue calls from interleaving on the shared mic map.
     */
    private synchronized void upMicroQueue(String data, final String key, Map<String, Object> mapExtension) {

        SparseArray<RoomQueueInfo> queueInfoMap = AvRoomDataManager.get().mMicQueueMemberMap;
        if (!TextUtils.isEmpty(data)) {
            int micPosition = Integer.parseInt(key);
            final RoomQueueInfo roomQueueInfoCur = queueInfoMap.get(micPosition);
            if (roomQueueInfoCur == null) {
                return;
            }
            MicMemberInfo micMemberInfo = gson.fromJson(data, MicMemberInfo.class);

            // chatRoomMember 用户不能重复
            int size = queueInfoMap.size();
            // A uid may occupy one slot only, so the new member's uid is cleared from every slot
            // first, including the target slot if the user was already there. Example: uid 100
            // moving from slot 2 to slot 3 clears slot 2 here.
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    RoomQueueInfo queueInfo = queueInfoMap.valueAt(i);
                    if (queueInfo.mChatRoomMember != null && queueInfo.mChatRoomMember.getUid() == micMemberInfo.getUid()) {
                        queueInfo.mChatRoomMember = null;
                    }
                }
            }

            // roomQueueInfo is the same slot object as roomQueueInfoCur. If a different uid still
            // sits there after the dedup, that user is reported as pushed off with RoomEvent 25.
            // Continuing the example, slot 3 held by uid 200 gives noticeDownCrowdedMic(3, "200").
            final RoomQueueInfo roomQueueInfo = queueInfoMap.get(micPosition);
            if (roomQueueInfo != null) {
                if (roomQueueInfo.mChatRoomMember != null && roomQueueInfo.mChatRoomMember.getUid() != micMemberInfo.getUid()) {
                    noticeDownCrowdedMic(micPosition, String.valueOf(roomQueueInfo.mChatRoomMember.getUid()));
                }
            }

            // The new member takes the slot with the sender extension attached, and the audio
            // engine starts playing that uid's stream.
            micMemberInfo.setExtension(mapExtension);
            roomQueueInfoCur.mChatRoomMember = micMemberInfo;
            AudioEngineManager.get().playStreamIdByUid(micMemberInfo.getUid());
            // The role becomes 2 when isOwnerOnMic is false. When isOwner holds for the newcomer's
            // uid, the role becomes 1. The microphone then stays open only if mIsNeedOpenMic is
            // set and the slot's mic is not muted; otherwise it is muted.
            if (!AvRoomDataManager.get().isOwnerOnMic()) {
                AudioEngineManager.get().setRole(2);
            }

            if (AvRoomDataManager.get().isOwner(micMemberInfo.getUid())) {
                AudioEngineManager.get().setRole(1);
                if (AvRoomDataManager.get().mIsNeedOpenMic && !roomQueueInfoCur.mRoomMicInfo.isMicMute()) {
                    //do nothing
                } else {
                    AudioEngineManager.get().setMute(true);
                }
            }
            // RoomEvent 9 carries the raw key as its position, whereas the RoomEvent 7 notices add
            // one.
            noticeUpMic(Integer.parseInt(key), String.valueOf(micMemberInfo.getUid()));
        } else {
            AudioEngineManager.get().setRole(2);
        }
    }

    /**
     * Handles a queue POLL for key. An empty key, a missing map, an unknown slot or an empty slot
     * changes nothing, and a non-numeric key throws NumberFormatException. When the leaving uid
     * passes isOwner, a running countdown is stopped and the audio role set to 2. The slot is
     * cleared before RoomEvent 6 and the gift-value cleanup run.
     */
    private void downMicroQueue(String key) {
        SparseArray<RoomQueueInfo> queueInfoMap = AvRoomDataManager.get().mMicQueueMemberMap;
        if (!TextUtils.isEmpty(key) && queueInfoMap != null) {
            RoomQueueInfo roomQueueInfo = queueInfoMap.get(Integer.parseInt(key));
            if (roomQueueInfo != null && roomQueueInfo.mChatRoomMember != null) {
                String downUid = String.valueOf(roomQueueInfo.mChatRoomMember.getUid());
                if (AvRoomDataManager.get().isOwner(downUid)) {
                    if (AvRoomDataManager.get().isStartCountdown()) {
                        AvRoomModel.get().stopCountdown().subscribe();
                    }
                    AudioEngineManager.get().setRole(2);
                }
                roomQueueInfo.mChatRoomMember = null;
                noticeDownMic(key, downUid);
            }
        }
    }

    private void chatRoomQueueBatchChange(ChatRoomMessage message) {
        // Only part-clear attachments are handled. Each key in the content map is treated as a
        // vacated slot, exactly like one POLL per key, and a null map ends handling.
        if (message.getAttachment() instanceof ChatRoomPartClearAttachment) {
            ChatRoomPartClearAttachment attachment = (ChatRoomPartClearAttachment) message.getAttachment();
            Map<String, String> contentMap = attachment.getContentMap();
            if (contentMap == null) {
                return;
            }

            for (String str : contentMap.keySet()) {
                downMicroQueue(str);
            }
        }
    }

    /**
     * These three overloads are null-safe wrappers that take the room id out of each SDK type; a
     * null argument is never filtered.
     */
    private boolean filterAnotherChatRoom(ChatRoomStatusChangeData data) {
        return data != null && filterAnotherChatRoomInternal(data.roomId);
    }

    private boolean filterAnotherChatRoom(ChatRoomKickOutEvent event) {
        return event != null && filterAnotherChatRoomInternal(event.getRoomId());
    }

    private boolean filterAnotherChatRoom(ChatRoomMessage message) {
        return message != null && filterAnotherChatRoomInternal(message.getSessionId());
    }

    /**
     * 过滤公聊大厅和非当前房间的消息，非当前房间会退出该聊天室
     */
    private boolean filterAnotherChatRoomInternal(String sessionId) {
        // Returns true for the public hall's id without leaving it, and returns false with no
        // current room. Otherwise a mismatching id is exited through the SDK, and true is returned
        // only for a non-empty sessionId. Example: with current room 123, session "456" is exited
        // and gives true, while session "123" gives false.
        if (Objects.equals(sessionId, String.valueOf(PublicChatHallDataManager.get().getPublicChatHallId()))) {
            return true;
        }
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return false;
        }
        String roomId = String.valueOf(roomInfo.getRoomId());
        System.out.println("roomId: " + roomId + ", sessionId: " + sessionId);
        boolean isAnotherRoom = !Objects.equals(roomId, sessionId);
        if (isAnotherRoom) {
            NIMChatRoomSDK.getChatRoomService().exitChatRoom(sessionId);
        }
        return !TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(roomId) && isAnotherRoom;
    }

    private void sendDescMessage(ChatRoomMessage roomMessage) {
        // Shows the room intro only on the device of the member who just entered. It returns early
        // for the room owner, when no room is current, or when the entering account is not the
        // current uid.
        if (AvRoomDataManager.get().isRoomOwner()) {
            return;
        }

        String fromAccount = roomMessage.getFromAccount();

        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(fromAccount) || !fromAccount.equals(String.valueOf(AuthModel.get().getCurrentUid()))) {
            return;
        }
        // With both title and introduction set, the tip is "[title]", a line break, then the
        // introduction; for example, title A and intro B give "[A]" then "B". If either is empty,
        // Constants.DEFAULT_TIP is shown instead.
        String title = roomInfo.getRoomDesc();
        String desc = roomInfo.getIntroduction();
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(desc)) {
            desc = Constants.DEFAULT_TIP;
            ChatRoomMessage message = ChatRoomMessageBuilder.createTipMessage(desc);
            message.setContent(desc);
            addMessagesImmediately(message);

        } else {
            ChatRoomMessage message = ChatRoomMessageBuilder.createTipMessage(desc);
            message.setContent("[" + title + "]" + "\n" + desc);
            addMessagesImmediately(message);
        }
    }

    /**
     * Ordinary path for chat lines. Nothing is shown while the current room has its screen closed,
     * null is ignored, and checkNoNeedMsg may drop the message. Messages that pass go to the chat
     * subject.
     */
    public void addMessages(ChatRoomMessage chatRoomMessage) {
        if (AvRoomDataManager.get().mCurrentRoomInfo != null && AvRoomDataManager.get().mCurrentRoomInfo.isCloseScreen()) {
            return;
        }
        if (chatRoomMessage == null) {
            return;
        }

        if (checkNoNeedMsg(chatRoomMessage)) return;

        noticeReceiverMessage(chatRoomMessage);
    }

    /**
     * Skips both the closed-screen check and checkNoNeedMsg, so it still delivers lines while the
     * screen is closed.
     */
    public void addCloseScreenMessages(ChatRoomMessage chatRoomMessage) {
        noticeReceiverMessage(chatRoomMessage);
    }

    /**
     * Uses the same filters as addMessages, but delivers the message as RoomEvent 3 on the event
     * stream. Code 3 is shared with noticeUpdateRoomInfo, which sets the attachment instead of the
     * message.
     */
    public void addMessagesImmediately(ChatRoomMessage chatRoomMessage) {
        if (AvRoomDataManager.get().mCurrentRoomInfo != null && AvRoomDataManager.get().mCurrentRoomInfo.isCloseScreen()) {
            return;
        }

        if (chatRoomMessage == null) {
            return;
        }

        if (checkNoNeedMsg(chatRoomMessage)) return;

        noticeReceiverMessageImmediately(chatRoomMessage);
    }

    /**
     * The checks go by second alone, whatever the first code. Seconds 172 and 174 are always
     * dropped. 171 is dropped while the monster status is 1 and more than 15 seconds remain before
     * it appears: 20 seconds is dropped, 15 is kept. 82, 181 and 182 are dropped only when
     * targetNick equals the empty string; a null nick is kept.
     */
    private boolean checkNoNeedMsg(ChatRoomMessage message) {
        if (message == null) return true;
        if (message.getMsgType() == MsgTypeEnum.custom) {
            CustomAttachment customAttachment = (CustomAttachment) message.getAttachment();
            if (customAttachment.getSecond() == 174 || customAttachment.getSecond() == 172) {
                return true;
            }

            if (customAttachment.getSecond() == 171) {
                MonsterProtocol.DataBean dataBean = ((MonsterStatusAttachment) customAttachment).getDataBean();
                if (dataBean.getMonsterStatus() == 1 && dataBean.getBeforeAppearSeconds() > 15) {
                    return true;
                }
            }

            if (customAttachment.getSecond() == 82
                    || customAttachment.getSecond() == 181
                    || customAttachment.getSecond() == 182) {
                RoomQueueMsgAttachment roomQueueMsgAttachment = (RoomQueueMsgAttachment) customAttachment;
                return Objects.equals("", roomQueueMsgAttachment.targetNick);
            }
        }
        return false;
    }

    public void saveMessageToLocal(IMMessage message) {
        // Stores the message in the SDK's local store with the notify flag off, keeping the
        // message's own time.
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(message, false, message.getTime());
    }

    // 麦序发生变化
    private void chatRoomQueueChangeNotice(ChatRoomMessage message) {
        // A queue change maps to a slot change: OFFER seats someone along with the sender's
        // extension, POLL vacates the key's slot, and DROP is ignored.
        ChatRoomQueueChangeAttachment chatRoomQueueChangeAttachment =
                (ChatRoomQueueChangeAttachment) message.getAttachment();
        String data = chatRoomQueueChangeAttachment.getContent();
        final String key = chatRoomQueueChangeAttachment.getKey();
        LogUtil.d(data + "");
        LogUtil.d("key=" + key
                + "  getChatRoomQueueChangeType ="
                + chatRoomQueueChangeAttachment.getChatRoomQueueChangeType().name());
        switch (chatRoomQueueChangeAttachment.getChatRoomQueueChangeType()) {
            case OFFER: {
                // The message extension is dereferenced without a null check, so OFFER notices are
                // expected to carry one.
                Map<String, Object> mapExtension = message
                        .getChatRoomMessageExtension()
                        .getSenderExtension();
                if (mapExtension != null)
                    LogUtil.d(Arrays.toString(mapExtension.entrySet().toArray()));
                else
                    LogUtil.d("senderExtension is null");

                upMicroQueue(data, key, mapExtension);
            }
            break;
            case POLL:

                downMicroQueue(key);
                break;
            case DROP:
                break;
            default:
                break;
        }
    }

    /**
     * Posts RoomEvent 7 for one slot. Callers pass the map key plus one, so slot key 0 arrives as
     * position 1.
     */
    private void noticeMicPosStateChange(int micPosition, RoomQueueInfo roomQueueInfo) {
        getChatRoomEventObservable()
                .onNext(new RoomEvent()
                        .setEvent(7)
                        .setMicPosition(micPosition)
                        .setRoomQueueInfo(roomQueueInfo));
    }

    private void noticeChatMemberBlackAdd(String account) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(8).setAccount(account));
    }

    /**
     * RoomEvent 4 carries the kicked user's own position. RoomEvent 5, below, carries the invited
     * account and the position to take.
     */
    private void noticeKickDownMic(int micPosition) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(4).setMicPosition(micPosition));
    }

    private void noticeInviteUpMic(int micPosition, String account) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(5).setAccount(account).setMicPosition(micPosition));
    }

    private void noticeAuctionStart(AuctionInfo auctionInfo) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(17).setAuctionInfo(auctionInfo));
    }

    private void noticeAuctionUpdate(AuctionInfo auctionInfo) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(19).setAuctionInfo(auctionInfo));
    }

    private void noticeAuctionFinish(AuctionInfo auctionInfo) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(18).setAuctionInfo(auctionInfo));
    }

    /**
     * Besides posting RoomEvent 25, cleans up the displaced user's gift-value entry for that slot.
     */
    private void noticeDownCrowdedMic(int micPosition, String account) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(25).setMicPosition(micPosition).setAccount(account));
        // 下麦处理
        GiftValueMrg.get().handleDownCrowdedMic(micPosition, account);
    }

    /**
     * Monster attacks post RoomEvent 41, status posts 43 and the hunt result posts 44.
     */
    private void noticeReceivedMonsterHuntingAttack(MonsterAttackAttachment attachment) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(41)
                .setMonsterAttackReceiveInfo(attachment.getMonsterAttackReceiveInfo()));
    }

    private void noticeReceivedMonsterStatus(MonsterStatusAttachment mStatusAttachment) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(43)
                .setMonsterStatusAttachment(mStatusAttachment)
        );
    }

    private void noticeReceivedMonsterResult(MonsterHuntingResultAttachment monsterHuntingResultAttachment) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(44)
                .setMonsterHuntingResultAttachment(monsterHuntingResultAttachment)
        );
    }

    /**
     * 通知座驾用户进入房间
     *
     * @param carAttachment
     */
    private void noticeCarMemberIn(CarAttachment carAttachment) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(33)
                .setRoomCarMsgAttachment(carAttachment)
        );
    }

    /**
     * Kick-from-room and blacklist share RoomEvent 40 and the same payload field. All-mic magic
     * also uses 40, with a different payload.
     */
    private void noticeReceivedKickRoom(RoomQueueMsgAttachment message) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(40).setQueueMsgAttachment(message));
    }

    private void noticeReceivedAddBlack(RoomQueueMsgAttachment message) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(40).setQueueMsgAttachment(message));
    }

    private void noticeReceivedMonsterAward(MonsterAwardAttachment attachment) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(41)
                .setMonsterAwardAttachment(attachment));
    }

    private void noticeReceivedSingleMagic(MagicAttachment attachment) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(39)
                .setMagicReceivedInfo(attachment.getMagicReceivedInfo()));
    }

    private void noticeReceivedAllMicMagic(MagicAllMicAttachment attachment) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(40)
                .setMultiMagicReceivedInfo(attachment.getMultiMagicReceivedInfo()));
    }

    private void noticePKProgressEvent(PKProgressAttachment attachment) {
        getChatRoomEventObservable()
                .onNext(new RoomEvent()
                        .setEvent(67)
                        .setPkProgressAttachment(attachment));
    }

    private void noticePKResultEvent(PKResultAttachment attachment) {
        getChatRoomEventObservable()
                .onNext(new RoomEvent()
                        .setEvent(68)
                        .setPkResultAttachment(attachment));
    }

    private void noticePKStartEvent(PKStartAttachment attachment) {
        getChatRoomEventObservable()
                .onNext(new RoomEvent()
                        .setEvent(66)
                        .setPkStartAttachment(attachment));
    }

    private void noticeUpMic(int micPosition, String account) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(9).setMicPosition(micPosition).setAccount(account));
    }

    /**
     * The position arrives as the queue key string; an unparsable key is logged and nothing is
     * posted. After RoomEvent 6, the gift-value state for that slot is cleaned up.
     */
    private void noticeDownMic(String micPosition, String account) {
        int num;
        try {
            num = Integer.parseInt(micPosition);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(6).setAccount(account).setMicPosition(num));
        // 下麦处理
        GiftValueMrg.get().handleDownMic(num, account);
    }

    /**
     * Public, so other code can post admin changes as well: 11 for added and 12 for removed, each
     * with the target uid.
     */
    public void noticeManagerChange(boolean isAdd, String targetUid) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(isAdd ? 11 : 12)
                .setAccount(targetUid));
    }

    private void noticeRoomInfoUpdate(RoomInfo roomInfo) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(10).setRoomInfo(roomInfo));
    }

    private void noticeUpdateRoomInfo(CustomAttachment attachment) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(3).setCustomAttachment(attachment));
    }

    /**
     * Join maps to 22 and leave to 23; within this class only leaves are posted.
     */
    private void noticeRoomMemberChange(boolean isJoin, String account) {
        getChatRoomEventObservable().onNext(new RoomEvent().setAccount(account).setEvent(isJoin ? 22 : 23));
    }

    private void noticeEnterMessages() {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(1));
    }

    private void noticeReceiverMessage(ChatRoomMessage message) {
        getChatRoomMsgPublisher().onNext(message);
    }

    private void noticeReceiverMessageImmediately(ChatRoomMessage message) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(3).setChatRoomMessage(message));
    }

    /**
     * RoomEvent 24 carries the slot cached when the connection dropped. It is null when the user
     * was not on a mic at that time or nothing was cached.
     */
    public void noticeImNetReLogin(RoomQueueInfo roomQueueInfo) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(24).setRoomQueueInfo(roomQueueInfo));
    }

    private void noticeQueueMemberInfoUpdate() {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(32));
    }

    /**
     * The extension of a room-info update carries an Integer type: 1 replaces room info, 2 updates
     * one mic slot, and 3 does both, slot first. A missing extension or type does nothing, and
     * other type values are ignored.
     */
    private void chatRoomInfoUpdate(ChatRoomMessage message) {
        ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) message.getAttachment();
        Map<String, Object> extension = attachment.getExtension();
        if (extension == null || extension.get("type") == null) {
            return;
        }
        Gson gson = new Gson();
        int type = (int) extension.get("type");
        if (type == 2) {
            roomQueueMicUpdate(extension, gson);
        } else if (type == 1) {
            roomInfoUpdate(extension, gson);
        } else if (type == 3) {
            roomQueueMicUpdate(extension, gson);
            roomInfoUpdate(extension, gson);
        }
    }

    /**
     * micInfo holds JSON for one RoomMicInfo, whose position is the map key. The slot's mic info
     * is replaced. When isOwner holds for the seated member, the role becomes 1 and mute follows
     * mIsNeedOpenMic and the slot's mute flag. RoomEvent 7 is then posted with position plus one.
     */
    private void roomQueueMicUpdate(Map<String, Object> extension, Gson gson) {
        String data;
        data = (String) extension.get("micInfo");
        if (!TextUtils.isEmpty(data)) {
            RoomMicInfo micInfo = gson.fromJson(data, RoomMicInfo.class);
            if (micInfo != null) {
                RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(micInfo.getPosition());
                if (roomQueueInfo != null) {
                    roomQueueInfo.mRoomMicInfo = micInfo;
                    if (roomQueueInfo.mChatRoomMember != null && AvRoomDataManager.get().isOwner(String.valueOf(roomQueueInfo.mChatRoomMember.getUid()))) {
                        AudioEngineManager.get().setRole(1);
                        if (AvRoomDataManager.get().mIsNeedOpenMic && !roomQueueInfo.mRoomMicInfo.isMicMute())
                            AudioEngineManager.get().setMute(false);
                        else
                            AudioEngineManager.get().setMute(true);
                    }
                    noticeMicPosStateChange(micInfo.getPosition() + 1, roomQueueInfo);
                }
            }
        }
    }

    /**
     * The whole current RoomInfo is replaced by the decoded one, not merged, before RoomEvent 10
     * is posted.
     */
    private void roomInfoUpdate(Map<String, Object> extension, Gson gson) {
        String data;
        data = (String) extension.get("roomInfo");
        if (!TextUtils.isEmpty(data)) {
            LogUtil.d(data);
            RoomInfo info = gson.fromJson(data, RoomInfo.class);
            if (info != null) {
                AvRoomDataManager.get().mCurrentRoomInfo = info;
                noticeRoomInfoUpdate(info);
            }
        }
    }

    /**
     * 踢人被踢出
     */
    private void registerKickoutEvent() {
        Observer<ChatRoomKickOutEvent> event = new Observer<ChatRoomKickOutEvent>() {
            @Override
            public void onEvent(ChatRoomKickOutEvent o) {
                // Kick-outs from other rooms are ignored. Otherwise the target account is read
                // from the extension, and the server is told the user left when a room is current.
                // RoomEvent 2 is then posted with the SDK event and account, and only after that
                // is AvRoomDataManager released.
                if (filterAnotherChatRoom(o)) return;
                Map<String, Object> extension = o.getExtension();
                String targetUid = null;
                String handleUid;
                if (extension != null) {
                    targetUid = (String) extension.get("account");
                    handleUid = (String) extension.get("handleUid");
                }
                if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                    AvRoomModel.get().quitUserRoom().subscribe();
                }
                noticeKickOutChatMember(o, targetUid);
                AvRoomDataManager.get().release();
            }
        };
        NIMChatRoomSDK.getChatRoomServiceObserve().observeKickOutEvent(event, true);
    }

    public void noticeKickOutChatMember(ChatRoomKickOutEvent reason, String targer) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(2).setReason(reason).setAccount(targer));
    }

    /**
     * 监听聊天室在线状态变化
     */
    private void registerOnlineStatusChange() {
        Observer<ChatRoomStatusChangeData> event = data -> dealChatRoomOnlineStatus(data);
        NIMChatRoomSDK.getChatRoomServiceObserve().observeOnlineStatus(event, true);
    }

    /**
     * A copy of the current user's mic slot, taken when the room connection goes UNLOGIN or
     * NET_BROKEN while the user is on a mic. It is sent with RoomEvent 24 on the next LOGINED and
     * cleared by release.
     */
    public RoomQueueInfo mCacheRoomQueueInfo;

    private void dealChatRoomOnlineStatus(ChatRoomStatusChangeData event) {
        // Branch order matters. LOGINED is tested before wontAutoLogin, and any status for which
        // wontAutoLogin is true is handled there, before the NET_BROKEN check. The cache is a new
        // RoomQueueInfo, so later reassignment of the live slot's member or mic info does not
        // change it.
        if (filterAnotherChatRoom(event)) return;
        Log.d("RoomOnlineStatus", event.status.name());
        long uid = AuthModel.get().getCurrentUid();
        if (event.status == StatusCode.CONNECTING) {
            LogHelper.i(TAG, ResourceUtils.getString(R.string.xchat_android_core_manager_imneteasemanager_02));
        } else if (event.status == StatusCode.UNLOGIN) {
            // An enter error code of 13002 adds an extra error log before the common one.
            int enterErrorCode = NIMChatRoomSDK.getChatRoomService().getEnterErrorCode(event.roomId);
            if (enterErrorCode == 13002) {
                LogHelper.e(TAG, ResourceUtils.getString(R.string.xchat_android_core_manager_imneteasemanager_03));
            }
            LogHelper.e(TAG, ResourceUtils.getString(R.string.xchat_android_core_manager_imneteasemanager_04));
            if (AvRoomDataManager.get().isOnMic(uid)) {
                RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByAccount(String.valueOf(uid));
                // When no slot is found for the uid, the method returns and any earlier cache is
                // left in place.
                if (roomQueueInfo == null) return;
                mCacheRoomQueueInfo = new RoomQueueInfo(roomQueueInfo.mRoomMicInfo, roomQueueInfo.mChatRoomMember);
            }
        } else if (event.status == StatusCode.LOGINING) {
            LogHelper.i(TAG, ResourceUtils.getString(R.string.xchat_android_core_manager_imneteasemanager_05));
        } else if (event.status == StatusCode.LOGINED) {
            LogHelper.i(TAG, ResourceUtils.getString(R.string.xchat_android_core_manager_imneteasemanager_06));
            noticeImNetReLogin(mCacheRoomQueueInfo);
        } else if (event.status.wontAutoLogin()) {
            LogHelper.i(TAG, ResourceUtils.getString(R.string.xchat_android_core_manager_imneteasemanager_07));
        } else if (event.status == StatusCode.NET_BROKEN) {
            LogHelper.i(TAG, ResourceUtils.getString(R.string.xchat_android_core_manager_imneteasemanager_08));
            if (AvRoomDataManager.get().isOnMic(uid)) {
                RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByAccount(String.valueOf(uid));
                if (roomQueueInfo == null) return;
                mCacheRoomQueueInfo = new RoomQueueInfo(roomQueueInfo.mRoomMicInfo, roomQueueInfo.mChatRoomMember);
            }
        }
    }

    /**
     * Builds a local tip with the first-entry text and returns it for the caller to display; it is
     * not sent.
     */
    public ChatRoomMessage getFirstMessageContent() {
        String content = ResourceUtils.getString(R.string.first_inroom_tips);
        ChatRoomMessage message = ChatRoomMessageBuilder.createTipMessage(content);
        message.setContent(content);
        return message;
    }

    /**
     * RoomEvent 1 is posted before anything else, even with no current room. With a room, the
     * server is told the current uid entered, passing the room's uid; errors are only logged. An
     * extra open-room statistics start is recorded when the room's uid is the current uid, and the
     * entry statistics start is recorded in every case.
     */
    @SuppressLint("CheckResult")
    public void joinAvRoom() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        noticeEnterMessages();
        if (roomInfo != null) {
            long currentUid = AuthModel.get().getCurrentUid();
            AvRoomModel.get().userRoomIn(String.valueOf(currentUid), roomInfo.getUid())
                    .subscribe(new BiConsumer<ServiceResult<RoomInfo>, Throwable>() {
                        @Override
                        public void accept(ServiceResult<RoomInfo> result, Throwable throwable) throws Exception {
                            if (throwable != null) {
                                LogUtil.e("userroomin", throwable);
                            }
                        }
                    });
            if (roomInfo.getUid() == currentUid) {
                StatisticManager.Instance()
                        .onEventStart(BasicConfig.INSTANCE.getAppContext(), StatisticsProtocol.Event.EVENT_OPENROOM, "开房");
            }
        }
        StatisticManager.Instance()
                .onEventStart(BasicConfig.INSTANCE.getAppContext(), StatisticsProtocol.Event.EVENT_OPENROOM, "进入房间");
    }

    /**
     * Clears the reconnect cache and stops any dating chain; the streams and SDK observers stay
     * registered for the next room.
     */
    public void release() {
        mCacheRoomQueueInfo = null;
        if (datingDisposable != null) {
            datingDisposable.dispose();
            datingDisposable = null;
        }
    }

    @SuppressLint("CheckResult")
    public void requestUpdateMicInfo() {
        // Resyncs the local mic slots with the server queue for the current room, and returns at
        // once when no room is current.
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) return;

        AvRoomModel.get().queryRoomMicInfo(String.valueOf(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId()))
                .map(entries -> {
                    List<String> uids = new ArrayList<>();
                    LogUtil.d(Arrays.toString(entries.toArray()));

                    // For each local slot key that the server lists, the decoded member replaces
                    // the local one when they differ. A change to null posts RoomEvent 7 at once,
                    // while a new member's uid is collected. A slot missing on the server but
                    // occupied locally is cleared and posted. Example: server {"0": uid 5}, with
                    // slot 0 empty and slot 1 occupied, seats uid 5, collects "5", and posts
                    // position 2 for slot 1.
                    SparseArray<RoomQueueInfo> arrays = AvRoomDataManager.get().mMicQueueMemberMap;
                    int arraySize = arrays.size();
                    List<String> copyKeys = new ArrayList<>();
                    for (Entry<String, String> keyEntry : entries) {
                        copyKeys.add(keyEntry.key);
                    }
                    for (int i = 0; i < arraySize; i++) {
                        int key = arrays.keyAt(i);
                        RoomQueueInfo mRoomQueueInfo = arrays.get(key);
                        if (mRoomQueueInfo == null) continue;

                        if (copyKeys.contains(String.valueOf(key))) { // 如果有人在麦上
                            for (Entry<String, String> keyEntry : entries) {
                                if (keyEntry.key.equals(String.valueOf(key))) {
                                    String data = keyEntry.value;
                                    MicMemberInfo micMemberInfo = gson.fromJson(data, MicMemberInfo.class);
                                    if (!Objects.equals(micMemberInfo, mRoomQueueInfo.mChatRoomMember)) {
                                        mRoomQueueInfo.mChatRoomMember = micMemberInfo;
                                        if (micMemberInfo == null)
                                            noticeMicPosStateChange(key + 1, mRoomQueueInfo);
                                        else
                                            uids.add(String.valueOf(micMemberInfo.getUid()));
                                    }
                                    break;
                                }
                            }
                        } else {
                            //镂空位置是否有人，镂空位置有人，说明下麦
                            if (mRoomQueueInfo.mChatRoomMember != null) { //这里证明下麦
                                mRoomQueueInfo.mChatRoomMember = null;
                                noticeMicPosStateChange(key + 1, mRoomQueueInfo);
                                LogUtil.d("noticeMicPosStateChange micPosition=" + (key + 1));
                            }
                        }
                    }
                    // An empty uid list ends the chain. Otherwise all collected uids are fetched
                    // in one call and flattened into single members.
                    return uids;
                }).filter(strings -> !strings.isEmpty())
                .flatMap(uid -> get().fetchRoomMembersByIds(uid).toObservable())
                .flatMap(Observable::fromIterable)
                .subscribe(chatRoomMember -> {
                    // Each fetched member with an extension and an account copies that extension
                    // into every slot whose seated uid matches, then posts RoomEvent 7 for that
                    // slot. Newly seated members are therefore announced only after this fetch,
                    // and not at all when it fails.
                    SparseArray<RoomQueueInfo> arrays = AvRoomDataManager.get().mMicQueueMemberMap;
                    int arraySize = arrays.size();

                    if (chatRoomMember != null && chatRoomMember.getExtension() != null && !TextUtils.isEmpty(chatRoomMember.getAccount())) {
                        for (int i = 0; i < arraySize; i++) {
                            int key = arrays.keyAt(i);
                            RoomQueueInfo mRoomQueueInfo = arrays.get(key);
                            if (mRoomQueueInfo != null) {
                                if (mRoomQueueInfo.mChatRoomMember != null) {
                                    if (chatRoomMember.getAccount().equals(String.valueOf(mRoomQueueInfo.mChatRoomMember.getUid()))) {
                                        mRoomQueueInfo.mChatRoomMember.setExtension(chatRoomMember.getExtension());
                                        noticeMicPosStateChange(key + 1, mRoomQueueInfo);
                                        LogUtil.d("noticeMicPosStateChange micPosition=" + (key + 1));
                                    }
                                }
                            }
                        }
                    }
                }, Throwable::printStackTrace);
    }


    /**
     * Wraps the SDK member lookup for the current room in a Single. No current room or an empty
     * account list fails with IllegalArgumentException, and SDK failures carry the code and room
     * id. A non-empty result also refreshes admin records before it is emitted. Work runs on the
     * io scheduler and results arrive on the main thread.
     */
    public Single<List<ChatRoomMember>> fetchRoomMembersByIds(final List<String> accounts) {
        return Single.create(new SingleOnSubscribe<List<ChatRoomMember>>() {
                    @Override
                    public void subscribe(final SingleEmitter<List<ChatRoomMember>> emitter) throws Exception {

                        final RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;

                        if (roomInfo == null || CollectionUtils.isEmpty(accounts)) {
                            emitter.onError(new IllegalArgumentException("RoomInfo is null or accounts is null"));
                            return;
                        }
                        NIMChatRoomSDK.getChatRoomService().fetchRoomMembersByIds(String.valueOf(roomInfo.getRoomId()), accounts).setCallback(new RequestCallback<List<ChatRoomMember>>() {
                            @Override
                            public void onSuccess(List<ChatRoomMember> param) {
                                if (!CollectionUtils.isEmpty(param)) {
                                    AvRoomDataManager.get().updateAdminChatRoomMember(param);
                                }
                                emitter.onSuccess(param);
                            }

                            @Override
                            public void onFailed(int code) {
                                emitter.onError(new Throwable("fetchRoomMembersByIds onFailed,code=" + code + "roomId=" + roomInfo.getRoomId()));
                            }

                            @Override
                            public void onException(Throwable exception) {
                                emitter.onError(exception);
                            }
                        });
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 监听聊天室信息消息流
     *
     * @return 观察聊天室消息流
     */
    public Observable<ChatRoomMessage> getChatRoomMsgFlowable() {
        // BUFFER backpressure keeps every chat line for slow consumers, and delivery is switched
        // to the main thread.
        return getChatRoomMsgPublisher().toFlowable(BackpressureStrategy.BUFFER)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private PublishSubject<ChatRoomMessage> getChatRoomMsgPublisher() {
        // Double-checked lazy creation under the class lock. A PublishSubject does not replay, so
        // lines posted before a consumer subscribes are lost to it.
        if (msgProcessor == null) {
            synchronized (IMNetEaseManager.class) {
                if (msgProcessor == null) {
                    msgProcessor = PublishSubject.create();
                    msgProcessor.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                }
            }
        }

        return msgProcessor;
    }

    public PublishProcessor<RoomEvent> getChatRoomEventObservable() {
        // Uses the same lazy pattern as the chat subject; a PublishProcessor likewise drops events
        // posted while nobody is subscribed.
        if (roomProcessor == null) {
            synchronized (IMNetEaseManager.class) {
                if (roomProcessor == null) {
                    roomProcessor = PublishProcessor.create();
                    roomProcessor.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
                }
            }
        }

        return roomProcessor;
    }

    /**
     * Static entry point for other classes to post any RoomEvent on the shared processor.
     */
    public static void postRoomEvent(RoomEvent event) {
        get().getChatRoomEventObservable().onNext(event);
    }

    public PublishProcessor<RelationShipEvent> getRelationShipEventObservable() {
        // Lazily created stream for RelationShipEvent; nothing in this class posts to it.
        if (relationShipProcessor == null) {
            synchronized (IMNetEaseManager.class) {
                if (relationShipProcessor == null) {
                    relationShipProcessor = PublishProcessor.create();
                    relationShipProcessor
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread());
                }
            }
        }

        return relationShipProcessor;
    }


    /**
     * 发送公屏消息
     *
     * @param text
     */
    public Single<ChatRoomMessage> sendTextMsg(long roomId, String text) {
        // Null, empty and whitespace-only text fail before a message is built. The local
        // sensitive-word check runs on the built message; a hit posts AntiSpamEvent on EventBus
        // and fails with AntiSpamHitException, so nothing reaches the SDK.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim()))
            return Single.error(new ErrorThrowable("message == null !!!"));
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(String.valueOf(roomId),
                text);
        if (AntiSpamUtil.checkLocalAntiSpam(message)) {
            EventBus.getDefault().post(new AntiSpamEvent());
            return Single.error(new AntiSpamHitException("检测到敏感词，需要过滤，不能发送"));
        }
        return sendChatRoomMessage(message, false);
    }

    /**
     * 更新礼物特效信息
     */
    public Single<ChatRoomMessage> updateGiftEffect(long roomId) {
        // Broadcasts the current room info under codes 20/201. In dealChatMessage, receivers add a
        // local tip when their gift effects are off.
        RoomInfoAttachment roomInfoAttachment = new RoomInfoAttachment(20, 201);
        roomInfoAttachment.roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        final ChatRoomMessage chatRoomMsg = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomId), roomInfoAttachment);
        return sendChatRoomMessage(chatRoomMsg, false);
    }

    /**
     * 更新音频质量信息
     */
    public Single<ChatRoomMessage> updateAudiouality(long roomId) {
        // Broadcasts codes 20/202. Receivers show the message only when their current room's audio
        // quality is 2, and otherwise post it as RoomEvent 3.
        RoomInfoAttachment roomInfoAttachment = new RoomInfoAttachment(20, 202);
        roomInfoAttachment.roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        final ChatRoomMessage chatRoomMsg = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomId), roomInfoAttachment);
        return sendChatRoomMessage(chatRoomMsg, false);
    }

    public Single<ChatRoomMessage> closeOpenScreen(long roomId, RoomInfo roomInfo) {
        // Broadcasts codes 20/203 carrying the room info passed in rather than the current one;
        // receivers post it as RoomEvent 3.
        RoomInfoAttachment roomInfoAttachment = new RoomInfoAttachment(20, 203);
        roomInfoAttachment.roomInfo = roomInfo;
        final ChatRoomMessage chatRoomMsg = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomId), roomInfoAttachment);
        return sendChatRoomMessage(chatRoomMsg, false);
    }

    /**
     * 邀请上麦
     */
    public Single<ChatRoomMessage> inviteMicroPhoneBySdk(long userId, int micPosition) {
        // Fails with ErrorThrowable("50012") when no room is current. The 8/81 message is built on
        // the computation scheduler. The filter drops it when the invited user is already on a mic
        // and the current user is neither owner nor admin, or when micPosition is
        // Integer.MIN_VALUE; toSingle then fails with NoSuchElementException instead of sending.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;

        if (roomInfo == null) {
            return Single.error(new ErrorThrowable("50012"));
        }
        return Single.create(new SingleOnSubscribe<ChatRoomMessage>() {
            @Override
            public void subscribe(SingleEmitter<ChatRoomMessage> emitter) throws Exception {
                RoomQueueMsgAttachment attachment = new RoomQueueMsgAttachment(8, 81);
                attachment.uid = String.valueOf(userId);
                attachment.micPosition = micPosition;
                final ChatRoomMessage chatRoomMsg = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomInfo.getRoomId()), attachment);
                emitter.onSuccess(chatRoomMsg);
            }
        })
                .subscribeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.computation())
                .filter(chatRoomMessage -> !(AvRoomDataManager.get().isOnMic(userId)
                        && !AvRoomDataManager.get().isRoomOwner()
                        && !AvRoomDataManager.get().isRoomAdmin())
                        && micPosition != Integer.MIN_VALUE)
                .toSingle()
                .flatMap(chatRoomMessage -> sendChatRoomMessage(chatRoomMessage, false));
    }

    /**
     * 下麦
     *
     * @param position
     * @param callback
     */
    @SuppressLint("CheckResult")
    public void downMicroPhoneByNim(int position, final ResultCallback<String> callback) {
        // Removes the occupant through the SDK queue poll. uid is read before the call, so the
        // gift-value cleanup names whoever held the slot when the request started. onFailed
        // resyncs the mics before calling back; onException does not. With no current room, the
        // method returns without calling back.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;
        final String uid = AvRoomDataManager.get().getRoomQueueMemberUidByMicPosition(position);
        NIMChatRoomSDK.getChatRoomService()
                .pollQueue(String.valueOf(roomInfo.getRoomId()), String.valueOf(position))
                .setCallback(new RequestCallback<Entry<String, String>>() {
                    @Override
                    public void onSuccess(Entry<String, String> param) {
                        if (callback != null) callback.onSuccess("下麦成功");
                        GiftValueMrg.get().requestDownMic(position, uid);
                    }

                    @Override
                    public void onFailed(int code) {
                        Throwable throwable = new Throwable("下麦失败回调onFailed:code=" + code + "roomId=" + roomInfo.getRoomId());
                        requestUpdateMicInfo();
                        if (callback != null) {
                            callback.onFail(-1, ResourceUtils.getString(R.string.imnet_error_down_mic));
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (callback != null) {
                            callback.onFail(-1, ResourceUtils.getString(R.string.imnet_error_down_mic) + ":" + exception.getMessage());
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void downMicroPhoneByService(final int position, final ResultCallback<String> callback) {
        // Server-side variant. With no room, no occupant, or position Integer.MIN_VALUE, it
        // returns without calling back. Success runs the callback and the gift-value cleanup;
        // failure calls back, resyncs the mics and toasts the error message.
        final RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;
        final String finalUid = AvRoomDataManager.get().getRoomQueueMemberUidByMicPosition(position);

        if (finalUid == null || position == Integer.MIN_VALUE) return;

        AvRoomModel.get()
                .downMicroPhone(position, finalUid, String.valueOf(roomInfo.getRoomId()))
                .subscribe(
                        s -> {
                            if (callback != null) {
                                callback.onSuccess(ResourceUtils.getString(R.string.imnet_succeed_down_mic));
                            }
                            GiftValueMrg.get().requestDownMic(position, finalUid);
                        },
                        throwable -> {
                            if (callback != null) {
                                callback.onFail(-1, ResourceUtils.getString(R.string.imnet_error_down_mic));
                            }
                            requestUpdateMicInfo();
                            ToastUtils.showToast(throwable.getMessage());
                        });

    }

    /**
     * Uses the SDK's blocking query, so it runs on the caller's thread, and returns the first
     * match or null.
     */
    public IMMessage queryMessageByUuid(String uuid) {
        List<String> uuids = new ArrayList<>();
        uuids.add(uuid);
        List<IMMessage> imMessages = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
        if (imMessages != null && imMessages.size() > 0) {
            return imMessages.get(0);
        }
        return null;
    }

    /**
     * Both update methods replace the stored message's local extension wholesale with the
     * converted info and persist it; an unknown uuid is ignored.
     */
    public void updateErbanSysMsgInfoMessage(String uuid, ErbanSysMsgInfo erbanSysMsgInfo) {
        IMMessage imMessage = queryMessageByUuid(uuid);
        if (imMessage != null) {
            Map<String, Object> localExtensionMap = ErbanSysMsgInfo.convertToMap(erbanSysMsgInfo);
            imMessage.setLocalExtension(localExtensionMap);
            NIMClient.getService(MsgService.class).updateIMMessage(imMessage);
        }
    }

    public void updateLuckyMoneyMessage(String uuid, LuckyMoneyInfo luckyMoneyInfo) {
        IMMessage imMessage = queryMessageByUuid(uuid);
        if (imMessage != null) {
            Map<String, Object> localExtensionMap = LuckyMoneyInfo.convertToMap(luckyMoneyInfo);
            imMessage.setLocalExtension(localExtensionMap);
            NIMClient.getService(MsgService.class).updateIMMessage(imMessage);
        }
    }

    /**
     * 发送座驾消息
     *
     * @return
     */
    public Single<ChatRoomMessage> sendCarPlayRoomMsgBySdk(CarInfo carInfo, final long userId, final String userNick) {
        // Fails with ErrorThrowable("50012") when no room is current. The 15/159 message carries
        // uid, nick and the car effect. An empty nick or uid 0 filters it out, and toSingle then
        // fails with NoSuchElementException. Receivers turn it into RoomEvent 33.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return Single.error(new ErrorThrowable("50012"));
        }
        return Single.create(new SingleOnSubscribe<ChatRoomMessage>() {
            @Override
            public void subscribe(SingleEmitter<ChatRoomMessage> emitter) throws Exception {
                CarAttachment carAttachment = new CarAttachment(15, 159);
                carAttachment.uid = userId;
                carAttachment.nick = userNick;
                carAttachment.effect = carInfo.getEffect();
                final ChatRoomMessage chatRoomMsg = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomInfo.getRoomId()), carAttachment);
                emitter.onSuccess(chatRoomMsg);
            }
        })
                .subscribeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.computation())
                .filter(chatRoomMessage -> !(carInfo == null || TextUtils.isEmpty(userNick) || userId == 0L))
                .toSingle()
                .flatMap(chatRoomMessage -> sendChatRoomMessage(chatRoomMessage, false));
    }

    /**
     * 发送拉黑通知消息
     */
    public Single<ChatRoomMessage> markBlackListBySdk(String roomId, String account, boolean mark, String targetNick) {
        // Sends only the 18/182 blacklist notice; the SDK blacklist is changed by the other two
        // markBlackListBySdk overloads. The cached login user's nick is read directly, so a cached
        // user must exist. Receivers post RoomEvent 40 and hide the line when targetNick is empty.
        RoomQueueMsgAttachment attachment = new RoomQueueMsgAttachment(18, 182);
        attachment.uid = String.valueOf(account);
        attachment.handleUid = AuthModel.get().getCurrentUid();
        attachment.targetNick = targetNick;
        attachment.handleNick = UserModel.get().getCacheLoginUserInfo().getNick();
        final ChatRoomMessage chatRoomMsg = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomId), attachment);
        return sendChatRoomMessage(chatRoomMsg, false);

    }


    /**
     * 踢人出房间
     */
    public Single<ChatRoomMessage> kickMemberFromRoomBySdk(long roomId, long account, String targetNick) {
        // Sends the 18/181 kick notice naming the handler and target. It does not remove anyone;
        // the overload below kicks through the SDK.
        RoomQueueMsgAttachment attachment = new RoomQueueMsgAttachment(18, 181);
        attachment.uid = String.valueOf(account);
        attachment.handleUid = AuthModel.get().getCurrentUid();
        attachment.targetNick = targetNick;
        attachment.handleNick = UserModel.get().getCacheLoginUserInfo().getNick();
        final ChatRoomMessage chatRoomMsg = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomId), attachment);
        return sendChatRoomMessage(chatRoomMsg, false);
    }

    /**
     * 通过SDK将用户踢出聊天室
     */
    public Single<String> kickMemberFromRoomBySdk(long roomId, long account, Map<String, Object> notifyExtension) {
        // Runs the SDK kick on the computation scheduler with results on the main thread; failure
        // codes are wrapped together with the room id.
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> emitter) throws Exception {
                NIMChatRoomSDK.getChatRoomService()
                        .kickMember(String.valueOf(roomId), String.valueOf(account), notifyExtension)
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                emitter.onSuccess("踢人出房间回调成功");
                            }

                            @Override
                            public void onFailed(int code) {
                                Throwable throwable = new Throwable("踢人出房间回调失败:code= " + code + "roomId=" + roomId);
                                emitter.onError(throwable);
                            }

                            @Override
                            public void onException(Throwable exception) {
                                emitter.onError(exception);
                            }
                        });
            }
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 踢用户下麦
     */
    public Single<ChatRoomMessage> kickMicroPhoneBySdk(final long userId, String targetNick, long roomId) {
        // Sends the 8/82 kick-down notice. The target's device posts RoomEvent 4 with its own
        // position, and every receiver shows the line unless targetNick is empty. The mic queue is
        // not polled here.
        RoomQueueMsgAttachment attachment = new RoomQueueMsgAttachment(8, 82);
        attachment.uid = String.valueOf(userId);
        attachment.handleUid = AuthModel.get().getCurrentUid();
        attachment.targetNick = targetNick;
        attachment.handleNick = UserModel.get().getCacheLoginUserInfo().getNick();
        final ChatRoomMessage chatRoomMsg = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomId), attachment);

        int position = AvRoomDataManager.get().getMicPosition(userId);
        RoomQueueInfo info = AvRoomDataManager.get().mMicQueueMemberMap.get(position);

        return sendChatRoomMessage(chatRoomMsg, false);

    }

    public void markBlackListBySdk(String roomId, String account, boolean mark, final ResultCallback<ChatRoomMember> callBack) {
        // Callback form. Failures also toast a generic error. onFailed passes the SDK code with an
        // empty message, and onException passes -1 with the exception message.
        NIMClient.getService(ChatRoomService.class).markChatRoomBlackList(mark, new MemberOption(roomId, account))
                .setCallback(new RequestCallback<ChatRoomMember>() {
                    @Override
                    public void onSuccess(ChatRoomMember param) {
                        if (callBack != null) callBack.onSuccess(param);
                    }

                    @Override
                    public void onFailed(int code) {
                        ToastUtils.showToast(BasicConfig.INSTANCE.getAppContext(), ResourceUtils.getString(R.string.imnet_error_tips));
                        if (callBack != null) callBack.onFail(code, "");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtils.showToast(BasicConfig.INSTANCE.getAppContext(), ResourceUtils.getString(R.string.imnet_error_tips));
                        if (callBack != null) callBack.onFail(-1, exception.getMessage());
                    }
                });
    }

    public Single<String> markBlackListBySdk(final String roomId, final String account, boolean mark) {
        // NIMClient.syncRequest blocks until the SDK answers, so this form is subscribed on the
        // computation scheduler. Any code other than RES_SUCCESS becomes an error even without an
        // exception.
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> emitter) throws Exception {
                RequestResult requestResult = NIMClient.syncRequest(NIMClient.getService(ChatRoomService.class)
                        .markChatRoomBlackList(mark, new MemberOption(roomId, account)));
                Throwable throwable = requestResult.exception;
                if (throwable != null) {
                    emitter.onError(throwable);
                } else {
                    int errorCode = requestResult.code;
                    if (errorCode != ResponseCode.RES_SUCCESS) {
                        emitter.onError(new Exception("错误码: " + errorCode));
                    } else {
                        emitter.onSuccess("黑名单处理回调成功");
                    }
                }
            }
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts RoomEvent 11 without an account, unlike the two-argument overload.
     */
    public void noticeManagerChange() {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(11));
    }

    public Single<ChatRoomMessage> sendChatRoomMessage(ChatRoomMessage message, boolean resend) {
        // A null message throws IllegalArgumentException at call time, not through the Single. On
        // subscribe, the local extension, created if absent, gets roomNickName, roomAvatar and the
        // ExtensionUtils fields from the cached user. The same map is also set as the remote
        // extension, so receivers read the sender's details from it. Sending runs on the
        // computation scheduler, with results on the main thread.
        if (message == null) {
            throw new IllegalArgumentException("ChatRoomMessage can't be null!");
        }

        return Single.create(new SingleOnSubscribe<ChatRoomMessage>() {
            @Override
            public void subscribe(final SingleEmitter<ChatRoomMessage> emitter) throws Exception {
                Map<String, Object> senderExtension = message.getLocalExtension();
                if (senderExtension == null) {
                    senderExtension = new HashMap<>();
                }

                UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
                if (userInfo != null) {
                    senderExtension.put("roomNickName", userInfo.getNick());
                    senderExtension.put("roomAvatar", userInfo.getAvatar());
                    ExtensionUtils.setupExtension(senderExtension, userInfo);
                }
                message.setLocalExtension(senderExtension);
                message.setRemoteExtension(senderExtension);
                NIMChatRoomSDK.getChatRoomService()
                        .sendMessage(message, resend)
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                emitter.onSuccess(message);
                            }

                            @Override
                            public void onFailed(int code) {
                                Throwable throwable = new Throwable("发送消息失败回调:code = " + code + " , sessionId =" + message.getSessionId());
                                emitter.onError(throwable);
                            }

                            @Override
                            public void onException(Throwable exception) {
                                emitter.onError(exception);
                            }
                        });
            }
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Callback form: success hands back the original message, and any failure reports code 0 with
     * the throwable's message.
     */
    public void sendChatRoomMessage(ChatRoomMessage message, final ResultCallback<ChatRoomMessage> callBack) {
        get().sendChatRoomMessage(message, false).subscribe((chatRoomMessage, throwable) -> {
            if (callBack != null) {
                if (throwable == null) {
                    callBack.onSuccess(message);
                } else {
                    callBack.onFail(0, throwable.getMessage());
                }
            }
        });
    }

    public void sendLuckyMoneyMessage(int sessionType, String friendAccount, String roomId, LuckyMoneyInfo luckyMoneyInfo) {
        // Sets claim status 1 on the passed LuckyMoneyInfo before sending, so the caller's object
        // changes. roomId goes into the attachment's uid field. The message list adds the message
        // right away, without waiting for the send result; send errors are only printed.
        luckyMoneyInfo.setClaimStatus(1);
        LuckyMoneyAttachment attachment = new LuckyMoneyAttachment();
        attachment.setUid(roomId);
        attachment.setLuckyMoneyInfo(luckyMoneyInfo);
        IMMessage message = MessageBuilder.createCustomMessage(friendAccount, SessionType.get(sessionType), attachment);
        sendMessage(message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                }, Throwable::printStackTrace);
        MessageListPanelHelper.getInstance().notifyAddMessage(message);
    }

    public void receiveLuckyMoneyMessage(int sessionType, String friendAccount, String roomId, LuckyMoneyInfo luckyMoneyInfo) {
        // Follows the same flow with a tips attachment and leaves the claim status unchanged.
        LuckyMoneyTipsAttachment attachment = new LuckyMoneyTipsAttachment();
        attachment.setUid(roomId);
        attachment.setLuckyMoneyInfo(luckyMoneyInfo);
        IMMessage message = MessageBuilder.createCustomMessage(friendAccount, SessionType.get(sessionType), attachment);

        sendMessage(message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                }, Throwable::printStackTrace);

        MessageListPanelHelper.getInstance().notifyAddMessage(message);

    }

    public Single<Boolean> sendMessage(IMMessage message) {
        // Passes true for the SDK's resend flag and applies no schedulers, so callers choose them.
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {

                NIMClient.getService(MsgService.class)
                        .sendMessage(message, true)
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                emitter.onSuccess(true);
                            }

                            @Override
                            public void onFailed(int i) {
                                Throwable throwable = new Throwable("发送自定义消息失败回调:code = " + i);
                                emitter.onError(throwable);
                            }

                            @Override
                            public void onException(Throwable throwable) {
                                emitter.onError(throwable);
                            }
                        });
            }
        });
    }

    public void sendSharingRoomMessage(int sessionType, String friendAccount) {
        // Needs a current room, whose title and uid are read directly. The card's avatar falls
        // back to an empty string when no user is cached. The card routes with type 1 to the
        // room's uid, and the attachment uid is the current user.
        InAppSharingRoomInfo softEgg = new InAppSharingRoomInfo();
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        UserInfo myInfo = UserModel.get().getCacheLoginUserInfo();
        softEgg.setInfo(roomInfo);
        softEgg.setTitle(String.format("我想邀请你进入：%1$s, 和我一起愉快的玩耍~", roomInfo.getTitle()));
        softEgg.setAvatar(myInfo == null ? "" : myInfo.getAvatar());
        softEgg.setActionName("立即进入");
        softEgg.setRouterType(1);
        softEgg.setRouterValue(String.valueOf(roomInfo.getUid()));

        InAppSharingRoomAttachment attachment = new InAppSharingRoomAttachment();
        attachment.setUid(String.valueOf(AuthModel.get().getCurrentUid()));
        attachment.setInfo(softEgg);
        IMMessage message = MessageBuilder.createCustomMessage(friendAccount, SessionType.get(sessionType), attachment);
        sendMessage(message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                }, Throwable::printStackTrace);
    }
}
