/*
 * Fetches approval message info from a caller-given URL for a room and the current user. It
 * unwraps the server's ServiceResult into either its data or an error, doing the work on the IO
 * scheduler and delivering results on the Android main thread.
 */
package com.minevo.doudou.ui.im;

import com.minevo.xchat_android_core.UserUtils;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.msg.sys.ApproveMsgInfo;
import com.minevo.xchat_android_core.msg.sys.ErbanSysMsgModel;
import com.minevo.xchat_android_library.net.rxnet.RxNet;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;

public class ApproveMsgRepository {
    private ErbanSysMsgModel.Api api;

    public ApproveMsgRepository() {
        api = RxNet.create(ErbanSysMsgModel.Api.class);
    }

    public Single<ApproveMsgInfo> requestApproveMsg(String url, int roomId, Map<String, String> headerMap) {
        // The uid is read when the request is built, so each call uses whoever is logged in at
        // that moment.
        String uid = String.valueOf(UserUtils.getUserUid());
        // The caller's headerMap is passed straight to the API alongside the URL, room id and uid.
        return api.requestUrl(url, roomId, uid, headerMap)
                .flatMap(new Function<ServiceResult<ApproveMsgInfo>, SingleSource<ApproveMsgInfo>>() {
                    @Override
                    public SingleSource<ApproveMsgInfo> apply(ServiceResult<ApproveMsgInfo> approveMsgInfoServiceResult) throws Exception {
                        // A successful result emits its data; otherwise the server's message
                        // becomes the error the subscriber receives.
                        if (approveMsgInfoServiceResult.isSuccess()) {
                            return Single.just(approveMsgInfoServiceResult.getData());
                        }
                        return Single.error(new Throwable(approveMsgInfoServiceResult.getMessage()));
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
