/*
 * Binds topic titles into a list and shows a trailing arrow on every row when the adapter is built
 * with showArrow set.
 */
package com.minevo.doudou.community.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.minevo.doudou.R
import com.minevo.xchat_android_core.community.DynamicTopic

/**
 * showArrow is fixed per adapter, so all rows share the same arrow visibility.
 */
class DynamicTopicAdapter(private val showArrow: Boolean = false) :
    BaseQuickAdapter<DynamicTopic, BaseViewHolder>(R.layout.item_dynamic_topic) {

    override fun convert(helper: BaseViewHolder, item: DynamicTopic) {
        val tvTopic = helper.getView<TextView>(R.id.tv_topic)
        val ivArrow = helper.getView<ImageView>(R.id.iv_arrow)
        tvTopic.text = item.title
        ivArrow.visibility = if (showArrow) View.VISIBLE else View.GONE
    }
}
