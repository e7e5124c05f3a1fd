package com.minevo.xchat_android_core.utils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;

/**
 * The IM SDK's client anti-spam check on a text before it is sent.
 */
public class AntiSpamUtil {
    private static final int OPERATOR_CLIENT_BLOCK = 2;

    /** True when the message's text hits the lexicon and must not be sent. */
    public static boolean checkLocalAntiSpam(IMMessage message) {
        if (message == null || message.getContent() == null) {
            return false;
        }
        LocalAntiSpamResult result = NIMClient.getService(MsgService.class)
                .checkLocalAntiSpam(message.getContent(), "**");
        return result != null && result.getOperator() == OPERATOR_CLIENT_BLOCK;
    }
}
