/*
 * Holds one dating-room notification. It pairs the user who chose or liked with the user chosen,
 * and gives each one a uid, nickname, seat position, gender and avatar. It also carries message
 * content and an SVGA url and seconds. Every field has a default, with -1 for positions and empty
 * strings elsewhere.
 */
package com.minevo.xchat_android_core.room.dating

import java.io.Serializable

/**
 * Because every parameter has a default, Kotlin also generates a no-argument constructor.
 */
data class DatingNotifyInfo(

    /**
     * 喜欢(选择)的用户uid
     */
    val uid: Long = 0,
    /**
     * 喜欢(选择)的用户昵称
     */
    val nickname: String = "",
    /**
     * 喜欢(选择)的用户坑位
     */
    val position: Int = -1,
    /**
     * 喜欢(选择)的用户性别
     */
    val gender: Int = 0,
    /**
     * 喜欢(选择)的用户头像
     */
    val avatar: String = "",

    /**
     * 被喜欢的用户uid
     */
    val targetUid: Long = 0,

    /**
     * 被喜欢的用户昵称
     */
    val targetNickname: String = "",

    /**
     * 被喜欢的用户坑位
     */
    val targetPosition: Int = -1,
    /**
     * 被喜欢的用户性别
     */
    val targetGender: Int = 0,
    /**
     * 被喜欢的用户头像
     */
    val targetAvatar: String = "",

    /**
     * 消息内容
     */
    val content: String = "",

    /**
     * false:选择,true:喜欢
     */
    val hasHeart: Boolean = false,

    val svgaUrl: String = "",

    val svgaSecond: Int = 0,

    /**
     * true:隐藏左右心形的动画
     */
    val hasSelectUser: Boolean = false,

    ) : Serializable
