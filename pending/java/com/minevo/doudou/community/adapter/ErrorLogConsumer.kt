package com.minevo.doudou.community.adapter

import com.minevo.xchat_android_library.utils.ToastUtils
import d.a.a.b.g

/**
 * Errors are only shown as a toast of their message. Nothing is logged.
 */
private object ErrorLogConsumer : g<Throwable> {
    override fun accept(throwable: Throwable) {
        ToastUtils.show(throwable.message)
    }
}
