package com.minevo.xchat_android_core.room.giftvalue.helper;

import android.annotation.SuppressLint;
import android.util.SparseArray;

import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.minevo.xchat_android_core.bean.RoomQueueInfo;
import com.minevo.xchat_android_core.im.custom.bean.RoomGiftValueAttachment;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.manager.IMNetEaseManager;
import com.minevo.xchat_android_core.room.giftvalue.bean.RoomGiftValue;

/**
 * Keeps the room's gift values (RoomGiftValue) and shows them on the mics: each mic slot's
 * GiftValueData gets whether the value is shown (the room's switch and someone on the mic) and the
 * value of the user on it. Values come from the server's answers and the room's 42/421 messages.
 */
public class GiftValueMrg {
    private static final GiftValueMrg INSTANCE = new GiftValueMrg();

    private RoomGiftValue roomGiftValue;

    public static GiftValueMrg get() {
        return INSTANCE;
    }

    /** Stores the values; with notify the mics show them at once. */
    public void updateRoomGiftValue(RoomGiftValue value, boolean notify) {
        roomGiftValue = value;
        if (notify) {
            updateRoomGiftValue(true);
        }
    }

    /** Shows the stored values on the mics (show false only refreshes the show flags). */
    public void updateRoomGiftValue(boolean show) {
        SparseArray<RoomQueueInfo> map = AvRoomDataManager.get().mMicQueueMemberMap;
        if (map == null) {
            return;
        }
        for (int i = 0; i < map.size(); i++) {
            updateSlot(map.valueAt(i), show);
        }
    }

    private void updateSlot(RoomQueueInfo info, boolean withValue) {
        if (info == null) {
            return;
        }
        boolean onMic = info.mChatRoomMember != null;
        info.giftValueData.getLdShow().postValue(AvRoomDataManager.get().isShowGiftValue() && onMic);
        if (withValue) {
            info.giftValueData.getLdValue().postValue(onMic ? valueOf(String.valueOf(info.mChatRoomMember.getUid())) : 0L);
        }
    }

    private long valueOf(String uid) {
        if (roomGiftValue == null || roomGiftValue.getGiftValues() == null) {
            return 0;
        }
        Long value = roomGiftValue.getGiftValues().get(uid);
        return value == null ? 0 : value;
    }

    /** The room's switch changed: every mic shows or hides its value. */
    public void openOrCloseGiftValue() {
        updateRoomGiftValue(true);
    }

    public void requestUpMic(int micPosition, String account) {
        SparseArray<RoomQueueInfo> map = AvRoomDataManager.get().mMicQueueMemberMap;
        if (map != null) {
            updateSlot(map.get(micPosition), true);
        }
    }

    public void requestDownMic(int micPosition, String account) {
        clearSlot(micPosition);
    }

    public void handleDownMic(int micPosition, String account) {
        clearSlot(micPosition);
    }

    public void handleDownCrowdedMic(int micPosition, String account) {
        clearSlot(micPosition);
    }

    /** Back in the room (onMic: the user is on a mic again): the mics show the stored values. */
    public void handleReconnect(boolean onMic) {
        updateRoomGiftValue(true);
    }

    private void clearSlot(int micPosition) {
        SparseArray<RoomQueueInfo> map = AvRoomDataManager.get().mMicQueueMemberMap;
        RoomQueueInfo info = map == null ? null : map.get(micPosition);
        if (info != null) {
            info.giftValueData.getLdShow().postValue(false);
            info.giftValueData.getLdValue().postValue(0L);
        }
    }

    /** Takes the mic views' observers off every slot (the room view is going away). */
    public void clearObsever() {
        SparseArray<RoomQueueInfo> map = AvRoomDataManager.get().mMicQueueMemberMap;
        if (map == null) {
            return;
        }
        for (int i = 0; i < map.size(); i++) {
            if (map.valueAt(i) != null) {
                map.valueAt(i).giftValueData.removeObserver();
            }
        }
    }

    /** Tells the room's members the new values (42/421). */
    @SuppressLint("CheckResult")
    public void sendRoomGiftValueMsg(RoomGiftValue value) {
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return;
        }
        RoomGiftValueAttachment attachment = new RoomGiftValueAttachment();
        attachment.setRoomGiftValue(value);
        IMNetEaseManager.get().sendChatRoomMessage(ChatRoomMessageBuilder.createChatRoomCustomMessage(
                String.valueOf(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId()), attachment), false)
                .subscribe((message, throwable) -> {
                    if (throwable != null) {
                        throwable.printStackTrace();
                    }
                });
    }
}
