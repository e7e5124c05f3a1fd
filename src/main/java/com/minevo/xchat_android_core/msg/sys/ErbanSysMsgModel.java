/*
 * Declares a Retrofit endpoint that posts to a URL supplied on each call rather than to a fixed
 * path.
 */
package com.minevo.xchat_android_core.msg.sys;

import com.minevo.xchat_android_core.bean.response.ServiceResult;

import io.reactivex.rxjava3.core.Single;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class ErbanSysMsgModel {

    public interface Api {

        @POST
        Single<ServiceResult<ApproveMsgInfo>> requestUrl(@Url String url,
                                                         @Query("type") int type,
                                                         @Query("uid") String id,
                                                         @QueryMap Map<String, String> map);
    }
}
