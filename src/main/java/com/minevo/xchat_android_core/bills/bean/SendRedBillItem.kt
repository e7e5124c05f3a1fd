/*
 * A bill record whose amount is a Double defaulting to 0.0, with title and type defaulting to
 * empty strings.
 */
package com.minevo.xchat_android_core.bills.bean

data class SendRedBillItem(
        val amount: Double = 0.0,
        val roomTitle: String = "",
        val type: String = ""
) : BaseBillItem() {
}
