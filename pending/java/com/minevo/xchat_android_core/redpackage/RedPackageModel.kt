package com.minevo.xchat_android_core.redpackage

import com.minevo.xchat_android_core.bean.response.ServiceResult
import com.minevo.xchat_android_core.utils.net.handleBeanData
import com.minevo.xchat_android_core.utils.net.handleStringData
import com.minevo.xchat_android_core.utils.net.io2main
import com.minevo.xchat_android_library.net.rxnet.RxNet

import io.reactivex.rxjava3.core.m
import io.reactivex.rxjava3.core.t

import java.util.List

import retrofit2.y.b_2
import retrofit2.y.d_2
import retrofit2.y.e_2
import retrofit2.y.l
import retrofit2.y.q

object RedPackageModel {

    /**
     * Created once, when the object is first used, and shared by every call.
     */
    private val api: Api = RxNet.create(Api::class.java)

    /**
     * 获取红包消息
     */
    fun getRedPackage(uid : Long) : m<RedPackageNotifyInfo> {
        return api
            .getRedPackage(uid)
            .io2main()
            .handleBeanData()
            .G()
            .y {
                m.D(it)
            }
            .M {
                // Missing sender details become empty strings instead of null. The response
                // carries no room title, so it is left empty.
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
    ) : t<RedPackageInfo>{
        // Only the envelope id is sent, as the redEnvelopeId form field.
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
    ): t<String> {
        // Arguments are passed by position. Four of them are Strings, so reordering them still
        // compiles but sends values under the wrong form fields.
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
        @e_2("/room/red-envelop")
        fun getRedPackage(
            @q("uid") uid : Long
        ) : t<ServiceResult<List<RedEnvelopeVO>>>

        /**
         * 发红包
         */
        @d_2
        @l("/red-envelope")
        fun sendRedPackage(
            @b_2("goldNum") money: String,
            @b_2("message") wish_language: String,
            @b_2("num") red_package_num: String,
            @b_2("roomUId") uid: String,
            @b_2("type") type: Int,
            @b_2("password") cipherText :String,
        ): t<ServiceResult<String>>

        /**
         * 拆红包
         */
        @d_2
        @l("/red-envelope/open")
        fun openRedPackage(
            @b_2("redEnvelopeId") id: String
        ) : t<ServiceResult<RedPackageInfo>>
    }
}
