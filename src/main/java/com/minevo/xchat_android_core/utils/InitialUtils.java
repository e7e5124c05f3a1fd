package com.minevo.xchat_android_core.utils;

import com.minevo.xchat_android_core.DemoCache;
import com.minevo.xchat_android_core.initial.bean.InitInfo;

/**
 * Questions answered from the cached init info.
 */
public class InitialUtils {

    /** Whether the gift is the red-packet gift named by the init info (false without one). */
    public static boolean isRedBag(int giftId) {
        InitInfo initInfo = DemoCache.readInitInfo();
        return initInfo != null && initInfo.getRedPacketGiftId() != 0 && initInfo.getRedPacketGiftId() == giftId;
    }
}
