package com.minevo.xchat_android_core.redpackage

import com.minevo.xchat_android_core.community.UserVo

/**
 * What one user got from a red envelope: diamonds, or gifts.
 */
data class RedEnvelopeItemVO(
    var userVO: UserVo = UserVo(),
    var createTime: Long = 0L,
    var amount: String = "",
    var redEnvelopeGiftItemVOs: List<RedEnvelopeGiftItemVO>? = null
)
