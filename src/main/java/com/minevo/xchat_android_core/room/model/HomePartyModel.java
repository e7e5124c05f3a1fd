/*
 * Sends room mic-control and clan PK / dating requests through a private Retrofit interface that
 * the constructor creates once via RxNet. Mic lock, unlock and open/close calls post form fields
 * that include the signed-in uid. They run on io with the inherited common error handling and are
 * either returned as an Observable or handed to a ResultCallback through execute. PK and dating
 * calls return Singles unwrapped to string data by RxHelper. The exception is getPkDetail, which
 * unwraps its ServiceResult itself so it can attach the server timestamp.
 */
package com.minevo.xchat_android_core.room.model;

import com.minevo.xchat_android_core.R;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.room.bean.ClanPkInfo;
import com.minevo.xchat_android_core.room.model.inteface.IHomePartyModel;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_library.net.rxnet.RxNet;
import com.minevo.xchat_android_library.net.rxnet.callback.ResultCallback;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class HomePartyModel extends RoomBaseModel implements IHomePartyModel{

    /**
     * Each HomePartyModel instance builds its own service proxy in the constructor.
     */
    private final HomePartyService mHomePartyService;

    public HomePartyModel() {
        mHomePartyService = RxNet.create(HomePartyService.class);
    }

    @Override
    public Observable<String> unLockMicroPhone(int position, String roomUid, String ticket) {
        // Unlock posts state "0" to room/mic/lockpos. Errors pass through
        // getCommonExceptionFunction before getFunction is applied with flatMap, and results are
        // observed on the main thread.
        return mHomePartyService.lockMicroPhone(position, "0", roomUid, ticket, AuthModel.get().getCurrentUid())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .onErrorResumeNext(getCommonExceptionFunction())
                .flatMap(getFunction())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 上锁/解麦接口
     *
     * @param position
     * @param roomUid
     * @param ticket
     * @param dataCallback
     */
    @Override
    public void lockMicroPhone(int position, String roomUid, String ticket, ResultCallback<String> dataCallback) {
        // Same endpoint as unLockMicroPhone but with state "1"; there is no getFunction step, and
        // the reply goes to dataCallback through execute.
        execute(mHomePartyService.lockMicroPhone(position, "1", roomUid, ticket, AuthModel.get().getCurrentUid())
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .onErrorResumeNext(getCommonExceptionFunction())
                        .observeOn(AndroidSchedulers.mainThread()),
                dataCallback);
    }

    /**
     * 开麦/闭麦接口
     *
     * @param position
     * @param enable
     * @param dataCallback
     */
    @Override
    public void openOrCloseMicroPhone(int position, int enable, long uid, String ticket, ResultCallback<String> dataCallback) {
        // Posts to room/mic/lockmic: position and enable fill the position and state fields, the
        // uid argument fills the roomUid field, and the signed-in user's id fills the uid field.
        execute(mHomePartyService.openMicroPhone(position, enable, uid, ticket, AuthModel.get().getCurrentUid())
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .onErrorResumeNext(getCommonExceptionFunction())
                        .observeOn(AndroidSchedulers.mainThread()),
                dataCallback);
    }

    /**
     * 开麦
     *
     * @param position
     * @param dataCallback
     */
    @Override
    public void openMicroPhone(int position, long uid, ResultCallback<String> dataCallback) {
        // Passes state 0 with the stored ticket; closeMicroPhone differs only by passing 1.
        openOrCloseMicroPhone(position, 0, uid, AuthModel.get().getTicket(), dataCallback);
    }

    /**
     * 闭麦
     *
     * @param position
     * @param dataCallback
     */
    @Override
    public void closeMicroPhone(int position, long uid, ResultCallback<String> dataCallback) {
        openOrCloseMicroPhone(position, 1, uid, AuthModel.get().getTicket(), dataCallback);
    }

    @Override
    public Single<String> createClanPk(long roomUid) {
        // createClanPk, startPkMode, finishPkMode and forceEndPkMode each GET their clanPk
        // endpoint with roomUid as a query parameter and unwrap the reply to its string data.
        return mHomePartyService
                .createClanPK(roomUid)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.<String>handleStringData());
    }

    @Override
    public Single<String> startPkMode(long roomUid) {
        return mHomePartyService
                .startClanPK(roomUid)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.<String>handleStringData());
    }

    @Override
    public Single<String> finishPkMode(long roomUid) {
        return mHomePartyService
                .finishClanPK(roomUid)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.<String>handleStringData());
    }

    @Override
    public Single<String> forceEndPkMode(long roomUid) {
        return mHomePartyService
                .forceEndClanPK(roomUid)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.<String>handleStringData());
    }

    @Override
    public Single<ClanPkInfo> getPkDetail(long roomUid) {
        // Unwraps the ServiceResult here instead of through RxHelper so it can copy the reply's
        // timestamp into clanPkInfo.currentTime.
        return mHomePartyService
                .getPkDetail(roomUid)
                .flatMap(service -> {
                    // There are three outcomes. Success with data emits the info, with the reply
                    // timestamp set as currentTime. Success with null data errors with a local
                    // string-resource message. Failure errors with the server's message.
                    if (service.isSuccess()) {
                        if (service.getData() != null) {
                            ClanPkInfo clanPkInfo = service.getData();
                            clanPkInfo.currentTime = service.getTimestamp();
                            return Single.just(clanPkInfo);
                        } else {
                            return Single.error(new Throwable(ResourceUtils.getString(R.string.room_model_homepartymodel_01)));
                        }
                    } else {
                        return Single.error(new Throwable(service.getMessage()));
                    }

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<String> datingSelect(long chosenUserId, long electorUserId, long roomUserId) {
        // Posts the chosen, elector and room user ids as form fields to blind-date/connection.
        return mHomePartyService
                .datingSelect(chosenUserId, electorUserId, roomUserId)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.<String>handleStringData());
    }

    @Override
    public Single<String> datingNext(long roomUserId) {
        // Posts only the room user id to blind-date/state to start the next round.
        return mHomePartyService
                .datingNext(roomUserId)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.<String>handleStringData());
    }

    private interface HomePartyService {
        /**
         * 开麦/闭麦接口
         */
        @FormUrlEncoded
        @POST("room/mic/lockmic")
        Observable<ServiceResult<String>> openMicroPhone(
                @Field("position") int position,
                @Field("state") int state,
                @Field("roomUid") long roomUid,
                @Field("ticket") String ticket,
                @Field("uid") long uid);

        /**
         * 上锁/解麦接口
         *
         * @param position
         * @param state    上锁标识 0表示解锁，1表示上锁
         * @param ticket
         * @return
         */
        @FormUrlEncoded
        @POST("room/mic/lockpos")
        Observable<ServiceResult<String>> lockMicroPhone(
                @Field("position") int position,
                @Field("state") String state,
                @Field("roomUid") String roomUid,
                @Field("ticket") String ticket,
                @Field("uid") long uid);

        /**
         * 創建 Clan PK
         */
        @GET("clanPk/createPk")
        Single<ServiceResult<String>> createClanPK(@Query("roomUid") long roomUid);

        /**
         * 開始 Clan PK
         */
        @GET("clanPk/start")
        Single<ServiceResult<String>> startClanPK(@Query("roomUid") long roomUid);

        /**
         * 結束 Clan PK
         */
        @GET("clanPk/finishPK")
        Single<ServiceResult<String>> finishClanPK(@Query("roomUid") long roomUid);

        /**
         * 強制結束 Clan PK
         */
        @GET("clanPk/forceEnd")
        Single<ServiceResult<String>> forceEndClanPK(@Query("roomUid") long roomUid);

        /**
         * 拿去 Clan PK 詳情
         */
        @GET("clanPk/getPkDetail")
        Single<ServiceResult<ClanPkInfo>> getPkDetail(@Query("roomUid") long roomUid);

        /**
         * 发起相亲交往
         */
        @FormUrlEncoded
        @POST("blind-date/connection")
        Single<ServiceResult<String>> datingSelect(
                @Field("chosenUserId") long chosenUserId,
                @Field("electorUserId") long electorUserId,
                @Field("roomUserId") long roomUserId);

        /**
         * 开启下一局配对
         */
        @FormUrlEncoded
        @POST("blind-date/state")
        Single<ServiceResult<String>> datingNext(@Field("roomUserId") long roomUserId);
    }
}
