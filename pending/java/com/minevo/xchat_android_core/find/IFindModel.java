package com.minevo.xchat_android_core.find;

import com.minevo.xchat_android_core.room.bean.RoomInfo;

import io.reactivex.rxjava3.core.t;

public interface IFindModel {

    /**
     * The implementation sends this value as the "type" query parameter.
     */
    t<RoomInfo> getRandomRoom(int channelId);

    t<FindInfo> loadFindData();
}
