/*
 * Bottom-anchored screen that lists a clan's halls so the user can apply to join one. The clan id
 * arrives as an intent extra set by launch. onCreate sizes the window, wires up the list and loads
 * halls through ClanPresenter. The presenter calls back showHalls with the list, showError when
 * loading fails, hideLoading with the reply text after a join request, and showMessage when that
 * request fails.
 */
package com.minevo.doudou.module_hall.hall.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.minevo.doudou.base.BaseMvpActivity
import com.minevo.doudou.databinding.ActivitySelectHallBinding
import com.minevo.doudou.hall.contract.HallListView
import com.minevo.doudou.module_hall.hall.adapter.SelectHallAdapter
import com.minevo.doudou.module_hall.hall.presenter.ClanPresenter
import com.minevo.xchat_android_core.module_hall.hall.bean.HallInfo
import com.minevo.xchat_android_library.base.mvp.CreatePresenter

@CreatePresenter(ClanPresenter::class)
class SelectHallActivity : BaseMvpActivity<HallListView, ClanPresenter>(), HallListView {

    companion object {

        /**
         * The "clanId" key written here must match the one read back in onCreate.
         */
        fun launch(context: Context, clanId: Long) {
            val intent = Intent(context, SelectHallActivity::class.java)
            intent.putExtra("clanId", clanId)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivitySelectHallBinding
    private var clanId: Long = 0
    private val adapter: SelectHallAdapter = SelectHallAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        // A window feature must be requested before content is set, so this runs ahead of
        // super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        // Shown as a bottom-anchored panel leaving a small gap at the top
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ScreenUtil.screenHeight - ScreenUtil.dip2px(30f)
        )
        // With the height set just above, a 1920 px tall screen at density 3 gives a 1830 px
        // window (30 dp = 90 px), pinned to the bottom edge.
        window.setGravity(Gravity.BOTTOM)
        binding = ActivitySelectHallBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Only clicks on child views inside a row send a join request with that row's hall id; no
        // whole-row click listener is set here.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val hallInfo = adapter.data[position] as HallInfo
            mvpPresenter.applyJoinHall(hallInfo.getHallId())
        }
        binding.recyclerView.adapter = adapter
        clanId = intent.getLongExtra("clanId", 0)
        // A missing extra reads as 0, in which case no initial load is made and the list stays
        // empty.
        if (clanId > 0) {
            mvpPresenter.loadClanHallList(clanId)
        }

        binding.swipeRefresh.setOnRefreshListener {
            mvpPresenter.loadClanHallList(clanId)
        }

        binding.closeButton.setOnClickListener { finish() }
    }

    override fun showMessage(message: String?) {
        toast(message)
    }

    override fun showError(message: String?) {
        toast(message)
        binding.swipeRefresh.isRefreshing = false
    }

    override fun hideLoading(message: String?) {
        toast(message)
    }

    override fun showHalls(data: List<HallInfo>) {
        adapter.setNewData(data)
        binding.swipeRefresh.isRefreshing = false
    }
}
