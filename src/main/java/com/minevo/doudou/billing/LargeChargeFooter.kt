/*
 * Lists users in a footer view; tapping a row sends that user a fixed text message in a one-to-one
 * IM session and opens the chat with them. The constructor inflates the layout into this view,
 * wires a vertical RecyclerView to the adapter and registers the tap handler.
 */
package com.minevo.doudou.billing

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.minevo.doudou.R
import com.minevo.doudou.pay.adapter.LargeChargeUserAdapter
import com.minevo.doudou.ui.im.avtivity.NimP2PMessageActivity
import com.minevo.xchat_android_core.manager.IMNetEaseManager
import com.minevo.xchat_android_core.user.bean.UserInfo

class LargeChargeFooter : LinearLayout {
    private val adapter: LargeChargeUserAdapter

    val users: List<UserInfo>

    constructor(context: Context, users: List<UserInfo>) : super(context, null, 0) {
        this.users = users
        LayoutInflater.from(context).inflate(R.layout.layout_charge_footer, this, true)
        val recyclerView: RecyclerView = findViewById(com.vele.ananplay.R.id.recycler_view)
        adapter = LargeChargeUserAdapter()
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = adapter
        adapter.setNewData(this.users)
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // A null item, such as one from a position outside the data, sends nothing and opens
            // nothing.
            item?.let {
                val imMessage = MessageBuilder.createTextMessage(
                        it.uid.toString(),
                        SessionTypeEnum.P2P,
                        context.getString(R.string.large_charge_message))
                // Sending is started but not awaited, so the chat screen opens at once whatever
                // the send's outcome.
                IMNetEaseManager.get().sendMessage(imMessage).subscribe()
                NimP2PMessageActivity.start(context, it.uid.toString())
            }

        }


    }


    /**
     * Replaces only the adapter's rows; the users property keeps the list given to the
     * constructor.
     */
    fun setNewData(users: List<UserInfo>) {
        adapter.setNewData(users)
    }
}
