package com.minevo.xchat_android_core.bills.bean

import com.minevo.xchat_android_core.community.UserVo

/**
 * A diamond red packet received: who sent it and how much.
 */
data class DiamondRedBillItem(
    val sendUser: UserVo? = null,
    val amount: String = "0"
) : BaseBillItem()
