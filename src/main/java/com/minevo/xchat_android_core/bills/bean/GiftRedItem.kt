package com.minevo.xchat_android_core.bills.bean

/**
 * 红包图标
 */
data class GiftRedItem(
    var num: Int = 0,
    var giftPic: String? = ""
)
