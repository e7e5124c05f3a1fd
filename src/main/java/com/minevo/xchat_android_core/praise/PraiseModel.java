/*
 * Wraps two calls of one Retrofit interface created by RxNet: praise sends a follow or unfollow,
 * and isPraised asks about the follow state. Each returns a Single and posts its EventBus event as
 * a side effect, so the event is posted only when a caller subscribes.
 */
package com.minevo.xchat_android_core.praise;

import com.google.gson.JsonElement;
import com.minevo.xchat_android_core.base.BaseModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.praise.event.IsLikedEvent;
import com.minevo.xchat_android_core.praise.event.PraiseEvent;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_library.net.rxnet.RxNet;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Following (liking) other users. The results are posted as events for the screens that show them.
 */
public class PraiseModel extends BaseModel {

    /**
     * Sent as the form field "type" of the like call: 1 follows and 2 unfollows.
     */
    private static final int TYPE_LIKE = 1;
    private static final int TYPE_UNLIKE = 2;

    /**
     * Created eagerly when the class loads, so every caller shares one Api proxy.
     */
    private static final PraiseModel INSTANCE = new PraiseModel();

    private final Api api = RxNet.create(Api.class);

    public static PraiseModel get() {
        return INSTANCE;
    }

    interface Api {
        @FormUrlEncoded
        @POST("/fans/like")
        Single<ServiceResult<JsonElement>> like(@Field("likedUid") long likedUid, @Field("type") int type);

        @GET("/fans/islike")
        Single<ServiceResult<Boolean>> isLike(@Query("uid") long uid, @Query("isLikeUid") long isLikeUid);
    }

    /** Follows (praise true) or unfollows the user; a PraiseEvent tells the outcome. */
    public Single<String> praise(long likedUid, boolean praise) {
        // The response body is discarded through RxHelper.handleIgnoreData. On success a
        // PraiseEvent carries the flag and the uid; on error a PraiseEvent carries only the error
        // message.
        return api.like(likedUid, praise ? TYPE_LIKE : TYPE_UNLIKE)
                .compose(RxHelper.handleIgnoreData())
                .doOnSuccess(s -> EventBus.getDefault().post(new PraiseEvent(praise, likedUid)))
                .doOnError(e -> EventBus.getDefault().post(new PraiseEvent(e.getMessage())));
    }

    /** Whether uid follows likedUid; an IsLikedEvent carries the answer. */
    public Single<Boolean> isPraised(long uid, long likedUid) {
        // handleCommon turns the envelope into its Boolean. Unlike praise, nothing is posted on
        // error.
        return api.isLike(uid, likedUid)
                .compose(RxHelper.handleCommon())
                .doOnSuccess(liked -> EventBus.getDefault().post(new IsLikedEvent(liked)));
    }
}
