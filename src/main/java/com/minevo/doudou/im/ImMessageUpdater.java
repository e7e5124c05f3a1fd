/*
 * Replaces the local extension of a stored IM message, found by UUID, with a map converted from
 * HallImMsgInfo, and saves the message back through the SDK's message service.
 */
package com.minevo.doudou.im;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.minevo.xchat_android_core.manager.IMNetEaseManager;
import com.minevo.xchat_android_core.module_hall.im.HallImMsgInfo;

/**
 * 网易云信消息更新工具类
 */
public class ImMessageUpdater {

    /**
     * 更新IM消息的本地扩展信息
     * @param uuid 消息UUID
     * @param hallImMsgInfo 新的消息信息
     */
    public static void updateLocalExtension(String uuid, HallImMsgInfo hallImMsgInfo) {
        IMMessage message = IMNetEaseManager.get().queryMessageByUuid(uuid);
        // An unknown UUID leaves everything unchanged and reports nothing.
        if (message != null) {
            message.setLocalExtension(HallImMsgInfo.convertToMap(hallImMsgInfo));
            NIMClient.getService(MsgService.class).updateIMMessage(message);
        }
    }
}
