/*
 * Asks the server whether the current user may chat privately. getChatLimit calls the Retrofit
 * endpoint through the one shared instance and unwraps the ServiceResult envelope with
 * RxHelper.handleCommon.
 */
package com.minevo.xchat_android_core.chat;

import com.minevo.xchat_android_core.base.BaseModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_library.net.rxnet.RxNet;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.GET;

/**
 * Server rules of the private chat: whether the current user's levels allow chatting.
 */
public class IMCustomModel extends BaseModel {

    /**
     * Created eagerly when the class loads, so get() needs no lock.
     */
    private static final IMCustomModel INSTANCE = new IMCustomModel();

    /**
     * No user id goes into the request, so getChatLimit takes no arguments.
     */
    private final Api api = RxNet.create(Api.class);

    public static IMCustomModel get() {
        return INSTANCE;
    }

    interface Api {
        @GET("/user/chat/limit")
        Single<ServiceResult<ChatLimitInfo>> getChatLimit();
    }

    public Single<ChatLimitInfo> getChatLimit() {
        return api.getChatLimit().compose(RxHelper.handleCommon());
    }
}
