/*
 * Declares the user operations a model must supply: synchronous reads of locally cached user info,
 * Single-returning server requests for profiles, following, privacy, payment password, photos and
 * gift walls, and batch lookups that map uids to UserInfo in a LinkedHashMap.
 */
package com.minevo.xchat_android_core.user;

import com.minevo.xchat_android_core.base.IModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.user.bean.GiftWallInfo;
import com.minevo.xchat_android_core.user.bean.NewUserInfo;
import com.minevo.xchat_android_core.user.bean.UserInfo;

import io.reactivex.rxjava3.core.Single;

import java.util.LinkedHashMap;
import java.util.List;

public interface IUserModel extends IModel {

    /**
     * 获取缓存在本地的用户信息
     */
    UserInfo getCacheLoginUserInfo();

    Single<Boolean> switchOtherLoginNotice();

    /**
     * Both the target uid and the count are passed as strings.
     */
    Single<String> userTransfer(String toUid, String count);

    /**
     * Returns the ServiceResult wrapper itself rather than the unwrapped list.
     */
    Single<ServiceResult<List<NewUserInfo>>> getNerUserList(int pageNumber, int pageSize);

    /**
     * 获取缓存在本地的某个人的用户信息
     */
    UserInfo getCacheUserInfoByUid(long uid);

    /**
     * Overload of the single-argument lookup with an extra isCurrentUid flag.
     */
    UserInfo getCacheUserInfoByUid(long uid, boolean isCurrentUid);

    /**
     * 获取缓存后去服务器的用户信息
     *
     * @param refreshCurrUser 为true的时候，如果取到的值对应当前登录用户，则会自动刷新本地缓存
     */
    Single<UserInfo> getUserInfo(long uid, boolean refreshCurrUser);

    /**
     * 请求用户信息
     */
    Single<UserInfo> requestUserInfo(long uid);

    /**
     * 唯一号查找
     */
    Single<UserInfo> searchUserInfo(String erbanNo, int nowPageIndex, int countPerPage);

    /**
     * 关注:
     * 仅加入好友（就是添加收藏）
     */
    Single<String> setOrder(String targetUid);

    /**
     * 应该叫保存一下当前用户的信息
     */
    void saveUserInfo(UserInfo userInfo);

    /**
     * Same request as the overload below, without the ip argument.
     */
    void requestCompleteUserInfo(UserInfo userInfo, String plane, String lon, String lat);

    /**
     * 主要是关注这块
     */
    void requestCompleteUserInfo(UserInfo userInfo, String plane, String lon, String lat, String ip);

    /**
     * 更新资料
     */
    Single<UserInfo> requestUpdateUserInfo(final UserInfo userInfo);

    /**
     * 仅更新更新当前用户的信息 但不保存到数据源
     */
    Single<UserInfo> updateCurrentUserInfo();

    /**
     * Takes the privacy setting as a boolean and emits a String result.
     */
    Single<String> setPrivacy(boolean privacy);

    Single<String> setPayPwd(String payPwd);

    /**
     * 重置密码
     */
    Single<String> resetPayPwd(String pwd, String oldPwd);

    /**
     * 获取某个人的礼物墙
     */
    Single<List<GiftWallInfo>> requestUserGiftWall(long uid, int giftType);

    /**
     * 请求上传照片
     */
    Single<String> requestAddPhoto(String url);

    /**
     * 请求删除照片
     */
    Single<String> requestDeletePhoto(long photoId);

    /**
     * 获取用户分享邀请码
     */
    Single<String> getShareCode();

    /**
     * Takes no arguments, unlike loadUserInfoByUids, which looks users up from a list of uid
     * strings.
     */
    Single<List<UserInfo>> getGiveUserList();
    Single<List<UserInfo>> loadUserInfoByUids(List<String> uids);

    /**
     * Returns the map directly rather than through a Single, so the result is produced
     * synchronously; keys are Long uids.
     */
    LinkedHashMap<Long, UserInfo> getCacheThenServerUserInfoMapByUidList(List<Long> tempUidList);

    LinkedHashMap<Long, UserInfo> getCacheThenServerUserInfoMapByUidList(List<Long> tempUidList, int mode);

    /**
     * Returns nothing and takes a caller-supplied map, so any result reaches the caller through
     * that map or through side effects.
     */
    void requestUserInfoMapByUidList(List<Long> tempUidList, LinkedHashMap<Long, UserInfo> msgRoomMessages);

    void requestUserInfoMapByUidList(List<Long> tempUidList, LinkedHashMap<Long, UserInfo> msgRoomMessages, int mode);

}
