package com.minevo.xchat_android_core.utils;

import com.minevo.xchat_android_core.user.bean.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Puts what a room message or room entry shows about its sender into the message extension: the
 * level badges (experUrl, charmUrl), the headwear (pic, timeInterval), the car name and the tags.
 */
public class ExtensionUtils {

    public static Map<String, Object> setupExtension(Map<String, Object> extension, UserInfo userInfo) {
        if (extension == null) {
            extension = new HashMap<>();
        }
        if (userInfo == null) {
            return extension;
        }
        if (userInfo.getUserLevelVo() != null) {
            extension.put("experUrl", userInfo.getUserLevelVo().getExperUrl());
            extension.put("charmUrl", userInfo.getUserLevelVo().getCharmUrl());
        }
        if (userInfo.getUserHeadwear() != null) {
            extension.put("pic", userInfo.getUserHeadwear().getPic());
            extension.put("timeInterval", userInfo.getUserHeadwear().getTimeInterval());
        }
        if (userInfo.getCarInfo() != null) {
            extension.put("carName", userInfo.getCarInfo().getName());
        }
        if (userInfo.getUserTagList() != null) {
            extension.put("userTagList", new java.util.ArrayList<>(userInfo.getUserTagList()));
        }
        return extension;
    }
}
