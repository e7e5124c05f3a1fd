/*
 * Wraps the community endpoints in one Kotlin object. Each public function forwards its arguments
 * to the private Api and composes an RxHelper step. Actions whose payload is dropped use
 * handleIgnoreData and come back as Single<String>, while reads use handleCommon. List reads also
 * hand handleCommon a factory for an empty ArrayList. Dynamic lists page by page number, and
 * comments and notifications by the last id.
 */
package com.minevo.xchat_android_core.community

import com.google.gson.JsonElement
import com.minevo.xchat_android_core.bean.response.ServiceResult
import com.minevo.xchat_android_core.utils.net.RxHelper
import com.minevo.xchat_android_library.net.rxnet.RxNet

import io.reactivex.rxjava3.core.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The community (dynamics): publishing, the lists (square, followed users, one user, a topic),
 * details, likes, views, comments, topics and the notifications of comments on the user's dynamics.
 * Comments and notifications page on from the id of the last item shown (null for the first page).
 */
object CommunityModel {

    /**
     * Built when the object is first used, and shared by every call after that.
     */
    private val api: Api = RxNet.create(Api::class.java)

    fun releaseDynamic(content: String, voiceUrl: String?, voiceSecond: Int?, images: List<String>?,
                       topicIds: List<Int>?): Single<String> {
        // Joins the lists into single comma-separated fields, so images [a.png, b.png] are sent as
        // "a.png,b.png" and topicIds [3, 7] as "3,7". A null list stays null, and Retrofit leaves
        // a null @Field out of the form.
        return api.publish(content, images?.joinToString(","), voiceUrl, voiceSecond, topicIds?.joinToString(","))
            .compose(RxHelper.handleIgnoreData())
    }

    /** viewType 1 the given user's (0 for the current user), 2 users followed, 3 recommended, 4 latest. */
    fun getDynamicList(userId: Long, viewType: Int, page: Int, pageSize: Int, topicId: String?): Single<List<DynamicInfo>> {
        // page and pageSize pass through unchanged. A null topicId drops that query parameter,
        // because Retrofit skips null @Query values.
        return api.list(userId, viewType, page, pageSize, topicId).compose(RxHelper.handleCommon { ArrayList() })
    }

    fun getDynamicDetail(id: Long): Single<DynamicInfo> = api.detail(id).compose(RxHelper.handleCommon())

    fun viewDynamic(id: Long): Single<String> = api.view(id).compose(RxHelper.handleIgnoreData())

    /** Likes the dynamic, or takes the like back when the user had liked it. */
    fun likeDynamic(id: Long): Single<String> = api.like(id).compose(RxHelper.handleIgnoreData())

    fun deleteDynamic(id: Long): Single<String> = api.delete(id).compose(RxHelper.handleIgnoreData())

    /**
     * A null replyId is left out of the form. The payload handed back is the CommentBean of the
     * new comment.
     */
    fun commentDynamic(id: Long, replyId: Long?, content: String): Single<CommentBean> {
        return api.comment(id, replyId, content).compose(RxHelper.handleCommon())
    }

    fun getDynamicComment(id: Long, lastId: Long?, pageSize: Int): Single<List<CommentBean>> {
        return api.commentList(id, lastId, pageSize).compose(RxHelper.handleCommon { ArrayList() })
    }

    fun likeComment(id: Long): Single<String> = api.likeComment(id).compose(RxHelper.handleIgnoreData())

    /**
     * Unlike the other id functions, this one takes the id as a String and sends it as is.
     */
    fun deleteComment(id: String): Single<String> = api.deleteComment(id).compose(RxHelper.handleIgnoreData())

    /** type 1 the topics recommended on the square, 2 all topics to choose from. */
    fun getDynamicTopic(type: Int): Single<List<DynamicTopic>> {
        return api.topic(type).compose(RxHelper.handleCommon { ArrayList() })
    }

    fun getDynamicNotification(lastId: Long?, pageSize: Int): Single<List<DynamicNotifyInfo>> {
        return api.notification(lastId, pageSize).compose(RxHelper.handleCommon { ArrayList() })
    }

    /**
     * Private, so the endpoints are reached only through the functions above. The POST calls are
     * form-encoded and the GET calls use query parameters.
     */
    private interface Api {
        @FormUrlEncoded
        @POST("/dynamic/publish")
        fun publish(@Field("content") content: String, @Field("images") images: String?,
                    @Field("voiceUrl") voiceUrl: String?, @Field("voiceSecond") voiceSecond: Int?,
                    @Field("topicIds") topicIds: String?): Single<ServiceResult<JsonElement>>

        @GET("/dynamic/list")
        fun list(@Query("userId") userId: Long, @Query("viewType") viewType: Int, @Query("page") page: Int,
                 @Query("pageSize") pageSize: Int, @Query("topicId") topicId: String?): Single<ServiceResult<List<DynamicInfo>>>

        @GET("/dynamic/detail")
        fun detail(@Query("id") id: Long): Single<ServiceResult<DynamicInfo>>

        @FormUrlEncoded
        @POST("/dynamic/view")
        fun view(@Field("id") id: Long): Single<ServiceResult<JsonElement>>

        @FormUrlEncoded
        @POST("/dynamic/like")
        fun like(@Field("id") id: Long): Single<ServiceResult<JsonElement>>

        @FormUrlEncoded
        @POST("/dynamic/delete")
        fun delete(@Field("id") id: Long): Single<ServiceResult<JsonElement>>

        @FormUrlEncoded
        @POST("/dynamic/comment")
        fun comment(@Field("id") id: Long, @Field("replyId") replyId: Long?,
                    @Field("content") content: String): Single<ServiceResult<CommentBean>>

        @GET("/dynamic/comment/list")
        fun commentList(@Query("id") id: Long, @Query("lastId") lastId: Long?,
                        @Query("pageSize") pageSize: Int): Single<ServiceResult<List<CommentBean>>>

        @FormUrlEncoded
        @POST("/dynamic/comment/like")
        fun likeComment(@Field("id") id: Long): Single<ServiceResult<JsonElement>>

        @FormUrlEncoded
        @POST("/dynamic/comment/delete")
        fun deleteComment(@Field("id") id: String): Single<ServiceResult<JsonElement>>

        @GET("/dynamic/topic")
        fun topic(@Query("type") type: Int): Single<ServiceResult<List<DynamicTopic>>>

        @GET("/dynamic/notification")
        fun notification(@Query("lastId") lastId: Long?, @Query("pageSize") pageSize: Int): Single<ServiceResult<List<DynamicNotifyInfo>>>
    }
}
