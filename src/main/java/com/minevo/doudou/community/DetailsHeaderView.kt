package com.minevo.doudou.community

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.minevo.doudou.community.adapter.DynamicAdapter
import com.minevo.xchat_android_core.community.DynamicInfo

/**
 * The head of a dynamic's detail page: the dynamic shown as in the feed (same row, same like, menu,
 * avatar and greet actions), with its text always unfolded; deleting it closes the page.
 */
class DetailsHeaderView(context: Context, dynamicInfo: DynamicInfo, position: Int) : FrameLayout(context) {

    private val adapter = DynamicAdapter(true, position) {
        (context as? Activity)?.finish()
    }

    init {
        val recyclerView = RecyclerView(context)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = adapter
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        setNewData(dynamicInfo)
    }

    /** Shows the dynamic as it is now (after a reload or a new comment). */
    fun setNewData(dynamicInfo: DynamicInfo) {
        adapter.setNewData(mutableListOf(dynamicInfo))
    }
}
