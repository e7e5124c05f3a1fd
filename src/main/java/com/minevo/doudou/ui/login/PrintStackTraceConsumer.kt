/*
 * An RxJava error consumer that only prints the throwable's stack trace; the shared instance can
 * be passed to any subscription.
 */
package com.minevo.doudou.ui.login

import io.reactivex.rxjava3.functions.Consumer

internal class PrintStackTraceConsumer<T> : Consumer<Throwable> {
    companion object {
        val instance = PrintStackTraceConsumer<Any>()
    }

    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
