/*
 * Contract for a room's half-hour contribution ranking and its week-star list, both keyed by
 * roomUid and returned as payloads without the ServiceResult wrapper. RoomRankModel implements it
 * and is reached through RoomRankModel.get().
 */
package com.minevo.xchat_android_core.room.model.inteface;

import com.minevo.xchat_android_core.base.IModel;
import com.minevo.xchat_android_core.room.bean.RoomRankHalfHourDataInfo;
import com.minevo.xchat_android_core.room.bean.RoomRankWeekStarDataInfo;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface IRoomRankModel extends IModel {
    /**
     * 获取半小时贡献榜
     */
    Single<RoomRankHalfHourDataInfo> getRoomRankHalfHourList(long roomUid);

    /**
     * 获取周星
     */
    Single<List<RoomRankWeekStarDataInfo>> getRoomRankWeekStarList(long roomUid);
}
