package com.minevo.xchat_android_core.utils;

import com.minevo.xchat_android_core.decoration.car.bean.CarInfo;
import com.minevo.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.minevo.xchat_android_core.level.UserLevelVo;
import com.minevo.xchat_android_core.user.bean.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The sender fields a room message or a room entry carries about its user: level badges, gender,
 * new/official flags, tags, car and headwear. HeadWearUtil reads them back.
 */
public class ExtensionUtils {

    public static final String KEY_EXPER_URL = "experUrl";
    public static final String KEY_CHARM_URL = "charmUrl";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_USER_TAG_LIST = "userTagList";
    public static final String KEY_CAR_NAME = "carName";
    public static final String KEY_HEAD_PIC = "pic";
    public static final String KEY_HEAD_TIME_INTERVAL = "timeInterval";

    /**
     * Writes the user's fields into extension (when not null) and returns them as a new map, so a
     * caller may nest that map inside extension.
     */
    public static Map<String, Object> setupExtension(Map<String, Object> extension, UserInfo userInfo) {
        Map<String, Object> fields = new HashMap<>();
        if (userInfo != null) {
            UserLevelVo level = userInfo.getUserLevelVo();
            if (level != null) {
                fields.put(KEY_EXPER_URL, level.getExperUrl());
                fields.put(KEY_CHARM_URL, level.getCharmUrl());
            }
            fields.put(KEY_GENDER, userInfo.getGender());
            fields.put(UserInfo.IS_NEW_USER, userInfo.isNewUser());
            fields.put(UserInfo.IS_OFFICIAL, userInfo.getDefUser() == 2);
            if (userInfo.getUserTagList() != null) {
                fields.put(KEY_USER_TAG_LIST, new ArrayList<>(userInfo.getUserTagList()));
            }
            CarInfo car = userInfo.getCarInfo();
            if (car != null) {
                fields.put(KEY_CAR_NAME, car.getName());
            }
            HeadWearInfo headWear = userInfo.getUserHeadwear();
            if (headWear != null) {
                fields.put(KEY_HEAD_PIC, headWear.getPic());
                fields.put(KEY_HEAD_TIME_INTERVAL, String.valueOf(headWear.getTimeInterval()));
            }
        }
        if (extension != null) {
            extension.putAll(fields);
        }
        return fields;
    }
}
