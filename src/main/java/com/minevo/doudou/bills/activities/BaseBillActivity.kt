/*
 * Shows a paged, pull-to-refresh bill list. Subclasses supply the request, the adapter and the
 * title. onCreate wires the adapter into an RvDelegate, registers load-more, refresh, date-picker,
 * back-to-top and sticky day-header handling, then calls onRefresh for the first load. page and
 * currentDate are shared state. Refresh and date selection reset page to 1, load-more advances it,
 * and loadData passes both to requestData and hands the results to the delegate. Picking a date
 * filters by that day, while a refresh clears the filter to null.
 */
package com.minevo.doudou.bills.activities

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jzxiang.pickerview.TimePickerDialog
import com.jzxiang.pickerview.data.Type
import com.jzxiang.pickerview.listener.OnDateSetListener
import com.minevo.doudou.R
import com.minevo.doudou.base.BaseActivity
import com.minevo.doudou.base.TitleBar
import com.minevo.doudou.databinding.ActivityBaseBillBinding
import com.minevo.doudou.pay.activity.ChargeActivity
import com.minevo.doudou.ui.widget.magicindicator.util.DisplayUtils
import com.minevo.doudou.ui.widget.sticky.GroupInfoProvider
import com.minevo.doudou.ui.widget.sticky.StickyHeaderDecoration
import com.minevo.doudou.image.RvDelegate as RVDelegate
import com.minevo.xchat_android_core.bills.bean.BaseBillItem
import com.minevo.xchat_android_core.utils.CurrentTimeUtils
import com.minevo.xchat_android_library.utils.ResourceUtils
import io.reactivex.rxjava3.core.Single
import java.text.SimpleDateFormat
import java.util.Locale

