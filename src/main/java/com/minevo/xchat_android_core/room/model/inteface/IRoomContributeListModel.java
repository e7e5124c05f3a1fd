/*
 * Contract for room contribution rankings, one per room chosen by rankType and uid plus an overall
 * summary. Both stay wrapped in ServiceResult, so callers check the status before reading the
 * data.
 */
package com.minevo.xchat_android_core.room.model.inteface;

import com.minevo.xchat_android_core.base.IModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.room.bean.RoomContributeDataInfo;

import io.reactivex.rxjava3.core.Single;

public interface IRoomContributeListModel extends IModel {
    /**
     * 获取房间贡献排行榜
     */
    Single<ServiceResult<RoomContributeDataInfo>> getSingleRoomRanking(int rankType, String uid);
    /**
     * 获取贡献总和
     */
    Single<ServiceResult<RoomContributeDataInfo>> getRankingSummary();
}
