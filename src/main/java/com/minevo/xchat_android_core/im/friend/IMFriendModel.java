/*
 * Wraps the IM SDK's friend list: it reads friend accounts, checks whether an account is a friend,
 * and fetches the friends' user profiles from the server page by page as a comma-joined uid query.
 * The private constructor, run once through get(), registers a friend-change observer. That
 * observer removes recent contacts for deleted friends and then broadcasts a relationship event
 * carrying the current friend list. A plain in-memory list records accounts marked by
 * addCloseTipsAccount.
 */
package com.minevo.xchat_android_core.im.friend;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.minevo.xchat_android_core.R;
import com.minevo.xchat_android_core.bean.response.result.UserListResult;
import com.minevo.xchat_android_core.base.BaseModel;
import com.minevo.xchat_android_core.manager.IMMessageManager;
import com.minevo.xchat_android_core.manager.IMNetEaseManager;
import com.minevo.xchat_android_core.manager.RelationShipEvent;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_library.net.rxnet.RxNet;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class IMFriendModel extends BaseModel {

    /**
     * Shared instance, created on the first call to get().
     */
    private static IMFriendModel model;
    private Api api = RxNet.create(Api.class);
    /**
     * Held only in memory for the life of the singleton; being a plain list, adding the same
     * account twice stores it twice.
     */
    private List<String> tipsList = new ArrayList<>();

    /**
     * The second null check inside the lock keeps two racing threads from both constructing the
     * model, which would register the friend observer twice.
     */
    public static IMFriendModel get() {
        if (model == null) {
            synchronized (IMFriendModel.class) {
                if (model == null) {
                    model = new IMFriendModel();
                }
            }
        }
        return model;
    }

    private IMFriendModel() {
        // Passing true registers the observer; nothing here unregisters it, so it stays active for
        // the life of the process.
        NIMClient.getService(FriendServiceObserve.class).observeFriendChangedNotify(new Observer<FriendChangedNotify>() {
            @Override
            public void onEvent(FriendChangedNotify friendChangedNotify) {
                List<String> deletedFriends = friendChangedNotify.getDeletedFriends();
                // The SDK may report no deletions, so a null or empty list skips the loop but
                // still sends the event below.
                if (deletedFriends != null && deletedFriends.size() > 0) {
                    for (int i = 0; i < deletedFriends.size(); i++) {
                        IMMessageManager.get().deleteRecentContact(deletedFriends.get(i));
                    }
                }
                // Sent on every change notification, with the full friend list read after the
                // change, so subscribers get a snapshot rather than only what changed.
                IMNetEaseManager.get().getRelationShipEventObservable().onNext(new RelationShipEvent()
                        .setEvent(2).setAccounts(getMyFriendsAccounts()));
            }
        }, true);
    }

    /**
     * Asks for one page sized to the whole list: with 7 friends this is page 1 of size 7, so begin
     * 0 and end 7. With no friends it returns an error, whereas getMyFriendsUserInfos emits an
     * empty list.
     */
    public Single<List<UserInfo>> getAllMyFriendsUserInfos() {
        if (getMyFriendsAccounts().size() < 1) {
            return Single.error(new Throwable(ResourceUtils.getString(R.string.im_friend_imfriendmodel_01)));
        }
        return getMyFriendsUserInfos(1, getMyFriendsAccounts().size());
    }

    public List<String> getMyFriendsAccounts() {
        return NIMClient.getService(FriendService.class).getFriendAccounts();
    }

    /**
     * 获取好友UserInfo
     * @param page 页码 >= 1
     * @param pageSize 页大小. >=1
     * @return UserInfo的分页list
     */
    public Single<List<UserInfo>> getMyFriendsUserInfos(final int page, int pageSize) {
        // These checks throw at call time, before any Single exists, so callers must catch them
        // directly rather than handle onError.
        if (page < 1) {
            throw new IllegalArgumentException(ResourceUtils.getString(R.string.im_friend_imfriendmodel_02));
        }
        if (pageSize < 1) {
            throw new IllegalArgumentException(ResourceUtils.getString(R.string.im_friend_imfriendmodel_03));
        }
        // The account read and the request run on the io scheduler, and results are delivered on
        // the Android main thread.
        return Single.<List<UserInfo>>create(emitter -> {
            // The list is read again at subscription, so it can differ from the one the caller
            // saw.
            List<String> myFriendsAccounts = getMyFriendsAccounts();
            if (myFriendsAccounts.size() < 1) {
                emitter.onSuccess(new ArrayList<>());
                return;
            }
            // Example with 15 friends: page 2 of size 10 gives begin 10 and end 20, clipped to 15,
            // so indices 10 to 14. Page 3 gives begin 20, past the last index 14, so it emits an
            // empty list.
            int begin = (page - 1) * pageSize;
            int end = page * pageSize;
            if (begin > myFriendsAccounts.size() - 1) {
                emitter.onSuccess(new ArrayList<>());
                return;
            }
            myFriendsAccounts = myFriendsAccounts.subList(begin, end > myFriendsAccounts.size() ? myFriendsAccounts.size() : end);
            //查询用户信息
            StringBuilder uids = new StringBuilder();
            for (int i=0; i < myFriendsAccounts.size(); i++) {
                uids.append(myFriendsAccounts.get(i));
                if (i < myFriendsAccounts.size() - 1) {
                    uids.append(",");
                }
            }

            // A network error, or a result that is not marked success, becomes onError, carrying
            // the server message in the second case; otherwise the returned user list is emitted.
            api.getUserInfoListByUids(uids.toString()).subscribe(new BiConsumer<UserListResult, Throwable>() {
                @Override
                public void accept(UserListResult result, Throwable throwable) throws Exception {
                    if (throwable != null) {
                        emitter.onError(throwable);
                        return;
                    }
                    if (result.isSuccess()) {
                        emitter.onSuccess(result.getData());
                    } else {
                        emitter.onError(new Throwable(result.getMessage()));
                    }
                }
            });

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public List<String> getTipsList() {
        return tipsList;
    }

    /**
     * 不再提示
     */
    public boolean addCloseTipsAccount(String account) {
        // Returns the list's add result; an account added here makes hasCloseTips true until the
        // process ends.
        return tipsList.add(account);
    }

    /**
     * 是否有不再提示的账户
     */
    public boolean hasCloseTips(String account) {
        return tipsList.contains(account);
    }

    /**
     * 判断是否为好友
     */
    public boolean isMyFriend(String account) {
        // Answers from the SDK's friend service, with no server request from this class.
        return NIMClient.getService(FriendService.class).isMyFriend(account);
    }

    private interface Api {

        /**
         * The uids query takes the comma-joined account string built in getMyFriendsUserInfos.
         */
        @GET("/user/list")
        Single<UserListResult> getUserInfoListByUids(@Query("uids") String uids);
    }

}
