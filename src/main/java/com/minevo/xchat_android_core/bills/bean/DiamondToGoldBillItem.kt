package com.minevo.xchat_android_core.bills.bean

/**
 * Diamond to Gold records
 */
data class DiamondToGoldBillItem(
    val diamond: String = "",
    val gold: String = ""
) : BaseBillItem()
