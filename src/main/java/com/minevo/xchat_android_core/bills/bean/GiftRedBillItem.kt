package com.minevo.xchat_android_core.bills.bean

import com.minevo.xchat_android_core.community.UserVo

/**
 * A gift red packet received: who sent it and the gifts in it.
 */
data class GiftRedBillItem(
    val sendUser: UserVo? = null,
    val giftWithNums: List<GiftRedItem>? = null
) : BaseBillItem()
