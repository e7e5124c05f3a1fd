/*
 * Click handler for the topic page's publish button: it logs a stat event, then opens
 * ReleaseDynamicActivity for the topic. The Serializable it holds is cast to DynamicTopic only on
 * click, so a wrong type fails then rather than when the listener is built.
 */
package com.minevo.doudou.community.ui

import android.view.View
import com.minevo.doudou.R
import com.minevo.xchat_android_core.community.DynamicTopic
import com.minevo.xchat_android_core.statistic.StatUtil
import com.minevo.xchat_android_library.utils.ResourceUtils
import java.io.Serializable

internal class DynamicTopicPublishClickListener(private val serializable: Serializable,private val activity: DynamicTopicActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        StatUtil.onEvent("HThomepage_dongtaipublish", ResourceUtils.getString(R.string.community_ui_dynamictopicactivity_01))
        ReleaseDynamicActivity.start(activity, serializable as DynamicTopic)
    }
}
