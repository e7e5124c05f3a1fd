/*
 * Holds one red envelope as the /room/red-envelop endpoint returns it, before RedPackageModel
 * flattens it into RedPackageNotifyInfo.
 */
package com.minevo.xchat_android_core.redpackage

import com.minevo.xchat_android_core.community.UserVo

/**
 * Only id and message lack defaults; counts are strings, and a null userVO makes the sender avatar
 * and nick empty downstream.
 */
data class RedEnvelopeVO(
    var beginTime :Long = 0L,
    var createTime :Long = 0L,
    var endTime :Long = 0L,
    var id :String,
    var message :String,
    var redEnvelopeAmount :Double = 0.0,
    var roomUId :Long = 0L,
    var type :Int = 0,
    var updateTime :Long = 0L,
    var userId :Long = 0L,
    var totalNum :String = "",
    var pickNum :String = "",
    var userVO :UserVo? = null,
)
