/*
 * Contract for a room's paged charm list. mPage and size choose the page, view is passed through,
 * and the result stays wrapped in ServiceResult for the caller to check.
 */
package com.minevo.xchat_android_core.room.model.inteface;

import com.minevo.xchat_android_core.base.IModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.room.bean.RoomContributeDataInfo;

import io.reactivex.rxjava3.core.Single;

public interface IRoomCharmModel extends IModel {
    Single<ServiceResult<RoomContributeDataInfo>> getRoomCharmList(String uid, int mPage, int size, String view);
}
