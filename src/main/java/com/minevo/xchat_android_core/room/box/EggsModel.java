/*
 * Wraps the egg machine endpoints under the "egg/" paths as RxJava Singles through a lazily
 * created instance, in the same shape as BoxModel. Calls compose handleSchedulers. Bean-returning
 * calls also compose handleBeanData to unwrap ServiceResult. Record, prize and round-check calls
 * return the raw ServiceResult. The draw call twistEggs reads uid, ticket and room uid at call
 * time, and turns failures into typed errors by response code.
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

public class EggsModel extends BaseModel {
    private EggsModel() {
    }

    /**
     * One Retrofit proxy, shared by all calls because the class has one instance.
     */
    private Api api = RxNet.create(Api.class);

    /**
     * The holder class is loaded on the first get(), and class initialisation creates exactly one
     * EggsModel.
     */
    public static EggsModel get() {
        return BoxModelHelper.instance;
    }

    private static class BoxModelHelper {
        private static EggsModel instance = new EggsModel();
    }

    /**
     * 查询全站彩蛋超暴是不是在开
     */
    public Single<BoxCriticalStatus> getEggsCriticalStatus() {
        // handleBeanData turns the ServiceResult wrapper into its BoxCriticalStatus data before it
        // reaches subscribers.
        return api.getEggsCriticalStatus()
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData());
    }

    /**
     * 打开扭蛋界面初始化状态
     */
    public Single<BoxOpenStatusInfo> getEggsOpenStatusInfo() {
        return api.getEggsOpenStatusInfo()
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData());
    }

    /**
     * 扭蛋钥匙数量
     *
     * @param boxType 类型
     */
    public Single<KeyInfo> getKeyInfo(int boxType) {
        // The key count is always for the logged-in uid from AuthModel at the time of the call.
        return api.getKeyInfo(AuthModel.get().getCurrentUid(), boxType)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData());
    }

    /**
     * 扭蛋抽奖记录
     *
     * @param page     页码
     * @param pageSize 页面大小
     * @param sortType 记录类型
     * @param uid      UID
     */
    public Single<ServiceResult<List<PrizeInfo>>> getPrizeRecord(int page, int pageSize, String sortType, long uid) {
        // Returned without handleBeanData; callers read success, code and the list from the
        // ServiceResult themselves.
        return api.getPrizeRecord(page, pageSize, sortType, uid)
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * 获取扭蛋奖品
     *
     * @param boxType 类型
     */
    public Single<ServiceResult<List<PrizeInfo>>> getPrizes(int boxType) {
        // Falls back to roomUid=0 in the query when AvRoomDataManager has no current room info.
        long roomUid = AvRoomDataManager.get().mCurrentRoomInfo == null ? 0 : AvRoomDataManager.get().mCurrentRoomInfo.getUid();
        return api.getPrizes(roomUid, boxType)
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * 开启扭蛋
     *
     * @param keyNum      钥匙数量
     * @param sendMessage 是否发送消息
     * @param boxType     类型
     * @param autoBuyKey  自动购买钥匙
     */
    public Single<OpenBoxResult> twistEggs(int keyNum, boolean sendMessage, int boxType, boolean autoBuyKey) {
        // A current room uid of 0 is sent as null, which Retrofit drops from the form body, so the
        // roomUid field is posted only when inside a room.
        return api.twistEggs(keyNum, sendMessage, AuthModel.get().getCurrentUid(),
                UserUtils.getCurrentRoomUid() == 0 ? null : UserUtils.getCurrentRoomUid(),
                boxType, autoBuyKey, AuthModel.get().getTicket()).compose(RxHelper.handleSchedulers())
                .flatMap(response -> {
                    // Both the success flag and non-null data are needed. Otherwise control
                    // reaches the code checks below.
                    if (response.isSuccess() && response.getData() != null) {
                        // The event name is "open_box" here as well, told apart by the
                        // eggs-specific label string.
                        StatUtil.onEvent("open_box", ResourceUtils.getString(R.string.room_box_eggsmodel_01));
                        return Single.just(response.getData());
                    }

                    // Codes 2103 and 10000 map to BalanceNotEnoughExeption and ServerException,
                    // each with a fixed local message, so callers can react by exception type.
                    if (response.getCode() == 2103)
                        return Single.error(new BalanceNotEnoughExeption(ResourceUtils.getString(R.string.room_box_eggsmodel_02)));

                    if (response.getCode() == 10000)
                        return Single.error(new ServerException(ResourceUtils.getString(R.string.room_box_eggsmodel_03)));

                    // Every other failure is a plain Throwable carrying the message from
                    // RxHelper.getValidMessage.
                    return Single.error(new Throwable(RxHelper.getValidMessage(response)));
                });
    }

    /**
     * 判断全站彩蛋超暴是否在开
     *
     * @param roundId 全站超暴轮次Id
     */
    public Single<ServiceResult<Boolean>> getEggsCriticalStatus(long roundId) {
        // Asks about one given round on the checkGlobalCritOpening endpoint and returns the raw
        // Boolean ServiceResult.
        return api.getEggsCriticalStatus(roundId)
                .compose(RxHelper.handleSchedulers());
    }

    private interface Api {

        @GET("egg/getGlobalCritStatus")
        Single<ServiceResult<BoxCriticalStatus>> getEggsCriticalStatus();

        @GET("egg/open/status")
        Single<ServiceResult<BoxOpenStatusInfo>> getEggsOpenStatusInfo();

        @GET("egg/userkey")
        Single<ServiceResult<KeyInfo>> getKeyInfo(@Query("uid") long uid
                , @Query("boxType") int boxType);

        @GET("egg/drawrecord")
        Single<ServiceResult<List<PrizeInfo>>> getPrizeRecord(@Query("page") int page
                , @Query("pageSize") int pageSize
                , @Query("sortType") String sortType
                , @Query("uid") long uid);

        @GET("egg/prizesV2")
        Single<ServiceResult<List<PrizeInfo>>> getPrizes(@Query("roomUid") long roomUid
                , @Query("boxType") int boxType);

        @FormUrlEncoded
        @POST("egg/drawV3")
        Single<ServiceResult<OpenBoxResult>> twistEggs(@Field("keyNum") int keyNum
                , @Field("sendMessage") boolean sendMessage
                , @Field("uid") long uid
                , @Field("roomUid") Long roomUid
                , @Field("boxType") int boxType
                , @Field("autoBuyKey") boolean autoBuyKey
                , @Field("ticket") String ticket);

        @GET("egg/crit/checkGlobalCritOpening")
        Single<ServiceResult<Boolean>> getEggsCriticalStatus(@Query("roundId") long roundId);
    }
}
