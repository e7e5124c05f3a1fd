/*
 * Turns teen mode on or off for the current user. It passes UserUtils' uid, the flag and the
 * password to the Api, then chains io2main and handleStringData.
 */
package com.minevo.xchat_android_core.teen

import com.minevo.xchat_android_core.UserUtils
import com.minevo.xchat_android_core.utils.net.handleStringData
import com.minevo.xchat_android_core.utils.net.io2main
import com.minevo.xchat_android_library.net.rxnet.RxNet

import io.reactivex.rxjava3.core.Single

object TeenModeModel {

    /**
     * Built once, when the object is first accessed.
     */
    private val api: Api = RxNet.create(Api::class.java)

    fun openTeenMode(
        open: Boolean,
        password: String
    ): Single<String> {
        return api.openTeenMode(UserUtils.getUserUid(), open, password)
            .io2main()
            .handleStringData()
    }
}
