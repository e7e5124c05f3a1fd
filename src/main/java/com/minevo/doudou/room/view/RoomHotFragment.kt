/*
 * Shows a paged list of home rooms in a RecyclerView, with RvDelegate handling the list, empty and
 * error states. initiate builds the delegate and registers the adapter's load-more callback. The
 * lazy loadData call starts a refresh. Both paths go through loadHomeData, which asks HomeModel
 * for one page and passes either the rooms or the failure to the delegate, together with the
 * refresh flag. The page counter is the only state that refresh and load-more share.
 */
package com.minevo.doudou.room.view

import android.annotation.SuppressLint
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.minevo.doudou.R
import com.minevo.doudou.base.LazyLoadFragment
import com.minevo.doudou.image.RvDelegate
import com.minevo.doudou.room.adapter.RoomHotAdapter
import com.minevo.doudou.ui.EmptyViewHelper
import com.minevo.xchat_android_core.home.HomeModel
import com.minevo.xchat_android_core.home.bean.HomeRoom
import com.minevo.xchat_android_library.utils.ResourceUtils

class RoomHotFragment : LazyLoadFragment() {

    /**
     * Assigned in initiate; if either subscribe callback ran before that, reading it would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var rvDelegate: RvDelegate<HomeRoom>

    private val adapter = RoomHotAdapter()

    /**
     * One-based; the first request always asks for page 1.
     */
    private var page = 1

    /**
     * The same value goes to the delegate and to every request, so both agree on how long a page
     * is.
     */
    private val pageSize = 15

    override fun getRootLayoutId(): Int = R.layout.fragment_room_main

    override fun initiate() {
        rvDelegate = RvDelegate.Builder<HomeRoom>()
            .setAdapter(adapter)
            .setRecyclerView(view?.findViewById(R.id.recyclerView))
            .setEmptyView(EmptyViewHelper.createEmptyView(context, ResourceUtils.getString(R.string.room_view_roomhotfragment_01)))
            .setLayoutManager(LinearLayoutManager(mContext))
            .setPageSize(pageSize)
            .build()
        adapter.setOnLoadMoreListener(
            {
                // Passing false makes loadHomeData advance the page rather than reset it.
                loadHomeData(false)
            },
            view?.findViewById<RecyclerView>(R.id.recyclerView)
        )
    }

    override fun loadData() {
        loadHomeData(true)
    }


    @SuppressLint("CheckResult")
    private fun loadHomeData(refresh: Boolean) {
        // Refresh restarts at page 1. Load-more advances the page here before the request, and the
        // error handler steps it back if that request fails.
        if (refresh) {
            page = 1
        } else {
            page += 1
        }
        HomeModel.get().getHomeData(
            page,
            pageSize
        ).compose(bindToLifecycle())
            .subscribe({
                // Only listRoom from the response is shown; the refresh flag lets the delegate
                // tell a first page from a further one.
                rvDelegate.loadData(it.listRoom, refresh)
            }, {
                // Example: a load-more asks for page 3 and fails, so page drops back to 2 and the
                // next load-more asks for 3 again. The guard keeps page at 1 or above.
                if (!refresh && page > 1) page -= 1
                rvDelegate.loadErr(refresh)
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
