/*
 * Shows a ranked list of clans. onCreate sets up the title bar, pull-to-refresh and the list, then
 * asks ClanPresenter for the ranking. The presenter answers through showClans on success, or
 * through showLoading with the error text on failure. Both callbacks stop the refresh spinner, so
 * a pull ends whichever way the request goes.
 */
package com.minevo.doudou.module_hall.hall.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.minevo.doudou.R
import com.minevo.doudou.base.BaseMvpActivity
import com.minevo.doudou.base.TitleBar
import com.minevo.doudou.databinding.ActivityClanRankBinding
import com.minevo.doudou.hall.contract.HallListView
import com.minevo.doudou.module_hall.hall.adapter.ClanRankAdapter
import com.minevo.doudou.module_hall.hall.presenter.ClanPresenter
import com.minevo.xchat_android_core.DemoCache
import com.minevo.xchat_android_core.initial.bean.InitInfo
import com.minevo.xchat_android_core.module_hall.hall.bean.ClanInfo
import com.minevo.xchat_android_library.base.mvp.CreatePresenter
import com.minevo.xchat_android_library.utils.ResourceUtils

@CreatePresenter(ClanPresenter::class)
class ClanRankActivity : BaseMvpActivity<HallListView, ClanPresenter>(), HallListView {

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, ClanRankActivity::class.java))
        }
    }

    private lateinit var binding: ActivityClanRankBinding
    /**
     * Created with the activity and kept across refreshes; setNewData replaces its whole list each
     * time results arrive.
     */
    private val adapter: ClanRankAdapter = ClanRankAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityClanRankBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initTitleBar(ResourceUtils.getString(R.string.hall_activity_clanrankactivity_01))
        // The help icon reads the cached init data at tap time and shows its clan-rank intro text
        // in an OK dialog.
        mTitleBar.addAction(object : TitleBar.ImageAction(R.mipmap.help) {
            override fun performAction(view: View) {
                val initInfo: InitInfo = DemoCache.readInitInfo()
                dialogManager.showOkDialog(ResourceUtils.getString(R.string.hall_activity_clanrankactivity_02), initInfo.getClanRankIntro(), true,null)
            }
        })

        binding.swipeRefresh.setOnRefreshListener {
            mvpPresenter.loadClanRankList()
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        // Tapping a row opens that clan's page, looked up by the clan elder's uid rather than by a
        // clan id.
        adapter.setOnItemClickListener { adapter, view, position ->
            val clanInfo = adapter.data[position] as ClanInfo
            ModuleClanActivity.startWithUid(this, clanInfo.getClanElderUid())
        }

        // The first load runs after the adapter is attached so results have a list to land in;
        // later loads come only from pull-to-refresh.
        mvpPresenter.loadClanRankList()
    }

    override fun showClans(data: List<ClanInfo>) {
        adapter.setNewData(data)
        binding.swipeRefresh.isRefreshing = false
    }

    override fun showLoading(message: String?) {
        toast(message)
        binding.swipeRefresh.isRefreshing = false
    }
}
