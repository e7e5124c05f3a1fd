/*
 * Wraps three red-envelope HTTP calls: listing envelopes for a uid, opening one by id, and sending
 * one. Each call goes through the Retrofit Api built by RxNet, is passed through io2main, and is
 * then unwrapped from ServiceResult by handleBeanData or handleStringData. The list call is turned
 * into a stream, so subscribers get one RedPackageNotifyInfo per envelope rather than a list.
 */
package com.minevo.xchat_android_core.redpackage

import com.minevo.xchat_android_core.bean.response.ServiceResult
import com.minevo.xchat_android_core.utils.net.handleBeanData
import com.minevo.xchat_android_core.utils.net.handleStringData
import com.minevo.xchat_android_core.utils.net.io2main
import com.minevo.xchat_android_library.net.rxnet.RxNet

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import java.util.List

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

object RedPackageModel {

    /**
     * Created once, when the object is first used, and shared by all three calls.
     */
    private val api: Api = RxNet.create(Api::class.java)

    /**
     * 获取红包消息
     */
    fun getRedPackage(uid : Long) : Observable<RedPackageNotifyInfo> {
        // The Single of a list becomes an Observable that emits each element in turn; an empty
        // list completes without emitting anything.
        return api
            .getRedPackage(uid)
            .io2main()
            .handleBeanData()
            .toObservable()
            .flatMap {
                // Works with the java.util.List the Api declares, because fromIterable accepts any
                // Iterable.
                Observable.fromIterable(it)
            }
            .map {
                // roomTitle is always empty because RedEnvelopeVO carries no title, and the
                // amount, counts and times are dropped.
                RedPackageNotifyInfo (
                    redEnvelopeId = it.id,
                    redEnvelopeType = it.type,
                    redEnvelopeMessage = it.message,
                    sendUserAvatar = it.userVO?.avatar ?: "",
                    sendUserNick = it.userVO?.nick ?: "",
                    sendUserId = it.userId,
                    roomUid = it.roomUId,
                    roomTitle = ""
                )
        }
    }

    /**
     * 拆红包
     */
    fun openRedPackage(
        redEnvelopeId: String
    ) : Single<RedPackageInfo>{
        // The response body is unwrapped by handleBeanData, so the caller receives the
        // RedPackageInfo itself.
        return api.openRedPackage(redEnvelopeId).io2main().handleBeanData()
    }

    /**
     * 发红包
     */
    fun sendRedPackage(
        goldNum: String,
        message: String,
        num: String,
        roomUId: String,
        type: Int,
        password :String,
    ): Single<String> {
        // Arguments go in by position, and all except type are Strings, so swapping two of them
        // still compiles and sends the wrong form field.
        return api.sendRedPackage(
            goldNum,
            message,
            num,
            roomUId,
            type,
            password).io2main().handleStringData()
    }



    /**
     * api
     */
    private interface Api {

        /**
         * 获取红包消息
         */
        @GET("/room/red-envelop")
        fun getRedPackage(
            @Query("uid") uid : Long
        ) : Single<ServiceResult<List<RedEnvelopeVO>>>

        /**
         * 发红包
         */
        @FormUrlEncoded
        @POST("/red-envelope")
        fun sendRedPackage(
            @Field("goldNum") money: String,
            @Field("message") wish_language: String,
            @Field("num") red_package_num: String,
            @Field("roomUId") uid: String,
            @Field("type") type: Int,
            @Field("password") cipherText :String,
        ): Single<ServiceResult<String>>

        /**
         * 拆红包
         */
        @FormUrlEncoded
        @POST("/red-envelope/open")
        fun openRedPackage(
            @Field("redEnvelopeId") id: String
        ) : Single<ServiceResult<RedPackageInfo>>
    }
}
