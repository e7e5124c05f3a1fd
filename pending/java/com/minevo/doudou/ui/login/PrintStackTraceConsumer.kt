package com.minevo.doudou.ui.login

import d.a.a.b.g

/**
 * Only prints the stack trace. T plays no part, so one shared instance serves any stream.
 */
internal class PrintStackTraceConsumer<T> : g<Throwable> {
    companion object {
        val instance = PrintStackTraceConsumer<Any>()
    }

    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
