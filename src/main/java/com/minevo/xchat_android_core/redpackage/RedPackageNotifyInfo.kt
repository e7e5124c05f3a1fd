/*
 * A flat, serializable notice of one red envelope, built for each RedEnvelopeVO by
 * RedPackageModel.getRedPackage; every field has a default.
 */
package com.minevo.xchat_android_core.redpackage

import java.io.Serializable

/**
 * RedPackageModel fills every field except roomTitle, which it leaves empty.
 */
data class RedPackageNotifyInfo (
    /**
     * 红包id
     */
    var redEnvelopeId : String = "",

    /**
     * 红包类型
     */
    var redEnvelopeType : Int = 0,

    /**
     * 红包消息
     */
    var redEnvelopeMessage: String = "",

    /**
     * 发红包者头像
     */
    var sendUserAvatar: String = "",

    /**
     * 发红包者昵称
     */
    var sendUserNick: String = "",

    /**
     * 发红包者uid
     */
    var sendUserId: Long = 0L,

    /**
     * 红包来自哪个房间
     */
    var roomUid:Long = 0L,

    /**
     * 房间名称
     */
    var roomTitle:String = ""
) : Serializable
