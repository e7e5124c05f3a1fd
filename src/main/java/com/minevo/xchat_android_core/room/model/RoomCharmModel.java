/*
 * Fetches a page of a room's charm ranking from the room/recive/rankings endpoint through a
 * singleton created on first use. getRoomCharmList forwards its arguments unchanged and applies
 * only RxHelper's scheduler transformer. Callers therefore receive the whole ServiceResult and
 * must check its status themselves.
 */
package com.minevo.xchat_android_core.room.model;

import com.minevo.xchat_android_core.base.BaseModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.room.bean.RoomContributeDataInfo;
import com.minevo.xchat_android_core.room.model.inteface.IRoomCharmModel;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_library.net.rxnet.RxNet;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class RoomCharmModel extends BaseModel implements IRoomCharmModel {
    private Api api;

    private interface Api {
        @GET("room/recive/rankings")
        Single<ServiceResult<RoomContributeDataInfo>> getSingleRoomContributeRanking(@Query("roomUid") String roomUid,
                                                                                     @Query("page") int page,
                                                                                     @Query("pageSize") int pageSize,
                                                                                     @Query("type") String type);
    }

    /**
     * The holder class is initialized on the first get() call, so the single instance and its
     * Retrofit proxy are created then and not again. Because the constructor is private, get() is
     * the only way to obtain one.
     */
    private static class InstanceHolder {
        public static IRoomCharmModel instance = new RoomCharmModel();
    }

    public static IRoomCharmModel get() {
        return InstanceHolder.instance;
    }


    private RoomCharmModel() {
        api = RxNet.create(Api.class);
    }
    /**
     * 获取房间魅力榜单
     */
    @Override
    public Single<ServiceResult<RoomContributeDataInfo>> getRoomCharmList(String roomUid, int page, int pageSize, String type) {
        return api.getSingleRoomContributeRanking(roomUid, page, pageSize, type)
                .compose(RxHelper.handleSchedulers());
    }
}
