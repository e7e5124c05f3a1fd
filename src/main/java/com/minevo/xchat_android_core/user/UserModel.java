/*
 * Loads and holds user profiles. fetchUserInfo is the only path to the server for a single user,
 * and it puts every good answer into userCache, while loginUserInfo holds the logged-in user. The
 * instance registers on EventBus when it is created, so a login starts loading the current user
 * and a logout empties both stores. Cache getters may fire a background request whose answer is
 * posted as an event; methods returning Single do nothing until the caller subscribes. Setting
 * changes are written into the cached logged-in user, and uid-list lookups fill a caller's map and
 * post each user as that user arrives.
 */
package com.minevo.xchat_android_core.user;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.auth.event.LoginEvent;
import com.minevo.xchat_android_core.auth.event.LogoutEvent;
import com.minevo.xchat_android_core.base.BaseModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.user.bean.GiftWallInfo;
import com.minevo.xchat_android_core.user.bean.NewUserInfo;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_core.user.event.CurrentUserInfoCompleteEvent;
import com.minevo.xchat_android_core.user.event.CurrentUserInfoCompleteFailEvent;
import com.minevo.xchat_android_core.user.event.NeedCompleteInfoEvent;
import com.minevo.xchat_android_core.user.event.OtherUserInfoEvent;
import com.minevo.xchat_android_core.user.event.UserInfoReadyEvent;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_library.net.rxnet.RxNet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The users: the logged-in user's info (loaded after login, kept in memory), other users' info
 * (cached by uid once loaded), profile updates, photos and the account settings kept on the user.
 */
public class UserModel extends BaseModel implements IUserModel {

    /** Mode of the uid-list lookups: cached users first, only the missing ones from the server. */
    public static final int MODE_CACHE_THEN_SERVER = 0;
    /** Mode of the uid-list lookups: every user from the server again. */
    public static final int MODE_SERVER = 1;

    /**
     * volatile so that the double-checked creation in get() hands other threads a fully built
     * instance.
     */
    private static volatile UserModel instance;

    private final Api api = RxNet.create(Api.class);
    /**
     * Holds users by uid until logout; a concurrent map lets different threads read and write it
     * without locking.
     */
    private final Map<Long, UserInfo> userCache = new ConcurrentHashMap<>();
    /**
     * Can still hold another account's info; getCacheLoginUserInfo compares its uid with the
     * current uid before using it.
     */
    private volatile UserInfo loginUserInfo;

    public static UserModel get() {
        if (instance == null) {
            synchronized (UserModel.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (instance == null) {
                    instance = new UserModel();
                }
            }
        }
        return instance;
    }

    private UserModel() {
        // Needed for the @Subscribe handlers below; a LoginEvent posted before the first get() is
        // never received here.
        EventBus.getDefault().register(this);
    }

    /**
     * Each endpoint returns the raw ServiceResult, and most methods below unwrap it.
     */
    interface Api {
        @GET("/user/get")
        Single<ServiceResult<UserInfo>> getUserInfo(@Query("uid") long uid);

        @GET("/user/list")
        Single<ServiceResult<List<UserInfo>>> getUserList(@Query("uids") String uids);

        @GET("/search/user")
        Single<ServiceResult<List<UserInfo>>> searchUser(@Query("key") String key,
                                                         @Query("pageNo") int pageNo,
                                                         @Query("pageSize") int pageSize);

        @FormUrlEncoded
        @POST("/user/update")
        Single<ServiceResult<UserInfo>> updateUser(@Field("nick") String nick,
                                                   @Field("avatar") String avatar,
                                                   @Field("gender") Integer gender,
                                                   @Field("birth") String birth,
                                                   @Field("userDesc") String userDesc,
                                                   @Field("shareChannel") String shareChannel,
                                                   @Field("shareUid") String shareUid,
                                                   @Field("roomUid") String roomUid,
                                                   @Field("ip") String ip);

        @FormUrlEncoded
        @POST("/user/photo/upload")
        Single<ServiceResult<JsonElement>> addPhoto(@Field("photoStr") String photoStr);

