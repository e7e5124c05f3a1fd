/*
 * A bill record whose id is required, while user defaults to null and both gold counts to the
 * string "0".
 */
package com.minevo.xchat_android_core.bills.bean

import com.minevo.xchat_android_core.community.UserVo

data class GiveGoldBillItem(
        val id: String,
        val user: UserVo? = null,
        val goldNum: String = "0",
        val realGoldNum: String = "0"
) : BaseBillItem() {
}
