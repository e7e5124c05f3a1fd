package com.minevo.xchat_android_core.redpackage

/**
 * Answer to opening a red envelope.
 */
class RedPackageInfo
