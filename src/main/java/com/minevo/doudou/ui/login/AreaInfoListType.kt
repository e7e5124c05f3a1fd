/*
 * Keeps the full List<AreaInfo> type for Gson, which erasure would otherwise lose.
 */
package com.minevo.doudou.ui.login

import com.google.gson.reflect.TypeToken
import com.minevo.xchat_android_core.auth.entity.AreaInfo

class AreaInfoListType : TypeToken<List<AreaInfo>>()
