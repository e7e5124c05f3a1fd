/*
 * Fetches discover-screen data and a room entry from the server through a Retrofit interface. Each
 * result is a Single that runs on the io scheduler, delivers on the Android main thread and passes
 * through RxHelper.handleException. Both calls unwrap ServiceResult by hand: success yields the
 * data, and anything else becomes an error carrying the server message. A single instance is
 * created lazily through a holder class.
 */
package com.minevo.xchat_android_core.find;

import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_library.net.rxnet.RxNet;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class FindModel implements IFindModel {

    private Api api;

    public static IFindModel get() {
        return FindModel.InstanceHolder.instance;
    }

    private FindModel() {
        api = RxNet.create(Api.class);
    }

    /**
     * The int argument is sent as the "type" query parameter of the room entry endpoint.
     */
    @Override
    public Single<RoomInfo> getRandomRoom(int type) {
        return api.getRandomRoom(type).flatMap(result -> {
            // A successful result with null data also becomes an error, because RxJava 3
            // Single.just rejects null.
            if (result.isSuccess() && result.getData() != null) {
                return Single.just(result.getData());
            } else {
                return Single.error(new Throwable(result.getMessage()));
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(RxHelper.handleException());
    }

    @Override
    public Single<FindInfo> loadFindData() {
        // The uid is read when this method is called, not at subscription. A Single built before a
        // login change still queries the old uid.
        long myUid = AuthModel.get().getCurrentUid();
        return api.loadFindData(myUid)
                .flatMap(result -> {
                    if (result.isSuccess()) {
                        return Single.just(result.getData());
                    } else {
                        return Single.error(new Throwable(result.getMessage()));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.handleException());
    }

    private static final class InstanceHolder {
        public static final IFindModel instance = new FindModel();
    }

    private interface Api {

        @GET("/advertise/advTopList")
        Single<ServiceResult<FindInfo>> loadFindData(@Query("uid") long uid);

        @GET("/home/v2/getRoomEntryData")
        Single<ServiceResult<RoomInfo>> getRandomRoom(@Query("type") int type);
    }

}
