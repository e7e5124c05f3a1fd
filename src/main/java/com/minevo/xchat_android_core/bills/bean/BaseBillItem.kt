package com.minevo.xchat_android_core.bills.bean

/**
 * A bill row; the bill lists group rows by the day of createTime (epoch millis).
 */
open class BaseBillItem {
    var createTime: Long? = null
}
