/*
 * String helpers for formatting, fallbacks, truncation, color and number parsing, and toasts.
 */
package com.minevo.xchat_android_core.utils

import android.graphics.Color

import com.minevo.xchat_android_library.utils.ToastUtils

fun String.extFormat(vararg args: String): String {
    // Uses the default locale, and fewer args than placeholders throws
    // MissingFormatArgumentException.
    return String.format(this, *args)
}

inline fun String?.ifNullOrEmpty(defaultValue: () -> String?): String? {
    // The fallback's result is returned as is, even if it is null.
    if (this == null || isEmpty()) {
        return defaultValue()
    } else {
        return this
    }
}

/**
 * 超过 maxLength 时截断并追加省略号,null 返回空字符串
 */
fun String?.subAndReplaceDot(
    maxLength: Int = 6
): String? {

    if (this == null) {
        return ""
    }

    // With maxLength 6, "abcdefgh" becomes "abcdef…", and a string of exactly 6 characters is
    // kept.
    if (this.length > maxLength) {
        return "${this.substring(0, maxLength)}…"
    }

    return this
}

/**
 * Throws IllegalArgumentException for text parseColor cannot read.
 */
fun String.toColorInt() = Color.parseColor(this)

fun String?.toIntOrDef(
    def: Int = 0
): Int {
    // Text such as "12a" or an out-of-range value gives def.
    return this?.toIntOrNull() ?: def
}

fun String?.toDoubleOrDef(
    def: Double = 0.0
): Double {
    return this?.toDoubleOrNull() ?: def
}

fun String?.toast() {
    ToastUtils.show(
        this
    )
}
