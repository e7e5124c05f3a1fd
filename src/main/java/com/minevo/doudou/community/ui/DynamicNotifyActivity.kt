/*
 * Shows a paged list of dynamic notifications that CommunityModel loads and an RvDelegate feeds
 * into DynamicNotifyAdapter. The first load and each swipe refresh request the first page. Each
 * load-more passes the id of the last loaded item as a cursor, so pages chain off what the adapter
 * already holds. When the cached init switch is off, no request is made and the delegate is handed
 * null data instead. Tapping a row opens that dynamic's details; if the row was unviewed, it also
 * reports the view and redraws the row.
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
import com.minevo.doudou.community.adapter.DynamicNotifyAdapter
import com.minevo.xchat_android_core.community.CommunityModel
import com.minevo.xchat_android_core.community.DynamicNotifyInfo
import com.minevo.xchat_android_core.initial.InitialModel
import com.minevo.xchat_android_core.statistic.StatUtil
import com.minevo.xchat_android_library.utils.ClickUtils
import com.minevo.xchat_android_library.utils.ResourceUtils
import com.minevo.xchat_android_library.utils.ToastUtils

class DynamicNotifyActivity : BaseActivity() {

    companion object DynamicNotifyLauncher{
        @JvmStatic
        fun start(context: Context) {
            // Returns early when ClickUtils reports a click within 1000 ms of the last one, so a
            // quick double tap does not start the screen twice.
            if (ClickUtils.isFastClick(1000L)) {
                return
            }
            val intent = Intent(context, DynamicNotifyActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var rvDelegate: RVDelegate<DynamicNotifyInfo>
    private val adapter = DynamicNotifyAdapter()
    private val pageSize = 20

    @SuppressLint("CheckResult")
    fun loadData(refresh: Boolean) {
        if (InitialModel.get().cacheInitInfo.isPyqSwitch) {
            // The cursor is null on refresh, and otherwise the id of the adapter's last item. For
            // example, with items whose ids end in 57, the next page is requested after 57 with a
            // size of 20. An empty adapter also gives null.
            CommunityModel.getDynamicNotification(if (refresh) null else adapter.data.lastOrNull()?.id, pageSize)
                .compose(bindToLifecycle())
                .subscribe({ data -> rvDelegate.setData(data, refresh) }) { e ->
                    rvDelegate.setError(refresh)
                    ToastUtils.show(e.message)
                }
        }else{
            // With the switch off, null goes through the same setData path as a real result,
            // without any network call.
            rvDelegate.setData(null, refresh)
        }

    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic_notify)
        initTitleBar(ResourceUtils.getString(R.string.community_ui_dynamicnotifyactivity_01))
        StatUtil.onEvent("dongtainotice", ResourceUtils.getString(R.string.community_ui_dynamicnotifyactivity_02))

        val builder = RVDelegate.Builder<DynamicNotifyInfo>()
        builder.adapter(adapter)
        builder.layoutManager(LinearLayoutManager(this))
        builder.pageSize(pageSize)
        builder.emptyView(EmptyViewHelper.createEmptyView(this, 6))
        builder.refreshLayout(findViewById(R.id.refreshLayout))
        builder.recyclerView(findViewById(R.id.recyclerView))
        // rvDelegate is lateinit and loadData uses it in both branches, so it must be built before
        // the first loadData call at the end of onCreate.
        rvDelegate = builder.build()

        adapter.setOnLoadMoreListener({
            loadData(false)
        }, findViewById(R.id.recyclerView))

        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
 
   val item = adapter.getItem(position)
            if (item != null) {
                DynamicDetailsActivity.start(this, item.dynamicInfo)
                if (!item.isView) {
                    // The view report is fired and not awaited. The local isView flag and row
                    // redraw happen at once, whatever the report's outcome, so the row is not
                    // re-reported on a second tap.
                    CommunityModel.viewDynamic(item.id).subscribe()
                    item.isView = true
                    adapter.notifyItemChanged(position)
                }
                StatUtil.onEvent("dongtainotice_detail", ResourceUtils.getString(R.string.community_ui_dynamicnotifyactivity_03))
            }
        }
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            loadData(true)
        }
        // Initial load uses refresh mode, so it starts with no cursor.
        loadData(true)
    }
}
