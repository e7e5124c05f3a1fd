/*
 * Loads contribution rankings for the room the user is currently in, reading that room's uid from
 * AvRoomDataManager.mCurrentRoomInfo at call time. Both queries fail immediately with a
 * resource-string error when no room is current. Both return the whole ServiceResult rather than
 * its payload, so status checks are left to the caller.
 */
package com.minevo.xchat_android_core.room.model;

import com.minevo.xchat_android_core.R;
import com.minevo.xchat_android_core.base.BaseModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.room.bean.RoomContributeDataInfo;
import com.minevo.xchat_android_core.room.model.inteface.IRoomContributeListModel;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_library.net.rxnet.RxNet;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class RoomContributeListModel extends BaseModel implements IRoomContributeListModel {
    private Api api;

    interface Api {
        @GET("/room/rankings")
        Single<ServiceResult<RoomContributeDataInfo>> getSingleRoomContributeRanking(@Query("roomUid") String roomUid,
                                                                                     @Query("page") int page,
                                                                                     @Query("pageSize") int pageSize,
                                                                                     @Query("type") String type);

        @GET("/room/rankings/summary")
        Single<ServiceResult<RoomContributeDataInfo>> getRankingSummary(@Query("roomUid") String roomUid);
    }

    private static class RoomContributeListModelHolder {
        /**
         * The constructor is public, so callers may create further instances besides this one,
         * each with its own Retrofit proxy.
         */
        public static RoomContributeListModel instance = new RoomContributeListModel();
    }

    public static RoomContributeListModel get() {
        return RoomContributeListModelHolder.instance;
    }

    public RoomContributeListModel() {
        api = RxNet.create(Api.class);
    }

    @Override
    public Single<ServiceResult<RoomContributeDataInfo>> getRankingSummary() {
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return Single.error(new Throwable(ResourceUtils.getString(R.string.room_model_roomcontributelistmodel_01)));
        }
        // 当前房间uid
        long uid = AvRoomDataManager.get().mCurrentRoomInfo.getUid();
        // Unlike getSingleRoomRanking, the summary request is composed with a Transformer instead
        // of RxHelper.handleSchedulers.
        return api.getRankingSummary(String.valueOf(uid)).compose(new Transformer<>());
    }

    @Override
    public Single<ServiceResult<RoomContributeDataInfo>> getSingleRoomRanking(int page, String type) {
            if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
                return Single.error(new Throwable(ResourceUtils.getString(R.string.room_model_roomcontributelistmodel_01)));
            }
            // 当前房间uid
            long uid = AvRoomDataManager.get().mCurrentRoomInfo.getUid();
            // Page size is fixed at 10, while page and type pass through unchanged.
            return api.getSingleRoomContributeRanking(String.valueOf(uid), page, 10, type)
                    .compose(RxHelper.handleSchedulers());
    }
}
