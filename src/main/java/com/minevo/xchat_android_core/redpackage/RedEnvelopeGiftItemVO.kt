package com.minevo.xchat_android_core.redpackage

import com.minevo.xchat_android_core.gift.bean.GiftInfo

/**
 * A gift in a red envelope and how many of it.
 */
data class RedEnvelopeGiftItemVO(
    var giftVo: GiftInfo? = null,
    var giftNum: Int = 0
)
