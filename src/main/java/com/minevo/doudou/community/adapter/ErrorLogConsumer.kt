/*
 * Shows the message of a received Throwable as a toast.
 */
package com.minevo.doudou.community.adapter

import com.minevo.xchat_android_library.utils.ToastUtils
import io.reactivex.rxjava3.functions.Consumer

/**
 * Private, so it can only be referenced from this file.
 */
private object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        ToastUtils.show(throwable.message)
    }
}
