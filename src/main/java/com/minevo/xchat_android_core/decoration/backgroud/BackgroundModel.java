/*
 * Wraps the room background endpoints behind a lazily created singleton. List reads return the raw
 * ServiceResult after RxHelper.handleSchedulers, so the envelope reaches callers. Buying and
 * giving send the current uid and ticket from AuthModel and reuse HeadwearModel.balanceChecked.
 * That step turns success into an empty String and a code 2103 failure into
 * BalanceNotEnoughExeption. Showing and taking down a background both go through the one use
 * endpoint with handleSchAndExce.
 */
package com.minevo.xchat_android_core.decoration.backgroud;

import com.google.gson.JsonElement;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.base.BaseModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.decoration.backgroud.bean.BgInfo;
import com.minevo.xchat_android_core.decoration.headwear.HeadwearModel;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_library.net.rxnet.RxNet;

import java.util.List;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Room backgrounds: the store, the backgrounds a user owns, buying (or renewing) and giving one,
 * and showing or taking down a background in the user's room.
 */
public class BackgroundModel extends BaseModel {

    /**
     * volatile so that the double-checked get() never lets another thread see a half-built
     * instance.
     */
    private static volatile BackgroundModel model;

    private final Api api = RxNet.create(Api.class);

    public static BackgroundModel get() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating one.
        if (model == null) {
            synchronized (BackgroundModel.class) {
                if (model == null) {
                    model = new BackgroundModel();
                }
            }
        }
        return model;
    }

    interface Api {
        @GET("/background/list")
        Single<ServiceResult<List<BgInfo>>> getBgList(@Query("storeId") String storeId,
                                                     @Query("page") String page,
                                                     @Query("pageSize") String pageSize);

        @GET("/background/user/list")
        Single<ServiceResult<List<BgInfo>>> getUserBgList(@Query("uid") String uid);

        @FormUrlEncoded
        @POST("/background/buy")
        Single<ServiceResult<JsonElement>> buy(@Field("uid") long uid, @Field("ticket") String ticket, @Field("id") String id);

        @FormUrlEncoded
        @POST("/background/give")
        Single<ServiceResult<JsonElement>> give(@Field("uid") long uid, @Field("ticket") String ticket,
                                                @Field("id") String id, @Field("targetUid") String targetUid);

        @FormUrlEncoded
        @POST("/background/use")
        Single<ServiceResult<JsonElement>> use(@Field("roomUid") String roomUid, @Field("ticket") String ticket, @Field("id") String id);
    }

    public Single<ServiceResult<List<BgInfo>>> getBgList(String storeId, String page, String pageSize) {
        return api.getBgList(storeId, page, pageSize).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<List<BgInfo>>> getBgListByUser(String uid) {
        return api.getUserBgList(uid).compose(RxHelper.handleSchedulers());
    }

    /** The backgrounds the room's owner may show in the room. */
    public Single<ServiceResult<List<BgInfo>>> getBgListCanUse(String roomUid) {
        // Same endpoint as getBgListByUser, with the room owner's uid sent as uid.
        return api.getUserBgList(roomUid).compose(RxHelper.handleSchedulers());
    }

    public Single<String> buyBg(String id) {
        // The uid and ticket are read from AuthModel at call time, so the purchase is made for
        // whoever is signed in then. On success the Single emits an empty String.
        return api.buy(AuthModel.get().getCurrentUid(), AuthModel.get().getTicket(), id).compose(HeadwearModel.balanceChecked());
    }

    public Single<String> sendBg(String id, String targetUid) {
        // The sender is the current user from AuthModel, and targetUid receives the background.
        // Failures are split by balanceChecked in the same way as for buyBg.
        return api.give(AuthModel.get().getCurrentUid(), AuthModel.get().getTicket(), id, targetUid).compose(HeadwearModel.balanceChecked());
    }

    /** Shows the background in the room. */
    public Single<ServiceResult<JsonElement>> userBg(String roomUid, String id) {
        // Sends only the room's uid, the ticket and the background id, with no user uid. The
        // ServiceResult itself comes back to the caller.
        return api.use(roomUid, AuthModel.get().getTicket(), id).compose(RxHelper.handleSchAndExce());
    }

    /** Takes the background down (the room shows none). */
    public Single<ServiceResult<JsonElement>> cancelBg(String roomUid, String id) {
        // Reuses the use endpoint, sending id "0" in place of a background id.
        return api.use(roomUid, AuthModel.get().getTicket(), "0").compose(RxHelper.handleSchAndExce());
    }
}
