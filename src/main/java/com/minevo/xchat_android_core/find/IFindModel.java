/*
 * Contract for loading discover data and a room chosen by an int.
 */
package com.minevo.xchat_android_core.find;

import com.minevo.xchat_android_core.room.bean.RoomInfo;

import io.reactivex.rxjava3.core.Single;

public interface IFindModel {

    Single<RoomInfo> getRandomRoom(int channelId);

    Single<FindInfo> loadFindData();
}
