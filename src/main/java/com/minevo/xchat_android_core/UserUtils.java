/*
 * Static shortcuts to the signed-in user and the current room; each call reads live state from
 * AuthModel, UserModel or AvRoomDataManager, and nothing is cached here.
 */
package com.minevo.xchat_android_core;

import android.text.TextUtils;

import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_core.user.bean.UserInfo;

/**
 * 全局用户信息
 */

public class UserUtils {

    /**
     * 是否是自己的Uid
     * @param uid 指定用户uid
     * @return isMyself
     */
    public static boolean isMyself(long uid) {
        return uid == AuthModel.get().getCurrentUid();
    }

    /**
     * 是否是自己的Uid
     * @param uid 指定用户uid
     * @return isMyself
     */
    public static boolean isMyself(String uid) {
        // A null or empty uid counts as not myself; a non-numeric string makes Long.parseLong
        // throw NumberFormatException instead of returning false.
        if (TextUtils.isEmpty(uid)) {
            return false;
        }

        return Long.parseLong(uid) == AuthModel.get().getCurrentUid();
    }

    /**
     * 获取当前登录用户的信息
     * @return cacheUserInfo
     */
    public static UserInfo getUserInfo() {
        return UserModel.get().getCacheLoginUserInfo();
    }

    /**
     * 获取当前登录用户的Uid
     * @return cacheUserUId
     */
    public static long getUserUid() {
        return AuthModel.get().getCurrentUid();
    }

    /**
     * 获取当前所在的RoomId
     * @return enterRoomId
     */
    public static long getCurrentRoomId() {
        // Returns 0 when no room info is held, so 0 stands for not being in a room;
        // getCurrentRoomUid below follows the same rule.
        return AvRoomDataManager.get().mCurrentRoomInfo == null ? 0 : AvRoomDataManager.get().mCurrentRoomInfo.getRoomId();
    }

    /**
     * 获取当前所在房间的Uid
     * @return roomUid
     */
    public static long getCurrentRoomUid() {
        return AvRoomDataManager.get().mCurrentRoomInfo == null ? 0 : AvRoomDataManager.get().mCurrentRoomInfo.getUid();
    }

}
