/*
 * Sends the current room's gift-value requests to the server through one shared instance.
 * roomUid() reads the open room's uid from AvRoomDataManager, and each call posts it with either
 * the switch state or a mic user's uid. After a successful switch call, openGiftValue writes the
 * new state into the current room info. Clearing hands the server's RoomGiftValue back to the
 * caller.
 */
package com.minevo.xchat_android_core.room.giftvalue;

import com.minevo.xchat_android_core.base.BaseModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.room.giftvalue.bean.RoomGiftValue;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_library.net.rxnet.RxNet;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The gift values (charm) shown on the microphones of the current room: turning the display on or
 * off and clearing one microphone's value (room owner and admins).
 */
public class GiftValueModel extends BaseModel {

    private static final GiftValueModel INSTANCE = new GiftValueModel();

    private final Api api = RxNet.create(Api.class);

    public static GiftValueModel get() {
        return INSTANCE;
    }

    interface Api {
        @FormUrlEncoded
        @POST("/room/giftValue/open")
        Single<ServiceResult<RoomGiftValue>> open(@Field("roomUid") long roomUid, @Field("open") boolean open);

        @FormUrlEncoded
        @POST("/room/giftValue/clear")
        Single<ServiceResult<RoomGiftValue>> clear(@Field("roomUid") long roomUid, @Field("micUid") long micUid);
    }

    private static long roomUid() {
        // With no room open, 0 is sent as the room uid, and the request still goes out.
        return AvRoomDataManager.get().mCurrentRoomInfo == null ? 0 : AvRoomDataManager.get().mCurrentRoomInfo.getUid();
    }

    public Single<String> openGiftValue(boolean open) {
        return api.open(roomUid(), open)
                .compose(RxHelper.handleCommon())
                .map(value -> {
                    // Checked again when the reply arrives, because the room info can be gone by
                    // then; in that case nothing is stored.
                    if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                        AvRoomDataManager.get().mCurrentRoomInfo.setShowGiftValue(open);
                    }
                    // Callers only learn that the request succeeded, so an empty string is enough.
                    return "";
                });
    }

    public Single<RoomGiftValue> clearSingleMicValue(long micUid) {
        // The updated values are returned as they are; this method neither stores them nor
        // refreshes the mics.
        return api.clear(roomUid(), micUid).compose(RxHelper.handleCommon());
    }
}
