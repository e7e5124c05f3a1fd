package com.minevo.xchat_android_core.public_chat_hall.manager;

import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.ResponseCode;
import com.minevo.xchat_android_core.public_chat_hall.attachment.DeleteMsgAttachment;
import com.minevo.xchat_android_core.public_chat_hall.event.PublicChatHallMsgDeleteEvent;
import com.minevo.xchat_android_core.public_chat_hall.event.PublicChatHallMsgIncomingEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Objects;

/**
 * State of the public chat hall (the chat room named by the init info): its room id and owner
 * uid, whether entering it succeeded or the user is on its blacklist, and when the user last sent
 * a broadcast. Messages (not notifications) arriving in the hall are posted as PublicChatHallMsgIncomingEvent, its
 * delete notices (28/285) as PublicChatHallMsgDeleteEvent.
 */
public class PublicChatHallDataManager {
    private static final int HISTORY_LIMIT = 30;

    private static final PublicChatHallDataManager INSTANCE = new PublicChatHallDataManager();

    private long publicChatHallId;
    private String publicChatHallUid;
    private boolean inBlacklist;
    private boolean enterSuccess;
    private long millisLastSendBroadcast;

    private final Observer<List<ChatRoomMessage>> incomingObserver = messages -> {
        for (ChatRoomMessage message : messages) {
            // the hall's notifications (a member entered, left, ...) are no hall messages
            if (!Objects.equals(message.getSessionId(), String.valueOf(publicChatHallId))
                    || message.getMsgType() == MsgTypeEnum.notification) {
                continue;
            }
            if (message.getAttachment() instanceof DeleteMsgAttachment) {
                EventBus.getDefault().post(new PublicChatHallMsgDeleteEvent()
                        .setDeleteMsgAttachment((DeleteMsgAttachment) message.getAttachment()));
            } else {
                EventBus.getDefault().post(new PublicChatHallMsgIncomingEvent().setChatRoomMessage(message));
            }
        }
    };

    private PublicChatHallDataManager() {
        NIMChatRoomSDK.getChatRoomServiceObserve().observeReceiveMessage(incomingObserver, true);
    }

    public static PublicChatHallDataManager get() {
        return INSTANCE;
    }

    public long getPublicChatHallId() {
        return publicChatHallId;
    }

    public void setPublicChatHallId(long publicChatHallId) {
        this.publicChatHallId = publicChatHallId;
    }

    public String getPublicChatHallUid() {
        return publicChatHallUid;
    }

    public void setPublicChatHallUid(String publicChatHallUid) {
        this.publicChatHallUid = publicChatHallUid;
    }

    public void setInBlacklist(boolean inBlacklist) {
        this.inBlacklist = inBlacklist;
    }

    public void setEnterSuccess(boolean enterSuccess) {
        this.enterSuccess = enterSuccess;
    }

    public long getMillisLastSendBroadcast() {
        return millisLastSendBroadcast;
    }

    public void setMillisLastSendBroadcast(long millisLastSendBroadcast) {
        this.millisLastSendBroadcast = millisLastSendBroadcast;
    }

    /**
     * A page of hall messages older than the anchor (an empty message of time 0 for the latest),
     * newest first.
     */
    public void fetchHistory(String roomId, IMMessage anchor, RequestCallback<List<ChatRoomMessage>> callback) {
        NIMChatRoomSDK.getChatRoomService()
                .pullMessageHistoryEx(roomId, anchor == null ? 0 : anchor.getTime(), HISTORY_LIMIT, QueryDirectionEnum.QUERY_OLD)
                .setCallback(callback);
    }

    /**
     * After entering the hall: posts its latest messages, oldest first, as incoming messages.
     */
    public void loadHistory() {
        fetchHistory(String.valueOf(publicChatHallId), null, new RequestCallbackWrapper<List<ChatRoomMessage>>() {
            @Override
            public void onResult(int code, List<ChatRoomMessage> result, Throwable exception) {
                if (code != ResponseCode.RES_SUCCESS || result == null) {
                    return;
                }
                for (int i = result.size() - 1; i >= 0; i--) {
                    if (!(result.get(i).getAttachment() instanceof DeleteMsgAttachment)
                            && result.get(i).getMsgType() != MsgTypeEnum.notification) {
                        EventBus.getDefault().post(new PublicChatHallMsgIncomingEvent().setChatRoomMessage(result.get(i)));
                    }
                }
            }
        });
    }
}