        @FormUrlEncoded
        @POST("/user/photo/delPhoto")
        Single<ServiceResult<JsonElement>> deletePhoto(@Field("pid") long pid);

        @FormUrlEncoded
        @POST("/user/photo/order")
        Single<ServiceResult<JsonElement>> setPhotoOrder(@Field("pids") String pids);

        @FormUrlEncoded
        @POST("/user/privacy")
        Single<ServiceResult<JsonElement>> setPrivacy(@Field("privacy") boolean privacy);

        @POST("/user/loginNotice/switch")
        Single<ServiceResult<Boolean>> switchLoginNotice();

        @FormUrlEncoded
        @POST("/user/paymentPwd/set")
        Single<ServiceResult<JsonElement>> setPayPwd(@Field("payPwd") String payPwd);

        @FormUrlEncoded
        @POST("/user/paymentPwd/reset")
        Single<ServiceResult<JsonElement>> resetPayPwd(@Field("newPwd") String newPwd, @Field("oldPwd") String oldPwd);

        @FormUrlEncoded
        @POST("/user/gold/give")
        Single<ServiceResult<JsonElement>> giveGold(@Field("toUid") String toUid, @Field("goldNum") String goldNum);

        @GET("/user/gold/give/users")
        Single<ServiceResult<List<UserInfo>>> getGiveUserList();

        @GET("/user/newUser/list")
        Single<ServiceResult<List<NewUserInfo>>> getNewUserList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

        @GET("/giftwall/get")
        Single<ServiceResult<List<GiftWallInfo>>> getGiftWall(@Query("uid") long uid, @Query("giftType") int giftType);

        @GET("/user/shareCode")
        Single<ServiceResult<String>> getShareCode();
    }

    @Subscribe
    public void onLogin(LoginEvent event) {
        // The logged-in user's info is loaded once logged in; a user without a profile yet must
        // complete it first.
        requestUserInfo(AuthModel.get().getCurrentUid()).subscribe(userInfo -> {
            // Either the new-user flag or an empty nick sends the user to completion. If the
            // request fails, neither event is posted and only the stack trace is printed.
            if (userInfo.isNewUser() || TextUtils.isEmpty(userInfo.getNick())) {
                EventBus.getDefault().post(new NeedCompleteInfoEvent());
            } else {
                EventBus.getDefault().post(new UserInfoReadyEvent());
            }
        }, Throwable::printStackTrace);
    }

    @Subscribe
    public void onLogout(LogoutEvent event) {
        loginUserInfo = null;
        // Both stores are emptied so that the next account sees none of the previous user's data.
        userCache.clear();
    }

    @Override
    public UserInfo getCacheLoginUserInfo() {
        UserInfo info = loginUserInfo;
        // If loginUserInfo belongs to another uid, the lookup falls back to the cache, which may
        // return null.
        if (info != null && info.getUid() == AuthModel.get().getCurrentUid()) {
            return info;
        }
        return getCacheUserInfoByUid(AuthModel.get().getCurrentUid());
    }

    @Override
    public UserInfo getCacheUserInfoByUid(long uid) {
        // uid 0 is never looked up and always gives null.
        return uid == 0 ? null : userCache.get(uid);
    }

    @Override
    public UserInfo getCacheUserInfoByUid(long uid, boolean isCurrentUid) {
        // With isCurrentUid, the logged-in store is tried first, but only when uid really is the
        // current one; otherwise only the cache is read.
        UserInfo info = isCurrentUid && uid == AuthModel.get().getCurrentUid() ? getCacheLoginUserInfo() : getCacheUserInfoByUid(uid);
        if (info == null && uid != 0) {
            // Not cached yet: asked from the server; the answer is posted on the main thread, so it comes
            // after the screen that asked has registered for it.
            fetchUserInfo(uid).compose(RxHelper.handleSchAndExce()).subscribe(
                    userInfo -> EventBus.getDefault().post(new OtherUserInfoEvent(userInfo)), Throwable::printStackTrace);
        }
        // Returns null while the request runs, and the caller receives the user only through the
        // OtherUserInfoEvent. For uid 0, nothing is fetched at all.
        return info;
    }

