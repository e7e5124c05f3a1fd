package com.minevo.xchat_android_core.redpackage

/**
 * Answer to opening a red envelope: what this user got, and state 0 got it, 1 had already
 * opened it, 2 none left.
 */
data class RedPackageInfo(
    var redEnvelopeId: String = "",
    var amount: String = "",
    var state: Int = 0,
)
