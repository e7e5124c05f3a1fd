package com.minevo.xchat_android_core.magic;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.minevo.xchat_android_core.base.IModel;
import com.minevo.xchat_android_core.magic.bean.MagicInfo;
import com.minevo.xchat_android_core.magic.bean.MagicReceivedInfo;
import com.minevo.xchat_android_core.magic.bean.MultiMagicReceivedInfo;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * 魔法接口
 */
public interface IMagicModel extends IModel {

    /**
     * 获取本地魔法表情
     */
    Single<List<MagicInfo>> getLocalMagicList();

    /**
     * 获取魔法信息
     */
    MagicInfo getMagicInfo(int magicId);

    /**
     * 获取远程魔法表情
     */
    Single<List<MagicInfo>> getRemoteMagicList();

    /**
     * 获取目标用户收到的魔法礼物
     */
    Single<List<MagicInfo>> getTargetMagicWall(long targetUid);

    /**
     * 发送消息成功
     */
    void onSendRoomMessageSuccess(ChatRoomMessage msg);

    /**
     * 发送全麦魔法表情
     */
    Single<MultiMagicReceivedInfo> sendAllMicMagic(int magicId, List<Long> targetUidList);

    /**
     * 发送单麦魔法表情
     */
    Single<MagicReceivedInfo> sendMagic(int magicId, long targetId);

    /**
     * 发送全麦魔法消息
     */
    Single<ChatRoomMessage> sendMultiMagicMessage(MultiMagicReceivedInfo info);

    /**
     * 发送单人魔法消息
     */
    Single<ChatRoomMessage> sendSingleMagicMessage(MagicReceivedInfo info);
}
