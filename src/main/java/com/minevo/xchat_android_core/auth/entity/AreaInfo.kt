/*
 * Describes one area and its phone area code, with every field nullable and defaulting to null.
 */
package com.minevo.xchat_android_core.auth.entity

data class AreaInfo(
    val abbr: String? = null,
    val createTime: String? = null,
    val id: Int? = null,
    val name: String? = null,
    val phoneAreaCode: String? = null,
    val seq: Int? = null,
    val status: Int? = null,
    val updateTime: String? = null
)
