/*
 * Wraps a single DynamicInfo in an object.
 */
package com.minevo.doudou.community

import com.minevo.xchat_android_core.community.DynamicInfo

class DynamicInfoHolder (val dynamicInfo: DynamicInfo)
