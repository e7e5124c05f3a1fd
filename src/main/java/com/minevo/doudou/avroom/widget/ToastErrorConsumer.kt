/*
 * Shows a throwable's message as a toast; the shared instance serves as an RxJava error handler.
 */
package com.minevo.doudou.avroom.widget

import com.minevo.xchat_android_core.utils.toast
import io.reactivex.rxjava3.functions.Consumer

internal class ToastErrorConsumer<T : Throwable> : Consumer<T> {

    override fun accept(t: T) = t.message.toast()

    companion object {

        val instance = ToastErrorConsumer<Throwable>()
    }
}
