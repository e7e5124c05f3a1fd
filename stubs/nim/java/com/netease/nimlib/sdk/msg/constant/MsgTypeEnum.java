// Stand-in for the NIM IM SDK (com.netease.nimlib.sdk.msg.constant.MsgTypeEnum): message kinds.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    undef, text, image, audio, video, location, file, avchat, notification, tip, robot, custom
}
