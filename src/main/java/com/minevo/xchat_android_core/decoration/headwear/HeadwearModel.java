/*
 * Wraps the headwear endpoints behind a lazily created singleton. The store and user lists return
 * the raw ServiceResult after RxHelper.handleSchedulers. Buying, wearing and giving send the
 * current uid and ticket from AuthModel and pass the envelope through balanceChecked.
 * balanceChecked is static so that BackgroundModel can reuse it for its own purchases. It maps
 * success to an empty String and splits failures into BalanceNotEnoughExeption or the throwable
 * RxHelper builds.
 */
package com.minevo.xchat_android_core.decoration.headwear;

import com.google.gson.JsonElement;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.base.BaseModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.minevo.xchat_android_core.utils.net.BalanceNotEnoughExeption;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_library.net.rxnet.RxNet;

import java.util.List;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleTransformer;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Headwear (avatar frames): the store, the user's own headwear, buying or renewing, wearing and
 * giving one to another user. Buying and giving pay in gold.
 */
public class HeadwearModel extends BaseModel {

    /**
     * The server's code for too little gold. A reply with code 2103 becomes
     * BalanceNotEnoughExeption, while any other failing code goes to RxHelper.createThrowable.
     */
    private static final int CODE_BALANCE_NOT_ENOUGH = 2103;

    /**
     * volatile so that the double-checked get() never publishes a half-built instance to another
     * thread.
     */
    private static volatile HeadwearModel model;

    private final Api api = RxNet.create(Api.class);

    public static HeadwearModel get() {
        // The outer check avoids locking once the instance exists. The inner check stops a second
        // thread that also saw null from creating another instance.
        if (model == null) {
            synchronized (HeadwearModel.class) {
                if (model == null) {
                    model = new HeadwearModel();
                }
            }
        }
        return model;
    }

    interface Api {
        @GET("/headwear/list")
        Single<ServiceResult<List<HeadWearInfo>>> getStoreList(@Query("storeId") long storeId,
                                                              @Query("page") String page,
                                                              @Query("pageSize") String pageSize);

        @GET("/headwear/user/list")
        Single<ServiceResult<List<HeadWearInfo>>> getUserList(@Query("uid") long uid);

        @FormUrlEncoded
        @POST("/headwear/buy")
        Single<ServiceResult<JsonElement>> buy(@Field("uid") long uid, @Field("ticket") String ticket,
                                               @Field("headwearId") long headwearId, @Field("type") String type);

        @FormUrlEncoded
        @POST("/headwear/use")
        Single<ServiceResult<JsonElement>> use(@Field("uid") long uid, @Field("ticket") String ticket,
                                               @Field("headwearId") String headwearId);

        @FormUrlEncoded
        @POST("/headwear/give")
        Single<ServiceResult<JsonElement>> give(@Field("uid") long uid, @Field("ticket") String ticket,
                                                @Field("headwearId") String headwearId, @Field("targetUid") String targetUid);
    }

    /**
     * storeId is sent as a long, while page and pageSize are strings; all three pass through
     * unchanged.
     */
    public Single<ServiceResult<List<HeadWearInfo>>> getStoreHeadWearList(long storeId, String page, String pageSize) {
        return api.getStoreList(storeId, page, pageSize).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<List<HeadWearInfo>>> getHeadWearList(long uid) {
        return api.getUserList(uid).compose(RxHelper.handleSchedulers());
    }

    /** Buys (type "1") or renews (type "2") a headwear for the current user. */
    public Single<String> buyHeadWear(long headwearId, String type) {
        // type goes up unchanged as a form field, so any string other than "1" or "2" is left for
        // the server to judge.
        return api.buy(AuthModel.get().getCurrentUid(), AuthModel.get().getTicket(), headwearId, type)
                .compose(balanceChecked());
    }

    public Single<String> userMyHeadWear(String headwearId) {
        // Wearing has no price, yet it still passes through balanceChecked, so its failures are
        // split by code in the same way.
        return api.use(AuthModel.get().getCurrentUid(), AuthModel.get().getTicket(), headwearId)
                .compose(balanceChecked());
    }

    public Single<String> sendHeadWear(String headwearId, String targetUid) {
        return api.give(AuthModel.get().getCurrentUid(), AuthModel.get().getTicket(), headwearId, targetUid)
                .compose(balanceChecked());
    }

    /** A failure for want of gold comes as BalanceNotEnoughExeption, others with the server's message. */
    public static SingleTransformer<ServiceResult<JsonElement>, String> balanceChecked() {
        // flatMap turns each envelope into a value or an error before handleSchAndExce is applied,
        // so that step sees the already mapped Single.
        return upstream -> upstream.flatMap(result -> {
            if (result.isSuccess()) {
                // The payload is dropped, and the empty String only signals that the call
                // succeeded.
                return Single.just("");
            }
            // Tested before the generic error so that a lack of gold arrives as its own exception
            // type, carrying the server's message, which callers can catch separately.
            if (result.getCode() == CODE_BALANCE_NOT_ENOUGH) {
                return Single.<String>error(new BalanceNotEnoughExeption(result.getMessage()));
            }
            // Every other failing code, e.g. 500, goes to RxHelper.createThrowable with the whole
            // result.
            return Single.<String>error(RxHelper.createThrowable(result));
        }).compose(RxHelper.handleSchAndExce());
    }
}
