/*
 * Shows a paged list of dynamics in a RecyclerView driven by RvDelegate, set up by the companion
 * factories through the view type, topic, user and show-topic arguments. initiate reads those
 * arguments, builds the delegate and wires load-more, pull-to-refresh and item clicks. It also
 * registers with EventBus, and onDestroy unregisters. loadData and every refresh or load-more go
 * through refreshData, which picks either a plain list request or a list zipped with recommended
 * topics. Both paths share the page counter and the first-load delay. EventBus events patch a
 * single row in place or scroll the list to the top.
 */
package com.minevo.doudou.community.ui

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.orhanobut.logger.Logger
import com.minevo.doudou.R
import com.minevo.doudou.base.LazyLoadFragment
import com.minevo.doudou.image.RvDelegate
import com.minevo.doudou.community.ScrollToTopEvent as CommunityTabEvent
import com.minevo.doudou.community.DynamicInfoHolder
import com.minevo.doudou.community.DynamicPublishEvent
import com.minevo.doudou.community.EmptyViewHelper
import com.minevo.doudou.community.RecommendTopicView
import com.minevo.doudou.community.adapter.DynamicAdapter
import com.minevo.xchat_android_core.UserUtils
import com.minevo.xchat_android_core.community.CommunityModel
import com.minevo.xchat_android_core.community.Dynamic
import com.minevo.xchat_android_core.community.DynamicInfo
import com.minevo.xchat_android_core.community.DynamicTopic
import com.minevo.xchat_android_core.statistic.StatUtil
import com.minevo.xchat_android_core.utils.net.NetworkUtil
import com.minevo.xchat_android_library.bus.RxBus
import com.minevo.xchat_android_library.utils.ResourceUtils
import io.reactivex.rxjava3.core.Single
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DynamicFragment : LazyLoadFragment() {

    private val adapter = DynamicAdapter()
    /**
     * The page number is 1-based. It is reset to 1 on refresh, raised before a load-more, and
     * lowered again if that load fails.
     */
    private var page = 1
    /**
     * Only the first successful result is delayed by 250 ms; the flag is cleared as soon as that
     * post is scheduled.
     */
    private var firstLoad = true
    private val pageSize = 10
    private lateinit var rvDelegate: RvDelegate<DynamicInfo>
    private var viewType = 1
    private var topicId: String? = null
    private var userId: Long = 0L
    /**
     * Set by setUserVisibleHint; it decides whether a scroll-to-top event applies to this
     * instance.
     */
    private var visibleToUser = false
    /**
     * Created on the first non-empty topic result and reused as the list header afterwards.
     */
    private var topicAdapter: RecommendTopicView? = null
    private var showTopic = false
    override fun getRootLayoutId(): Int = R.layout.fragment_community_dynamic

    override fun hasNeedRefreshData(): Boolean {
        return false
    }

    @SuppressLint("CheckResult")
    override fun initiate() {
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
        arguments?.getInt("view_type")
        // A null arguments bundle or a missing key both give 0.
        viewType = arguments?.getInt("view_type") ?: 0
        topicId = arguments?.getString("topic_id")
        // When no user_id was put, getLong falls back to the current user's uid. The topic and
        // show-topic factories therefore load with the current user.
        userId = arguments?.getLong("user_id", UserUtils.getUserUid()) ?: UserUtils.getUserUid()
        showTopic = arguments?.getBoolean("show_topic", false) ?: false

        val builder = RvDelegate.Builder<DynamicInfo>()

        builder.setAdapter(adapter)
        builder.setLayoutManager(LinearLayoutManager(mContext))
        builder.setPageSize(pageSize)
        // The empty view kind depends on the view type: 1 gives 3, 2 gives 4, and any other value,
        // for example 4, gives 6.
        builder.setEmptyView(
            EmptyViewHelper.createEmptyView(
                mContext, when (viewType) {
                    1 -> 3
                    2 -> 4
                    else -> 6
                }
            )
        )
        builder.setRefreshLayout(requireView().findViewById(R.id.refreshLayout))
        builder.setRecyclerView(requireView().findViewById(R.id.rvDynamic))
        rvDelegate = builder.build()

        adapter.setOnLoadMoreListener(
            {
                // The page is raised before the request so that it asks for the next page. For
                // example, page 2 becomes 3, and if the load fails it drops back to 2.
                page++
                refreshData(false)
                // View type 1 reports under its own stat key; every other type shares one flip
                // key.
                if (viewType != 1) {
                    StatUtil.onEvent(
                        "dongtaipage_flip",
                        ResourceUtils.getString(R.string.community_ui_dynamicfragment_02)
                    )
                } else {
                    StatUtil.onEvent(
                        "dongtailist_homepage_flip",
                        ResourceUtils.getString(R.string.community_ui_dynamicfragment_01)
                    )
                }

            },
            requireView().findViewById(R.id.rvDynamic)
        )
        // The detail screen receives both the item and its adapter position.
        adapter.setOnItemClickListener { _, _, position ->
            DynamicDetailsActivity.start(mContext, adapter.getItem(position), position)
            StatUtil.onEvent("dongtai_detail", ResourceUtils.getString(R.string.community_ui_dynamicfragment_03))
        }
        // With no item animator, rows updated in place, such as the like and comment changes
        // below, redraw without a change animation.
        requireView().findViewById<RecyclerView>(R.id.rvDynamic).setItemAnimator(null)
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            // A pull-to-refresh always reloads from page 1.
            refreshData(true)

            if (viewType != 1) {

                StatUtil.onEvent(
                    "dongtaipage_pull",
                    ResourceUtils.getString(R.string.community_ui_dynamicfragment_05)
                )
            } else {

                StatUtil.onEvent(
                    "dongtailist_homepage_pull",
                    ResourceUtils.getString(R.string.community_ui_dynamicfragment_04)
                )
            }
        }
        // Only view types 1 and 4 reload after a publish event. bindToLifecycle ties the
        // subscription to the fragment's lifecycle.
        if (viewType == 1 || viewType == 4) {
            RxBus.get().toObservable(DynamicPublishEvent::class.java).compose(bindToLifecycle()).subscribe {
                refreshData(true)
            }
        }

    }

    override fun loadData() {
        refreshData(true)
    }

    @SuppressLint("CheckResult")
    private fun loadDynamicList(refresh: Boolean) {
        if (refresh) {
            page = 1
        }

        // The refresh spinner shows only for a full refresh; a load-more turns it off.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = refresh
        // When offline, no request is made and the same rollback and failure path as a network
        // error runs.
        if (NetworkUtil.isNetAvailable(mContext)) {
            CommunityModel.getDynamicList(userId, viewType, page, pageSize, topicId)
                .compose(bindToLifecycle())
                .subscribe(
                    { list ->
                        if (firstLoad) {
                            // The first result is handed to the delegate after 250 ms on the
                            // RecyclerView's queue. Later results load at once.
                            requireView().findViewById<RecyclerView>(R.id.rvDynamic)
                                .postDelayed({
                                    rvDelegate.loadData(list, refresh)
                                }, 250)
                            firstLoad = false
                        } else {
                            rvDelegate.loadData(list, refresh)
                        }
                    },
                    {
                        // Only a load-more is rolled back, since a refresh has already reset the
                        // page to 1.
                        if (!refresh) page--
                        rvDelegate.loadFailed(refresh)
                    })
        } else {
            if (!refresh) page--
            rvDelegate.loadFailed(refresh)
        }
    }

    /**
     * Public entry point for every reload. A fragment made with show_topic loads topics with each
     * page; any other fragment loads the list alone.
     */
    fun refreshData(refresh: Boolean) {
        if (showTopic) {
            loadDynamicWithTopics(refresh)
        } else {
            loadDynamicList(refresh)
        }
    }

    @SuppressLint("CheckResult")
    private fun loadDynamicWithTopics(refresh: Boolean) {
        if (refresh) {
            page = 1
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = refresh
        if (NetworkUtil.isNetAvailable(mContext)) {
            // zip emits only when both requests succeed, and an error in either one goes to the
            // failure branch. Topics are fetched again on every page, including load-more.
            Single.zip(
                CommunityModel.getDynamicList(userId, viewType, page, pageSize, topicId),
                CommunityModel.getDynamicTopic(1),
                { list1, list2 -> DynamicCombiner.apply(list1, list2) }
            ).compose(bindToLifecycle())
                .subscribe(
                    {
                        if (firstLoad) {
                            requireView().findViewById<RecyclerView>(R.id.rvDynamic)
                                .postDelayed({

                                    // A null or empty topic list loads the page with no header.
                                    if (it.dynamicTopicList == null || it.dynamicTopicList.isEmpty()) {
                                        rvDelegate.loadDataWithHeader(it.dynamicInfoList, null, refresh)
                                    } else {
                                        // The header view is built once and refilled with new
                                        // topics on later loads.
                                        if (topicAdapter == null) {
                                            topicAdapter = RecommendTopicView(mContext)
                                        }
                                        topicAdapter?.setNewData(it.dynamicTopicList)
                                        rvDelegate.loadDataWithHeader(
                                            it.dynamicInfoList,
                                            topicAdapter,
                                            refresh
                                        )
                                    }
                                }, 250)
                            firstLoad = false
                        } else {
                            // Same handling as the delayed branch above, applied at once after the
                            // first load.
                            if (it.dynamicTopicList == null || it.dynamicTopicList.isEmpty()) {
                                rvDelegate.loadDataWithHeader(it.dynamicInfoList, null, refresh)
                            } else {
                                if (topicAdapter == null) {
                                    topicAdapter = RecommendTopicView(mContext)
                                }
                                topicAdapter?.setNewData(it.dynamicTopicList)
                                rvDelegate.loadDataWithHeader(
                                    it.dynamicInfoList,
                                    topicAdapter,
                                    refresh
                                )
                            }
                        }
                    },
                    {
                        if (!refresh) page--
                        rvDelegate.loadFailed(refresh)
                    }
                )
        } else {
            if (!refresh) page--
            rvDelegate.loadFailed(refresh)
        }
    }

    override fun onDestroy() {
        // Pairs with the register call in initiate, so events keep arriving until the fragment
        // itself is destroyed.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 更新动态信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDynamicItemChanged(notifyEvent: DynamicInfoHolder) {
        // The row is matched by id. Only the like flag and the two counts are copied onto the
        // existing item, then just that row is redrawn. The return stops at the first match; no
        // match leaves the list unchanged.
        val dynamicInfo = notifyEvent.dynamicInfo
        adapter.data.forEachIndexed { index, info ->
            if (info.id == dynamicInfo.id) {
                info.isLikeByCurrentUser = dynamicInfo.isLikeByCurrentUser
                info.pyqLikeCount = dynamicInfo.pyqLikeCount
                info.pyqCommentCount = dynamicInfo.pyqCommentCount
                adapter.refreshNotifyItemChanged(index)
                return
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScroll2Top(topEvent: CommunityTabEvent) {
        // Every live instance gets the event, but only the one the pager reports as visible
        // scrolls.
        if (visibleToUser) {
            requireView().findViewById<RecyclerView>(R.id.rvDynamic).smoothScrollToPosition(0)
        }
    }

    override fun setUserVisibleHint(isVisible: Boolean) {
        super.setUserVisibleHint(isVisible)
        Logger.t("DynamicFragment").d("type : $viewType isVisible : $isVisible")
        // Logs the view type with each visibility change before storing the flag.
        visibleToUser = isVisible
    }

    /**
     * Packs the two zipped results into one Dynamic, so a single value carries both lists to the
     * subscriber.
     */
    private object DynamicCombiner {
        fun apply(dynamicInfoList: List<DynamicInfo>, dynamicTopicList: List<DynamicTopic>):
                Dynamic {
            val dynamic = Dynamic()
            dynamic.setDynamicInfoList(dynamicInfoList)
            dynamic.setDynamicTopicList(dynamicTopicList)
            return dynamic
        }
    }

    companion object {
        /**
         * No show_topic is put, so this fragment loads the list without topics.
         */
        fun newInstanceWithUser(viewType: Int, userId: Long): DynamicFragment {
            val fragment = DynamicFragment()
            val bundle = Bundle()
            bundle.putInt("view_type", viewType)
            bundle.putLong("user_id", userId)
            fragment.arguments = bundle
            return fragment
        }

        fun newInstanceWithTopic(viewType: Int, topicId: String? = null): DynamicFragment {
            val fragment = DynamicFragment()
            val bundle = Bundle()
            bundle.putInt("view_type", viewType)
            // topic_id is left out when null, so getString returns null and no topic is sent with
            // the request.
            if (topicId != null) {
                bundle.putString("topic_id", topicId)
            }
            fragment.arguments = bundle
            return fragment
        }

        /** A user's dynamics (same as newInstanceWithUser). */
        @JvmStatic
        fun newInstance(viewType: Int, userId: Long): DynamicFragment = newInstanceWithUser(viewType, userId)

        /** A topic's dynamics (same as newInstanceWithTopic). */
        @JvmStatic
        fun newInstance(viewType: Int, topicId: String?): DynamicFragment = newInstanceWithTopic(viewType, topicId)

        /**
         * No user_id is put, so the request uses the current user's uid.
         */
        fun newInstanceShowTopic(viewType: Int, showTopics: Boolean): DynamicFragment {
            val fragment = DynamicFragment()
            val bundle = Bundle()
            bundle.putInt("view_type", viewType)
            bundle.putBoolean("show_topic", showTopics)
            fragment.arguments = bundle
            return fragment
        }
    }
}
