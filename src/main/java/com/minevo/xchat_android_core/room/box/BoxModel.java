/*
 * Wraps the blind box HTTP endpoints in RxJava Singles through one shared instance, with the
 * Retrofit interface built by RxNet. Every call composes RxHelper.handleSchedulers. Methods typed
 * to return a bean also compose handleBeanData, which turns the Single of ServiceResult into a
 * Single of its data. The record, prize and round-check methods hand the raw ServiceResult to the
 * caller instead. The user uid, ticket and room uid are read from AuthModel, UserUtils or
 * AvRoomDataManager at call time, so results follow the login and room state at that moment. Only
 * openBox maps response codes to typed errors.
 */
package com.minevo.xchat_android_core.room.box;

import com.minevo.xchat_android_core.R;
import com.minevo.xchat_android_core.UserUtils;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.base.BaseModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.room.box.bean.BoxCriticalStatus;
import com.minevo.xchat_android_core.room.box.bean.BoxOpenStatusInfo;
import com.minevo.xchat_android_core.room.box.bean.KeyInfo;
import com.minevo.xchat_android_core.room.box.bean.OpenBoxResult;
import com.minevo.xchat_android_core.room.box.bean.PrizeInfo;
import com.minevo.xchat_android_core.statistic.StatUtil;
import com.minevo.xchat_android_core.utils.net.BalanceNotEnoughExeption;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_core.utils.net.ServerException;
import com.minevo.xchat_android_library.net.rxnet.RxNet;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class BoxModel extends BaseModel {
    private BoxModel() {
    }

    /**
     * Built once per instance, and only one instance exists, so every call goes through this one
     * proxy.
     */
    private Api api = RxNet.create(Api.class);

    /**
     * The instance is created when BoxModelHelper is first loaded, on the first get() call. JVM
     * class initialisation runs that only once, even with concurrent callers.
     */
    public static BoxModel get() {
        return BoxModelHelper.instance;
    }

    private static class BoxModelHelper {
        private static BoxModel instance = new BoxModel();
    }

    /**
     * 查询全站大超暴是不是在开
     */
    public Single<BoxCriticalStatus> getBoxCriticalStatus() {
        // handleBeanData turns Single<ServiceResult<BoxCriticalStatus>> into
        // Single<BoxCriticalStatus>, so subscribers get the bean without the wrapper.
        return api.getBoxCriticalStatus()
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData());
    }

    /**
     * 打开盲盒界面初始化状态
     */
    public Single<BoxOpenStatusInfo> getBoxOpenStatusInfo() {
        return api.getBoxOpenStatusInfo()
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData());
    }

    /**
     * 盲盒钥匙数量
     *
     * @param boxType 盲盒类型
     */
    public Single<KeyInfo> getKeyInfo(int boxType) {
        // The uid is not a parameter; it is the logged-in uid from AuthModel when this is called.
        return api.getKeyInfo(AuthModel.get().getCurrentUid(), boxType)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData());
    }

    /**
     * 盲盒抽奖记录
     *
     * @param page     页码
     * @param pageSize 页面大小
     * @param sortType 记录类型
     * @param uid      UID
     */
    public Single<ServiceResult<List<PrizeInfo>>> getPrizeRecord(int page, int pageSize, String sortType, long uid) {
        // No handleBeanData here, so the caller must check success and code on the ServiceResult
        // itself. The uid is passed in, so any user's record can be asked for.
        return api.getPrizeRecord(page, pageSize, sortType, uid)
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * 获取盲盒奖品
     *
     * @param boxType 盲盒类型
     */
    public Single<ServiceResult<List<PrizeInfo>>> getPrizes(int boxType) {
        // With no current room info the query sends roomUid=0 rather than leaving it out.
        long roomUid = AvRoomDataManager.get().mCurrentRoomInfo == null ? 0 : AvRoomDataManager.get().mCurrentRoomInfo.getUid();
        return api.getPrizes(roomUid, boxType)
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * 开启盲盒
     *
     * @param keyNum      钥匙数量
     * @param sendMessage 是否发送消息
     * @param boxType     盲盒类型
     * @param autoBuyKey  自动购买钥匙
     */
    public Single<OpenBoxResult> openBox(int keyNum, boolean sendMessage, int boxType, boolean autoBuyKey) {
        // getCurrentRoomUid() is called twice, and 0 becomes null in the Long roomUid field.
        // Retrofit leaves null @Field values out of the form body, so outside a room no roomUid is
        // posted.
        return api.openBox(keyNum, sendMessage, AuthModel.get().getCurrentUid(),
                UserUtils.getCurrentRoomUid() == 0 ? null : UserUtils.getCurrentRoomUid(),
                boxType, autoBuyKey, AuthModel.get().getTicket()).compose(RxHelper.handleSchedulers())
                .flatMap(response -> {
                    // Success needs both isSuccess() and non-null data. A success flag with null
                    // data falls through to the code checks and ends as a plain Throwable.
                    if (response.isSuccess() && response.getData() != null) {
                        // The statistics event is logged only on a successful draw, before the
                        // result is emitted.
                        StatUtil.onEvent("open_box", ResourceUtils.getString(R.string.room_box_boxmodel_01));
                        return Single.just(response.getData());
                    }

                    // These two codes become distinct exception types, so subscribers can branch
                    // on the class, each carrying a fixed resource message instead of the server
                    // text.
                    if (response.getCode() == 2103)
                        return Single.error(new BalanceNotEnoughExeption(ResourceUtils.getString(R.string.room_box_boxmodel_02)));

                    if (response.getCode() == 10000)
                        return Single.error(new ServerException(ResourceUtils.getString(R.string.room_box_boxmodel_03)));

                    // Any other failure becomes a generic Throwable whose message comes from
                    // RxHelper.getValidMessage(response).
                    return Single.error(new Throwable(RxHelper.getValidMessage(response)));
                });
    }

    /**
     * 判断全站超暴是否在开
     *
     * @param roundId 全站超暴轮次Id
     */
    public Single<ServiceResult<Boolean>> getBoxCriticalStatus(long roundId) {
        // This overload calls a different endpoint from the no-argument getBoxCriticalStatus and
        // returns a ServiceResult wrapping one Boolean for the given round.
        return api.getBoxCriticalStatus(roundId)
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * Paths are relative and resolved against the base URL configured in RxNet.
     */
    private interface Api {

        @GET("box/getGlobalCritStatus")
        Single<ServiceResult<BoxCriticalStatus>> getBoxCriticalStatus();

        @GET("box/open/status")
        Single<ServiceResult<BoxOpenStatusInfo>> getBoxOpenStatusInfo();

        @GET("box/userkey")
        Single<ServiceResult<KeyInfo>> getKeyInfo(@Query("uid") long uid
                , @Query("boxType") int boxType);

        @GET("box/drawrecord")
        Single<ServiceResult<List<PrizeInfo>>> getPrizeRecord(@Query("page") int page
                , @Query("pageSize") int pageSize
                , @Query("sortType") String sortType
                , @Query("uid") long uid);

        @GET("box/prizesV2")
        Single<ServiceResult<List<PrizeInfo>>> getPrizes(@Query("roomUid") long roomUid
                , @Query("boxType") int boxType);

        @FormUrlEncoded
        @POST("box/drawV3")
        Single<ServiceResult<OpenBoxResult>> openBox(@Field("keyNum") int keyNum
                , @Field("sendMessage") boolean sendMessage
                , @Field("uid") long uid
                , @Field("roomUid") Long roomUid
                , @Field("boxType") int boxType
                , @Field("autoBuyKey") boolean autoBuyKey
                , @Field("ticket") String ticket);

        @GET("box/crit/checkGlobalCritOpening")
        Single<ServiceResult<Boolean>> getBoxCriticalStatus(@Query("roundId") long roundId);
    }
}
