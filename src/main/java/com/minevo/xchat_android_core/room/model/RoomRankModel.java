/*
 * Fetches a room's half-hour ranking and its week-star list over Retrofit, and is reached only
 * through the lazily created singleton returned by get(). Each call turns the ServiceResult
 * envelope into its payload with RxHelper.handleBeanData and then applies
 * RxHelper.handleSchedulers, so callers receive the bean or list directly.
 */
package com.minevo.xchat_android_core.room.model;

import com.minevo.xchat_android_core.base.BaseModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.room.bean.RoomRankHalfHourDataInfo;
import com.minevo.xchat_android_core.room.bean.RoomRankWeekStarDataInfo;
import com.minevo.xchat_android_core.room.model.inteface.IRoomRankModel;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_library.net.rxnet.RxNet;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class RoomRankModel extends BaseModel implements IRoomRankModel {

    /**
     * The Retrofit proxy is created once, because the private constructor allows only the holder's
     * single instance.
     */
    private Api api = RxNet.create(Api.class);

    public static IRoomRankModel get() {
        return InstanceHolder.instance;
    }

    private RoomRankModel(){}

    /**
     * The holder idiom relies on JVM class initialization, which builds the instance on the first
     * get() call, once and without explicit locking.
     */
    private static class InstanceHolder{
        public static IRoomRankModel instance = new RoomRankModel();
    }

    /**
     * The same roomUid is sent as the query parameter currentRoomUid for the half-hour ranking and
     * as uid for the week-star list.
     */
    private interface Api {
        @GET("allrank/room/halfHour")
        Single<ServiceResult<RoomRankHalfHourDataInfo>> getRoomRankHalfHourList(@Query("currentRoomUid") long roomUid);
        @GET("weekStar/getRankListInRoom")
        Single<ServiceResult<List<RoomRankWeekStarDataInfo>>> getRoomRankWeekStarList(@Query("uid") long roomUid);
    }

    /**
     * app半小时榜单
     */
    @Override
    public Single<RoomRankHalfHourDataInfo> getRoomRankHalfHourList(long roomUid) {
        // handleBeanData must come first, because it changes the element type from ServiceResult
        // to the payload that the method returns.
        return api.getRoomRankHalfHourList(roomUid)
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<List<RoomRankWeekStarDataInfo>> getRoomRankWeekStarList(long roomUid) {
        return api.getRoomRankWeekStarList(roomUid)
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

}
