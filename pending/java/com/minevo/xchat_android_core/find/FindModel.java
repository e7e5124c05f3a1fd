package com.minevo.xchat_android_core.find;

import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_library.net.rxnet.RxNet;

import d.a.a.f.a_2;
import io.reactivex.rxjava3.android.b.b_2;
import io.reactivex.rxjava3.core.t;

import retrofit2.y.e_2;
import retrofit2.y.q;

/**
 * Singleton that loads the find page data and asks the server for a room entry.
 */
public class FindModel implements IFindModel {

    private Api api;

    public static IFindModel get() {
        return FindModel.InstanceHolder.instance;
    }

    private FindModel() {
        api = RxNet.create(Api.class);
    }

    @Override
    public t<RoomInfo> getRandomRoom(int type) {
        return api.getRandomRoom(type).r(result -> {
            // A successful result with null data is also treated as failure, carrying the server
            // message.
            if (result.isSuccess() && result.getData() != null) {
                return t.s(result.getData());
            } else {
                return t.p(new Throwable(result.getMessage()));
            }
        }).B(a_2.b())
        .u(b_2.b())
        .d(RxHelper.handleException());
    }

    @Override
    public t<FindInfo> loadFindData() {
        // The uid is read when this method is called, not when the request is subscribed.
        long myUid = AuthModel.get().getCurrentUid();
        return api.loadFindData(myUid)
                .r(result -> {
                    // Only the success flag is checked here. The data is passed on without a null
                    // check.
                    if (result.isSuccess()) {
                        return t.s(result.getData());
                    } else {
                        return t.p(new Throwable(result.getMessage()));
                    }
                })
                .B(a_2.b())
                .u(b_2.b())
                .d(RxHelper.handleException());
    }

    private static final class InstanceHolder {
        public static final IFindModel instance = new FindModel();
    }

    private interface Api {

        @e_2("/advertise/advTopList")
        t<ServiceResult<FindInfo>> loadFindData(@q("uid") long uid);

        @e_2("/home/v2/getRoomEntryData")
        t<ServiceResult<RoomInfo>> getRandomRoom(@q("type") int type);
    }

}
