/*
 * Builds the empty-state view for community lists. A numeric type picks a hint string, and a
 * switch in the cached initial info can override that hint. A layout is then inflated and filled
 * with the chosen text.
 */
package com.minevo.doudou.community

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.minevo.doudou.R
import com.minevo.xchat_android_core.initial.InitialModel
import com.minevo.xchat_android_library.utils.ResourceUtils

fun createEmptyView(context: Context, type: Int): View {

    // Types 1 to 7 map to hint strings out of resource order (type 2 uses _05, type 6 uses _02),
    // and any other type yields an empty hint.
    var emptyHint = when (type) {
        1 -> ResourceUtils.getString(R.string.doudou_community_emptyviewhelper_01)
        2 -> ResourceUtils.getString(R.string.doudou_community_emptyviewhelper_05)
        3 -> ResourceUtils.getString(R.string.doudou_community_emptyviewhelper_03)
        4 -> ResourceUtils.getString(R.string.doudou_community_emptyviewhelper_06)
        5 -> ResourceUtils.getString(R.string.doudou_community_emptyviewhelper_07)
        6 -> ResourceUtils.getString(R.string.doudou_community_emptyviewhelper_02)
        7 -> ResourceUtils.getString(R.string.doudou_community_emptyviewhelper_04)
        else -> ""
    }
    val cacheInitInfo = InitialModel.get().cacheInitInfo
    // With the switch off, the same hint is shown for every type
    if (!cacheInitInfo.isPyqSwitch)
        emptyHint = ResourceUtils.getString(R.string.doudou_community_emptyviewhelper_08)
    val emptyView: View = LayoutInflater.from(context).inflate(R.layout.layout_ktv_empty, null)
    // Inflating with a null parent drops the layout root's params, so full-size params are set by
    // hand here.
    emptyView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    val tvEmptyHint = emptyView.findViewById<View>(R.id.tv_hint) as TextView
    tvEmptyHint.text = emptyHint
    return emptyView
}
