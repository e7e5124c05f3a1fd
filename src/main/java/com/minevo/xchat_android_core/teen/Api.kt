/*
 * Declares the Retrofit endpoint that switches teen mode for a uid, returning a Single with a
 * string result.
 */
package com.minevo.xchat_android_core.teen

import com.minevo.xchat_android_core.bean.response.ServiceResult

import io.reactivex.rxjava3.core.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

internal interface Api {

    /**
     * Form-encoded POST; Retrofit omits a null password field.
     */
    @POST("/user/teen")
    @FormUrlEncoded
    fun openTeenMode(
        @Field("uid") chargeUid: Long,
        @Field("open") open: Boolean,
        @Field("password") pwd: String?
    ): Single<ServiceResult<String>>
}
