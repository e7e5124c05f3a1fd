/*
 * Lists the users gold was recently given to and lets the user pick a recipient, either from that
 * list or through the search screen, then opens the giving page for that user. onCreate sets up
 * the adapter, its empty view and the click handlers. onResume reloads the list from UserModel
 * every time the page becomes visible. A pick made on the search screen comes back through
 * onActivityResult, which copies the chosen result's fields into a new UserInfo before passing it
 * on.
 */
package com.minevo.doudou.pay.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.minevo.doudou.R
import com.minevo.doudou.base.BaseActivity
import com.minevo.doudou.ui.EmptyViewHelper
import com.minevo.doudou.pay.adapter.LatelyGiveAdapter
import com.minevo.xchat_android_core.room.bean.SearchRoomInfo
import com.minevo.xchat_android_core.user.UserModel
import com.minevo.xchat_android_core.user.bean.UserInfo
import com.minevo.xchat_android_library.utils.ResourceUtils
import kotlinx.android.synthetic.main.activity_give_gold.*

class GiveGoldActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Carries no extras, because everything this page shows is loaded in onResume.
            val intent = Intent(context, GiveGoldActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var adapter: LatelyGiveAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_give_gold)
        initTitleBar(ResourceUtils.getString(R.string.pay_activity_givegoldactivity_01))
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = LatelyGiveAdapter()
        adapter.bindToRecyclerView(recyclerView)
        adapter.setEmptyView(EmptyViewHelper.createEmptyView(this, ResourceUtils.getString(R.string.pay_activity_givegoldactivity_02)))
        adapter.setOnItemClickListener { _, _, position ->
            val user = adapter.getItem(position)
            // A null item is skipped, so no giving page opens without a recipient.
            if (user != null) {
                GiveGoldToUserActivity.start(this, user)
            }
        }
        llSearch.setOnClickListener {
            // Launched for a result so that the chosen user arrives in onActivityResult below.
            GiveGoldSearchActivity.startForResult(this)
        }
    }

    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
        // Runs on every resume rather than once in onCreate, so the list picks up gifts made on
        // the pages this one opens.
        UserModel.get().giveUserList
                .compose(bindToLifecycle())
                .doOnError { throwable -> toast(throwable.message) }
                .subscribe({ list ->
                    adapter.setNewData(list.toMutableList())
                }, {
                    // Already shown to the user by doOnError above.
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 65298 is the request code used by GiveGoldSearchActivity.startForResult
        if (resultCode == RESULT_OK && requestCode == 65298) {
            // as? yields null when the extra is absent or of another type; the let block is then
            // skipped and a UserInfo with no fields copied is still passed on.
            val serializableExtra = data?.getSerializableExtra("searchRoomInfo") as? SearchRoomInfo
            val userInfo = UserInfo()
            serializableExtra?.let {
                userInfo.birth = it.birth
                userInfo.erbanNo = it.erbanNo
                userInfo.uid = it.uid
                userInfo.nick = it.nick
                userInfo.avatar = it.avatar
            }
            GiveGoldToUserActivity.start(this, userInfo)
        }
    }

}
