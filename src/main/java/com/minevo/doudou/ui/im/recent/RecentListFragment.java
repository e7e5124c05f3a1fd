/*
 * Hosts the UI kit's RecentContactsFragment as a child and supplies its callback. Outside a room,
 * unread-count changes are posted on EventBus as UnreadCountChangeEvent. A tap on a P2P item opens
 * either the dynamic-notification screen or a chat screen, and attachment digests turn custom
 * message types into preview text. inRoom is read in onCreate, passed to the child in onFindViews
 * and used by the callback. initiate needs onFindViews to have run first, because it calls
 * recentFragment directly. The EventBus registration spans onCreate to onDestroy.
 */
package com.minevo.doudou.ui.im.recent;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseFragment;
import com.minevo.doudou.community.ui.DynamicNotifyActivity;
import com.minevo.doudou.ui.im.UnreadCountChangeEvent;
import com.minevo.doudou.ui.im.avtivity.NimP2PMessageActivity;
import com.minevo.doudou.ui.im.avtivity.NimRoomP2PMessageActivity;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.im.custom.bean.BoxCritAttachment;
import com.minevo.xchat_android_core.im.custom.bean.CarAttachment;
import com.minevo.xchat_android_core.im.custom.bean.CustomAttachment;
import com.minevo.xchat_android_core.im.custom.bean.LuckyMoneyTipsAttachment;
import com.minevo.xchat_android_core.im.custom.bean.MonsterAwardAttachment;
import com.minevo.xchat_android_core.im.custom.bean.NoticeAttachment;
import com.minevo.xchat_android_core.im.custom.bean.RankChangeAttachment;
import com.minevo.xchat_android_core.im.custom.bean.SysMsgMengShengCommunityAttachment;
import com.minevo.xchat_android_core.im.custom.bean.SysMsgMengShengH5Attachment;
import com.minevo.xchat_android_core.im.custom.bean.SysMsgMengShengTopicAttachment;
import com.minevo.xchat_android_core.initial.InitialModel;
import com.minevo.xchat_android_core.luckymoney.LuckyMoneyInfo;
import com.minevo.xchat_android_core.public_chat_hall.attachment.AitMeAttachment;
import com.minevo.xchat_android_core.statistic.StatUtil;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecentListFragment extends BaseFragment {

    /**
     * Created in onFindViews; initiate and onCurrentUserInfoUpdate both use it without a null
     * check.
     */
    private RecentContactsFragment recentFragment;

    /**
     * Stays false when no arguments are given, which gives the standalone behaviour.
     */
    private boolean inRoom;

    public static RecentListFragment newInstance(boolean inRoom) {
        Bundle args = new Bundle();
        args.putBoolean("isInRoom", inRoom);
        RecentListFragment fragment = new RecentListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initiate() {
        recentFragment.setCallback(new RecentContactsCallback() {
            @Override
            public void onRecentContactsLoaded() {

            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
                // Inside a room nothing is posted, so UnreadCountChangeEvent listeners hear counts
                // only from the standalone list.
                if (!inRoom) {

                    EventBus.getDefault().post(new UnreadCountChangeEvent(unreadCount));
                }
            }

            @Override
            public void onItemClick(RecentContact recent) {
                // Taps on any session type other than P2P do nothing.
                if (recent.getSessionType() == SessionTypeEnum.P2P) {
                    // A contact id equal to the pyq push user id from the cached init info is
                    // handled as the notification feed. It opens DynamicNotifyActivity, logs a
                    // stat event and clears that conversation's unread count, since no chat screen
                    // is opened to clear it.
                    if (recent.getContactId().equals(InitialModel.get().getCacheInitInfo().getPyqPushUserId())) {
                        DynamicNotifyActivity.start(mContext);
                        StatUtil.onEvent("message_dongtainotice", ResourceUtils.getString(R.string.im_recent_recentlistfragment_01));
                        NIMClient.getService(MsgService.class).clearUnreadCount(recent.getContactId(), recent.getSessionType());// 清除通知的消息
                    } else {

                        // The same inRoom flag that was given to the child decides between the
                        // room and the normal chat screen.
                        if (inRoom) {
                            NimRoomP2PMessageActivity.start(mContext, recent.getContactId());
                        } else {
                            NimP2PMessageActivity.start(mContext, recent.getContactId());
                        }
                    }
                }
            }

            @Override
            public String getDigestOfAttachment(RecentContact recentContact, MsgAttachment attachment) {
                // Branches are tested in order and the first match on getFirst wins. Each cast
                // assumes that the first value is carried by the matching attachment class.
                if (attachment instanceof CustomAttachment) {
                    CustomAttachment customAttachment = (CustomAttachment) attachment;
                    if (customAttachment.getFirst() == 6) {
                        return ResourceUtils.getString(R.string.im_recent_recentlistfragment_02);
                    } else if (customAttachment.getFirst() == 3) {
                        return ResourceUtils.getString(R.string.im_recent_recentlistfragment_03);
                    } else if (customAttachment.getFirst() == 10) {
                        return ((NoticeAttachment) attachment).getTitle();
                    } else if (customAttachment.getFirst() == 13) {
                        return ResourceUtils.getString(R.string.im_recent_recentlistfragment_04);
                    }else if (customAttachment.getFirst() == 15) {
                        return ((CarAttachment) attachment).msg;
                    } else if (customAttachment.getFirst() == 19) {
                        return ((MonsterAwardAttachment) attachment).title;
                    } else if (customAttachment.getFirst() == 24) {
                        return ResourceUtils.getString(R.string.im_recent_recentlistfragment_05);
                    } else if (customAttachment.getFirst() == 22) {
                        // Type 22 picks its text by second value 221 to 224; any other second
                        // value gets a generic type-22 string.
                        switch (customAttachment.getSecond()) {
                            case 221:
                                return ResourceUtils.getString(R.string.im_recent_recentlistfragment_06);
                            case 222:
                                return ResourceUtils.getString(R.string.im_recent_recentlistfragment_07);
                            case 223:
                                return ResourceUtils.getString(R.string.im_recent_recentlistfragment_08);
                            case 224:
                                return ResourceUtils.getString(R.string.im_recent_recentlistfragment_09);
                            default:
                                return ResourceUtils.getString(R.string.im_recent_recentlistfragment_010);
                        }
                    }else if (customAttachment.getFirst() == 21) {
                        // Type 21 has text only for second values 211 and 212; any other second
                        // value falls through to the final null.
                        if (customAttachment.getSecond() == 211) {
                            return ResourceUtils.getString(R.string.im_recent_recentlistfragment_011);
                        } else if (customAttachment.getSecond() == 212) {
                            // The text depends on who the current user is. If the current uid 100
                            // equals the sender uid 100, the receiver's nick is shown. If it
                            // equals the receiver id "100" instead, the sender's nick is shown. If
                            // it is neither, both nicks are shown.
                            LuckyMoneyTipsAttachment tipsAttachment = (LuckyMoneyTipsAttachment) attachment;
                            String currentUserIdStr = String.valueOf(AuthModel.get().getCurrentUid());
                            LuckyMoneyInfo luckyMoneyInfo = tipsAttachment.getLuckyMoneyInfo();
                            String senderIdStr = String.valueOf(luckyMoneyInfo.getSenderUid());
                            String receiverIdStr = luckyMoneyInfo.getReceiveUid();
                            // Both sides are compared as strings because the receiver id is
                            // already a string while the current and sender uids are converted
                            // with String.valueOf; the sender check comes first.
                            if (Objects.equals(currentUserIdStr, senderIdStr)){
                                return "[" + luckyMoneyInfo.getReceiveNick() + ResourceUtils.getString(R.string.im_recent_recentlistfragment_012);
                            } else if (Objects.equals(currentUserIdStr, receiverIdStr)){
                                return ResourceUtils.getString(R.string.im_recent_recentlistfragment_013) + luckyMoneyInfo.getNick() + ResourceUtils.getString(R.string.im_recent_recentlistfragment_014);
                            } else {
                                return "[" + luckyMoneyInfo.getReceiveNick() + ResourceUtils.getString(R.string.im_recent_recentlistfragment_015) + luckyMoneyInfo.getNick() + ResourceUtils.getString(R.string.im_recent_recentlistfragment_016);
                            }
                        }
                    } else if (customAttachment.getFirst() == 23) {
                        return ResourceUtils.getString(R.string.im_recent_recentlistfragment_017);
                    } else if (customAttachment.getFirst() == 38) {
                        // Type 38 takes its title from one of three attachment classes, chosen by
                        // second value 381, 382 or 383; any other second value returns null.
                        if (customAttachment.getSecond() == 381) {
                            return ((SysMsgMengShengCommunityAttachment) attachment).title;
                        } else if (customAttachment.getSecond() == 382) {
                            return ((SysMsgMengShengTopicAttachment) attachment).title;
                        } else if (customAttachment.getSecond() == 383) {
                            return ((SysMsgMengShengH5Attachment) attachment).title;
                        }
                    } else if (customAttachment.getFirst() == 28) {
                        // Type 28 shows a fixed string unless the second value is 284, and then
                        // the @-me content itself is shown.
                        if (customAttachment.getSecond() != 284) {
                            return ResourceUtils.getString(R.string.im_recent_recentlistfragment_018);
                        }
                        return ((AitMeAttachment) customAttachment).getAitMeInfo().getContent();
                    }
                    else if(customAttachment.getFirst()== 46) {
                        return ResourceUtils.getString(R.string.im_recent_recentlistfragment_019);
                    } else if(customAttachment.getFirst()== 47) {
                        return ResourceUtils.getString(R.string.im_recent_recentlistfragment_020);
                    } else if (customAttachment instanceof RankChangeAttachment) {
                        // This class test comes after the numeric branches, so a
                        // RankChangeAttachment whose first value matches an earlier branch gets
                        // that branch's text instead.
                        return ((RankChangeAttachment) customAttachment).getMessage();
                    } else if (customAttachment.getFirst() == 32 ||
                            customAttachment.getFirst() == 56) {
                        // Types 32 and 56 share one preview string.
                        return ResourceUtils.getString(R.string.im_recent_recentlistfragment_021);
                    }else if (customAttachment instanceof BoxCritAttachment) {
                        // Reached only when no earlier first value or class matched, so a
                        // BoxCritAttachment with one of those first values gets the other text.
                        return ResourceUtils.getString(R.string.im_recent_recentlistfragment_022);
                    }
                } else if (attachment instanceof AudioAttachment) {
                    // Audio attachments get a fixed preview; any other non-custom attachment
                    // returns null.
                    return ResourceUtils.getString(R.string.im_recent_recentlistfragment_023);
                }
                return null;
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recentContact) {
                // No custom digest is given for tip messages.
                return null;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate rather than with the view means updates can arrive while no view
        // exists; the handler relies on recentFragment having been created by onFindViews.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            inRoom = getArguments().getBoolean("isInRoom", false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {
        // Asks the child fragment to request its messages again, so user details shown in the list
        // pick up the update.
        recentFragment.requestMessages(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_recent_list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onFindViews() {
        // A new child is created each time onFindViews runs, and replace swaps out any child
        // already in recent_container; the callback set in initiate goes on this newest instance.
        recentFragment = RecentContactsFragment.newInstance(inRoom);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.recent_container, recentFragment);
        // commit is asynchronous, so the child is attached later even though it can already be
        // referenced here.
        transaction.commit();
    }

    @Override
    public void onSetListener() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