abstract class BaseBillActivity<T : BaseBillItem> : BaseActivity(), OnDateSetListener,
    SwipeRefreshLayout.OnRefreshListener {

    private lateinit var adapter: BaseQuickAdapter<T, BaseViewHolder>
    private lateinit var rvDelegate: RVDelegate<T>
    private lateinit var mDialogYearMonthDayBuild: TimePickerDialog.Builder
    /**
     * Holds the selected day as a yyyy-MM-dd string and is passed as createTime. It is null when
     * no date filter is active.
     */
    private var currentDate: String? = null
    private lateinit var binding: ActivityBaseBillBinding
    /**
     * Holds the page most recently requested, starting at 1.
     */
    private var page = 1
    /**
     * Holds the page size, which goes both to the delegate and to subclasses' requests.
     */
    protected val pageSize = 20
    /**
     * In the scroll listener this flag only records the back-to-top button's last animation state.
     * It makes each slide run once per change of scroll direction.
     */
    private var hasMore = true
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    abstract fun requestData(
        page: Int,
        createTime: String?,
        isRefresh: Boolean
    ): Single<List<T>>

    abstract fun createAdapter(): BaseQuickAdapter<T, BaseViewHolder>

    abstract fun getTitleText(): String?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBaseBillBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initTitleBar(getTitleText())

        adapter = createAdapter()
        rvDelegate = RVDelegate.Builder<T>()
            .setLayoutManager(LinearLayoutManager(this))
            .setContext(this)
            .setPageSize(pageSize)
            .setRefreshLayout(binding.refreshLayout)
            .setRecyclerView(binding.recyclerView)
            .setAdapter(adapter).build()

        // Load-more advances page first, so loadData asks for the next page. For example, after
        // page 1 a load-more requests page 2.
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            page += 1
            loadData(false)
        }, binding.recyclerView)
        binding.refreshLayout.setOnRefreshListener(this)

        binding.ivBackTop.setOnClickListener {
            //滚动到顶部
            binding.recyclerView.smoothScrollToPosition(0)
        }

        binding.llDate.setOnClickListener {
            // The builder is assigned further down in onCreate. It is ready before any click can
            // arrive, because clicks are only delivered after onCreate returns.
            mDialogYearMonthDayBuild.build().show(supportFragmentManager, "year_month_day")
        }

        //添加滚动监听
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A positive dy slides the button 300px down (0 to 300). A negative dy slides it
                // back to 0. The flag stops repeated animations while the finger keeps moving the
                // same way.
                if (dy > 0) {
                    //上拉
                    if (!hasMore) {
                        hasMore = true
                        ObjectAnimator.ofFloat(
                            binding.ivBackTop,
                            "translationY",
                            0f,
                            300f
                        ).setDuration(
                            200
                        ).start()
                    }
                } else if (dy < 0) {
                    //下拉
                    if (hasMore) {
                        hasMore = false
                        ObjectAnimator.ofFloat(
                            binding.ivBackTop,
                            "translationY",
                            300f,
                            0f
                        ).setDuration(
                            200
                        ).start()
                    }
                }
            }

        })

        mDialogYearMonthDayBuild = TimePickerDialog.Builder()
            .setType(Type.YEAR_MONTH_DAY)
            .setTitleStringId(ResourceUtils.str(R.string.bills_activities_basebillactivity_01))
            .setThemeColor(ContextCompat.getColor(this, R.color.appColor))
            .setWheelItemTextNormalColor(ContextCompat.getColor(this, R.color.timetimepicker_default_text_color))
            .setWheelItemTextSelectorColor(ContextCompat.getColor(this, R.color.black))
            .setCallBack(this)


        // Both the group name and the header text are the item's createTime formatted as
        // yyyy-MM-dd. The name and the header therefore describe the same day.
        val decoration = StickyHeaderDecoration.Builder.create(object : GroupInfoProvider {
            override fun getGroupName(position: Int): String? {
                // A missing item or a missing createTime yields a null name.
                return adapter.getItem(position)?.createTime?.let {
                    dateFormat.format(
                        it
                    )
                }
            }

            override fun getHeaderView(position: Int): View? {
                return adapter.getItem(position)?.let {
                    val view = layoutInflater.inflate(R.layout.item_group, null)
                    val textView = view.findViewById<TextView>(R.id.tv)
                    textView.text = dateFormat.format(it.createTime)
                    view
                }
            }
        })
            .setHeaderHeight(DisplayUtils.dip2px(this, 50.0))
            .setAlignLeft(true)
            .setBackgroundColor(Color.parseColor("#F5F5F5"))
            .build()
        binding.recyclerView.addItemDecoration(decoration)

        binding.titleBar.addAction(object : TitleBar.TextAction(ResourceUtils.str(R.string.bills_activities_basebillactivity_02)) {
            override fun performAction(view: View) {
                // Opens the recharge screen from the title bar's text action.
                ChargeActivity.startChargeActivity(context)
            }
        })

        // This is the first load, run last so that the adapter, delegate and listeners already
        // exist.
        onRefresh()
    }

    /**
     * The subscription is tied to the activity lifecycle by bindToLifecycle.
     */
    @SuppressLint("CheckResult")
    private fun loadData(isRefresh: Boolean) {
        requestData(page, currentDate, isRefresh)
            .compose(bindToLifecycle<List<T>>())
            .doOnError {
                // A failed load-more rolls the page back so the next load-more asks for the same
                // page again. For example, if page 2 fails, page returns to 1 and the retry
                // requests 2.
                if (!isRefresh) page -= 1
                rvDelegate.onLoadError(isRefresh)
            }
            .subscribe({ list ->
                rvDelegate.onLoadSuccess(list, isRefresh)
                binding.tvTime.visibility = View.GONE
            }, {})
    }

    private fun setTimeText(time: Long) {
        binding.tvTime.text = dateFormat.format(time)
    }

    // 时间选择器选定日期后，按该日期重新加载
    override fun onDateSet(dialog: TimePickerDialog?, millseconds: Long) {
        // A new date restarts paging at 1 and replaces the list through isRefresh=true.
        page = 1
        currentDate = dateFormat.format(millseconds)
        setTimeText(millseconds)
        showLoading()
        loadData(true)
    }

    override fun onRefresh() {
        // A refresh restarts at page 1, shows today's date in tvTime and clears the date filter.
        // loadData's success path then hides tvTime again.
        page = 1
        binding.tvTime.visibility = View.VISIBLE
        setTimeText(CurrentTimeUtils.getCurrentTime())
        currentDate = null
        showLoading()
        loadData(true)
    }
}
