/*
 * Binds recommended topic titles into a row and adjusts each item's side margins by position, so
 * the row has wider padding at its ends.
 */
package com.minevo.doudou.community.adapter

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.minevo.doudou.R
import com.minevo.xchat_android_core.community.DynamicTopic
import com.minevo.xchat_android_library.utils.DensityUtils

class RecommendTopicAdapter : BaseQuickAdapter<DynamicTopic, BaseViewHolder>(R.layout.item_dynamic_recommend_topic) {

    override fun convert(helper: BaseViewHolder, item: DynamicTopic) {
        val flItem = helper.getView<LinearLayout>(R.id.fl_item)
        val tvTopic = helper.getView<TextView>(R.id.tv_topic)
        tvTopic.text = item.title
        // Wider margin at the first and last item of the row
        (flItem.layoutParams as RecyclerView.LayoutParams).apply {
            marginStart = DensityUtils.dp2px(mContext, if (helper.adapterPosition == 0) 10f else 4f)
            marginEnd = DensityUtils.dp2px(mContext, if (helper.adapterPosition == itemCount -1) 10f else 4f)
        }
    }

}
