package com.minevo.xchat_android_core.community

import java.io.Serializable

/**
 * A user as lists carry it. Two UserVo are equal when their uid is, so a copy holding only the
 * uid finds the user in a list.
 */
data class UserVo(
    var uid: Long = 0L,
    var erbanNo: Long = 0L,
    var nick: String = "",
    var avatar: String = "",
    var gender: Int = 0
) : Serializable {

    override fun equals(other: Any?): Boolean = other is UserVo && other.uid == uid

    override fun hashCode(): Int = uid.hashCode()
}