    @Override
    public Single<UserInfo> getUserInfo(long uid, boolean refreshCurrUser) {
        // The server's answer, or the cached user when the server can't be reached.
        return fetchUserInfo(uid)
                .doOnSuccess(userInfo -> {
                    // The cache is filled by fetchUserInfo either way. The logged-in store is
                    // replaced, and the screens told, only when refreshCurrUser is set and the uid
                    // is the current user's.
                    if (refreshCurrUser && uid == AuthModel.get().getCurrentUid()) {
                        saveCurrent(userInfo);
                    }
                })
                .onErrorResumeNext(e -> {
                    // The fallback can only find entries that earlier successful fetches or saves
                    // put there; with no entry, the server's error is passed on unchanged.
                    UserInfo cached = getCacheUserInfoByUid(uid);
                    return cached != null ? Single.just(cached) : Single.error(e);
                })
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<UserInfo> requestUserInfo(long uid) {
        // Other screens showing this user hear of the new info.
        return fetchUserInfo(uid)
                .doOnSuccess(userInfo -> {
                    // No flag is needed here: for the current uid, saveCurrent runs and posts the
                    // UserInfo, and OtherUserInfoEvent follows for any uid.
                    if (uid == AuthModel.get().getCurrentUid()) {
                        saveCurrent(userInfo);
                    }
                    EventBus.getDefault().post(new OtherUserInfoEvent(userInfo));
                })
                .compose(RxHelper.handleSchAndExce());
    }

    private Single<UserInfo> fetchUserInfo(long uid) {
        return api.getUserInfo(uid)
                .compose(RxHelper.handleException())
                .flatMap(result -> {
                    // A successful reply with null data also becomes an error, so subscribers
                    // never receive null.
                    if (result.isSuccess() && result.getData() != null) {
                        // Keyed by the uid in the answer, not by the uid that was asked for.
                        userCache.put(result.getData().getUid(), result.getData());
                        return Single.just(result.getData());
                    }
                    return Single.error(RxHelper.createThrowable(result));
                });
    }

    @Override
    public Single<UserInfo> searchUserInfo(String erbanNo, int nowPageIndex, int countPerPage) {
        return api.searchUser(erbanNo, nowPageIndex, countPerPage)
                .compose(RxHelper.handleCommon())
                .flatMap(list -> {
                    for (UserInfo info : list) {
                        // The key must equal a result's erbanNo as text. For example, key "123"
                        // skips a result with 1234 and returns the one with 123; with no exact
                        // match, the error carries the default message.
                        if (String.valueOf(info.getErbanNo()).equals(erbanNo)) {
                            return Single.just(info);
                        }
                    }
                    return Single.error(new Throwable(RxHelper.DEFAULT_MSG));
                });
    }

    @Override
    public Single<String> setOrder(String targetUid) {
        // The caller passes the photo ids in their new order, joined with commas.
        return api.setPhotoOrder(targetUid).compose(RxHelper.handleIgnoreData());
    }

    @Override
    public void saveUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        // Every saved user goes into the cache, but only the current user also replaces
        // loginUserInfo.
        userCache.put(userInfo.getUid(), userInfo);
        if (userInfo.getUid() == AuthModel.get().getCurrentUid()) {
            // Kept without telling the screens: the caller shows the info itself.
            loginUserInfo = userInfo;
        }
    }

    /** Keeps the logged-in user's info and tells the screens showing it. */
    private void saveCurrent(UserInfo userInfo) {
        loginUserInfo = userInfo;
        userCache.put(userInfo.getUid(), userInfo);
        // The UserInfo object itself is the event. requestUserInfoMapByUidList posts other users
        // the same way, so a subscriber receives both kinds and can tell them apart only by uid.
        EventBus.getDefault().post(userInfo);
    }

