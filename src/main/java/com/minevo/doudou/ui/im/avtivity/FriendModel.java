/*
 * Wraps the NIM SDK's blacklist calls in RxJava Singles through one lazily created shared
 * instance. Adding and removing run a blocking SDK request inside Single.create, and turn an
 * exception or a non-success code into an error. Loading the blacklist users first reads the SDK's
 * cached account list and cached user info, and fetches from the server only when the cache lacks
 * some users. Results are delivered on the Android main thread.
 */
package com.minevo.doudou.ui.im.avtivity;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.util.api.RequestResult;
import com.netease.nimlib.sdk.ResponseCode;
import com.minevo.doudou.R;
import com.minevo.xchat_android_library.utils.CollectionUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;


import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FriendModel {
    private static FriendModel instance;

    private FriendModel() {

    }


    /**
     * Double-checked lazy creation: the lock is taken only while instance is still null, and the
     * second check stops two threads that both passed the first check from each creating an
     * instance.
     */
    public static FriendModel getInstance() {
        if (instance == null) {
            synchronized (FriendModel.class) {
                if (instance == null) {
                    instance = new FriendModel();
                }
            }
        }
        return instance;
    }

    /**
     * 添加黑名单
     *
     * @return 成功
     */
    public Single<Boolean> addToBlackList(final String accid) {
        // Runs when subscribed; syncRequest blocks until the SDK answers. Both subscribing and
        // observing happen on the main thread.
        return Single.<Boolean>create(emitter -> {
            RequestResult<Void> requestResult = NIMClient.syncRequest(NIMClient.getService(FriendService.class).addToBlackList(accid));
            Throwable error = requestResult.exception;
            if (error != null) {
                emitter.onError(error);
            } else if (requestResult.code != ResponseCode.RES_SUCCESS) {
                // A reply with no exception but a code other than success becomes an error whose
                // message is the resource text followed by the code.
                emitter.onError(new Exception(ResourceUtils.getString(R.string.im_avtivity_nimfriendmodel_01) + requestResult.code));
            } else {
                emitter.onSuccess(true);
            }
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取缓存黑名单列表
     *
     * @return 黑名单列表信息
     */
    List<String> getBlackList2() {
        // Reads the account ids the SDK holds for the blacklist.
        return NIMClient.getService(FriendService.class).getBlackList();
    }

    /**
     * 加载黑名单列表
     *
     * @return 用户信息
     */
    public Single<List<NimUserInfo>> loadBlackUserInfos() {
        // This lookup and the cache check below happen when the method is called, not when the
        // Single is subscribed. Only the remote fetch is deferred.
        final List<String> blackList = getBlackList2();
        // 空黑名单 返回空list
        if (CollectionUtils.isEmpty(blackList)) {
            // A blacklist with no entries yields a new empty list, with no server call.
            return Single.<List<NimUserInfo>>just(new ArrayList<>(1)).observeOn(AndroidSchedulers.mainThread());
        }
        // 有缓存用户信息 直接返回
        List<NimUserInfo> userInfoList = NIMClient.getService(UserService.class).getUserInfoList(blackList);
        // Uses the cache only when it holds info for every account. For example, 3 blocked
        // accounts with 2 cached entries fails this check, and all 3 are fetched remotely.
        if (userInfoList.size() == blackList.size()) {
            return Single.just(userInfoList).observeOn(AndroidSchedulers.mainThread());
        }
        // 获取远程用户信息
        return Single.<List<NimUserInfo>>create(emitter -> {
            // This Single subscribes on the io scheduler, so the blocking fetch runs there; the
            // result is observed on the main thread.
            RequestResult<List<NimUserInfo>> cbResult = NIMClient.syncRequest(NIMClient.getService(UserService.class).fetchUserInfo(blackList));
            Throwable error = cbResult.exception;
            if (error != null) {
                emitter.onError(error);
            } else if (cbResult.code != ResponseCode.RES_SUCCESS) {
                emitter.onError(new Exception(ResourceUtils.getString(R.string.im_avtivity_nimfriendmodel_03) + cbResult.code));
            } else {
                emitter.onSuccess(cbResult.data);
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * 从黑名单中移除
     *
     * @return 成功
     */
    public Single<Boolean> removeFromBlackList(final String accid) {
        // Called by the blacklist adapter's remove button; emits true once the SDK reports
        // success.
        return Single.<Boolean>create(emitter -> {
            // Same error handling as addToBlackList, with its own message resource.
            RequestResult<Void> requestResult = NIMClient.syncRequest(NIMClient.getService(FriendService.class).removeFromBlackList(accid));
            Throwable error = requestResult.exception;
            if (error != null) {
                emitter.onError(error);
            } else if (requestResult.code != ResponseCode.RES_SUCCESS) {
                emitter.onError(new Exception(ResourceUtils.getString(R.string.im_avtivity_nimfriendmodel_02) + requestResult.code));
            } else {
                emitter.onSuccess(true);
            }
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
