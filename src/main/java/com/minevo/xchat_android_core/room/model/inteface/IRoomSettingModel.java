/*
 * Contract for reading room info through a callback and for updating room settings or listing tags
 * through a Single. RoomSettingModel's methods of the same names use a different parameter order
 * and types, and here requestTagAll takes playType as a String. A change to one therefore does not
 * carry over to the other.
 */
package com.minevo.xchat_android_core.room.model.inteface;

import com.minevo.xchat_android_core.base.IModel;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.room.bean.RoomSettingTabInfo;
import com.minevo.xchat_android_library.net.rxnet.callback.ResultCallback;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface IRoomSettingModel extends IModel {

    void requestRoomInfoFromService(String mUid, ResultCallback<RoomInfo> result);

    Single<RoomInfo> updateRoomInfo(String mPassword,String mTitle,String mRoomDesc, String mIntroduce, int mTagId,long   mUid,
                                    String mRoomPwd, boolean mHasAnimationEffect, int mAudioQuality);

    Single<RoomInfo> updateByAdmin(long myUid, String mPassword,String mTitle,String mRoomDesc, String mIntroduce, int mTagId,long   mUid,
                                   String mRoomPwd, boolean mHasAnimationEffect, int mAudioQuality);

    Single<List<RoomSettingTabInfo>> requestTagAll(String playType);
}