    @Override
    public void requestCompleteUserInfo(UserInfo userInfo, String plane, String lon, String lat) {
        // The ip is sent as null.
        requestCompleteUserInfo(userInfo, plane, lon, lat, null);
    }

    /**
     * plane, lon and lat are passed to update in that order as shareChannel, shareUid and roomUid.
     */
    @Override
    public void requestCompleteUserInfo(UserInfo userInfo, String plane, String lon, String lat, String ip) {
        // The share channel, the sharing user and the room the new user came from go along with
        // the profile.
        update(userInfo, plane, lon, lat, ip).subscribe(info -> {
            // On success the user is stored and the screens are told, then completion and
            // readiness are posted in that order. On failure, only the fail event with the error's
            // message is posted.
            saveCurrent(info);
            EventBus.getDefault().post(new CurrentUserInfoCompleteEvent());
            EventBus.getDefault().post(new UserInfoReadyEvent());
        }, e -> EventBus.getDefault().post(new CurrentUserInfoCompleteFailEvent(e.getMessage())));
    }

    @Override
    public Single<UserInfo> requestUpdateUserInfo(final UserInfo userInfo) {
        // No share or ip fields are sent; the server's answer becomes the current user through
        // saveCurrent.
        return update(userInfo, null, null, null, null).doOnSuccess(this::saveCurrent);
    }

    private Single<UserInfo> update(UserInfo userInfo, String shareChannel, String shareUid, String roomUid, String ip) {
        // A gender of 0 is sent as null. A birth of 0 sends getBirthStr() instead; any other birth
        // is sent as its number in text.
        return api.updateUser(userInfo.getNick(), userInfo.getAvatar(),
                userInfo.getGender() == 0 ? null : userInfo.getGender(),
                userInfo.getBirth() == 0 ? userInfo.getBirthStr() : String.valueOf(userInfo.getBirth()),
                userInfo.getUserDesc(), shareChannel, shareUid, roomUid, ip)
                .compose(RxHelper.handleCommon());
    }

    @Override
    public Single<UserInfo> updateCurrentUserInfo() {
        // The result is saved as the current user. If the server fails, the cached current user is
        // returned instead, if there is one.
        return getUserInfo(AuthModel.get().getCurrentUid(), true);
    }

    @Override
    public Single<String> setPrivacy(boolean privacy) {
        // The cached user is changed in place only after the server accepts. Nothing is posted, so
        // screens see the change on their next read.
        return api.setPrivacy(privacy).compose(RxHelper.handleIgnoreData())
                .doOnSuccess(s -> {
                    UserInfo info = getCacheLoginUserInfo();
                    if (info != null) {
                        info.setPrivacy(privacy);
                    }
                });
    }

    @Override
    public Single<Boolean> switchOtherLoginNotice() {
        // The server toggles the notice and returns the new state, which is copied into the cached
        // current user.
        return api.switchLoginNotice().compose(RxHelper.handleCommon())
                .doOnSuccess(on -> {
                    UserInfo info = getCacheLoginUserInfo();
                    if (info != null) {
                        info.setFirstLoginRemindMenuState(on);
                    }
                });
    }

    @Override
    public Single<String> setPayPwd(String payPwd) {
        return api.setPayPwd(payPwd).compose(RxHelper.handleIgnoreData())
                .doOnSuccess(s -> {
                    // Once the server accepts, the cached user is marked as having a payment
                    // password, with no event posted.
                    UserInfo info = getCacheLoginUserInfo();
                    if (info != null) {
                        info.setBindPaymentPwd(true);
                    }
                });
    }

    @Override
    public Single<String> resetPayPwd(String pwd, String oldPwd) {
        return api.resetPayPwd(pwd, oldPwd).compose(RxHelper.handleIgnoreData());
    }

    @Override
    public Single<String> userTransfer(String toUid, String count) {
        return api.giveGold(toUid, count).compose(RxHelper.handleIgnoreData());
    }

