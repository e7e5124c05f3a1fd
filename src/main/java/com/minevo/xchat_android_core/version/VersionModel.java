/*
 * Shared singleton that sends the running version name to the server's version endpoint and
 * returns the VersionInfo carried by the answer. The Retrofit interface is created once, through
 * RxNet, when the instance is built.
 */
package com.minevo.xchat_android_core.version;

import com.minevo.xchat_android_core.base.BaseModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_library.net.rxnet.RxNet;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Asks the server about the running version of the app (for instance whether it is under review).
 */
public class VersionModel extends BaseModel {

    private static final VersionModel INSTANCE = new VersionModel();

    private final Api api = RxNet.create(Api.class);

    public static VersionModel get() {
        return INSTANCE;
    }

    interface Api {
        @GET("/version/get")
        Single<ServiceResult<VersionInfo>> getVersion(@Query("version") String version);
    }

    /**
     * versionName is sent as the version query parameter. The answer goes through
     * RxHelper.handleCommon before it reaches the caller.
     */
    public Single<VersionInfo> getVersion(String versionName) {
        return api.getVersion(versionName).compose(RxHelper.handleCommon());
    }
}
