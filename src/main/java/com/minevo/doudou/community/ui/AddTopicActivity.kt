/*
 * Lets the user pick one topic from a paged, pull-to-refresh list and returns it to the caller.
 * The caller passes the ids already chosen. Picking one of those shows a toast and keeps the
 * screen open. Loading goes through the RV delegate, which receives either the fetched topics,
 * null when the feature switch is off, or a failure notice.
 */
package com.minevo.doudou.community.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.minevo.doudou.R
import com.minevo.doudou.base.BaseActivity
import com.minevo.doudou.community.EmptyViewHelper
import com.minevo.doudou.community.adapter.DynamicTopicAdapter
import com.minevo.doudou.image.RvDelegate as RVDelegate
import com.minevo.xchat_android_core.community.CommunityModel
import com.minevo.xchat_android_core.community.DynamicTopic
import com.minevo.xchat_android_core.initial.InitialModel
import com.minevo.xchat_android_core.statistic.StatUtil
import com.minevo.xchat_android_library.utils.ClickUtils
import com.minevo.xchat_android_library.utils.ResourceUtils
import com.minevo.xchat_android_library.utils.ToastUtils

class AddTopicActivity : BaseActivity() {

    private lateinit var rvDelegate: RVDelegate<DynamicTopic>
    private val topicAdapter = DynamicTopicAdapter()
    private val pageSize = 20
    /**
     * Filled once in onCreate from the caller's extra; only read afterwards to reject duplicates.
     */
    private val selectedTopicIds = ArrayList<Int>()

    companion object {

        // Repeated taps within 1000 ms are ignored. The chosen topic comes back in
        // onActivityResult under "extraTopic" with the given request code.
        fun add(activity: Activity, topicIds: ArrayList<Int>, requestCode: Int) {
            if (ClickUtils.isFastClick(1000)) return
            val intent = Intent(activity, AddTopicActivity::class.java)
            intent.putIntegerArrayListExtra("extraArray", topicIds)
            activity.startActivityForResult(intent, requestCode)
        }

        /** Same as add. */
        fun start(activity: Activity, topicIds: ArrayList<Int>, requestCode: Int) = add(activity, topicIds, requestCode)
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic_notify)
        initTitleBar(ResourceUtils.getString(R.string.community_ui_addtopicactivity_01))

        val selected = intent.getIntegerArrayListExtra("extraArray")
        // A missing or empty extra leaves the list empty, so every topic can be picked.
        if (!selected.isNullOrEmpty()) selectedTopicIds.addAll(selected)

        val builder = RVDelegate.Builder<DynamicTopic>()
            .adapter(topicAdapter)
            .layoutManager(LinearLayoutManager(this))
            .pageSize(pageSize)
            .emptyView(EmptyViewHelper.createEmptyView(this, 7))
            .swipeRefreshLayout(findViewById(R.id.refreshLayout))
            .recyclerView(findViewById(R.id.recyclerView))
        rvDelegate = builder.build()
        // A duplicate pick returns from the listener early, so neither a result nor the statistic
        // event is produced. A valid pick sets RESULT_OK and finishes before the event line runs.
        topicAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            topicAdapter.getItem(position)?.let {
                for (id in selectedTopicIds) {
                    if (id == it.id) {
                        toast(ResourceUtils.getString(R.string.community_ui_addtopicactivity_02))
                        return@OnItemClickListener
                    }
                }
                Intent().run {
                    putExtra("extraTopic", it)
                    setResult(Activity.RESULT_OK, this)
                    finish()
                }
            }

            // Also reached when getItem returns null for the position.
            StatUtil.onEvent("addHT_add", ResourceUtils.getString(R.string.community_ui_addtopicactivity_03))
        }
        // Pull-to-refresh always reloads from the first page.
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { loadTopics(true) }
        loadTopics(true)
    }

    @SuppressLint("CheckResult")
    fun loadTopics(isRefresh: Boolean) {
        // Feature switched off: load an empty page
        if (!InitialModel.get().cacheInitInfo.isPyqSwitch) {
            rvDelegate.loadData(null, isRefresh)
            return
        }
        CommunityModel.getDynamicTopic(2)
            .compose(bindToLifecycle<List<DynamicTopic>>())
            .subscribe({ rvDelegate.loadData(it, isRefresh) }) {
                // Tells the delegate the load failed so it can end the refresh state, then shows
                // the error text.
                rvDelegate.loadFailed(isRefresh)
                ToastUtils.show(it.message)
            }
    }
}
