/*
 * Shows the rooms of one tab as a paged RecyclerView list backed by RvDelegate; the tab id comes
 * from the fragment arguments. initiate builds the delegate and hooks up item clicks, which open
 * the room by uid, and load-more. loadData starts a refresh. loadRooms asks HomeModel for 20 rooms
 * of the tab when the network is up, and otherwise reports an error without a request. The
 * load-more listener advances the page, and every failure path rolls it back. The first successful
 * result reaches the list after a delay; later results go straight to the delegate.
 */
package com.minevo.doudou.room.view

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.minevo.doudou.R
import com.minevo.doudou.avroom.activity.AVRoomActivity
import com.minevo.doudou.base.LazyLoadFragment
import com.minevo.doudou.image.RvDelegate
import com.minevo.doudou.room.adapter.RoomHotAdapter
import com.minevo.doudou.ui.EmptyViewHelper
import com.minevo.xchat_android_core.home.HomeModel
import com.minevo.xchat_android_core.home.bean.HomeRoom
import com.minevo.xchat_android_core.utils.net.NetworkUtil
import com.minevo.xchat_android_library.utils.ResourceUtils
import com.minevo.xchat_android_library.utils.ToastUtils
import io.reactivex.rxjava3.functions.Consumer

class RoomTabFragment : LazyLoadFragment() {

    /**
     * Overwritten in onCreate, so this initial 0 is never used for a request.
     */
    private var tabId: Int = 0

    private lateinit var rvDelegate: RvDelegate<HomeRoom>

    private var page = 1

    /**
     * Cleared only by a successful response, so a failed first load leaves it set.
     */
    private var firstLoad = true

    override fun getRootLayoutId(): Int = R.layout.fragment_room_main

    private val roomAdapter = RoomHotAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments this gives -1. With arguments but no TAB_ID key, Bundle.getInt returns
        // 0.
        tabId = arguments?.getInt(TAB_ID) ?: -1
    }

    override fun initiate() {
        rvDelegate = RvDelegate.Builder<HomeRoom>()
            .setAdapter(roomAdapter)
            .setLayoutManager(LinearLayoutManager(mContext))
            .setPageSize(20)
            .setEmptyView(
                EmptyViewHelper.createEmptyView(
                    mContext,
                    ResourceUtils.getString(R.string.room_view_roomcommonfragment_01)
                )
            )
            .setRecyclerView(view?.findViewById(R.id.recyclerView))
            .build()
        roomAdapter.setOnItemClickListener { adapter, view, position ->
            val room = roomAdapter.getItem(position)
            // Positions that give no item are ignored.
            room?.let {
                AVRoomActivity.start(context, it.uid)
            }
        }
        roomAdapter.setOnLoadMoreListener(
            {
                // Unlike in RoomHotFragment, the page advances here in the listener and not inside
                // the load method.
                page++
                loadRooms(false)
            },
            view?.findViewById<RecyclerView>(R.id.recyclerView)
        )
    }

    override fun loadData() {
        loadRooms(true)
    }


    @SuppressLint("CheckResult")
    private fun loadRooms(refresh: Boolean) {
        // A load-more keeps the page number the listener already advanced.
        if (refresh) {
            page = 1
        }
        if (NetworkUtil.isNetAvailable(mContext)) {
            HomeModel.get()
                .getMainDataByTab(tabId, page, 20)
                .compose(bindToLifecycle())
                .subscribe(
                    {
                        if (firstLoad) {
                            // The first page is handed to the list after a short delay
                            view!!.findViewById<RecyclerView>(R.id.recyclerView).postDelayed({
                                rvDelegate.loadData(it, refresh)
                            }, 250)
                            // Cleared right after posting, so only the first result is delayed,
                            // even if another arrives within 250 ms.
                            firstLoad = false
                        } else {
                            rvDelegate.loadData(it, refresh)
                        }
                    },
                    {
                        ToastErrorConsumer.accept(it)
                        if (!refresh) {
                            // Example: load-more moved page from 2 to 3 and the request fails, so
                            // page returns to 2 and the next load-more asks for 3 again.
                            page--
                        }
                        rvDelegate.loadErr(refresh)
                    }
                )
        } else {
            // Offline, no request is made, but the page is rolled back and the error reported just
            // as on a failed request.
            if (!refresh) {
                page--
            }
            rvDelegate.loadErr(refresh)
        }
    }

    /**
     * Shows the throwable's message of a request error as a toast.
     */
    private object ToastErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            ToastUtils.show(t.message)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The key under which RoomTabFragmentFactory stores the tab id and onCreate reads it back.
         */
        const val TAB_ID = "tab_id"
    }
}
