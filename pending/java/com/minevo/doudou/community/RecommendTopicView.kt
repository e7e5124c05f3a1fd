package com.minevo.doudou.community

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.minevo.doudou.R
import com.minevo.doudou.community.adapter.RecommendTopicAdapter
import com.minevo.doudou.community.ui.DynamicTopicActivity
import com.minevo.doudou.community.ui.MoreTopicActivity
import com.minevo.xchat_android_core.community.DynamicTopic
import com.minevo.xchat_android_core.statistic.StatUtil
import com.minevo.xchat_android_library.utils.ResourceUtils

/**
 * Only a Context constructor exists, with null attrs, so this view is built in code and cannot be
 * inflated from XML.
 */
class RecommendTopicView(context: Context) : LinearLayout(context, null, 0) {

    private val topicAdapter = RecommendTopicAdapter()

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.layout_dynamic_recommend_topic, this, true)

        findViewById<TextView>(R.id.tvMoreTopic).setOnClickListener(MoreTopicClickListener(context))
        val mRecyclerView = findViewById<RecyclerView>(R.id.rvTopic)
        mRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mRecyclerView.adapter = topicAdapter
        // getItem reads the adapter's current list, so the topic opened is the one at the tapped
        // position after the last setNewData.
        topicAdapter.setOnItemClickListener { _, _, position ->
            DynamicTopicActivity.start(context, topicAdapter.getItem(position)!!)
            StatUtil.onEvent("TJHT_HThomepage", ResourceUtils.getString(R.string.doudou_community_dynamictopicsview_02))
        }
    }

    fun setNewData(topics: List<DynamicTopic>) {
        // Replaces the whole topic list rather than appending to it.
        topicAdapter.setNewData(topics)
    }

    /**
     * Holds the context given at construction and uses it to start MoreTopicActivity.
     */
    private class MoreTopicClickListener(private val context: Context) : View.OnClickListener {

        override fun onClick(v: View?) {
            MoreTopicActivity.start(context)
            StatUtil.onEvent("TJHT_moreHT", ResourceUtils.getString(R.string.doudou_community_dynamictopicsview_01))
        }
    }
}
