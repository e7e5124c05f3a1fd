/*
 * Renames a hall for the signed-in user with one POST request and returns the outcome as an RxJava
 * Single. The request goes out through a lazily built single instance reached via get(). On
 * success the Single emits the submitted name, so subscribers get the new name directly from the
 * call.
 */
package com.minevo.xchat_android_core.module_hall.hall;

import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.base.BaseModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_library.net.rxnet.RxNet;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.Query;
import retrofit2.http.POST;

/**
 * 修改厅名称
 * */
public class HallNameModel extends BaseModel implements IHallNameModel {
    private static final String TAG = "HallNameModel";
    private final Api api = RxNet.create(Api.class);

    interface Api{
        @POST("/hall/updateHallName")
        Single<ServiceResult> updateHallName(@Query("uid") long uid,
                                @Query("hallName")String hallName);
    }

    private static final class Helper {
        public static final HallNameModel INSTANCE = new HallNameModel();
    }

    public static HallNameModel get() {
        return HallNameModel.Helper.INSTANCE;
    }

    @Override
    public Single<String> updateHallName(String hallName) {
        // The uid is read from AuthModel when the call is made; hallName is sent as a query value,
        // with no checks here.
        return api.updateHallName(AuthModel.get().getCurrentUid(), hallName)
                .compose(RxHelper.handleSchAndExce())
                .flatMap(result->{
                    if(result.isSuccess()){
                        // Emits the hallName argument itself, not any value read from the
                        // response.
                        return Single.just(hallName);
                    }else{
                        // On failure the Throwable holds the raw result.getMessage() text.
                        return Single.error(new Throwable(result.getMessage()));
                    }
                });
    }
}
