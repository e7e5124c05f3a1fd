/*
 * Lists topics from CommunityModel.getDynamicTopic(2) as one unpaged list in an RvDelegate-backed
 * DynamicTopicAdapter. It reuses the notification screen's layout, which supplies the refresh and
 * list views. The first load and each swipe refresh fetch the whole list, while load-more only
 * closes paging. When the cached init switch is off, the delegate gets null data and no request is
 * made. Tapping a topic opens its DynamicTopicActivity page and logs a stat event.
 */
package com.minevo.doudou.community.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.minevo.doudou.R
import com.minevo.doudou.base.BaseActivity
import com.minevo.doudou.image.RvDelegate as RVDelegate
import com.minevo.doudou.community.EmptyViewHelper
import com.minevo.doudou.community.adapter.DynamicTopicAdapter
import com.minevo.xchat_android_core.community.CommunityModel
import com.minevo.xchat_android_core.community.DynamicTopic
import com.minevo.xchat_android_core.initial.InitialModel
import com.minevo.xchat_android_core.statistic.StatUtil
import com.minevo.xchat_android_library.utils.ClickUtils
import com.minevo.xchat_android_library.utils.ResourceUtils
import com.minevo.xchat_android_library.utils.ToastUtils

class MoreTopicActivity : BaseActivity() {

    companion object MoreTopicLauncher{
        fun start(context: Context) {
            if (ClickUtils.isFastClick(1000L)) {
                return
            }
            val intent = Intent(context, MoreTopicActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var rvDelegate: RVDelegate<DynamicTopic>
    private val adapter = DynamicTopicAdapter(true)
    private val pageSize = 20

    /**
     * The request carries no cursor, so every load asks for the same thing; a load-more
     * (refresh false) therefore ends paging instead of requesting again.
     */
    @SuppressLint("CheckResult")
    fun loadData(refresh: Boolean) {
        if (!refresh) {
            // loadMoreEnd marks the adapter as having no further pages, so it stops calling the
            // load-more listener.
            adapter.loadMoreEnd()
            return
        }
        if (InitialModel.get().cacheInitInfo.isPyqSwitch) {

            CommunityModel.getDynamicTopic(2)

                .compose(bindToLifecycle())
                .subscribe({ data ->
                    rvDelegate.setData(data, refresh)
                }) { e ->
                    rvDelegate.setError(refresh)
                    ToastUtils.show(e.message)
                }
        } else {
            // With the switch off, null goes through setData in refresh mode, with no network
            // call.
            rvDelegate.setData(null, refresh)
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shares activity_dynamic_notify, whose refreshLayout and recyclerView ids the builder
        // looks up below.
        setContentView(R.layout.activity_dynamic_notify)
        initTitleBar(ResourceUtils.getString(R.string.community_ui_moretopicactivity_01))

        val builder = RVDelegate.Builder<DynamicTopic>()
        builder.adapter(adapter)
        builder.layoutManager(LinearLayoutManager(this))
        builder.pageSize(pageSize)
        builder.emptyView(EmptyViewHelper.createEmptyView(this, 7))
        builder.refreshLayout(findViewById(R.id.refreshLayout))
        builder.recyclerView(findViewById(R.id.recyclerView))
        // rvDelegate is lateinit, so it must exist before loadData(true) runs at the end of
        // onCreate.
        rvDelegate = builder.build()

        adapter.setOnLoadMoreListener({
            loadData(false)
        }, findViewById(R.id.recyclerView))

        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            if (item != null) {
                // The tapped DynamicTopic is passed as-is and travels as a Serializable intent
                // extra.
                DynamicTopicActivity.start(context, item)
                StatUtil.onEvent("moreHT_HThomepage", ResourceUtils.getString(R.string.community_ui_moretopicactivity_02))
            }
        }
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            loadData(true)
        }
        // The initial fetch uses refresh mode, the only mode that makes a request.
        loadData(true)
    }
}
