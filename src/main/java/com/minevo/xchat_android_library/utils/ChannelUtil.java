package com.minevo.xchat_android_library.utils;

import com.minevo.xchat_android_library.utils.config.BasicConfig;

public class ChannelUtil {

    /** The distribution channel the Application set at start. */
    public static String getChannel() {
        return BasicConfig.INSTANCE.getChannel();
    }
}