    @Override
    public Single<ServiceResult<List<NewUserInfo>>> getNerUserList(int pageNumber, int pageSize) {
        // Returns the whole ServiceResult, so the caller reads success and data itself.
        return api.getNewUserList(pageNumber, pageSize).compose(RxHelper.handleSchAndExce());
    }

    @Override
    public Single<List<GiftWallInfo>> requestUserGiftWall(long uid, int giftType) {
        return api.getGiftWall(uid, giftType).compose(RxHelper.handleCommon(ArrayList::new));
    }

    /**
     * The upload's result string is passed on only after the reload. Because the reload falls back
     * to the cached current user, it fails only when there is none.
     */
    @Override
    public Single<String> requestAddPhoto(String url) {
        // The current user's info is reloaded, which tells the screens showing his photos.
        return api.addPhoto(url).compose(RxHelper.handleIgnoreData())
                .flatMap(result -> updateCurrentUserInfo().map(info -> result));
    }

    @Override
    public Single<String> requestDeletePhoto(long photoId) {
        // Unlike adding a photo, deleting one reloads nothing.
        return api.deletePhoto(photoId).compose(RxHelper.handleIgnoreData());
    }

    @Override
    public Single<String> getShareCode() {
        return api.getShareCode().compose(RxHelper.handleCommon());
    }

    @Override
    public Single<List<UserInfo>> getGiveUserList() {
        return api.getGiveUserList().compose(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public Single<List<UserInfo>> loadUserInfoByUids(List<String> uids) {
        // Uids are joined with commas, so [5, 8] becomes "5,8", and every user returned is cached.
        return api.getUserList(TextUtils.join(",", uids))
                .compose(RxHelper.handleCommon(ArrayList::new))
                .doOnSuccess(list -> {
                    for (UserInfo info : list) {
                        userCache.put(info.getUid(), info);
                    }
                });
    }

    @Override
    public LinkedHashMap<Long, UserInfo> getCacheThenServerUserInfoMapByUidList(List<Long> tempUidList) {
        return getCacheThenServerUserInfoMapByUidList(tempUidList, MODE_CACHE_THEN_SERVER);
    }

    @Override
    public LinkedHashMap<Long, UserInfo> getCacheThenServerUserInfoMapByUidList(List<Long> tempUidList, int mode) {
        LinkedHashMap<Long, UserInfo> map = new LinkedHashMap<>();
        // The map is returned at once holding only cached users. Users from the server are put
        // into it later, from the request's callback.
        requestUserInfoMapByUidList(tempUidList, map, mode);
        return map;
    }

    @Override
    public void requestUserInfoMapByUidList(List<Long> tempUidList, LinkedHashMap<Long, UserInfo> msgRoomMessages) {
        requestUserInfoMapByUidList(tempUidList, msgRoomMessages, MODE_CACHE_THEN_SERVER);
    }

    @Override
    public void requestUserInfoMapByUidList(List<Long> tempUidList, LinkedHashMap<Long, UserInfo> msgRoomMessages, int mode) {
        // The cached users go into the map at once; the others are asked from the server, and each
        // one that arrives is posted (and put into the map) so that the screens reload.
        if (tempUidList == null) {
            // A null list does nothing, and a list that is fully cached makes no request.
            return;
        }
        List<String> missing = new ArrayList<>();
        for (Long uid : tempUidList) {
            // MODE_SERVER skips the cache, so every uid is requested. In the default mode, uids
            // [1, 2] with only 1 cached put 1 into the map now and ask the server for "2".
            UserInfo cached = mode == MODE_SERVER ? null : getCacheUserInfoByUid(uid);
            if (cached != null) {
                msgRoomMessages.put(uid, cached);
            } else {
                missing.add(String.valueOf(uid));
            }
        }
        if (missing.isEmpty()) {
            return;
        }
        loadUserInfoByUids(missing).subscribe(list -> {
            for (UserInfo info : list) {
                // Writes into the caller's map after this method has returned, keyed by the uid in
                // the answer.
                msgRoomMessages.put(info.getUid(), info);
                EventBus.getDefault().post(info);
            }
        }, Throwable::printStackTrace);
    }
}
